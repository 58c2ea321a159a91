package prefs;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad state shared across the app: whether a full-screen ad is up, and whether a daily ad date
 * stored by PreferenceHelper is today.
 */
public final class AdStatusHolder {
    public static final AtomicBoolean adShowing = new AtomicBoolean();

    public static boolean isDateToday(Context context, String key) {
        return DateUtils.isToday(PreferenceHelper.getPreferences(context, "MP3_CONVERTER").getLong(key, 0));
    }
}
