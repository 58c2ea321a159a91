/*
 * Checks whether a call is the first of the day for the caller's key and for the shared
 * fire-global key, and encodes the pair as 1 to 4. Storage is reached through a Lazy provider, so
 * the SharedPreferences-backed singleton is built on first use rather than in the constructor.
 * Both keys are recorded with the same timestamp.
 */
package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;

public class HeartBeatController implements HeartBeatChecker {
    public static final int VERSION = 0;
    public Provider<HeartBeatStorage> storageProvider;

    public HeartBeatController(Context context, Set<HeartBeatConsumer> versionProviders) {
        Provider<HeartBeatStorage> lazyStorage = new Lazy<>(new HeartBeatInfoProvider(context));
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                HeartBeatThreadFactory.instance);
        this.storageProvider = lazyStorage;
    }

    // 4: key and global heartbeat both new today, 3: only global, 2: only the key, 1: neither
    @Override
    public int checkHeartBeat(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // Each check stores the time when it returns true. A second call on the same day therefore
        // gets a lower code, for example 4 on the first call and 1 on the second.
        boolean recordIfNewDay = this.storageProvider.get().recordIfNewDay(str, currentTimeMillis);
        boolean recordIfNewDay2;
        HeartBeatStorage storage = this.storageProvider.get();
        // recordIfNewDay is already synchronized on the storage object, so this block takes the
        // same lock.
        synchronized (storage) {
            recordIfNewDay2 = storage.recordIfNewDay("fire-global", currentTimeMillis);
        }
        if (recordIfNewDay && recordIfNewDay2) {
            return 4;
        }
        if (recordIfNewDay2) {
            return 3;
        }
        return recordIfNewDay ? 2 : 1;
    }
}
