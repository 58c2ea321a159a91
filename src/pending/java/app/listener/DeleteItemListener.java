package app.listener;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.mp3editor.act.InsertAudioActivity;

import app.editor.timeline.MusicEntity;

/**
 * Removes the confirmed row from the inserted audio list and tells the listener.
 */
public final class DeleteItemListener implements DialogInterface.OnClickListener {
    public final InsertAudioActivity.InsertedAudioViewHolder holder;

    public final InsertAudioActivity.InsertedAudioAdapter owner;

    public DeleteItemListener(InsertAudioActivity.InsertedAudioViewHolder insertedAudioViewHolder, InsertAudioActivity.InsertedAudioAdapter insertedAudioAdapter) {
        this.holder = insertedAudioViewHolder;
        this.owner = insertedAudioAdapter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RecyclerView.b0_2 viewHolder = this.holder;
        InsertAudioActivity.InsertedAudioAdapter adapter = this.owner;
        g2.a_2.h(viewHolder, "$holder");
        g2.a_2.h(adapter, "this$0");
        // The layout position is used as the index into the data set.
        int index = viewHolder.f();
        StringBuilder builder = androidx.activity.c_2.d("position: holder.layoutPosition ");
        builder.append(viewHolder.f()).append(" holder.adapterPosition:").append(viewHolder.e()).append(" holder.position:");
        int i2 = viewHolder.g;
        builder.append(i2 == -1 ? viewHolder.c : i2).append(" holder.oldPosition:").append(viewHolder.d).append("");
        MusicEntity entity = (MusicEntity) adapter.mDataSet.get(index);
        g2.a_2.g(entity, "mDataSet.get(index)");
        MusicEntity musicEntity = entity;
        // Removes by object, so with duplicate entries the first equal one is removed.
        adapter.mDataSet.remove(musicEntity);
        // Refreshes the whole list rather than a single row.
        adapter.a.b();
        InsertAudioActivity.InsertAudioItemListener insertAudioItemListener = adapter.listener;
        if (insertAudioItemListener != null) {
            insertAudioItemListener.onItemDelete(musicEntity);
        }
    }
}
