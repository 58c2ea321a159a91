/*
 * Downloads a generated zip from a MockWebServer through EnAppRemoteRequest, then checks the
 * file's bytes and the order of the listener events, and that a 404 gives only start and failure.
 * Events records every callback and opens its latch on either final callback, so download() blocks
 * until the transfer ends or ten seconds pass.
 */
package com.obsavel.libenjoynet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obsavel.libenjoynet.listener.DownloadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnAppRemoteRequestTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    /** Writes down the listener's events in order and opens the latch on the last one. */
    static class Events implements DownloadListener {
        /**
         * Synchronized because the callbacks may run on another thread while the test thread reads
         * the list afterwards.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);
        public void onStart() { events.add("start"); }
        public void onProgress(int progress) { events.add("progress " + progress); }
        public void onFinish(File file) { events.add("file " + file.getName()); }
        /**
         * Only this callback and onFailure count down; onFinish(File) comes just before it, so
         * both finish events are recorded when the latch opens.
         */
        public void onFinish(String path) { events.add("path " + path); done.countDown(); }
        public void onFailure(String msg) { events.add("failure"); done.countDown(); }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Sets the net manager's base URL to the server, although download() is given full URLs.
        EnNetManager.INSTANCE.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static byte[] zip(int size) throws Exception {
        byte[] data = new byte[size];
        // Seed 7 makes the content the same on every run; random bytes barely compress, so the zip
        // is somewhat over 3000 bytes and the body arrives in several 1024-byte steps.
        new Random(7).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("song.mp3"));
            zip.write(data);
        }
        return out.toByteArray();
    }

    private Events download(String path, File file) throws Exception {
        Events listener = new Events();
        EnAppRemoteRequest.INSTANCE.download(server.url(path).toString(), file.getPath(), listener,
                Collections.<String, String>emptyMap());
        // Waits for onFinish(path) or onFailure; a timeout fails the test.
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        return listener;
    }

    @Test
    public void downloadWritesTheZipWithProgressAndFinishThenFailsOn404() throws Exception {
        byte[] zip = zip(3000);
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        server.enqueue(new MockResponse().setResponseCode(404));

        File file = new File(tmp.getRoot(), "music_3.zip");
        Events ok = download("/ring/music_3.zip", file);
        assertArrayEquals(zip, Files.readAllBytes(file.toPath()));
        List<String> events = ok.events;
        assertEquals("start", events.get(0));
        // Progress is the integer percent of bytes read; the first 1024 bytes of a body of about
        // 3100 bytes report 1024 * 100 / 3100 = 33.
        assertTrue(events.contains("progress " + (1024 * 100 / zip.length)));
        // The last three events are progress 100, then the File callback, then the path callback.
        assertEquals("progress 100", events.get(events.size() - 3));
        assertEquals("file music_3.zip", events.get(events.size() - 2));
        assertEquals("path " + file.getPath(), events.get(events.size() - 1));
        assertEquals("/ring/music_3.zip", server.takeRequest().getPath());

        Events missing = download("/ring/none.zip", new File(tmp.getRoot(), "none.zip"));
        // A 404 reports no progress: only start, then failure.
        assertEquals(List.of("start", "failure"), missing.events);
    }
}
