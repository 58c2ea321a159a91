/*
 * Handles the save dialog's answer for the insert-audio screen by writing the chosen format,
 * quality and name onto the activity, then starting one export at a time. The export runs as an
 * RxJava chain whose disposable is kept in the activity's audioTask. That same field is what marks
 * a later save as busy.
 */
package app.listener;

import android.text.TextUtils;
import android.widget.Toast;

import app.audio.AudioExportHelper;
import app.bravevel.ui.ExportingDialog;
import app.media.MediaFileUtils;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import transcode.CallbackAdapter;
import transcode.TaggedListener;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class ExportListenerImpl implements AudioExportHelper.ExportCallback {
    public final InsertAudioActivity activity;

    public ExportListenerImpl(InsertAudioActivity insertAudioActivity) {
        this.activity = insertAudioActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSave(String exportFormat, String exportQuality, String exportName) {
        Intrinsics.checkNotNullParameter(exportFormat, "exportFormat");
        Intrinsics.checkNotNullParameter(exportQuality, "exportQuality");
        Intrinsics.checkNotNullParameter(exportName, "exportName");
        InsertAudioActivity insertAudioActivity = this.activity;
        // These fields are overwritten before the busy and empty-name checks, so a rejected save
        // still changes them.
        insertAudioActivity.outputExtension = exportFormat;
        insertAudioActivity.qualityName = exportQuality;
        insertAudioActivity.sourcePath = exportName;
        Disposable disposable = insertAudioActivity.audioTask;
        // Idle means no task was ever started or the last one is disposed; otherwise a short toast
        // reports that a merge is running.
        boolean idle = disposable == null || disposable.isDisposed();
        if (!idle) {
            Toast.makeText(insertAudioActivity, R.string.is_on_merging, 0).show();
        } else if (TextUtils.isEmpty(insertAudioActivity.sourcePath)) {
            Toast.makeText(insertAudioActivity, R.string.export_name_empty, 0).show();
        } else {
            insertAudioActivity.insertItems = insertAudioActivity.getBinding().insertSeekBar.getMInsertMusicEntityList();
            int currentPlayTime = insertAudioActivity.getCurrentPlayTime();
            // The dialog receives the playhead time captured here, which is the same value passed
            // to the export function.
            ExportingDialog exportingDialog = new ExportingDialog(Long.valueOf((long) currentPlayTime), null, 2);
            try {
                exportingDialog.show(insertAudioActivity.getSupportFragmentManager(), "EXPORTING_DIALOG");
            } catch (Throwable th) {
                // A failure to show the dialog is swallowed, so the export still starts.
                MediaFileUtils.consume(th);
            }
            // The mapping step runs on an io thread; success and errors reach the main thread
            // through CallbackAdapter and TaggedListener.
            insertAudioActivity.audioTask = Observable.just(1).map(new InsertAudioExportFunction(insertAudioActivity, currentPlayTime, exportingDialog)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackAdapter(insertAudioActivity, exportingDialog, 4), new TaggedListener(exportingDialog, 5), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }
}
