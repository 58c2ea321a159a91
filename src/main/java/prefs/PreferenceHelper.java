package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad counters and dates, kept in the "MP3_CONVERTER" preferences. putValue writes a value of
 * the given kind: 2 a boolean, 4 a long.
 */
public final class PreferenceHelper {
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context, "MP3_CONVERTER").getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background; getInt sees the new value at once.
        getPreferences(context, "MP3_CONVERTER").edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String name, String key, Object value, int kind) {
        SharedPreferences.Editor editor = getPreferences(context, name).edit();
        // Any other kind writes nothing, though apply still runs. A value of the wrong boxed type
        // throws ClassCastException, and a null one NullPointerException.
        if (kind == 2) editor.putBoolean(key, (Boolean) value);
        else if (kind == 4) editor.putLong(key, (Long) value);
        editor.apply();
    }
}
