package app.crash;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash reporting on Firebase Crashlytics. init brings up the default Firebase app, which
 * Crashlytics and Analytics run in; record hands a caught exception to Crashlytics.
 */
public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    /**
     * Call this before record. FirebaseCrashlytics.getInstance needs the default FirebaseApp,
     * which initializeApp sets up from the app's resources.
     */
    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }

    public void record(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
