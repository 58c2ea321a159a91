/*
 * Keeps one AdMob rewarded interstitial ad in a process-wide instance reached through
 * Companion.getInstance. loadAdmobInterstitialAd starts a load with a default request. On failure
 * it passes the error message to the listener; on success it stores the ad, attaches a full-screen
 * callback and then reports success. The callback forwards click, failed-show, dismissal and show
 * events to whichever listener is set when each event fires, passing the context and channel given
 * to the load call. The stored ad is cleared once it appears, so isAdLoad turns false while the ad
 * is still on screen.
 */
package com.obsavel.ads.reward;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.obsavel.ads.AdLoadResultListener;

import app.media.MediaFileUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdmobRewardInterstitialAd {
    /**
     * Created eagerly when the class is initialized; getInstance returns this same object.
     */
    private static final AdmobRewardInterstitialAd instance = new AdmobRewardInterstitialAd();
    public static final Companion Companion = new Companion(null);
    /**
     * Set by a successful load and cleared when the ad appears; callers read it through the getter
     * to show the ad.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Read again at each event rather than captured, so setting a new listener redirects events
     * from ads already loaded.
     */
    private AdLoadResultListener listener;

    public final AdLoadResultListener getListener() {
        return this.listener;
    }

    public final void setListener(AdLoadResultListener adLoadResultListener) {
        this.listener = adLoadResultListener;
    }

    public final RewardedInterstitialAd getRewardedInterstitialAd() {
        return this.rewardedInterstitialAd;
    }

    public final void setRewardedInterstitialAd(RewardedInterstitialAd rewardedInterstitialAd) {
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }

    /**
     * True from a successful load until the ad is shown; a failed show leaves it true, because
     * only onAdShowedFullScreenContent clears the ad.
     */
    public final boolean isAdLoad() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Each call starts a new request, and the last one to succeed becomes the stored ad.
     */
    public final void loadAdmobInterstitialAd(Context context, String channel, String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(id, "id");
        RewardedInterstitialAd.load(context, id, new com.google.android.gms.ads.AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                MediaFileUtils.log("onAdFailedToLoad:" + loadAdError);
                AdLoadResultListener adLoadResultListener = listener;
                if (adLoadResultListener != null) {
                    adLoadResultListener.onLoadError(context, channel, loadAdError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                Intrinsics.checkNotNullParameter(rewardedInterstitialAd, "ad");
                setRewardedInterstitialAd(rewardedInterstitialAd);
                MediaFileUtils.log("onAdLoaded");
                // The full-screen callback is attached before onLoadSuccess fires, so a listener
                // that shows the ad right away still gets its events.
                RewardedInterstitialAd currentAd = getRewardedInterstitialAd();
                if (currentAd != null) {
                    currentAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AdLoadResultListener listener = getListener();
                            if (listener != null) {
                                // The click event is reported through onClickAd, so listeners
                                // see each real click on the ad.
                                listener.onClickAd(context, channel);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Intrinsics.checkNotNullParameter(adError, "p0");
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdLoadResultListener listener = getListener();
                            if (listener != null) {
                                listener.onShowAdFailed(context, channel);
                            }
                        }

                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            AdLoadResultListener listener = getListener();
                            if (listener != null) {
                                listener.onCloseAd(context, channel);
                            }
                        }

                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Cleared when the ad appears rather than on dismissal, so isAdLoad is
                            // false while the ad is on screen and a new load can start before it
                            // closes.
                            setRewardedInterstitialAd(null);
                            AdLoadResultListener listener = getListener();
                            if (listener != null) {
                                listener.onShowAd(context, channel);
                            }
                        }
                    });
                }
                AdLoadResultListener listener = getListener();
                if (listener != null) {
                    listener.onLoadSuccess(context, channel);
                }
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns the same eagerly created instance.
         */
        public final AdmobRewardInterstitialAd getInstance() {
            return AdmobRewardInterstitialAd.instance;
        }
    }
}
