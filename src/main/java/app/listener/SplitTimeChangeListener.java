/*
 * Listener on the split timeline view. When the user finishes moving an item, the list the view
 * hands over is passed straight to the activity's decodeMusicList, so the activity decodes the
 * list as the view reports it after the move.
 */
package app.listener;

import com.dradelor.views.wavegroup.MusicSplitTimeView;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import java.util.ArrayList;

import app.editor.timeline.MusicEntity;

public final class SplitTimeChangeListener implements MusicSplitTimeView.OnMoveItemListener {
    public final SplitAudioActivity activity;

    public SplitTimeChangeListener(SplitAudioActivity splitAudioActivity) {
        this.activity = splitAudioActivity;
    }

    @Override
    public void onMoveEnd(ArrayList<MusicEntity> arrayList) {
        this.activity.decodeMusicList(arrayList);
    }
}
