/*
 * Opens the trim editor for one extracted audio file. It builds a content URI from the shared
 * folder holder plus the file name, pauses the shared player if it is playing and resets the play
 * icons. It then starts TrimMusicActivity with a MusicEntity under "data" and "isFromEdit" set to
 * true. When posted through View.post, as DownloadFinishTask does, it runs on the UI thread after
 * the posting task returns. Both switch branches perform the same steps.
 */
package app.music.click;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.obsavel.mp3editor.act.TrimMusicActivity;

import app.editor.timeline.MusicEntity;
import app.player.MediaPlayerManager;

import hl.productor.ffmpeg.ScopedStorageURI;
import hl.productor.ijk.media.player.IjkMediaPlayer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class OpenTrimEditorTask implements Runnable {
    public final MusicListAdapter.MusicViewHolder $holder;
    /**
     * Shared holder whose element names the folder used for the content URI. It is read when run
     * executes, not when the task is built.
     */
    public final Ref.ObjectRef $localPath2;
    public final MusicListAdapter this$0;
    /**
     * Zip path from the finished download; its parent folder plus the file name gives the plain
     * file path.
     */
    public final String $localPath;
    /**
     * Bare file name found in the folder; when built by DownloadFinishTask it is one of music.m4a,
     * music.mp3 or music.wav.
     */
    public final String $item;
    public final int mode;

    public OpenTrimEditorTask(Ref.ObjectRef objectRef, String str, MusicListAdapter.MusicViewHolder musicViewHolder, MusicListAdapter musicListAdapter, String str2, int mode) {
        this.mode = mode;
        this.$localPath2 = objectRef;
        this.$item = str;
        this.$holder = musicViewHolder;
        this.this$0 = musicListAdapter;
        this.$localPath = str2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Ref.ObjectRef objectRef = this.$localPath2;
                String item = this.$item;
                MusicListAdapter.MusicViewHolder musicViewHolder = this.$holder;
                MusicListAdapter musicListAdapter = this.this$0;
                String localPath = this.$localPath;
                Intrinsics.checkNotNullParameter(objectRef, "$localPath2");
                Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(localPath, "$localPath");
                // The URI and the file path below use different bases: the holder's element here,
                // the zip's parent folder there. For element "/a/b" and item "music.mp3" the input
                // is "/a/b/music.mp3"; a null element gives "null/music.mp3" by string
                // concatenation.
                String contentUriFromPath = ScopedStorageURI.getContentUriFromPath((String) objectRef.element + "/" + item, true, true);
                MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer = MediaPlayerManager.currentPlayer;
                // With no current player nothing is paused and the icons are left as they are.
                if (ijkMediaPlayer != null) {
                    Boolean isPlaying = ijkMediaPlayer.isPlaying();
                    // isPlaying is a boxed Boolean here; a null result makes this check throw
                    // before anything is paused.
                    Intrinsics.checkNotNull(isPlaying);
                    if (isPlaying) {
                        IjkMediaPlayer ijkMediaPlayer2 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer2 != null) {
                            ijkMediaPlayer2.pause();
                        }
                        // Both this row's play icon and the adapter's current icon go back to the
                        // play image, so whichever one showed the playing state is cleared.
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
                Context context = musicViewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
                // Same cut as in DownloadFinishTask: "/a/b/song.zip" becomes "/a/b", and a path
                // with no slash throws.
                String substring = localPath.substring(0, localPath.lastIndexOf("/"));
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String filePath = substring + "/" + item;
                Intent intent = new Intent(context, TrimMusicActivity.class);
                // The arguments past the uri are the class's defaults.
                intent.putExtra("data", new MusicEntity(0, filePath, 0L, contentUriFromPath, null, null, 0, 0, 0, 0, 0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new android.graphics.RectF(), false, false, 0, false));
                intent.putExtra("isFromEdit", true);
                // The activity starts last, after any playback has been paused.
                context.startActivity(intent);
                return;

            }
            default: {
                Ref.ObjectRef objectRef2 = this.$localPath2;
                String item2 = this.$item;
                MusicListAdapter.MusicViewHolder musicViewHolder2 = this.$holder;
                MusicListAdapter musicListAdapter2 = this.this$0;
                String localPath = this.$localPath;
                Intrinsics.checkNotNullParameter(objectRef2, "$localPath2");
                Intrinsics.checkNotNullParameter(musicViewHolder2, "$holder");
                Intrinsics.checkNotNullParameter(musicListAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(localPath, "$localPath");
                // A change made in the mode 0 branch has to be copied here to keep both modes
                // opening the editor the same way.
                String contentUriFromPath2 = ScopedStorageURI.getContentUriFromPath((String) objectRef2.element + "/" + item2, true, true);
                MediaPlayerManager manager2 = MediaPlayerManager.INSTANCE;
                IjkMediaPlayer ijkMediaPlayer3 = MediaPlayerManager.currentPlayer;
                if (ijkMediaPlayer3 != null) {
                    Boolean isPlaying2 = ijkMediaPlayer3.isPlaying();
                    Intrinsics.checkNotNull(isPlaying2);
                    if (isPlaying2) {
                        IjkMediaPlayer ijkMediaPlayer4 = MediaPlayerManager.currentPlayer;
                        if (ijkMediaPlayer4 != null) {
                            ijkMediaPlayer4.pause();
                        }
                        ImageView imageView3 = musicViewHolder2.playIv;
                        if (imageView3 != null) {
                            imageView3.setImageResource(R.drawable.ic_music_play);
                        }
                        ImageView imageView4 = musicListAdapter2.currentIcon;
                        if (imageView4 != null) {
                            imageView4.setImageResource(R.drawable.ic_music_play);
                        }
                    }
                }
                Context context2 = musicViewHolder2.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "holder.itemView.context");
                String substring2 = localPath.substring(0, localPath.lastIndexOf("/"));
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                String filePath = substring2 + "/" + item2;
                Intent intent2 = new Intent(context2, TrimMusicActivity.class);
                intent2.putExtra("data", new MusicEntity(0, filePath, 0L, contentUriFromPath2, null, null, 0, 0, 0, 0, 0, false, 0, 100, 1000, 1000, "mp3", 0, 1.0f, new android.graphics.RectF(), false, false, 0, false));
                intent2.putExtra("isFromEdit", true);
                context2.startActivity(intent2);
                return;
            }
        }
    }
}
