package app.analytics;

import app.util.MathUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import g5.c_2;

public final class FirebaseAnalyticsProvider {

    public static final Object lock = new Object();

    public static volatile FirebaseAnalytics instance;

    /**
     * Double-checked lazy init. The volatile field publishes the fully created instance to other
     * threads.
     */
    public static FirebaseAnalytics getAnalytics(MathUtils utils) {
        if (instance == null) {
            synchronized (lock) {
                // The second check stops a thread that waited on the lock from creating a second
                // instance.
                if (instance == null) {
                    var app = c_2.b();
                    app.a();
                    instance = com.google.firebase.analytics.FirebaseAnalytics.getInstance(app.a);
                }
            }
        }

        // Reading the volatile field only once here.
        FirebaseAnalytics analytics = instance;
        g2.a_2.f(analytics);
        return analytics;
    }

}
