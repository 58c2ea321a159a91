/*
 * Dialog button handler whose integer mode picks one action on the object passed in. Mode 0
 * dismisses the dialog and raises a shared cancel flag, and 1 closes the insert-audio screen. Mode
 * 2 applies the pending sort and then closes the merge list. Any other value makes the trim screen
 * click its own toolbar save label.
 */
package app.audio;

import android.content.DialogInterface;
import android.widget.TextView;

import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.MergeSortListActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.editor.timeline.MusicEntity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Must match the type the chosen mode casts to: Ref.BooleanRef for 0, InsertAudioActivity for
     * 1, MergeSortListActivity for 2 and TrimMusicActivity otherwise. A mismatch throws
     * ClassCastException on click.
     */
    public final Object target;
    public final int mode;

    public ActivityDialogClickListener(Object obj, int nMode) {
        this.mode = nMode;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                Ref.BooleanRef isCancel = (Ref.BooleanRef) this.target;
                Intrinsics.checkNotNullParameter(isCancel, "$isCancel");
                dialogInterface.dismiss();
                // Any other code holding this same BooleanRef, such as a dismiss listener, reads
                // true from here on.
                isCancel.element = true;
                break;
            case 1:
                InsertAudioActivity insertAudioActivity = (InsertAudioActivity) this.target;
                MusicEntity currentPlayingEntity = InsertAudioActivity.currentPlayingEntity;
                Intrinsics.checkNotNullParameter(insertAudioActivity, "this$0");
                insertAudioActivity.finish();
                break;
            case 2:
                MergeSortListActivity mergeSortListActivity = (MergeSortListActivity) this.target;
                MergeSortListActivity mergeSortListInstance = MergeSortListActivity.instance;
                Intrinsics.checkNotNullParameter(mergeSortListActivity, "this$0");
                // applySort runs before finish, so the sort is carried out before the screen
                // closes.
                mergeSortListActivity.applySort();
                mergeSortListActivity.finish();
                break;
            default:
                TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
                int trimDefaultIndex = TrimMusicActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(trimMusicActivity, "this$0");
                ((TextView) trimMusicActivity.getBinding().toolbarLayout.saveTv).performClick();
                break;
        }
    }
}
