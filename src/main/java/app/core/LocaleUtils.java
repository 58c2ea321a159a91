/*
 * Resolves the app language from a stored index and applies it. getLanguageLocale maps the
 * "language_select" preference to a Locale, and both index 0 and unknown indexes fall back to
 * LanguagePrefs.locale. saveSystemLocale fills that fallback with the device language, so it must
 * run first for "follow system" to mean anything other than English. applyLocale changes the
 * application resources in place, while wrapContext returns a new context configured for the
 * chosen locale.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleUtils {

    public static Locale getLanguageLocale(Context context) {
        // A missing preference reads as 0. For example, 5 gives Locale.FRENCH, while 0 or 40 gives
        // the saved fallback locale.
        switch (LanguagePrefs.getInstance(context).preferences.getInt("language_select", 0)) {
            case 0:
                return LanguagePrefs.getInstance(context).locale;
            case 1:
                return Locale.ENGLISH;
            case 2:
                return new Locale("ar");
            case 3:
                return Locale.GERMAN;
            case 4:
                return new Locale("es");
            case 5:
                return Locale.FRENCH;
            case 6:
                return new Locale("hi");
            case 7:
                return new Locale("in");
            case 8:
                return Locale.ITALIAN;
            case 9:
                return Locale.JAPAN;
            case 10:
                return Locale.KOREAN;
            case 11:
                return new Locale("ms");
            case 12:
                return new Locale("nl");
            case 13:
                return new Locale("pt");
            case 14:
                return new Locale("ru");
            case 15:
                return new Locale("th");
            case 16:
                return new Locale("tl");
            case 17:
                return new Locale("tr");
            case 18:
                return new Locale("vi");
            case 19:
                return Locale.SIMPLIFIED_CHINESE;
            case 20:
                return Locale.TRADITIONAL_CHINESE;
            case 21:
                return new Locale("bg");
            case 22:
                return new Locale("cs");
            case 23:
                return new Locale("da");
            case 24:
                return new Locale("el");
            case 25:
                return new Locale("fa");
            case 26:
                return new Locale("fi");
            case 27:
                return new Locale("hu");
            case 28:
                return new Locale("iw");
            case 29:
                return new Locale("nb");
            case 30:
                return new Locale("pl");
            case 31:
                return new Locale("ro");
            case 32:
                return new Locale("sr");
            case 33:
                return new Locale("sv");
            case 34:
                return new Locale("sw");
            case 35:
                return new Locale("uk");
            default:
                return LanguagePrefs.getInstance(context).locale;
        }
    }

//  保存当前系统Locale（供后续语言切换复用）
    public static void saveSystemLocale(Context context) {
        Locale deviceLanguage;
        //读取当前系统语言
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the first entry of the user's locale list is used instead of the JVM
            // default.
            deviceLanguage = LocaleList.getDefault().get(0);
        } else {
            deviceLanguage = Locale.getDefault();
        }
        deviceLanguage.getLanguage();
        // Stored only on the singleton, not in preferences, so a new process starts with English
        // again until this runs.
        LanguagePrefs.getInstance(context).locale = deviceLanguage;
    }

    /**
     * 应用所选语言到系统配置
     */
    public static void applyLocale(Context context) {


        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();//获取设置对象

        Locale currentLocale = getLanguageLocale(context);
        // Set on every API level; from API 24 the locale list below is also set.
        config.locale = currentLocale;

        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(currentLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            // The returned context is discarded; the change takes effect through
            // updateConfiguration below.
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(currentLocale);
        }

        resources.updateConfiguration(config, dm);//配置语言

    }

  //包装Context，使其使用所选语言
    public static Context wrapContext(Context context) {

        Locale locale = getLanguageLocale(context);

        // Also changes the JVM-wide default locale as a side effect.
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        // A copy is made so the source context's own configuration is left untouched.
        Configuration configuration = new Configuration(resources.getConfiguration());

        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }


}
