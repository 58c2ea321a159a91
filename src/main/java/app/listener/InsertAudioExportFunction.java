/*
 * Runs as the map step of an RxJava chain to merge the activity's insert items into one exported
 * audio file and save it as a library item. apply uses its Integer input only for a null check. It
 * reads the activity's source path, output extension and quality name, derives a sample rate and
 * bit rate, merges the tracks, and then saves or deletes the result depending on whether the
 * exporting dialog was cancelled. It returns a list with one ItemData, an empty list on failure or
 * cancel, or null when there is no source path.
 */
package app.listener;

import android.text.TextUtils;

import com.obsavel.mp3editor.act.InsertAudioActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.audio.BraveVel;
import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.bravevel.ui.ExportingDialog;
import app.editor.timeline.MusicEntity;
import app.data.AudioFormats;
import app.media.MediaFileUtils;
import app.util.CoreUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InsertAudioExportFunction implements io.reactivex.functions.Function {
    public final InsertAudioActivity activity;
    /**
     * Passed unchanged to both the merge and the save call.
     */
    public final int position;
    public final ExportingDialog exportingDialog;

    public InsertAudioExportFunction(InsertAudioActivity insertAudioActivity, int i, ExportingDialog exportingDialog) {
        super();
        this.activity = insertAudioActivity;
        this.position = i;
        this.exportingDialog = exportingDialog;
    }

    @Override
    public final Object apply(Object obj) {
        InsertAudioActivity activity = this.activity;
        int i = this.position;
        ExportingDialog exportingDialogFragment = this.exportingDialog;
        Integer it = (Integer) obj;
        MusicEntity musicEntity = InsertAudioActivity.currentPlayingEntity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(exportingDialogFragment, "$exportingDialogFragment");
        Intrinsics.checkNotNullParameter(it, "it");
        try {
            if (!TextUtils.isEmpty(activity.sourcePath)) {
                int sampleRate;
                AudioExportHelper audioExportHelper = AudioExportHelper.instance;
                String str = activity.sourcePath;
                Intrinsics.checkNotNull(str);
                Pair<String, String> exportPaths = audioExportHelper.buildExportUris(str, activity.outputExtension);
                String outputPath = exportPaths.getFirst();
                String outputUri = exportPaths.getSecond();
                MediaFileUtils.consume(outputPath);
                // 128000 and 44100 stay in effect only when qualityName matches none of the high,
                // medium or low labels; otherwise AudioFormats supplies both values for levels 3,
                // 2 or 1. The labels come from string resources, so qualityName must equal the
                // label text of the current locale.
                int bitRate = 128000;
                if (Intrinsics.areEqual(activity.qualityName, activity.getString(R.string.high))) {
                    MediaFileUtils.consume("high:" + activity.qualityName);
                    AudioFormats formats = AudioFormats.INSTANCE;
                    sampleRate = formats.getSampleRate(activity.outputExtension, 3, activity.getResources());
                    bitRate = formats.getBitRate(activity.outputExtension, 3, activity.getResources());
                } else if (Intrinsics.areEqual(activity.qualityName, activity.getString(R.string.medium))) {
                    MediaFileUtils.consume("medium:" + activity.qualityName);
                    AudioFormats formats = AudioFormats.INSTANCE;
                    sampleRate = formats.getSampleRate(activity.outputExtension, 2, activity.getResources());
                    bitRate = formats.getBitRate(activity.outputExtension, 2, activity.getResources());
                } else if (Intrinsics.areEqual(activity.qualityName, activity.getString(R.string.low))) {
                    MediaFileUtils.consume("low:" + activity.qualityName);
                    AudioFormats formats = AudioFormats.INSTANCE;
                    sampleRate = formats.getSampleRate(activity.outputExtension, 1, activity.getResources());
                    bitRate = formats.getBitRate(activity.outputExtension, 1, activity.getResources());
                } else {
                    sampleRate = 44100;
                }
                // The cancelled flag is read only after mergeAudioTracks returns, so a cancel
                // during merging leads to the output being deleted rather than saved.
                BraveVel.INSTANCE.mergeAudioTracks(i, activity.insertItems, outputPath, sampleRate, bitRate);
                if (!exportingDialogFragment.cancelled) {
                    String extension = activity.outputExtension;
                    // saveAudioItem may return null, which yields an empty list; 10 and the
                    // position are passed through as given.
                    ItemData data = audioExportHelper.saveAudioItem(activity, outputPath, outputUri, extension, 10, i);
                    if (data != null) {
                        return CoreUtils.toArrayList(new ItemData[]{data});
                    }
                    return new ArrayList();
                }
                audioExportHelper.deleteExportedFile(activity, outputPath, outputUri);
                return new ArrayList();
            }
            return null;
        } catch (Throwable th) {
            MediaFileUtils.consume(th);
            return new ArrayList();
        }
    }
}
