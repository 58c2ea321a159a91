/*
 * Follows one list item's download. At start it switches the item's download icon to the
 * in-progress image and passes that icon to the adapter's startRotation. When a local path
 * arrives, it records the success by list type and posts a mode 0 DownloadFinishTask on the icon's
 * view queue; that task unpacks the archive and, for a matching audio file, opens the trim editor.
 */
package app.music.click;

import android.widget.ImageView;

import com.obsavel.libenjoynet.listener.DownloadListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class CopyDownloadListener implements DownloadListener {
    /**
     * Mutable holder shared with the code that built this listener. Its element is read only when
     * the editor task finally runs, so later writes to it are seen.
     */
    public final Ref.ObjectRef<String> $localPath;
    public final MusicListAdapter.MusicViewHolder $holder;
    public final int $position;
    public final MusicListAdapter this$0;

    public CopyDownloadListener(MusicListAdapter musicListAdapter, MusicListAdapter.MusicViewHolder musicViewHolder, int i, Ref.ObjectRef<String> objectRef) {
        this.this$0 = musicListAdapter;
        this.$holder = musicViewHolder;
        this.$position = i;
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
        DownloadListener.DefaultImpls.onFinish(this, str);
        this.this$0.trackDownloadSuccess(this.this$0.listType);
        ImageView imageView = this.$holder.downloadIv;
        if (imageView != null) {
            // When the holder has no download icon nothing is posted, so the archive is neither
            // unpacked nor opened.
            imageView.post(new DownloadFinishTask(this.$holder, str, this.this$0, this.$position, this.$localPath, 0));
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
