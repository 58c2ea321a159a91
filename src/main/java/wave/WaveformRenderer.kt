/*
 * Turns a list of time points into a mirrored, filled waveform. computeBars must run first: it
 * samples sourceFrames into frames, scales their heights to the component and stores the total
 * width in scale. drawWave then walks frames left to right, filling a path through the bar tops
 * above the center line and a flipped copy of it below.
 */
package wave

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.media.MediaFileUtils
import app.editor.timeline.TimePoint
import app.util.MathUtils
import app.util.RangeUtils
import java.util.ArrayList

class WaveformRenderer {

    /**
     * Input points; frames holds the sampled subset as the same objects, so heights set in
     * computeBars also change these.
     */
    @JvmField var sourceFrames: ArrayList<TimePoint>? = null
    var frames: ArrayList<TimePoint>? = null
    var drawRect = RectF()
    var scale = 1f
    @JvmField var horizontalPadding: Int = 0
    var barWidth = 5f

    @JvmField var color: Int? = Color.parseColor("#FF8F8F8F")

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Distance between bar starts: bar width plus a 5 px gap, truncated, which is 10 with the
     * default width.
     */
    fun getBarStride() = (barWidth + 5).toInt()

    init {
        Color.parseColor("#11000000")
    }


    fun computeBars(frameWidth: Int, componentHeight: Int) {
        if (sourceFrames == null) return
        if (frames == null) {
            frames = ArrayList<TimePoint>()
        } else {
            frames!!.clear()
        }

        val barStride = getBarStride()
        val barCount: Int = MathUtils.Counts.count(sourceFrames!!.size, barStride, frameWidth)
        // 按步长抽取帧，同时记录最大高度
        val maxHeight = RangeUtils.step(
            RangeUtils.range(0, sourceFrames!!.size - 1), if (barCount > 0) barCount else 1
        ).let {
            // Tracks the largest originalHeight among the sampled frames so heights can be
            // normalised to it.
            var it1 = 0
            for (index in it) {
                sourceFrames!![index].let { frame ->
                    if (it1 < frame.originalHeight) it1 = frame.originalHeight
                    frames!!.add(frame)
                }
            }
            it1
        }
        // Usable height is the component height with horizontalPadding taken off at both ends.
        val barHeight = componentHeight - horizontalPadding * 2
        "componentHeight$barHeight "
        frames?.forEach {
            // For example, barHeight 100, maxHeight 200 and originalHeight 50 give 25; a result of
            // 0 is raised to 4 so every bar stays visible.
            it.height = (it.originalHeight * barHeight * 1.0f / maxHeight).toInt()
            if (it.height == 0) {
                it.height = 4
            }
        }
        // Holds the total waveform width in px, e.g. 30 frames at stride 10 give 300.
        scale = (frames!!.size * barStride) * 1.0f

        "Calc size:${frames?.size} WaveWidth${scale}"
    }

    fun drawWave(canvas: Canvas, rectFOfComponent: RectF) {
        "${frames.toString()}".let {
            MediaFileUtils.d(it)
        }
        // Nothing is drawn until computeBars has filled frames.
        frames?.let { frames ->
            var currentX = rectFOfComponent.left
            color?.let { paint.color = it }
            val mPath = Path()

            val halfHeight = rectFOfComponent!!.height() / 2f
            mPath.moveTo(rectFOfComponent!!.left, rectFOfComponent!!.top + halfHeight)
            // 先画上半边
            for (frame in frames) {
                // 微调y，不需要上下排除padding
                var y = (rectFOfComponent!!.top + halfHeight - frame.height / 2)
                var y2 = y + frame.height
                var x2 = currentX + barWidth

                // 来到了最右侧，不用继续添加
                if (x2 > rectFOfComponent!!.right) {
                    break
                }
                drawRect.set(currentX, y, x2, y2)
                if (drawRect.height().toInt() <= 0) {
                    y = (rectFOfComponent.top + halfHeight - 2)
                }

                // Only each bar's top midpoint joins the path, so the upper half is one outline of
                // peaks rather than separate bars.
                mPath.lineTo(currentX + barWidth / 2, y)
                currentX += getBarStride()

            }
            // Returning to the center line before closing lets the fill cover the area between the
            // outline and the center.
            mPath.lineTo(currentX + barWidth / 2, rectFOfComponent!!.top + halfHeight)
            mPath.close()
            canvas.drawPath(mPath, paint)

            // 再画关于中间线的对称下半边
            val centerLinePath = Path()
            val matrix = Matrix()
            // 无非就是Y轴镜像翻转
            matrix.setScale(1f, -1f)
            // 上下移动对称（消除中间线处不对齐）
            matrix.postTranslate(0f, (rectFOfComponent.top * 2).toFloat() + 2 * halfHeight - 4)
            // The matrix maps y to 2*(top+halfHeight)-4-y; with top 0 and halfHeight 50, y 30
            // lands at 66, 4 px above the exact mirror at 70, so the two halves overlap at the
            // center.
            centerLinePath.addPath(mPath, matrix)
            canvas.drawPath(centerLinePath, paint)
        }
    }
}
