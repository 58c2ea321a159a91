package app.audio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import consumers.RevokeResultConsumer;
import functions.NoOps;
import app.data.MultiHandler;
import kotlin.jvm.internal.Intrinsics;
import listeners.CompleteListener;
import mainthread.MainThreadScheduler;
import model.AudioEntity;
import schedulers.WorkerSchedulers;
import stream.ValueStream;
import streamops.MapStream;
import tasks.ListTask;
import util.PermUtils;

import java.util.ArrayList;

/**
 * Dialog button handler: mode 0 opens app settings, 1 saves the insert screen, any other value
 * undoes the latest split step.
 */
public final class MultiActionDialogClickListener implements DialogInterface.OnClickListener {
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
                compatActivity.startActivityForResult(intent, 11002);
                dialogInterface.dismiss();
                break;
            case 1:
                InsertAudioActivity insertAudioActivity = (InsertAudioActivity) this.target;
                AudioEntity currentPlayingEntity = InsertAudioActivity.currentPlayingEntity;
                Intrinsics.checkNotNullParameter(insertAudioActivity, "this$0");
                // Saving goes through the screen's own Save button so its click logic runs.
                insertAudioActivity.getBinding().saveBtn.performClick();
                break;
            default: /* 2 */
                SplitAudioActivity splitAudioActivity = (SplitAudioActivity) this.target;
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(splitAudioActivity, "this$0");
                // The undo list must not be empty, since the entry at size - 1 is read below.
                int size = splitAudioActivity.undoHistory.size();
                PermUtils.handleNestedAttributeRename("size:" + size);
                // Drop the newest step; the first entry is the original state and stays
                if (size >= 2) {
                    splitAudioActivity.undoHistory.remove(size - 1);
                    size = splitAudioActivity.undoHistory.size();
                    PermUtils.handleNestedAttributeRename("size:" + size);
                    if (size == 1) {
                        // With only the original state left, item 0 is disabled because nothing
                        // remains to undo.
                        splitAudioActivity.setItemEnabled(false, 0);
                    }
                }
                // Playback stops before the list is rebuilt from the restored step.
                splitAudioActivity.stopPlayback();
                ArrayList<AudioEntity> lastParams = splitAudioActivity.undoHistory.get(size - 1);
                Intrinsics.checkNotNullExpressionValue(lastParams, "undoHistory[size - 1]");
                ArrayList<AudioEntity> paramList = lastParams;
                ValueStream valueStream = ValueStream.of(1);
                ListTask listTask = new ListTask(paramList, 11);
                MapStream mapStream = new MapStream<>(valueStream, listTask);
                // The restore runs in the background and the result is delivered on the main
                // thread to the split screen.
                mapStream.subscribeOn(WorkerSchedulers.BACKGROUND).observeOn(MainThreadScheduler.get()).subscribe(new RevokeResultConsumer(splitAudioActivity), MultiHandler.TASK_12, CompleteListener.INSTANCE, NoOps.EMPTY);
                break;

        }
    }
}
