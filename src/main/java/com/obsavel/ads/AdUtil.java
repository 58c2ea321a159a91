/*
 * Static helpers for ad labels and UI: two global flags, short forms of ad ids for display, and a
 * cancelable loading dialog.
 */
package com.obsavel.ads;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class AdUtil {
    public static boolean isMainScreenAdShow;
    /**
     * Both flags are false by default. isShowAdName switches showAdNametitle between id labels and
     * the plain title.
     */
    public static boolean isShowAdName;

    /**
     * Returns "_" plus the last six characters of the id, so "abcdef1234" gives "_ef1234". An id
     * that is null or shorter than six characters throws inside the try, and the method then
     * returns "".
     */
    public static String getShortenAdId(String adId) {
        String shortId = "";
        try {
            String tail = adId.substring(adId.length() - 6);
            shortId = "_" + tail;
        } catch (Exception ignored) {

        }
        return shortId;
    }

    /**
     * With isShowAdName set, a facebook id is cut after its last "_", and an admob, am or amd id
     * after its last "/". The remaining segment is then reduced to its last six characters, so
     * "admob" with ".../1234567890" gives "admob==567890". Other names keep the full id. The
     * segment needs at least six characters, because nothing here catches the substring error.
     * Without the flag, the method returns the title, or "" for null.
     */
    public static String showAdNametitle(Context context, String nameTitle, String admobName, String admobId) {
        if (isShowAdName) {
            if (admobName.equals("facebook")) {
                String lastPart = admobId.substring(admobId.lastIndexOf("_") + 1, admobId.length());
                admobId = lastPart.substring(lastPart.length() - 6, lastPart.length());
            }
            if (admobName.equals("admob")) {
                String lastPart = admobId.substring(admobId.lastIndexOf("/") + 1, admobId.length());
                admobId = lastPart.substring(lastPart.length() - 6, lastPart.length());
            }
            if (admobName.equals("am")) {
                String lastPart = admobId.substring(admobId.lastIndexOf("/") + 1, admobId.length());
                admobId = lastPart.substring(lastPart.length() - 6, lastPart.length());
            }
            if (admobName.equals("amd")) {
                String lastPart = admobId.substring(admobId.lastIndexOf("/") + 1, admobId.length());
                admobId = lastPart.substring(lastPart.length() - 6, lastPart.length());
            }

            return admobName + "==" + admobId;
        } else {
            if (nameTitle == null || nameTitle.equals("")) {
                return "";
            } else {
                return nameTitle;
            }
        }
    }

    public static Dialog showLoadingDialog(Context context) {
        // Empty title and message. Because it is cancelable, back dismisses it; the caller keeps
        // the returned dialog so it can dismiss it later.
        ProgressDialog progressDialog = ProgressDialog.show(context, "", "");
        progressDialog.setCancelable(true);
        return progressDialog;
    }

}
