package app.bravevel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.mp3editor.act.AppStartTest;
import com.obsavel.mp3editor.act.MainActivity;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The home page's online part against the content server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HomeOnlineTest {
    static File folder;
    static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        folder = Files.createTempDirectory("content").toFile();
        for (String track : new String[] {"Calm/bell.mp3", "Calm/chime.m4a", "Pop/beep.wav"}) {
            File file = new File(folder, track);
            file.getParentFile().mkdirs();
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=f=440:d=3",
                    file.getPath()).inheritIO().start();
            assertEquals(0, ffmpeg.waitFor());
        }
        server = ContentServer.start(folder, 0);
        System.setProperty("content.baseUrl", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void categoriesAndTheirTracksListed() throws Exception {
        MainActivity main = AppStartTest.launch(true);
        HomeFragment home = HomeFragment.instance;
        RecyclerView types = home.getBinding().content.typeRecyclerView;
        RecyclerView tracks = home.getBinding().listLayout.recyclerView;
        await(() -> types.getChildCount() == 2 && tracks.getChildCount() == 2);
        assertEquals("Calm", ((TextView) types.getChildAt(0)).getText().toString());
        assertEquals("bell", ((TextView) tracks.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        types.getChildAt(1).performClick();
        await(() -> tracks.getAdapter().getItemCount() == 1);
    }
}
