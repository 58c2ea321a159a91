// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): the native
// crash component; nothing of it is called.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
