package app.ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.bravevel.ui.HomeFragment;
import app.viewmodel.NetViewModel;
import app.choose.AudioStore;
import app.core.PromoDialogs;
import app.util.AdUtils;

import com.obsavel.mp3editor.act.AppStartTest;
import com.obsavel.mp3editor.act.MainActivity;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
        // The ad's one-second delayed show and its close run only when the main looper is idled
        // this far.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static File folder;
    static ContentServer served;
    static String unserved;

    /** The content stand-in on folder, where each app started from now on finds its server. */
    @BeforeClass
    public static void serve() throws Exception {
        serve(tmp.getRoot());
    }

    public static void serve(File root) throws Exception {
        folder = root;
        // Port 0 asks for any free port; the app reads the real address from getBaseUrl.
        served = ContentServer.start(folder, 0);
        // The earlier value is kept so unserve can put it back after the class.
        unserved = System.getProperty("content.baseUrl");
        System.setProperty("content.baseUrl", served.getBaseUrl());
    }

    @AfterClass
    public static void unserve() {
        served.stop();
        System.setProperty("content.baseUrl", unserved);
    }

    /** One process, one set of ad managers: none held from another test's app. */
    @After
    public void forgetAds() {
        // The managers are static singletons; clearing them makes the next app build new ones from
        // its own config.
        AdChannelManager.instance = null;
        RewardedInterstitialManager.instance = null;
        RewardedAdManager.instance = null;
    }

    /**
     * Starts the app, whose content stand-in serves the ad-channel config (shuffleInfo.json in its
     * folder, as the README shows) with these channels; returns once the app has the answer.
     */
    public static MainActivity launchServed(String... channels) throws Exception {
        // Cleared here too, so a launch within one test also starts from no managers.
        new RewardUnlockJobTest().forgetAds();
        StringBuilder items = new StringBuilder();
        for (String name : channels) {
            // Each channel becomes {"name":"X","ad_id":""}, comma-joined; MP3_HIGH and MP3_DEF
            // give two items.
            items.append(items.length() > 0 ? "," : "").append("{\"name\":\"").append(name).append("\",\"ad_id\":\"\"}");
        }
        // Written before launch, so the app gets this config on start.
        Files.write(new File(folder, "shuffleInfo.json").toPath(),
                ("{\"retCode\":1,\"incentiveScreenAccSuportAdChannelsList\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
        MainActivity main = AppStartTest.launch(true);
        NetViewModel net = new ViewModelProvider(main).get(NetViewModel.class);
        // Waits for the config answer; without it, the manager state asserted next may not be set
        // yet.
        AudioStore.await(() -> net.shuffleAdLiveData.getValue() != null);
        return main;
    }

    /** Type 7's ringtone offer, watched: the type is unlocked and the time of the unlock kept. */
    static void unlocksSeven(MainActivity main) {
        // The unlock asserted below is of this selected type.
        HomeFragment.selectedTypeId = "7";
        PromoDialogs.showRewardAdDialog(main, "key_choose_ring");
        watch(main);

        // A comma-separated list; the second unlock in the first test appends, giving "7,9".
        assertEquals("7", AdUtils.getUnlockList(main));
        assertEquals("key_choose_ring", AdUtils.getString(main, "last_vip_type"));
        assertTrue(main.getSharedPreferences("user_info", 0).getLong("ring_unlock_time", 0) > 0);
    }

    @Test
    public void ringtoneCategoryUnlocksTheSelectedType() throws Exception {
        MainActivity main = launchServed("MP3_HIGH");
        assertTrue(RewardedInterstitialManager.getInstance().loaded);
        unlocksSeven(main);
        Dialog unlocked = ShadowDialog.getLatestDialog();
        // After the reward, the latest dialog is the unlocked one, with its continue view, still
        // showing.
        assertNotNull(unlocked.findViewById(R.id.llContinue));
        assertTrue(unlocked.isShowing());

        HomeFragment.selectedTypeId = "9";
        PromoDialogs.showRewardAdDialog(main, "key_choose_ring");
        watch(main);
        assertEquals("7,9", AdUtils.getUnlockList(main));
    }

    /** MP3_DEF first: the plain rewarded manager loads, shows after its own one-second post, and unlocks. */
    @Test
    public void defaultChannelUnlocksThroughTheRewardedManager() throws Exception {
        MainActivity main = launchServed("MP3_DEF");
        assertTrue(RewardedAdManager.getInstance().loaded);
        assertTrue(!RewardedInterstitialManager.getInstance().loaded);
        unlocksSeven(main);
        assertTrue(RewardedAdManager.getInstance().loaded); // reloaded on dismiss
    }
}
