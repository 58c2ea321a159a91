/*
 * Follows one item's download. At start it shows the in-progress icon and passes it to the
 * adapter's startRotation. On a finished path it updates the item's entry with
 * AppUtilsKt.updateMusicEntry, records the success by list type, then posts a mode 0 DownloadTask
 * on the icon's view queue. The other callbacks only run the interface defaults.
 */
package app.music.click;

import android.widget.ImageView;

import app.data.AppUtilsKt;

import com.obsavel.libenjoynet.listener.DownloadListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class SelectDownloadListener implements DownloadListener {
    public final Ref.ObjectRef<String> $localPath;
    public final MusicListAdapter.MusicViewHolder $holder;
    public final int $position;
    public final MusicListAdapter this$0;

    public SelectDownloadListener(MusicListAdapter musicListAdapter, int i, MusicListAdapter.MusicViewHolder musicViewHolder, Ref.ObjectRef<String> objectRef) {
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
        // The entry update comes first. A null musicList sends null, and a position outside the
        // list makes get throw, so neither the tracking nor the task happen.
        AppUtilsKt.updateMusicEntry(this.this$0.musicList != null ? this.this$0.musicList.get(this.$position) : null, this.this$0, false);
        this.this$0.trackDownloadSuccess(this.this$0.listType);
        ImageView imageView = this.$holder.downloadIv;
        if (imageView != null) {
            // Differs from ScopedDownloadListener's finish in the entry update above and in
            // posting mode 0 rather than 1.
            imageView.post(new DownloadTask(this.$holder, str, this.this$0, this.$position, this.$localPath, 0));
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
