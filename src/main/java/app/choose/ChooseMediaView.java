/*
 * Contract for a media chooser view: it receives loaded album lists through DataLoadCallback,
 * supplies a ContentResolver and can be asked to refresh.
 */
package app.choose;

import android.content.ContentResolver;

import app.album.VideoAlbumData;
import app.data.DataLoadCallback;

import java.util.ArrayList;

public interface ChooseMediaView extends DataLoadCallback<ArrayList<VideoAlbumData>> {
    public ContentResolver getContentResolver();

    public void refresh();
}
