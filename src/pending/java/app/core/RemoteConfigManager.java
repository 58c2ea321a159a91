package app.core;

import app.data.CompositeCallback;
import app.data.ContinuationCallback;
import app.media.MediaFileUtils;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

/**
 * Owns the remote config handle; remoteConfig stays null if initialize returns early, and
 * FetchCompleteListener reads it.
 */
public class RemoteConfigManager {
    public static RemoteConfigManager instance;
    public w6.b_2 remoteConfig;


    public void initialize(Context context) {
        long startTime = System.currentTimeMillis();
        g5.c_2 firebaseApp;
        try {
            MediaFileUtils.logDebug("initializeApp");
            firebaseApp = g5.c_2.e(context);
        } catch (Exception e) {
            MediaFileUtils.logDebug("firebase initialize failed");
            firebaseApp = null;
        }

        // Without an app instance there is no config to fetch, so no listener is attached and
        // nothing is stored.
        if (firebaseApp == null) {
            return;
        }

        firebaseApp.a();
        w6.b_2 firebaseRemoteConfig = ((w6.f_2) firebaseApp.d.a(w6.f_2.class)).c();
        this.remoteConfig = firebaseRemoteConfig;
        Tasks.call(firebaseRemoteConfig.b, new w6.a_2(firebaseRemoteConfig));
        w6.b_2 config = this.remoteConfig;
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = config.f;
        // The fetch honours the stored minimum interval, so a call inside that window may reuse
        // cached values instead of reaching the server.
        long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.j);
        // fetch, activate, then report the result to the listener
        fetchHandler.f.c().continueWithTask(fetchHandler.c, new u3.n_2(fetchHandler, minimumFetchInterval))
                .onSuccessTask(ContinuationCallback.LOG_PARSER)
                .onSuccessTask(config.b, new CompositeCallback(config, 3))
                .addOnCompleteListener(new FetchCompleteListener(this, startTime, context));
    }
}
