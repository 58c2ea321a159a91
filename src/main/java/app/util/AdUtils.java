/*
 * Stores the app's small persistent values in one private SharedPreferences file. Many alias
 * methods forward to a few typed getters and setters. Writes use apply, so they update memory at
 * once and reach disk later. Reads fall back to 0, the empty string or false when a key is absent.
 * The VIP group reads one boolean key, and the SKU group reads string keys filled from remote
 * config. A few helpers check activity state and screen size.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.format.DateUtils;

/**
 * App preferences ("user_info"): counters, dates, remote-config SKU ids and the VIP state. The VIP
 * flag is written only by the purchase code (setVipStatus / setSubscribed).
 */
public final class AdUtils {
    /**
     * The preferences are fetched by name on every call; the framework keeps one instance per name
     * in the process, so all calls share one in-memory map.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * apply reports no failure, but a read right after it already sees the new value from memory.
     */
    public static void putInt(Context context, String key, int value) { prefs(context).edit().putInt(key, value).apply(); }
    public static void putLong(Context context, String key, long value) { prefs(context).edit().putLong(key, value).apply(); }
    public static void putFloat(Context context, String key, float value) { prefs(context).edit().putFloat(key, value).apply(); }
    public static void putString(Context context, String key, String value) { prefs(context).edit().putString(key, value).apply(); }
    public static void putBoolean(Context context, String key, boolean value) { prefs(context).edit().putBoolean(key, value).apply(); }
    /**
     * The save and Pref-suffixed names behave exactly like the put methods they forward to.
     */
    public static void saveInt(Context context, String key, int value) { putInt(context, key, value); }
    public static void putIntPref(Context context, String key, int value) { putInt(context, key, value); }
    public static void saveLong(Context context, String key, long value) { putLong(context, key, value); }
    public static void putLongPref(Context context, String key, long value) { putLong(context, key, value); }
    public static void saveString(Context context, String key, String value) { putString(context, key, value); }
    public static void saveBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }

    /**
     * A missing key reads as 0, so a counter that was never written looks the same as one set to
     * 0; contains tells them apart. A key stored with another type throws ClassCastException.
     */
    public static int getInt(Context context, String key) { return prefs(context).getInt(key, 0); }
    public static int getIntPref(Context context, String key) { return getInt(context, key); }
    public static int getStatus(Context context, String key) { return getInt(context, key); }
    /**
     * A missing key reads as the empty string. Putting null removes the key, so the result is the
     * empty string in that case too.
     */
    public static String getString(Context context, String key) { return prefs(context).getString(key, ""); }
    public static String getPrefString(Context context, String key) { return getString(context, key); }
    public static boolean contains(Context context, String key) { return prefs(context).contains(key); }
    public static boolean hasKey(Context context, String key) { return contains(context, key); }

    /** Whether the time stored under key falls on today's date. */
    public static boolean isToday(Context context, String key) {
        // A missing key reads as 0L, the start of the epoch, so an unset date does not count as
        // today.
        return DateUtils.isToday(prefs(context).getLong(key, 0L));
    }
    /**
     * Both aliases give the same result as isToday.
     */
    public static boolean isSameDay(Context context, String key) { return isToday(context, key); }
    public static boolean checkDateFlag(Context context, String key) { return isToday(context, key); }

    /**
     * A null context reads as not VIP, so shouldShowAds returns true for it.
     */
    public static boolean isVip(Context context) { return context != null && prefs(context).getBoolean("is_vip", false); }
    public static boolean isAdFree(Context context) { return isVip(context); }
    public static boolean isAdRemoved(Context context) { return isVip(context); }
    public static boolean isSubscribed(Context context) { return isVip(context); }
    public static boolean shouldShowAds(Context context) { return !isVip(context); }
    /**
     * The only writer of is_vip in this class. setSubscribed unboxes its Boolean, so passing null
     * throws NullPointerException.
     */
    public static void setVipStatus(Context context, boolean vip) { putBoolean(context, "is_vip", vip); }
    public static void setSubscribed(Context context, Boolean vip) { setVipStatus(context, vip); }

    /** Comma-separated ring type ids unlocked by a reward or purchase. */
    public static String getUnlockList(Context context) { return getString(context, "unlock_ring_typeid_list"); }
    /**
     * A null context gives the empty string; getUnlockList itself has no such check.
     */
    public static String getPurchasedSkus(Context context) { return context == null ? "" : getUnlockList(context); }

    // SKU ids stored from remote config (app/core/FetchCompleteListener)
    public static String getProductId(Context context, String key) { return getString(context, key); }
    /**
     * Each SKU getter reads one fixed key. An id that has not been stored yet reads as the empty
     * string.
     */
    public static String getSkuId(Context context) { return getString(context, "Guide_VIP"); }
    public static String getFirstSku(Context context) { return getString(context, "first_payment_item"); }
    public static String getSecondSku(Context context) { return getString(context, "second_payment_item"); }
    public static String getThirdSku(Context context) { return getString(context, "third_payment_item"); }
    /**
     * These aliases map onto the getters above: getSubProductId to the first item,
     * getSubProductId2 to the second, getSubProduct2ProductId to the third, and
     * getSubIntroductoryProductId to Guide_VIP.
     */
    public static String getSubProductId(Context context) { return getFirstSku(context); }
    public static String getSubProductId2(Context context) { return getSecondSku(context); }
    public static String getSubProduct2ProductId(Context context) { return getThirdSku(context); }
    public static String getSubIntroductoryProductId(Context context) { return getSkuId(context); }
    public static String getOfferSku(Context context) { return getString(context, "first_original_guide_vip_id"); }
    /** The retention (keep-user) offer SKU. */
    public static String getSubscriptionSku(Context context) { return getString(context, "detainmant_guide_app_pay_id"); }
    /**
     * getSingleProductId, getVipDate and getChannel all return the retention offer SKU, whatever
     * their names suggest.
     */
    public static String getSingleProductId(Context context) { return getSubscriptionSku(context); }
    public static String getVipDate(Context context) { return getSubscriptionSku(context); }
    public static String getChannel(Context context) { return getSubscriptionSku(context); }

    public static boolean isActivityInvalid(Activity activity) {
        // Returns true when there is no activity, or when it is finishing or already destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isTablet(Context context) {
        // The masked size bits form an ordered code, so >= LARGE accepts large and xlarge screens,
        // while small and normal give false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
