/*
 * Wraps the single wait time that a log response carries. Equality, hash and text form depend only
 * on that value.
 */
package app.logging;

import com.google.android.datatransport.cct.internal.LogResponse;

public final class AutoValue_LogResponse extends LogResponse {
    public final long nextRequestWaitMillis;

    public AutoValue_LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogResponse) {
            LogResponse that = (LogResponse) o;
            return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // With nextRequestWaitMillis 0 the hash is 1000003. With 5, 1000003 XOR 5 gives 1000006.
        h$ ^= (this.nextRequestWaitMillis >>> 32) ^ this.nextRequestWaitMillis;
        return h$;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }


}
