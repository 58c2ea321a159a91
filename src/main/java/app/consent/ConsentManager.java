package app.consent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Whether the user's data may be collected; the setting is handed on to Crashlytics.
 */
public final class ConsentManager {
    private static final ConsentManager instance = new ConsentManager();

    public static ConsentManager getInstance() {
        return instance;
    }

    /**
     * Passes the choice straight to Crashlytics; nothing is stored here.
     */
    public void setCollectionEnabled(boolean enabled) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
    }
}
