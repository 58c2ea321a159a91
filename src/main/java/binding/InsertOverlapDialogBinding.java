/*
 * Holds the overlap editor's views as final fields that the caller has already found and passes to
 * the constructor. The title bar arrives as a nested IncludeBarBinding, and the object only stores
 * references and does no lookup itself.
 */
package binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dradelor.views.InsertAudioOverlapSeekBar;

/** View binding of dialog_edit_insert_overlap_layout (the overlap editor); InsertOverlapDialog looks the views up. */
public final class InsertOverlapDialogBinding {
    public final FrameLayout root;
    public final CheckBox applyAllCkb;
    /**
     * The nested bar binding, so the bar's close, title and done views are reached through this
     * field rather than held directly.
     */
    public final IncludeBarBinding includeFull;
    public final ImageView increaseIv;
    public final InsertAudioOverlapSeekBar insertAudioOverlapSeekBar;
    public final ImageView insertFaqIv;
    public final EditText overlapTimeEdt;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so the
     * overlap-time controls show and hide together through this one field.
     */
    public final Group overlapTimeGp;
    public final ImageView playIconIv;
    public final TextView playOrPauseTv;
    public final ImageView reduceIv;
    public final TextView textView18;

    /**
     * Twelve parameters, root first and the rest in alphabetical order of field name; several
     * share a type, such as the four ImageViews, so swapping two compiles but wires the wrong
     * view.
     */
    public InsertOverlapDialogBinding(FrameLayout root, CheckBox applyAllCkb, IncludeBarBinding includeFull, ImageView increaseIv,
                                      InsertAudioOverlapSeekBar insertAudioOverlapSeekBar, ImageView insertFaqIv, EditText overlapTimeEdt,
                                      Group overlapTimeGp, ImageView playIconIv, TextView playOrPauseTv, ImageView reduceIv, TextView textView18) {
        this.root = root;
        this.applyAllCkb = applyAllCkb;
        this.includeFull = includeFull;
        this.increaseIv = increaseIv;
        this.insertAudioOverlapSeekBar = insertAudioOverlapSeekBar;
        this.insertFaqIv = insertFaqIv;
        this.overlapTimeEdt = overlapTimeEdt;
        this.overlapTimeGp = overlapTimeGp;
        this.playIconIv = playIconIv;
        this.playOrPauseTv = playOrPauseTv;
        this.reduceIv = reduceIv;
        this.textView18 = textView18;
    }
}
