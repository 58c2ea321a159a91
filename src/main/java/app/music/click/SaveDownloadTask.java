/*
 * Completes a save download in two hops. On the posting thread it stops the icon's animation and
 * shows the finished image; a new background thread then unpacks the zip into its own folder and
 * lists that folder. The listing is posted back to the row view. On the UI thread, each file named
 * music.m4a, music.mp3 or music.wav posts a MediaScanTask and appends the item's MusicInfoEntity
 * to the music or ringtone download list, storing the full list as JSON.
 */
package app.music.click;

import app.data.MediaScanTask;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.Gson;
import app.util.AdUtils;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.data.MusicInfoEntity;

import java.io.File;
import java.util.ArrayList;

import app.core.ZipUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class SaveDownloadTask implements Runnable {
    public final Ref.ObjectRef $localPath2;
    public final MusicListAdapter this$0;
    public final String $localPath;
    public final MusicListAdapter.MusicViewHolder $holder;
    public final int $position;

    public SaveDownloadTask(MusicListAdapter.MusicViewHolder musicViewHolder, String str, MusicListAdapter musicListAdapter, int i, Ref.ObjectRef objectRef) {
        this.$holder = musicViewHolder;
        this.$localPath = str;
        this.this$0 = musicListAdapter;
        this.$position = i;
        this.$localPath2 = objectRef;
    }

    @Override
    public final void run() {
        try {
            MusicListAdapter.MusicViewHolder musicViewHolder = this.$holder;
            String localPath = this.$localPath;
            MusicListAdapter musicListAdapter = this.this$0;
            int i = this.$position;
            Ref.ObjectRef objectRef = this.$localPath2;
            Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
            Intrinsics.checkNotNullParameter(localPath, "$localPath");
            Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
            Intrinsics.checkNotNullParameter(objectRef, "$localPath2");
            ImageView imageView = musicViewHolder.downloadIv;
            if (imageView != null) {
                imageView.clearAnimation();
            }
            ImageView imageView2 = musicViewHolder.downloadIv;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.ic_music_collect_download_finish);
            }
            // Cuts at the last slash before the thread starts: "/a/b/song.zip" gives "/a/b", and a
            // path without a slash throws here.
            String substring = localPath.substring(0, localPath.lastIndexOf("/"));
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            // Extraction and listing run on this fresh thread, so the UI thread is not blocked. A
            // failure here goes to the thread's uncaught-exception handler, not to the catch
            // below.
            new Thread(() -> {
                try {
                    ZipUtils.extractZip(localPath, substring, "");
                    String substring2 = localPath.substring(0, localPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    // A missing or unreadable folder makes list return null, and this check then
                    // throws inside the background thread.
                    String[] list = new File(substring2).list();
                    Intrinsics.checkNotNullExpressionValue(list, "File(localPath.substring\u2026lastIndexOf(\"/\"))).list()");
                    // Posting back runs the loop, its list edits and the saves on the UI thread,
                    // the same thread the other finish tasks use.
                    musicViewHolder.itemView.post(() -> {
                        try {
                            for (String fileName : list) {
                                if (Intrinsics.areEqual("music.m4a", fileName) || Intrinsics.areEqual("music.mp3", fileName) || Intrinsics.areEqual("music.wav", fileName)) {
                                    // Each MediaScanTask is posted from inside a UI-thread task,
                                    // so it runs after this whole loop, once the entries are
                                    // appended and saved.
                                    musicViewHolder.itemView.post(new MediaScanTask(musicViewHolder, objectRef, fileName));
                                    int listType = musicListAdapter.listType;
                                    MusicInfoEntity musicInfoEntity = null;
                                    // 1 selects the music list and "music_download_list"; any
                                    // other value selects the ringtone list and
                                    // "ring_download_list".
                                    if (listType == 1) {
                                        MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
                                        ArrayList<MusicInfoEntity> arrayList = MyApplication.musicDownloadList;
                                        ArrayList<MusicInfoEntity> arrayList2 = musicListAdapter.musicList;
                                        if (arrayList2 != null) {
                                            musicInfoEntity = arrayList2.get(i);
                                        }
                                        // A null musicList leaves the entity null, and this check
                                        // throws. The entity is appended without a duplicate
                                        // check, so two matching names add it twice.
                                        Intrinsics.checkNotNull(musicInfoEntity);
                                        arrayList.add(musicInfoEntity);
                                        Context context = musicViewHolder.itemView.getContext();
                                        // Serialised after the append, so the saved JSON holds the
                                        // whole in-memory list.
                                        AdUtils.putString(context, "music_download_list", new Gson().toJson(MyApplication.musicDownloadList));
                                    } else {
                                        MyApplication.InstanceAccessor companion2 = MyApplication.InstanceAccessor;
                                        ArrayList<MusicInfoEntity> arrayList3 = MyApplication.ringDownloadList;
                                        ArrayList<MusicInfoEntity> arrayList4 = musicListAdapter.musicList;
                                        if (arrayList4 != null) {
                                            musicInfoEntity = arrayList4.get(i);
                                        }
                                        Intrinsics.checkNotNull(musicInfoEntity);
                                        arrayList3.add(musicInfoEntity);
                                        Context context2 = musicViewHolder.itemView.getContext();
                                        AdUtils.putString(context2, "ring_download_list", new Gson().toJson(MyApplication.ringDownloadList));
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }).start();
        } catch (Throwable throwable) {
            // Catches only failures before the thread starts, such as a null field or the
            // parent-path cut.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the erased T lets any throwable, checked or not, be thrown
        // unwrapped; no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
