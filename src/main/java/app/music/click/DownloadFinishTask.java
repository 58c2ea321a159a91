/*
 * Finishes a download on the thread that runs it, which is the UI thread when it arrives through
 * View.post as in the listeners here. It resets the item's download icon, extracts the zip at the
 * given path into that file's own folder, then scans the folder for files named exactly music.m4a,
 * music.mp3 or music.wav. For each match it posts an OpenTrimEditorTask, appends the item's
 * MusicInfoEntity to the shared music or ringtone download list and stores the whole list as JSON.
 * The mode field only picks which mode the editor task gets.
 */
package app.music.click;

import android.content.Context;
import android.widget.ImageView;

import app.core.ZipUtils;
import app.util.AdUtils;

import com.google.gson.Gson;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.data.MusicInfoEntity;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class DownloadFinishTask implements Runnable {
    /**
     * Holder for the folder the editor task builds its content URI from; it is passed on
     * untouched.
     */
    public final Ref.ObjectRef $localPath2;
    public final MusicListAdapter this$0;
    /**
     * Absolute path of the downloaded zip. Its parent folder is both the extraction target and the
     * folder scanned afterwards.
     */
    public final String $localPath;
    public final MusicListAdapter.MusicViewHolder $holder;
    /**
     * Index into the adapter's musicList of the entry to record; a position past the list's end
     * makes get throw.
     */
    public final int $position;
    /**
     * 0 keeps the editor task in mode 0. Any other value takes the default branch, which passes
     * mode 1 and otherwise runs the same steps.
     */
    public final int mode;

    public DownloadFinishTask(MusicListAdapter.MusicViewHolder musicViewHolder, String str, MusicListAdapter musicListAdapter, int i, Ref.ObjectRef objectRef, int mode) {
        this.mode = mode;
        this.$holder = musicViewHolder;
        this.$localPath = str;
        this.this$0 = musicListAdapter;
        this.$position = i;
        this.$localPath2 = objectRef;
    }

    /**
     * Every throwable, checked ones included, leaves this method unchanged through rethrow, so a
     * failed extraction surfaces as the original exception on the thread running the task.
     */
    @Override
    public final void run() {
        try {
            switch (mode) {
                case 0: {
                    MusicListAdapter.MusicViewHolder musicViewHolder = this.$holder;
                    String localPath = this.$localPath;
                    MusicListAdapter musicListAdapter = this.this$0;
                    int i = this.$position;
                    Ref.ObjectRef objectRef = this.$localPath2;
                    // Each check throws when its field is null, before any icon or file is
                    // touched.
                    Intrinsics.checkNotNullParameter(musicViewHolder, "$holder");
                    Intrinsics.checkNotNullParameter(localPath, "$localPath");
                    Intrinsics.checkNotNullParameter(musicListAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(objectRef, "$localPath2");
                    // Stopping the animation before setting the finished image ends any animation
                    // on the icon, such as one begun through startRotation; a null icon skips both
                    // steps.
                    ImageView imageView = musicViewHolder.downloadIv;
                    if (imageView != null) {
                        imageView.clearAnimation();
                    }
                    ImageView imageView2 = musicViewHolder.downloadIv;
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.ic_music_collect_download_finish);
                    }
                    // Cuts at the last slash, so "/a/b/song.zip" gives "/a/b". A path without a
                    // slash makes lastIndexOf return -1, and substring then throws.
                    String substring = localPath.substring(0, localPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    // Extraction is synchronous here, so on the UI thread it blocks that thread
                    // until the archive is unpacked. The listing below relies on it having
                    // finished.
                    ZipUtils.extractZip(localPath, substring, "");
                    String substring2 = localPath.substring(0, localPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    // The folder is listed after extraction, so it holds the zip itself, the
                    // unpacked files and anything already there; only the three exact names below
                    // count.
                    String[] list = new File(substring2).list();
                    // File.list returns null when the folder is missing or unreadable, and this
                    // check then throws instead of looping.
                    Intrinsics.checkNotNullExpressionValue(list, "File(localPath.substring\u2026lastIndexOf(\"/\"))).list()");
                    for (String fileName : list) {
                        // Matching is exact and case-sensitive, and only direct children are
                        // listed, so "Music.mp3" or a file in a subfolder is not found. For "/a/b"
                        // listing ["song.zip", "music.mp3"], only "music.mp3" matches.
                        if (Intrinsics.areEqual("music.m4a", fileName) || Intrinsics.areEqual("music.mp3", fileName) || Intrinsics.areEqual("music.wav", fileName)) {
                            // Posting defers the editor until after this run returns, so the entry
                            // below is appended and stored before the trim screen starts. Several
                            // matching names post several editor tasks.
                            musicViewHolder.itemView.post(new OpenTrimEditorTask(objectRef, fileName, musicViewHolder, musicListAdapter, localPath, 0));
                            // listType 1 records into the music download list under
                            // "music_download_list". Any other value uses the ringtone list and
                            // "ring_download_list".
                            if (musicListAdapter.listType == 1) {
                                MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
                                ArrayList<MusicInfoEntity> arrayList = MyApplication.musicDownloadList;
                                ArrayList<MusicInfoEntity> arrayList2 = musicListAdapter.musicList;
                                MusicInfoEntity musicInfoEntity;
                                // A null musicList yields null, which the check below turns into
                                // an exception; a valid list with an out-of-range position throws
                                // from get.
                                if (arrayList2 != null) {
                                    musicInfoEntity = arrayList2.get(i);
                                } else {
                                    musicInfoEntity = null;
                                }
                                Intrinsics.checkNotNull(musicInfoEntity);
                                // The entry is appended with no duplicate check, so downloading
                                // the same item twice, or matching two names, stores it twice.
                                arrayList.add(musicInfoEntity);
                                Context context = musicViewHolder.itemView.getContext();
                                // The whole static list is serialised after the append, so the
                                // saved string holds every in-memory entry at this point, this one
                                // included.
                                String json = new Gson().toJson(MyApplication.musicDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(MyApplication.musicDownloadList)");
                                AdUtils.saveString(context, "music_download_list", json);
                            } else {
                                MyApplication.InstanceAccessor companion2 = MyApplication.InstanceAccessor;
                                ArrayList<MusicInfoEntity> arrayList3 = MyApplication.ringDownloadList;
                                ArrayList<MusicInfoEntity> arrayList4 = musicListAdapter.musicList;
                                MusicInfoEntity musicInfoEntity2;
                                if (arrayList4 != null) {
                                    musicInfoEntity2 = arrayList4.get(i);
                                } else {
                                    musicInfoEntity2 = null;
                                }
                                Intrinsics.checkNotNull(musicInfoEntity2);
                                arrayList3.add(musicInfoEntity2);
                                Context context2 = musicViewHolder.itemView.getContext();
                                String json2 = new Gson().toJson(MyApplication.ringDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json2, "Gson().toJson(MyApplication.ringDownloadList)");
                                AdUtils.saveString(context2, "ring_download_list", json2);
                            }
                        }
                    }
                    return;
                }
                // Same steps as case 0; only the mode handed to OpenTrimEditorTask differs, being
                // 1 here.
                default: {
                    MusicListAdapter.MusicViewHolder musicViewHolder2 = this.$holder;
                    String localPath = this.$localPath;
                    MusicListAdapter musicListAdapter2 = this.this$0;
                    int i7 = this.$position;
                    Ref.ObjectRef objectRef2 = this.$localPath2;
                    Intrinsics.checkNotNullParameter(musicViewHolder2, "$holder");
                    Intrinsics.checkNotNullParameter(localPath, "$localPath");
                    Intrinsics.checkNotNullParameter(musicListAdapter2, "this$0");
                    Intrinsics.checkNotNullParameter(objectRef2, "$localPath2");
                    ImageView imageView3 = musicViewHolder2.downloadIv;
                    if (imageView3 != null) {
                        imageView3.clearAnimation();
                    }
                    ImageView imageView4 = musicViewHolder2.downloadIv;
                    if (imageView4 != null) {
                        imageView4.setImageResource(R.drawable.ic_music_collect_download_finish);
                    }
                    String substring3 = localPath.substring(0, localPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    ZipUtils.extractZip(localPath, substring3, "");
                    String substring4 = localPath.substring(0, localPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(substring4, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String[] list2 = new File(substring4).list();
                    Intrinsics.checkNotNullExpressionValue(list2, "File(localPath.substring\u2026lastIndexOf(\"/\"))).list()");
                    for (String fileName : list2) {
                        if (Intrinsics.areEqual("music.m4a", fileName) || Intrinsics.areEqual("music.mp3", fileName) || Intrinsics.areEqual("music.wav", fileName)) {
                            musicViewHolder2.itemView.post(new OpenTrimEditorTask(objectRef2, fileName, musicViewHolder2, musicListAdapter2, localPath, 1));
                            if (musicListAdapter2.listType == 1) {
                                MyApplication.InstanceAccessor companion3 = MyApplication.InstanceAccessor;
                                ArrayList<MusicInfoEntity> arrayList5 = MyApplication.musicDownloadList;
                                ArrayList<MusicInfoEntity> arrayList6 = musicListAdapter2.musicList;
                                MusicInfoEntity musicInfoEntity3;
                                if (arrayList6 != null) {
                                    musicInfoEntity3 = arrayList6.get(i7);
                                } else {
                                    musicInfoEntity3 = null;
                                }
                                Intrinsics.checkNotNull(musicInfoEntity3);
                                arrayList5.add(musicInfoEntity3);
                                Context context3 = musicViewHolder2.itemView.getContext();
                                String json3 = new Gson().toJson(MyApplication.musicDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json3, "Gson().toJson(MyApplication.musicDownloadList)");
                                AdUtils.saveString(context3, "music_download_list", json3);
                            } else {
                                MyApplication.InstanceAccessor companion4 = MyApplication.InstanceAccessor;
                                ArrayList<MusicInfoEntity> arrayList7 = MyApplication.ringDownloadList;
                                ArrayList<MusicInfoEntity> arrayList8 = musicListAdapter2.musicList;
                                MusicInfoEntity musicInfoEntity4;
                                if (arrayList8 != null) {
                                    musicInfoEntity4 = arrayList8.get(i7);
                                } else {
                                    musicInfoEntity4 = null;
                                }
                                Intrinsics.checkNotNull(musicInfoEntity4);
                                arrayList7.add(musicInfoEntity4);
                                Context context4 = musicViewHolder2.itemView.getContext();
                                String json4 = new Gson().toJson(MyApplication.ringDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json4, "Gson().toJson(MyApplication.ringDownloadList)");
                                AdUtils.saveString(context4, "ring_download_list", json4);
                            }
                        }
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // rethrow never returns; its RuntimeException return type only lets this be written as
            // a throw statement.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable object is
        // thrown as is, without wrapping.
        throw (T) thrown;
    }
}
