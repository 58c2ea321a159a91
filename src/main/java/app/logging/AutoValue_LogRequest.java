/*
 * Holds one upload request's timestamps, client info, log source, event list and QoS tier in final
 * fields, and returns them through the LogRequest getters. equals and hashCode cover the same
 * seven fields, so two requests are equal when every field matches, including the full event list.
 */
package app.logging;

import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public final class AutoValue_LogRequest extends LogRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List<LogEvent> logEvents;
    public final QosTier qosTier;

    /**
     * The event list is stored by reference, with no copy and no null check, so later changes to
     * it show through getLogEvents, equals and hashCode.
     */
    public AutoValue_LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, List<LogEvent> logEvents, QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    @Override
    public List<LogEvent> getLogEvents() {
        return logEvents;
    }

    @Override
    public Integer getLogSource() {
        return logSource;
    }

    @Override
    public String getLogSourceName() {
        return logSourceName;
    }

    @Override
    public QosTier getQosTier() {
        return qosTier;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LogRequest implementation can be equal to this one. The event lists are compared
        // with List.equals, so the elements must match in the same order, whatever the list
        // classes are.
        if (o instanceof LogRequest) {
            LogRequest that = (LogRequest) o;
            return (this.requestTimeMs == that.getRequestTimeMs())
                    && (this.requestUptimeMs == that.getRequestUptimeMs())
                    && ((this.clientInfo == null) ? (that.getClientInfo() == null) : this.clientInfo.equals(that.getClientInfo()))
                    && ((this.logSource == null) ? (that.getLogSource() == null) : this.logSource.equals(that.getLogSource()))
                    && ((this.logSourceName == null) ? (that.getLogSourceName() == null) : this.logSourceName.equals(that.getLogSourceName()))
                    && ((this.logEvents == null) ? (that.getLogEvents() == null) : this.logEvents.equals(that.getLogEvents()))
                    && ((this.qosTier == null) ? (that.getQosTier() == null) : this.qosTier.equals(that.getQosTier()));
        }
        return false;
    }

    @Override
    public long getRequestTimeMs() {
        return requestTimeMs;
    }

    @Override
    public long getRequestUptimeMs() {
        return requestUptimeMs;
    }

    @Override
    public int hashCode() {
        // Same scheme as the other value classes here: multiply by 1000003 and XOR in each field's
        // hash, with null as 0. Each long is folded by XORing its high 32 bits into its low 32
        // bits. The list's hash depends on the order of its events.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.requestTimeMs >>> 32) ^ this.requestTimeMs;
        h$ *= 1000003;
        h$ ^= (this.requestUptimeMs >>> 32) ^ this.requestUptimeMs;
        h$ *= 1000003;
        h$ ^= (this.clientInfo == null) ? 0 : this.clientInfo.hashCode();
        h$ *= 1000003;
        h$ ^= (this.logSource == null) ? 0 : this.logSource.hashCode();
        h$ *= 1000003;
        h$ ^= (this.logSourceName == null) ? 0 : this.logSourceName.hashCode();
        h$ *= 1000003;
        h$ ^= (this.logEvents == null) ? 0 : this.logEvents.hashCode();
        h$ *= 1000003;
        h$ ^= (this.qosTier == null) ? 0 : this.qosTier.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Builds the events part from the list's own toString, so it can be as long as the batch.
        return "LogRequest{requestTimeMs=" + requestTimeMs + ", requestUptimeMs=" + requestUptimeMs + ", clientInfo=" + clientInfo + ", logSource=" + logSource + ", logSourceName=" + logSourceName + ", logEvents=" + logEvents + ", qosTier=" + qosTier + "}";
    }


}
