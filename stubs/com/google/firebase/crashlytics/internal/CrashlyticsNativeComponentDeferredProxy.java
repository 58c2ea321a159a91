// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): holds the
// native crash component once it becomes available.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> componentRef = new AtomicReference<>();
}
