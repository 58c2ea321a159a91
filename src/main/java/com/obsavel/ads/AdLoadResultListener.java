/*
 * Callback contract for ad events. Load outcomes are keyed by platform, while show, click, close
 * and show-failure events are keyed by a display name title.
 */
package com.obsavel.ads;

import android.content.Context;

public interface AdLoadResultListener {
    void onLoadSuccess(Context context, String platform);

    void onLoadError(Context context, String platform, String error);

    void onShowAd(Context context, String nameTitle);

    void onClickAd(Context context, String nameTitle);

    void onCloseAd(Context context, String nameTitle);

    void onShowAdFailed(Context context, String nameTitle);

}
