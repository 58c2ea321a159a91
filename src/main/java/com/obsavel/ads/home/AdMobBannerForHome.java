/*
 * Holds one shared home-screen banner and loads a fresh AdMob AdView into it on each loadAd call.
 * The listener built for each load keeps the isAdLoad flag and the banner reference up to date. It
 * also forwards every SDK callback first to an optional external AdListener and then to the
 * delegate load listener of the given AdManagerBase. Once a load succeeds, a paid-event listener
 * is attached so that revenue is logged to Firebase Analytics and passed to TaichiUtil. The
 * external listener is read when each callback runs, so it can be set before or after loadAd and
 * still receive the callbacks that follow.
 */
package com.obsavel.ads.home;

import android.content.Context;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obsavel.ads.AdLoadResultListener;
import com.obsavel.ads.TaichiUtil;
import com.obsavel.ads.event.HomeAdShowEvent;
import com.obsavel.ads.handle.AdManagerBase;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdMobBannerForHome {
   /**
    * Optional external listener, read afresh inside each callback rather than captured when the
    * load starts.
    */
   private AdListener adListener;
   /**
    * Replaced by every loadAd call and set to null by a failed load; reportAdRevenue reads it to
    * find the mediation adapter.
    */
   private AdView banner;
   public static final AdMobBannerForHome.Companion Companion = new AdMobBannerForHome.Companion();
   /**
    * Eagerly created shared instance returned by Companion.getInstance.
    */
   private static final AdMobBannerForHome instance = new AdMobBannerForHome();
   /**
    * Becomes true in onAdLoaded and false on failure or close; loadAd does not reset it, so it
    * keeps the previous load's value until a callback arrives.
    */
   private boolean isAdLoad;

   /**
    * Returns the same fixed unit ID for any channel, so reportAdRevenue's call with an empty
    * channel gives the ID that loadAd used.
    */
   final String getAdId(String channel) {
      return "YOUR_ADMOB_BANNER_HOME_ID";
   }

   /**
    * Builds the listener for one load, capturing adHandle, context and channel. Each callback runs
    * the SDK default first, then the external listener, then the delegate listener; both adHandle
    * and its delegate may be null, so each step is guarded.
    */
   private final AdListener getDefaultAdListener(AdManagerBase adHandle, Context context, String channel) {
      return new AdListener() {
         public void onAdClicked() {
            super.onAdClicked();
            AdListener listener = AdMobBannerForHome.this.getAdListener();
            if (listener != null) {
               listener.onAdClicked();
            }

            AdManagerBase adManager = adHandle;
            if (adManager != null) {
               AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
               if (delegateLoadListener != null) {
                  delegateLoadListener.onClickAd(context, channel);
               }
            }

         }

         public void onAdClosed() {
            super.onAdClosed();
            // A closed ad is treated as no longer loaded until the next onAdLoaded.
            AdMobBannerForHome.this.setAdLoad(false);
            AdListener listener = AdMobBannerForHome.this.getAdListener();
            if (listener != null) {
               listener.onAdClosed();
            }

            AdManagerBase adManager = adHandle;
            if (adManager != null) {
               AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
               if (delegateLoadListener != null) {
                  delegateLoadListener.onCloseAd(context, channel);
               }
            }

         }

         public void onAdFailedToLoad(LoadAdError loadAdError) {
            Intrinsics.checkNotNullParameter(loadAdError, "p0");
            super.onAdFailedToLoad(loadAdError);
            // Clearing the reference makes getBanner return null, so later revenue reports find no
            // response info; the view object itself is not touched.
            AdMobBannerForHome.this.setBanner((AdView)null);
            AdMobBannerForHome.this.setAdLoad(false);
            AdListener listener = AdMobBannerForHome.this.getAdListener();
            if (listener != null) {
               listener.onAdFailedToLoad(loadAdError);
            }

            AdManagerBase adManager = adHandle;
            if (adManager != null) {
               AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
               if (delegateLoadListener != null) {
                  // Only the error message reaches the delegate; the error code and domain go no
                  // further.
                  String message = loadAdError.getMessage();
                  delegateLoadListener.onLoadError(context, channel, message);
               }
            }

         }

         public void onAdImpression() {
            super.onAdImpression();
            AdListener listener = AdMobBannerForHome.this.getAdListener();
            if (listener != null) {
               listener.onAdImpression();
            }

            AdManagerBase adManager = adHandle;
            if (adManager != null) {
               AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
               if (delegateLoadListener != null) {
                  // The delegate's onShowAd is driven by impressions, not by onAdOpened.
                  delegateLoadListener.onShowAd(context, channel);
               }
            }

         }

         public void onAdLoaded() {
            super.onAdLoaded();
            AdMobBannerForHome.this.setAdLoad(true);
            AdListener listener = AdMobBannerForHome.this.getAdListener();
            if (listener != null) {
               listener.onAdLoaded();
            }

            AdManagerBase adManager = adHandle;
            if (adManager != null) {
               AdLoadResultListener delegateLoadListener = adManager.getDelegateLoadListener();
               if (delegateLoadListener != null) {
                  delegateLoadListener.onLoadSuccess(context, channel);
               }
            }

            // The paid listener goes on whichever banner is held when the load completes; the
            // revenue report reads getBanner again when a paid event arrives.
            BaseAdView loadedBanner = AdMobBannerForHome.this.getBanner();
            if (loadedBanner != null) {
               loadedBanner.setOnPaidEventListener(new OnPaidEventListener() {
                  public void onPaidEvent(AdValue adValue) {
                     AdMobBannerForHome.this.reportAdRevenue(context, adValue);
                  }
               });
            }

         }

         public void onAdOpened() {
            super.onAdOpened();
            // Opening posts HomeAdShowEvent on the default EventBus and, unlike the other
            // callbacks, does not notify the delegate listener.
            EventBus.getDefault().post(new HomeAdShowEvent());
            AdListener listener = AdMobBannerForHome.this.getAdListener();
            if (listener != null) {
               listener.onAdOpened();
            }

         }
      };
   }

   // Reports the paid-event revenue of the banner to Firebase and Taichi.
   private final void reportAdRevenue(Context context, AdValue adValue) {
      // A null value logs nothing to either sink.
      if (adValue != null) {
         Bundle bundle = new Bundle();
         // Converts micros to currency units, e.g. 2,500 micros / 1,000,000 = 0.0025.
         bundle.putDouble("value", (double)adValue.getValueMicros() / (double)1000000);
         // The "currency" key is always "USD"; the code reported by the SDK goes separately under
         // "currencyCode".
         bundle.putString("currency", "USD");
         bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
         bundle.putString("currencyCode", adValue.getCurrencyCode());
         String adNetwork = null;
         CharSequence adapterClassName = null;
         // The adNetwork key is added only when the response info names a mediation adapter class;
         // otherwise the bundle leaves it out.
         if (this.getBanner() != null) {
            BaseAdView currentBanner = this.getBanner();
            if (currentBanner != null) {
               ResponseInfo responseInfo = currentBanner.getResponseInfo();
               if (responseInfo != null) {
                  adapterClassName = responseInfo.getMediationAdapterClassName();
               }
            }
         }

         if (adapterClassName != null) {
            BaseAdView bannerView = this.getBanner();
            if (bannerView != null) {
               ResponseInfo info = bannerView.getResponseInfo();
               if (info != null) {
                  adNetwork = info.getMediationAdapterClassName();
               }
            }

            bundle.putString("adNetwork", adNetwork);
         }

         bundle.putString("adunit", this.getAdId(""));
         // Throws if context is null, before anything is logged.
         Intrinsics.checkNotNull(context);
         FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
         analytics.logEvent("Ad_Impression_Revenue", bundle);
         TaichiUtil.reportTaichiEvent(context, adValue);
      }

   }

   public final AdListener getAdListener() {
      return this.adListener;
   }

   public final AdView getBanner() {
      return this.banner;
   }

   public final boolean isAdLoad() {
      return this.isAdLoad;
   }

   /**
    * A null context makes this a no-op with no callback, while a null channel throws. Each call
    * builds a new AdView and drops the reference to the previous one without destroying it.
    */
   public final void loadAd(Context context, String channel, AdManagerBase uiCallBack) {
      Intrinsics.checkNotNullParameter(channel, "channel");
      if (context != null) {
         AdView newBanner = new AdView(context);
         this.banner = newBanner;
         // The Google Mobile Ads SDK needs a size and a unit ID on an AdView before loadAd, so
         // both are set first.
         newBanner.setAdSize(AdSize.BANNER);
         AdView currentBanner = this.banner;
         Intrinsics.checkNotNull(currentBanner);
         currentBanner.setAdUnitId(this.getAdId(channel));
         AdView listenerBanner = this.banner;
         Intrinsics.checkNotNull(listenerBanner);
         // The listener is attached before the request is sent so that it catches every callback
         // for this load.
         listenerBanner.setAdListener(this.getDefaultAdListener(uiCallBack, context, channel));
         AdView requestBanner = this.banner;
         Intrinsics.checkNotNull(requestBanner);
         // The request is built and passed to the banner.
         AdRequest adRequest = (new AdRequest.Builder()).build();
         // The request carries no extras, and the result arrives asynchronously through the
         // listener set above.
         requestBanner.loadAd(adRequest);
      }

   }

   public final void setAdListener(AdListener adListener) {
      this.adListener = adListener;
   }

   public final void setAdLoad(boolean isAdLoad) {
      this.isAdLoad = isAdLoad;
   }

   public final void setBanner(AdView banner) {
      this.banner = banner;
   }

   /**
    * Static accessor holder; the marker constructor only delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final AdMobBannerForHome getInstance() {
         return AdMobBannerForHome.instance;
      }
   }
}
