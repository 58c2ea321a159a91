/*
 * Records, per key, the last heartbeat time in a private SharedPreferences file. It tells callers
 * whether a given time falls on a new calendar day for that key.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Persisted {@link HeartBeatStorage} using SharedPreferences.
 */
public class HeartBeatStorage {
    /**
     * Two times count as the same day only when they format to the same day/month/year and time
     * zone string.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStorage instance = null;
    public final SharedPreferences prefs;

    public HeartBeatStorage(Context context) {
        prefs = context.getSharedPreferences(
                "FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        context.getSharedPreferences(
                "FirebaseAppHeartBeatStorage", Context.MODE_PRIVATE);
    }

    /**
     * Returns false and writes nothing when the stored and new times format to the same day.
     * Otherwise it stores timeMillis and returns true, which includes a key never seen before.
     * apply saves the new value in the background.
     */
    public synchronized boolean recordIfNewDay(String str, long timeMillis) {
        if (prefs.contains(str)) {
            if (dateFormat.format(new Date(prefs.getLong(str, -1))).equals(
                    dateFormat.format(new Date(timeMillis)))) {
                return false;
            }
            prefs.edit().putLong(str, timeMillis).apply();
            return true;
        }
        prefs.edit().putLong(str, timeMillis).apply();
        return true;
    }
}
