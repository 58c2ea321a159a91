/*
 * Handles a download whose result refreshes one row. It adds nothing at start beyond the interface
 * default. Once a local path arrives, it records the success by list type and posts an
 * ItemUpdateRunnable with the adapter, holder, path and position on the icon's view queue.
 */
package app.music.click;

import android.widget.ImageView;

import com.obsavel.libenjoynet.listener.DownloadListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import transcode.ItemUpdateRunnable;

public final class UpdateItemDownloadListener implements DownloadListener {
    public final MusicListAdapter.MusicViewHolder $holder;
    public final int $position;
    public final MusicListAdapter this$0;

    public UpdateItemDownloadListener(MusicListAdapter musicListAdapter, MusicListAdapter.MusicViewHolder musicViewHolder, int i) {
        this.this$0 = musicListAdapter;
        this.$holder = musicViewHolder;
        this.$position = i;
    }

    @Override
    public void onStart() {
        // Unlike the other download listeners here, start leaves the download icon unchanged and
        // starts no rotation.
        DownloadListener.DefaultImpls.onStart(this);
    }

    @Override
    public void onProgress(int i) {
        DownloadListener.DefaultImpls.onProgress(this, i);
    }

    @Override
    public void onFinish(String str) {
        Intrinsics.checkNotNullParameter(str, "localPath");
        DownloadListener.DefaultImpls.onFinish(this, str);
        this.this$0.trackDownloadSuccess(this.this$0.listType);
        ImageView imageView = this.$holder.downloadIv;
        if (imageView != null) {
            // Posting needs the download icon even though no icon change is made; without it the
            // row update never runs.
            imageView.post(new ItemUpdateRunnable(this.this$0, this.$holder, str, this.$position));
        }
    }

    @Override
    public void onFinish(File file) {
        DownloadListener.DefaultImpls.onFinish(this, file);
    }

    @Override
    public void onFailure(String str) {
        DownloadListener.DefaultImpls.onFailure(this, str);
    }
}
