package app.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.mp3editor.act.MergeSortListActivity;

import app.audio.BaseListViewHolder;

/**
 * List row holder for the merge sort screen. It keeps the drag helper used to reorder the rows.
 */
public final class MergeSortViewHolder extends BaseListViewHolder {
    public final MergeSortListActivity activity;
    public final androidx.recyclerview.widget.n_2 touchHelper;

    public MergeSortViewHolder(MergeSortListActivity mergeSortListActivity, androidx.recyclerview.widget.n_2 touchHelper, RecyclerView recyclerView) {
        super(recyclerView);
        this.activity = mergeSortListActivity;
        this.touchHelper = touchHelper;
    }
}
