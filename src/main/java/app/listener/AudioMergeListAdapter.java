/*
 * Shows a list of audio clips with title, trimmed length and file size, and marks the one at
 * playingPosition as playing. While the shared player is playing, that row's progress view gets an
 * ItemProgressTicker posted to it. The adapter keeps the last ticker in playTask and reuses it
 * while it still refers to the same clip. Rows stay empty until musicEntities is set, since
 * getItemCount reports zero for a null list.
 */
package app.listener;

import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import app.editor.timeline.MusicEntity;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import kotlin.jvm.internal.Intrinsics;
import wave.WaveformRenderer;

import java.util.ArrayList;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class AudioMergeListAdapter extends RecyclerView.Adapter {
    public ArrayList<MusicEntity> musicEntities;
    /**
     * Last ticker posted to a row's progress view; it is compared by uri and label on each bind of
     * the playing row.
     */
    public MediaPlayerManager.ItemProgressTicker playTask;
    /**
     * Adapter position of the row treated as playing; -1 means none, so every row shows the play
     * icon.
     */
    public int playingPosition;

    public AudioMergeListAdapter(ArrayList<WaveformRenderer> waveforms) {
        this.playingPosition = -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<MusicEntity> arrayList = this.musicEntities;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioItemViewHolder audioItemViewHolder = (AudioItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(audioItemViewHolder, "holder");
        ArrayList<MusicEntity> arrayList = this.musicEntities;
        if (arrayList != null) {
            Object obj = arrayList.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "this[position]");
            MusicEntity musicEntity = (MusicEntity) obj;
            TextView textView = audioItemViewHolder.titleText;
            if (textView != null) {
                textView.setText(musicEntity.name);
            }
            TextView textView2 = audioItemViewHolder.durationText;
            if (textView2 != null) {
                // Trim times are in milliseconds and are cut down to whole seconds with
                // truncation; a trim from 2000 to 95000 gives 93 seconds, shown as 01:33.
                textView2.setText(DateUtils.formatElapsedTime((musicEntity.trimEndTime - musicEntity.trimStartTime) / 1000));
            }
            TextView textView3 = audioItemViewHolder.sizeText;
            if (textView3 != null) {
                textView3.setText(Formatter.formatFileSize(audioItemViewHolder.itemView.getContext(), musicEntity.size));
            }
            audioItemViewHolder.itemView.setOnClickListener(new ClickHandler(this, audioItemViewHolder, musicEntity, 0));
            int playIconRes = R.drawable.ic_music_play;
            // Only the playing row takes this branch; it shows pause only while the shared player
            // reports isPlaying, and the play icon otherwise.
            if (this.playingPosition == position) {
                MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                boolean isPlaying = ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
                ImageView imageView = audioItemViewHolder.playIcon;
                if (imageView != null) {
                    imageView.setImageResource(isPlaying ? R.drawable.ic_music_pause : playIconRes);
                }
                if (isPlaying) {
                    MediaFileUtils.logCurrentStack();
                    String str = musicEntity.uri;
                    Uri parse = str != null ? Uri.parse(str) : null;
                    MediaPlayerManager.ItemProgressTicker itemProgressTicker = this.playTask;
                    // The stored ticker is reused when its uri equals this clip's parsed uri and,
                    // unless the clip has no uri, its label equals srcPath; otherwise a fresh
                    // ticker bound to this holder's progress view replaces it.
                    if ((itemProgressTicker != null && (musicEntity.uri == null || Intrinsics.areEqual(itemProgressTicker.label, musicEntity.srcPath))) && Intrinsics.areEqual(parse, itemProgressTicker.uri)) {
                        View view = audioItemViewHolder.playProgressView;
                        if (view != null) {
                            view.post(this.playTask);
                            return;
                        }
                        return;
                    }
                    MediaPlayerManager.ItemProgressTicker itemProgressTicker2 = new MediaPlayerManager.ItemProgressTicker(audioItemViewHolder.playProgressView, parse, musicEntity.srcPath);
                    this.playTask = itemProgressTicker2;
                    View view2 = audioItemViewHolder.playProgressView;
                    if (view2 != null) {
                        view2.post(itemProgressTicker2);
                        return;
                    }
                    return;
                }
                return;
            }
            // Recycled holders may still carry the pause icon from an earlier binding, so every
            // non-playing row resets it here.
            ImageView imageView2 = audioItemViewHolder.playIcon;
            if (imageView2 != null) {
                imageView2.setImageResource(playIconRes);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_merge_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new AudioItemViewHolder(inflate);
    }
}
