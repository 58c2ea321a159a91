/*
 * Builds waveform readers for audio clips, lays music clips end to end on a shared timeline, and
 * merges the clips into one audio file through the native muxer. generateWaveForm only creates the
 * AudioWaveForm; the sampling work happens later in WaveFormListener, and createWaveForm fills in
 * default arguments before calling it. calculateTotalDuration writes each clip's gVideoStartTime
 * and gVideoEndTime, and mergeAudioTracks reads those same fields as the clip timeline, so the
 * positions must be computed before a merge. Every merge goes through the one VideoMuxer instance,
 * which is reset first.
 */
package app.audio;

import android.content.Context;
import android.os.Environment;

import app.editor.timeline.MusicEntity;
import app.editor.timeline.TimePoint;

import hl.productor.ffmpeg.AVClipItem;
import hl.productor.ffmpeg.AudioMergeTaskDescriptor;
import hl.productor.ffmpeg.AudioWaveForm;
import hl.productor.ffmpeg.VideoMuxer;

import java.io.File;

import kotlin.jvm.internal.Ref;
import wave.WaveformRenderer;

public final class BraveVel {
    /**
     * Returns at once with the reader. The sampled points reach the caller only through
     * waveFormCallback, which may be null, once WaveFormListener.onInited runs.
     */
    public final AudioWaveForm generateWaveForm(
            Context context,
            String path,
            long endTime,
            int width,
            long startTime,
            WaveFormCallback waveFormCallback,
            boolean needBars,
            int level,
            int barDivisor) {
        // duration is the span between the two times; at 40000 or less, 30 samples per second
        // are read instead of 1.
        long duration = endTime - startTime;
        // For example, start 0 and end 30000 give a duration of 30000 and 30 samples, while end
        // 60000 gives 1. A negative duration, with end before start, also takes the 30 branch.
        int sampleCount = duration <= 40000 ? 30 : 1;
        File file = context.getExternalCacheDir();
        // The external cache directory can be null when storage is unavailable, and then null is
        // passed on as the directory.
        String url = file != null ? file.getAbsolutePath() : null;
        // The width goes into a mutable holder that the listener keeps. A width of 0 means the
        // full screen width in pixels, which the listener divides by barDivisor when it sizes the
        // bars.
        Ref.IntRef resultHolder = new Ref.IntRef();
        resultHolder.element = width;
        if (width == 0) {
            resultHolder.element = context.getResources().getDisplayMetrics().widthPixels;
        }
        WaveFormListener listener =
                new WaveFormListener(
                        startTime, sampleCount, endTime, needBars, resultHolder, barDivisor, level, duration, context, waveFormCallback);
        return new AudioWaveForm(context, path, url, false, listener);
    }

    /**
     * Places the clips back to back in list order and returns the total length. A null or empty
     * list gives 0. Each clip's entity is changed in place.
     */
    public final int calculateTotalDuration(java.util.ArrayList<MusicEntity> arrayList) {
        if (arrayList == null) {
            return 0;
        }
        java.util.Iterator<MusicEntity> it = arrayList.iterator();
        int trimEndTime = 0;
        while (it.hasNext()) {
            MusicEntity musicEntity = it.next();
            musicEntity.gVideoStartTime = trimEndTime;
            // A clip's timeline length is its trimmed span divided by its speed, truncated to int.
            // For example, a trim of 0–10000 at speed 2 adds 5000, so the next clip starts at
            // 5000.
            trimEndTime += (int) ((musicEntity.trimEndTime - musicEntity.trimStartTime) / musicEntity.speed);
            musicEntity.gVideoEndTime = trimEndTime;
        }
        return trimEndTime;
    }

    public final String mergeAudioTracks(
            long durationMs,
            java.util.ArrayList<MusicEntity> musicList,
            String outputPath,
            int sampleRate,
            long bitRate) {
        // The working folder is a fixed path under external storage. Its tmp subfolder is handed
        // to the merge descriptor as scratch space.
        String filesDir =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/mp3.videomp3cutter.ringtonemaker.recorder/files";
        File file = new File(filesDir);
        // The folder is created only when the path neither exists nor is a directory. The result
        // of mkdirs is not checked.
        if (!(file.exists() || file.isDirectory())) {
            new File(filesDir).mkdirs();
        }
        String tmpDir = filesDir + "/tmp";
        File file2 = new File(tmpDir);
        if (!file2.exists()) {
                file2.mkdirs();
        }
        AudioMergeTaskDescriptor mergeTaskDescriptor =
                new AudioMergeTaskDescriptor(outputPath, durationMs, tmpDir);
        java.util.ArrayList<AVClipItem> clipItems = new java.util.ArrayList<>();
        // A null list gives size 0, so no clips are added and the track below is null.
        int size = musicList != null ? musicList.size() : 0;
        int index = 0;
        while (index < size) {
            MusicEntity musicEntity =
                    musicList != null ? musicList.get(index) : null;
            // Clips marked deleted are skipped. A null element in a non-null list throws here.
            if (!musicEntity.isDelete) {
                String srcPath = musicEntity.srcPath;
                // Prefer the source file when it still exists, otherwise fall back to the destination path
                boolean srcExists = false;
                if (srcPath != null && !(srcPath.length() == 0)) {
                    File file3 = new File(srcPath);
                    srcExists = file3.exists() && file3.isFile();
                }
                String clipPath = srcExists ? musicEntity.srcPath : musicEntity.dstPath;
                // When the source file is missing and dstPath is also null, the clip gets an empty
                // path.
                if (clipPath == null) {
                    clipPath = "";
                }
                AVClipItem settings =
                        new AVClipItem(clipPath, musicEntity.musicDuration, 0);
                // The timeline comes from the positions set by calculateTotalDuration. Volume is
                // kept as a percentage, so 100 becomes 1.0f and 50 becomes 0.5f.
                settings.setTimeLine(musicEntity.gVideoStartTime, musicEntity.gVideoEndTime)
                        .setTrim(
                                true,
                                musicEntity.trimStartTime,
                                musicEntity.trimEndTime)
                        .setVolume(musicEntity.volume / 100.0f, false)
                        .setLoop(musicEntity.loop)
                        .setSpeed(musicEntity.speed);
                settings.setFadeInOut(musicEntity.kMusicFadeInDurationMs, musicEntity.kMusicFadeOutDurationMs);

                new StringBuilder().append("avItem").append(settings);

                clipItems.add(settings);
            }
            index++;
        }
        // An empty clip list is passed as null rather than as an empty list.
        mergeTaskDescriptor.addAudioTrack(clipItems.size() > 0 ? clipItems : null);
        mergeTaskDescriptor.normalWaveProtect();
        mergeTaskDescriptor.setAudioOutputQuality(sampleRate, 2, bitRate);

        new StringBuilder().append("MergeDurationMs =").append(durationMs).append("ms sampleRate:").append(sampleRate)
                .append(" bitrate:").append(bitRate);

        VideoMuxer muxer = VideoMuxer.getInstance();
        // Reset clears the shared muxer before this job's descriptor is handed to it.
        muxer.reset();
        muxer.nativeAudioMerge(mergeTaskDescriptor);
        // Waits 500 ms before returning. Any throwable from the sleep, including an interruption,
        // is rethrown unchecked.
        try {
            Thread.sleep(500L);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
        // The result is the outputPath passed in. Nothing here checks that the file was written.
        return outputPath;
    }

    // Fills in default values for the arguments whose bits are set in the mask
    public static AudioWaveForm createWaveForm(BraveVel braveVel, Context context, String path, long endTime, int width, long startTime, WaveFormCallback waveFormCallback, boolean needBars, int level, int barDivisor, int mask) {
        // Mask bits 16, 32, 64 and 256 give defaults of start 0, no callback, bars on and bar
        // divisor 3; the other bits are ignored.
        long start = (mask & 16) != 0 ? 0L : startTime;
        waveFormCallback = (mask & 32) != 0 ? null : waveFormCallback;
        boolean withBars = (mask & 64) != 0 ? true : needBars;
        barDivisor = (mask & 256) != 0 ? 3 : barDivisor;
        // endTime, width and level are always passed through unchanged, whatever the mask.
        return braveVel.generateWaveForm(context, path, endTime, width, start, waveFormCallback, withBars, level, barDivisor);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged. The
        // declared return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    public static io.reactivex.disposables.Disposable mergeListener;
    /**
     * The shared instance. All state in this class is held in static fields.
     */
    public static final BraveVel INSTANCE = new BraveVel();

    /**
     * Receives the time-stamped points together with a renderer whose bars have been computed only
     * when needBars was set.
     */
    public interface WaveFormCallback {
        void onWaveFormReady(java.util.ArrayList<TimePoint> arrayList, WaveformRenderer waveformRenderer);
    }

}
