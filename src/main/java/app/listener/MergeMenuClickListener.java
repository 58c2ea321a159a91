/*
 * Handles taps on the merge screen's bottom menu, choosing an action by item position. Position 0
 * opens the media chooser. Positions 1 to 5 act on the clip found by findCurrentIndex and only
 * show a no-selection toast when it returns -1. Position 1 launches the single-choice picker,
 * positions 2 to 4 open the trim, volume and fade dialogs with callbacks bound to the clip's
 * index, and position 5 asks for confirmation before a removal listener runs. Any other position
 * does nothing.
 */
package app.listener;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.obsavel.media.ChooseMediaDataActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import app.bravevel.ui.FadeDialogFragment;
import app.bravevel.ui.TrimAudioDialog;
import app.bravevel.ui.VolumeDialogFragment;
import app.editor.timeline.MusicEntity;

public final class MergeMenuClickListener implements OnItemClickListener {
    public final MergeAudioActivity activity;

    public MergeMenuClickListener(MergeAudioActivity mergeAudioActivity) {
        this.activity = mergeAudioActivity;
    }

    @Override
    public void onItemClick(int i, ItemIconViewHolder itemIconViewHolder) {
        MergeAudioActivity mergeAudioActivity;
        int[] location = {0, 0};
        MergeAudioActivity mergeAudioActivity2 = this.activity;
        // The menu's top edge on screen is read first, because every dialog below is sized from
        // it.
        mergeAudioActivity2.getBinding().bottomRcv.getLocationOnScreen(location);
        int dimension = (int) this.activity.getResources().getDimension(R.dimen.statusBarHeight);
        MergeAudioActivity mergeAudioActivity3 = this.activity;
        // space from the top of the menu to the bottom of the screen, handed to the dialogs
        int i2 = mergeAudioActivity3.getResources().getDisplayMetrics().heightPixels - location[1];
        // The status bar height is added on top. For example, a 2000 px display with the menu at y
        // 1700 and a 60 px status bar gives 360.
        int i3 = i2 + dimension;
        switch (i) {
            case 0:
                mergeAudioActivity = this.activity;
                mergeAudioActivity.openMediaChooser();
                break;
            case 1:
                // Without a selected clip the method returns before the offsets are recalculated
                // or the picker opens.
                if (this.activity.findCurrentIndex() == -1) {
                    Toast.makeText(this.activity, R.string.no_selected_item, Toast.LENGTH_SHORT).show();
                    return;
                }
                mergeAudioActivity = this.activity;
                mergeAudioActivity.recalculateOffsets();
                Objects.requireNonNull(mergeAudioActivity);
                // The picker is set for a single choice and tagged with a type flag and a key
                // string in its extras.
                Intent intent4 = new Intent(mergeAudioActivity, ChooseMediaDataActivity.class);
                intent4.putExtra("TYPE", true);
                intent4.putExtra("IS_MULTI_CHOOSE", false);
                intent4.putExtra("VIP_TYPE", "key_choose_merge_audio");
                ActivityResultLauncher<Intent> cVar = this.activity.pickerLauncher;
                // pickerLauncher must be set before this item is tapped. If it is still null, the
                // standard uninitialized-property exception is thrown and nothing is launched.
                if (cVar != null) {
                    cVar.launch(intent4, null);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pickerLauncher");
                    throw null;
                }
            case 2:
                int findCurrentIndex = this.activity.findCurrentIndex();
                if (findCurrentIndex == -1) {
                    Toast.makeText(this.activity, R.string.no_selected_item, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the trim path stops playback, calls playFrom with 0 and the clip's index,
                // and refreshes the play state before its dialog opens.
                this.activity.stopPlayback();
                this.activity.playFrom(0, false, findCurrentIndex, false);
                this.activity.showPlayState();
                MusicEntity item = this.activity.musicList.get(findCurrentIndex);
                // The dialog gets the clip, true and the menu-to-bottom height. Its callback
                // writes back to the index found now.
                TrimAudioDialog trimAudioDialog = new TrimAudioDialog(item, true, i3);
                trimAudioDialog.callback = new MergeCutCallback(this.activity, findCurrentIndex);
                trimAudioDialog.show(this.activity.getSupportFragmentManager(), "cut_dialog");
                break;
            case 3:
                int findCurrentIndex2 = this.activity.findCurrentIndex();
                if (findCurrentIndex2 == -1) {
                    Toast.makeText(this.activity, R.string.no_selected_item, Toast.LENGTH_SHORT).show();
                    return;
                }
                MusicEntity item4 = this.activity.musicList.get(findCurrentIndex2);
                // The volume dialog leaves playback as it is. Its callback only replaces the
                // entity at this index.
                VolumeDialogFragment volumeDialogFragment = new VolumeDialogFragment(item4, true, i3);
                volumeDialogFragment.callback = new MergeVolumeCallback(this.activity, findCurrentIndex2);
                volumeDialogFragment.show(this.activity.getSupportFragmentManager(), "VOLUME_DLG");
                break;
            case 4:
                int findCurrentIndex4 = this.activity.findCurrentIndex();
                if (findCurrentIndex4 == -1) {
                    Toast.makeText(this.activity, R.string.no_selected_item, Toast.LENGTH_SHORT).show();
                    return;
                }
                MusicEntity item5 = this.activity.musicList.get(findCurrentIndex4);
                // The fade dialog is built the same way as the volume dialog, with its own
                // callback and tag.
                FadeDialogFragment fadeDialogFragment = new FadeDialogFragment(item5, true, i3);
                fadeDialogFragment.callback = new MergeFadeCallback(this.activity, findCurrentIndex4);
                fadeDialogFragment.show(this.activity.getSupportFragmentManager(), "FADE_DLG");
                break;
            case 5:
                final int findCurrentIndex5 = this.activity.findCurrentIndex();
                if (findCurrentIndex5 == -1) {
                    Toast.makeText(this.activity, R.string.no_selected_item, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The clip is removed only through the positive button. Cancel passes a null
                    // listener, so the dialog just closes.
                    AlertDialog.Builder aVar = new AlertDialog.Builder(this.activity);
                    aVar.setTitle(R.string.delete);
                    aVar.setMessage(R.string.delete_conform_msg);
                    aVar.setPositiveButton(R.string.delete, new RemoveItemListener(this.activity, findCurrentIndex5));
                    aVar.setNegativeButton(R.string.cancel, null);
                    aVar.show();
                    break;
                }
        }
    }
}
