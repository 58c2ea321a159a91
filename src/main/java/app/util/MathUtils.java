package app.util;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.audio.CancelOrWriteSettingsClickListener;
import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * Sets an audio file as a system sound (the MediaStore + RingtoneManager pattern of
 * app/audio/RingtoneSaver) and sizes the waveform's sampling.
 */
public final class MathUtils {

    /**
     * Sets the file as the default sound of the given RingtoneManager type (1 ringtone, 2
     * notification, 4 alarm). Without the write-settings permission it asks for it instead.
     */
    public static boolean setAs(Context context, String path, String title, int type) {
        if (!Settings.System.canWrite(context)) {
            new AlertDialog.Builder(context).setMessage(R.string.write_settings_tip)
                    .setPositiveButton(android.R.string.ok, new CancelOrWriteSettingsClickListener(context, 1))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return false;
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        values.put(MediaStore.MediaColumns.MIME_TYPE, ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) : null);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try (Cursor cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = Uri.withAppendedPath(table, String.valueOf(cursor.getLong(0)));
                resolver.update(uri, values, null, null);
            }
        }
        if (uri == null) {
            uri = resolver.insert(table, values);
        }
        if (uri == null) {
            return false;
        }
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static boolean setRingtone(Context context, String path, String title, int type) {
        return setAs(context, path, title, type);
    }

    /** Online list, notification row: the track becomes the notification sound. */
    public static boolean setSystemSound(Context context, String path, String title, int from) {
        return setAs(context, path, title, RingtoneManager.TYPE_NOTIFICATION);
    }

    /** Online list, ringtone row (from 2) and menu "set as ring" (from 1): the track becomes the ringtone. */
    public static boolean openMedia(Context context, String path, String title, int from) {
        return setAs(context, path, title, RingtoneManager.TYPE_RINGTONE);
    }

    /** The same, once the track's download is unpacked. */
    public static boolean saveAudio(Context context, String path, String title, int from) {
        return openMedia(context, path, title, from);
    }

    /** How many bars of the given span fit in the width (at least one). */
    public static int calculateStep(int width, int span) {
        return Math.max(1, width / Math.max(1, span));
    }

    /** How many data points each bar stands for, so that the bars fit in the width (at least one). */
    public static int countsOfAudioData(int size, int span, int width) {
        int bars = calculateStep(width, span);
        return Math.max(1, (size + bars - 1) / bars);
    }

    public static final class Counts {
        public static int count(int size, int span, int width) {
            return countsOfAudioData(size, span, width);
        }
    }
}
