/*
 * Wraps a top bar that is already inflated: bind takes its root and looks up the title, back and
 * confirm views inside it. The root is kept as barLayout and returned by getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of include_bar (the top bar of the full-screen trim dialog). */
public final class IncludeBarBinding {
    public final View barLayout;
    public final TextView titleTv;
    public final View backButton;
    public final View confirmButton;

    /**
     * The root must be non-null, or the first findViewById throws.
     */
    private IncludeBarBinding(View root) {
        barLayout = root;
        titleTv = root.findViewById(R.id.titleTv);
        backButton = root.findViewById(R.id.backButton);
        confirmButton = root.findViewById(R.id.confirmButton);
    }

    public static IncludeBarBinding bind(View root) {
        return new IncludeBarBinding(root);
    }

    public View getRoot() {
        return barLayout;
    }
}
