/*
 * Abstract value type for a batch of log requests, read through a single getter.
 */
package app.logging;

import com.google.android.datatransport.cct.internal.LogRequest;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LogRequestBatch {
    public abstract List<LogRequest> getRequests();
}
