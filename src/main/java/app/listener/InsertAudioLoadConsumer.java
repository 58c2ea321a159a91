package app.listener;

import android.widget.Toast;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Result of loading a file into the insert timeline (InsertAudioFunction): the list and the time
 * labels follow a placed clip; -1 tells why nothing was placed, and a screen with nothing loaded
 * closes.
 */
public final class InsertAudioLoadConsumer implements Consumer<Object> {
    public final Ref.BooleanRef isUnSupported;
    public final InsertAudioActivity activity;
    public final Ref.IntRef totalTime;

    public InsertAudioLoadConsumer(Ref.BooleanRef isUnSupported, InsertAudioActivity activity, Ref.IntRef totalTime) {
        this.isUnSupported = isUnSupported;
        this.activity = activity;
        this.totalTime = totalTime;
    }

    @Override
    public void accept(Object result) {
        MediaFileUtils.consume("next total:" + totalTime.element);
        // Only a MusicEntity counts as placed. Any other result, -1 included, leads to the message
        // and possibly closing the screen.
        if (result instanceof MusicEntity) {
            activity.adapter.notifyDataSetChanged();
            InsertAudioActivity.updateTimeLabel(activity);
            InsertAudioActivity.updateCurrentItemLabel(activity);
            return;
        }
        // isUnSupported is read when the result arrives, so the loader must set it before
        // emitting.
        Toast.makeText(activity, isUnSupported.element ? R.string.unsupported_format : R.string.insert_file_range_limit, Toast.LENGTH_SHORT).show();
        activity.finishIfNoPlayer();
    }
}
