/*
 * Dialog button handler that, depending on mode, either opens this app's page in the system
 * settings or closes the merge screen.
 */
package app.audio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.obsavel.mp3editor.act.MergeAudioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity passed in. Any mode other than 0 casts it to MergeAudioActivity, so only that
     * screen may be given with those modes.
     */
    public final Object target;
    public final int mode;

    public PermissionDialogClickListener(AppCompatActivity activity, int nMode) {
        this.mode = nMode;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                AppCompatActivity compatActivity = (AppCompatActivity) this.target;
                Intrinsics.checkNotNullParameter(compatActivity, "$compatActivity");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + compatActivity.getPackageName()));
                // Launched for a result with request code 11002, the same pattern
                // MultiActionDialogClickListener uses. The dialog is dismissed only after the
                // launch call returns.
                compatActivity.startActivityForResult(intent, 11002);
                dialogInterface.dismiss();
                break;
            default: /* 1 */
                MergeAudioActivity mergeAudioActivity = (MergeAudioActivity) this.target;
                MergeAudioActivity mergeAudioInstance = MergeAudioActivity.instance;
                Intrinsics.checkNotNullParameter(mergeAudioActivity, "this$0");
                // Only the activity is finished; the dialog is not dismissed in this branch.
                mergeAudioActivity.finish();
                break;
        }
    }
}
