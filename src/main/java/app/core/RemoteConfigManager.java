/*
 * Lazily created singleton that initializes Firebase and starts a fetch-and-activate of remote
 * config, whose result FetchCompleteListener handles. remoteConfig stays unset if Firebase
 * initialization throws or returns null.
 */
package app.core;

import app.media.MediaFileUtils;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigManager {
    public static RemoteConfigManager instance;
    public FirebaseRemoteConfig remoteConfig;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        // Passed to the listener so it can log how long the fetch took.
        long startTime = System.currentTimeMillis();
        FirebaseApp firebaseApp;
        try {
            MediaFileUtils.logDebug("initializeApp");
            firebaseApp = FirebaseApp.initializeApp(context);
        } catch (Exception e) {
            MediaFileUtils.logDebug("firebase initialize failed");
            firebaseApp = null;
        }

        // Without a Firebase app nothing is fetched and the listener is never created.
        if (firebaseApp == null) {
            return;
        }

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Assigned before the listener is attached, because the listener reads owner.remoteConfig.
        this.remoteConfig = firebaseRemoteConfig;
        // fetch, activate, then report the result to the listener
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new FetchCompleteListener(this, startTime, context));
    }
}
