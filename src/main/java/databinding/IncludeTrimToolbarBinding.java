/*
 * Wraps the trim screen's included toolbar. The include's root is the Toolbar itself, and saveTv
 * is looked up inside it.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of include_trim_toolbar (the trim screen's toolbar with its save button). */
public final class IncludeTrimToolbarBinding {
    public final Toolbar toolbar;
    public final TextView saveTv;

    private IncludeTrimToolbarBinding(View root) {
        // The cast fails unless the view passed in is a Toolbar.
        toolbar = (Toolbar) root;
        saveTv = root.findViewById(R.id.saveTv);
    }

    public static IncludeTrimToolbarBinding bind(View root) {
        return new IncludeTrimToolbarBinding(root);
    }

    public View getRoot() {
        return toolbar;
    }
}
