/*
 * Converts between file paths and MediaStore content URIs on Android Q and later, and opens file
 * descriptors for content URIs. getContentUriFromPath picks the video, audio or image collection
 * by extension. Its private overload then looks the path up by its data column, or inserts a new
 * entry when none is found. wrapperPathForJNI appends the file extension to the resulting URI so
 * native code can see the format. trimExtensionFromContentUri strips that extension again before
 * the resolver or a player gets the URI. Instances open an AssetFileDescriptor through
 * DescriptorCache in the constructor, and release() hands it back with the same uri and mode.
 */
package hl.productor.ffmpeg;

import app.util.RangeUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.media.MediaFileUtils;

import java.io.File;
import java.io.IOException;

import app.ralrario.DescriptorCache;

public class ScopedStorageURI {
    /**
     * Global switch read by isScopedStorageEnabled; a forced check on Q or later ignores it.
     */
    public static boolean s_enable_scopedstorage = true;
    /**
     * Descriptor opened by the constructor; null when opening failed or after release().
     */
    private AssetFileDescriptor afd = null;
    private String uri = null;
    /**
     * Mode the descriptor was opened with; release() passes the same uri and mode back to
     * DescriptorCache.
     */
    private String mode = null;

    /**
     * Nonzero write and read flags become booleans; with both zero the descriptor is still opened
     * read-only (see openURI).
     */
    public ScopedStorageURI(String u, int write, int read) {
        openURI(u, write != 0, read != 0);
    }

    private static String TAG = "yzffmpeg";

    /**
     * Non-content strings pass through untouched; for a content URI everything from the dot index
     * given by getExtensionDotIndex is cut off, undoing addExtensionToContentUri.
     */
    public static String trimExtensionFromContentUri(String uri) {
        String result = uri;

        if (MediaFileUtils.isContentUri(uri)) {
            int pos = MediaFileUtils.getExtensionDotIndex(uri);
            if (pos >= 0) {
                result = uri.substring(0, pos);
            }
        }

        return result;
    }

    /**
     * The uri is returned as is when it is not a content URI or already has an extension dot. When
     * ext is empty and inCache is true, the extension is taken from the display name looked up
     * through the resolver. Otherwise ext is appended as given, so an empty ext leaves the URI
     * unchanged.
     */
    public static String addExtensionToContentUri(String uri, String ext, boolean inCache) {
        String result = uri;
        // content uri
        if (MediaFileUtils.isContentUri(uri)) {
            int pos = MediaFileUtils.getExtensionDotIndex(uri);
            if (pos >= 0) {
                return uri;
            }

            if (TextUtils.isEmpty(ext) && inCache) {
                // The lookup checks scoped storage with force set, so it runs on Q or later even
                // when s_enable_scopedstorage is false.
                String extRealPath = getAbsPathFromContentUri(RangeUtils.getContentResolver(), uri);
                ext = MediaFileUtils.getFileExtensionWithDot(extRealPath);
            }
            result = uri + ext;
        }

        return result;
    }

    public static void enableScopedStorage(boolean enable) {
        s_enable_scopedstorage = enable;
    }

    /**
     * get display file name from contentUri
     */
    private static String getAbsPathFromContentUri(ContentResolver resolver, String contentUri) {
        // The input comes back unchanged unless it is a content URI on Q or later. In that case
        // the result is the first row's DISPLAY_NAME with any leading directory part removed, or
        // null when the query, row or column gives nothing or throws. For example "a/b.mp4"
        // becomes "b.mp4"; since pos must be above 0, a name starting with '/' keeps it.
        String absPath = contentUri;

        if (isScopedStorageEnabled(true) && MediaFileUtils.isContentUri(contentUri)) {
            // The query goes to the URI without the extension added by addExtensionToContentUri.
            Uri trimmedUri = Uri.parse(trimExtensionFromContentUri(contentUri));
            absPath = null;
            Cursor cursor = null;

            try {
                cursor = resolver.query(trimmedUri,
                        new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int i = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                        if (i > -1) {
                            absPath = cursor.getString(i);
                            if (!TextUtils.isEmpty(absPath)) {
                                int pos = absPath.lastIndexOf('/');

                                if (pos > 0) {
                                    absPath = absPath.substring(pos + 1);
                                }
                            }
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Exceptions are swallowed, and absPath keeps whatever it held, normally null.
                e.getMessage();
            }
        }

        return absPath;
    }

    /**
     * get display file name from contentUri
     */
    public static String getAbsPathFromContentUri(String contentUri) {
        // Uses the app-wide resolver from RangeUtils.
        return getAbsPathFromContentUri(RangeUtils.getContentResolver(), contentUri);
    }

    private AssetFileDescriptor getAfd() {
        return afd;
    }

    /**
     * get content uri from file path
     */
    private static String getContentUriFromPath(ContentResolver resolver, Uri contentUri,
                                                String idColumn, String dataColumn, String filePath, boolean inCache) {
        // filePath is looked up in dataColumn of the given collection, and the result is the
        // collection URI with the matching row's id appended, e.g. id 42 gives "<collection>/42".
        // When no row matches and the file exists as a regular file, or inCache is true, a new
        // entry is inserted and its URI returned. Otherwise the result is null.
        String content = null;

        try {
            Cursor cursor = resolver.query(contentUri, new String[]{idColumn},
                    dataColumn + "=?", new String[]{filePath}, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    content = Uri.withAppendedPath(contentUri,
                            "" + cursor.getInt(cursor.getColumnIndex(idColumn))).toString();
                }
                cursor.close();
            }

            if (TextUtils.isEmpty(content)) {
                File file = new File(filePath);

                // With inCache true the entry is inserted even when no file exists at filePath.
                if (inCache || file.exists() && file.isFile()) {
                    ContentValues values = new ContentValues();

                    String subPath = "";

                    // get subpath
                    if (filePath.contains(Environment.DIRECTORY_MUSIC)) {
                        int musicIndex = filePath.indexOf(Environment.DIRECTORY_MUSIC);
                        int lastLineIndex = filePath.lastIndexOf("/");

                        // If the directory name only occurs after the last slash, inside the file
                        // name, subPath stays empty.
                        if (lastLineIndex > musicIndex) {
                            subPath = filePath.substring(musicIndex, lastLineIndex);
                        }
                    } else if (filePath.contains(Environment.DIRECTORY_DCIM)) {
                        int musicIndex = filePath.indexOf(Environment.DIRECTORY_DCIM);
                        int lastLineIndex = filePath.lastIndexOf("/");

                        if (lastLineIndex > musicIndex) {
                            subPath = filePath.substring(musicIndex, lastLineIndex);
                        }
                    } else if (filePath.contains(Environment.DIRECTORY_MOVIES)) {
                        int musicIndex = filePath.indexOf(Environment.DIRECTORY_MOVIES);
                        int lastLineIndex = filePath.lastIndexOf("/");

                        if (lastLineIndex > musicIndex) {
                            subPath = filePath.substring(musicIndex, lastLineIndex);
                        }
                    } else if (filePath.contains(Environment.DIRECTORY_PICTURES)) {
                        int musicIndex = filePath.indexOf(Environment.DIRECTORY_PICTURES);
                        int lastLineIndex = filePath.lastIndexOf("/");

                        if (lastLineIndex > musicIndex) {
                            subPath = filePath.substring(musicIndex, lastLineIndex);
                        }
                    }

                    // file name
                    String displayName = "";

                    if (!TextUtils.isEmpty(filePath)) {
                        int lastLine = filePath.lastIndexOf('/');

                        // A path without a slash uses the whole path as display name.
                        if (lastLine <= -1 || lastLine >= filePath.length()) {
                            lastLine = -1;
                        }

                        displayName = filePath.substring(lastLine + 1);
                    }

                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);

                    // Only the listed extensions get an explicit MIME type; any other extension
                    // leaves MIME_TYPE unset.
                    String subType = MediaFileUtils.getFileExtensionWithDot(filePath).toLowerCase();

                    if (subType.equals(".gif")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
                    } else if (subType.equals(".flac")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-flac");
                    } else if (subType.equals(".aac")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/aac");
                    } else if (subType.equals(".wav")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
                    } else if (subType.equals(".wma")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-ms-wma");
                    } else if (subType.equals(".ogg")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
                    } else if (subType.equals(".amr")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/amr");
                    } else if (subType.equals(".ac3")) {
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ac3");
                    }

                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, subPath);

                    // A null insert result leaves content null.
                    Uri uri = resolver.insert(contentUri, values);

                    if (uri != null) {
                        content = uri.toString();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed; content keeps the value it had when the error occurred.
            e.toString();
        }

        return content;
    }

    public static String getContentUriFromPath(String filePath, boolean inCache, boolean forceScopedStorage) {
        // filePath is returned unchanged unless scoped storage applies, the input is non-empty, it
        // is not already a content URI and its lower-cased form lacks RangeUtils.pathMarker. Video
        // and image files are recognised by extension and audio by MediaFileUtils.isAudioFile;
        // other files are not converted.
        String content = filePath;

        if (isScopedStorageEnabled(forceScopedStorage) && !MediaFileUtils.isContentUri(content)
                && !TextUtils.isEmpty(content) && !content.toLowerCase().contains(RangeUtils.pathMarker)) {
            boolean isVideo = false;

            if (!TextUtils.isEmpty(content)) {
                String subType = MediaFileUtils.getFileExtension(content.toLowerCase());
                // Extensions are compared case-insensitively, so "clip.MP4" counts as video.
                isVideo = subType.equalsIgnoreCase("3gp") || subType.equalsIgnoreCase("mp4")
                        || subType.equalsIgnoreCase("avi") || subType.equalsIgnoreCase("mov")
                        || subType.equalsIgnoreCase("flv") || subType.equalsIgnoreCase("rmvb")
                        || subType.equalsIgnoreCase("mkv") || subType.equalsIgnoreCase("rm");
            }

            if (isVideo) {
                content = ScopedStorageURI.getContentUriFromPath(RangeUtils.getContentResolver(),
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, content, inCache);
            } else if (MediaFileUtils.isAudioFile(content)) {
                content = ScopedStorageURI.getContentUriFromPath(RangeUtils.getContentResolver(),
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DATA, content, inCache);
            } else {
                // convert to media uri if possible
                boolean isImage = false;

                if (!TextUtils.isEmpty(content)) {
                    String subType = MediaFileUtils.getFileExtension(content.toLowerCase());
                    isImage = subType.equalsIgnoreCase("jpg") || subType.equalsIgnoreCase("jpeg")
                            || subType.equalsIgnoreCase("png") || subType.equalsIgnoreCase("bmp")
                            || subType.equalsIgnoreCase("heif") || subType.equalsIgnoreCase("heic")
                            || subType.equalsIgnoreCase("gif");
                }

                if (isImage) {
                    content = ScopedStorageURI.getContentUriFromPath(RangeUtils.getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, content,
                            inCache);
                }
            }

            // convert failed
            if (TextUtils.isEmpty(content)) {
                content = filePath;
            }
        }

        return content;
    }

    public static int getFileAccess(String uri) {
        // Returns 3 when a read-only descriptor can be opened and -1 otherwise; the descriptor is
        // closed at once, so this only probes access.
        int access = -1;
        AssetFileDescriptor afd = DescriptorCache.openDescriptor(uri, "r");

        if (afd != null) {
            access = 3;
            DescriptorCache.closeDescriptor(uri, "r", afd);
        }

        return access;
    }

    public static boolean isScopedStorageEnabled() {
        return isScopedStorageEnabled(false);
    }

    /**
     * true on API level 29 and above when enabled or forced
     *
     * @param forceScopedStorage ignore user defined setting
     */
    public static boolean isScopedStorageEnabled(boolean forceScopedStorage) {
        // Both parts must hold: the flag or the force argument, and API level 29 (Q) or higher;
        // below Q the result is false whatever the flag.
        return (s_enable_scopedstorage || forceScopedStorage) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The mode is "w" for write, "wr" for write plus read, and "r" for read alone or when neither
     * flag is set. afd is only assigned on success, and the return value tells whether one is
     * held.
     */
    private boolean openURI(String u, boolean write, boolean read) {
        AssetFileDescriptor fd = null;

        uri = u;
        mode = "";

        if (write) {
            mode += "w";
        }

        if (read || mode.isEmpty()) {
            mode += "r";
        }

        fd = DescriptorCache.openDescriptor(uri, mode);

        if (fd != null) {
            afd = fd;
        }

        return afd != null;
    }

    public static void setDataSource(MediaExtractor player, String path) throws IOException {
        boolean isOpened = false;
        ScopedStorageURI ssu = null;

        try {
            // valid uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && MediaFileUtils.isContentUri(path)) {
                ssu = new ScopedStorageURI(path, 0, 1);

                if (ssu.getAfd() != null) {
                    player.setDataSource(ssu.getAfd());
                    isOpened = true;
                }
            } else {
                RangeUtils.initialize();
                player.setDataSource(RangeUtils.appContext,
                        Uri.parse(trimExtensionFromContentUri(path)), null);
                isOpened = true;
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (ssu != null) {
                // The descriptor is released whether or not setDataSource succeeded.
                ssu.release();
            }
        }

        // Any failure, including a null descriptor or an exception swallowed above, surfaces as
        // one IOException naming the path.
        if (!isOpened) {
            throw new IOException("can not open " + path);
        }
    }

    /**
     * Same flow as the MediaExtractor overload, for MediaPlayer.
     */
    public static void setDataSource(MediaPlayer player, String path) throws IOException {
        boolean isOpened = false;
        ScopedStorageURI ssu = null;

        try {
            // valid uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && MediaFileUtils.isContentUri(path)) {
                ssu = new ScopedStorageURI(path, 0, 1);

                if (ssu.getAfd() != null) {
                    player.setDataSource(ssu.getAfd());
                    isOpened = true;
                }
            } else {
                RangeUtils.initialize();
                player.setDataSource(RangeUtils.appContext,
                        Uri.parse(trimExtensionFromContentUri(path)), null);
                isOpened = true;
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (ssu != null) {
                ssu.release();
            }
        }

        if (!isOpened) {
            throw new IOException("can not open " + path);
        }
    }

    /**
     * get ffmpeg or MediaMuxer usable path
     *
     * @param outUri         input outUri
     * @param extension      path whose extension is appended
     * @param forceExtension look up the extension from the content uri when none is given
     */
    public static String wrapperPathForJNI(Uri outUri, String extension, boolean forceExtension) {
        // Appends the dotted extension of the extension argument to outUri. forceExtension true
        // with an empty extension looks the extension up from the display name.
        return addExtensionToContentUri(
                outUri.toString(), MediaFileUtils.getFileExtensionWithDot(extension), forceExtension);
    }

    public static String wrapperPathForJNI(String filePath, boolean inCache) {
        // Converts filePath to a content URI when the global setting allows, then appends
        // filePath's extension. For example a URI ending "/7" for "song.mp3" becomes ".../7.mp3".
        return addExtensionToContentUri(getContentUriFromPath(filePath, inCache, false),
                MediaFileUtils.getFileExtensionWithDot(filePath), inCache);
    }

    public static String wrapperPathForJNI_Force(String filePath, boolean inCache) {
        // Same as wrapperPathForJNI, but converts on Q or later even when s_enable_scopedstorage
        // is false.
        return addExtensionToContentUri(getContentUriFromPath(filePath, inCache, true),
                MediaFileUtils.getFileExtensionWithDot(filePath), inCache);
    }

    @Override
    public void finalize() throws Throwable {
        // Returns the descriptor to the cache if release() was not called before collection.
        release();
        super.finalize();
    }

    public int getFd() {
        // Raw descriptor number, or -1 when nothing is open.
        return afd != null ? afd.getParcelFileDescriptor().getFd() : -1;
    }

    public long getLength() {
        // A negative or Long.MAX_VALUE declared length counts as unknown and gives -1.
        long len = afd.getDeclaredLength();
        return (len < 0) ? -1 : (len == Long.MAX_VALUE) ? -1 : len;
    }

    public long getOffset() {
        long len = afd.getDeclaredLength();
        // The offset is reported as 0 whenever the length is unknown, so getLength and getOffset
        // stay consistent as a pair.
        return (len < 0) ? 0 : (len == Long.MAX_VALUE) ? 0 : afd.getStartOffset();
    }

    public void release() {
        // afd is cleared after closing, so a second call or finalize does nothing.
        if (afd != null) {
            DescriptorCache.closeDescriptor(uri, mode, afd);
            afd = null;
        }
    }
}
