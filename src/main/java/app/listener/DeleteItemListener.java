/*
 * Handles the confirming button of a delete dialog for one row of the inserted-audio list. It
 * removes that row's entity from the adapter's data set, refreshes the whole list, and tells the
 * adapter's listener which entity was deleted.
 */
package app.listener;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.mp3editor.act.InsertAudioActivity;

import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteItemListener implements DialogInterface.OnClickListener {
    public final InsertAudioActivity.InsertedAudioViewHolder holder;

    public final InsertAudioActivity.InsertedAudioAdapter owner;

    public DeleteItemListener(InsertAudioActivity.InsertedAudioViewHolder insertedAudioViewHolder, InsertAudioActivity.InsertedAudioAdapter insertedAudioAdapter) {
        this.holder = insertedAudioViewHolder;
        this.owner = insertedAudioAdapter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        InsertAudioActivity.InsertedAudioAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The layout position, not the adapter position, picks the entity; both are logged so they
        // can be compared. A position outside dataSet makes get throw.
        int index = viewHolder.getLayoutPosition();
        MediaFileUtils.consume("position: holder.layoutPosition " + viewHolder.getLayoutPosition() + " holder.adapterPosition:" + viewHolder.getAdapterPosition());
        MusicEntity entity = adapter.dataSet.get(index);
        Intrinsics.checkNotNullExpressionValue(entity, "dataSet.get(index)");
        MusicEntity musicEntity = entity;
        // Removal is by object, so the first element equal to the entity is removed. The listener
        // is told only after the list has changed, and only if one is set.
        adapter.dataSet.remove(musicEntity);
        adapter.notifyDataSetChanged();
        InsertAudioActivity.InsertAudioItemListener insertAudioItemListener = adapter.listener;
        if (insertAudioItemListener != null) {
            insertAudioItemListener.onItemDelete(musicEntity);
        }
    }
}
