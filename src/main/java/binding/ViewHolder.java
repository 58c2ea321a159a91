/*
 * Holds the export dialog's views, which the caller has already found and passes to the
 * constructor; getRoot hands the root layout to the code that shows it.
 */
package binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of fragment_exporting_dlg; view is the progress text. */
public final class ViewHolder {
    public final ConstraintLayout root;
    public final TextView fileNameTv;
    public final ProgressBar progressBar;
    /**
     * The field named view and textView24 are both TextViews, so only the constructor's argument
     * order decides which one is the progress text.
     */
    public final TextView view;
    public final TextView textView24;

    public ViewHolder(ConstraintLayout root, TextView fileNameTv, ProgressBar progressBar, TextView view, TextView textView24) {
        this.root = root;
        this.fileNameTv = fileNameTv;
        this.progressBar = progressBar;
        this.view = view;
        this.textView24 = textView24;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
