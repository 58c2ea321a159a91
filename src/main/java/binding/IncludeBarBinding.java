/*
 * Wraps a bar's root view and looks up its close, title and done children once, so callers use
 * final fields instead of repeated findViewById calls; bind is the only way to create one.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of include_overlap_bar (title bar of the overlap dialog: close, title, done). */
public final class IncludeBarBinding {
    public final View root;
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final ImageView ivDone;

    private IncludeBarBinding(View root) {
        this.root = root;
        // The close and done fields read the ids cancelCloseIv and confirmDoneIv; findViewById
        // yields null for an id the bound view lacks, so any of these three fields can be null.
        ivClose = root.findViewById(R.id.cancelCloseIv);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivDone = root.findViewById(R.id.confirmDoneIv);
    }

    public static IncludeBarBinding bind(View view) {
        return new IncludeBarBinding(view);
    }
}
