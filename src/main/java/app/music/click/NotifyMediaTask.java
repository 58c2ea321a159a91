/*
 * Posted by DownloadTask for each extracted audio file found; it hands the file's full path and
 * name to MathUtils.saveAudio, using the row view's context.
 */
package app.music.click;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

public final class NotifyMediaTask implements Runnable {
    /**
     * 0 makes saveAudio receive 1 and any other value makes it receive 2; the two branches differ
     * in nothing else.
     */
    public final int mode;
    public final MusicListAdapter.MusicViewHolder holder;
    /**
     * element holds the folder and is read when run() executes, so a change made before then is
     * seen.
     */
    public final Ref.ObjectRef<String> localPath2;
    /**
     * Bare file name such as music.mp3, joined to the folder with '/' and also passed on as the
     * name.
     */
    public final String path;

    public NotifyMediaTask(MusicListAdapter.MusicViewHolder holder, Ref.ObjectRef<String> localPath2, String path, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.localPath2 = localPath2;
        this.path = path;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        RecyclerView.ViewHolder itemHolder;
        Ref.ObjectRef<String> folderRef;
        String fileName;
        Context context;
        switch (mode) {
            case 0:
                itemHolder = this.holder;
                folderRef = this.localPath2;
                fileName = this.path;
                Intrinsics.checkNotNullParameter(itemHolder, "$holder");
                Intrinsics.checkNotNullParameter(folderRef, "$localPath2");
                context = itemHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
                // Example: folder "/x/music_42" and music.mp3 give the path
                // "/x/music_42/music.mp3".
                MathUtils.saveAudio(
                        context,
                        folderRef.element + "/" + fileName,
                        fileName, 1);
                break;

            default:
                itemHolder = this.holder;
                folderRef = this.localPath2;
                fileName = this.path;
                Intrinsics.checkNotNullParameter(itemHolder, "$holder");
                Intrinsics.checkNotNullParameter(folderRef, "$localPath2");
                context = itemHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
                MathUtils.saveAudio(
                        context,
                        folderRef.element + "/" + fileName,
                        fileName, 2);
        }

    }
}
