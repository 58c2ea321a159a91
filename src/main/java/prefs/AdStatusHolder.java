package prefs;

import android.content.Context;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad state shared across the app: whether a full-screen ad is up, and whether a daily ad date
 * stored by PreferenceHelper is today.
 */
public final class AdStatusHolder {
    public static final AtomicBoolean adShowing = new AtomicBoolean();

    public static boolean isDateToday(Context context, String key) {
        Calendar stored = Calendar.getInstance();
        // An unset key reads as 0, the start of epoch time, so it does not match the current year.
        stored.setTimeInMillis(PreferenceHelper.getPreferences(context, "MP3_CONVERTER").getLong(key, 0));
        Calendar now = Calendar.getInstance();
        // Both fields use the device's time zone; the same day of another year is not today.
        return stored.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && stored.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
