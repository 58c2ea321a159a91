/*
 * Click handler that opens or closes the media chooser's folder panel by calling toggleFolderPanel
 * on the activity it was given when built.
 */
package app.choose;

import android.view.View;

import com.obsavel.media.ChooseMediaDataActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseMediaActionClickListener implements View.OnClickListener {
    public final ChooseMediaDataActivity activity;
    public ChooseMediaActionClickListener(ChooseMediaDataActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        ChooseMediaDataActivity chooseActivity = this.activity;
        {
            int defaultMode = ChooseMediaDataActivity.DEFAULT_MODE;
            // A null activity fails this check with an exception before the panel is touched.
            Intrinsics.checkNotNullParameter(chooseActivity, "this$0");
            chooseActivity.toggleFolderPanel();
        }
    }
}
