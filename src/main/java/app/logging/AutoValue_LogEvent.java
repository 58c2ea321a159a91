/*
 * Holds one log event's seven values in final fields and returns them through the LogEvent
 * getters. equals, hashCode and toString all cover the same seven fields, so events compare by
 * content rather than by identity, and the byte array is compared element by element. The nested
 * Builder only declares boxed, nullable slots for the same values, and nothing in this class reads
 * them.
 */
package app.logging;

import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

import java.util.Arrays;

public final class AutoValue_LogEvent extends LogEvent {
    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    /**
     * Values are stored as given, with no null checks. The byte array is kept by reference, so if
     * a caller changes it later, this event's equality and hash change too.
     */
    public AutoValue_LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public Integer getEventCode() {
        return eventCode;
    }

    @Override
    public long getEventTimeMs() {
        return eventTimeMs;
    }

    @Override
    public long getEventUptimeMs() {
        return eventUptimeMs;
    }

    @Override
    public NetworkConnectionInfo getNetworkConnectionInfo() {
        return networkConnectionInfo;
    }

    @Override
    public byte[] getSourceExtension() {
        // Returns the stored array itself, so writes through it change this event.
        return sourceExtension;
    }

    @Override
    public String getSourceExtensionJsonProto3() {
        return sourceExtensionJsonProto3;
    }

    @Override
    public long getTimezoneOffsetSeconds() {
        return timezoneOffsetSeconds;
    }

    /**
     * Uses boxed types so that each slot can stay null until it is set.
     */
    public static final class Builder {
        public Long eventTimeMs;
        public Integer eventCode;
        public Long eventUptimeMs;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
        public NetworkConnectionInfo networkConnectionInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any LogEvent implementation, not just this class, and reads the other side
        // through its getters. When the other side is also an AutoValue_LogEvent, its array field
        // is read directly. Nullable fields match when both sides are null.
        if (o instanceof LogEvent) {
            LogEvent that = (LogEvent) o;
            return (this.eventTimeMs == that.getEventTimeMs())
                    && ((this.eventCode == null) ? (that.getEventCode() == null) : this.eventCode.equals(that.getEventCode()))
                    && (this.eventUptimeMs == that.getEventUptimeMs())
                    && Arrays.equals(this.sourceExtension, ((that instanceof AutoValue_LogEvent) ? ((AutoValue_LogEvent) that).sourceExtension : that.getSourceExtension()))
                    && ((this.sourceExtensionJsonProto3 == null) ? (that.getSourceExtensionJsonProto3() == null) : this.sourceExtensionJsonProto3.equals(that.getSourceExtensionJsonProto3()))
                    && (this.timezoneOffsetSeconds == that.getTimezoneOffsetSeconds())
                    && ((this.networkConnectionInfo == null) ? (that.getNetworkConnectionInfo() == null) : this.networkConnectionInfo.equals(that.getNetworkConnectionInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // with null contributing 0. For a long, the high half is XORed into the low half and the
        // low 32 bits are kept. For example, eventTimeMs 5 contributes 5, while 0x0000000100000001
        // contributes 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.eventTimeMs >>> 32) ^ this.eventTimeMs;
        h$ *= 1000003;
        h$ ^= (this.eventCode == null) ? 0 : this.eventCode.hashCode();
        h$ *= 1000003;
        h$ ^= (this.eventUptimeMs >>> 32) ^ this.eventUptimeMs;
        h$ *= 1000003;
        h$ ^= Arrays.hashCode(this.sourceExtension);
        h$ *= 1000003;
        h$ ^= (this.sourceExtensionJsonProto3 == null) ? 0 : this.sourceExtensionJsonProto3.hashCode();
        h$ *= 1000003;
        h$ ^= (this.timezoneOffsetSeconds >>> 32) ^ this.timezoneOffsetSeconds;
        h$ *= 1000003;
        h$ ^= (this.networkConnectionInfo == null) ? 0 : this.networkConnectionInfo.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes' values rather than the array's identity.
        return "LogEvent{eventTimeMs=" + eventTimeMs + ", eventCode=" + eventCode + ", eventUptimeMs=" + eventUptimeMs + ", sourceExtension=" + Arrays.toString(sourceExtension) + ", sourceExtensionJsonProto3=" + sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + timezoneOffsetSeconds + ", networkConnectionInfo=" + networkConnectionInfo + "}";
    }


}
