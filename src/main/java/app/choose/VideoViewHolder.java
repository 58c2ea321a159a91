/*
 * Caches the views of one video grid cell; ChooseMediaAdapter gives the thumbnail and its shadow
 * one shared square size, loads the image with Glide and fills the title, duration and select
 * mark.
 */
package app.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public TextView durationView;
    public ImageView imageView;
    public ImageView selectView;
    public View shadowView;
    public TextView titleView;
    public VideoViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.ivImage);
        this.shadowView = view.findViewById(R.id.vShadow);
        this.selectView = (ImageView) view.findViewById(R.id.ivSelect);
        this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        this.durationView = (TextView) view.findViewById(R.id.tvDuration);
    }
}
