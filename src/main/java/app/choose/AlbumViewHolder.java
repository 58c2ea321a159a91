/*
 * Looks up the title, count and audio-icon views of one inflated album row once, so binding code
 * can fill them directly; a field stays null when the layout has no view with that id.
 */
package app.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView audioIconView;
    public TextView countView;
    public TextView titleView;
    public AlbumViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        countView = (TextView) view.findViewById(R.id.tvCount);
        audioIconView = (ImageView) view.findViewById(R.id.ivAudio);
    }
}
