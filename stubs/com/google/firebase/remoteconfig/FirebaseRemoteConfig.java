// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): there is no
// server, so a fetch activates nothing and every key answers with the default set for it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    // The app sets no defaults, so every key answers with Remote Config's own default, "".
    public String getString(String key) {
        return "";
    }
}
