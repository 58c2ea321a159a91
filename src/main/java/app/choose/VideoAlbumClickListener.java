/*
 * Click handler for one album row in the chooser's folder list. It passes that album's name and
 * file list to the adapter's folder listener, for example ChooseMediaFolderCallback.
 */
package app.choose;

import android.view.View;

import app.album.VideoAlbumData;

import com.obsavel.media.ChooseMediaDataActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoAlbumClickListener implements View.OnClickListener {
    public final ChooseMediaDataActivity.FolderAdapter holder;
    public final VideoAlbumData albumData;

    public VideoAlbumClickListener(ChooseMediaDataActivity.FolderAdapter holder, VideoAlbumData albumData) {
        this.holder = holder;
        this.albumData = albumData;
    }

    @Override
    public final void onClick(View view) {
        ChooseMediaDataActivity.FolderAdapter holder = this.holder;
        VideoAlbumData albumData = this.albumData;
        {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(albumData, "$videoAlbumData");
            ChooseMediaDataActivity.FolderCallback folderListener = holder.folderListener;
            // With no listener set the click does nothing. The listener is read at click time, so
            // one set after the row was bound still gets the click.
            if (folderListener != null) {
                folderListener.onFolderLoaded(albumData.albumName, albumData.videoFileDatas);
            }
        }
    }
}
