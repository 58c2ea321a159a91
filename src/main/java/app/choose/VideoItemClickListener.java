/*
 * Handles a tap on a chooser row: it toggles the tapped file's selection in ChooseMediaAdapter,
 * rebinds every row, and may then show a one-time multiple-selection hint. The hint depends on the
 * adapter's currentKey. The video-to-audio key and the convert key each have their own flag in the
 * "user_info" preferences. The hint appears only when exactly one file is selected after the
 * toggle and that flag is still false, and showing it saves the flag so it is not shown again.
 */
package app.choose;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoFileData;
import app.util.AdUtils;

import com.obsavel.media.ChooseMediaDataActivity;

import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class VideoItemClickListener implements View.OnClickListener {
    public final ChooseMediaAdapter adapter;
    public final android.content.Context context;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final VideoFileData videoFileData;
    public VideoItemClickListener(ChooseMediaAdapter adapter, int i, VideoFileData videoFileData, android.content.Context context, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.videoFileData = videoFileData;
        this.context = context;
        this.holder = viewHolder;
    }
    @Override
    public final void onClick(View v) {
        android.content.Context context = this.context;
        ChooseMediaAdapter chooseMediaAdapter = adapter;
        VideoFileData videoFileData = this.videoFileData;
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(chooseMediaAdapter, "this$0");
        Intrinsics.checkNotNullParameter(videoFileData, "$videoFileData");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // Toggling before the checks below means the selection count includes this tap: the first
        // pick in an empty selection gives size 1 and can trigger the hint.
        chooseMediaAdapter.toggleSelection(videoFileData);
        chooseMediaAdapter.notifyDataSetChanged();
        boolean z_ = false;
        // Without a context the flag is treated as not yet shown.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", 0);
            Boolean b = sharedPreferences != null
                    ? Boolean.valueOf(sharedPreferences.getBoolean("video_to_audio_toast_has_show", false))
                    : null;
            Intrinsics.checkNotNull(b);
            z_ = b.booleanValue();
        }

        if (!z_) {
            if (chooseMediaAdapter.currentKey.equals("key_choose_video_to_audio")) {
                if (chooseMediaAdapter.selectedUris != null && chooseMediaAdapter.selectedUris.size() == 1) {
                    AdUtils.putBoolean(context, "video_to_audio_toast_has_show", true);
                    ChooseMediaDataActivity chooseMediaDataActivity = chooseMediaAdapter.chooseActivity;
                    if (chooseMediaDataActivity != null) {
                        chooseMediaDataActivity.showToast(context.getString(R.string.multiple_selection));
                    }
                    // Returning after the video-to-audio hint skips the convert check, so one tap
                    // shows at most one toast.
                    return;
                }
            }
        }
        String key;
        Boolean b;
        boolean z;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", 0);
            if (sharedPreferences != null) {
                b = Boolean.valueOf(sharedPreferences.getBoolean("convert_toast_has_show", false));
            } else {
                b = null;
            }
            Intrinsics.checkNotNull(b);
            z = b.booleanValue();
        } else {
            z = false;
        }
        // The convert hint follows the same rule with its own flag, for currentKey
        // "key_choose_convert".
        if (!z) {
            key = "key_choose_convert";
            if (chooseMediaAdapter.currentKey.equals(key)) {
                if (chooseMediaAdapter.selectedUris != null && chooseMediaAdapter.selectedUris.size() == 1) {
                    AdUtils.putBoolean(context, "convert_toast_has_show", true);
                    ChooseMediaDataActivity chooseMediaDataActivity2 = chooseMediaAdapter.chooseActivity;
                    if (chooseMediaDataActivity2 != null) {
                        chooseMediaDataActivity2.showToast(context.getString(R.string.multiple_selection));
                    }
                }
            }
        }
    }
}
