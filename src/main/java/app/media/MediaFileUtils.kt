/*
 * Collects unrelated static helpers: logging, argument checks, file-name and extension handling,
 * banner placement, hash capacity sizing, coroutine resumption and conversion of a content or file
 * Uri into a file-system path. The file-level suppressions let it reach internal members of the
 * Kotlin Result class and of the coroutines library, which the Result and dispatch helpers rely
 * on. Path resolution branches on the Uri's authority and scheme, and most branches end in
 * getDataColumn, which reads the data column of the first matching row. The helpers keep no state
 * between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.media

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.R
import com.obsavel.ads.editor.AdMobBannerForEdit
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.min
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import app.util.AdUtils

object MediaFileUtils {
    @JvmField
    var cachedInstance: MediaFileUtils? = null

    /**
     * Indexes into a TypedArray obtained with this array follow its order, so keylines is index 0
     * and statusBarBackground index 1.
     */
    @JvmField
    val COORDINATOR_LAYOUT_ATTRS = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)

    /**
     * The order sets the TypedArray indexes: layout_gravity is 0 and layout_keyline is 6.
     */
    @JvmField
    val COORDINATOR_LAYOUT_PARAMS_ATTRS = intArrayOf(
        android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity,
        R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline
    )

    //判断是否为有效路径
    fun pathExists(path: String): Boolean {
        val file = File(path)
        // A directory also passes, so callers cannot tell a file from a folder by this result.
        return if (file.exists() || file.isDirectory) {
            true
        } else false
    }



    /**
     * Shows the shared banner inside the given container once it has loaded; with ad-free status
     * it returns before touching the view.
     */
    @JvmStatic
    fun refreshBanner(context: Context?, view: ViewGroup?) {
        try {
            if (AdUtils.isAdFree(context!!)) {
                return
            }
            if (AdMobBannerForEdit.getInstance().isAdLoad) {
                view!!.visibility = View.VISIBLE
                // A View may have only one parent, so the banner is removed from any earlier
                // container before it is added here; otherwise addView would throw.
                view.removeAllViews()
                if (AdMobBannerForEdit.getInstance().banner?.getParent() != null) {

                    (AdMobBannerForEdit.getInstance().banner!!.getParent() as ViewGroup).removeAllViews()
                }
                if (AdMobBannerForEdit.getInstance().banner != null)
                    view.addView(AdMobBannerForEdit.getInstance().banner)
            }
        } catch (exception: Exception) {
            // Any failure, including a null context or view reaching the non-null assertions, is
            // printed and swallowed, so the caller is never interrupted.
            exception.printStackTrace()
        }
    }

    @JvmStatic
    fun checkArgument(condition: Boolean, message: String?) {
        if (!condition) {
            // The message may be null, in which case the exception carries no message.
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun createFailure(exception: Throwable): Any = Result.Failure(exception)

    // No-op sink for debug messages.
    @JvmStatic
    fun logDebug(message: Any?) {
    }


    // The app's log: each message goes to logcat under the tag "MediaFileUtils".
    @JvmStatic
    fun log(message: Any?) {
        // Throwables go out at warning level with their stack trace; anything else is logged at
        // debug level through toString, so null prints as "null".
        if (message is Throwable) Log.w("MediaFileUtils", message) else Log.d("MediaFileUtils", message.toString())
    }

    @JvmStatic
    fun consume(message: Any?) = log(message)

    @JvmStatic
    fun d(message: Any?) = log(message)

    @JvmStatic
    fun logCurrentStack() {
        val stack: StringBuffer = StringBuffer()
        for (curStack in Thread.currentThread().getStackTrace()) {
            stack.append(curStack.toString() + "\n")
        }
        // The stack goes to logDebug, which does nothing, so building it has no visible effect.
        logDebug(stack)
    }

    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean {
        // Only content Uris whose authority is exactly "media" match; a null Uri yields false.
        return uri != null && "content" == uri.scheme && "media" == uri.authority
    }

    @JvmStatic
    fun isContentUri(uriStr: String?): Boolean {
        // Checks the raw string prefix only, so the match is case-sensitive and no parsing
        // happens.
        return !TextUtils.isEmpty(uriStr) && uriStr!!.startsWith("content://")
    }

    // Appends _0, _1, ... to the file name until the path no longer exists.
    fun generateUniqueFilePath (
        parentDir: String,
        fileNameWithoutFmt: String,
        ext: String?
    ): String {
        // parentDir must end with a separator, as nothing is inserted between it and the name; for
        // example "/m/" + "song" + ".mp3" gives "/m/song.mp3", and if that exists the loop tries
        // "/m/song_0.mp3", then "/m/song_1.mp3".
        var path: String = parentDir + fileNameWithoutFmt + ext
        var index = 0
        while (pathExists(path)) {
            path = parentDir + fileNameWithoutFmt + '_' + index++ + ext
        }
        return path
    }


    @JvmStatic
    fun getFileExtensionWithDot(path: String?): String {
        val dotIndex = getExtensionDotIndex(path)
        // For example "a/b.mp3" gives ".mp3", while "a.b/c" gives an empty string because its dot
        // sits before the last slash.
        return if (dotIndex >= 0) path!!.substring(dotIndex) else ""
    }

    // Index of the extension dot, or -1 when the last path segment has none.
    @JvmStatic
    fun getExtensionDotIndex(path: String?): Int {
        val fp = path

        if (!TextUtils.isEmpty(fp)) {
            // A dot is accepted only after the last slash: "dir.v2/file" returns -1, while
            // "dir/file.v2" returns 8.
            var eix = fp!!.lastIndexOf('.')
            val pix = fp!!.lastIndexOf('/')
            if (pix >= eix) {
                eix = -1
            }
            if (eix > -1 && eix < fp!!.length) {
                return eix
            }
        }
        return -1
    }



    @JvmStatic
    fun getFileExtension(path: String?): String {
        val dotIndex = getExtensionDotIndex(path)
        // Takes the text after the last dot, so "x.tar.gz" yields "gz" and a trailing dot as in
        // "name." yields an empty string.
        return if (dotIndex >= 0) path!!.substring(dotIndex + 1) else ""
    }

    @JvmStatic
    fun isAudioFile(fileName: String?): Boolean {

        if (TextUtils.isEmpty(fileName)) {
            return false
        }

        // Only the extension decides, so "Track.MP3" is audio and a name with no dot is not.
        val extension = getFileExtension(fileName!!.lowercase(Locale.getDefault()))
        return extension.equals("mp3", ignoreCase = true) ||
                extension.equals("aac", ignoreCase = true) ||
                extension.equals("3ga", ignoreCase = true) ||
                extension.equals("m4a", ignoreCase = true) ||
                extension.equals("3gp", ignoreCase = true) ||
                extension.equals("wav", ignoreCase = true) ||
                extension.equals("ape", ignoreCase = true) ||
                extension.equals("flac", ignoreCase = true) ||
                extension.equals("ogg", ignoreCase = true) ||
                extension.equals("vqf", ignoreCase = true) ||
                extension.equals("mod", ignoreCase = true) ||
                extension.equals("aiff", ignoreCase = true) ||
                extension.equals("au", ignoreCase = true) ||
                extension.equals("wma", ignoreCase = true) ||
                extension.equals("ac3", ignoreCase = true) ||
                extension.equals("amr", ignoreCase = true)
    }

    @JvmStatic
    fun isWithinThumbnailBounds(width: Int, height: Int): Boolean {
        // Int.MIN_VALUE in either dimension is rejected; otherwise both sides must fit within 512
        // by 384, so 512x384 passes and 513x10 fails.
        return (
                width != Int.MIN_VALUE &&
                        height != Int.MIN_VALUE &&
                        width <= 512 &&
                        height <= 384
                )
    }

    // No-op.
    @JvmStatic
    fun ignoreResult(result: Any?) {
    }

    @JvmStatic
    fun isTerminalState(it: Int): Boolean {
        // Only the values 1 and 2 count; every other value, 0 included, yields false.
        return it == 1 || it == 2
    }

    // Capacity for a hash table holding the given number of entries at load factor 0.75.
    @JvmStatic
    fun expandCapacity(oldCapacity: Int): Int {
        // Negative input is returned unchanged.
        if (oldCapacity < 0) return oldCapacity
        if (oldCapacity < 3) {
            // Small counts get one extra slot: 0 becomes 1 and 2 becomes 3.
            return oldCapacity + 1
        } else if (oldCapacity < 1 shl 30) {
            // Divides by the load factor and adds one, so 12 entries give 17 and 100 give 134.
            return (oldCapacity / 0.75f + 1.0f).toInt()
        } else {
            // From 2^30 upwards the float division could exceed the Int range, so the largest Int
            // is returned instead.
            return Int.MAX_VALUE
        }
    }

    @JvmStatic
    fun <T> dispatchResume(task: DispatchedTask<T>, delegate: Continuation<T>, useMode: Boolean) {
        // The task's state is taken once and turned into a Result: an exceptional state becomes a
        // failure and anything else a success holding the task's value.
        val state = task.takeState()

        val exception = task.getExceptionalResult(state)
        val result = if (exception != null) Result.failure<T>(exception) else Result.success(
            task.getSuccessfulResult<T>(state)
        )

        if (useMode) {
            // With useMode set the delegate must be a DispatchedContinuation, or this cast throws
            // ClassCastException.
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val context = continuation.context
            // The continuation's thread-context elements are installed before it resumes, and
            // oldValue holds what must be put back afterwards.
            val oldValue = updateThreadContext(context, countOrElement)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else null
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // The old context is restored in finally, so a throwing resume still leaves the
                // thread as it found it, unless an undispatched completion reports it will restore
                // the context itself.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } else {
            // Without useMode the delegate is resumed directly on the current thread, with no
            // thread-context handling.
            delegate.resumeWith(result)
        }
    }

    @JvmStatic
    fun <T> runCoroutine(
        block: suspend (Any?) -> T,
        receiver: Any?,
        completion: Continuation<T>,
        onCancellation: ((Throwable) -> Unit)?,
        mode: Int
    ) {
        try {
            // The receiver becomes the block's argument and completion receives the block's final
            // result.
            val coroutine =
                block.createCoroutineUnintercepted(
                    receiver,
                    completion
                )
            // Intercepting first means the first step runs through the context's dispatcher; Unit
            // only serves to start the coroutine.
            coroutine.intercepted().resumeCancellableWith(
                Result.success(Unit),
                null
            )
        } catch (e: Throwable) {
            // If creating or starting the coroutine throws, completion is told of the failure and
            // the exception is still rethrown to the caller.
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    @JvmStatic
    fun throwOnFailure(value: Any?) {
        if (value is Result.Failure) {
            // Any other value, null included, passes through silently.
            throw value.exception
        }
    }

    fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        // Reads the data column of the first row that matches the selection, or null when the Uri
        // is null or nothing matches.
        var cursor: Cursor? = null
        val column = MediaStore.MediaColumns.DATA
        val projection = arrayOf(column)

        if (uri == null) return null
        try {
            cursor = context.contentResolver.query(
                uri, projection, selection,
                selectionArgs, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val value = cursor.getString(0)
                logDebug("$column:$value")
                return value
            }
        } finally {
            // The cursor is closed in finally, so it is released on the early return as well as on
            // a query exception.
            cursor?.close()
        }

        return null
    }

    /**
     * Resolves a Uri to a file path by trying document authorities first, then plain content Uris,
     * then file Uris, and returns null or the Uri's string when no path can be found.
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        var result: String?

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:Music/a.mp3" splits into the volume "primary" and
                // the path "Music/a.mp3".
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                return if ("primary".equals(type, ignoreCase = true)) {
                    if (split.size > 1) {
                        // For the primary volume this builds, for example, "<external
                        // storage>/Music/a.mp3"; an id of "primary" alone gives the storage root
                        // followed by "/".
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else {
                        Environment.getExternalStorageDirectory().toString() + "/"
                    }
                } else {
                    "storage/" + docId
                        .replace(":", "/")
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {

                var path: String? = null
                var cursor: Cursor? = null
                val column = "_display_name"
                val projection = arrayOf(column)
                try {
                    // The display name is looked up first; when found, the file is assumed to sit
                    // directly in the Download folder of external storage.
                    cursor = context.contentResolver.query(uri, projection, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(0)
                    }
                } finally {
                    cursor?.close()
                }

                if (path != null) {
                    val fullPath: String =
                        Environment.getExternalStorageDirectory().toString() + "/Download/" + path
                    return fullPath
                } else {
                    val id = DocumentsContract.getDocumentId(uri)
                    var newId: String = id
                    // A "raw:" id carries a file path, so "raw:/x/a.mp3" becomes "/x/a.mp3" and is
                    // returned when that file exists.
                    if (id.startsWith("raw:")) {
                        val p = Pattern.compile("raw:")
                        newId = p.matcher(id).replaceFirst("")

                        if (File(newId).exists()) {
                            return newId
                        }
                    }
                    val contentUri = Uri.parse("content://downloads/public_downloads")
                    // An id that is neither an existing raw path nor numeric yields null.
                    val longId = ContentUris.withAppendedId(contentUri, newId.toLongOrNull() ?: return null)
                    path = getDataColumn(context, longId, null, null)
                    return path
                }

            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Ids take the form "type:rowId", for example "image:17", whose rowId picks the
                // row by _id in the matching media table.
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null

                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        return getDataColumn(
                            context, contentUri, "_id=?",
                            arrayOf(split[1])
                        )
                    }

                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        return getDataColumn(
                            context, contentUri, "_id=?",
                            arrayOf(split[1])
                        )
                    }

                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        return getDataColumn(
                            context, contentUri, "_id=?",
                            arrayOf(split[1])
                        )
                    }
                }


                var cursor: Cursor? = null


                // The files table is queried by _id, with the document's id as the argument.
                val column = "_id"
                val selection = "$column=?"

                // Types other than image, video and audio fall through to the general files table;
                // an id without a row part ends with null.
                val args = arrayOf(split.getOrNull(1) ?: return null)

                contentUri = MediaStore.Files.getContentUri("external")
                val projection = arrayOf(MediaStore.MediaColumns.DATA)

                if (contentUri != null) {
                    try {
                        cursor = context.contentResolver.query(contentUri, projection, selection, args, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            result = cursor.getString(0)
                            return result
                        }
                    } finally {
                        cursor?.close()
                    }
                }

            } else if ("com.google.android.apps.docs.storage" == uri.authority || "com.google.android.apps.docs.storage.legacy" == uri.authority) {


                val cursor = context.contentResolver.query(
                    uri,
                    null, null, null, null
                )

                if (cursor != null) {

                    // Files from these storage authorities have no local path, so the content is
                    // copied into the app's cache directory and that copy's path is returned.
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    cursor.moveToFirst()
                    val name: String = cursor.getString(nameIndex)
                    val size = java.lang.Long.toString(cursor.getLong(sizeIndex))
                    val cacheDir: File = context.getCacheDir()
                    // Only the last segment of the display name is used, and the canonical check
                    // rejects any name that would not land directly inside the cache directory.
                    val file: File = File(cacheDir, File(name).name)
                    if (file.canonicalFile.parentFile != cacheDir.canonicalFile) {
                        cursor.close()
                        return null
                    }
                    try {
                        val inputStream: InputStream? = context.getContentResolver().openInputStream(uri)
                        val outputStream: FileOutputStream = FileOutputStream(file)
                        var read = 0
                        val maxBufferSize = 1 * 1024 * 1024
                        val bytesAvailable: Int = inputStream!!.available()
                        // The buffer is sized from available(), capped at 1 MiB; when available()
                        // reports 0 the full 1 MiB is used so that read always advances.
                        val bufferSize = if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize
                        val buffers = ByteArray(bufferSize)
                        // Copies until read returns -1; each pass writes only the bytes actually
                        // read, so a short final read is not padded.
                        while (inputStream.read(buffers).also { read = it } != -1) {
                            outputStream.write(buffers, 0, read)
                        }
                        inputStream.close()
                        outputStream.close()

                    } catch (e: Exception) {
                        // A failed copy leaves no usable cache file, so null is returned.
                        log(e)
                        file.delete()
                        cursor.close()
                        return null
                    }
                    cursor.close();
                    // The returned path points at the cache copy, which stays until deleted, and a
                    // later file of the same name overwrites it.
                    return file.path;
                } else
                    return null;
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            if ("com.google.android.apps.photos.content" == uri.authority) {
                // For this authority the last path segment is returned as the path, with no query
                // made.
                return uri.lastPathSegment
            }
            // Any other content Uri is resolved by reading its data column directly.
            result = getDataColumn(context, uri, null, null)
            return result
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        } else {
            // Every Uri that reaches this branch has a scheme other than content or file, so its
            // string form is returned.
            if (uri.scheme != ContentResolver.SCHEME_CONTENT || uri.scheme == null) {
                return uri.toString()
            }
            return null
        }

        // Reached when a document Uri matches none of the authorities above or the files-table
        // lookup finds no row.
        return null;
    }


    fun getDefaultOutputDir(): String? {
        // Builds a path to a fixed subfolder of the public music directory; the folder is not
        // created here.
        return StringBuilder(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC
            ).absolutePath
        ).append(File.separator).append("MP3 Cutter").toString()
    }
}
