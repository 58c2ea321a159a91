/*
 * Holds the views of the export result layout, each looked up by id once when the binding is
 * built: a header and two lists, one for results and one for recommendations. inflate creates the
 * layout with no parent, so the caller sets the root as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_export_result. */
public final class ActivityExportResultBinding {
    public final LinearLayout root;
    public final View headerView;
    public final RecyclerView resultList;
    public final RecyclerView recommendList;

    public ActivityExportResultBinding(LinearLayout root) {
        this.root = root;
        this.headerView = root.findViewById(R.id.headerView);
        this.resultList = root.findViewById(R.id.resultList);
        this.recommendList = root.findViewById(R.id.recommendList);
    }

    public static ActivityExportResultBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout.
        return new ActivityExportResultBinding((LinearLayout) inflater.inflate(R.layout.activity_export_result, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
