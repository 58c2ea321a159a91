/*
 * Caches the title, size, duration, play icon and progress views of one merge-list row. The
 * lookups are unchecked, so a missing id leaves its field null, and the adapter's null check on
 * each field allows for that.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.views.ItemPlayProgressView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class AudioItemViewHolder extends RecyclerView.ViewHolder {
    public TextView durationText;
    public TextView titleText;
    public TextView sizeText;
    public ImageView playIcon;
    public ItemPlayProgressView playProgressView;

    public AudioItemViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.itemTitleTv);
        sizeText = view.findViewById(R.id.itemSizeTv);
        playIcon = view.findViewById(R.id.playIconIv);
        durationText = view.findViewById(R.id.itemDurationTv);
        playProgressView = view.findViewById(R.id.itemPlayProgressView);
    }
}
