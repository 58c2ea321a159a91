/*
 * A two-thumb trim selector drawn over a horizontally scrollable timeline, with a progress marker
 * that can be tapped or dragged. onMeasure turns the trim times and bound times into pixel
 * positions, where -1 marks a thumb whose time lies outside the visible bound range. onTouchEvent
 * then moves the pressed thumb in pixels, clamps it with clampLeftThumb or clampRightThumb, snaps
 * it to the progress marker, and converts it back to times through computeThumbPercents before
 * notifying OnSeekTrimListener. onDraw paints the background, the centre line, the cover mask and
 * the thumbs from the same shared pixel fields, so onMeasure must run before a draw or a drag is
 * meaningful.
 */
package app.ralrebex.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import app.media.MediaFileUtils
import app.timeline.BaseScrollView
import kotlin.math.abs
import mp3cutter.mp3.music.editor.ringtonemaker.R

/**
 * 可以用左右两个滑块选择裁剪区间的View:
 * 1.左右两个滑块把内容分成三部分, 两滑块之间至少保留500ms
 * 2.左右两边滑块位置对应的百分比和时间可以获取
 * 3.在进度指示附近点击可以修改进度, 靠近滑块时吸附到滑块并振动
 * 4.选择区域以外(或以内)的部分用遮罩覆盖
 */
open class TrimRangeView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
        BaseScrollView(context, attrs, defStyle) {


    /**
     * Identifies which thumb a touch grabbed; drawThumb uses it to pick the left or right image.
     */
    enum class Thumb {
        LEFT, RIGHT
    }

    /**
     * Progress as a fraction of the bound time range; the marker's pixel position and time are
     * both derived from it.
     */
    var mProgressPercent: Float = 0f
    var mProgressTime: Int = 0
    var mProgressPosPx: Float = 0f
    /**
     * Left edge of the drawable content in pixels; onMeasure sets it to the thumb padding so a
     * thumb at time zero still fits on screen.
     */
    var leftDrawingContentBoundValue: Float = 0f // 最小边距
    /**
     * Right edge of the drawable content, which onMeasure sets to the content width minus the same
     * padding used on the left.
     */
    var rightDrawingContentBoundValue: Float = 0f  //最大边距
    /**
     * Pixel position of the left thumb, or -1 when its trim time falls outside
     * leftBoundTime..rightBoundTime.
     */
    var leftThumbTrimPosPx: Float = 0f
    var rightThumbTrimPosPx: Float = 0f
    var leftThumbTrimTime: Int = 0
    var rightThumbTrimTime: Int = 0
    /**
     * leftBoundTime and rightBoundTime are the times at the two content edges; their difference is
     * the range that all percent values scale.
     */
    var leftBoundTime = 0
    var rightBoundTime = 0

    var onSeekTrimListener: OnSeekTrimListener? = null
    /**
     * Last x seen during a drag, used to compute each move's offset; it is reset to 0 when the
     * touch ends.
     */
    var lastx: Float = 0f
    /**
     * Content width in pixels; onMeasure only fills it from the measure spec while it is still 0,
     * so a larger preset value makes the content wider than the view and scrollable.
     */
    var mContentMeasuredWidth: Float = 0f
    var mContentHeight: Float = 0f
    var trimCoverColor: Int = 0
    var backgroundCoverColor: Int = 0
    var trimBoundsLineColor: Int = 0

    var musicDuration: Int = 0
    var showTrickLine: Boolean = true
    var trickLineHeight: Float = 0f
    var waveThumbLineWidth: Float = 0f
    var waveThumbButtonWidth: Float = 0f
    /**
     * Button images decoded for wave-style thumbs; both decode the same drawable.
     */
    var waveThumbButtonLeftBimap: Bitmap
    var waveThumbButtonRightBimap: Bitmap
    /**
     * Remembers which thumb was grabbed alone most recently, so that when the two hit boxes
     * overlap the same thumb wins again.
     */
    var rightThumbOnTop = false
    val axisTriangleWidth: Float
    val axisWidth: Float
    val triangleHeight: Int

    /**
     * Unclamped position that follows the finger during a drag; it decides the snap to the
     * progress marker while the clamped thumb position acts as the fallback.
     */
    var tempThumbPosPx: Float = 0f
    /**
     * Last computed percents, returned when a thumb is at -1 so the listener still receives a
     * value.
     */
    var leftThumbPercentCache: Float = 0f
    var rightThumbPercentCache: Float = 0f

    var leftThumbBtnRectF = RectF()
    var rightThumbBtnRectF = RectF()
    val paddingBottomForThumbBtn: Float
    var thumbWidth: Int = 0
    var thumbHalfWidth = 0f
    var paddingLeftRightForThumbWidth = 0f

    val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val mTrickLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val mThumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val mTrimCoverPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Smallest drag offset in pixels that counts as movement, and also the gap kept between thumbs
     * when one is pushed against the other.
     */
    val MOVE_MIN_VALUE = 0.1f
    /**
     * Chooses between the bitmap thumbs drawn here and drawWaveThumbs; onMeasure also uses it to
     * pick the thumb width and padding.
     */
    var drawNormalThumb = false
    /**
     * When true the mask covers the area outside the selection; when false it covers the selection
     * itself. Setting it redraws the view.
     */
    var coverOnOutSide = false
        set(value) {
            field = value
            invalidate()
        }
    var showTrimCover = true
    /**
     * Index of the dragged thumb passed to listeners: 0 left, 1 right, -1 none.
     */
    var selectThumb = -1
    /**
     * Width that maps to the full bound time range; for example, 1080 px of content with 40 px of
     * padding on each side gives 1000 px.
     */
    val contentAvailableWidth: Float
        get() = (mContentMeasuredWidth) - paddingLeftRightForThumbWidth * 2

    val cropLeftTime: Int
        get() = leftThumbTrimTime

    val cropRightTime: Int
        get() = rightThumbTrimTime
    /**
     * Top padding used for drawing; when the view has no top padding it falls back to textHeight,
     * which is 16dp.
     */
    var padddingTopH: Float = 0f
    var paddingBottomH: Int = 0
    var textHeight: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)

    /**
     * The pressed images start as the same bitmaps as the normal ones, so a pressed thumb looks
     * unchanged unless they are replaced.
     */
    var thumbLeftImage = BitmapFactory.decodeResource(resources, R.drawable.ic_cut_left)
    var thumbLeftPressImage = thumbLeftImage
    var thumbRightImage = BitmapFactory.decodeResource(resources, R.drawable.ic_cut_right)
    var thumbRightPressImage = thumbRightImage

    /**
     * Starting sizes come from the left thumb image; onMeasure recomputes them once
     * drawNormalThumb is known.
     */
    init {
        val thumbImageWidth = thumbLeftImage.width
        thumbWidth = thumbImageWidth
        thumbHalfWidth = thumbImageWidth * 0.5f
        paddingLeftRightForThumbWidth = thumbImageWidth * 1f
        //背景颜色
        trimCoverColor = ContextCompat.getColor(getContext(), R.color.trim_cover_color)
        backgroundCoverColor = ContextCompat.getColor(getContext(), R.color.merge_time_line_background)
        //边界线
        trimBoundsLineColor = ContextCompat.getColor(getContext(), R.color.trim_thumb_line_color)

        showTrickLine = true
        trickLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)

        //thumb线宽
        waveThumbLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        waveThumbButtonWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics)

        waveThumbButtonLeftBimap = BitmapFactory.decodeResource(resources, R.drawable.trim_swipe_thumb)
        waveThumbButtonRightBimap = BitmapFactory.decodeResource(resources, R.drawable.trim_swipe_thumb)

        axisTriangleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
        axisWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        // Height of the axis triangle, twice its width minus the axis width; at density 2 this is
        // 24 - 2 = 22 px, and it serves as the bottom padding fallback.
        triangleHeight = (axisTriangleWidth * 2 - axisWidth).toInt()

        mTrimCoverPaint.color = trimCoverColor
        mBgPaint.color = backgroundCoverColor
        mTrickLinePaint.color = ContextCompat.getColor(getContext(), R.color.trick_line_color)
        mThumbPaint.color = trimBoundsLineColor

        paddingBottomForThumbBtn = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)
    }

    /**
     * Returns false, so the base class keeps handling touch here.
     */
    override fun isTouchDisabled(): Boolean {
        return false
    }

    /**
     * Has no body; taps on the progress marker are handled by onSeekTouch from onTouchEvent.
     */
    override fun onTapAt(x: Float, y: Float) {

    }

    /**
     * Returns the progress marker's position when position lies within three line widths of it,
     * and vibrates; otherwise returns fallback. With a 1dp line at density 3 the snap zone is 9 px
     * on each side of the marker.
     */
    fun snapToProgressPx(position: Float, fallback: Float): Float {
        if (abs(position - mProgressPosPx) <= waveThumbLineWidth * 3) {
            vibrate()
            return mProgressPosPx
        }
        return fallback
    }

    /**
     * Turns both thumb positions into percents and, for thumbs that are on screen, into trim
     * times; a thumb at -1 keeps its previous time. Example: a range of 0..10000 ms and a percent
     * of 0.25 give 2500 ms. Both times are measured from leftBoundTime.
     */
    fun computeThumbPercents(): Pair<Float, Float> {
        val lef = getLefThumbPercentValue()
        val right = getRightThumbPercentValue()
        if (leftThumbTrimPosPx != -1f) {
            leftThumbTrimTime = leftBoundTime + (trimSpaceRangeTimeMs * lef).toInt()
        }
        if (rightThumbTrimPosPx != -1f) {
            rightThumbTrimTime = leftBoundTime + (trimSpaceRangeTimeMs * right).toInt()
        }
        MediaFileUtils.log("lefThumbPercentValue:$lef leftThumbTrimTime:$leftThumbTrimTime rightThumbPercentValue:$right rightThumbTrimTime:$rightThumbTrimTime")
        return Pair(lef, right)
    }

    /**
     * Keeps the left thumb within the content bounds and left of the right thumb. It then enforces
     * a 500 ms minimum gap by placing it exactly one gap-width left of the right thumb. Example:
     * 1000 px for 10000 ms makes 500 ms equal 50 px, so a left thumb at 480 with the right thumb
     * at 500 moves to 450.
     */
    fun clampLeftThumb() {
        if (leftThumbTrimPosPx < leftDrawingContentBoundValue)
            leftThumbTrimPosPx = leftDrawingContentBoundValue
        if (leftThumbTrimPosPx >= rightDrawingContentBoundValue)
            leftThumbTrimPosPx = rightDrawingContentBoundValue
        if (leftThumbTrimPosPx >= rightThumbTrimPosPx && rightThumbTrimPosPx != -1f)
            leftThumbTrimPosPx = rightThumbTrimPosPx - MOVE_MIN_VALUE
        if (rightThumbTrimPosPx != -1f && leftThumbTrimPosPx != -1f) {
            val gapMs = (rightThumbTrimPosPx - leftThumbTrimPosPx) / contentAvailableWidth * trimSpaceRangeTimeMs
            if (gapMs < 500f) {
                val minGapFraction = 500f / trimSpaceRangeTimeMs
                val width = contentAvailableWidth * minGapFraction
                leftThumbTrimPosPx = rightThumbTrimPosPx - width
            }
        }
    }

    /**
     * Mirror of clampLeftThumb for the right thumb. It pushes the thumb right of the left one, and
     * to at least the 500 ms gap width after it, when both thumbs are on screen.
     */
    fun clampRightThumb() {
        if (rightThumbTrimPosPx > rightDrawingContentBoundValue)
            rightThumbTrimPosPx = rightDrawingContentBoundValue
        if (rightThumbTrimPosPx <= leftDrawingContentBoundValue)
            rightThumbTrimPosPx = leftDrawingContentBoundValue
        if (rightThumbTrimPosPx <= leftThumbTrimPosPx && leftThumbTrimPosPx != -1f)
            rightThumbTrimPosPx = leftThumbTrimPosPx + MOVE_MIN_VALUE
        if (rightThumbTrimPosPx != -1f && leftThumbTrimPosPx != -1f) {
            val gapMs = (rightThumbTrimPosPx - leftThumbTrimPosPx) / contentAvailableWidth * trimSpaceRangeTimeMs
            if (gapMs < 500f) {
                val minGapFraction = 500f / trimSpaceRangeTimeMs
                val width = contentAvailableWidth * minGapFraction
                rightThumbTrimPosPx = leftThumbTrimPosPx + width
            }
        }
    }

    /**
     * Time span mapped onto contentAvailableWidth; every percent-to-time and time-to-pixel
     * conversion divides or scales by it.
     */
    val trimSpaceRangeTimeMs: Int
        get() = rightBoundTime - leftBoundTime

    val trimRangePx: Float
        get() = (rightThumbTrimPosPx - leftThumbTrimPosPx)

    /**
     * Percent of the left thumb across the usable width, with the padding removed first. For
     * example, padding 40 and position 540 over 1000 px give 0.5. The result is cached for when
     * the thumb is at -1.
     */
    fun getLefThumbPercentValue(): Float {
        if (leftThumbTrimPosPx == -1f) {
            return leftThumbPercentCache
        }
        val result = (leftThumbTrimPosPx - paddingLeftRightForThumbWidth) / contentAvailableWidth
        leftThumbPercentCache = result
        return leftThumbPercentCache
    }

    fun getRightThumbPercentValue(): Float {
        if (rightThumbTrimPosPx == -1f) {
            return rightThumbPercentCache
        }
        val result = (rightThumbTrimPosPx - paddingLeftRightForThumbWidth) / contentAvailableWidth
        rightThumbPercentCache = result
        return rightThumbPercentCache
    }

    /**
     * Recomputes mProgressTime from the current percent and returns it; for bounds 1000..11000 and
     * a percent of 0.3 it gives 4000.
     */
    fun getPlayTime(): Int {
        mProgressTime = (leftBoundTime + trimSpaceRangeTimeMs * mProgressPercent).toInt()
        return mProgressTime
    }

    override fun getNoPaddingWidth(): Int {
        return width - paddingLeft - paddingRight
    }

    /**
     * Scroll distance available: measured content width minus visible width, which is 0 when the
     * content fills exactly the view.
     */
    override fun getScrollRange(): Int {
        return measuredWidth - width
    }

    //region 绘制
    open fun drawBeforeCover(canvas: Canvas) {}

    /**
     * Scales the thumb image to thumbWidth across and the full content height, extended by 1 px
     * above and below, centred on x. Callers pass x offset by half a thumb, so images sit just
     * outside the selection.
     */
    fun drawThumb(x: Float, isPressed: Boolean, canvas: Canvas, thumb: Thumb) {
        val btm = if (thumb == Thumb.LEFT) if (isPressed) thumbLeftPressImage else thumbLeftImage else if (isPressed) thumbRightPressImage else thumbRightImage
        btm?.also {
            val src = Rect(0, 0, it.width, it.height)
            val dis = RectF(x - thumbHalfWidth, padddingTopH - 1, x + thumbHalfWidth, padddingTopH + mContentHeight + 1)
            canvas.drawBitmap(it, src, dis, null)
        }
    }

    /**
     * Thumb grabbed on ACTION_DOWN; it selects drag handling in ACTION_MOVE and the pressed image
     * while drawing, and is cleared on ACTION_UP or ACTION_CANCEL.
     */
    var pressedThumb: Thumb? = null


    /**
     * Plays a short click haptic, using VibratorManager on Android 12+, the predefined click
     * effect on Android 10 and 11, and a 10 ms vibration before that; any exception is printed and
     * ignored.
     */
    fun vibrate() {
        val vibrator: Vibrator
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                        ContextCompat.getSystemService(context, VibratorManager::class.java) as VibratorManager
                vibrator = vibratorManager.defaultVibrator
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else {
                @Suppress("DEPRECATION") val vibrator =
                        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Support Android previous versions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
                } else {
                    @Suppress("DEPRECATION") vibrator.vibrate(10)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onSeekTouch(event: MotionEvent): Boolean {
        if (getMIsOnScroll()) {
            return false
        }
        var consumed = false
        // Adds scrollX so the touch is in content coordinates, the same space as the thumb and
        // marker positions.
        var touchMSPoint = event.x + scrollX
        if (mProgressPosPx - thumbHalfWidth <= touchMSPoint && touchMSPoint <= mProgressPosPx + thumbHalfWidth) {
            if (touchMSPoint < leftThumbTrimPosPx) {
                if (abs(leftThumbTrimPosPx - touchMSPoint) >= waveThumbLineWidth * 3) {
                    if (touchMSPoint >= leftDrawingContentBoundValue) {
                    } else {
                        touchMSPoint = leftDrawingContentBoundValue
                    }
                } else {
                    vibrate()
                    touchMSPoint = leftThumbTrimPosPx
                }
            } else if (touchMSPoint >= rightThumbTrimPosPx) {
                if (abs(rightThumbTrimPosPx - touchMSPoint) >= waveThumbLineWidth * 3) {
                    if (touchMSPoint <= rightDrawingContentBoundValue) {
                    } else {
                        touchMSPoint = rightDrawingContentBoundValue
                    }
                } else {
                    vibrate()
                    touchMSPoint = rightThumbTrimPosPx
                }
            }
            mProgressPosPx = touchMSPoint
            mProgressPercent = (touchMSPoint - paddingLeftRightForThumbWidth) / (contentAvailableWidth)
            mProgressTime = (leftBoundTime + trimSpaceRangeTimeMs * mProgressPercent).toInt()
            invalidate()
            onSeekTrimListener?.also { it.onProgressSeek(this, mProgressPercent) }
            consumed = true
        }
        return consumed
    }

    open fun drawWaveThumbs(canvas: Canvas) {}

    /**
     * Drawing runs in layers: background band, centre line, the drawBeforeCover hook, the mask,
     * then the thumbs, so each later layer is painted over the earlier ones.
     */
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var left = leftThumbTrimPosPx
        var right = rightThumbTrimPosPx

        // Copies the positions so the top and bottom bound lines never get a negative width when
        // the left thumb lies past the right one, for example when the right thumb is -1.
        if (left > right) {
            right = left
        }
        //draw center content bg

        canvas.drawRect(0f, padddingTopH, measuredWidth.toFloat(), padddingTopH + mContentHeight, mBgPaint)

        //draw trick line
        if (showTrickLine) {
            val centerY = padddingTopH + mContentHeight / 2 - trickLineHeight / 2
            canvas.drawRect(leftDrawingContentBoundValue, centerY, rightDrawingContentBoundValue, centerY + trickLineHeight, mTrickLinePaint)
        }

        //draw cover
        drawBeforeCover(canvas)
        if (showTrimCover) {
            if (coverOnOutSide) { //cover bounds out side
                // Both thumbs are off screen and the selection lies entirely outside the visible
                // time range, so the whole band is outside the selection and is covered.
                if ((leftThumbTrimPosPx == -1f && rightThumbTrimPosPx == -1f) && (leftThumbTrimTime >= rightBoundTime || rightThumbTrimTime <= leftBoundTime)) {

                    canvas.drawRect(0f, padddingTopH, measuredWidth.toFloat(), (padddingTopH + mContentHeight), mTrimCoverPaint)
                } else {
                    if (leftThumbTrimPosPx != -1f) {
                        canvas.drawRect(
                                0f,
                                padddingTopH,
                                (leftThumbTrimPosPx),
                                (padddingTopH + mContentHeight),
                                mTrimCoverPaint
                        )
                    }
                    if (rightThumbTrimPosPx != -1f) {
                        canvas.drawRect(
                                (rightThumbTrimPosPx),
                                padddingTopH,
                                measuredWidth.toFloat(),
                                (padddingTopH + mContentHeight),
                                mTrimCoverPaint
                        )
                    }
                }
            } else {
                // In inside mode, both thumbs off screen with the selection spanning past both
                // bounds means the whole visible band is selected and is covered.
                if ((leftThumbTrimPosPx == -1f && rightThumbTrimPosPx == -1f) && (leftThumbTrimTime < leftBoundTime && rightThumbTrimTime > rightBoundTime)) {
                    canvas.drawRect(
                            0f,
                            padddingTopH,
                            measuredWidth.toFloat(),
                            (padddingTopH + mContentHeight),
                            mTrimCoverPaint
                    )
                } else {
                    // Only the left thumb is on screen, so the selection runs on past the right
                    // edge; the mask spans from it to the end.
                    if (leftThumbTrimPosPx != -1f && rightThumbTrimPosPx == -1f) {
                        canvas.drawRect((leftThumbTrimPosPx), padddingTopH, measuredWidth.toFloat(), (padddingTopH + mContentHeight), mTrimCoverPaint)
                    }
                    if (leftThumbTrimPosPx == -1f && rightThumbTrimPosPx != -1f) {
                        canvas.drawRect(
                                0f,
                                padddingTopH,
                                (rightThumbTrimPosPx),
                                (padddingTopH + mContentHeight),
                                mTrimCoverPaint
                        )
                    }
                    if (leftThumbTrimPosPx != -1f && rightThumbTrimPosPx != -1f) {
                        canvas.drawRect((leftThumbTrimPosPx), padddingTopH, (rightThumbTrimPosPx), (padddingTopH + mContentHeight), mTrimCoverPaint)
                    }
                }
            }
        }

        // The colour for the bound lines is read on every draw and overwrites mThumbPaint's
        // starting colour.
        if (drawNormalThumb) {
            //边界线颜色
            val c = ContextCompat.getColor(context, R.color.colorSecondary)
            //trim bound line area
            val leftLineRect = RectF(left, padddingTopH, right, padddingTopH + 2f)
            // Despite its name this is the bottom bound line, 3.5 px tall at the bottom edge of
            // the content, spanning the same left..right as the top line.
            val rightLineRect = RectF(left, padddingTopH + mContentHeight - 2f, right, padddingTopH + mContentHeight + 1.5f)
            mThumbPaint.color = c
            canvas.drawRect(leftLineRect, mThumbPaint)
            canvas.drawRect(rightLineRect, mThumbPaint)
            //draw thumbs, 左滑块靠右时先画右滑块
            if (leftThumbTrimPosPx <= mContentMeasuredWidth / 6) {
                drawThumb(leftThumbTrimPosPx - thumbHalfWidth, pressedThumb == Thumb.LEFT, canvas, Thumb.LEFT)
                if (rightThumbTrimPosPx != -1f) drawThumb(rightThumbTrimPosPx + thumbHalfWidth, pressedThumb == Thumb.RIGHT, canvas, Thumb.RIGHT)
            } else {
                if (rightThumbTrimPosPx != -1f) drawThumb(rightThumbTrimPosPx + thumbHalfWidth, pressedThumb == Thumb.RIGHT, canvas, Thumb.RIGHT)
                drawThumb(leftThumbTrimPosPx - thumbHalfWidth, pressedThumb == Thumb.LEFT, canvas, Thumb.LEFT)
            }
        } else {
            drawWaveThumbs(canvas)
        }

    }

    /**
     * Computes all layout-derived values: the paddings, the content size, the thumb width and its
     * padding (a full image width for bitmap thumbs, half of 22dp for wave thumbs), and the
     * content bounds. It then maps trim and progress times to pixels. Example: bounds 0..10000,
     * left bound 40, 1000 px usable and leftThumbTrimTime 2500 give 40 + 250 = 290.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        padddingTopH = if (paddingTop == 0) textHeight else paddingTop.toFloat()
        paddingBottomH = if (paddingBottom == 0) triangleHeight else paddingBottom
        mContentMeasuredWidth = if (mContentMeasuredWidth == 0f) measuredWidth.toFloat() else mContentMeasuredWidth
        mContentHeight = measureHeight - padddingTopH - paddingBottomH

        if (drawNormalThumb) {
            thumbWidth = thumbLeftImage.width
            paddingLeftRightForThumbWidth = thumbWidth.toFloat()
        } else {
            thumbWidth = waveThumbButtonWidth.toInt()
            paddingLeftRightForThumbWidth = thumbWidth * 0.5f
        }
        thumbHalfWidth = thumbWidth * 0.5f
        // 内容的绘制起始位置
        leftDrawingContentBoundValue = paddingLeftRightForThumbWidth
        rightDrawingContentBoundValue = mContentMeasuredWidth - leftDrawingContentBoundValue

        leftThumbTrimPosPx = if (leftBoundTime <= leftThumbTrimTime && leftThumbTrimTime <= rightBoundTime)
            (leftDrawingContentBoundValue + (contentAvailableWidth * ((leftThumbTrimTime * 1F - leftBoundTime) / (trimSpaceRangeTimeMs)))) else -1f
        // A right trim time of 0 counts as unset and places the right thumb at the right content
        // edge; otherwise a time outside the bounds yields -1.
        rightThumbTrimPosPx = if (rightThumbTrimTime == 0)
            rightDrawingContentBoundValue else if (leftBoundTime <= rightThumbTrimTime && rightThumbTrimTime <= rightBoundTime)
            (leftDrawingContentBoundValue + (contentAvailableWidth * ((rightThumbTrimTime * 1F - leftBoundTime) / (trimSpaceRangeTimeMs)))) else -1f
        // The width is the content width, which may exceed the view and is what getScrollRange
        // subtracts from.
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(mContentMeasuredWidth.toInt(), widthMode), heightMeasureSpec)
        mProgressPosPx = leftDrawingContentBoundValue + contentAvailableWidth * mProgressPercent
    }


    /**
     * ACTION_DOWN picks a thumb by hit testing, ACTION_MOVE drags it or else seeks the progress
     * marker, and ACTION_UP or ACTION_CANCEL reports the final range. Events that are not consumed
     * go to the base class, which can then scroll.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var consumed = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from intercepting the gesture while it is in progress; this is
                // undone on ACTION_UP or ACTION_CANCEL.
                this.parent.requestDisallowInterceptTouchEvent(true)
                lastx = event.x
                val x = event.x
                val y = event.y
                // Touches in the bottom padding strip never grab a thumb.
                pressedThumb = if (y > measuredHeight - paddingBottom) {
                    null
                } else {
                    //判断点击的位置是在哪个thumb图片里
                    val scaleWidth = waveThumbButtonWidth / 2
                    val pY = padddingTopH
                    val leftPos = leftThumbTrimPosPx
                    // When the right thumb is -1 or left of the left thumb, its hit box is placed
                    // at the left thumb instead.
                    val rightPos = (rightThumbTrimPosPx).let { if (leftPos > it) leftPos else it }
                    leftThumbBtnRectF.also {
                        // Each hit box is 22dp wide, centred on the thumb position, and spans from
                        // the top padding downward.
                        it.set(leftPos - scaleWidth, pY, leftPos + scaleWidth, pY + mContentHeight - paddingBottom)
                    }
                    rightThumbBtnRectF.also {
                        it.set(rightPos - scaleWidth, pY, rightPos + scaleWidth, pY + mContentHeight - paddingBottom)
                    }
                    val containsLeft =
                            leftThumbBtnRectF.contains((scrollX + x), y) && leftThumbTrimPosPx != -1f
                    val containsRight =
                            rightThumbBtnRectF.contains((scrollX + x), y) && rightThumbTrimPosPx != -1f
                    MediaFileUtils.log("containsLeft:$containsLeft containsRight:$containsRight")
                    if (containsLeft && containsRight) {
                        if (rightThumbOnTop) Thumb.RIGHT else Thumb.LEFT
                    } else if (containsLeft) {
                        rightThumbOnTop = false
                        Thumb.LEFT
                    } else if (containsRight) {
                        rightThumbOnTop = true
                        Thumb.RIGHT
                    } else {
                        null
                    }
                }
                if (Thumb.LEFT == pressedThumb) {
                    tempThumbPosPx = leftThumbTrimPosPx
                    selectThumb = 0
                    consumed = true
                } else if (Thumb.RIGHT == pressedThumb) {
                    tempThumbPosPx = rightThumbTrimPosPx
                    selectThumb = 1
                    consumed = true
                } else {
                    selectThumb = -1
                }
                if (consumed) {
                    onSeekTrimListener?.also {
                        invalidate()
                        // Reports the range as the drag starts so the listener learns which thumb
                        // is active; this happens only when a listener is set.
                        it.onTrimChanged(this, getLefThumbPercentValue(), getRightThumbPercentValue(), selectThumb, event)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //1move最小应该大于阈值
                pressedThumb?.also {
                    val x = event.x
                    val xOffset = x - lastx
                    // Moves smaller than MOVE_MIN_VALUE only update lastx; they still count as
                    // consumed, so they do not fall through to seeking.
                    if (abs(xOffset) < MOVE_MIN_VALUE) {
                        lastx = x
                    } else {
                        if (Thumb.LEFT == pressedThumb) {
                            leftThumbTrimPosPx += (xOffset)
                            tempThumbPosPx += (xOffset)
                            // Clamps before snapping so the fallback is a valid position, then
                            // clamps again because the snapped marker position may break the
                            // bounds or the 500 ms gap.
                            clampLeftThumb()
                            leftThumbTrimPosPx = snapToProgressPx(tempThumbPosPx, leftThumbTrimPosPx)
                            clampLeftThumb()
                            MediaFileUtils.log("leftThumbTrimPosPx:$leftThumbTrimPosPx")
                        } else if (Thumb.RIGHT == pressedThumb) {
                            rightThumbTrimPosPx += (xOffset)
                            tempThumbPosPx += (xOffset)
                            clampRightThumb()
                            rightThumbTrimPosPx = snapToProgressPx(tempThumbPosPx, rightThumbTrimPosPx)
                            clampRightThumb()
                        }
                        lastx = x
                        val (left, right) = computeThumbPercents()
                        invalidate()
                        onSeekTrimListener?.also {
                            it.onTrimChanged(this, left, right, selectThumb, event)
                        }
                    }
                    consumed = true
                } ?: run {
                    consumed = onSeekTouch(event)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // selectThumb is set to -1 before the final onTrimChanged call, so listeners see
                // -1 on release.
                lastx = 0f
                selectThumb = -1
                consumed = true
                pressedThumb?.also {
                    val (left, right) = computeThumbPercents()
                    onSeekTrimListener?.also {
                        it.onTrimChanged(this, left, right, selectThumb, event)
                    }
                } ?: run {
                    consumed = onSeekTouch(event)
                }
                pressedThumb = null
                invalidate()
                onSeekTrimListener?.also {
                    it.onTouchEnd(this)
                }
                this.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        if (!consumed) {
            return super.onTouchEvent(event)
        }
        return consumed
    }

    /**
     * Sets progress from a time and derives its percent and pixel position. For bounds 1000..11000
     * and time 6000 the percent is 0.5, placing the marker in the middle of the usable width. It
     * redraws without notifying listeners.
     */
    fun setProgressTimeAndInvalidate(args: Int) {
        mProgressTime = args
        mProgressPercent = (mProgressTime - (leftBoundTime) * 1F) / (trimSpaceRangeTimeMs)
        mProgressPosPx = leftDrawingContentBoundValue + contentAvailableWidth * mProgressPercent
        invalidate()
    }


    /**
     * Callbacks for marker seeks, thumb drags and the end of a touch; all of them receive this
     * view as the first argument.
     */
    interface OnSeekTrimListener {

        /**
         * seek 期间的回调
         */
        fun onProgressSeek(view: TrimRangeView, pos: Float)

        /**
         * 从开始拖动到停止拖动之间发生改变的回调
         */
        fun onTrimChanged(view: TrimRangeView, @FloatRange(from = 0.0, to = 1.0) lefPercent: Float, @FloatRange(from = 0.0, to = 1.0) rightPercent: Float, selectThumb: Int, event: MotionEvent)

        /**
         * 触摸结束时的回调
         */
        fun onTouchEnd(view: TrimRangeView)
    }
}
