/*
 * Reacts to the storage permission result before an insert-audio export. A denial shows the
 * permission-denied dialog, and a grant opens the save dialog, whose result goes to
 * ExportListenerImpl.
 */
package app.listener;

import app.audio.AudioExportHelper;
import app.audio.StoragePermissionManager;
import com.obsavel.mp3editor.act.InsertAudioActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class InsertAudioExportCallback implements StoragePermissionManager.PermissionListener {
    public final InsertAudioActivity activity;

    public InsertAudioExportCallback(InsertAudioActivity insertAudioActivity) {
        this.activity = insertAudioActivity;
    }

    @Override
    public void onDenied() {
        StoragePermissionManager.showPermissionDeniedDialog(StoragePermissionManager.INSTANCE, this.activity, false, 2);
    }

    @Override
    public void onGranted() {
        AudioExportHelper audioExportHelper = AudioExportHelper.instance;
        InsertAudioActivity insertAudioActivity = this.activity;
        // The defaults come from the activity's current format and quality; the suggested name
        // ends in eight digits for month, day, hour and minute, taken from the default locale and
        // clock.
        audioExportHelper.showSaveDialog(insertAudioActivity, insertAudioActivity.outputExtension, this.activity.qualityName, "MP3Cutter_Insert_" + new SimpleDateFormat("MMddHHmm").format(new Date()), "insertAudio", new ExportListenerImpl(this.activity), this.activity.getString(R.string.insert_audio));
    }
}
