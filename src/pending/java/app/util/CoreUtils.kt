package app.util

import aa.m0_2
import aa.v0_2
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import androidx.cardview.widget.CardView
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import mp3cutter.mp3.music.editor.ringtonemaker.R
import java.util.ArrayDeque
import java.util.Collections

/**
 * Serves as the shared implementation of four interfaces; PRIMARY_INSTANCE, SECONDARY_INSTANCE and
 * TERTIARY_INSTANCE are separate objects with identical behaviour.
 */
class CoreUtils constructor() : a7.p_2, p.b_2, t2.b_2, n5.e_2
{
    constructor(tag: a7.e_2?) : this()

    companion object {
        @JvmField
        val PRIMARY_INSTANCE: CoreUtils = CoreUtils()
        @JvmField
        val SLIDING_PANEL_ATTRS: IntArray = intArrayOf(
            R.attr.umanoAnchorPoint,
            R.attr.umanoClickExpand,
            R.attr.umanoClipPanel,
            R.attr.umanoDragView,
            R.attr.umanoFadeColor,
            R.attr.umanoFlingVelocity,
            R.attr.umanoInitialState,
            R.attr.umanoOverlay,
            R.attr.umanoPanelHeight,
            R.attr.umanoParallaxOffset,
            R.attr.umanoScrollInterpolator,
            R.attr.umanoScrollableView,
            R.attr.umanoShadowHeight
        )

        @JvmField
        val SWIPE_REFRESH_ATTRS: IntArray = intArrayOf(R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor)

        @JvmField
        val SECONDARY_INSTANCE: CoreUtils = CoreUtils()
        @JvmField
        val TERTIARY_INSTANCE: CoreUtils =CoreUtils()

        @JvmField
        val BORDER_ATTRS: IntArray = intArrayOf(R.attr.borderRadius, R.attr.type)

        @JvmStatic
        fun joinWithCommas(instance: CoreUtils, ss: Array<String>?): String {
            // A null array throws here; an empty array yields "". For example, ["a","b","c"]
            // becomes "a,b,c".
            val var2 = ss!!.size
            var s = ""

            for (j in 0 until var2) {
                s = StringBuilder(s).append(ss[j]).toString()
                // The comma is skipped after the last element, so the result never ends with a
                // separator.
                if (j != ss.size - 1) {
                    s = "$s,"
                }
            }
            return s
        }

        @JvmStatic
        fun toArrayList(
            vararg elements: Any?
        ): ArrayList<Any?> {
            // The result is a new list each call, so callers may mutate it freely.
            return if (elements.size == 0) ArrayList<Any?>() else ArrayList<Any?>(elements.asList())
        }

        @JvmStatic
        fun appendSimpleNameAndHash(
            target: kotlin.Any?,
            buf: kotlin.text.StringBuilder
        ) {
            if (target == null) {
                buf.append("null")
            } else {
                var simpleName: String = target.javaClass.simpleName
                // Anonymous classes report an empty simple name, so fall back to the full name
                // after its last '.'.
                if (simpleName.length <= 0) {
                    simpleName = target.javaClass.name
                    val start = simpleName.lastIndexOf(46.toChar())
                    // start > 0 keeps the whole name when there is no dot or the dot is the first
                    // character.
                    if (start > 0) {
                        simpleName = simpleName.substring(start + 1)
                    }
                }

                buf.append(simpleName)
                // The output looks like "Foo{1b6d3586", with the identity hash in hex and no
                // closing brace.
                buf.append('{')
                buf.append(java.lang.Integer.toHexString(System.identityHashCode(target)))
            }

        }

        @JvmStatic
        fun createCoroutine(
            block: r9.p_2,
            receiver: Any?, completion: k9.d_2
        ): k9.d_2 {
            val continuation: k9.d_2
            // Blocks of type m9.a_2 build the continuation themselves; other blocks are wrapped
            // according to the completion's context.
            if (block is m9.a_2) {
                continuation = block.create(receiver, completion)
            } else {
                val context = completion.context
                // This is an identity check against the singleton, not an equals comparison.
                continuation = if (context === k9.h_2.INSTANCE) {
                    l9.b_2(completion, block, receiver)
                } else {
                    l9.c_2(completion, context, block, receiver)
                }
            }
            return continuation
        }

        @JvmStatic
        fun logFormatted(tag: String, message: String, data: Any?) {
            prefixTag(tag)
            String.format(message, data)
        }

        @JvmStatic
        fun prefixTag(tag: String): String {
            // For example, "Upload" becomes "TransportRuntime.Upload".
            return "TransportRuntime.$tag"
        }

        @JvmStatic
        fun intercepted(
            continuation: k9.d_2
        ): k9.d_2 {
            // Anything that is not an m9.c_2 is returned unchanged.
            return (continuation as? m9.c_2)?.intercepted() ?: continuation
        }

        @JvmStatic
        fun singletonList2(element: Any?): List<Any?>
        {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun normalizeList(list: List<Any?>): List<Any?> {
            val size = list.size
            // Size 0 gives emptyList() and size 1 gives an immutable singleton; larger lists are
            // returned as the same instance, not copied.
            return if (size != 0) (if (size == 1) singletonList2(list[0]) else list) else emptyList<Any?>()
        }

        @JvmStatic
        fun playTogetherWithTotalDuration(
            animatorSet:
            AnimatorSet,
            animatorList:
            MutableList<Animator>
        ) {
            var totalDuration: Long = 0
            val numberOfItems = animatorList.size
            for (index in 0 until numberOfItems) {
                val item = animatorList[index]
                // Each animator ends at startDelay + duration. With 100+200 and 0+250, the total
                // is 300.
                totalDuration = Math.max(totalDuration, item.startDelay + item.duration)
            }
            // This no-op animator lasts as long as the longest item, so the set spans the full
            // length. It is inserted at index 0, which mutates the caller's list.
            val totalDurationAnimator = ValueAnimator.ofInt(0, 0)
            totalDurationAnimator.setDuration(totalDuration)
            animatorList.add(0, totalDurationAnimator)
            animatorSet.playTogether(animatorList)
        }

        // Runs the block on the scope coroutine and returns its result, or the suspension marker
        @JvmStatic
        fun invokeAndComplete(coroutine: ca.k_2, receiver: Any?, block: r9.p_2?): Any? {
            var result: Any?
            try {
                if (block == null) {
                    throw NullPointerException("null cannot be cast to non-null type (R, kotlin.coroutines.Continuation<T>) -> kotlin.Any?")
                }
                result = block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                // Exceptions become an aa.o value so they pass through coroutine.w and are
                // rethrown below.
                result = aa.o(e, false, 2)
            }
            var returned: Any? = l9.a_2.COROUTINE_SUSPENDED
            // A suspended result is returned as the marker without updating the coroutine.
            if (result !== returned) {
                val state = coroutine.w(result)
                // If the state is v0_2.b, the suspension marker is returned.
                if (state !== v0_2.b) {
                    if (state is aa.o) {
                        throw state.a
                    }
                    // Boxed m0_2 states are unwrapped to their field a; any other state is
                    // returned as is.
                    val box = state as? m0_2
                    returned = if (box != null) box.a else state
                }
            }
            return returned
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }
    }

    override fun a(container: n5.c_2): Any? {
        return FirebaseMessagingRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun b(t: h2.t_2, g: f2.g_2): h2.t_2
    {
      return t
    }

    override fun c(): Any
    {
       return ArrayDeque<Any?>()
    }

    fun getCardState(delegate: p.a_2) : p.c_2 {
        // Throws ClassCastException if the delegate is not a CardView.a.
        return (delegate as CardView.a).a as p.c_2
    }

    fun getRadius(delegate: p.a_2): Float {
        return this.getCardState(delegate).e
    }

    fun getShadowSize(delegate: p.a_2): Float {
        return this.getCardState(delegate).a
    }

    fun setRadiusAndPadding(delegate: p.a_2, radius: Float) {
        val shadowDrawable = this.getCardState(delegate)
        val cardDelegate = delegate as CardView.a
        val useCompatPadding = cardDelegate.`this$0`.useCompatPadding
        val preventCornerOverlap = cardDelegate.a()
        // The drawable is rebuilt and invalidated only when the radius or one of the two flags
        // changed.
        if (radius != shadowDrawable.e || shadowDrawable.f != useCompatPadding || shadowDrawable.g != preventCornerOverlap) {
            shadowDrawable.e = radius
            shadowDrawable.f = useCompatPadding
            shadowDrawable.g = preventCornerOverlap
            shadowDrawable.c(null)
            shadowDrawable.invalidateSelf()
        }

        // Without compat padding, the card gets no shadow padding at all.
        if (!cardDelegate.`this$0`.useCompatPadding) {
            cardDelegate.b(0, 0, 0, 0)
        } else {
            val cornerRadius = this.getCardState(delegate).e
            val vOffset = this.getCardState(delegate).a
            // Padding is rounded up to whole pixels, so 4.2 becomes 5 and the shadow is never
            // clipped.
            val hPadding = Math.ceil(
                p.d_2.a(
                    cornerRadius,
                    vOffset,
                    cardDelegate.a()
                ).toDouble()
            ).toInt()
            val vPadding = Math.ceil(
                p.d_2.b(
                    cornerRadius,
                    vOffset,
                    cardDelegate.a()
                ).toDouble()
            ).toInt()
            cardDelegate.b(hPadding, vPadding, hPadding, vPadding)
        }
    }
}
