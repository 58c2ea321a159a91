/*
 * Keeps the playhead label in step with manual seeks on the insert timeline and pauses playback
 * whenever the user seeks.
 */
package app.listener;

import android.text.format.DateUtils;

import com.dradelor.views.InsertAudioSeekBar;
import com.obsavel.mp3editor.act.InsertAudioActivity;

public final class InsertAudioSeekBarListener implements InsertAudioSeekBar.OnSeekListener {
    public final InsertAudioActivity activity;

    public InsertAudioSeekBarListener(InsertAudioActivity insertAudioActivity) {
        this.activity = insertAudioActivity;
    }

    @Override
    public void onSeek(float progressPercent, int renderTimePos, int totalDuration) {
        new StringBuilder().append("progressPercent:").append(progressPercent).append(" renderTimePos:").append(renderTimePos)
                .append(" totalTime:").append(totalDuration);
        // renderTimePos is in milliseconds, and integer division drops the fraction, so 61999
        // shows as 01:01.
        this.activity.getBinding().playTimeTv.setText(DateUtils.formatElapsedTime((long) renderTimePos / 1000));
        InsertAudioActivity.updateCurrentItemLabel(this.activity);
        this.activity.pausePlayback();
    }
}
