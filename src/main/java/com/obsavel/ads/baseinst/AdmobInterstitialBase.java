/*
 * Loads, shows and reloads AdMob interstitial ads for one placement, and leaves the placement id
 * and an extra load listener to subclasses. initInterstitialAd must run before showInterstitialAd.
 * It records the delegate listener, resolves the placement id and channel tag, and starts an
 * asynchronous load whose callback stores the ad, sets isLoaded and wires up the revenue and
 * full-screen callbacks. showInterstitialAd shows the stored ad only when the ad is present and
 * flagged as loaded. Dismissing the ad clears the flag and starts a fresh load with the same
 * arguments. Outcomes are forwarded to the delegate listener, and each paid impression is logged
 * through reportPaidEvent.
 */
package com.obsavel.ads.baseinst;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.AdUtil;
import com.obsavel.ads.TaichiUtil;
import com.obsavel.ads.handle.AdManagerBase;

import app.media.MediaFileUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

public abstract class AdmobInterstitialBase {
    public static final Companion Companion = new Companion();
    public static final String TEST_AD = "ca-app-pub-3940256099942544/1033173712";

    @Nullable
    private WeakReference<Context> contextWeakReference;

    /**
     * Package-visible so the load and show callbacks read it when each event fires. It is replaced
     * on every initInterstitialAd call, including the reload after dismissal. When it is null,
     * those events are dropped without notice.
     */
    @Nullable
    AdLoadResultListener delegateListenerRef;

    @Nullable
    InterstitialAd interstitialAd;
    /**
     * True between a successful load and the next dismissal, and a failed load also resets it.
     * showInterstitialAd needs both this flag and a non-null interstitialAd.
     */
    private boolean isLoaded;

    /**
     * Held only while showInterstitialAd runs past its activity checks, which create this dialog
     * and clear the field before returning.
     */
    @Nullable
    ProgressDialog progressDialog;

    @NotNull
    private String mPlacementId = "";

    @NotNull
    private String channelTAG = "";
    /**
     * -1 means no page was given. Each showInterstitialAd call overwrites it, even a call that
     * returns false.
     */
    private int pageIndex = -1;

    public static final class Companion {
        private Companion() {
        }
    }

    // Reports the paid impression revenue to Firebase Analytics and Taichi.
    private void reportPaidEvent(Context context, AdValue paidEvent) {
        // A null value produces no report at all.
        if (paidEvent == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Converts micros to currency units, so 2,500,000 micros becomes 2.5.
        bundle.putDouble("value", paidEvent.getValueMicros() / 1000000.0);
        // The currency key is fixed, while currencyCode carries the code reported by the ad value.
        bundle.putString("currency", "USD");
        bundle.putString("precisionType", String.valueOf(paidEvent.getPrecisionType()));
        bundle.putString("currencyCode", paidEvent.getCurrencyCode());
        InterstitialAd interstitialAd = getInterstitialAd();
        ResponseInfo responseInfo = interstitialAd == null ? null : interstitialAd.getResponseInfo();
        // adNetwork is added only when the loaded ad's response names a mediation adapter;
        // otherwise the bundle lacks that key.
        if ((responseInfo == null ? null : responseInfo.getMediationAdapterClassName()) != null) {
            InterstitialAd interstitialAd2 = getInterstitialAd();
            ResponseInfo responseInfo2 = interstitialAd2 == null ? null : interstitialAd2.getResponseInfo();
            bundle.putString("adNetwork", responseInfo2 == null ? null : responseInfo2.getMediationAdapterClassName());
        }
        // The unit id is the one resolved in initInterstitialAd, so a report made before any init
        // carries the empty default.
        bundle.putString("adunit", getMPlacementId());
        FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue", bundle);
        TaichiUtil.reportTaichiEvent(context, paidEvent);
    }

    public abstract AdLoadResultListener getLoadListener();

    public abstract String getPlacementId(String channel, String adId);

    public abstract String getTAG();

    /**
     * Always returns true because loading is asynchronous, and success or failure arrives later
     * through the delegate listener. Calling it again replaces the listener, context reference,
     * placement id and tag. A new load that succeeds then overwrites interstitialAd.
     */
    public boolean initInterstitialAd(Context context, String channel, String adId, AdManagerBase _adManager) {
        // Store the delegate listener
        delegateListenerRef = _adManager != null ? _adManager.getDelegateLoadListener() : null;
        if (_adManager != null) {
            // The subclass listener from getLoadListener is handed to the manager on every call,
            // including each reload.
            _adManager.setSubListener(getSubListener());
        }

        // Store weak reference to context to prevent memory leaks
        contextWeakReference = new WeakReference<>(context);

        // Set placement ID and generate a TAG for the channel
        mPlacementId = getPlacementId(channel, adId);
        // The tag joins the raw channel with a shortened placement id, and every listener call
        // reports it as the channel.
        channelTAG = channel + AdUtil.getShortenAdId(mPlacementId);

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the interstitial ad
        InterstitialAd.load(context, mPlacementId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Only the flag is reset; an interstitialAd stored by an earlier load is kept.
                setLoaded(false);

                // Call the error listener if it is set
                AdLoadResultListener adLoadResultListener = delegateListenerRef;
                if (adLoadResultListener != null) {
                    adLoadResultListener.onLoadError(context, getChannelTAG(), loadAdError.toString());
                }
            }

            @Override
            public void onAdLoaded(@NotNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                setLoaded(true);

                // Stored before the listeners below are attached, since they are set through
                // getInterstitialAd.
                AdmobInterstitialBase.this.interstitialAd = interstitialAd;

                // Set a paid event listener for revenue tracking
                InterstitialAd loadedAd = getInterstitialAd();
                if (loadedAd != null) {
                    loadedAd.setOnPaidEventListener(value -> reportPaidEvent(context, value));
                }

                // Set fullscreen content callback to handle ad events
                getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Clearing the flag first stops showInterstitialAd from showing the used
                        // ad while the reload is pending.
                        setLoaded(false);

                        // Notify ad close event
                        AdLoadResultListener adLoadResultListener = delegateListenerRef;
                        if (adLoadResultListener != null) {
                            adLoadResultListener.onCloseAd(context, getChannelTAG());
                        }

                        // Reload the ad after dismissal
                        initInterstitialAd(context, channel, adId, _adManager);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NotNull AdError adError) {
                        // isLoaded is left unchanged here, so the same ad still counts as loaded.
                        super.onAdFailedToShowFullScreenContent(adError);

                        // Notify show failure event
                        AdLoadResultListener adLoadResultListener = delegateListenerRef;
                        if (adLoadResultListener != null) {
                            adLoadResultListener.onShowAdFailed(context, getChannelTAG());
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                        // Dismiss progress dialog if it is showing
                        if (progressDialog != null && progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            } catch (Throwable th) {
                                MediaFileUtils.log(th.toString());
                            }
                        }

                        // Notify ad show event
                        AdLoadResultListener adLoadResultListener = delegateListenerRef;
                        if (adLoadResultListener != null) {
                            adLoadResultListener.onShowAd(context, getChannelTAG());
                        }
                    }
                });

                // Notify ad load success event
                AdLoadResultListener adLoadResultListener = delegateListenerRef;
                if (adLoadResultListener != null) {
                    adLoadResultListener.onLoadSuccess(context, getChannelTAG());
                }
            }
        });

        return true;
    }

    @Nullable
    public final String getAdId(@Nullable String adId, @NotNull String placement_id) {
        // A null or empty adId falls back to placement_id, so getAdId(null, "x") gives "x".
        return TextUtils.isEmpty(adId) ? placement_id : adId;
    }

    @NotNull
    public final String getChannelTAG() {
        return this.channelTAG;
    }

    @Nullable
    public final WeakReference<Context> getContextWeakReference() {
        return this.contextWeakReference;
    }

    @Nullable
    public final InterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

    @NotNull
    public final String getMPlacementId() {
        return this.mPlacementId;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    private final AdLoadResultListener getSubListener() {
        return getLoadListener();
    }

    public final boolean isLoaded() {
        return this.isLoaded;
    }

    public final void setChannelTAG(@NotNull String channelTAG) {
        this.channelTAG = channelTAG;
    }

    public final void setContextWeakReference(@Nullable WeakReference<Context> contextWeakReference) {
        this.contextWeakReference = contextWeakReference;
    }

    public final void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public final void setMPlacementId(@NotNull String mPlacementId) {
        this.mPlacementId = mPlacementId;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean showInterstitialAd(@Nullable Activity activity) {
        // -1 records that no page index was given.
        return showInterstitialAd(activity, -1);
    }

    public boolean showInterstitialAd(@Nullable Activity activity, int pageIndex) {
        // Stored before the checks, so even a call that returns false changes pageIndex.
        this.pageIndex = pageIndex;
        boolean showAd = false;
        // A missing or finishing activity returns false without creating a dialog or calling a
        // listener.
        if (null == activity) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else {
            // Each call makes its dialog on its own activity; it is dropped once dismissed below.
            if (this.progressDialog == null) {
                // An existing dialog is reused, so a second one is never stacked on top of it.
                this.progressDialog = ProgressDialog.show(activity, "", "loading");
            }
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                // If an ad is present but not flagged as loaded, nothing is shown and no listener
                // is told; the method returns false.
                if (this.isLoaded) {
                    // Show the interstitial ad within the provided activity context.
                    interstitialAd.show(activity);
                    showAd = true;
                }
            } else {
                // Only a missing ad is reported to the delegate as a show failure.
                AdLoadResultListener adLoadResultListener = this.delegateListenerRef;
                if (adLoadResultListener != null) {
                    adLoadResultListener.onShowAdFailed(activity, this.channelTAG);
                }
            }
            if (this.progressDialog != null) {
                if (this.progressDialog.isShowing()) {
                    try {
                        this.progressDialog.dismiss();
                    } catch (Throwable th) {
                        MediaFileUtils.log(th.toString());
                    }
                }
                // Cleared in every branch past the activity checks, so the next call starts with
                // no dialog.
                this.progressDialog = null;
            }
            // True only when show was invoked; the actual display result comes later through the
            // full-screen callbacks.
            return showAd;
        }
    }
}
