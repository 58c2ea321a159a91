/*
 * Lazily creates one shared FirebaseAnalytics instance from the default FirebaseApp's application
 * context. Double-checked locking on lock means concurrent first callers build it only once, and
 * the volatile field makes the stored instance visible to other threads.
 */
package app.analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseAnalyticsProvider {

    public static final Object lock = new Object();

    public static volatile FirebaseAnalytics instance;

    public static FirebaseAnalytics getAnalytics() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    instance = com.google.firebase.analytics.FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }

        // The local copy reads the volatile field once, so the null check and the return see the
        // same value.
        FirebaseAnalytics analytics = instance;
        Intrinsics.checkNotNull(analytics);
        return analytics;
    }

}
