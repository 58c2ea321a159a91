/*
 * Binds the export result activity's audio list to rows that show each item's name, path,
 * formatted duration and size. Row taps go to ItemClickDispatcher and the menu button to
 * ExportItemActionListener. playingPosition marks the one row whose icon follows the shared
 * MediaPlayerManager player. While that player is playing, the row also drives the activity's
 * progressTicker, which is reused across binds when it already targets the same item.
 * refreshPlayingItem rebinds a single row so this state is read again.
 */
package app.listener;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.data.ItemData;
import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

import com.obsavel.mp3editor.act.ExportResultActivity;

import hl.productor.ijk.media.player.IjkMediaPlayer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class ExportResultAdapter extends RecyclerView.Adapter {

    /**
     * The list is read from the activity on every call, so changes to audioList show up after the
     * next notify.
     */
    public final ExportResultActivity activity;

    /**
     * -1 matches no adapter position, so with the default every row shows the play icon.
     */
    public int playingPosition = -1;

    public ExportResultAdapter(ExportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        ArrayList<ItemData> list = this.activity.audioList;
        // A null list yields zero rows rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds ItemHolder instances.
        ExportResultActivity.ItemHolder myHolder = (ExportResultActivity.ItemHolder) holder;

        // Hide menu button if only 1 item
        if (getItemCount() == 1) {
            if (myHolder.moreButton != null) {
                myHolder.moreButton.setVisibility(View.GONE);
            }
        }

        ExportResultActivity act = this.activity;
        if (act.audioList != null) {
            ItemData item = act.audioList.get(position);
            ItemData data = item;

            Context context = myHolder.itemView.getContext();

            // Bind Text Data
            String name = String.valueOf(data.name);
            // String.valueOf turns a null name into the text "null" instead of throwing.
            if (myHolder.nameText != null) {
                myHolder.nameText.setText(name);
            }
            if (myHolder.pathText != null) {
                myHolder.pathText.setText(data.path);
            }

            Long size = data.size;
            String sizeStr = Formatter.formatFileSize(context, size.longValue());

            // Example: a duration of 125000 ms becomes 125 s, which formatElapsedTime shows as
            // 02:05.
            Long dur = data.duration;
            // Milliseconds to seconds
            String formattedDur = DateUtils.formatElapsedTime(dur.longValue() / 1000);

            if (myHolder.durationText != null) {
                myHolder.durationText.setText(formattedDur);
            }

            String sizeText = sizeStr + " ";
            if (myHolder.sizeText != null) {
                myHolder.sizeText.setText(sizeText);
            }

            // Item click
            myHolder.itemView.setOnClickListener(new ItemClickDispatcher(this, myHolder, data, 0));

            // Menu click
            if (myHolder.moreButton != null) {
                // The position is captured at bind time and passed to the menu listener together
                // with the item.
                myHolder.moreButton.setOnClickListener(new ExportItemActionListener(act, data, position, 0));
            }

            // Playing State Check
            if (this.playingPosition == position) {
                // Check global player state
                IjkMediaPlayer player = MediaPlayerManager.currentPlayer;

                // A null global player counts as not playing, so the row shows the play icon.
                boolean isPlaying = (player != null && player.isPlaying());

                if (myHolder.playIcon != null) {
                    // Set Icon: Playing ? Pause : Play
                    myHolder.playIcon.setImageResource(isPlaying
                        ? R.drawable.ic_music_pause
                        : R.drawable.ic_music_play);
                }

                if (isPlaying) {
                    MediaFileUtils.logCurrentStack();

                    // Recreate Ticker logic
                    Uri uri = null;
                    if (data.uri != null) {
                        uri = Uri.parse(data.uri);
                    }

                    // Check if we need to recreate the ticker
                    boolean needNew = true;
                    // The existing ticker is kept only when its uri equals this item's parsed uri
                    // (null when the item has none) and, if the item has a uri, its label also
                    // equals the item's path; otherwise a new ticker bound to this row's progress
                    // view replaces it.
                    if (act.progressTicker != null) {
                        if ((data.uri == null || Intrinsics.areEqual(act.progressTicker.label, data.path))
                                && Intrinsics.areEqual(uri, act.progressTicker.uri)) {
                            needNew = false;
                        }
                    }

                    if (needNew) {
                        act.progressTicker = new MediaPlayerManager.ItemProgressTicker(
                                myHolder.progressView,
                                uri,
                                data.path
                        );
                    }

                    if (myHolder.progressView != null) {
                        // post queues the ticker on the view's message queue, so it runs after
                        // this bind returns.
                        myHolder.progressView.post(act.progressTicker);
                    }
                }

            } else {
                // Not the playing item -> Show Play Icon
                if (myHolder.playIcon != null) {
                    myHolder.playIcon.setImageResource(R.drawable.ic_music_play);
                }
            }
        }
    }

    /** Redraws one row, e.g. to switch its play icon. */
    public void refreshPlayingItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // attachToRoot is false because RecyclerView attaches the row view itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_export_result_layout, parent, false);

        return new ExportResultActivity.ItemHolder(view);
    }
}
