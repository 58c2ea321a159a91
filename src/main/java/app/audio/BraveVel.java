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
    public final AudioWaveForm generateWaveForm(
            Context context,
            String str,
            long j,
            int i,
            long j2,
            WaveFormCallback waveFormCallback,
            boolean z,
            int i2,
            int i3) {
        // j3 is the span between the two times; when it is 40000 or less, 30 samples per second
        // are read instead of 1.
        long j3 = j - j2;
        int i4 = j3 <= 40000 ? 30 : 1;
        File file = context.getExternalCacheDir();
        String url = file != null ? file.getAbsolutePath() : null;
        Ref.IntRef resultHolder = new Ref.IntRef();
        resultHolder.element = i;
        // A width of 0 means the screen width in pixels is used.
        if (i == 0) {
            resultHolder.element = context.getResources().getDisplayMetrics().widthPixels;
        }
        WaveFormListener listener =
                new WaveFormListener(
                        j2, i4, j, z, resultHolder, i3, i2, j3, context, waveFormCallback);
        return new AudioWaveForm(context, str, url, false, listener);
    }

    public final int calculateTotalDuration(java.util.ArrayList<MusicEntity> arrayList) {
        if (arrayList == null) {
            return 0;
        }
        java.util.Iterator<MusicEntity> it = arrayList.iterator();
        int trimEndTime = 0;
        while (it.hasNext()) {
            MusicEntity musicEntity = it.next();
            musicEntity.gVideoStartTime = trimEndTime;
            // Each clip's timeline span is its trimmed length divided by its speed. For example, a
            // trim from 1000 to 5000 at speed 2.0 advances the position by 2000. Each clip starts
            // where the previous one ended, and start and end times are written back into the
            // entities.
            trimEndTime += (int) ((musicEntity.trimEndTime - musicEntity.trimStartTime) / musicEntity.speed);
            musicEntity.gVideoEndTime = trimEndTime;
        }
        return trimEndTime;
    }

    public final String mergeAudioTracks(
            long j,
            java.util.ArrayList<MusicEntity> arrayList,
            String str,
            int i,
            long j2) {
        String str2 =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/mp3.videomp3cutter.ringtonemaker.recorder/files";
        File file = new File(str2);
        // The directory is created only when the path is neither an existing file nor a directory;
        // a failed mkdirs is not checked.
        if (!(file.exists() || file.isDirectory())) {
            new File(str2).mkdirs();
        }
        String str3 = str2 + "/tmp";
        File file2 = new File(str3);
        if (!file2.exists()) {
                file2.mkdirs();
        }
        AudioMergeTaskDescriptor mergeTaskDescriptor =
                new AudioMergeTaskDescriptor(str, j, str3);
        java.util.ArrayList<AVClipItem> arrayList2 = new java.util.ArrayList<>();
        int size = arrayList != null ? arrayList.size() : 0;
        int i2 = 0;
        while (i2 < size) {
            Object obj =
                    arrayList != null ? arrayList.get(i2) : null;
            MusicEntity musicEntity = (MusicEntity) obj;
            if (!musicEntity.isDelete) {
                String str4 = "";
                String str5 = musicEntity.srcPath;
                // Prefer the source file when it still exists, otherwise fall back to the destination path
                boolean srcExists = false;
                if (str5 != null && !(str5.length() == 0)) {
                    File file3 = new File(str5);
                    srcExists = file3.exists() && file3.isFile();
                }
                // When srcPath exists, the original file is used; otherwise dstPath is used, and a
                // null path becomes an empty string.
                String str8 = srcExists ? musicEntity.srcPath : musicEntity.dstPath;
                if (str8 == null) {
                    str8 = str4;
                }
                AVClipItem settings =
                        new AVClipItem(str8, musicEntity.musicDuration, 0);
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

                arrayList2.add(settings);
            }
            i2++;
        }
        // A list with no clips is passed as null, not as an empty list.
        mergeTaskDescriptor.addAudioTrack(arrayList2.size() > 0 ? arrayList2 : null);
        mergeTaskDescriptor.normalWaveProtect();
        mergeTaskDescriptor.setAudioOutputQuality(i, 2, j2);

        new StringBuilder().append("MergeDurationMs =").append(j).append("ms sampleRate:").append(i)
                .append(" bitrate:").append(j2);

        VideoMuxer muxer = VideoMuxer.getInstance();
        muxer.reset();
        muxer.nativeAudioMerge(mergeTaskDescriptor);
        try {
            // A fixed pause after starting the native merge; the output path is returned without
            // checking that the merge finished.
            Thread.sleep(500L);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
        return str;
    }

    // Fills in default values for the arguments whose bits are set in the mask i4
    public static AudioWaveForm createWaveForm(BraveVel braveVel, Context context, String str, long j, int i, long j2, WaveFormCallback waveFormCallback, boolean z, int i2, int i3, int i4) {
        // Mask bits 16, 32, 64 and 256 give defaults of start 0, no callback, bars on and level 3;
        // the other bits are ignored.
        long j3 = (i4 & 16) != 0 ? 0L : j2;
        waveFormCallback = (i4 & 32) != 0 ? null : waveFormCallback;
        boolean z2 = (i4 & 64) != 0 ? true : z;
        i3 = (i4 & 256) != 0 ? 3 : i3;
        return braveVel.generateWaveForm(context, str, j, i, j3, waveFormCallback, z2, i2, i3);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static io.reactivex.disposables.Disposable mergeListener;
    public static final BraveVel INSTANCE = new BraveVel();

    public interface WaveFormCallback {
        void onWaveFormReady(java.util.ArrayList<TimePoint> arrayList, WaveformRenderer waveformRenderer);
    }

}
