/*
 * Tracks one item's download for the save path. At start it shows the in-progress icon and passes
 * it to the adapter's startRotation. On a finished path it updates the item's entry through
 * AppUtilsKt.updateMusicEntry, records the success by list type and posts a SaveDownloadTask on
 * the icon's view queue; that task unpacks the archive off the UI thread.
 */
package app.music.click;

import app.data.AppUtilsKt;

import android.widget.ImageView;

import com.obsavel.libenjoynet.listener.DownloadListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class SaveDownloadListener implements DownloadListener {
    /**
     * Handed on by reference to SaveDownloadTask, so later writes to its element are seen there.
     */
    public final Ref.ObjectRef<String> $localPath;
    public final MusicListAdapter.MusicViewHolder $holder;
    public final int $position;
    public final MusicListAdapter this$0;

    public SaveDownloadListener(MusicListAdapter musicListAdapter, int i, MusicListAdapter.MusicViewHolder musicViewHolder, Ref.ObjectRef<String> objectRef) {
        this.this$0 = musicListAdapter;
        this.$position = i;
        this.$holder = musicViewHolder;
        this.$localPath = objectRef;
    }

    @Override
    public void onStart() {
        DownloadListener.DefaultImpls.onStart(this);
        ImageView imageView = this.$holder.downloadIv;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_music_collect_downloading);
        }
        ImageView imageView2 = this.$holder.downloadIv;
        if (imageView2 != null) {
            this.this$0.startRotation(imageView2);
        }
    }

    @Override
    public void onProgress(int i) {
        DownloadListener.DefaultImpls.onProgress(this, i);
    }

    @Override
    public void onFinish(String str) {
        Intrinsics.checkNotNullParameter(str, "localPath");
        new File(str).exists();
        DownloadListener.DefaultImpls.onFinish(this, str);
        // A null musicList passes null as the entry. A position outside the list makes get throw
        // before the success is tracked.
        AppUtilsKt.updateMusicEntry(this.this$0.musicList != null ? this.this$0.musicList.get(this.$position) : null, this.this$0, false);
        this.this$0.trackDownloadSuccess(this.this$0.listType);
        ImageView imageView = this.$holder.downloadIv;
        if (imageView != null) {
            // Without a download icon nothing is posted, so the archive is never unpacked.
            imageView.post(new SaveDownloadTask(this.$holder, str, this.this$0, this.$position, this.$localPath));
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
