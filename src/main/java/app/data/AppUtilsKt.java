/*
 * Static helpers that share no state. The three code getters return a new int array on every call,
 * so a caller may change its copy. The other helpers read a calendar field for the current moment,
 * forward a music entry's download result to a list adapter, and map registration states to names.
 */
package app.data;

import com.obsavel.mp3editor.data.MusicInfoEntity;

import app.music.click.MusicListAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

public final class AppUtilsKt {
    /**
     * Attempt and retry codes are the same five codes.
     */
    public static int[] getAttemptCodes() {return new int[]{1, 2, 3, 4, 5};}

    public static int[] getRetryCodes() {return new int[]{1, 2, 3, 4, 5};}

    public static int[] getErrorCodes() {return new int[]{1, 2, 3, 4, 5, 6, 7, 8};}

    /**
     * Sets the caller's calendar to now before reading, so the passed calendar is left changed;
     * for example, Calendar.YEAR gives the current year.
     */
    public static int getCalendarField(Calendar calendar, int field) {
        calendar.setTime(new Date());
        return calendar.get(field);
    }

    public static void updateMusicEntry(MusicInfoEntity entity, MusicListAdapter adapter, boolean success) {
        Intrinsics.checkNotNull(entity);
        adapter.trackDownloadResult(success, entity.getId());
    }
    /**
     * States 1 to 5 map to names; any other value, such as 0 or 6, returns the four-letter text
     * "null", not a null reference.
     */
    public static String toRegistrationStateName(int state) {
        if (state == 1) {
            return "ATTEMPT_MIGRATION";
        } else if (state == 2) {
            return "NOT_GENERATED";
        } else if (state == 3) {
            return "UNREGISTERED";
        } else if (state == 4) {
            return "REGISTERED";
        } else if (state == 5) {
            return "REGISTER_ERROR";
        } else return "null";
    }

}
