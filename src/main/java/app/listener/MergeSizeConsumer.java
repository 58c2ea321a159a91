/*
 * Receives the count of files added to the merge list and checks it against the unsupported-format
 * flag set during loading. From these it refreshes the timeline, shows one toast and scrolls to
 * the saved position.
 */
package app.listener;

import android.widget.Toast;

import io.reactivex.functions.Consumer;
import app.media.MediaFileUtils;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MergeSizeConsumer implements Consumer {

    public final Ref.BooleanRef unsupportedFlag;
    public final MergeAudioActivity activity;
    public final int scrollPosition;

    public MergeSizeConsumer(Ref.BooleanRef unsupportedFlag, MergeAudioActivity activity, int scrollPosition) {
        this.unsupportedFlag = unsupportedFlag;
        this.activity = activity;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public final void accept(Object value) {
        Intrinsics.checkNotNullParameter(unsupportedFlag, "$isUnSupported");
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // A null value throws when intValue is called.
        Integer size = (Integer) value;

        // A positive count always redraws and scrolls. The unsupported toast replaces the success
        // toast only when exactly one file came back and the flag is set, so a count of 2 with the
        // flag set still reports success.
        if (size.intValue() > 0) {
            activity.getBinding().musicMergeTimeView.setMMusicDataSet(activity.musicList);

            if (size.intValue() == 1 && unsupportedFlag.element) {
                Toast.makeText(activity, R.string.unsupported_format, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.add_file_succ, Toast.LENGTH_LONG).show();
            }

            activity.getBinding().musicMergeTimeView.scrollTo(scrollPosition, 0);
        } else {
            // Zero or a negative count leaves the timeline untouched and only reports the failure.
            if (unsupportedFlag.element) {
                Toast.makeText(activity, R.string.unsupported_format, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.file_is_not_valid, Toast.LENGTH_LONG).show();
            }
        }

        MediaFileUtils.consume("next");
    }
}
