/*
 * Four unrelated callbacks share one class that stores two objects and an int, and each interface
 * method casts the stored objects to the types it needs. handle passes a provider to two deferred
 * handlers in turn. accept reports a failed trim export and closes its progress dialog. apply
 * encodes the merged tracks at a sample rate and bit rate chosen by quality, then saves or deletes
 * the result. onCompletion resets a list adapter's playing row when a track ends. The methods
 * share nothing but the two object fields, and a callback built with objects of the wrong types
 * fails with ClassCastException when that method fires.
 */
package transcode;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.audio.BraveVel;
import app.audio.AudioExportHelper;
import app.audio.data.ItemData;
import app.data.AudioFormats;
import app.bravevel.ui.ExportingDialog;
import app.listener.AudioItemViewHolder;
import app.listener.AudioMergeListAdapter;
import app.media.MediaFileUtils;
import app.util.CoreUtils;

import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import hl.productor.ijk.media.player.IMediaPlayer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * apply runs the merge export. The other methods cast first and second directly.
 */
public final class DualCallback implements Deferred.DeferredHandler, io.reactivex.functions.Function, IMediaPlayer.OnCompletionListener, io.reactivex.functions.Consumer {
    public final int kind;
    /**
     * Its meaning depends on the method that fires: a handler, an activity or an adapter.
     */
    public final Object first;
    /**
     * Its meaning depends on the method that fires: a handler, a dialog or a view holder.
     */
    public final Object second;

    public DualCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Deferred.DeferredHandler
    public final void handle(Provider provider) {
        Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) this.first;
        Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) this.second;
        // The handlers run in order, first before second, and both get the same provider; if the
        // first throws, the second never runs.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.first;
        DialogFragment exportingDialog = (ExportingDialog) this.second;
        Throwable throwable = (Throwable) obj;
        int defaultIndex = TrimMusicActivity.DEFAULT_INDEX;
        // These checks fail fast if either captured object is null, before anything is logged or
        // shown.
        Intrinsics.checkNotNullParameter(trimMusicActivity, "this$0");
        Intrinsics.checkNotNullParameter(exportingDialog, "$exportingDialogFragment");
        MediaFileUtils.consume(throwable);
        // No toast is shown once the activity is finishing or destroyed; the dialog is dismissed
        // in either case.
        if (!trimMusicActivity.isFinishing() && !trimMusicActivity.isDestroyed()) {
            Toast.makeText(trimMusicActivity.getApplicationContext(), R.string.export_failed, Toast.LENGTH_SHORT).show();
        }
        // Any error from dismissing is logged and swallowed, so this error handler never throws in
        // turn.
        try {
            exportingDialog.dismissAllowingStateLoss();
        } catch (Throwable dismissError) {
            MediaFileUtils.consume(dismissError);
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        switch (this.kind) {
            default:
                MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.first;
                ExportingDialog exportingDialog = (ExportingDialog) this.second;
                Integer num = (Integer) obj;
                MergeAudioActivity companion = MergeAudioActivity.instance;
                Intrinsics.checkNotNullParameter(mergeAudioActivity, "this$0");
                Intrinsics.checkNotNullParameter(exportingDialog, "$exportingDialogFragment");
                Intrinsics.checkNotNullParameter(num, "it");
                // Without an export name there is nothing to write, so apply returns null before
                // any path is built or any audio is merged.
                if (TextUtils.isEmpty(mergeAudioActivity.exportName)) {
                    return null;
                }
                AudioExportHelper audioExportHelper = AudioExportHelper.instance;
                String outputName = mergeAudioActivity.exportName;
                Intrinsics.checkNotNull(outputName);
                // buildExportUris returns a pair: the first part is the path the merge writes to,
                // and the second is the file name later passed to save or delete.
                kotlin.Pair<String, String> outputFile = audioExportHelper.buildExportUris(outputName, mergeAudioActivity.exportFormat);
                String filePath = outputFile.getFirst();
                String fileName = outputFile.getSecond();
                String quality = mergeAudioActivity.exportQuality;
                // These defaults stay when the quality string matches none of the three labels; an
                // unmatched value, for example, merges at sampleRate 44100 and bitRate 128000.
                int bitRate = 128000;
                int sampleRate = 44100;
                // Quality is compared with localized string resources, so it must equal the label
                // text exactly; high, medium and low pass levels 3, 2 and 1 to AudioFormats for
                // both rates.
                if (Intrinsics.areEqual(quality, mergeAudioActivity.getString(R.string.high))) {
                    StringBuilder qualityLog = new StringBuilder("high:");
                    qualityLog.append(mergeAudioActivity.exportQuality);
                    AudioFormats audioParams = AudioFormats.INSTANCE;
                    String sampleRateFormat = mergeAudioActivity.exportFormat;
                    Resources sampleRateResources = mergeAudioActivity.getResources();
                    Intrinsics.checkNotNullExpressionValue(sampleRateResources, "resources");
                    sampleRate = audioParams.getSampleRate(sampleRateFormat, 3, sampleRateResources);
                    String bitRateFormat = mergeAudioActivity.exportFormat;
                    Resources bitRateResources = mergeAudioActivity.getResources();
                    Intrinsics.checkNotNullExpressionValue(bitRateResources, "resources");
                    bitRate = audioParams.getBitRate(bitRateFormat, 3, bitRateResources);
                } else if (Intrinsics.areEqual(quality, mergeAudioActivity.getString(R.string.medium))) {
                    StringBuilder qualityLog = new StringBuilder("medium:");
                    qualityLog.append(mergeAudioActivity.exportQuality);
                    AudioFormats audioParams = AudioFormats.INSTANCE;
                    String sampleRateFormat = mergeAudioActivity.exportFormat;
                    Resources sampleRateResources = mergeAudioActivity.getResources();
                    Intrinsics.checkNotNullExpressionValue(sampleRateResources, "resources");
                    sampleRate = audioParams.getSampleRate(sampleRateFormat, 2, sampleRateResources);
                    String bitRateFormat = mergeAudioActivity.exportFormat;
                    Resources bitRateResources = mergeAudioActivity.getResources();
                    Intrinsics.checkNotNullExpressionValue(bitRateResources, "resources");
                    bitRate = audioParams.getBitRate(bitRateFormat, 2, bitRateResources);
                } else if (Intrinsics.areEqual(quality, mergeAudioActivity.getString(R.string.low))) {
                    StringBuilder qualityLog = new StringBuilder("low:");
                    qualityLog.append(mergeAudioActivity.exportQuality);
                    AudioFormats audioParams = AudioFormats.INSTANCE;
                    String sampleRateFormat = mergeAudioActivity.exportFormat;
                    Resources sampleRateResources = mergeAudioActivity.getResources();
                    Intrinsics.checkNotNullExpressionValue(sampleRateResources, "resources");
                    sampleRate = audioParams.getSampleRate(sampleRateFormat, 1, sampleRateResources);
                    String bitRateFormat = mergeAudioActivity.exportFormat;
                    Resources bitRateResources = mergeAudioActivity.getResources();
                    Intrinsics.checkNotNullExpressionValue(bitRateResources, "resources");
                    bitRate = audioParams.getBitRate(bitRateFormat, 1, bitRateResources);
                }
                // The merge runs before the cancel check, so a cancelled export still writes its
                // whole output, which is then deleted below.
                BraveVel.INSTANCE.mergeAudioTracks(mergeAudioActivity.totalDuration, mergeAudioActivity.musicList, filePath, sampleRate, bitRate);
                if (!exportingDialog.cancelled) {
                    // Registers the written file as an item; a null item falls through to the
                    // empty list, the same result a cancelled export gives.
                    ItemData item = AudioExportHelper.saveAudioItem$default(audioExportHelper, mergeAudioActivity, filePath, fileName, mergeAudioActivity.exportFormat, 5, 0, 32);
                    if (item != null) {
                        return CoreUtils.toArrayList(new ItemData[]{item});
                    }
                } else {
                    // A cancelled export removes the file just written instead of registering it.
                    audioExportHelper.deleteExportedFile(mergeAudioActivity, filePath, fileName);
                }
                // An empty list tells the next stage there is no output; only a saved item gives a
                // one-element list.
                return new ArrayList();
        }
    }

    @Override // hl.productor.ijk.media.player.IMediaPlayer.OnCompletionListener
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        AudioMergeListAdapter audioMergeListAdapter = (AudioMergeListAdapter) this.first;
        AudioItemViewHolder audioItemViewHolder = (AudioItemViewHolder) this.second;
        Intrinsics.checkNotNullParameter(audioMergeListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(audioItemViewHolder, "$holder");
        // The row is refreshed while playingPosition still holds the finished track; resetting it
        // first would refresh position -1 instead of that row.
        audioMergeListAdapter.notifyItemChanged(audioMergeListAdapter.playingPosition);
        View view = audioItemViewHolder.playProgressView;
        if (view != null) {
            // Stops the posted progress task. When the holder has no progress view, nothing is
            // removed.
            view.removeCallbacks(audioMergeListAdapter.playTask);
        }
        // -1 marks that no row is playing.
        audioMergeListAdapter.playingPosition = -1;
    }
}
