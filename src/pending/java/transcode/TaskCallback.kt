package transcode

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.obsavel.ads.handle.AdManagerBase
import com.obsavel.mp3editor.act.BaseChooseMultiFileActivity
import com.obsavel.mp3editor.act.MyAudioCenterActivity
import app.bravevel.ui.ExportingDialog
import download.AudioSource
import download.DownloadManager
import event.DropEvent
import hl.productor.ffmpeg.VideoMuxer
import listener.ErrorListener
import listener.FinishListener
import log.Logger
import permission.PermissionHelper.PermissionCallback
import source.SourceGuard.ResultCallback
import app.data.PostRunnable
import java.util.Objects

class TaskCallback(
    val target: Any,
    val kind: Int
) :
    ResultCallback,
    DownloadManager.ProgressListener,
    SuccessContinuation<Any, Any>,
    FinishListener, ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener,
    ErrorListener,
    PermissionCallback {
    override fun apply(param: Any): Any? {
        // Kind 1 treats the parameter as a cursor of dropped downloads; every other kind treats it
        // as an export progress tick.
        return when(kind) {
            1 -> asyncDownloadAll(param)
            else -> progressUpdate(param)
        }
    }
    override fun getSource(): Any {
        return (target as AudioSource).loadSource()
    }

    override fun onRefresh() {
        (target as MyAudioCenterActivity).loadData(target.dataType)
    }

    override fun run() {
        AdManagerBase.runScheduled(target as AdManagerBase)
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        (target as BaseChooseMultiFileActivity).also {
            // Anything other than a cancel is handled; a missing intent, missing "uriList" extra,
            // or bad cast all end in onChooseFailed.
            if (activityResult.resultCode != Activity.RESULT_CANCELED) {
                if (activityResult.data == null) {
                    target.onChooseFailed()
                } else {
                    try {
                        (activityResult.data!!.getParcelableArrayListExtra<Uri>("uriList")!!).let {
                            target.onFilesChosen(it)
                        }
                    } catch (e: Throwable) {
                        Logger.d(e)
                        target.onChooseFailed()
                    }
                }
            } else  {
                target.onChooseFailed()
            }
        }
    }

    override fun then(param: Any?): Task<Any> {
        return Tasks.forResult(target as com.google.firebase.remoteconfig.internal.a_2.a_3)
    }

    @Suppress("UNCHECKED_CAST")
    private fun asyncDownloadAll(param: Any): Any? {
        val target = target as DownloadManager
        val cursor = param as Cursor
        DownloadManager.LogTag.let {
            Objects.requireNonNull(target)
            // Each row is read as an int id in column 0 and a file name in column 1, and each row
            // is recorded as dropped after maximum retries.
            while (cursor.moveToNext()) {
                val id = cursor.getInt(0)
                val fileName = cursor.getString(1)
                target.recordDropped(id, DropEvent.RetryStatus.MAX_RETRIES_REACHED, fileName)
            }
        }
        return null
    }

    private fun progressUpdate(param: Any): Any? {
        val dlg = target as ExportingDialog
        val p = param as Long
        try {
            var progress = VideoMuxer.getInstance().nativeGetTranscodingRunningInfo()
            // A duration of zero or null gives maxProgress 0, which skips the percentage and takes
            // the other post branch.
            dlg.maxProgress = if (dlg.durationMs == 0L)
                0
            else
                (dlg.durationMs?.toInt() ?: 0)
            "myTotalDuration:${dlg.maxProgress} [total:${dlg.maxProgress} progress:${progress} ]".let {
                Logger.d(it)
            }
            // maxProgress is set to durationMs just above, so this condition never holds as
            // written.
            if (dlg.maxProgress != 0 && dlg.maxProgress < (dlg.durationMs?.toInt() ?: 0)) {
                progress += dlg.maxProgress
                if (progress < dlg.progress) progress = dlg.progress
            }
            dlg.progress = progress
            if (dlg.maxProgress > 0) {
                // 超过100的百分比按0处理
                val putProgress = (progress * 100 / dlg.maxProgress).run {
                    // Percentages above 100 are shown as 0 rather than clamped to 100.
                    if (this > 100)
                        0
                    else
                        this
                }
                // A negative percentage marks the export as cancelled and disposes its
                // subscription.
                if (putProgress < 0) {
                    dlg.cancelled = true
                    dlg.disposable?.dispose()
                }
                val progressTxt = "$putProgress%"
                Logger.d(progressTxt)

                (dlg.binding?.view as TextView?)?.post(PostRunnable(dlg, progressTxt, 2))
            } else {
                (dlg.binding?.view as TextView?)?.post(androidx.emoji2.text.l_2(dlg, 4))
            }
        } catch (e: Throwable) {
            Logger.d(e)
        }

        // The input value is passed through unchanged whatever happens to progress.
        return p
    }
}
