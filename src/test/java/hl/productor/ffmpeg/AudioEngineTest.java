package hl.productor.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FFmpeg front end over the native replacement, on tones the test writes as WAV. */
@RunWith(RobolectricTestRunner.class)
public class AudioEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Mono 16-bit 8 kHz WAV: one 440 Hz tone segment per amplitude, one second each. */
    static File tone(File file, double... amplitudes) throws Exception {
        int rate = 8000, n = rate * amplitudes.length;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + n * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(n * 2));
            for (int i = 0; i < n; i++) {
                double v = amplitudes[i / rate] * Math.sin(2 * Math.PI * 440 * i / rate);
                out.writeShort(Short.reverseBytes((short) (v * 32767)));
            }
        }
        return file;
    }

    @Test
    public void waveformPeaksFollowTheInput() throws Exception {
        File wav = tone(new File(context.getFilesDir(), "loud-quiet.wav"), 0.8, 0.1);
        short[][] seconds = new short[2][30];
        int[] counts = new int[3];
        CountDownLatch done = new CountDownLatch(1);
        new AudioWaveForm(context, wav.getPath(), context.getCacheDir().getPath(), false,
                new AudioWaveForm.OnAudioWaveFormListener() {
                    public void onInited(AudioWaveForm waveForm) {
                        waveForm.seek(0, 30);
                        for (int i = 0; i < 3; i++) {
                            counts[i] = waveForm.getSampleData(i < 2 ? seconds[i] : new short[30], 30);
                        }
                        done.countDown();
                    }

                    public void onBeatsInited(AudioWaveForm waveForm) {}

                    public void onAudioWaveExit(AudioWaveForm waveForm) {}
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(30, counts[0]);
        assertEquals(30, counts[1]);
        assertEquals(0, counts[2]);
        for (int i = 1; i < 29; i++) {
            assertEquals(0.8, seconds[0][i] / 32767.0, 0.05);
            assertEquals(0.1, seconds[1][i] / 32767.0, 0.05);
        }
    }

    private final VideoMuxer muxer = VideoMuxer.getInstance();

    /** A clip as BraveVel.mergeAudioTracks sets it up. */
    private static AVClipItem clip(File file, long durationMs, long start, long end, long trimStart, long trimEnd) {
        return new AVClipItem(file.getPath(), durationMs, AVClipItem.kAudio).setTimeLine(start, end)
                .setTrim(true, trimStart, trimEnd).setVolume(1f, false).setLoop(false).setSpeed(1f)
                .setFadeInOut(0, 0);
    }

    private AudioMergeTaskDescriptor task(File out, long durationMs, AVClipItem... clips) {
        return new AudioMergeTaskDescriptor(out.getPath(), durationMs, context.getCacheDir().getPath())
                .addAudioTrack(new ArrayList<>(Arrays.asList(clips)));
    }

    private static double peak(ByteBuffer pcm, int fromFrame, int toFrame) {
        int max = 0;
        for (int i = fromFrame * 2; i < toFrame * 2; i++) max = Math.max(max, Math.abs(pcm.getShort(i * 2)));
        return max / 32767.0;
    }

    @Test
    public void durationIsProbedAndUnreadableFilesGiveMinusOne() throws Exception {
        File wav = tone(new File(context.getFilesDir(), "two-seconds.wav"), 0.5, 0.5);
        File junk = new File(context.getFilesDir(), "junk.mp3");
        Files.write(junk.toPath(), "not audio at all".getBytes());
        assertEquals(2000, AVTools.getAVDuration(wav.getPath()));
        assertEquals(-1, AVTools.getAVDuration(junk.getPath()));
        assertEquals(-1, AVTools.getAVDuration(new File(context.getFilesDir(), "missing.mp3").getPath()));
    }

    /** A picker's provider: serves the files of the app's files dir by name. */
    public static class FilesProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contentUrisAreReadThroughScopedStorage() throws Exception {
        tone(new File(context.getFilesDir(), "picked.wav"), 0.5, 0.5, 0.5);
        Robolectric.setupContentProvider(FilesProvider.class, "test.files");
        assertEquals(3000, AVTools.getAVDuration("content://test.files/picked.wav"));
    }

    @Test
    public void trimExportsTheChosenRangeInTheRequestedFormat() throws Exception {
        File src = tone(new File(context.getFilesDir(), "loud-quiet.wav"), 0.8, 0.1);
        File out = new File(context.getFilesDir(), "trimmed.wav");
        muxer.reset();
        muxer.nativeAudioMerge(task(out, 1000, clip(src, 2000, 0, 1000, 500, 1500))
                .normalWaveProtect().setAudioOutputQuality(22050, 2, 128000));
        assertEquals(1000, muxer.nativeGetTranscodingRunningInfo());
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, wav.getShort(22));
        assertEquals(22050, wav.getInt(24));
        ByteBuffer pcm = ByteBuffer.wrap(Arrays.copyOfRange(wav.array(), 44, wav.capacity())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(22050, pcm.capacity() / 4, 30);
        assertEquals(0.8, peak(pcm, 1000, 10000), 0.05);
        assertEquals(0.1, peak(pcm, 12000, 21000), 0.05);
    }

    @Test
    public void twoClipsMergeOneAfterTheOther() throws Exception {
        File a = tone(new File(context.getFilesDir(), "a.wav"), 0.5, 0.5);
        File b = tone(new File(context.getFilesDir(), "b.wav"), 0.5, 0.5);
        File out = new File(context.getFilesDir(), "merged.m4a");
        muxer.reset();
        muxer.nativeAudioMerge(task(out, 3000, clip(a, 2000, 0, 2000, 0, 2000), clip(b, 2000, 2000, 3000, 0, 1000))
                .normalWaveProtect().setAudioOutputQuality(44100, 2, 128000));
        byte[] head = new byte[8];
        try (RandomAccessFile f = new RandomAccessFile(out, "r")) {
            f.readFully(head);
        }
        assertEquals("ftyp", new String(head, 4, 4));
        assertEquals(3000, AVTools.getAVDuration(out.getPath()), 50);
    }

    @Test
    public void progressRisesWhileExportingAndBackAbortsIt() throws Exception {
        File src = tone(new File(context.getFilesDir(), "loop.wav"), 0.5);
        File out = new File(context.getFilesDir(), "long.mp3");
        AVClipItem looped = clip(src, 1000, 0, 3600000, 0, 1000).setLoop(true);
        muxer.reset();
        Thread job = new Thread(() -> muxer.nativeAudioMerge(task(out, 3600000, looped).setAudioOutputQuality(44100, 2, 128000)));
        job.start();
        int first = 0, later = 0;
        for (long until = System.currentTimeMillis() + 20000; later <= first && System.currentTimeMillis() < until; Thread.sleep(10)) {
            int progress = muxer.nativeGetTranscodingRunningInfo();
            if (first == 0) first = progress; else later = progress;
        }
        assertTrue(first > 0 && later > first);
        muxer.nativeAbortTranscodingRunningInfo();
        job.join(5000);
        assertFalse(job.isAlive());
        assertTrue(muxer.nativeGetTranscodingRunningInfo() < 0);
    }

    @Test
    public void unreadableInputFailsTheExport() throws Exception {
        File junk = new File(context.getFilesDir(), "junk.wav");
        Files.write(junk.toPath(), "not audio at all".getBytes());
        muxer.reset();
        muxer.nativeAudioMerge(task(new File(context.getFilesDir(), "out.mp3"), 1000, clip(junk, 1000, 0, 1000, 0, 1000))
                .setAudioOutputQuality(44100, 2, 128000));
        assertTrue(muxer.nativeGetTranscodingRunningInfo() < 0);
    }
}
