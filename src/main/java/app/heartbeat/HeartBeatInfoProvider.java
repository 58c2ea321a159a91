/*
 * Returns the single process-wide HeartBeatStorage and creates it under a lock on the class the
 * first time, so concurrent callers share one instance. The context of whichever provider calls
 * first is the one used to build it.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.inject.Provider;

public final class HeartBeatInfoProvider implements Provider {
    public final Context appContext;

    public HeartBeatInfoProvider(Context appContext) {
        this.appContext = appContext;
    }

    public final Object get() {
        HeartBeatStorage storage;
        synchronized (HeartBeatStorage.class) {
            if (HeartBeatStorage.instance == null) {
                HeartBeatStorage.instance = new HeartBeatStorage(this.appContext);
            }
            storage = HeartBeatStorage.instance;
        }
        return storage;
    }
}
