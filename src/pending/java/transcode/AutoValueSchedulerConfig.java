/*
 * Immutable pair of a clock and a per-transport config map. It compares equal to any
 * SchedulerConfig whose accessors return equal values. The constructor rejects null for either
 * field with a NullPointerException.
 */
package transcode;

import java.util.Map;
import java.util.Objects;

import transport.TransportKey;

import time.Clock;

/**
 * Immutable value implementation of {@link SchedulerConfig}.
 */
public final class AutoValueSchedulerConfig extends SchedulerConfig {
    public final Clock clock;
    public final Map<TransportKey, SchedulerConfig.ConfigValue> values;

    public AutoValueSchedulerConfig(Clock clock, Map<TransportKey, SchedulerConfig.ConfigValue> values) {
        Objects.requireNonNull(clock, "Null clock");
        this.clock = clock;
        Objects.requireNonNull(values, "Null values");
        this.values = values;
    }

    @Override
    public Clock clock() {
        return clock;
    }

    @Override
    public Map<TransportKey, SchedulerConfig.ConfigValue> values() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (o instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig) o;
            // Equality needs both the clock and the map to match, and the local equal flag is
            // always true.
            return !clock.equals(other.clock()) || !values.equals(other.values()) ? false : equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than xor, so the result is (clock hash ^ 1000003) *
        // 1000003, then xor the map hash, with int overflow wrapping. Equal configs get equal
        // hashes.
        return (clock.hashCode() ^ 0xf4243) * 1000003 ^ values.hashCode();
    }

    @Override
    public String toString() {
        return androidx.activity.c_2.d("SchedulerConfig{clock=").append(clock).append(", values=").append(values).append("}")
                .toString();
    }
}
