/*
 * Stores the choices from the save dialog on the split-audio screen and starts one background
 * export at a time. The export length is the end time of the last item not marked deleted. An
 * exporting dialog is shown for that length. An ExportTask then runs on the io scheduler, and its
 * result and errors reach callbacks bound to that dialog on the main thread. The Disposable kept
 * in the activity is what stops a second export from starting while one is still running.
 */
package com.obsavel.mp3editor.act;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import app.data.MultiCallback;
import app.data.MultiHandler;

import app.bravevel.ui.ExportingDialog;

import exporting.ExportTask;

import app.audio.AudioExportHelper;

import app.editor.timeline.MusicEntity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import transcode.PairedCallback;

public final class ExportCallback implements AudioExportHelper.ExportCallback {
    public final SplitAudioActivity activity;
    public ExportCallback(SplitAudioActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSave(String exportFormat, String exportQuality, String exportName) {
        activity.exportFormat = exportFormat;
        activity.exportQuality = exportQuality;
        activity.exportName= exportName;
        // A non-null task that is not disposed means an export is still running. The new format,
        // quality and name are still stored above, but no second task starts.
        if (activity.exportTask!= null && !activity.exportTask.isDisposed())
            Toast.makeText(activity, R.string.is_on_merging, Toast.LENGTH_SHORT).show();
        else {
            if (!TextUtils.isEmpty(activity.exportName)){
                int time;
                // Walks backward from the last item, so the first item found that is not deleted
                // gives the output's end. For example, with three items where only the third is
                // deleted, the second item's gVideoEndTime becomes the duration.
                int i = activity.musicList.size() - 1;
                while (true) {
                    if (i < 0) {
                        // every item is deleted, fall back to the first item's duration
                        time = activity.musicList.get(0).musicDuration;
                        break;
                    }
                    MusicEntity tmpItem = activity.musicList.get(i);
                    if (!tmpItem.isDelete) {
                        time = tmpItem.gVideoEndTime;
                        String dd = DateUtils.formatElapsedTime((long) time / 1000);
                        new StringBuilder().append("new duration:").append(dd);
                        break;
                    }
                    i--;
                }

                // The duration is kept on the activity in the same units as gVideoEndTime, which
                // is divided by 1000 above to get seconds.
                activity.exportDuration =  time;
                ExportingDialog mExportingDialog = new ExportingDialog(Long.valueOf(activity.exportDuration), null, 2);
                // Any failure while showing the dialog is swallowed, so the export below still
                // starts.
                try {
                    mExportingDialog.show(activity.getSupportFragmentManager(), "EXPORTING_DIALOG");
                } catch (Throwable e) {
                    // ignore
                }
                // Mapping a single item runs the export once, off the main thread. The Disposable
                // stored here is the one the check at the top of onSave tests.
                activity.exportTask = Observable.just(1).map(new ExportTask(activity, mExportingDialog)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PairedCallback(activity, mExportingDialog), new MultiCallback(mExportingDialog, 8), MultiHandler.TASK_11, Functions.emptyConsumer());


            }else
                Toast.makeText(activity, R.string.export_name_empty, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Cancelling does nothing. Format, quality and name change only in onSave, so they keep their
     * earlier values.
     */
    @Override
    public void onCancel() {

    }
}
