/*
 * Handles a tap that opens a track row's audio. After the same paid-content gate the popup menu
 * uses, it opens the first of music.m4a, music.mp3 or music.wav found in the track's download
 * folder, calling MathUtils.openMedia with mode 2. If no file is there, it downloads the track's
 * zip through MusicDownloader and gives ScopedDownloadListener the adapter, row, position and
 * folder path.
 */
package app.music.click;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obsavel.mp3editor.data.MusicInfoEntity;

import app.data.CompressionUtils;
import app.download.MusicDownloader;
import app.util.AdUtils;
import app.util.MathUtils;

import java.io.File;
import java.util.ArrayList;

public final class MusicPlayClickListener implements View.OnClickListener {
    public final MusicListAdapter.MusicViewHolder holder;
    public final MusicListAdapter adapter;
    public final int position;
    public final kotlin.jvm.internal.Ref.IntRef id;

    public MusicPlayClickListener(MusicListAdapter.MusicViewHolder musicViewHolder, MusicListAdapter musicListAdapter, int position, kotlin.jvm.internal.Ref.IntRef id) {
        this.holder = musicViewHolder;
        this.adapter = musicListAdapter;
        this.position = position;
        this.id = id;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final MusicListAdapter.MusicViewHolder musicViewHolder = this.holder;
        final MusicListAdapter musicListAdapter = this.adapter;
        final int position = this.position;
        kotlin.jvm.internal.Ref.IntRef id = this.id;
        // Each check throws a NullPointerException naming the captured value when that value is
        // null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "$id");
        ImageView downloadIv = musicViewHolder.downloadIv;
        // Ad-free users skip the gate. For everyone else, the entity's is_pro value goes to
        // openVipPage, and a true result ends the tap with nothing opened. A missing list, entity
        // or is_pro throws.
        if (!AdUtils.isAdFree(downloadIv != null ? downloadIv.getContext() : null)) {
            ArrayList<MusicInfoEntity> arrayList = musicListAdapter.musicList;
            MusicInfoEntity entity = arrayList != null ? arrayList.get(position) : null;
            kotlin.jvm.internal.Intrinsics.checkNotNull(entity);
            Integer is_pro = entity.is_pro();
            kotlin.jvm.internal.Intrinsics.checkNotNull(is_pro);
            if (musicListAdapter.openVipPage(is_pro.intValue())) {
                return;
            }
        }
        kotlin.jvm.internal.Ref.ObjectRef pathRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
        // For id 7 the folder is <dir>/music_7, and the first file tried is
        // <dir>/music_7/music.m4a.
        pathRef.element = MusicDownloader.getDownloadDir() + "/music_" + id.element;
        // Only the first existing file is opened, so a folder holding both an m4a and a wav opens
        // the m4a.
        if (new File((String) pathRef.element + "/music.m4a").exists()) {
            Context context = musicViewHolder.itemView.getContext();
            MathUtils.openMedia(context, (String) pathRef.element + "/music.m4a", "music", 2);
        } else if (new File((String) pathRef.element + "/music.mp3").exists()) {
            Context context2 = musicViewHolder.itemView.getContext();
            MathUtils.openMedia(context2, (String) pathRef.element + "/music.mp3", "music", 2);
        } else if (new File((String) pathRef.element + "/music.wav").exists()) {
            Context context3 = musicViewHolder.itemView.getContext();
            MathUtils.openMedia(context3, (String) pathRef.element + "/music.wav", "music", 2);
        } else {
            ArrayList<MusicInfoEntity> arrayList2 = musicListAdapter.musicList;
            MusicInfoEntity musicInfoEntity = arrayList2 != null ? arrayList2.get(position) : null;
            String downZipUrl = musicInfoEntity != null ? musicInfoEntity.getDown_zip_url() : null;
            // A null down_zip_url throws here, so no download starts without a URL.
            kotlin.jvm.internal.Intrinsics.checkNotNull(downZipUrl);
            // pathRef is passed as the holder object, not its string, so the listener gets the
            // folder computed above.
            MusicDownloader.downloadMusic(downZipUrl, id.element, new ScopedDownloadListener(musicListAdapter, musicViewHolder, position, pathRef));
        }
    }
}
