/*
 * Tests RewardedInterstitialManager under Robolectric. setUp wires the context, unit id, load
 * callback and reward listener. load() requests an ad and idles the main looper so the callback
 * has run. Each test then shows an ad and checks the flags, key and counter that are left behind.
 */
package app.ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.AdUtils;

@RunWith(RobolectricTestRunner.class)
public class RewardedInterstitialManagerTest {
    private Activity activity;
    private RewardedInterstitialManager manager;

    /** Wires the manager as the app's channel loader does, then loads its ad. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new RewardedInterstitialManager();
        manager.context = activity.getApplication();
        manager.adUnitId = "<MP3_HIGH_AD_UNIT_ID>";
        // Both callbacks get this manager, so loaded and rewarded are set on this instance.
        manager.loadCallback = new AdLoadCallback(manager, manager.context);
        manager.rewardListener = new RewardListener(manager);
    }

    private void load() {
        RewardedInterstitialAd.load(manager.context, manager.adUnitId, new AdRequest.Builder().build(), manager.loadCallback);
        // Idling runs the queued main-thread work so the load result has arrived before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shownAdGrantsTheReward() {
        load();
        assertTrue(manager.loaded);
        manager.showAd(activity, "key_choose_ring");
        // Not rewarded yet, because the show is delayed.
        assertFalse(manager.rewarded);
        // The ad shows one second after the loading dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(manager.rewarded);
        // chosenKey is static, so it reflects the last show on any instance.
        assertEquals("key_choose_ring", RewardedInterstitialManager.chosenKey);
    }

    @Test
    public void failedLoadShowsNothingButCountsTheClick() {
        // Set before load() so that this load fails.
        MobileAds.failNextLoad = true;
        load();
        assertFalse(manager.loaded);
        manager.showAd(activity, "key_choose_split_audio_quality_high");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // No dialog opens even after the delay has passed.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(manager.rewarded);
        // The click is still counted under the split-audio counter, which reads 1, even though no
        // ad was shown.
        assertEquals(1, AdUtils.getInt(activity, "current_reward_split_audio_click_count"));
    }
}
