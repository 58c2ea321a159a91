// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the fetcher,
// holding only its metadata store; with no server there is no backoff, so no backoff steps, and a
// fetch's response carries nothing.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {};
    public ConfigMetadataClient frcMetadata;

    public static class FetchResponse {
    }
}
