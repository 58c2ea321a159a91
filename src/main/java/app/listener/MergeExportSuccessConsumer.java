package app.listener;

import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import app.bravevel.ui.ExportingDialog;
import app.media.MediaFileUtils;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import io.reactivex.functions.Consumer;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Result of the merge export: the saved rows go to the export result screen, an empty list is a
 * failed merge.
 */
public final class MergeExportSuccessConsumer implements Consumer<Object> {
    public final MergeAudioActivity activity;
    public final ExportingDialog dialog;

    public MergeExportSuccessConsumer(MergeAudioActivity activity, ExportingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void accept(Object result) {
        // A null result is accepted here and handled like an empty list.
        ArrayList list = (ArrayList) result;
        MediaFileUtils.consume("next");
        // The dialog is dismissed first, inside a try, so a failure while dismissing cannot stop
        // the result from being handled.
        try {
            dialog.dismissAllowingStateLoss();
        } catch (Throwable th) {
            MediaFileUtils.consume(th);
        }
        // A cancelled export also comes back empty; the dialog tells it apart.
        if (list == null || list.isEmpty()) {
            if (!dialog.cancelled) {
                Toast.makeText(activity, R.string.merge_failed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The list travels as a Serializable ArrayList, so every item in it must be serializable.
        Intent intent = new Intent(activity, ExportResultActivity.class);
        intent.putExtra("dataSet", list);
        intent.putExtra("showExportAd", true);
        intent.putExtra("outSideClickType", "mergeAudios");
        activity.startActivity(intent);
        // Finishing after the start keeps Back from returning to the merge screen.
        activity.finish();
    }
}
