/*
 * Binds a list of media files to chooser rows, either audio rows with inline preview playback or
 * square video thumbnails, and tracks which files the user has picked. Selection lives in
 * selectedUris, keyed by file path, and is changed through toggleSelection by the click and
 * long-click listeners, which then rebind every row so the select marks follow. For audio,
 * playingPosition and progressUpdater are shared with the play/pause click listener: it sets the
 * playing row and starts the player, and onBindViewHolder redraws that row's icon and posts the
 * ticker that moves its progress bar.
 */
package app.choose;

import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.album.VideoFileData;
import app.display.DensityUtils;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import com.bumptech.glide.Glide;
import com.obsavel.media.ChooseMediaDataActivity;

import hl.productor.ijk.media.player.IjkMediaPlayer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class ChooseMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChooseMediaDataActivity chooseActivity;
    public MediaPlayerManager.ItemProgressTicker progressUpdater;
    /**
     * Maps each selected file path to its uri in insertion order; a row shows as selected only
     * when its path maps to a uri equal to its own.
     */
    public final LinkedHashMap<String, Uri> selectedUris;
    /**
     * Chooses the slide-in direction when animateItems is on: true slides rows down from above,
     * false slides them up from below.
     */
    public boolean reversed;
    public ArrayList<VideoFileData> dataSet;
    public boolean multiSelect;
    /**
     * Mode key that VideoItemClickListener compares against the video-to-audio and convert keys to
     * decide whether to show a one-time hint.
     */
    public String currentKey;
    public boolean animateItems;
    public boolean audioMode;
    /**
     * Adapter position of the audio row being previewed, or -1 when none; only a row matching it
     * shows the player state instead of the plain play icon.
     */
    public int playingPosition;

    public ChooseMediaAdapter(ChooseMediaDataActivity chooseMediaDataActivity, boolean z, int i) {
        // The value 2 in i forces audio mode whatever z is: i = 2 gives audio rows, while i = 0
        // keeps z, so z = false then gives video rows.
        z = (i & 2) != 0 ? true : z;
        this.chooseActivity = chooseMediaDataActivity;
        this.audioMode = z;
        this.selectedUris = new LinkedHashMap<>();
        this.dataSet = new ArrayList<>();
        this.currentKey = "";
        this.playingPosition = -1;
    }
    @Override
    public int getItemCount() {
        ArrayList<VideoFileData> arrayList = dataSet;
        // A null list counts as empty, so the view shows no rows.
        return arrayList == null ? 0 : arrayList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Every row has the same type for a given mode, 3 for audio and 2 for video;
        // onCreateViewHolder inflates the video layout only for 2.
        return audioMode ? 3 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        android.content.Context context = holder.itemView.getContext();
        ArrayList<VideoFileData> arrayList = dataSet;
        if (arrayList != null) {
            VideoFileData videoFileData = arrayList.get(position);
            Intrinsics.checkNotNullExpressionValue(videoFileData, "dataSet[position]");
            // Entry animation: the row starts at 30% opacity and 200px away from its place, then
            // eases to full opacity and position over 600 ms.
            if (animateItems) {
                holder.itemView.setAlpha(0.3f);
                if (reversed) {
                    holder.itemView.setTranslationY(-200.0f);
                    ViewPropertyAnimator duration = holder.itemView.animate().alpha(1.0f).translationY(0.0f)
                            .setDuration(600L);
                    DecelerateInterpolator interpolator = new DecelerateInterpolator();
                    duration.setInterpolator(interpolator).start();
                } else {
                    holder.itemView.setTranslationY(200.0f);
                    ViewPropertyAnimator duration2 = holder.itemView.animate().alpha(1.0f)
                            .translationY(0.0f).setDuration(600L);
                    DecelerateInterpolator interpolator2 = new DecelerateInterpolator();
                    duration2.setInterpolator(interpolator2).start();
                }
            }
            MediaFileUtils.consume(holder.toString());
            // Both listeners capture this bind's file and holder, so they act on the file shown at
            // bind time.
            holder.itemView.setOnClickListener(new VideoItemClickListener(this, position,
                    videoFileData, context, holder));
            holder.itemView.setOnLongClickListener(new VideoItemLongClickListener(this, position,
                    videoFileData, holder));
            if (audioMode) {
                AudioViewHolder myAudioViewHolder = (AudioViewHolder) holder;
                TextView titleView = myAudioViewHolder.titleView;
                if (titleView != null) {
                    titleView.setText(videoFileData.fileName);
                }
                TextView durationView = myAudioViewHolder.durationView;
                if (durationView != null) {
                    // The duration is divided by 1000 before formatting as elapsed seconds: 125000
                    // becomes 125, shown as 02:05.
                    durationView.setText(
                            DateUtils.formatElapsedTime((long) (videoFileData.duration / 1000)));
                }
                TextView sizeView = myAudioViewHolder.sizeView;
                if (sizeView != null) {
                    sizeView.setText(Formatter.formatFileSize(context, videoFileData.size));
                }
                // Only the previewed row reflects the shared player: pause icon while it plays,
                // play icon otherwise.
                if (playingPosition == position) {
                    MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                    IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                    boolean isPlaying = ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
                    ImageView imageView = myAudioViewHolder.playPauseView;
                    if (imageView != null) {
                        imageView.setImageResource(
                                isPlaying ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
                    }
                    if (isPlaying) {
                        MediaFileUtils.logCurrentStack();
                        MediaPlayerManager.ItemProgressTicker itemProgressTicker = progressUpdater;
                        // A new ticker is built when none exists or when the existing one tracks a
                        // different non-null uri; a row with a null uri keeps the current ticker.
                        if (itemProgressTicker == null || (videoFileData.uri != null &&
                                !Intrinsics.areEqual(itemProgressTicker.uri,
                                        videoFileData.uri))) {
                            progressUpdater = new MediaPlayerManager.ItemProgressTicker(
                                    myAudioViewHolder.progressView, videoFileData.uri, null, 4);
                        }
                        View progressView = myAudioViewHolder.progressView;
                        if (progressView != null) {
                            // Posting queues the ticker on the UI thread to drive this row's bar;
                            // the play/pause listener removes it with removeCallbacks when
                            // playback pauses or switches.
                            progressView.post(progressUpdater);
                        }
                    }
                } else {
                    ImageView imageView2 = myAudioViewHolder.playPauseView;
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.ic_music_play);
                    }
                }
                ImageView imageView3 = myAudioViewHolder.playPauseView;
                if (imageView3 != null) {
                    // The play/pause button has its own listener, kind 0 of HomeItemClickListener,
                    // separate from the row click that toggles selection.
                    imageView3.setOnClickListener(
                            new HomeItemClickListener(this, myAudioViewHolder, videoFileData, 0));
                }
            } else {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                ImageView imageView4 = videoViewHolder.imageView;
                ViewGroup.LayoutParams layoutParams = imageView4 == null ? null : imageView4.getLayoutParams();
                if (layoutParams != null) {
                    // Three square thumbnails per row: screen width minus 40dp, divided by 3. On a
                    // 1080px screen at density 3, 40dp is 120px, so each side is (1080 - 120) / 3
                    // = 320px.
                    layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(videoViewHolder.imageView == null ? null : videoViewHolder.imageView.getContext(), 40.0f)) / 3;
                }
                if (layoutParams != null) {
                    layoutParams.height = layoutParams.width;
                }
                ImageView imageView5 = videoViewHolder.imageView;
                if (imageView5 != null) {
                    imageView5.setLayoutParams(layoutParams);
                }
                View shadowView = videoViewHolder.shadowView;
                if (shadowView != null) {
                    // The shadow overlay gets the same params object, so it covers exactly the
                    // thumbnail square.
                    shadowView.setLayoutParams(layoutParams);
                }
                TextView titleView = videoViewHolder.titleView;
                if (titleView != null) {
                    titleView.setText(videoFileData.fileName);
                }
                TextView durationView = videoViewHolder.durationView;
                if (durationView != null) {
                    durationView.setText(DateUtils.formatElapsedTime((long) (videoFileData.duration / 1000)));
                }
                ImageView imageView = videoViewHolder.imageView;
                if (imageView != null) {
                    // From API 29 the thumbnail loads from the content uri, below that from the
                    // file path.
                    Glide.with(holder.itemView.getContext()).load(Build.VERSION.SDK_INT >= 29 ? videoFileData.uri : videoFileData.path).into(imageView);
                }
            }
            // Lookup is by path; a path saved with a different uri does not count as selected for
            // this row.
            Uri uri = this.selectedUris.get(videoFileData.path);
            if (audioMode) {
                ImageView imageView2 = ((AudioViewHolder) holder)
                        .selectView;
                if (imageView2 != null) {
                    imageView2.setSelected(
                            uri != null && Intrinsics.areEqual(uri, videoFileData.uri));
                }
            } else {
                ImageView imageView3 = ((VideoViewHolder) holder)
                        .selectView;
                if (imageView3 != null) {
                    imageView3.setSelected(
                            uri != null && Intrinsics.areEqual(uri, videoFileData.uri));
                }
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return viewType == 2 ? new VideoViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_video_list, parent, false)) : new AudioViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_audio_list, parent, false));
    }
    /**
     * Toggles a file's selection by path. With multiSelect the path is added or removed without
     * touching other entries. Otherwise a second tap on the selected file clears it, and a tap on
     * another file clears the map first, leaving only that file selected. A null path leaves the
     * selection unchanged.
     */
    public final void toggleSelection(VideoFileData videofileData) {
        if (multiSelect) {
            String path = videofileData.path;
            if (path != null) {
                if (selectedUris.get(path) != null) {
                    selectedUris.remove(path);
                } else {
                    selectedUris.put(path, videofileData.uri);
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("mSelectionList:");
            sb.append(selectedUris);
            return;
        }
        String path = videofileData.path;
        if (path != null) {
            if (selectedUris.get(path) != null) {
                selectedUris.remove(path);
                return;
            }
            selectedUris.clear();
            selectedUris.put(path, videofileData.uri);
        }
    }
}
