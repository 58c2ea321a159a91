package app.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Holds the application context for the media code (set by MyApplication.onCreate), and the int
 * range helpers the waveform code steps with.
 */
public final class RangeUtils {
    public static Context appContext;
    /** Paths holding it (the app's own storage) need no media store URI. */
    public static String pathMarker = "";

    public static void setApplication(Application application) {
        // Keeps the application context, never an activity, so the static field holds no screen.
        appContext = application.getApplicationContext();
    }

    public static void setPackageName(String packageName) {
        // Lower-cased with the default locale, for matching against lower-cased paths.
        pathMarker = packageName.toLowerCase();
    }

    /** Takes the running application when MyApplication has not set it yet. */
    public static void ensureInit() {
        if (appContext != null) return;
        // Reflection reaches the running application before onCreate has set it. Any failure
        // leaves appContext null.
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                setApplication(application);
                setPackageName(application.getPackageName());
            }
        } catch (Exception ignored) {
        }
    }

    public static void ensureInitialized() {
        ensureInit();
    }

    public static void initialize() {
        ensureInit();
    }

    public static ContentResolver getContentResolver() {
        ensureInit();
        // Null when no application could be found, so callers must check.
        return appContext == null ? null : appContext.getContentResolver();
    }

    public static IntRange range(int from, int to) {
        return new IntRange(from, to);
    }

    public static IntProgression step(IntProgression progression, int step) {
        // step must be positive, or Kotlin's step throws IllegalArgumentException.
        return RangesKt.step(progression, step);
    }
}
