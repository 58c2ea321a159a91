package app.ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.bravevel.ui.HomeFragment;
import app.viewmodel.NetViewModel;
import com.obsavel.ads.AdItem;
import com.obsavel.mp3editor.data.ShuffleAdResponse;
import app.core.PromoDialogs;
import app.util.AdUtils;

import com.obsavel.mp3editor.act.AppStartTest;
import com.obsavel.mp3editor.act.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Rewarded-ad unlocks from the start, through the ad stand-in: what each unlock leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockJobTest {

    /** The reward dialog's "watch video", then the ad shows (one second later) and is closed. */
    public static void watch(android.app.Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_video_start).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The app's ad-channel config as the server answers it (the content stand-in answers retCode 0). */
    /** One process, one set of ad managers: none held from another test's app. */
    @After
    public void forgetAds() {
        AdChannelManager.instance = null;
        RewardedInterstitialManager.instance = null;
        RewardedAdManager.instance = null;
    }

    public static void channelsAnswered(MainActivity main, String... channels) {
        new RewardUnlockJobTest().forgetAds();
        ShuffleAdResponse response = new ShuffleAdResponse();
        response.setRetCode(1);
        List<AdItem> items = new ArrayList<>();
        for (String name : channels) {
            AdItem item = new AdItem();
            item.setName(name);
            items.add(item);
        }
        response.setIncentiveScreenAccSuportAdChannelsList(items);
        new ViewModelProvider(main).get(NetViewModel.class).shuffleAdLiveData.setValue(response);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringtoneCategoryUnlocksTheSelectedType() {
        MainActivity main = AppStartTest.launch(true);
        channelsAnswered(main, "MP3_HIGH");
        assertTrue(RewardedInterstitialManager.getInstance().loaded);
        HomeFragment.selectedTypeId = "7";
        PromoDialogs.showRewardAdDialog(main, "key_choose_ring");
        watch(main);

        assertEquals("7", AdUtils.getUnlockList(main));
        assertEquals("key_choose_ring", AdUtils.getString(main, "last_vip_type"));
        assertTrue(main.getSharedPreferences("user_info", 0).getLong("ring_unlock_time", 0) > 0);
        Dialog unlocked = ShadowDialog.getLatestDialog();
        assertNotNull(unlocked.findViewById(R.id.llContinue));
        assertTrue(unlocked.isShowing());

        HomeFragment.selectedTypeId = "9";
        PromoDialogs.showRewardAdDialog(main, "key_choose_ring");
        watch(main);
        assertEquals("7,9", AdUtils.getUnlockList(main));
    }

    /** MP3_DEF first: the plain rewarded manager loads, shows after its own one-second post, and unlocks. */
    @Test
    public void defaultChannelUnlocksThroughTheRewardedManager() {
        MainActivity main = AppStartTest.launch(true);
        channelsAnswered(main, "MP3_DEF");
        assertTrue(RewardedAdManager.getInstance().loaded);
        assertTrue(!RewardedInterstitialManager.getInstance().loaded);
        HomeFragment.selectedTypeId = "7";
        PromoDialogs.showRewardAdDialog(main, "key_choose_ring");
        watch(main);

        assertEquals("7", AdUtils.getUnlockList(main));
        assertEquals("key_choose_ring", AdUtils.getString(main, "last_vip_type"));
        assertTrue(main.getSharedPreferences("user_info", 0).getLong("ring_unlock_time", 0) > 0);
        assertTrue(RewardedAdManager.getInstance().loaded); // reloaded on dismiss
    }
}
