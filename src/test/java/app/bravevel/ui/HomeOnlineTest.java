/*
 * Makes three 3-second tones with ffmpeg, two in a Calm folder and one in Pop, and serves them
 * with a ContentServer on a free loopback port. Its base URL goes into the content.baseUrl system
 * property. Each test then launches the app and drives the home page's online list: play,
 * download, set as ringtone or notification through a recording media provider, the unlock by
 * rewarded ad, category switching, favourites across a relaunch, and the server being down. The
 * folder and server are static and shared by all tests. The last test stops the server and
 * restarts it on the same port.
 */
package app.bravevel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.reward.AdChannelManager;
import app.choose.AudioStore;
import app.databinding.FragmentHomeBinding;
import app.download.MusicDownloader;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import app.util.AdUtils;

import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.act.AppStartTest;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The home page's online part against the content server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HomeOnlineTest {
    /**
     * As a class rule the folder exists before startServer runs and is kept until every test has
     * finished.
     */
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static File folder;
    static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        folder = tmp.getRoot();
        // Two folders give two categories, and Calm's two files give the first category's two
        // tracks that the tests wait for.
        for (String track : new String[] {"Calm/bell.mp3", "Calm/chime.m4a", "Pop/beep.wav"}) {
            File file = new File(folder, track);
            file.getParentFile().mkdirs();
            // Requires ffmpeg on the PATH. lavfi's sine source writes a 440 Hz tone, and ffmpeg
            // picks the format from each file's extension.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=440:d=3",
                    file.getPath()).inheritIO().start();
            assertEquals(0, ffmpeg.waitFor());
        }
        // Port 0 lets the system choose a free port, which then appears in getBaseUrl.
        server = ContentServer.start(folder, 0);
        // Set once here, before any test launches the app.
        System.setProperty("content.baseUrl", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** MediaStore's audio table, enough for the insert and flag update that set a system sound. */
    public static class MediaProvider extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The returned id is the list size after the add, so inserts get .../1, .../2, .../3 in
         * order, as the asserts expect.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return Uri.withAppendedPath(uri, "" + rows.size()); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The uri's last segment minus one indexes rows, so .../2 merges into the second
            // insert's values. A segment that is not a number, or is past the end, throws.
            rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).putAll(values);
            return 1;
        }
    }

    @Test
    public void trackPlayedDownloadedAndSetAsRingtoneAndNotification() throws Exception {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        MusicDownloader.downloadDir = null;
        MainActivity main = AppStartTest.launch(true);
        RecyclerView tracks = HomeFragment.instance.getBinding().listLayout.recyclerView;
        // Tracks load asynchronously; await runs the main looper until Calm's two rows are shown.
        AudioStore.await(() -> tracks.getChildCount() == 2);
        View row = tracks.getChildAt(0);
        row.findViewById(R.id.clStart).performClick();
        AudioStore.await(() -> MediaPlayerManager.currentPlayer != null && MediaPlayerManager.currentPlayer.isPlaying());
        // Each track is downloaded into download/music_<id>, and playback uses <id> plus the
        // track's own extension, here 1001.mp3.
        File dir = new File(main.getExternalFilesDir("download"), "music_1001");
        assertEquals(new File(dir, "1001.mp3").getPath(), MediaPlayerManager.currentPlayer.getDataSource());
        // Playing a row opens its function bar and leaves the other row's closed.
        assertEquals(View.VISIBLE, row.findViewById(R.id.llFunctions).getVisibility());
        assertEquals(View.GONE, tracks.getChildAt(1).findViewById(R.id.llFunctions).getVisibility());

        row.findViewById(R.id.llRingTone).performClick();
        // Setting the ringtone copies the track to music.mp3 beside the played file; the bytes
        // must equal the served bell.mp3.
        AudioStore.await(() -> new File(dir, "music.mp3").exists() && !MyApplication.ringDownloadList.isEmpty());
        assertArrayEquals(Files.readAllBytes(new File(folder, "Calm/bell.mp3").toPath()),
                Files.readAllBytes(new File(dir, "music.mp3").toPath()));
        assertEquals(1001, MyApplication.ringDownloadList.get(0).getId());
        // The download list is also saved as JSON under ring_download_list.
        assertTrue(AdUtils.getString(main, "ring_download_list").contains("\"id\":1001"));
        // The ringtone points at the provider's first insert.
        assertEquals(Uri.parse("content://media/external/audio/media/1"),
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));

        // Without the unlock the notification row asks for it: the VIP page, or a rewarded ad once one is loaded.
        row.findViewById(R.id.llNotice).performClick();
        // No rewarded ad is loaded yet, so the click opens the VIP purchase page.
        assertEquals(GoogleVipBuyActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AdChannelManager.getInstance().preloadCurrent();
        // Idling lets the preload finish, so the next click shows the ad dialog instead.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.llNotice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_video_start).performClick();
        // Advancing the looper clock two seconds lets the ad's reward arrive; the current category
        // is then in the unlock list.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeFragment.selectedTypeId, AdUtils.getUnlockList(main));
        row.findViewById(R.id.llNotice).performClick();
        assertEquals(Uri.parse("content://media/external/audio/media/2"),
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION));
        // The second insert is the notification's, and the update set its is_notification flag.
        assertEquals(true, media.rows.get(1).getAsBoolean("is_notification"));

        row.findViewById(R.id.llTrim).performClick();
        Intent trim = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TrimMusicActivity.class.getName(), trim.getComponent().getClassName());
        // Trim gets the downloaded music.mp3 path in the MusicEntity's name, and opening it pauses
        // playback.
        assertEquals(new File(dir, "music.mp3").getPath(), ((MusicEntity) trim.getParcelableExtra("data")).name);
        assertFalse(MediaPlayerManager.currentPlayer.isPlaying());

        // The second track's play moves the bar to it; its notification row downloads the track and sets it.
        View second = tracks.getChildAt(1);
        second.findViewById(R.id.clStart).performClick();
        File dir2 = new File(main.getExternalFilesDir("download"), "music_1002");
        // The wait also covers the first row's bar closing, since playing another track moves the
        // bar.
        AudioStore.await(() -> MediaPlayerManager.currentPlayer != null && MediaPlayerManager.currentPlayer.isPlaying()
                && tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llFunctions).getVisibility() == View.GONE);
        assertEquals(new File(dir2, "1002.m4a").getPath(), MediaPlayerManager.currentPlayer.getDataSource());
        assertEquals(View.VISIBLE, second.findViewById(R.id.llFunctions).getVisibility());
        second.findViewById(R.id.llNotice).performClick();
        AudioStore.await(() -> media.rows.size() == 3);
        // The third insert points at the second track's copy, music.m4a in music_1002, while the
        // ringtone still holds insert 1.
        assertEquals(new File(dir2, "music.m4a").getPath(), media.rows.get(2).getAsString("_data"));
        assertEquals(Uri.parse("content://media/external/audio/media/3"),
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(Uri.parse("content://media/external/audio/media/1"),
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void categoriesAndTheirTracksListed() throws Exception {
        MainActivity main = AppStartTest.launch(true);
        HomeFragment home = HomeFragment.instance;
        RecyclerView types = home.getBinding().content.typeRecyclerView;
        RecyclerView tracks = home.getBinding().listLayout.recyclerView;
        // One category per server folder, Calm first, with Calm's two tracks.
        AudioStore.await(() -> types.getChildCount() == 2 && tracks.getChildCount() == 2);
        assertEquals("Calm", ((TextView) types.getChildAt(0)).getText().toString());
        // Names are shown without their extension.
        assertEquals("bell", ((TextView) tracks.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        types.getChildAt(1).performClick();
        // Pop holds only beep.wav.
        AudioStore.await(() -> tracks.getAdapter().getItemCount() == 1);
    }

    @Test
    public void favouriteSavedAndReadBackAfterARestart() throws Exception {
        MainActivity main = AppStartTest.launch(true);
        RecyclerView tracks = HomeFragment.instance.getBinding().listLayout.recyclerView;
        AudioStore.await(() -> tracks.getChildCount() == 2);
        // Row 1 is chime, id 1002; the click saves the favourite in memory and under
        // ring_collection_list.
        tracks.getChildAt(1).findViewById(R.id.collectIv).performClick();
        assertEquals(1002, MyApplication.ringCollectList.get(0).getId());
        assertTrue(AdUtils.getString(main, "ring_collection_list").contains("\"id\":1002"));

        // Clearing the in-memory list means the relaunch can only mark chime from the saved copy.
        MyApplication.ringCollectList.clear();
        AppStartTest.launch(true);
        RecyclerView again = HomeFragment.instance.getBinding().listLayout.recyclerView;
        AudioStore.await(() -> again.getChildCount() == 2);
        assertFalse(again.getChildAt(0).findViewById(R.id.collectIv).isSelected());
        assertTrue(again.getChildAt(1).findViewById(R.id.collectIv).isSelected());

        // A second favourite, the first taken back: the toggle's ringtone entry lists the one kept, music none.
        // The cached list showed first; its refresh must be in before the toggle, or it would replace the favourites.
        AudioStore.await(() -> HomeFragment.instance.getViewModel().musicsListLiveData.getValue() != null);
        // Bell is marked and chime unmarked, leaving bell as the only favourite.
        again.getChildAt(0).findViewById(R.id.collectIv).performClick();
        again.getChildAt(1).findViewById(R.id.collectIv).performClick();
        FragmentHomeBinding binding = HomeFragment.instance.getBinding();
        View favourites = binding.root.findViewById(R.id.favouritesTv);
        favourites.performClick();
        RecyclerView types = binding.content.typeRecyclerView;
        // The favourites view keeps two category entries; the first lists nothing, so the empty
        // view shows.
        AudioStore.await(() -> types.getChildCount() == 2 && again.getChildCount() == 0);
        assertEquals(View.VISIBLE, binding.listLayout.emptyView.getVisibility());
        types.getChildAt(1).performClick();
        AudioStore.await(() -> again.getChildCount() == 1);
        assertEquals("bell", ((TextView) again.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.GONE, binding.listLayout.emptyView.getVisibility());
        favourites.performClick();
        // A second click on favourites goes back to the online categories with Calm first and its
        // two tracks.
        AudioStore.await(() -> again.getChildCount() == 2 && "Calm".equals(((TextView) types.getChildAt(0)).getText().toString()));
    }

    @Test
    public void serverDownGivesANullReplyAndTheListStaysLoading() throws Exception {
        int port = Integer.parseInt(server.getBaseUrl().replaceAll("\\D+$", "").replaceAll(".*:", ""));
        server.stop();
        try {
            AppStartTest.launch(true);
            List<Object> replies = new ArrayList<>();
            // observeForever records replies with no lifecycle owner; with the server stopped the
            // first reply is null.
            HomeFragment.instance.getViewModel().musicTypeLiveData.observeForever(replies::add);
            AudioStore.await(() -> !replies.isEmpty());
            assertNull(replies.get(0));
            FragmentHomeBinding binding = HomeFragment.instance.getBinding();
            // Only the bottom bar's loader hides; the content loader stays and no categories
            // appear.
            assertEquals(View.GONE, binding.bottomBar.loadingView.getVisibility());
            assertEquals(0, binding.content.typeRecyclerView.getChildCount());
            assertEquals(View.VISIBLE, binding.content.loadingView.getVisibility());
        } finally {
            // Restarting in finally, on the same port, keeps the published base URL valid for
            // later tests even if an assert failed.
            server = ContentServer.start(folder, port);
        }
    }
}
