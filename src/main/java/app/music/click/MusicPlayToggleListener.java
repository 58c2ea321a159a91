/*
 * Toggles in-list preview playback for one track row. It first finds the track's local file,
 * trying music.m4a, music.mp3 and music.wav in the download folder, then a file named after the
 * last part of the URL. If that file exists, it is compared with the data source of the shared
 * MediaPlayerManager player. The row that already owns playback pauses or resumes, while any other
 * row resets the previously active row and starts fresh through playMusic. With no local file, the
 * track is downloaded instead. The adapter's currentIcon, currentHolder, playingPosition and
 * pendingTask carry this state between rows.
 */
package app.music.click;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dradelor.views.ItemPlayProgressView;

import app.download.MusicDownloader;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import app.player.MediaPlayerManager;

import java.io.File;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MusicPlayToggleListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.ObjectRef urlRef;
    public final kotlin.jvm.internal.Ref.IntRef id;
    public final MusicListAdapter adapter;
    public final MusicListAdapter.MusicViewHolder holder;
    public final int position;

    public MusicPlayToggleListener(kotlin.jvm.internal.Ref.ObjectRef urlRef, kotlin.jvm.internal.Ref.IntRef id, MusicListAdapter musicListAdapter, MusicListAdapter.MusicViewHolder musicViewHolder, int position) {
        this.urlRef = urlRef;
        this.id = id;
        this.adapter = musicListAdapter;
        this.holder = musicViewHolder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final kotlin.jvm.internal.Ref.ObjectRef urlRef = this.urlRef;
        final kotlin.jvm.internal.Ref.IntRef id = this.id;
        final MusicListAdapter musicListAdapter = this.adapter;
        final MusicListAdapter.MusicViewHolder musicViewHolder = this.holder;
        final int position = this.position;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(urlRef, "$url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "$id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
        String url = (String) urlRef.element;
        // With no URL in urlRef, the tap does nothing, even if a local file exists.
        if (url != null) {
            String mp3Path = MusicDownloader.getDownloadDir() + "/music_" + id.element;
            if (new File(mp3Path + "/music.m4a").exists()) {
                mp3Path = mp3Path + "/music.m4a";
            } else if (new File(mp3Path + "/music.mp3").exists()) {
                mp3Path = mp3Path + "/music.mp3";
            } else if (new File(mp3Path + "/music.wav").exists()) {
                mp3Path = mp3Path + "/music.wav";
            } else {
                // fall back to the file name taken from the end of the url
                StringBuilder builder = new StringBuilder(mp3Path);
                String currentUrl = (String) urlRef.element;
                String fileName;
                if (currentUrl != null) {
                    Integer index = currentUrl.lastIndexOf("/");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(index);
                    // The substring from lastIndexOf keeps the leading slash. For a URL ending in
                    // /files/song.mp3 and id 7, fileName is /song.mp3 and namedPath becomes
                    // <dir>/music_7/song.mp3.
                    fileName = currentUrl.substring(index.intValue());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                } else {
                    fileName = null;
                }
                String namedPath = builder.append(fileName).toString();
                // mp3Path is replaced only when that file exists. Otherwise it stays the bare
                // folder path, and the file check below then decides.
                if (new File(namedPath).exists()) {
                    // The same name is built a second time from urlRef.element, and this copy
                    // becomes mp3Path.
                    StringBuilder builder2 = new StringBuilder(mp3Path);
                    String currentUrl2 = (String) urlRef.element;
                    String fileName2;
                    if (currentUrl2 != null) {
                        Integer index2 = currentUrl2.lastIndexOf("/");
                        kotlin.jvm.internal.Intrinsics.checkNotNull(index2);
                        fileName2 = currentUrl2.substring(index2.intValue());
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileName2, "this as java.lang.String).substring(startIndex)");
                    } else {
                        fileName2 = null;
                    }
                    mp3Path = builder2.append(fileName2).toString();
                }
            }
            String dataSource = null;
            // isFile is false for the bare folder path left when nothing matched, which sends the
            // tap to the download branch below.
            if (new File(mp3Path).isFile()) {
                boolean ownsPlayback = false;
                IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                if (ijkMediaPlayer != null) {
                    dataSource = ijkMediaPlayer.getDataSource();
                }
                // A missing player or data source becomes the text null. mp3Path always contains
                // /music_, so it can never equal that text.
                if (dataSource == null) {
                    dataSource = "null";
                }
                // ownsPlayback is true only when the current player's data source is exactly this
                // file, which means this row already owns playback.
                if (!TextUtils.isEmpty(mp3Path) && kotlin.jvm.internal.Intrinsics.areEqual(mp3Path, dataSource)) {
                    ownsPlayback = true;
                }
                // The previous row's icon and progress bar are reset only when it is a different
                // row. Tapping the same row leaves them for the pause or resume step below.
                if (musicListAdapter.currentIcon != null && !kotlin.jvm.internal.Intrinsics.areEqual(musicListAdapter.currentIcon, musicViewHolder.playIv)) {
                    ImageView imageView = musicListAdapter.currentIcon;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(imageView);
                    imageView.setImageResource(R.drawable.ic_music_play);
                    MusicListAdapter.MusicViewHolder musicViewHolder2 = musicListAdapter.currentHolder;
                    ItemPlayProgressView itemPlayProgressView = musicViewHolder2 != null ? musicViewHolder2.progressView : null;
                    if (itemPlayProgressView != null) {
                        itemPlayProgressView.setProgressPercent(0.0f);
                    }
                }
                if (ownsPlayback) {
                    IjkMediaPlayer ijkMediaPlayer2 = MediaPlayerManager.currentPlayer;
                    Boolean isPlaying = ijkMediaPlayer2 != null ? Boolean.valueOf(ijkMediaPlayer2.isPlaying()) : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(isPlaying);
                    // Owning row, playing: pause, show the play image, and remove pendingTask from
                    // the progress view so no progress update already posted there runs.
                    if (isPlaying) {
                        IjkMediaPlayer ijkMediaPlayer3 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer3 != null) {
                            ijkMediaPlayer3.pause();
                        }
                        ImageView imageView2 = musicViewHolder.playIv;
                        if (imageView2 != null) {
                            imageView2.setImageResource(R.drawable.ic_music_play);
                        }
                        View view2 = musicViewHolder.progressView;
                        if (view2 != null) {
                            view2.removeCallbacks(musicListAdapter.pendingTask);
                        }
                    } else {
                        // Owning row, paused: playingPosition and the expanded state move to this
                        // row before the player resumes, then startProgress follows the same path.
                        musicListAdapter.playingPosition = position;
                        musicListAdapter.expand(musicViewHolder, position);
                        IjkMediaPlayer ijkMediaPlayer4 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer4 != null) {
                            ijkMediaPlayer4.start();
                        }
                        ImageView imageView3 = musicViewHolder.playIv;
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.ic_music_play_pause);
                        }
                        musicListAdapter.startProgress(musicViewHolder, mp3Path);
                    }
                } else {
                    // Another row, or no player: any pending progress task on this row is removed
                    // first, then playMusic starts this file. playMusic is skipped when the row
                    // has no play icon.
                    View view3 = musicViewHolder.progressView;
                    if (view3 != null) {
                        view3.removeCallbacks(musicListAdapter.pendingTask);
                    }
                    ImageView imageView4 = musicViewHolder.playIv;
                    if (imageView4 != null) {
                        musicListAdapter.playMusic(musicViewHolder, mp3Path, imageView4, position);
                    }
                }
            } else {
                // No local file: pending progress updates are removed, and the URL is downloaded
                // with an UpdateItemDownloadListener for this row and position.
                View view4 = musicViewHolder.progressView;
                if (view4 != null) {
                    view4.removeCallbacks(musicListAdapter.pendingTask);
                }
                MusicDownloader.downloadMusic(url, id.element, new UpdateItemDownloadListener(musicListAdapter, musicViewHolder, position));
            }
        }
    }
}
