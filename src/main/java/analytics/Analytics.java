/*
 * Logs Firebase Analytics events through a lazily created singleton. Each getInstance entry point,
 * on the outer class or either Companion, ends in AnalyticsTracker.getInstance. That method fills
 * the shared static analytics field from the provider's cached FirebaseAnalytics, using
 * double-checked locking, and then creates the Analytics object. logEvent reshapes the category
 * and action to fixed length and character rules before sending them. It does nothing while
 * analytics is still null.
 */
package analytics;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.FirebaseAnalyticsProvider;
import app.media.MediaFileUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class Analytics {
    public static Analytics instance;

    /**
     * Read from the provider when the class loads, so it can be null here; getInstance tries again
     * to fill it on each call until it succeeds.
     */
    @Nullable
    public static FirebaseAnalytics analytics = FirebaseAnalyticsProvider.getAnalytics();

    /** The companion that callers written against the compiled Kotlin class reach it through. */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public static Analytics getInstance() {
            return AnalyticsTracker.getInstance();
        }
    }

    public static final class AnalyticsTracker {
        public static final class Companion {
            public static Analytics getInstance() {
                return AnalyticsTracker.getInstance();
            }
        }

        /**
         * Any failure while obtaining FirebaseAnalytics is printed and swallowed, and an Analytics
         * object is still created and returned, so callers get a value even when analytics stays
         * null and logEvent silently skips.
         */
        public static Analytics getInstance() {
            try {
                if (analytics == null) {
                    // Lazily create the shared FirebaseAnalytics instance under the provider's lock
                    if (FirebaseAnalyticsProvider.instance == null) {
                        synchronized (FirebaseAnalyticsProvider.lock) {
                            // Checked again inside the lock because another thread may have
                            // created the instance while this one waited, which would otherwise
                            // build it twice.
                            if (FirebaseAnalyticsProvider.instance == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                FirebaseAnalyticsProvider.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                            }
                        }
                    }
                    analytics = FirebaseAnalyticsProvider.instance;
                }
            } catch (Exception e) {
                e.printStackTrace();
                MediaFileUtils.consume(e);
            }
            if (instance == null) {
                instance = new Analytics();
            }
            return instance;
        }
    }

    @NonNull
    public static Analytics getInstance() {
        return AnalyticsTracker.getInstance();
    }

    public void logEvent(@NonNull String category, @NonNull String action) {
        String category1 = category;
        String action1 = action;
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // An empty action, or one of 100 characters or fewer, is passed through unchanged; a
            // 150-character action keeps only its first 100.
            if (TextUtils.isEmpty(action1) || action1.length() <= 100) {
                bundle.putString("action", action1);
            } else {
                action1 = action1.substring(0, 100);
                bundle.putString("action", action1);
            }
            if (!TextUtils.isEmpty(category1)) {
                // A category that doesn't start with a letter gets a "K" prefix, so "3d view"
                // becomes "K3d view"; the 40-character cap below is applied after the prefix.
                if (!Character.isLetter(category1.charAt(0))) {
                    category1 = "K" + category1;
                }
                if (category1.length() > 40) {
                    category1 = category1.substring(0, 40);
                }
                int length = category1.length();
                // String.replace swaps every occurrence of the offending character at once and
                // keeps the length the same, so the loop index stays valid; "K3d view-x" becomes
                // "K3d_view_x". An empty category skips all of this and is logged as is.
                for (int i = 0; i < length; i++) {
                    if (!Character.isLetterOrDigit(category1.charAt(i))) {
                        if (category1.charAt(i) != '_') {
                            category1 = category1.replace(category1.charAt(i), '_');
                        }
                    }
                }
            }
            analytics.logEvent(category1, bundle);
            // Receives the final, rewritten category and action rather than the caller's
            // originals.
            MediaFileUtils.consume(category1 + " " + action1);
        }
    }
}
