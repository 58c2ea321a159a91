/*
 * Acts as both an RxJava Consumer and a player completion listener, reading target and argument
 * differently per role. In accept, kind 4 handles the insert-audio export result and every other
 * kind handles the trim screen's add-file result. onCompletion never reads kind: it always treats
 * target as a ChooseMediaAdapter and argument as an AudioViewHolder. Building an instance with
 * objects that do not fit the chosen role fails with ClassCastException when the callback runs.
 */
package transcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import analytics.Analytics;

import app.bravevel.ui.ExportingDialog;

import app.choose.AudioViewHolder;
import app.choose.ChooseMediaAdapter;

import app.media.MediaFileUtils;

import app.editor.timeline.MusicEntity;

import kotlin.jvm.internal.Intrinsics;

import hl.productor.ijk.media.player.IMediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import kotlin.jvm.internal.Ref;

/**
 * One callback object serving several listener roles; {@code kind} selects the behaviour.
 */
public final class CallbackAdapter implements IMediaPlayer.OnCompletionListener, io.reactivex.functions.Consumer {
    /**
     * 4 selects the insert-audio branch of accept, and any other value selects the trim branch.
     */
    public final int kind;
    /**
     * For kind 4 this is the InsertAudioActivity, for other kinds a BooleanRef flag, and for
     * onCompletion the ChooseMediaAdapter.
     */
    public final Object target;
    public final Object argument;

    public CallbackAdapter(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }


    @Override
    public void accept(Object result) {
        switch (this.kind) {
            case 4:
                InsertAudioActivity insertAudioActivity = (InsertAudioActivity) this.target;
                DialogFragment exportingDialog = (ExportingDialog) this.argument;
                // The result is the exported list, and a null or empty list counts as a failed
                // merge.
                ArrayList arrayList = (ArrayList) result;
                MusicEntity staticEntity = InsertAudioActivity.currentPlayingEntity;
                Intrinsics.checkNotNullParameter(insertAudioActivity, "this$0");
                Intrinsics.checkNotNullParameter(exportingDialog, "$exportingDialogFragment");
                // This runs before the outcome is checked, so it happens on both success and
                // failure.
                MediaFileUtils.consume("next");
                int maxOverlap = 0;
                boolean hasResults = true;
                if (arrayList == null || arrayList.isEmpty()) {
                    hasResults = false;
                }

                if (hasResults) {
                    {
                        Analytics.getInstance().logEvent("OUTPUT_SUCCESS_INSERTAUDIO", "InsertAudioActivity");
                    }
                    // On success the result screen receives the list under "dataSet" along with
                    // flags for the ad and the click type.
                    Intent intent = new Intent(insertAudioActivity, ExportResultActivity.class);
                    intent.putExtra("dataSet", arrayList);
                    intent.putExtra("showExportAd", true);
                    intent.putExtra("outSideClickType", "insertAudio");
                    insertAudioActivity.startActivity(intent);
                    // dismissAllowingStateLoss avoids an exception when the activity's state has
                    // already been saved.
                    exportingDialog.dismissAllowingStateLoss();
                    // Finds the largest overlapTimeMs among inserted entities. For example,
                    // overlaps 1200, 6000 and 300 give 6000, which logs the MORETHAN5 event.
                    // Because the scan starts at 0, an empty list or exactly 5000 logs 5ANDLESS.
                    Iterator<MusicEntity> it = insertAudioActivity.getBinding().insertSeekBar.getMInsertMusicEntityList().iterator();
                    while (it.hasNext()) {
                        int overlap = it.next().overlapTimeMs;
                        if (overlap > maxOverlap) {
                            maxOverlap = overlap;
                        }
                    }
                    if (maxOverlap > 5000) {
                        {
                                Analytics.getInstance().logEvent("OUTPUT_LAPOVERTIME_MORETHAN5", "\u5bfc\u51fa\u6587\u4ef6\u91cd\u53e0\u65f6\u95f4\u5927\u4e8e5\u79d2");
                        }
                    } else {
                        {
                                Analytics.getInstance().logEvent("OUTPUT_LAPOVERTIME_5ANDLESS", "\u5bfc\u51fa\u6587\u4ef6\u91cd\u53e0\u65f6\u95f4\u5c0f\u4e8e\u7b49\u4e8e5\u79d2");
                        }
                    }
                    // The insert screen closes only on success; on failure it stays open and shows
                    // only the toast.
                    insertAudioActivity.finish();
                    return;
                }
                Toast.makeText(insertAudioActivity, R.string.merge_failed, Toast.LENGTH_SHORT).show();
                return;
            default:
                // Trim branch: the flag says whether the file format was unsupported, and the
                // result is compared against -1.
                Ref.BooleanRef resultHolder = (Ref.BooleanRef) this.target;
                Activity trimMusicActivity = (TrimMusicActivity) this.argument;
                Comparable comparable = (Comparable) result;
                int marker = TrimMusicActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(resultHolder, "$isUnSupported");
                Intrinsics.checkNotNullParameter(trimMusicActivity, "this$0");
                // The -1 is boxed as an Integer, so only an Integer -1 counts as failure; a Long
                // -1 would take the success path.
                if (Intrinsics.areEqual(comparable, -1)) {
                    if (resultHolder.element) {
                        Toast.makeText(trimMusicActivity, R.string.unsupported_format, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(trimMusicActivity, R.string.add_file_failed, Toast.LENGTH_LONG).show();
                    }
                    // On failure the trim screen finishes after the toast, and the flag picks
                    // which message is shown.
                    trimMusicActivity.finish();
                } else {
                    Toast.makeText(trimMusicActivity, R.string.add_file_succ, Toast.LENGTH_LONG).show();
                }
                // Unlike the kind 4 branch, this call comes after the outcome toasts.
                MediaFileUtils.consume("next");
                return;
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        ChooseMediaAdapter chooseMediaAdapter = (ChooseMediaAdapter) this.target;
        AudioViewHolder audioViewHolder = (AudioViewHolder) this.argument;
        Intrinsics.checkNotNullParameter(chooseMediaAdapter, "this$0");
        Intrinsics.checkNotNullParameter(audioViewHolder, "$holder");
        // The row is refreshed using playingPosition before it is reset to -1; doing these in the
        // other order would refresh the wrong position.
        chooseMediaAdapter.notifyItemChanged(chooseMediaAdapter.playingPosition);
        View view = audioViewHolder.progressView;
        if (view != null) {
            // Stops the pending progress updates posted on the holder's view, and is skipped when
            // that view is null.
            view.removeCallbacks(chooseMediaAdapter.progressUpdater);
        }
        chooseMediaAdapter.playingPosition = -1;
    }


}
