package app.data;

import android.content.Context;

import app.music.click.MusicListAdapter;
import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Posted by SaveDownloadTask for each audio file unpacked from a track's download: the file, in
 * the folder that the shared path reference holds, becomes the notification sound.
 */
public final class MediaScanTask implements Runnable {
    public final MusicListAdapter.MusicViewHolder holder;
    public final Ref.ObjectRef<String> localPath2;
    public final String path;

    public MediaScanTask(MusicListAdapter.MusicViewHolder holder, Ref.ObjectRef<String> localPath2, String path) {
        this.holder = holder;
        this.localPath2 = localPath2;
        this.path = path;
    }

    @Override
    public final void run() {
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
        // The folder is read when the task runs, not when it is posted, so it sees the latest
        // value in the shared reference. For example, folder /a and path b.mp3 give /a/b.mp3.
        MathUtils.setSystemSound(context, this.localPath2.element + "/" + this.path, "music", 1);
    }
}
