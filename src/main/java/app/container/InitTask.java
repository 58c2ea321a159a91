/*
 * Runnable that runs one of two deferred jobs, chosen by kind. Kind 0 installs a provider into a
 * DeferredProvider and passes it to the handler waiting there. Any other kind treats target as an
 * AdChannelManager and argument as a channel name: it sets up the matching rewarded ad manager
 * singleton with a context, an ad unit id and callbacks, starts an ad load, then advances the
 * manager's index. All three fields are final, so a task always runs with the values it was built
 * with.
 */
package app.container;

import android.content.Context;
import android.text.TextUtils;

import app.ads.reward.AdChannelManager;
import app.ads.reward.AdLoadCallback;
import app.ads.reward.RewardEarnedListener;
import app.ads.reward.RewardListener;
import app.ads.reward.RewardedAdCallback;
import app.ads.reward.RewardedAdManager;
import app.ads.reward.RewardedInterstitialCallback;
import app.ads.reward.RewardedInterstitialManager;
import app.ads.reward.RewardedLoadCallback;
import app.media.MediaFileUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.obsavel.ads.AdUtil;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Objects;

public final class InitTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order differs from field order: obj becomes target, obj2 becomes argument and i
     * becomes kind.
     */
    public InitTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DeferredProvider deferredProvider = (DeferredProvider) target;
                Provider provider = (Provider) argument;
                // A provider other than the UNINITIALIZED marker means a provider was already
                // installed, so a second run fails before touching any state.
                if (deferredProvider.provider != DeferredProvider.UNINITIALIZED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler handler;
                // Swapping the handler and the provider under the object's lock keeps another
                // synchronized reader from seeing the new provider while the old handler is still
                // attached; the field's reference to the handler is dropped.
                synchronized (deferredProvider) {
                    handler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.provider = provider;
                }
                // The handler is called outside the lock, so its work cannot block other threads
                // that synchronize on deferredProvider.
                handler.handle(provider);
                return;
            default:
                AdChannelManager adChannelManager = (AdChannelManager) target;
                String str = (String) argument;
                // Both checks throw NullPointerException before any ad manager is touched.
                Objects.requireNonNull(adChannelManager);
                Objects.requireNonNull(str);
                String currentAdId;
                // Only three channel names start a load; any other string skips the switch but
                // still advances index below.
                switch (str) {
                    case "MP3_HIGH":
                    case "MP3_MID":
                        RewardedInterstitialManager instance = RewardedInterstitialManager.getInstance();
                        Context context = AdChannelManager.appContext;
                        currentAdId = adChannelManager.getCurrentAdId();
                        instance.context = context;
                        // MP3_HIGH and MP3_MID differ only in the fallback id used when
                        // getCurrentAdId returns null or empty; for example, an empty id on
                        // MP3_MID becomes the fixed MID unit id.
                        if (!str.equals("MP3_HIGH")) {
                            if (str.equals("MP3_MID")) {
                                if (TextUtils.isEmpty(currentAdId)) {
                                    currentAdId = "<MP3_MID_AD_UNIT_ID>";
                                }
                                instance.adUnitId = currentAdId;
                                AdUtil.getShortenAdId(currentAdId);
                            }
                        } else {
                            if (TextUtils.isEmpty(currentAdId)) {
                                currentAdId = "<MP3_HIGH_AD_UNIT_ID>";
                            }
                            instance.adUnitId = currentAdId;
                            AdUtil.getShortenAdId(currentAdId);
                        }
                        // The callbacks are built before the load, so the load call below receives
                        // the load callback just created for this context.
                        instance.fullScreenCallback = new RewardedAdCallback(instance, context);
                        instance.loadCallback = new AdLoadCallback(instance, context);
                        instance.rewardListener = new RewardListener(instance);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        RewardedInterstitialAd.load(context, instance.adUnitId, adRequest, instance.loadCallback);
                        break;
                    case "MP3_DEF":
                        // The default channel uses RewardedAdManager and also records shownTag,
                        // built from the shortened ad unit id after any fallback is applied.
                        RewardedAdManager instance2 = RewardedAdManager.getInstance();
                        Context context2 = AdChannelManager.appContext;
                        currentAdId = adChannelManager.getCurrentAdId();
                        Objects.requireNonNull(instance2);
                        MediaFileUtils.consume("==========palcement_id_version=");
                        instance2.context = context2;
                        if (TextUtils.isEmpty(currentAdId)) {
                            currentAdId = "<MP3_DEF_AD_UNIT_ID>";
                        }
                        instance2.adUnitId = currentAdId;
                        instance2.shownTag = "AD_ADMOB_DEF_" + AdUtil.getShortenAdId(instance2.adUnitId);
                        instance2.contentCallback = new RewardedInterstitialCallback(instance2, context2);
                        instance2.loadCallback = new RewardedLoadCallback(instance2, context2);
                        instance2.rewardListener = new RewardEarnedListener(instance2);
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        RewardedInterstitialAd.load(context2, instance2.adUnitId, adRequest2, instance2.loadCallback);
                        break;
                }
                // index advances once per run whichever branch ran, including unmatched names.
                adChannelManager.index++;
                return;
        }
    }
}
