/*
 * Runs BraveVel's waveform and export jobs on short WAV tones and checks the results: waveform
 * peaks and times, the WAV header and sample levels, the MP4 box and duration, and the progress
 * values VideoMuxer reports during an export, after an abort and after a failure.
 */
package app.audio;

import static hl.productor.ffmpeg.AVToolsTest.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.editor.timeline.MusicEntity;
import app.editor.timeline.TimePoint;

import hl.productor.ffmpeg.AVTools;
import hl.productor.ffmpeg.VideoMuxer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The edit jobs through BraveVel and the FFmpeg front end over the native replacement, on tones the test writes as WAV. */
@RunWith(RobolectricTestRunner.class)
public class BraveVelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The muxer's progress value holds the finished duration after a successful export (1000 after
     * a 1000 ms trim), and a negative value after an abort or a failure.
     */
    private final VideoMuxer muxer = VideoMuxer.getInstance();

    /** A clip of the edit screens: the whole source, trimmed, no fades. */
    private static MusicEntity entity(File file, int durationMs, int trimStart, int trimEnd) {
        // Only the source and trim fields are set; every other field keeps its default.
        MusicEntity entity = new MusicEntity();
        entity.srcPath = file.getPath();
        entity.musicDuration = durationMs;
        entity.trimStartTime = trimStart;
        entity.trimEndTime = trimEnd;
        entity.kMusicFadeInDurationMs = 0;
        entity.kMusicFadeOutDurationMs = 0;
        return entity;
    }

    private static ArrayList<MusicEntity> timeline(MusicEntity... entities) {
        ArrayList<MusicEntity> list = new ArrayList<>(Arrays.asList(entities));
        // Called for its effect on the list; twoClipsMergeOneAfterTheOther also uses its return
        // value as the total, 2000 + 1000 = 3000 ms.
        BraveVel.INSTANCE.calculateTotalDuration(list);
        return list;
    }

    /**
     * The PCM is 16-bit stereo, so short i sits at byte i*2 and frame f covers shorts 2f and 2f+1;
     * the result is the largest magnitude over 32767.
     */
    private static double peak(ByteBuffer pcm, int fromFrame, int toFrame) {
        int max = 0;
        for (int i = fromFrame * 2; i < toFrame * 2; i++) max = Math.max(max, Math.abs(pcm.getShort(i * 2)));
        return max / 32767.0;
    }

    @Test
    public void waveformPeaksFollowTheInput() throws Exception {
        File wav = tone(new File(context.getFilesDir(), "loud-quiet.wav"), 0.8, 0.1);
        List<TimePoint> points = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        BraveVel.INSTANCE.generateWaveForm(context, wav.getPath(), 2000, 0, 0, (list, renderer) -> {
            points.addAll(list);
            done.countDown();
        }, false, 1, 3);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // 2000 ms is split into 60 points of about 33 ms each, so point 45 falls at 45 × 2000 / 60
        // = 1500 ms; the loop checks points 1 to 28 and 31 to 58, away from the ends and the
        // loud-to-quiet change.
        assertEquals(60, points.size());
        for (int i = 1; i < 29; i++) {
            assertEquals(0.8, points.get(i).originalHeight / 32767.0, 0.05);
            assertEquals(0.1, points.get(30 + i).originalHeight / 32767.0, 0.05);
        }
        assertEquals(1500, points.get(45).time);
    }

    @Test
    public void trimExportsTheChosenRangeInTheRequestedFormat() throws Exception {
        File src = tone(new File(context.getFilesDir(), "loud-quiet.wav"), 0.8, 0.1);
        File out = new File(context.getFilesDir(), "trimmed.wav");
        // A trim from 500 to 1500 ms gives one second of output, half loud and half quiet, at
        // 22050 Hz.
        BraveVel.INSTANCE.mergeAudioTracks(1000, timeline(entity(src, 2000, 500, 1500)), out.getPath(), 22050, 128000);
        assertEquals(1000, muxer.nativeGetTranscodingRunningInfo());
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // In the 44-byte WAV header, offset 22 holds the channel count and offset 24 the sample
        // rate; PCM data starts at byte 44.
        assertEquals(2, wav.getShort(22));
        assertEquals(22050, wav.getInt(24));
        ByteBuffer pcm = ByteBuffer.wrap(Arrays.copyOfRange(wav.array(), 44, wav.capacity())).order(ByteOrder.LITTLE_ENDIAN);
        // Each stereo 16-bit frame is 4 bytes, so one second is about 22050 frames, with up to 30
        // frames allowed either way.
        assertEquals(22050, pcm.capacity() / 4, 30);
        // The loud half ends near frame 11025, so frames 1000 to 10000 and 12000 to 21000 stay
        // clear of the change.
        assertEquals(0.8, peak(pcm, 1000, 10000), 0.05);
        assertEquals(0.1, peak(pcm, 12000, 21000), 0.05);
    }

    @Test
    public void twoClipsMergeOneAfterTheOther() throws Exception {
        File a = tone(new File(context.getFilesDir(), "a.wav"), 0.5, 0.5);
        File b = tone(new File(context.getFilesDir(), "b.wav"), 0.5, 0.5);
        File out = new File(context.getFilesDir(), "merged.m4a");
        ArrayList<MusicEntity> clips = timeline(entity(a, 2000, 0, 2000), entity(b, 2000, 0, 1000));
        BraveVel.INSTANCE.mergeAudioTracks(BraveVel.INSTANCE.calculateTotalDuration(clips), clips, out.getPath(), 44100, 128000);
        byte[] head = new byte[8];
        try (RandomAccessFile f = new RandomAccessFile(out, "r")) {
            f.readFully(head);
        }
        // An .m4a output is an MP4 file, whose bytes 4 to 7 name the ftyp box.
        assertEquals("ftyp", new String(head, 4, 4));
        // 2000 ms of the first clip plus 1000 ms of the second gives 3000 ms, with 50 ms allowed.
        assertEquals(3000, AVTools.getAVDuration(out.getPath()), 50);
    }

    @Test
    public void progressRisesWhileExportingAndBackAbortsIt() throws Exception {
        File src = tone(new File(context.getFilesDir(), "loop.wav"), 0.5);
        File out = new File(context.getFilesDir(), "long.mp3");
        MusicEntity looped = entity(src, 1000, 0, 1000);
        looped.loop = true;
        // Looping a one-second tone to an end of 3600000 ms keeps the export running long enough
        // to sample its progress and abort it.
        looped.gVideoEndTime = 3600000;
        Thread job = new Thread(() -> BraveVel.INSTANCE.mergeAudioTracks(3600000, new ArrayList<>(Arrays.asList(looped)),
                out.getPath(), 44100, 128000));
        job.start();
        int first = 0, later = 0;
        // Polls every 10 ms for up to 20 s until two readings show positive, rising progress.
        for (long until = System.currentTimeMillis() + 20000; !(first > 0 && later > first) && System.currentTimeMillis() < until; Thread.sleep(10)) {
            int progress = muxer.nativeGetTranscodingRunningInfo();
            if (first <= 0) first = progress; else later = progress;
        }
        assertTrue(first > 0 && later > first);
        // Aborting must end the job thread within 5 s and leave the progress value negative.
        muxer.nativeAbortTranscodingRunningInfo();
        job.join(5000);
        assertFalse(job.isAlive());
        assertTrue(muxer.nativeGetTranscodingRunningInfo() < 0);
    }

    @Test
    public void unreadableInputFailsTheExport() throws Exception {
        File junk = new File(context.getFilesDir(), "junk.wav");
        // Plain text bytes that cannot be read as audio.
        Files.write(junk.toPath(), "not audio at all".getBytes());
        BraveVel.INSTANCE.mergeAudioTracks(1000, timeline(entity(junk, 1000, 0, 1000)),
                new File(context.getFilesDir(), "out.mp3").getPath(), 44100, 128000);
        assertTrue(muxer.nativeGetTranscodingRunningInfo() < 0);
    }
}
