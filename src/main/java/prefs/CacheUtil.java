package prefs;

import android.content.Context;

import app.util.AdUtils;

/**
 * The ad-revenue cache: float values kept in the app preferences, beside the thresholds that
 * AdUtils.putFloat stores there. An unset key reads as 0.
 */
public final class CacheUtil {
    public static double getDoubleCache(Context context, String key) {
        // getFloat throws ClassCastException if the key holds another type; the float widens to
        // double.
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getFloat(key, 0f);
    }

    public static void putFloatCache(Context context, String key, float value) {
        AdUtils.putFloat(context, key, value);
    }
}
