/*
 * Holds the speed dialog's views, which the caller finds and passes in: a progress seek bar, a
 * value label and two more labels. No inflate is provided, so building the layout is up to the
 * caller.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradelor.views.MyProgressSeekBar;

/** View binding of dialog_speed_layout. */
public final class SpeedDialogBinding {
    public final FrameLayout root;
    public final MyProgressSeekBar seekBar;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView valueTv;

    public SpeedDialogBinding(FrameLayout root, MyProgressSeekBar seekBar, TextView textView12, TextView textView13, TextView valueTv) {
        this.root = root;
        this.seekBar = seekBar;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.valueTv = valueTv;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
