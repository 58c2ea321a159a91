/*
 * Lazily created singleton that holds the "language_setting" preferences and an in-memory fallback
 * locale for LocaleUtils. The locale is English until saveSystemLocale replaces it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguagePrefs {
    public static volatile LanguagePrefs instance;
    public final SharedPreferences preferences;
    public Locale locale = Locale.ENGLISH;

    public LanguagePrefs(Context context) {
        this.preferences = context.getSharedPreferences("language_setting", 0);
    }

    public static LanguagePrefs getInstance(Context context) {
        // Double-checked locking; the volatile field lets other threads see the finished instance.
        // Only the first caller's context is used.
        if (instance == null) {
            synchronized (LanguagePrefs.class) {
                if (instance == null) {
                    instance = new LanguagePrefs(context);
                }
            }
        }
        return instance;
    }

}
