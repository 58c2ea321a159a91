/*
 * Dialog button handler with three actions chosen by mode. Mode 0 sends the user to this app's
 * page in the system settings. Mode 1 clicks the insert screen's save button. Any other value
 * undoes the last step in the split screen by dropping it from the history and restoring the state
 * before it.
 */
package app.audio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import app.data.MultiHandler;
import app.editor.timeline.MusicEntity;
import app.listener.SplitAudioErrorHandler;
import app.media.MediaFileUtils;
import decoding.DecodeMusicListCallable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MultiActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Declared as AppCompatActivity, but mode 1 casts it to InsertAudioActivity and any mode other
     * than 0 or 1 casts it to SplitAudioActivity. The caller must pass the matching screen.
     */
    public final Object target;
    public final int mode;

    public MultiActionDialogClickListener(AppCompatActivity activity, int nMode) {
        this.mode = nMode;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                AppCompatActivity compatActivity = (AppCompatActivity) this.target;
                Intrinsics.checkNotNullParameter(compatActivity, "$compatActivity");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + compatActivity.getPackageName()));
                // The result comes back to the activity under request code 11002, and the dialog
                // is dismissed once the settings screen has been launched.
                compatActivity.startActivityForResult(intent, 11002);
                dialogInterface.dismiss();
                break;
            case 1:
                InsertAudioActivity insertAudioActivity = (InsertAudioActivity) this.target;
                MusicEntity currentPlayingEntity = InsertAudioActivity.currentPlayingEntity;
                Intrinsics.checkNotNullParameter(insertAudioActivity, "this$0");
                insertAudioActivity.getBinding().saveBtn.performClick();
                break;
            default: /* 2 */
                SplitAudioActivity splitAudioActivity = (SplitAudioActivity) this.target;
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(splitAudioActivity, "this$0");
                int size = splitAudioActivity.undoHistory.size();
                MediaFileUtils.consume("size:" + size);
                // Drop the newest step; the first entry is the original state and stays
                if (size >= 2) {
                    splitAudioActivity.undoHistory.remove(size - 1);
                    size = splitAudioActivity.undoHistory.size();
                    MediaFileUtils.consume("size:" + size);
                    if (size == 1) {
                        splitAudioActivity.setItemEnabled(false, 0);
                    }
                }
                splitAudioActivity.stopPlayback();
                // Trace: with size 3, entry 2 is removed and entry 1 restored. With size 2, entry
                // 1 is removed, size 1 calls setItemEnabled(false, 0), and entry 0 is restored.
                // With size 1, nothing is removed and entry 0 is restored again. The history must
                // hold at least one entry, or the index here is -1.
                ArrayList<MusicEntity> lastParams = splitAudioActivity.undoHistory.get(size - 1);
                Intrinsics.checkNotNullExpressionValue(lastParams, "undoHistory[size - 1]");
                ArrayList<MusicEntity> paramList = lastParams;
                // The restore runs in the background on a copy of the step, so later edits leave
                // the history as it is, and the result is delivered on the main thread to the
                // split screen.
                Observable.just(1).map(it -> DecodeMusicListCallable.copyList(paramList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SplitAudioErrorHandler(splitAudioActivity), MultiHandler.TASK_12, MultiHandler.TASK_11, Functions.emptyConsumer());
                break;

        }
    }
}
