/*
 * Offers static helpers that resolve the app's external "download" directory, fetch a music file
 * into a numbered subfolder through EnAppRemoteRequest, and convert dp to pixels. downloadDir is a
 * shared cached path that downloadMusic and getDownloadDir fill lazily, and downloadMusic also
 * refills it when the cached folder no longer exists. As a DownloadTask, each instance produces a
 * new empty ResultHolder from create().
 */
package app.download

import android.content.Context
import android.util.TypedValue
import app.util.ProgressListener
import util.ResultFactory
import app.util.ResultHolder
import com.obsavel.libenjoynet.EnAppRemoteRequest
import com.obsavel.libenjoynet.listener.DownloadListener
import com.obsavel.mp3editor.MyApplication
import task.DownloadTask
import android.view.DragEvent
import java.io.File

open class MusicDownloader : DownloadTask, ProgressListener {
    constructor()

    constructor(factory: ResultFactory)

    companion object {
        @JvmField
        var downloadDir: String? = null

        @JvmStatic
        fun downloadMusic(url: String, position: Int,downloadListener: DownloadListener) {
            val dir = downloadDir
            if (dir == null || !File(dir).exists()) {
                // If getExternalFilesDir gives null, the chain yields null and downloadDir is set
                // to null.
                MyApplication.getInstance().getExternalFilesDir("download")?.apply { mkdirs() }?.absolutePath.apply {
                    downloadDir = this
                }
            }
            val musicDir =
                File(MyApplication.getInstance().getExternalFilesDir("download"), "music_$position").apply {
                    if (!exists()) mkdirs()
                }
            // fileName keeps its leading slash so it can be appended straight to the folder path:
            // url ".../a/song.mp3" with position 3 gives ".../download/music_3/song.mp3".
            val fileName = url.substring(url.lastIndexOf("/"), url.length)

            EnAppRemoteRequest.download(url, musicDir.absolutePath + fileName, downloadListener)
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
            ).toInt()
        }

        @JvmStatic
        fun getDownloadDir(): String {
            if (downloadDir == null) {
                downloadDir =
                    MyApplication.getInstance().getExternalFilesDir("download")?.absolutePath.apply {
                        downloadDir = this
                    }
            }

            return downloadDir ?: ""
        }
    }

    override fun create(): Any {
        return ResultHolder<Any>()
    }

    open fun onDrag(
        event: DragEvent,
        x: Float,
        y: Float,
        z: Float,
    ) {
        throw NullPointerException()
    }
}
