package app.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;

import com.obsavel.mp3editor.act.MergeSortListActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag callback for the merge order list. It keeps the adapter's list and the activity's
 * waveformList in the same order.
 */
public final class MergeSortTouchCallback extends ItemTouchHelper.Callback {

    public final MergeSortListActivity activity;

    public MergeSortTouchCallback(MergeSortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up and down, no swipe
        return 196611;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromIndex = viewHolder.getAdapterPosition();
        int toIndex = target.getAdapterPosition();

        // Logic to swap items in the list and the activity's custom arrays
        if (fromIndex < toIndex) {
            // Move Down Logic
            MergeSortListActivity.orderChanged.set(true);

            // Adjacent swaps move the dragged item one step at a time, e.g. dragging 1 to 3 swaps
            // (1,2) then (2,3), so the items between shift up by one.
            for (int i = fromIndex; i < toIndex; i = i + 1) {
                // 1. Swap in Adapter's main list
                ArrayList<MusicEntity> adapterList = this.activity.adapter.musicEntities;
                Collections.swap(adapterList, i, i + 1);

                // 2. Swap in Activity's auxiliary list
                try {
                    // If this swap fails, for example because waveformList is shorter, the error is
                    // swallowed and the two lists can drift out of step.
                    Collections.swap(this.activity.waveformList, i, i + 1);
                } catch (Throwable error) {
                    MediaFileUtils.consume(error);
                }
            }
        } else {
            // Move Up Logic
            MergeSortListActivity.orderChanged.set(true);

            int i = fromIndex;
            int next = toIndex + 1;

            // When moving up, swaps go from fromIndex down to toIndex+1 paired with the index
            // below it; the check skips the loop when fromIndex equals toIndex.
            if (next <= fromIndex) {
                while (true) {
                    int prev = i - 1;

                    // 1. Swap in Adapter
                    ArrayList<MusicEntity> adapterList = this.activity.adapter.musicEntities;
                    Collections.swap(adapterList, i, prev);

                    // 2. Swap in Activity list
                    try {
                        Collections.swap(this.activity.waveformList, i, prev);
                    } catch (Throwable error) {
                        MediaFileUtils.consume(error);
                    }

                    if (i == next) {
                        break;
                    }
                    i = prev;
                }
            }
        }

        // Notify system of move
        this.activity.adapter.notifyItemMoved(fromIndex, toIndex);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // No-op (Swiping not enabled)
    }

}
