/*
 * Caches the views of one audio row in the media chooser. ChooseMediaAdapter fills the text and
 * select mark on bind, while the play/pause click listener and the shared progress ticker drive
 * playPauseView and progressView during preview playback.
 */
package app.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradelor.views.ItemPlayProgressView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView durationView;
    public ImageView playPauseView;
    public ItemPlayProgressView progressView;
    public ImageView selectView;
    public TextView sizeView;
    public TextView titleView;
    /**
     * Each lookup returns null when the inflated layout has no matching id, which is why every
     * bind step checks its view for null first.
     */
    public AudioViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        this.durationView = (TextView) view.findViewById(R.id.tvDuration);
        this.sizeView = (TextView) view.findViewById(R.id.tvSize);
        this.selectView = (ImageView) view.findViewById(R.id.ivSelect);
        this.playPauseView = (ImageView) view.findViewById(R.id.playOrPauseIv);
        this.progressView = (ItemPlayProgressView) view.findViewById(R.id.itemPlayProgressView);
    }
}
