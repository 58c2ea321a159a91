/*
 * Finds the first non-deleted item of the time view's music data set whose rectangle holds the
 * long-press point, gives a short click vibration and records that item and its index on the view.
 * Hit testing adds scrollX to the touch x, so the rectangles are compared in scrolled content
 * coordinates. A recorded index is then used to ask the view for the neighbouring items, so all
 * four press fields on the view are written here.
 */
package app.timeline.gesture

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.GestureDetector
import android.view.MotionEvent
import com.dradelor.views.wavegroup.MusicSplitTimeView
import androidx.core.content.ContextCompat
import app.media.MediaFileUtils

/**
 *<pre>
 *   desc:长按监听器
 *</pre>
 */
class LongPressListener(
    val timeView: MusicSplitTimeView,
    val context: Context
) : GestureDetector.SimpleOnGestureListener() {
    override fun onLongPress(event: MotionEvent) {

        val musicDataSet = timeView.mMusicDataSet ?: return

        for ((index, musicEntity) in musicDataSet.withIndex()) {
            if (!musicEntity.isDelete) {
                // For example, with scrollX 300 and a touch at x 50, the point tested is x 350.
                val contains = musicEntity.rectFPos.contains(
                    timeView.scrollX.toFloat() + event.x, event.y
                )
                ("contains:${contains}  scrollX:${timeView.scrollX} x:${timeView.scrollX.toFloat() + event.x} musicEntity.rectFPos:${musicEntity.rectFPos} e:${event.x} ").let {
                    MediaFileUtils.d(it)
                }
                if (contains) {
                    // Vibration errors are only printed, so a failing vibrator does not stop the
                    // item from being selected.
                    try {
                        // API 31 and up uses VibratorManager's default vibrator; older versions
                        // use the Vibrator service, with a predefined click from API 29 and a 10
                        // ms pulse below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val vibratorManager =
                                ContextCompat.getSystemService(context, VibratorManager::class.java) as VibratorManager
                            val vibrator = vibratorManager.defaultVibrator
                            val clickEffect = VibrationEffect.createPredefined(
                                VibrationEffect.EFFECT_CLICK
                            )
                            vibrator.vibrate(clickEffect)
                        } else {
                            // new a feedback
                            (context.getSystemService(
                                Context.VIBRATOR_SERVICE
                            ) as Vibrator?)?.run {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    vibrate(
                                        VibrationEffect.createPredefined(
                                            VibrationEffect.EFFECT_CLICK
                                        )
                                    )
                                } else {
                                    vibrate(10)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The pair keeps the raw on-screen x, not the scrolled one, and an index into
                    // the whole data set with deleted items counted.
                    timeView.mLastPressPosition = Pair(event.x, index)
                    timeView.onLongPressItem = musicEntity
                    break
                } else {
                    // Each miss clears both fields, so if no item matches they end as null and the
                    // neighbour lookup below is skipped.
                    timeView.onLongPressItem = null
                    timeView.mLastPressPosition = null
                }
            }
        }

        timeView.mLastPressPosition?.let {
            val position = it.second as Int
            timeView.previousItem = timeView.findAdjacentItem(position, true)
            timeView.nextItem = timeView.findAdjacentItem(position, false)
        }

        super.onLongPress(event)
    }

}
