/*
 * Serves several Rx and Firebase callback roles through one class whose only state is a type code.
 * Fourteen shared static instances each fix a code, and accept, apply and run each switch on it,
 * sending codes they do not list to their default branch; extract ignores the code. The branches
 * report errors to consume, turn an open failure into a timeout exception, read a single long or a
 * concatenated byte array from a Cursor, and read the app's minimum SDK version. The behavior each
 * instance gets follows from its number alone.
 */
package app.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.obsavel.mp3editor.act.BaseChooseSingleFileActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import java.util.ArrayList;

import app.media.MediaFileUtils;
import app.player.MediaPlayerManager;

public final class TaskDispatcher implements io.reactivex.functions.Function, com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor, io.reactivex.functions.Consumer, io.reactivex.functions.Action {
    /**
     * Instances hold nothing but their code, so one shared instance can serve any number of
     * streams.
     */
    public static final TaskDispatcher startService = new TaskDispatcher(0);
    public static final TaskDispatcher logCompare = new TaskDispatcher(1);
    public static final TaskDispatcher queryCursor = new TaskDispatcher(2);
    public static final TaskDispatcher timeoutHandler = new TaskDispatcher(3);
    public static final TaskDispatcher cursorLogger = new TaskDispatcher(4);
    public static final TaskDispatcher mergeAudio = new TaskDispatcher(5);
    public static final TaskDispatcher exportCallback = new TaskDispatcher(6);
    public static final TaskDispatcher trimCallback = new TaskDispatcher(7);
    public static final TaskDispatcher blobCollector = new TaskDispatcher(8);
    public static final TaskDispatcher errorLogger = new TaskDispatcher(9);
    public static final TaskDispatcher jsonParser = new TaskDispatcher(10);
    public static final TaskDispatcher nullSafeMapper = new TaskDispatcher(11);
    public static final TaskDispatcher nullCheck = new TaskDispatcher(12);
    public static final TaskDispatcher sdkVersionReader = new TaskDispatcher(13);
    public final int type;

    public TaskDispatcher(int i) {
        this.type = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            // Types 6, 7 and 9 each pass the throwable to consume; every other type treats the
            // value as a Boolean, so a non-Boolean input throws ClassCastException.
            case 6:
                MediaFileUtils.consume((Throwable) obj);
                return;
            case 7:
                Throwable th = (Throwable) obj;
                int defaultType = BaseChooseSingleFileActivity.DEFAULT_TYPE;
                MediaFileUtils.consume(th);
                return;
            case 9:
                Throwable error = (Throwable) obj;
                MediaFileUtils.consume(error);
                return;
            default:
                Boolean bool = (Boolean) obj;
                MediaPlayerManager mediaPlayerManager = MediaPlayerManager.INSTANCE;
                // Passes the Boolean, prefixed with "next:", to consume.
                MediaFileUtils.consume("next:" + bool);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 1: {
                Throwable th = (Throwable) obj;
                // Type 1 rethrows any upstream error as a SynchronizationException that keeps the
                // original as its cause.
                throw new SynchronizationException("Timed out while trying to open db.", th);
            }
            case 2: {
                Cursor cursor = (Cursor) obj;
                // Type 2 reads column 0 of the next row as a long; a cursor with no further rows
                // yields null.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return null;
            }
            default: {
                // Every other type joins the column-0 blobs of all remaining rows in order. Blobs
                // of 3 and 5 bytes give an 8-byte array with the second copied at offset 3, and an
                // empty cursor gives a zero-length array.
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    totalLength += blob.length;
                }
                // The first pass sums the lengths so the result is allocated once at its exact
                // size before the copy pass.
                byte[] bytes = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < arrayList.size(); index++) {
                    byte[] chunk = (byte[]) arrayList.get(index);
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                }
                return bytes;
            }
        }
    }

    @Override
    public final String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices or missing info
        // give an empty string.
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override
    public final void run() {
        // Only types 8 and 11 do anything here: each passes "cmp" to consume; all other types
        // return at once.
        switch (this.type) {
            case 8:
                MergeAudioActivity mergeAudioActivity = MergeAudioActivity.instance;
                MediaFileUtils.consume("cmp");
                return;
            case 11:
                MediaFileUtils.consume("cmp");
                return;
            default:
                return;
        }
    }
}
