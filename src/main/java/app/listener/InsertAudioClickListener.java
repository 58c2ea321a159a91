/*
 * Dispatches clicks on the cut, delete and fade buttons of one row in the inserted-audio list.
 * Every click first calls the item listener's onTimelineChanged, then branches on the clicked
 * view's id. Cut opens a trim dialog, and delete asks for confirmation before DeleteItemListener
 * acts. Fade either sends a non-subscriber to the purchase screen or opens the fade dialog. The
 * cut and fade dialogs open only when showMissingFileWarning returns false for the clip.
 */
package app.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import analytics.Analytics;
import app.bravevel.ui.BaseAudioDialog;
import app.bravevel.ui.FadeDialogFragment;
import app.bravevel.ui.TrimAudioDialog;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.util.AdUtils;
import com.obsavel.mp3editor.act.GoogleVipBuyActivity;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import kotlin.jvm.internal.Intrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class InsertAudioClickListener implements View.OnClickListener {
    public final InsertAudioActivity.InsertedAudioAdapter owner;
    public final MusicEntity musicEntity;
    public final InsertAudioActivity.InsertedAudioViewHolder holder;

    public InsertAudioClickListener(InsertAudioActivity.InsertedAudioAdapter owner, MusicEntity musicEntity, InsertAudioActivity.InsertedAudioViewHolder holder) {
        this.owner = owner;
        this.musicEntity = musicEntity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        InsertAudioActivity.InsertedAudioAdapter owner = this.owner;
        MusicEntity musicEntity = this.musicEntity;
        InsertAudioActivity.InsertedAudioViewHolder holder = this.holder;
        InsertAudioActivity.InsertAudioItemListener insertAudioItemListener;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(musicEntity, "$musicEntity");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        insertAudioItemListener = owner.listener;
        if (insertAudioItemListener != null) {
            // This runs before the id check, so it fires even for a click that ends in no dialog.
            insertAudioItemListener.onTimelineChanged();
        }
        Context context = owner.activity;
        Intrinsics.checkNotNullExpressionValue(v, "v");
        int id = v.getId();
        // Ids other than cut, delete and fade fall through with nothing more done.
        if (id != R.id.cutIv) {
            if (id != R.id.deleteIv) {
                if (id == R.id.fadeIv) {
                    // Fades are offered only to subscribers; everyone else gets the purchase
                    // screen, with an extra naming this entry point, plus an analytics event.
                    if (!AdUtils.isSubscribed(owner.activity)) {
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intent intent = new Intent(context, GoogleVipBuyActivity.class);
                        intent.putExtra("vip_type", "key_choose_insertvideo_fade");
                        context.startActivity(intent);
                        Analytics.getInstance().logEvent("SUB_CLICK_INSERTVIDEO_FADE", "插入音频淡入淡出点击订阅页");
                    } else if (!owner.showMissingFileWarning(musicEntity)) {
                        Analytics.getInstance().logEvent("INSERTAUDIO_AUDIOLIST_CLICK_FADE", "音频列表点击淡入淡出");
                        FadeDialogFragment fadeDialogFragment = new FadeDialogFragment(musicEntity, false, null);
                        MediaFileUtils.consume("origin data:" + musicEntity);
                        // The dialog writes the fades into the clip itself.
                        fadeDialogFragment.listener = new BaseAudioDialog.OnSelectListener() {
                            @Override
                            public void onSelected(DialogInterface dialog, MusicEntity entity) {
                                MediaFileUtils.consume("fade data:" + entity);
                            }
                        };
                        fadeDialogFragment.show(owner.activity.getSupportFragmentManager(), "FADE_DLG");
                    }
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.delete_conform_msg);
                // Removal happens only through DeleteItemListener when the positive button is
                // pressed; cancel just closes the dialog.
                builder.setPositiveButton(R.string.dialog_yes, new DeleteItemListener(holder, owner));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        } else if (!owner.showMissingFileWarning(musicEntity)) {
            Analytics.getInstance().logEvent("INSERTAUDIO_AUDIOLIST_CLICK_EDIT", "音频列表点击编辑");
            TrimAudioDialog trimAudioDialog = new TrimAudioDialog(musicEntity, false, null);
            trimAudioDialog.hasChanged = true;
            // The dialog writes the new trim into the clip; the list row and the timeline follow it.
            trimAudioDialog.listener = new BaseAudioDialog.OnSelectListener() {
                @Override
                public void onSelected(DialogInterface dialog, MusicEntity entity) {
                    owner.notifyDataSetChanged();
                    if (owner.listener != null) {
                        // The clip captured by this click listener is passed on, not the dialog's
                        // entity argument, so the timeline is recomputed for the row's own object.
                        owner.listener.onItemCut(musicEntity);
                    }
                }
            };
            trimAudioDialog.show(owner.activity.getSupportFragmentManager(), "cut_dialog");
        }
    }
}
