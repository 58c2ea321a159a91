/*
 * Carries out two options from a track row's popup menu: setting the track as a ringtone and
 * opening it in the trimmer. Both first pass the same gate: unless AdUtils reports the user as
 * ad-free, the row's is_pro value goes to openVipPage, and a true result ends the click there.
 * Both then look in the track's download folder for music.m4a, music.mp3 and music.wav, in that
 * order. If none exists, the zip at down_zip_url is downloaded through MusicDownloader with a
 * listener that is given the adapter, row, position and folder reference.
 */
package app.music.click;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.data.AppUtilsKt;
import app.data.CompressionUtils;
import app.download.MusicDownloader;
import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;
import app.util.AdUtils;
import app.util.MathUtils;

import com.obsavel.mp3editor.act.TrimMusicActivity;
import com.obsavel.mp3editor.data.MusicInfoEntity;

import hl.productor.ffmpeg.ScopedStorageURI;
import hl.productor.ijk.media.player.IjkMediaPlayer;

import java.io.File;
import java.util.ArrayList;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class MusicMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MusicListAdapter.MusicViewHolder holder;
    public final MusicListAdapter adapter;
    public final int position;
    public final kotlin.jvm.internal.Ref.IntRef id;

    public MusicMenuItemClickListener(MusicListAdapter.MusicViewHolder musicViewHolder, MusicListAdapter musicListAdapter, int position, kotlin.jvm.internal.Ref.IntRef id) {
        this.holder = musicViewHolder;
        this.adapter = musicListAdapter;
        this.position = position;
        this.id = id;
    }

    /**
     * Returns true for every item, so each click counts as consumed.
     */
    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        final MusicListAdapter.MusicViewHolder musicViewHolder = this.holder;
        final MusicListAdapter musicListAdapter = this.adapter;
        final int position = this.position;
        kotlin.jvm.internal.Ref.IntRef id = this.id;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "$id");
        // Only setAsRing and trimMusic do any work; every other id falls to default.
        switch (menuItem.getItemId()) {
            case R.id.setAsRing:
                ImageView ringDownloadIv = musicViewHolder.downloadIv;
                // The context is null when the row has no download icon, and isAdFree receives
                // that null as is.
                if (!AdUtils.isAdFree(ringDownloadIv != null ? ringDownloadIv.getContext() : null)) {
                    ArrayList<MusicInfoEntity> arrayList = musicListAdapter.musicList;
                    // position is the one captured when the row was bound. checkNotNull throws if
                    // the list or the entity is missing, and the next check throws if is_pro is
                    // null.
                    MusicInfoEntity ringEntity = arrayList != null ? arrayList.get(position) : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(ringEntity);
                    Integer is_pro2 = ringEntity.is_pro();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(is_pro2);
                    // A true result skips the ringtone step entirely.
                    if (musicListAdapter.openVipPage(is_pro2.intValue())) {
                        return true;
                    }
                }
                // Held in an ObjectRef rather than a plain String so the same holder can be handed
                // to the download listener.
                kotlin.jvm.internal.Ref.ObjectRef ringPathRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                // The folder is the download directory plus /music_ and the id. For id 42 that is
                // <dir>/music_42, and the first file tried is <dir>/music_42/music.m4a.
                ringPathRef.element = MusicDownloader.getDownloadDir() + "/music_" + id.element;
                // The first file that exists wins, so a folder holding both an m4a and an mp3 uses
                // the m4a.
                if (new File((String) ringPathRef.element + "/music.m4a").exists()) {
                    Context context2 = musicViewHolder.itemView.getContext();
                    // This passes mode 1 to openMedia; the play button passes 2.
                    MathUtils.openMedia(context2, (String) ringPathRef.element + "/music.m4a", "music", 1);
                    ArrayList<MusicInfoEntity> list = musicListAdapter.musicList;
                    // After opening, the row's entity goes to AppUtilsKt.updateMusicEntry with the
                    // adapter and false. The same pair of calls repeats for the mp3 and wav files.
                    AppUtilsKt.updateMusicEntry(list != null ? list.get(position) : null, musicListAdapter, false);
                } else if (new File((String) ringPathRef.element + "/music.mp3").exists()) {
                    Context context3 = musicViewHolder.itemView.getContext();
                    MathUtils.openMedia(context3, (String) ringPathRef.element + "/music.mp3", "music", 1);
                    ArrayList<MusicInfoEntity> list2 = musicListAdapter.musicList;
                    AppUtilsKt.updateMusicEntry(list2 != null ? list2.get(position) : null, musicListAdapter, false);
                } else if (new File((String) ringPathRef.element + "/music.wav").exists()) {
                    Context context4 = musicViewHolder.itemView.getContext();
                    MathUtils.openMedia(context4, (String) ringPathRef.element + "/music.wav", "music", 1);
                    ArrayList<MusicInfoEntity> list3 = musicListAdapter.musicList;
                    AppUtilsKt.updateMusicEntry(list3 != null ? list3.get(position) : null, musicListAdapter, false);
                } else {
                    // Reached only when none of the three files exists. A null down_zip_url throws
                    // before any download starts.
                    ArrayList<MusicInfoEntity> arrayList3 = musicListAdapter.musicList;
                    MusicInfoEntity musicInfoEntity4 = arrayList3 != null ? arrayList3.get(position) : null;
                    String ringZipUrl = musicInfoEntity4 != null ? musicInfoEntity4.getDown_zip_url() : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(ringZipUrl);
                    // SelectDownloadListener receives the same folder reference used for the
                    // lookup above.
                    MusicDownloader.downloadMusic(ringZipUrl, id.element, new SelectDownloadListener(musicListAdapter, position, musicViewHolder, ringPathRef));
                }
                return true;
            case R.id.trimMusic:
                ImageView trimDownloadIv = musicViewHolder.downloadIv;
                // The same gate as for set-as-ring, applied to this row's entity.
                if (!AdUtils.isAdFree(trimDownloadIv != null ? trimDownloadIv.getContext() : null)) {
                    ArrayList<MusicInfoEntity> arrayList4 = musicListAdapter.musicList;
                    MusicInfoEntity trimEntity = arrayList4 != null ? arrayList4.get(position) : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(trimEntity);
                    Integer is_pro3 = trimEntity.is_pro();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(is_pro3);
                    if (musicListAdapter.openVipPage(is_pro3.intValue())) {
                        return true;
                    }
                }
                kotlin.jvm.internal.Ref.ObjectRef trimPathRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                trimPathRef.element = MusicDownloader.getDownloadDir() + "/music_" + id.element;
                // The same m4a, mp3, wav order as above. Each found file is handled the same way,
                // and the branches differ only in the extension.
                if (new File((String) trimPathRef.element + "/music.m4a").exists()) {
                    // ScopedStorageURI turns the file path into a content URI, which the
                    // MusicEntity carries alongside the raw path.
                    String contentUriFromPath = ScopedStorageURI.getContentUriFromPath((String) trimPathRef.element + "/music.m4a", true, true);
                    IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                    // A playing track is paused before the trimmer opens, and both this row's play
                    // icon and the adapter's currentIcon go back to the play image, so the list
                    // never shows a pause icon for stopped audio. Nothing changes when there is no
                    // player or it is not playing.
                    if (ijkMediaPlayer != null) {
                        Boolean isPlaying = ijkMediaPlayer.isPlaying();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(isPlaying);
                        if (isPlaying) {
                            IjkMediaPlayer ijkMediaPlayer2 = MediaPlayerManager.currentPlayer;
                            if (ijkMediaPlayer2 != null) {
                                ijkMediaPlayer2.pause();
                            }
                            ImageView imageView = musicViewHolder.playIv;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.ic_music_play);
                            }
                            ImageView imageView2 = musicListAdapter.currentIcon;
                            if (imageView2 != null) {
                                imageView2.setImageResource(R.drawable.ic_music_play);
                            }
                        }
                    }
                    Context context5 = musicViewHolder.itemView.getContext();
                    String filePath = (String) trimPathRef.element + "/music.m4a";
                    Intent intent = new Intent(context5, TrimMusicActivity.class);
                    // Apart from the path and content URI, every MusicEntity argument is a fixed
                    // literal, the same in all three branches.
                    intent.putExtra("data", new MusicEntity(0, filePath, 0L, contentUriFromPath, null, null, 0, 0, 0, 0, 0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new android.graphics.RectF(), false, false, 0, false));
                    intent.putExtra("isFromEdit", true);
                    // The trimmer is started from the row view's context, with isFromEdit set to
                    // true next to the entity.
                    context5.startActivity(intent);
                } else if (new File((String) trimPathRef.element + "/music.mp3").exists()) {
                    String contentUriFromPath2 = ScopedStorageURI.getContentUriFromPath((String) trimPathRef.element + "/music.mp3", true, true);
                    IjkMediaPlayer ijkMediaPlayer3 = MediaPlayerManager.currentPlayer;
                    if (ijkMediaPlayer3 != null) {
                        Boolean isPlaying2 = ijkMediaPlayer3.isPlaying();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(isPlaying2);
                        if (isPlaying2) {
                            IjkMediaPlayer ijkMediaPlayer4 = MediaPlayerManager.currentPlayer;
                            if (ijkMediaPlayer4 != null) {
                                ijkMediaPlayer4.pause();
                            }
                            ImageView imageView3 = musicViewHolder.playIv;
                            if (imageView3 != null) {
                                imageView3.setImageResource(R.drawable.ic_music_play);
                            }
                            ImageView imageView4 = musicListAdapter.currentIcon;
                            if (imageView4 != null) {
                                imageView4.setImageResource(R.drawable.ic_music_play);
                            }
                        }
                    }
                    Context context6 = musicViewHolder.itemView.getContext();
                    String filePath2 = (String) trimPathRef.element + "/music.mp3";
                    Intent intent2 = new Intent(context6, TrimMusicActivity.class);
                    intent2.putExtra("data", new MusicEntity(0, filePath2, 0L, contentUriFromPath2, null, null, 0, 0, 0, 0, 0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new android.graphics.RectF(), false, false, 0, false));
                    intent2.putExtra("isFromEdit", true);
                    context6.startActivity(intent2);
                } else if (new File((String) trimPathRef.element + "/music.wav").exists()) {
                    String contentUriFromPath3 = ScopedStorageURI.getContentUriFromPath((String) trimPathRef.element + "/music.wav", true, true);
                    IjkMediaPlayer ijkMediaPlayer5 = MediaPlayerManager.currentPlayer;
                    if (ijkMediaPlayer5 != null) {
                        Boolean isPlaying3 = ijkMediaPlayer5.isPlaying();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(isPlaying3);
                        if (isPlaying3) {
                            IjkMediaPlayer ijkMediaPlayer6 = MediaPlayerManager.currentPlayer;
                            if (ijkMediaPlayer6 != null) {
                                ijkMediaPlayer6.pause();
                            }
                            ImageView imageView5 = musicViewHolder.playIv;
                            if (imageView5 != null) {
                                imageView5.setImageResource(R.drawable.ic_music_play);
                            }
                            ImageView imageView6 = musicListAdapter.currentIcon;
                            if (imageView6 != null) {
                                imageView6.setImageResource(R.drawable.ic_music_play);
                            }
                        }
                    }
                    Context context7 = musicViewHolder.itemView.getContext();
                    String filePath3 = (String) trimPathRef.element + "/music.wav";
                    Intent intent3 = new Intent(context7, TrimMusicActivity.class);
                    intent3.putExtra("data", new MusicEntity(0, filePath3, 0L, contentUriFromPath3, null, null, 0, 0, 0, 0, 0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new android.graphics.RectF(), false, false, 0, false));
                    intent3.putExtra("isFromEdit", true);
                    context7.startActivity(intent3);
                } else {
                    // With no local file, the zip is downloaded and CopyDownloadListener gets the
                    // adapter, row, position and folder reference. A null down_zip_url throws
                    // first.
                    ArrayList<MusicInfoEntity> arrayList6 = musicListAdapter.musicList;
                    MusicInfoEntity musicInfoEntity5 = arrayList6 != null ? arrayList6.get(position) : null;
                    String trimZipUrl = musicInfoEntity5 != null ? musicInfoEntity5.getDown_zip_url() : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(trimZipUrl);
                    MusicDownloader.downloadMusic(trimZipUrl, id.element, new CopyDownloadListener(musicListAdapter, musicViewHolder, position, trimPathRef));
                }
                return true;
            default:
                // Unhandled ids are ignored but still reported as handled.
                return true;
        }
    }
}
