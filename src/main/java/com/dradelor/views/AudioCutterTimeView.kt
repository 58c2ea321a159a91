/*
 * Draws an audio waveform as evenly spaced vertical bars, with two cutter thumbs, shaded covers
 * outside them, a centre line and time labels. setMFrameMetaDateSet stores raw points and requests
 * layout. onMeasure groups those points into buckets sized for the available or zoomed width,
 * keeps one point per bucket in mCalculatedDataSet, and fixes the thumb, bound and centre
 * positions. onDraw renders from that reduced list and those positions, and drawTimeLabel maps an
 * x coordinate back to a point. Pinch gestures go to a ScaleGestureDetector.
 */
package com.dradelor.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.content.ContextCompat
import app.editor.timeline.TimePoint
import app.media.MediaFileUtils.d
import app.timeline.BaseScrollView
import app.timeline.TimeScaleListener
import app.util.MathUtils
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import mp3cutter.mp3.music.editor.ringtonemaker.R

@SuppressLint("ClickableViewAccessibility")
class AudioCutterTimeView : BaseScrollView {
    /**
     * The right edge of this rect ends the left cover and anchors the left-aligned time label.
     */
    var mLeftCutterThumbLine: RectF = RectF()
    private var mRightCutterThumbLine: RectF = RectF()
    private var mFrameMetaDateSet: List<TimePoint>? = null
    /**
     * Replaced by a new list on every onMeasure that has raw data; while null, onDraw skips the
     * bars and drawTimeLabel returns early.
     */
    var mCalculatedDataSet: List<TimePoint>? = null
    /**
     * Bar width in px; each bar slot is this width plus a 5 px gap, as returned by getMAWaveSpan.
     */
    private var mFrameLineWith = 5F
    private var mCenterX  = 0f
    private var mCutCover: Int? = ContextCompat.getColor(context, R.color.seek_bar_bg_gray_color)
    private var mThumb: Int? = Color.parseColor("#8181FF")
    private var mWaveLine: Int? = Color.WHITE
    /**
     * When true, onTouchEvent reports every event as consumed, so the base class never receives
     * it.
     */
    var handleMoveThumb = false
    private var leftBound = 0f
    private var rightBound = 0f
    private val leftCoverRectF = RectF()
    private val rightCoverRectF = RectF()
    private var mWaveWidth = 1f
    /**
     * Zoomed content width; onMeasure uses it only when it exceeds getNoPaddingWidth.
     */
    var mScaledWidth = 0
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var mLastX = 0F
    var mLastY = 0F
    private val textAlignCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cutCoverPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var waveRectF: RectF = RectF()
    private var scaleGestureDetector: ScaleGestureDetector?
    var lastPage: Int = 0
    /**
     * Overwritten by every drawTimeLabel call; after onDraw it holds the point under the centre
     * line, because that label is drawn last.
     */
    var currentData: TimePoint? = null
    var scaleEnable = true
    var rulerColor = Color.parseColor("#BDBDFF")
    var timeTextColor = Color.parseColor("#747AA0")
    /**
     * When true, the bar loop stops once the next bar's left edge passes measuredWidth.
     */
    var needDrawAllLineOutOfBounds = false
    private var mWaveRangeBackgroundColor: Int? = Color.parseColor("#1D1D32")

    /**
     * Thumb, cover and text paints get their colours only here, while fillPaint is recoloured in
     * every onDraw from the background and wave-line values.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        scaleGestureDetector = ScaleGestureDetector(context, TimeScaleListener(this))
        mWaveLine?.let { fillPaint.color = it }
        fillPaint.style = Paint.Style.FILL
        mThumb?.let { thumbPaint.color = it }
        thumbPaint.style = Paint.Style.FILL
        textAlignCenterPaint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        mCutCover?.let { cutCoverPaint.color = it }
        cutCoverPaint.style = Paint.Style.FILL
        textAlignCenterPaint.color = timeTextColor
    }


    override fun onTapAt(xPosPx: Float, yPosPx: Float) {
    }

    fun drawTimeLabel(canvas: Canvas? , xPos: Float) {
        // Returns without drawing when the list is null or empty, so the index clamp below never
        // sees a size of 0.
        val points = mCalculatedDataSet?.takeIf { it.isNotEmpty() } ?: return

        val xPosPx = xPos - paddingOrDefault(paddingLeft)
        val audioDataXA: Int = getMAWaveSpan()
        val audioDataXRatio = xPosPx.times(1f).div(audioDataXA)
        val counts = points.size
        // Example: xPos 55 with zero left padding (treated as 10) gives xPosPx 45; with span 10
        // the ratio is 4.5, ceil gives 5, index 4; the result is then clamped to 0..size-1.
        val x: Float = Math.ceil(audioDataXRatio.toDouble()).toFloat()
        val rawIndex = x.toInt() - 1
        val index = if (rawIndex >= counts) counts - 1 else if (rawIndex < 0) 0 else rawIndex
        // Debug message is built but not logged.
        "size $counts xPos:$xPosPx i:$index audioDataList[i]:${points[index]}"
        currentData = points[index]
        val time = currentData!!.time
        // Example: time 65432 ms gives 432/100 = 4.32, so ".4"; 65 seconds formats as "01:05",
        // giving "01:05.4".
        var msText = String.format(".%.0f", time % 1000 * 1.0F / 100)
        msText = DateUtils.formatElapsedTime(currentData!!.time / 1000) + msText
        // The same label is drawn twice: near the top, and with its baseline at the view's bottom
        // edge.
        canvas?.drawText(msText, xPos, paddingOrDefault(paddingTop) + 20, textAlignCenterPaint)
        canvas?.drawText(msText, xPos, height.toFloat(), textAlignCenterPaint)
    }

    /**
     * Zero padding becomes 10 px everywhere it is used: measuring, bar layout, covers and label
     * hit-testing.
     */
    fun paddingOrDefault(padding: Int): Float = if (padding==0) 10f else padding.toFloat()

    fun getMAWaveSpan(): Int  = (mFrameLineWith + 5).toInt()

    fun getMaxWaveWidth() = mFrameMetaDateSet?.let { getMAWaveSpan() * it.size } ?: width

    /**
     * Uses the display width rather than the view's own width.
     */
    override fun getNoPaddingWidth(): Int =
        (display.width - paddingOrDefault(paddingLeft) - paddingOrDefault(paddingRight)).toInt()

    /**
     * Example: wave width 1500 with 1060 px available allows scrolling up to 440; a narrower wave
     * gives 0.
     */
    override fun getScrollRange(): Int = max(0, (mWaveWidth - getNoPaddingWidth()).toInt())

    override fun onDraw(canvas: Canvas) {
        val frameMetaData = mCalculatedDataSet
        if (frameMetaData != null) {
            var left = leftBound
            mWaveRangeBackgroundColor?.let { fillPaint.color = it }
            waveRectF.set(left, 0f, rightBound, measuredHeight.toFloat())
            canvas?.drawRect(waveRectF, fillPaint)
            mWaveLine?.let { fillPaint.color = it }
            for (i in 0 until frameMetaData.size - 1) {
                val height = frameMetaData[i].originalHeight
                // Example: measuredHeight 200 with both paddings defaulted (20 in total) gives
                // 180; a bar of height 60 gets top (180-60)>>1 = 60 and bottom (180+60)>>1 = 120.
                val top =
                    (measuredHeight - paddingOrDefault(paddingTop) - paddingOrDefault(paddingBottom)
                            - height.toFloat()).toInt().shr(1).toFloat()
                val bottom =
                    (measuredHeight - paddingOrDefault(paddingTop) - paddingOrDefault(paddingBottom)
                            + height.toFloat()).toInt().shr(1).toFloat()
                val right = left + mFrameLineWith
                waveRectF.set(left, top, right, bottom)
                if (waveRectF.height().toInt() <= 0) {
                    waveRectF.set(left, top + 2, right, bottom + 2)
                }
                canvas?.drawRect(waveRectF, fillPaint)
                // Advances by one slot, the bar width plus a 5 px gap, matching getMAWaveSpan.
                left += mFrameLineWith + 5
                if (needDrawAllLineOutOfBounds) {
                    if (left > measuredWidth) break
                }
            }
        }
        leftCoverRectF.set(0f, 0f, mLeftCutterThumbLine.right, measuredHeight.toFloat())
        canvas?.drawRect(leftCoverRectF, cutCoverPaint)

        // The right cover starts at measuredWidth and extends to the view width or to the padded
        // wave width, whichever branch applies.
        val toDraw = if (mWaveWidth < width) width.toFloat() else (mWaveWidth+ paddingOrDefault(paddingLeft)+ paddingOrDefault(
            paddingRight)).toFloat()
        rightCoverRectF.set(measuredWidth.toFloat(), 0f, toDraw, measuredHeight.toFloat())
        d("measuredWidth.toFloat():" + measuredWidth.toFloat() + " rightCoverRectF" +
                rightCoverRectF)
        canvas?.drawRect(rightCoverRectF, cutCoverPaint)
        textAlignCenterPaint.textAlign = Paint.Align.LEFT
        canvas?.drawRect(mLeftCutterThumbLine, thumbPaint)
        // The left label sits just right of the left thumb, the right label ends at the right
        // thumb, and the centre label is centred.
        drawTimeLabel(canvas, mLeftCutterThumbLine.right)
        canvas?.drawRect(mRightCutterThumbLine, thumbPaint)
        textAlignCenterPaint.textAlign = Paint.Align.RIGHT
        drawTimeLabel(canvas, mRightCutterThumbLine.left)
        this.waveRectF.set(mCenterX, 0.toFloat(), mCenterX + mFrameLineWith, measuredHeight.toFloat())
        d("mFrameWaveLineRectF:" + waveRectF)
        canvas?.drawRect(waveRectF, thumbPaint)
        textAlignCenterPaint.textAlign = Paint.Align.CENTER
        drawTimeLabel(canvas, mCenterX)
        // out is filled only for the log line below.
        getDrawingRect(out)
        d("canvas:" + out)
    }

    var out = Rect()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var resolveSize = widthMeasureSpec
        val frameMetaData = mFrameMetaDateSet
        if (frameMetaData != null) {
            val withSpec = MeasureSpec.getMode(resolveSize)
            val sizeWidth = MeasureSpec.getSize(resolveSize)
            val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
            var targetWidth = getNoPaddingWidth()
            // A zoomed width only takes effect when it is wider than the unzoomed one.
            if (mScaledWidth > 0 && mScaledWidth > targetWidth) {
                targetWidth = mScaledWidth
            }
            MathUtils.calculateStep(targetWidth, getMAWaveSpan())
            val waveSpan = getMAWaveSpan()
            // size is the bucket length and the loop step; Kotlin's step throws on zero or
            // negative values, so it must be positive.
            val size = MathUtils.countsOfAudioData(frameMetaData.size, waveSpan, targetWidth)
            mCalculatedDataSet = ArrayList()
            // Example: 101 points with size 10 start buckets at 0, 10, …, 90; each covers [from,
            // min(from+10, 100)), giving 10 buckets, with the point of greatest time kept from
            // each.
            for (index in 0 until frameMetaData.size - 1 step size) {
                val fromIndex = index
                var toIndex = fromIndex + size
                if (toIndex > frameMetaData.size - 1) {
                    toIndex = frameMetaData.size - 1
                }
                val maxBy = frameMetaData.subList(fromIndex, toIndex).maxByOrNull { it.time }
                if (maxBy != null) {
                    (mCalculatedDataSet as ArrayList<TimePoint>).add(maxBy)
                }
            }

            val bucketCount = (mCalculatedDataSet as ArrayList<TimePoint>).size
            // Example: 10 buckets times a span of 10 gives a wave width of 100.
            mWaveWidth = 1f*getMAWaveSpan()*bucketCount
            // Example: sizeWidth 1080, wave 100, thumb 60 gives rightBound 540+50-60 = 530, and
            // leftBound 60+10 = 70.
            if (mWaveWidth <= sizeWidth) {
                val cutterLen = sizeWidth.shr(1)
                val waveHalfLen = mWaveWidth.toInt().shr(1)
                val thumbLen = mThumbWidth
                val halfLen = cutterLen + waveHalfLen - thumbLen
                leftBound = mThumbWidth + paddingOrDefault(paddingLeft)
                rightBound = halfLen
            } else {
                leftBound = mThumbWidth + paddingOrDefault(paddingLeft)
                rightBound = (sizeWidth.toFloat() - mThumbWidth - paddingOrDefault(paddingRight))
            }
            // The left thumb occupies [leftBound-thumb, leftBound] and the right thumb
            // [rightBound, rightBound+thumb].
            mCenterX = sizeWidth.shr(1).toFloat()
            mLeftCutterThumbLine.set(leftBound - mThumbWidth, 0.toFloat(), leftBound,
                sizeHeight.toFloat()
            )
            mRightCutterThumbLine.set(rightBound, 0.toFloat(), rightBound + mThumbWidth,
                sizeHeight.toFloat()
            )
            // Width is forced to EXACTLY the truncated wave width plus both paddings, regardless
            // of the parent's spec.
            resolveSize = MeasureSpec.makeMeasureSpec( (mWaveWidth.toInt().toFloat() + paddingOrDefault(
                paddingLeft)+ paddingOrDefault(paddingRight)).toInt(), MeasureSpec.EXACTLY)
            val withSpecString = when (withSpec) {
                MeasureSpec.EXACTLY -> "EXACTLY"
                MeasureSpec.AT_MOST -> "AT_MOST"
                MeasureSpec.UNSPECIFIED -> "UNSPECIFIED"
                else -> "unknown"
            }
            // Debug message is built but not logged.
            "withSpec" + withSpecString + " waveWidth：" + this.mWaveWidth + " sizeWidth:" + sizeWidth + " resolveSize：" + resolveSize
            this.setMeasuredDimension(resolveSize, getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec))
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private var activePointerId: AtomicInteger = AtomicInteger(-1)

    /**
     * Reports touch disabled whenever activePointerId holds anything other than -1.
     */
    override fun isTouchDisabled() = activePointerId.get() != -1

    val mThumbWidth: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val flag =  if (scaleEnable) {
            if (event.pointerCount >= 2) {
                // The detector is fed only while scaleEnable is set and at least two pointers are
                // down.
                scaleGestureDetector?.onTouchEvent(event) ?: false
            } else{
                false
            }
        } else false

        // Because of short-circuiting, super.onTouchEvent runs only when neither the thumb flag
        // nor the detector consumed the event.
        return handleMoveThumb || flag ||  super.onTouchEvent(event)
    }

    fun getMWaveRangeBackgroundColor(): Int? = mWaveRangeBackgroundColor
    fun setMWaveRangeBackgroundColor(value: Int?) { mWaveRangeBackgroundColor = value; invalidate() }

    fun getMWaveLineColor(): Int? = mWaveLine
    fun setMWaveLineColor(value: Int?) { mWaveLine = value; invalidate() }

    fun getMThumbColor(): Int? = mThumb
    fun setMThumbColor(value: Int?) {mThumb = value;invalidate()}

    fun getMCutCoverColor(): Int? = mCutCover
    fun setMCutCoverColor(value: Int?) {mCutCover = value; invalidate() }

    fun getMFrameLineWith(): Float = mFrameLineWith
    fun setMFrameLineWith(value: Float) {mFrameLineWith = value; invalidate()}

    fun getMFrameMetaDateSet(): List<TimePoint>? = mFrameMetaDateSet
    /**
     * Resets scroll to the origin and requests layout, so onMeasure rebuilds mCalculatedDataSet
     * and the thumb positions before the next draw.
     */
    fun setMFrameMetaDateSet(frameMetaData: List<TimePoint>?) { mFrameMetaDateSet = frameMetaData
        scrollTo(0,0)
        requestLayout()
        invalidate() }

}
