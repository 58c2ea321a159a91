/*
 * Reacts to the storage permission result for the trim screen: a denial shows a permission dialog,
 * and a grant opens the save dialog with a name derived from the action bar title. When the user
 * saves, the chosen format, quality and name are stored on the activity. If no export is running,
 * the trimmed entity is turned into one or two timeline segments, an exporting dialog is shown,
 * and an RxJava export runs on the io scheduler. The disposable is kept on the activity, and a new
 * export starts only once that disposable is null or disposed.
 */
package app.listener;

import android.text.format.DateUtils;

import androidx.appcompat.app.ActionBar;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.audio.AudioExportHelper;
import app.audio.StoragePermissionManager;
import app.bravevel.ui.ExportingDialog;
import app.data.CompositeCallback;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import transcode.DualCallback;

import java.util.ArrayList;
import java.util.Objects;

public final class TrimMusicCallback implements StoragePermissionManager.PermissionListener {
    public final TrimMusicActivity activity;

    public TrimMusicCallback(TrimMusicActivity trimMusicActivity) {
        this.activity = trimMusicActivity;
    }

    @Override // app.audio.StoragePermissionManager.PermissionListener
    public void onDenied() {
        StoragePermissionManager storagePermissionManagerInstance = StoragePermissionManager.INSTANCE;
        TrimMusicActivity activity = this.activity;
        StoragePermissionManager.showPermissionDeniedDialog(storagePermissionManagerInstance, activity, false, 2);
    }

    @Override // app.audio.StoragePermissionManager.PermissionListener
    public void onGranted() {
        AudioExportHelper audioExportHelper = AudioExportHelper.instance;
        TrimMusicActivity activity = this.activity;
        String exportFormat = activity.exportFormat;
        String exportQuality = activity.exportQuality;
        // The default name is a fixed prefix plus the title up to its first dot; a title of
        // song.mp3 gives MP3Cutter_song.
        StringBuilder builder = new StringBuilder("MP3Cutter_");
        ActionBar actionBar = this.activity.getSupportActionBar();
        Integer dotIndex = null;
        String baseName = null;
        // With no action bar or no title, baseName stays null and StringBuilder appends the text
        // null, giving MP3Cutter_null.
        if (actionBar != null) {
            CharSequence title = actionBar.getTitle();
            if (title != null) {
                ActionBar actionBar2 = this.activity.getSupportActionBar();
                if (actionBar2 != null) {
                    CharSequence title2 = actionBar2.getTitle();
                    if (title2 != null) {
                        dotIndex = StringsKt.indexOf(title2, ".", 0, false);
                    }
                }
                // dotIndex is still null here only if the second getSupportActionBar call finds no
                // bar or no title, in which case checkNotNull throws.
                Intrinsics.checkNotNull(dotIndex);
                // A title without a dot gives -1 here and the whole title is used.
                baseName = title.subSequence(0, dotIndex >= 0 ? dotIndex : title.length()).toString();
            }
        }
        String exportName = builder.append(baseName).toString();
        final TrimMusicActivity trimActivity = this.activity;
        // The trim label is passed as the dialog's last argument; onCancel leaves the activity
        // unchanged.
        audioExportHelper.showSaveDialog(activity, exportFormat, exportQuality, exportName, "trimMusic", new AudioExportHelper.ExportCallback() {
            @Override // app.audio.AudioExportHelper.ExportCallback
            public void onCancel() {
            }

            @Override // app.audio.AudioExportHelper.ExportCallback
            public void onSave(String exportFormat2, String exportQuality2, String exportName2) {
                Intrinsics.checkNotNullParameter(exportFormat2, "exportFormat");
                Intrinsics.checkNotNullParameter(exportQuality2, "exportQuality");
                Intrinsics.checkNotNullParameter(exportName2, "exportName");
                TrimMusicActivity activity4 = trimActivity;
                Objects.requireNonNull(activity4);
                // The chosen values are written back to the activity before the running-export
                // check, so they are kept even when no new export starts.
                activity4.exportFormat = exportFormat2;
                TrimMusicActivity activity5 = trimActivity;
                Objects.requireNonNull(activity5);
                activity5.exportQuality = exportQuality2;
                TrimMusicActivity activity6 = trimActivity;
                activity6.exportName = exportName2;
                Disposable disposable = activity6.exportDisposable;
                // A new export starts only when no previous one is still running
                boolean isIdle = disposable == null || disposable.isDisposed();
                if (isIdle) {
                    ArrayList arrayList = new ArrayList();
                    int i = 0;
                    // With keepSelection, only the range between trimStartTime and trimEndTime is
                    // exported, placed at 0 on the output and scaled by speed. For trimStartTime
                    // 10000, trimEndTime 40000 and speed 2, the output length is 15000. The
                    // activity's entity itself is changed in place.
                    if (trimActivity.keepSelection) {
                        MusicEntity musicEntity = trimActivity.musicEntity;
                        if (musicEntity != null) {
                            i = (int) ((musicEntity.trimEndTime - musicEntity.trimStartTime) / musicEntity.speed);
                            musicEntity.gVideoStartTime = 0;
                            musicEntity.gVideoEndTime = i;
                            arrayList.add(musicEntity);
                        }
                    } else {
                        MusicEntity entity = trimActivity.musicEntity;
                        if (entity != null) {
                            int musicDuration = entity.musicDuration;
                            int trimEnd = entity.trimEndTime;
                            int duration2 = musicDuration - trimEnd;
                            int trimStart = entity.trimStartTime;
                            int duration1 = 0 + trimStart;
                            float speed = entity.speed;
                            // The output length adds both pieces and divides by speed. For
                            // musicDuration 60000, trimStartTime 10000, trimEndTime 40000 and
                            // speed 1, duration1 is 10000, duration2 is 20000 and i is 30000.
                            i = (int) ((duration1 + duration2) / speed);
                            MusicEntity musicEntity1 = entity.copy(entity.musicId, entity.name, entity.size, entity.uri, entity.srcPath, entity.dstPath, duration1, 0, trimStart, 0, (int) (duration1 / speed), entity.loop, entity.loopTimes, entity.volume, entity.kMusicFadeInDurationMs, entity.kMusicFadeOutDurationMs, entity.format, entity.bitrate, entity.speed, entity.rectFPos, entity.isSelected, entity.isDelete, entity.overlapTimeMs, entity.isOriginEntity);
                            // secondStart is read from the first copy's gVideoEndTime, so the
                            // second piece begins on the output where the first ends and runs for
                            // duration2 divided by speed.
                            int secondStart = musicEntity1.gVideoEndTime;
                            MusicEntity musicEntity2 = entity.copy(entity.musicId, entity.name, entity.size, entity.uri, entity.srcPath, entity.dstPath, duration2, trimEnd, musicDuration, secondStart, secondStart + ((int) (duration2 / entity.speed)), entity.loop, entity.loopTimes, entity.volume, entity.kMusicFadeInDurationMs, entity.kMusicFadeOutDurationMs, entity.format, entity.bitrate, entity.speed, entity.rectFPos, entity.isSelected, entity.isDelete, entity.overlapTimeMs, entity.isOriginEntity);
                            arrayList.add(musicEntity1);
                            arrayList.add(musicEntity2);
                            MediaFileUtils.consume(musicEntity1);
                            MediaFileUtils.consume(musicEntity2);
                            // formatElapsedTime takes seconds, hence the division by 1000 before
                            // logging.
                            String time1 = DateUtils.formatElapsedTime(duration1 / 1000);
                            Intrinsics.checkNotNullExpressionValue(time1, "formatElapsedTime(time / 1000)");
                            String time2 = DateUtils.formatElapsedTime(duration2 / 1000);
                            Intrinsics.checkNotNullExpressionValue(time2, "formatElapsedTime(time / 1000)");
                            String time3 = DateUtils.formatElapsedTime(musicEntity1.musicDuration / 1000);
                            Intrinsics.checkNotNullExpressionValue(time3, "formatElapsedTime(time / 1000)");
                            String time4 = DateUtils.formatElapsedTime(musicEntity2.musicDuration / 1000);
                            Intrinsics.checkNotNullExpressionValue(time4, "formatElapsedTime(time / 1000)");
                            MediaFileUtils.consume("duration1:$" + duration1 + " " + time1 + " duration2:" + duration2 + " " + time2 + " musicEntity1.duration" + time3 + " musicEntity2.musicDuration:" + time4 + " ");
                        }
                    }
                    // If musicEntity is null, i stays 0 and the list is empty, and the export is
                    // still started with them.
                    int i7 = i;
                    // The exporting dialog receives the expected output length i as a Long.
                    ExportingDialog exportingDialog = new ExportingDialog(Long.valueOf(i), null, 2);
                    // A failure to show the dialog is logged, and the export still starts.
                    try {
                        exportingDialog.show(trimActivity.getSupportFragmentManager(), "EXPORTING_DIALOG");
                    } catch (Throwable th) {
                        MediaFileUtils.consume(th);
                    }
                    TrimMusicActivity activity7 = trimActivity;
                    // Observable.just(-2) emits once into TrimExportFunction on the io scheduler.
                    // Results and errors reach the two callbacks on the main thread, and
                    // completion dismisses the dialog with state loss allowed.
                    activity7.exportDisposable = Observable.just(-2).map(new TrimExportFunction(activity7, i7, arrayList, exportingDialog)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompositeCallback(trimActivity, 7), new DualCallback(trimActivity, exportingDialog, 5), exportingDialog::dismissAllowingStateLoss, Functions.emptyConsumer());
                }
            }
        }, this.activity.getString(R.string.trim));
    }
}
