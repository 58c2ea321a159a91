package app.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.mp3editor.act.MergeSortListActivity;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.audio.RecyclerTouchListener;

/**
 * Touch listener of the merge sort list: a long press on a row starts its drag through the
 * helper kept here.
 */
public final class MergeSortViewHolder extends RecyclerTouchListener {
    public final MergeSortListActivity activity;
    public final ItemTouchHelper touchHelper;

    public MergeSortViewHolder(MergeSortListActivity mergeSortListActivity, ItemTouchHelper touchHelper, RecyclerView recyclerView) {
        super(recyclerView);
        this.activity = mergeSortListActivity;
        this.touchHelper = touchHelper;
    }
}
