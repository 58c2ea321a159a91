package app.audio;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import io.reactivex.functions.Function;
import kotlin.io.FilesKt;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import app.media.MediaFileUtils;
import app.text.StringUtils;

import java.io.File;

/**
 * Meant for an RxJava chain: the input must be an Integer, and the same count comes back, raised
 * by one when the default was set. apply finds or inserts the MediaStore row for the file, updates
 * it with the type flags, then sets it as the system default for ringtoneType.
 */
public final class RingtoneSaver implements Function<Object, Object> {
  public final String path;

  
  public final Context context;
  public final String title;
  /**
   * Values 1, 2 and 4 are RingtoneManager's ringtone, notification and alarm types. Any other
   * value sets no flags but is still passed when setting the default.
   */
  public final int ringtoneType;

  
  public RingtoneSaver(
      Context context,
      String path,
      String title,
      int ringtoneType) {

    this.context = context;
    this.path = path;
    this.title = title;
    this.ringtoneType = ringtoneType;
  }

  
  @Override
  public final Object apply(Object obj) {
    // Unboxing throws if the input is null.
    int intValue = (Integer) obj;

    // Type 1 is the phone ringtone, so the before and after log lines always read that default,
    // whatever ringtoneType is.
    MediaFileUtils.consume("before:" + RingtoneManager.getActualDefaultRingtoneUri(context, 1));


    
    File file = new File(path);

    ContentValues contentValues = new ContentValues();
    contentValues.put("_data", path);
    contentValues.put("title", title);
    StringUtils.replace(FilesKt.getExtension(file), ".", "", false, 4);

        // The MIME type is taken from the path's extension. For example, a path ending in .mp3
        // maps to audio/mpeg. An unknown extension stores a null type.
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path);

        contentValues.put("mime_type", fileExtensionFromUrl != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl) : null);
    // A missing file reports length 0.
    contentValues.put("_size", Long.valueOf(file.length()));
    contentValues.put("artist", context.getString(R.string.app_name));
    Boolean bool = Boolean.FALSE;
    contentValues.put("is_music", bool);
    
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String[] projection = {"_id"};
    String[] selectionArgs = {String.valueOf(path)};

    ContentResolver contentResolver = context.getContentResolver();
    // Looks the row up by its exact file path, so saving the same file again reuses its row
    // instead of inserting a second one.
    Cursor query = contentResolver.query(uri, projection, "_data=?", selectionArgs,null);
    Uri uri2 = null;
    if (query != null && query.getCount() > 0) {
        Cursor cursor = query;
            cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex("_id");
        // The content URI of an existing row is built by appending its _id to the collection URI.
        int i = query.getInt(columnIndex);
        query.close();

        uri2 = Uri.withAppendedPath(uri, String.valueOf(i));

        MediaFileUtils.consume("exist uri:" + uri2);
    } else {
        uri2 = contentResolver.insert(uri, contentValues);
        MediaFileUtils.consume("insert uri:" + uri2);
    }

      // The flags are added only after the insert, so a newly inserted row gets them through the
      // update below. For example, type 2 leaves only is_notification true.
      switch (ringtoneType) {
          case 1:
              contentValues.put("is_ringtone", Boolean.TRUE);
              contentValues.put("is_notification", bool);
              contentValues.put("is_alarm", bool);
              break;

          case 2:
              contentValues.put("is_ringtone", bool);
              contentValues.put("is_notification", Boolean.TRUE);
              contentValues.put("is_alarm", bool);
              break;

          case 4:
              contentValues.put("is_ringtone", bool);
              contentValues.put("is_notification", bool);
              contentValues.put("is_alarm", Boolean.TRUE);
              break;
      }

    // The update writes every value again, including path, title and size, so a reused row also
    // gets its metadata refreshed.
    contentResolver.update(uri2, contentValues, null, null);

    try {
        // It can throw without the WRITE_SETTINGS permission, which is why the failure is caught
        // and recorded instead of stopping the method.
        RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, uri2);
        // Reached only when setting the default returns normally, which is what makes the returned
        // count go up.
        intValue++;
    }
    catch (Throwable th) {
        
        MediaFileUtils.consume(th);
    }
    
    MediaFileUtils.consume("after:" + RingtoneManager.getActualDefaultRingtoneUri(context, 1));
    return intValue;
  }
}
