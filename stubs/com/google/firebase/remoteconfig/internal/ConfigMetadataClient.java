// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the store of
// fetch metadata, a SharedPreferences guarded by a lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public SharedPreferences frcMetadata;
    public final Object frcInfoLock = new Object();
}
