/*
 * Holds the views of the volume dialog layout as public fields, which callers read directly;
 * getRoot returns the frame that contains the other views.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradelor.views.MyProgressSeekBar;

/** View binding of dialog_volume_layout. */
public final class VolumeDialogBinding {
    public final FrameLayout root;
    public final TextView percent200Tv;
    public final TextView valueTv;
    public final MyProgressSeekBar volumeSeekBar;
    public final TextView zeroPercentTv;

    /**
     * Stores each view exactly as passed, with no lookup or null check, so the caller must supply
     * the views from this layout.
     */
    public VolumeDialogBinding(FrameLayout root, TextView percent200Tv, TextView valueTv, MyProgressSeekBar volumeSeekBar, TextView zeroPercentTv) {
        this.root = root;
        this.percent200Tv = percent200Tv;
        this.valueTv = valueTv;
        this.volumeSeekBar = volumeSeekBar;
        this.zeroPercentTv = zeroPercentTv;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
