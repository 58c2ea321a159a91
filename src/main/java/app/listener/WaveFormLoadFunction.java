/*
 * RxJava mapping step that shows the trim activity's waveform. It reuses the activity's existing
 * AudioWaveForm when there is one; otherwise it creates one whose WaveFormInitListener gets the
 * same index, rate and start values. The input is passed through unchanged.
 */
package app.listener;

import android.os.Build;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import hl.productor.ffmpeg.AudioWaveForm;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref;

public final class WaveFormLoadFunction implements Function {

    public final TrimMusicActivity activity;
    public final int waveIndex;
    /**
     * The IntRef is read when apply runs, so a rate changed after construction is the one used;
     * for example, if element goes from 1 to 2 first, showWaveForm receives 2.
     */
    public final Ref.IntRef rate;
    public final int startShow;
    public final String uriStr;
    public final String filePath;
    public final String fileName;

    public WaveFormLoadFunction(
            TrimMusicActivity activity,
            int waveIndex,
            Ref.IntRef rate,
            int startShow,
            String uriStr,
            String filePath,
            String fileName
    ) {
        this.activity = activity;
        this.waveIndex = waveIndex;
        this.rate = rate;
        this.startShow = startShow;
        this.uriStr = uriStr;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public final Object apply(Object t) {
        TrimMusicActivity activity = this.activity;
        int waveIndex = this.waveIndex;
        Ref.IntRef rate = this.rate;
        int startShow = this.startShow;
        String uriStr = this.uriStr;
        String filePath = this.filePath;
        String fileName = this.fileName;

        Integer it = (Integer) t;

        AudioWaveForm audioWaveForm = activity.audioWaveForm;
        if (audioWaveForm != null) {
            activity.showWaveForm(audioWaveForm, waveIndex, rate.element, startShow);
        } else {
            // Below API level 29 the plain file path is loaded; from 29 on the uri string is used.
            String path = Build.VERSION.SDK_INT < 29 ? filePath : uriStr;

            AudioWaveForm audioWaveForm2 = new AudioWaveForm(activity, path, fileName, false,
                    new WaveFormInitListener(activity, waveIndex, rate, startShow));
            // Storing the new object makes the next apply take the reuse branch.
            activity.audioWaveForm = audioWaveForm2;
        }

        return it;
    }
}
