package databinding;

import android.view.View;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of include_bottom_bar (the cancel / confirm bar of the full-screen fade dialog). */
public final class IncludeBarBinding {
    public final View bottomBar;
    public final View leftButton;
    public final View rightButton;

    /**
     * The root itself is the bottom bar; the buttons are looked up under it, and a missing id
     * leaves its field null.
     */
    private IncludeBarBinding(View root) {
        bottomBar = root;
        leftButton = root.findViewById(R.id.leftButton);
        rightButton = root.findViewById(R.id.rightButton);
    }

    public static IncludeBarBinding bind(View root) {
        return new IncludeBarBinding(root);
    }

    public View getRoot() {
        return bottomBar;
    }
}
