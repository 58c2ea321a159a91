/*
 * One object serves as an RxJava map function, a Play Services success continuation, an
 * activity-result callback and a pull-to-refresh listener. Each role casts target to the type it
 * needs, so the target must match the role the instance is handed to, or the cast throws. As a map
 * function it passes each export progress tick through unchanged while turning the native
 * transcoder's progress into a percentage on the exporting dialog.
 */
package transcode

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.obsavel.mp3editor.act.BaseChooseMultiFileActivity
import com.obsavel.mp3editor.act.MyAudioCenterActivity
import app.bravevel.ui.ExportingDialog
import app.media.MediaFileUtils
import hl.productor.ffmpeg.VideoMuxer
import io.reactivex.functions.Function

class TaskCallback(
    val target: Any,
    val kind: Int
) :
    Function<Any, Any?>,
    SuccessContinuation<Any, Any>,
    ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener {
    override fun apply(param: Any): Any? {
        // The parameter is an export progress tick.
        return progressUpdate(param)
    }
    override fun onRefresh() {
        (target as MyAudioCenterActivity).loadData(target.dataType)
    }

    /**
     * Only a non-cancelled result with data and a "uriList" extra reaches onFilesChosen;
     * cancellation, null data, or a missing list (its !! throws and is caught) all end in
     * onChooseFailed.
     */
    override fun onActivityResult(activityResult: ActivityResult) {
        (target as BaseChooseMultiFileActivity).also {
            if (activityResult.resultCode != Activity.RESULT_CANCELED) {
                if (activityResult.data == null) {
                    target.onChooseFailed()
                } else {
                    try {
                        (activityResult.data!!.getParcelableArrayListExtra<Uri>("uriList")!!).let {
                            target.onFilesChosen(it)
                        }
                    } catch (e: Throwable) {
                        MediaFileUtils.consume(e)
                        target.onChooseFailed()
                    }
                }
            } else  {
                target.onChooseFailed()
            }
        }
    }

    /**
     * The incoming value is ignored; the returned task is already complete with target as its
     * fetch response.
     */
    override fun then(param: Any?): Task<Any> {
        return Tasks.forResult(target as com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse)
    }

    private fun progressUpdate(param: Any): Any? {
        val dlg = target as ExportingDialog
        val p = param as Long
        try {
            var progress = VideoMuxer.getInstance().nativeGetTranscodingRunningInfo()
            // maxProgress becomes the dialog's duration in ms as an Int, or 0 when that duration
            // is zero or null.
            dlg.maxProgress = if (dlg.durationMs == 0L)
                0
            else
                (dlg.durationMs?.toInt() ?: 0)
            "myTotalDuration:${dlg.maxProgress} [total:${dlg.maxProgress} progress:${progress} ]".let {
                MediaFileUtils.consume(it)
            }
            if (dlg.maxProgress != 0 && dlg.maxProgress < (dlg.durationMs?.toInt() ?: 0)) {
                progress += dlg.maxProgress
                if (progress < dlg.progress) progress = dlg.progress
            }
            dlg.progress = progress
            if (dlg.maxProgress > 0) {
                // 超过100的百分比按0处理
                val putProgress = (progress * 100 / dlg.maxProgress).run {
                    if (this > 100)
                        0
                    else
                        this
                }
                // A negative percentage marks the dialog cancelled and disposes its subscription,
                // though the negative text is still posted below.
                if (putProgress < 0) {
                    dlg.cancelled = true
                    dlg.disposable?.dispose()
                }
                val progressTxt = "$putProgress%"
                MediaFileUtils.consume(progressTxt)

                (dlg.binding?.view as TextView?)?.let { it.post { it.text = progressTxt } }
            } else {
                (dlg.binding?.view as TextView?)?.let { it.post { it.text = "0%" } }
            }
        } catch (e: Throwable) {
            // Any failure, such as a bad cast or a native error, is swallowed and the tick is
            // still returned.
            MediaFileUtils.consume(e)
        }

        return p
    }
}
