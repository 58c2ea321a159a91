/*
 * Handles clicks and long clicks on audio rows in three lists chosen by mode, and casts owner and
 * holder to that list's adapter and view holder. Mode 0 (export results) and the default mode
 * (audio center) share one play flow. It checks whether the tapped item is the one loaded in
 * MediaPlayerManager's static currentPlayer and toggles pause and resume if so. Otherwise it
 * releases that player and starts the item's uri with new listeners. Mode 1 stops playback and
 * opens a studio edit menu. The default mode can instead toggle row selection, which a long press
 * also triggers through the longClick flag.
 */
package app.listener;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.data.ItemData;
import app.bravevel.ui.AudioActionModeCallback;
import app.bravevel.ui.AudioCenterFragment;
import app.bravevel.ui.AudioCompletionListener;
import app.playback.AudioPlayCompleteListener;
import app.player.MediaPlayerManager;
import app.text.StringUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class ItemClickDispatcher
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * 0 selects the export result list, 1 the studio list and any other value the audio center
     * list. It also fixes the runtime types that owner and holder must have, because each branch
     * casts them without a check.
     */
    public final int mode;
    public final Object owner;
    public final Object holder;
    public final ItemData itemData;
    // A long press on a Studio row takes the selection branch even before selection mode is on.
    private boolean longClick;

    public ItemClickDispatcher(RecyclerView.Adapter owner,
                               RecyclerView.ViewHolder holder,
                               ItemData itemData,
                               int mode) {

        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.itemData = itemData;
    }

    /**
     * Every branch reads the position from the holder at click time, so a row that has moved since
     * binding reports where it is now. RecyclerView returns -1 when the holder has no position.
     */
    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0: {

                ExportResultAdapter adapter =
                        (ExportResultAdapter) owner;

                ExportResultActivity.ExportViewHolder viewHolder =
                        (ExportResultActivity.ExportViewHolder) holder;

                ItemData item = itemData;

                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                Intrinsics.checkNotNullParameter(item, "$itemData");

                // The previously playing row is redrawn before the index changes. A negative value
                // means no row is marked, and nothing is refreshed.
                int previousPosition = adapter.playingPosition;

                if (previousPosition >= 0) {
                    adapter.refreshPlayingItem(previousPosition);
                }

                MediaPlayerManager mediaPlayerManager =
                        MediaPlayerManager.INSTANCE;

                IjkMediaPlayer player =
                        MediaPlayerManager.currentPlayer;

                // When there is no player or no data source, the literal text "null" is used so
                // the contains checks below get a non-null argument.
                String currentSource =
                        player != null
                                ? player.getDataSource()
                                : null;

                if (currentSource == null) {
                    currentSource = "null";
                }

                // An empty path or uri never counts as a match, whatever the player holds.
                boolean samePath =
                        !TextUtils.isEmpty(item.path)
                                && StringUtils.contains$default(
                                item.path,
                                currentSource,
                                false,
                                2);

                boolean sameUri =
                        !TextUtils.isEmpty(item.uri)
                                && StringUtils.contains$default(
                                item.uri,
                                currentSource,
                                false,
                                2);

                // Same item as the one loaded: toggle play/pause instead of reloading
                boolean samePlayback =
                        samePath ||
                                sameUri ||
                                viewHolder.getAdapterPosition() ==
                                        adapter.playingPosition;

                // The tapped position is stored before the branch, so the refresh below and
                // ExportDurationUpdater.onCompletion both work on this row. Example: row 2 is
                // playing and row 5 with another file is tapped. Row 2 is refreshed, nothing
                // matches, playingPosition becomes 5 and row 5's uri starts. Tapping row 5 again
                // matches by position and pauses.
                adapter.playingPosition =
                        viewHolder.getAdapterPosition();

                if (samePlayback) {

                    IjkMediaPlayer current =
                            MediaPlayerManager.currentPlayer;

                    boolean isPlaying =
                            current != null &&
                                    current.isPlaying();

                    // A player that exists but is not playing resumes through start. With no
                    // player at all, neither branch acts and only the row is refreshed.
                    if (isPlaying) {

                        IjkMediaPlayer pausePlayer =
                                MediaPlayerManager.currentPlayer;

                        if (pausePlayer != null) {
                            pausePlayer.pause();
                        }

                        // Pausing also removes the activity's progressTicker from the play view's
                        // queue, so no further tick runs from that view.
                        View playView =
                                viewHolder.playView;

                        if (playView != null) {
                            playView.removeCallbacks(
                                    adapter.activity.progressTicker);
                        }

                    } else {

                        IjkMediaPlayer resumePlayer =
                                MediaPlayerManager.currentPlayer;

                        if (resumePlayer != null) {
                            resumePlayer.start();
                        }
                    }

                    adapter.refreshPlayingItem(
                            adapter.playingPosition);

                } else {

                    // A different item first releases the shared player and cancels any pending
                    // progress tick on this row's play view before anything new is started.
                    mediaPlayerManager.release();

                    View playView =
                            viewHolder.playView;

                    if (playView != null) {
                        playView.removeCallbacks(
                                adapter.activity.progressTicker);
                    }

                    Context context =
                            viewHolder.itemView.getContext();

                    // An empty uri stops here. The old player is already released and nothing new
                    // plays, yet playingPosition still names this row.
                    if (!TextUtils.isEmpty(item.uri)) {

                        Uri parsedUri =
                                Uri.parse(item.uri);

                        Intrinsics.checkNotNullExpressionValue(
                                context,
                                "context");

                        // playDefault gets three listeners: MediaCompletionListener on the adapter
                        // and context, ExportDurationUpdater, and AppStartListener on the context.
                        // ExportDurationUpdater receives adapter, holder and activity in the order
                        // its onCompletion casts them.
                        MediaCompletionListener completionListener =
                                new MediaCompletionListener(
                                        adapter,
                                        context);

                        ExportDurationUpdater durationUpdater =
                                new ExportDurationUpdater(
                                        adapter,
                                        viewHolder,
                                        adapter.activity);

                        AppStartListener errorListener =
                                new AppStartListener(context);

                        MediaPlayerManager.playDefault(
                                mediaPlayerManager,
                                context,
                                null,
                                parsedUri,
                                completionListener,
                                durationUpdater,
                                null,
                                errorListener,
                                false,
                                null,
                                384);
                    }
                }

                break;
            }

            // Studio rows never play on tap. Any current playback is released, the row is redrawn,
            // playingPosition is cleared to -1, and an edit popup is anchored to the tapped view.
            case 1: {

                MyAudioCenterActivity.AudioCenterActions adapter =
                        (MyAudioCenterActivity.AudioCenterActions) owner;

                MyAudioCenterActivity.MusicItem viewHolder =
                        (MyAudioCenterActivity.MusicItem) holder;

                ItemData item = itemData;

                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                Intrinsics.checkNotNullParameter(item, "$itemData");

                MediaPlayerManager.INSTANCE.release();

                adapter.refreshItem(
                        viewHolder.getAdapterPosition());

                adapter.playingPosition = -1;

                AppCompatActivity activity =
                        adapter.activity;

                Intrinsics.checkNotNullExpressionValue(
                        view,
                        "v");

                // The position is captured once here and handed to AudioMenuItemClickListener with
                // the activity, item, adapter and holder, so the menu acts on the row as it was
                // when the menu opened.
                int adapterPosition =
                        viewHolder.getAdapterPosition();

                PopupMenu popupMenu =
                        new PopupMenu(
                                activity,
                                view);

                popupMenu.inflate(
                        R.menu.item_stuido_edit_menu);

                popupMenu.setOnMenuItemClickListener(
                        new AudioMenuItemClickListener(
                                activity,
                                item,
                                adapter,
                                adapterPosition,
                                viewHolder));

                popupMenu.show();

                break;
            }

            default: {

                AudioCenterFragment.AudioListAdapter adapter =
                        (AudioCenterFragment.AudioListAdapter) owner;

                AudioCenterFragment.AudioViewHolder viewHolder =
                        (AudioCenterFragment.AudioViewHolder) holder;

                ItemData item = itemData;

                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                Intrinsics.checkNotNullParameter(item, "$itemData");

                // Selection takes over when selection mode is already on or when the call comes
                // from onLongClick. Otherwise a tap plays or pauses as in mode 0, tracked by
                // selectedPosition instead of playingPosition.
                if (adapter.selectionMode || longClick) {

                    Intrinsics.checkNotNullExpressionValue(
                            view,
                            "v");

                    int adapterPosition =
                            viewHolder.getAdapterPosition();

                    // The adapter is asked to stop this row's playback before the row's checked
                    // state is toggled.
                    adapter.stopPlaybackIfCurrent(viewHolder);

                    Map<Integer, Boolean> map =
                            adapter.checkedStates;

                    Boolean current =
                            map.get(adapterPosition);

                    // A position with no entry in checkedStates counts as unchecked, so the first
                    // toggle stores true and the next stores false.
                    boolean newState =
                            !(current != null
                                    ? current
                                    : false);

                    map.put(adapterPosition, newState);

                    // The first long press starts selection mode and its action mode.
                    if (!adapter.selectionMode) {

                        adapter.selectionMode = true;

                        // The action mode that startActionMode returns is kept on the adapter. Its
                        // callback holds the adapter, the tapped view and the holder.
                        adapter.actionMode =
                                view.startActionMode(
                                        new AudioActionModeCallback(
                                                adapter,
                                                view,
                                                viewHolder));

                        ArrayList<ItemData> dataset =
                                adapter.dataSet;

                        Intrinsics.checkNotNull(dataset);

                        // Turning selection mode on rebinds every row from 0 to the data set's
                        // size under the new mode. A null data set makes checkNotNull throw after
                        // selectionMode and actionMode are already set.
                        adapter.notifyItemRangeChanged(
                                0,
                                dataset.size());

                    } else {

                        // When selection mode was already active, only the toggled row is redrawn.
                        adapter.refreshItem(
                                adapterPosition);
                    }

                } else {

                    int previousPosition =
                            adapter.selectedPosition;

                    if (previousPosition >= 0) {
                        adapter.refreshItem(
                                previousPosition);
                    }

                    MediaPlayerManager mediaPlayerManager =
                            MediaPlayerManager.INSTANCE;

                    IjkMediaPlayer player =
                            MediaPlayerManager.currentPlayer;

                    String currentSource =
                            player != null
                                    ? player.getDataSource()
                                    : null;

                    if (currentSource == null) {
                        currentSource = "null";
                    }

                    // The matching rules are the same as in mode 0: an empty path or uri never
                    // matches, and a missing source is compared as the text "null".
                    boolean samePath =
                            !TextUtils.isEmpty(item.path)
                                    && StringUtils.contains$default(
                                    item.path,
                                    currentSource,
                                    false,
                                    2);

                    boolean sameUri =
                            !TextUtils.isEmpty(item.uri)
                                    && StringUtils.contains$default(
                                    item.uri,
                                    currentSource,
                                    false,
                                    2);

                    // Same item as the one loaded: toggle play/pause instead of reloading
                    boolean samePlayback =
                            samePath ||
                                    sameUri ||
                                    viewHolder.getAdapterPosition() ==
                                            adapter.selectedPosition;

                    // Example: selectedPosition is 3 and row 3 is tapped while playing.
                    // samePlayback holds by position, the player pauses, and progressUpdater is
                    // removed from playIconView.
                    adapter.selectedPosition =
                            viewHolder.getAdapterPosition();

                    if (samePlayback) {

                        IjkMediaPlayer current =
                                MediaPlayerManager.currentPlayer;

                        boolean isPlaying =
                                current != null &&
                                        current.isPlaying();

                        if (isPlaying) {

                            IjkMediaPlayer pausePlayer =
                                    MediaPlayerManager.currentPlayer;

                            if (pausePlayer != null) {
                                pausePlayer.pause();
                            }

                            View playView =
                                    viewHolder.playIconView;

                            if (playView != null) {
                                playView.removeCallbacks(
                                        adapter.fragment.progressUpdater);
                            }

                        } else {

                            IjkMediaPlayer resumePlayer =
                                    MediaPlayerManager.currentPlayer;

                            if (resumePlayer != null) {
                                resumePlayer.start();
                            }
                        }

                        adapter.refreshItem(
                                adapter.selectedPosition);

                    } else {

                        // Mirrors mode 0, with three differences: the progress runnable is the
                        // fragment's progressUpdater, completion goes to AudioCompletionListener
                        // and AudioPlayCompleteListener, and errors go to a listener from
                        // mediaPlayerManager.createErrorListener.
                        mediaPlayerManager.release();

                        View playView =
                                viewHolder.playIconView;

                        if (playView != null) {
                            playView.removeCallbacks(
                                    adapter.fragment.progressUpdater);
                        }

                        Context context =
                                viewHolder.itemView.getContext();

                        if (!TextUtils.isEmpty(item.uri)) {

                            Uri parsedUri =
                                    Uri.parse(item.uri);

                            Intrinsics.checkNotNullExpressionValue(
                                    context,
                                    "context");

                            AudioCompletionListener completionListener =
                                    new AudioCompletionListener(
                                            adapter,
                                            context);

                            AudioCenterFragment fragment =
                                    adapter.fragment;

                            AudioPlayCompleteListener durationUpdater =
                                    new AudioPlayCompleteListener(
                                            adapter,
                                            viewHolder,
                                            fragment);

                            MediaPlayerManager.playDefault(
                                    mediaPlayerManager,
                                    context,
                                    null,
                                    parsedUri,
                                    completionListener,
                                    durationUpdater,
                                    null,
                                    mediaPlayerManager.createErrorListener(
                                            context),
                                    false,
                                    null,
                                    384);
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Returns true so the long press is consumed. The flag is set only for the length of the
     * onClick call, so a later plain tap again depends on selectionMode. Modes 0 and 1 never read
     * the flag, so there a long press acts like a tap.
     */
    @Override
    public boolean onLongClick(View view) {
        longClick = true;
        onClick(view);
        longClick = false;
        return true;
    }
}
