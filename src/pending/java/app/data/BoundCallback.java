package app.data;

import android.content.Context;
import android.widget.Toast;

import com.obsavel.mp3editor.act.SplitAudioActivity;

import app.media.MediaFileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Pairs a target with one argument; each interface method casts them to its own types, so an
 * instance is only valid for the callback it was built for.
 */
public final class BoundCallback implements io.reactivex.functions.Consumer {
    public final Object target;
    public final Object argument;

    public BoundCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object value) {
        Ref.BooleanRef holder = (Ref.BooleanRef) target;
        SplitAudioActivity activity = (SplitAudioActivity) argument;
        Integer size = (Integer) value;
        int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(holder, "$isUnSupported");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MediaFileUtils.consume("next");
        // An unsupported file shows only the unsupported toast and leaves the music list
        // unchanged.
        if (holder.element) {
            Toast.makeText(activity, R.string.unsupported_format, Toast.LENGTH_SHORT).show();
        } else {
            Intrinsics.checkNotNullExpressionValue(size, "size");
            // A negative size marks an invalid file and skips loading the list.
            if (size < 0) {
                Toast.makeText(activity, R.string.file_is_not_valid, Toast.LENGTH_LONG).show();
            } else {
                activity.getBinding().spiltTimeLineView.setMMusicDataSet(activity.musicList);
                activity.decodeMusicList(activity.musicList);
                // holder.element is already false in this branch, so this test never passes and
                // success is always shown here.
                if (size == 1 && holder.element) {
                    Toast.makeText(activity, R.string.unsupported_format, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.add_file_succ, Toast.LENGTH_LONG).show();
                }
            }
        }
        // With one or no undo entries the item at index 0 is disabled, since there is nothing
        // earlier to go back to.
        if (activity.undoHistory.size() <= 1) {
            activity.setItemEnabled(false, 0);
        }
    }
}
