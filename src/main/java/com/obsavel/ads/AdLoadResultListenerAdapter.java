/*
 * Gives every AdLoadResultListener callback an empty body. A caller can subclass it and override
 * only the events it needs, and any event not overridden is silently ignored.
 */
package com.obsavel.ads;

import android.content.Context;

public class AdLoadResultListenerAdapter implements AdLoadResultListener {
    @Override
    public void onLoadSuccess(Context context, String platform) {

    }

    @Override
    public void onLoadError(Context context, String platform, String error) {

    }

    @Override
    public void onShowAd(Context context, String nameTitle) {

    }

    @Override
    public void onClickAd(Context context, String nameTitle) {

    }

    @Override
    public void onCloseAd(Context context, String nameTitle) {

    }

    @Override
    public void onShowAdFailed(Context context, String nameTitle) {

    }
}
