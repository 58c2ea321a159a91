/*
 * Handles the result list of a split-audio export. A missing or empty list shows a failure toast.
 * Otherwise it logs a success event, opens the export result screen with the items and closes the
 * split screen. The progress dialog is dismissed on both paths.
 */
package transcode;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.bravevel.ui.ExportingDialog;
import app.media.MediaFileUtils;

import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;

import analytics.Analytics;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class PairedCallback implements io.reactivex.functions.Consumer {
    public final Object owner;
    public final Object argument;

    public PairedCallback(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        SplitAudioActivity splitAudioActivity = (SplitAudioActivity) this.owner;
        DialogFragment exportingDialog = (ExportingDialog) this.argument;
        ArrayList arrayList = (ArrayList) obj;
        int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(splitAudioActivity, "this$0");
        Intrinsics.checkNotNullParameter(exportingDialog, "$exportingDialogFragment");
        MediaFileUtils.consume("next");
        // Null and empty both count as failure; the split activity stays open in that case.
        if (arrayList == null || arrayList.isEmpty()) {
            Toast.makeText(splitAudioActivity, R.string.merge_failed, Toast.LENGTH_SHORT).show();
            exportingDialog.dismissAllowingStateLoss();
            return;
        }
        Analytics.getInstance().logEvent("OUTPUT_SUCCESS_SPLITAUDIO", "SplitAudioActivity");
        Intent intent = new Intent(splitAudioActivity, ExportResultActivity.class);
        // The list goes in as a Serializable extra under dataSet, together with an ad flag and a
        // click type.
        intent.putExtra("dataSet", arrayList);
        intent.putExtra("showExportAd", true);
        intent.putExtra("outSideClickType", "splitAudio");
        splitAudioActivity.startActivity(intent);
        // The dialog is dismissed before the activity finishes; the state-loss variant avoids an
        // exception if the activity's state is already saved.
        exportingDialog.dismissAllowingStateLoss();
        splitAudioActivity.finish();
    }
}
