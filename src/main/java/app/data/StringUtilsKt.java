/*
 * Small static string and preference helpers. They join a key with the text form of a long, Uri or
 * Type, append to a StringBuilder and return all of its text, write the current time under a
 * SharedPreferences key, and map status codes to names.
 */
package app.data;

import android.content.SharedPreferences;
import android.net.Uri;

import java.lang.reflect.Type;

public final class StringUtilsKt {
    public static int[] getRetryStates() {return new int[]{1, 2};}

    public static String concatKeyLong(String key, long val) {
        return key + val;
    }

    public static String concatKeyUri(String key, Uri uri) {
        return key + uri;
    }

    public static String concatKeyType(String key, Type type) {
        return key + type;
    }

    /**
     * Appends value before key and returns the whole builder text, not just the new part; a
     * builder holding "a" with 5 and "b" gives "a5b".
     */
    public static String appendPair(StringBuilder sb, int value, String key) {
        sb.append(value);
        sb.append(key);
        return sb.toString();
    }

    public static void putCurrentTime(SharedPreferences.Editor editor, String key) {
        editor.putLong(key, System.currentTimeMillis()).apply();
    }

    public static String toStatusName(int status) {
        if (status == 1) {
            return "OK";
        } else if (status == 2) {
            return "BAD_CONFIG";
        } else return "null";
    }
}
