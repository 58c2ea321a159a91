/*
 * One click listener shared by three lists, with kind deciding how target, extra and data are cast
 * and used. Kind 0 handles the play/pause button of a ChooseMediaAdapter audio row and kind 1 a
 * row of the audio center list. Both compare the clicked item with the source of the shared
 * MediaPlayerManager player, and either toggle pause and start for the same track or release the
 * player and start the new one. Any other kind opens an editing screen from a home feature tile
 * and logs analytics events.
 */
package app.choose;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.album.VideoFileData;
import analytics.Analytics;
import analytics.Analytics.AnalyticsTracker;
import app.audio.data.ItemData;
import app.bravevel.ui.HomeFragment;
import app.media.MediaFileUtils;
import app.playback.PlaybackCompletionListener;
import app.player.MediaPlayerManager;
import app.text.StringUtils;

import com.dradelor.views.ItemPlayProgressView;
import com.obsavel.mp3editor.act.ExportCompletionListener;
import com.obsavel.mp3editor.act.InsertAudioActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import hl.productor.ijk.media.player.IjkMediaPlayer;
import kotlin.jvm.internal.Intrinsics;
import transcode.CallbackAdapter;

public final class HomeItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for a chooser audio row, 1 for an audio center row,
     * anything else for a home feature tile.
     */
    public final int kind;
    /**
     * The three objects are cast per kind: for kind 0 the adapter, row holder and file; for kind 1
     * the actions object, row holder and item; otherwise the tile data, tile adapter and tile
     * holder.
     */
    public final Object target;
    public final Object extra;
    public final Object data;

    public HomeItemClickListener(Object target, Object extra, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }
    @Override
    public final void onClick(View v) {
        String dataSource;
        switch (this.kind) {
            case 0:
                ChooseMediaAdapter this$0 = (ChooseMediaAdapter) this.target;
                AudioViewHolder myAudioViewHolder = (AudioViewHolder) this.extra;
                VideoFileData videoFileData = (VideoFileData) this.data;
                // These checks throw at once if any captured object is null, before any player
                // state changes.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(myAudioViewHolder, "$myAudioViewHolder");
                Intrinsics.checkNotNullParameter(videoFileData, "$videoFileData");
                // The previously playing row is redrawn first so its icon goes back to play once
                // playingPosition moves.
                if (this$0.playingPosition >= 0) {
                    this$0.notifyItemChanged(this$0.playingPosition);
                }

                MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                // With no player, or a player without a source, the literal text "null" is
                // compared instead, so the checks below always get a string.
                if (ijkMediaPlayer == null || (dataSource = ijkMediaPlayer.getDataSource()) == null) {
                    dataSource = "null";
                }
                boolean sameTrack =
                        !TextUtils.isEmpty(videoFileData.path) && StringUtils //两个音频是否是同一个
                                .contains(videoFileData.path, dataSource, false,
                                        2);
                Uri uri = videoFileData.uri;
                // The click counts as the same track when the path check matches, when the uri
                // text equals the source exactly, or when this row already held playingPosition.
                if (sameTrack || Intrinsics.areEqual(uri == null ? null : uri.toString(), dataSource)
                        || myAudioViewHolder.getAdapterPosition()
                        == this$0.playingPosition) {
                    sameTrack = true;
                }
                // playingPosition is updated before branching, so the redraw below and later binds
                // treat this row as the previewed one.
                this$0.playingPosition = myAudioViewHolder.getAdapterPosition();
                // Same track: toggle between pause and start on the existing player; pausing also
                // removes the progress ticker so the bar stops moving.
                if (sameTrack) {
                    IjkMediaPlayer ijkMediaPlayer2 = MediaPlayerManager.currentPlayer;
                    if (ijkMediaPlayer2 != null && ijkMediaPlayer2
                            .isPlaying()) {
                        IjkMediaPlayer ijkMediaPlayer3 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer3 != null) {
                            ijkMediaPlayer3.pause();
                        }
                        ItemPlayProgressView itemPlayProgressView = myAudioViewHolder.progressView;
                        if (itemPlayProgressView != null) {
                            itemPlayProgressView.removeCallbacks(this$0.progressUpdater);
                        }
                    } else {
                        IjkMediaPlayer ijkMediaPlayer4 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer4 != null) {
                            ijkMediaPlayer4.start();
                        }
                    }
                    this$0.notifyItemChanged(this$0.playingPosition);
                    return;
                }
                // New track: release the old player and remove its ticker before starting this
                // file. PlayerCompletionListener starts playback once the player is ready and
                // redraws playingPosition; CallbackAdapter gets the adapter and this row holder.
                mediaPlayerManager.release();
                ItemPlayProgressView itemPlayProgressView2 = myAudioViewHolder.progressView;
                if (itemPlayProgressView2 != null) {
                    itemPlayProgressView2.removeCallbacks(this$0.progressUpdater);
                }
                Context context = myAudioViewHolder.itemView.getContext();
                // A file without a uri plays nothing, although the old player is already released
                // and playingPosition points at this row.
                if (uri != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    MediaPlayerManager.playDefault(mediaPlayerManager, context, null, uri,
                            new PlayerCompletionListener(this$0), new CallbackAdapter(this$0,
                                    myAudioViewHolder, 3),
                            null, mediaPlayerManager.createErrorListener(context), false, null,
                            384);
                    return;
                }
                return;
            case 1:
                MyAudioCenterActivity.AudioCenterActions audioCenterActions =
                        (MyAudioCenterActivity.AudioCenterActions) this.target;
                MyAudioCenterActivity.MusicItem holder = (MyAudioCenterActivity.MusicItem) this.extra;
                ItemData itemData = (ItemData) this.data;

                Intrinsics.checkNotNullParameter(audioCenterActions, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(itemData, "$itemData");
                // In multi-select mode a tap selects the row instead of previewing it.
                if (audioCenterActions.multiSelect) {
                    Intrinsics.checkNotNullExpressionValue(v, "v");
                    audioCenterActions.selectItem(v, holder);
                    return;
                }
                // As in kind 0, the old playing row is redrawn before the index moves.
                if (audioCenterActions.playingPosition >= 0) {
                    audioCenterActions.notifyItemChanged(audioCenterActions.playingPosition);
                }

                MediaPlayerManager mediaPlayerManager2 = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer5 = MediaPlayerManager.currentPlayer;
                if (ijkMediaPlayer5 == null || (dataSource = ijkMediaPlayer5.getDataSource()) == null) {
                    dataSource = "null";
                }
                // Unlike kind 0, both the stored path and the stored uri text go through the same
                // StringUtils.contains check against the source; there is no exact uri comparison.
                boolean zIsSamePath =
                        !TextUtils.isEmpty(itemData.path) && StringUtils
                                .contains(itemData.path, dataSource, false, 2);
                boolean zIsSameUri =
                        !TextUtils.isEmpty(itemData.uri) && StringUtils
                                .contains(itemData.uri, dataSource, false, 2);
                if (zIsSamePath || zIsSameUri || holder.getAdapterPosition()
                        == audioCenterActions.playingPosition) {
                    zIsSamePath = true;
                }

                audioCenterActions.playingPosition = holder.getAdapterPosition();
                // Same item: pause or resume the shared player and redraw the row; this list has
                // no progress ticker to remove.
                if (zIsSamePath) {
                    IjkMediaPlayer ijkMediaPlayer6 = MediaPlayerManager.currentPlayer;
                    if (ijkMediaPlayer6 != null && ijkMediaPlayer6
                            .isPlaying()) {
                        IjkMediaPlayer ijkMediaPlayer7 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer7 != null) {
                            ijkMediaPlayer7.pause();
                        }
                    } else {
                        IjkMediaPlayer ijkMediaPlayer8 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer8 != null) {
                            ijkMediaPlayer8.start();
                        }
                    }
                    audioCenterActions.notifyItemChanged(audioCenterActions.playingPosition);
                    return;
                }
                // New item: release the current player and play the parsed uri with this list's
                // completion listeners; an empty uri string leaves nothing playing.
                mediaPlayerManager2.release();
                Context context2 = holder.itemView.getContext();
                if (!TextUtils.isEmpty(itemData.uri)) {
                    Uri uriParse = Uri.parse(itemData.uri);
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    MediaPlayerManager.playDefault(mediaPlayerManager2, context2, null,
                            uriParse, new ExportCompletionListener(audioCenterActions, context2),
                            new PlaybackCompletionListener(audioCenterActions, 9),
                            null, mediaPlayerManager2.createErrorListener(context2), false, null,
                            384);
                    return;
                }
                return;
            default:
                HomeFragment.FeatureFuncData featureFuncData = (HomeFragment.FeatureFuncData) this.target;
                HomeFragment.FeatureFuncAdapter featureFuncAdapter =
                        (HomeFragment.FeatureFuncAdapter) this.extra;
                HomeFragment.FuncHolder funcHolder = (HomeFragment.FuncHolder) this.data;

                Intrinsics.checkNotNullParameter(featureFuncData, "$featureFuncData");
                Intrinsics.checkNotNullParameter(featureFuncAdapter, "this$0");
                Intrinsics.checkNotNullParameter(funcHolder, "$holder");
                MediaFileUtils.consume("click item");
                int i = featureFuncData.keyId;
                // keyId 1 opens insert, 2 merge, 3 trim, 5 split; any other keyId does nothing.
                if (i == 3) {
                    // Trim opens through openFeature alone, while the split, merge and insert
                    // tiles each log two more events after opening.
                    featureFuncAdapter.openFeature(funcHolder, TrimMusicActivity.class, "trimAudio", 3,
                            "HOMEPAGE_CLICK_AUDIOEDIT", "home trim tile", null);
                    return;
                }
                if (i != 1) {
                    if (i != 2) {
                        if (i != 5) {
                            return;
                        }
                        featureFuncAdapter.openFeature(funcHolder, SplitAudioActivity.class,
                                "splitAudio", 5,
                                "HOMEPAGE_CLICK_SPLIT",
                                HomeFragment.FeatureFuncAdapter.class.getSimpleName(),
                                "first_split");
                        // Split logs two further events after its screen opens, under two
                        // different event names.
                        Analytics analytics = AnalyticsTracker.getInstance();
                        AnalyticsTracker.getInstance()
                                .logEvent("HOMEPAGE_CLICK_SPLITAUDIO", "首页点击音频分割");
                        AnalyticsTracker.getInstance()
                                .logEvent("HOME_CLICK_SPLIT", "首页点击音频分割");
                        return;
                    }
                    featureFuncAdapter.openFeature(funcHolder, MergeAudioActivity.class,
                            "mergeAudios", 2, "HOMEPAGE_CLICK_AUDIOMERGER", "首页点击合并音频",
                            null);
                    Analytics analytics2 = AnalyticsTracker.getInstance();
                    AnalyticsTracker.getInstance()
                            .logEvent("HOMEPAGE_CLICK_BRAVEVEL", "首页点击音频合并");
                    AnalyticsTracker.getInstance()
                            .logEvent("HOME_CLICK_AUDIOMERGE", "首页点击音频合并");
                    return;
                }
                featureFuncAdapter.openFeature(funcHolder, InsertAudioActivity.class,
                        "insertAudio", 1, "HOMEPAGE_CLICK_INSERTAUDIO", "首页点击插入音频",
                        "first_insertAudio");
                Analytics analytics3 = AnalyticsTracker.getInstance();
                AnalyticsTracker.getInstance()
                        .logEvent("HOMEPAGE_CLICK_INSERTAUDIO", "首页点击插入音频");
                AnalyticsTracker.getInstance().logEvent("HOME_CLICK_INSERT", "首页点击插入音频");
                return;
        }
    }
}
