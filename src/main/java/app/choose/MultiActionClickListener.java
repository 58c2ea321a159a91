/*
 * Shared click handler for several screens, where the constructor id chooses the action and the
 * target must be the matching object. Id 0 opens search in the media chooser, id 1 hides the
 * insert-audio guide, id 2 closes settings, id 3 dismisses the fade dialog and any other id
 * cancels a plain Dialog. Each branch only changes visibility or closes a screen; none of them
 * loads data.
 */
package app.choose;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.bravevel.ui.FadeDialogFragment;
import app.editor.timeline.MusicEntity;

import com.obsavel.media.ChooseMediaDataActivity;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                // The target must match the id; any other type fails the cast.
                ChooseMediaDataActivity chooseMediaDataActivity = (ChooseMediaDataActivity) this.target;
                int defaultMode = ChooseMediaDataActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(chooseMediaDataActivity, "this$0");
                // Visibility 8 is GONE and 0 is VISIBLE. The title bar and search button are
                // swapped for the search field, and case 0 of PermissionAwareClickListener undoes
                // this.
                chooseMediaDataActivity.getBinding().titleLayout.setVisibility(8);
                chooseMediaDataActivity.getBinding().searchButton.setVisibility(8);
                chooseMediaDataActivity.getBinding().searchLayout.setVisibility(0);
                return;
            case 1:
                InsertAudioActivity insertAudioActivity = (InsertAudioActivity) this.target;
                MusicEntity musicEntity = InsertAudioActivity.currentPlayingEntity;
                Intrinsics.checkNotNullParameter(insertAudioActivity, "this$0");
                insertAudioActivity.getBinding().guideGroup.setVisibility(8);
                return;
            case 2:
                Activity activity = (SettingsActivity) this.target;
                int settingsMode = SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            case 3:
                DialogFragment dialogFragment = (FadeDialogFragment) this.target;
                int defaultFlag = FadeDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // Dismissing with state loss allowed lets this work even after the host has saved
                // its instance state.
                dialogFragment.dismissAllowingStateLoss();
                return;
            default:
                // Any id above 3 lands here.
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.cancel();
                return;
        }
    }
}
