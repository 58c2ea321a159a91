/*
 * query() runs on an io thread and walks a MediaStore cursor newest first. Each file goes both
 * into one flat list and into its folder's album. load() then delivers the albums to
 * ChooseMediaView on the main thread.
 */
package app.choose;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.album.VideoAlbumData;
import app.album.VideoFileData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the device's media from MediaStore off the main thread and hands the view one album with
 * every file (named allName) followed by one album a folder, newest files first.
 */
public final class MediaLoader {
    public final ChooseMediaView view;
    public final String allName;

    public MediaLoader(ChooseMediaView view, String allName) {
        this.view = view;
        this.allName = allName;
    }

    /**
     * type "MUSIC" reads audio, any other video; a non-empty query keeps the files whose name
     * contains it. showRefresh first asks the view to show that a load is running.
     */
    public void load(boolean showRefresh, String type, String query) {
        if (showRefresh) {
            // Runs on the caller's thread, before the background query starts.
            view.refresh();
        }
        // A failed query reaches the view as an empty list, so onDataLoaded is called on success
        // and on error alike.
        Observable.fromCallable(() -> query(type, query)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDataLoaded, th -> view.onDataLoaded(new ArrayList<>()));
    }

    public ArrayList<VideoAlbumData> query(String type, String query) {
        Uri table = "MUSIC".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Column order fixes the indices read below: 0 id, 1 path, 2 name, 3 mime, 4 size, 5
        // duration, 6 modified time.
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, "duration", MediaStore.MediaColumns.DATE_MODIFIED};
        // TextUtils.isEmpty is also true for null, so a null query lists every file.
        boolean all = TextUtils.isEmpty(query);
        ArrayList<VideoFileData> files = new ArrayList<>();
        LinkedHashMap<String, VideoAlbumData> folders = new LinkedHashMap<>();
        // Try-with-resources closes the cursor even if building a row throws. The name filter
        // matches the query anywhere in the display name.
        try (Cursor cursor = view.getContentResolver().query(table, columns,
                all ? null : MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?",
                all ? null : new String[]{"%" + query + "%"},
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor yields no files, only the all album.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                File folder = path == null ? null : new File(path).getParentFile();
                // Files with no path or no parent folder share one album keyed by an empty name.
                // Albums are keyed by the folder's own name, so same-named folders in different
                // places share one album.
                String album = folder == null ? "" : folder.getName();
                VideoFileData file = new VideoFileData(album, null, cursor.getString(2), null, path,
                        ContentUris.withAppendedId(table, cursor.getLong(0)), cursor.getString(3),
                        cursor.getLong(4), cursor.getLong(5), cursor.getLong(6));
                files.add(file);
                VideoAlbumData albumData = folders.get(album);
                // LinkedHashMap keeps first-seen order. With files x in A, y in B and z in A,
                // newest first, the albums come out as all, A, B.
                if (albumData == null) {
                    albumData = new VideoAlbumData(album, new ArrayList<>());
                    folders.put(album, albumData);
                }
                albumData.videoFileDatas.add(file);
            }
        }
        ArrayList<VideoAlbumData> albums = new ArrayList<>();
        // The all album comes first even when it is empty.
        albums.add(new VideoAlbumData(allName, files));
        albums.addAll(folders.values());
        return albums;
    }
}
