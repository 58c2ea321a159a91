/*
 * Finishes a row's download once its archive is on disk. It stops the row's download-icon
 * animation, shows the finished icon, unzips the archive into the folder that holds it, then scans
 * that folder for music.m4a, music.mp3 or music.wav. For each match it posts a NotifyMediaTask on
 * the row's view, appends the row's MusicInfoEntity to the app-wide music or ringtone download
 * list chosen by the adapter's listType, and saves that whole list as JSON. The two switch
 * branches run the same steps and differ only in the mode handed to NotifyMediaTask. Any exception
 * leaves run() unchanged.
 */
package app.music.click;

import android.content.Context;
import android.widget.ImageView;

import app.core.ZipUtils;
import app.util.AdUtils;

import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.data.MusicInfoEntity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import kotlin.jvm.internal.Ref;

import com.google.gson.Gson;


public final class DownloadTask implements Runnable {
    /**
     * Selects the branch in run(): 0 posts NotifyMediaTask with mode 0, and any other value posts
     * it with mode 1.
     */
    public final int mode;
    public final MusicListAdapter.MusicViewHolder holder;
    /**
     * Full path of the downloaded archive. Everything before its last '/' is used as the
     * extraction and scan folder, so a path with no '/' makes substring throw.
     */
    public final String localPath;
    public final MusicListAdapter adapter;
    /**
     * Index into adapter.musicList of the entity recorded as downloaded; the list is read when
     * run() executes, not when the task is built.
     */
    public final int position;
    /**
     * Holder whose element is the folder NotifyMediaTask joins with each found file name; this
     * task only passes it on.
     */
    public final Ref.ObjectRef<String> localPath2;

    public DownloadTask(MusicListAdapter.MusicViewHolder holder, String localPath, MusicListAdapter adapter, int position, Ref.ObjectRef<String> localPath2, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.localPath = localPath;
        this.adapter = adapter;
        this.position = position;
        this.localPath2 = localPath2;
    }

    @Override
    public final void run() {
        try {
            int mode = this.mode;
            switch (mode) {
                case 0: {
                    MusicListAdapter.MusicViewHolder itemHolder = this.holder;
                    String zipPath = this.localPath;
                    MusicListAdapter owner = this.adapter;
                    int itemPosition = this.position;
                    Ref.ObjectRef<String> targetPath = this.localPath2;
                    // Each check throws if its value is null, so a missing holder, path, adapter
                    // or folder ref stops run() before any view is touched.
                    Intrinsics.checkNotNullParameter(itemHolder, "$holder");
                    Intrinsics.checkNotNullParameter(zipPath, "$localPath");
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(targetPath, "$localPath2");
                    // The running animation is stopped before the image is swapped; clearAnimation
                    // also drops any fill-after transform left on the icon.
                    ImageView downloadIv = itemHolder.downloadIv;
                    if (downloadIv != null) {
                        downloadIv.clearAnimation();
                    }

                    downloadIv = itemHolder.downloadIv;
                    if (downloadIv != null) {
                        downloadIv.setImageResource(R.drawable.ic_music_collect_download_finish);
                    }

                    // Example: ".../download/music_42/a.zip" gives ".../download/music_42", so the
                    // archive is unpacked next to itself.
                    String folderPath = zipPath.substring(0, zipPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(folderPath, "this as java.lang.String…ing(startIndex, endIndex)");
                    // Extraction runs before the listing below, so the listing sees the unpacked
                    // files; an exception here is caught and rethrown from run().
                    ZipUtils.extractZip(zipPath, folderPath, "");
                    folderPath = zipPath.substring(0, zipPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(folderPath, "this as java.lang.String…ing(startIndex, endIndex)");
                    // File.list() returns null when the folder is missing or unreadable, and the
                    // check after it then throws.
                    String[] fileNames = new File(folderPath)
                            .list();
                    Intrinsics.checkNotNullExpressionValue(fileNames, "File(localPath.substring…lastIndexOf(\"/\"))).list()");
                    int count = fileNames.length;

                    // Only the three exact names count. The body runs once per matching name, so a
                    // folder holding two of them posts two tasks and appends the entity twice.
                    for (int index = 0; index < count; ++index) {
                        String fileName = fileNames[index];
                        if (Intrinsics.areEqual("music.m4a", fileName) || Intrinsics.areEqual("music.mp3", fileName) || Intrinsics.areEqual("music.wav", fileName)) {
                            // View.post queues the media work on the view's UI-thread message
                            // queue instead of running it inline here.
                            itemHolder.itemView.post(new NotifyMediaTask(itemHolder, targetPath, fileName, 0));
                            // listType 1 picks the music download list and key; every other value
                            // picks the ringtone list and key.
                            if (owner.listType == 1) {
                                MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;

                                ArrayList<MusicInfoEntity> downloadList = MyApplication.musicDownloadList;
                                ArrayList<MusicInfoEntity> items = owner.musicList;
                                // A null musicList yields a null entity, which checkNotNull turns
                                // into an exception before the download list is changed.
                                MusicInfoEntity entity = items != null ? items.get(itemPosition) : null;
                                Intrinsics.checkNotNull(entity);
                                downloadList.add(entity);
                                Context context = itemHolder.itemView.getContext();
                                // The whole list is serialized after each add and stored under
                                // music_download_list, replacing the previous value, so the saved
                                // JSON matches the in-memory list.
                                String json = new Gson().toJson(MyApplication.musicDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(MyApplication.musicDownloadList)");
                                AdUtils.putString(context, "music_download_list", json);
                            } else {
                                MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;

                                // Same steps against ringDownloadList, saved under the
                                // ring_download_list key.
                                ArrayList<MusicInfoEntity> downloadList = MyApplication.ringDownloadList;
                                ArrayList<MusicInfoEntity> items = owner.musicList;
                                MusicInfoEntity entity = items != null ? items.get(itemPosition) : null;
                                Intrinsics.checkNotNull(entity);
                                downloadList.add(entity);
                                Context context = itemHolder.itemView.getContext();
                                String json = new Gson().toJson(MyApplication.ringDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(MyApplication.ringDownloadList)");
                                AdUtils.putString(context, "ring_download_list", json);
                            }
                        }
                    }
                    return;
                }
                // Identical to case 0 except that NotifyMediaTask receives mode 1, which makes it
                // pass 2 rather than 1 to saveAudio.
                default: {
                    MusicListAdapter.MusicViewHolder itemHolder = this.holder;
                    String zipPath = this.localPath;
                    MusicListAdapter owner = this.adapter;
                    int itemPosition = this.position;
                    Ref.ObjectRef<String> targetPath = this.localPath2;
                    Intrinsics.checkNotNullParameter(itemHolder, "$holder");
                    Intrinsics.checkNotNullParameter(zipPath, "$localPath");
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullParameter(targetPath, "$localPath2");
                    ImageView downloadIv = itemHolder.downloadIv;
                    if (downloadIv != null) {
                        downloadIv.clearAnimation();
                    }

                    downloadIv = itemHolder.downloadIv;
                    if (downloadIv != null) {
                        downloadIv.setImageResource(R.drawable.ic_music_collect_download_finish);
                    }

                    String folderPath = zipPath.substring(0, zipPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(folderPath, "this as java.lang.String…ing(startIndex, endIndex)");
                    ZipUtils.extractZip(zipPath, folderPath, "");
                    folderPath = zipPath.substring(0, zipPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(folderPath, "this as java.lang.String…ing(startIndex, endIndex)");
                    String[] fileNames = new File(folderPath)
                            .list();
                    Intrinsics.checkNotNullExpressionValue(fileNames, "File(localPath.substring…lastIndexOf(\"/\"))).list()");
                    int count = fileNames.length;

                    for (int index = 0; index < count; ++index) {
                        String fileName = fileNames[index];
                        if (Intrinsics.areEqual("music.m4a", fileName) || Intrinsics.areEqual("music.mp3", fileName) || Intrinsics.areEqual("music.wav", fileName)) {
                            itemHolder.itemView.post(new NotifyMediaTask(itemHolder, targetPath, fileName, 1));
                            if (owner.listType == 1) {
                                MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;

                                ArrayList<MusicInfoEntity> downloadList = MyApplication.musicDownloadList;
                                ArrayList<MusicInfoEntity> items = owner.musicList;
                                MusicInfoEntity entity = items != null ? items.get(itemPosition) : null;
                                Intrinsics.checkNotNull(entity);
                                downloadList.add(entity);
                                Context context = itemHolder.itemView.getContext();
                                String json = new Gson().toJson(MyApplication.musicDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(MyApplication.musicDownloadList)");
                                AdUtils.putString(context, "music_download_list", json);
                            } else {
                                MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;

                                ArrayList<MusicInfoEntity> downloadList = MyApplication.ringDownloadList;
                                ArrayList<MusicInfoEntity> items = owner.musicList;
                                MusicInfoEntity entity = items != null ? items.get(itemPosition) : null;
                                Intrinsics.checkNotNull(entity);
                                downloadList.add(entity);
                                Context context = itemHolder.itemView.getContext();
                                String json = new Gson().toJson(MyApplication.ringDownloadList);
                                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(MyApplication.ringDownloadList)");
                                AdUtils.putString(context, "ring_download_list", json);
                            }
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones from extraction included, propagates unchanged; the
            // throw keyword only satisfies flow analysis, since sneakyRethrow never returns.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the unzip step without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it cannot fail and the original exception object
        // is thrown as it is.
        throw (T) thrown;
    }
}
