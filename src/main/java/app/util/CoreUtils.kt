/*
 * Collects small static helpers for joining strings, building and normalising lists, timing
 * animators and writing short debug names. It also defines a class whose instances act as a
 * pass-through Glide transcoder and as a Gson constructor that yields empty ArrayDeques. The
 * helpers share no state, and each companion instance is created once when the class loads.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.gson.internal.ObjectConstructor
import mp3cutter.mp3.music.editor.ringtonemaker.R
import java.util.ArrayDeque
import java.util.Collections

/**
 * Serves as the shared implementation of two interfaces; PRIMARY_INSTANCE, SECONDARY_INSTANCE and
 * TERTIARY_INSTANCE are separate objects with identical behaviour.
 */
class CoreUtils constructor() : ResourceTranscoder<Any, Any>, ObjectConstructor<Any>
{

    companion object {
        @JvmField
        val PRIMARY_INSTANCE: CoreUtils = CoreUtils()
        /**
         * A single-entry array holding one attribute resource id.
         */
        @JvmField
        val SWIPE_REFRESH_ATTRS: IntArray = intArrayOf(R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor)

        @JvmField
        val SECONDARY_INSTANCE: CoreUtils = CoreUtils()
        @JvmField
        val TERTIARY_INSTANCE: CoreUtils =CoreUtils()

        /**
         * Joins the strings without a trailing comma: ["a","b","c"] gives "a,b,c", and an empty
         * array gives "". ss must not be null.
         */
        @JvmStatic
        fun joinWithCommas(instance: CoreUtils, ss: Array<String>?): String {
            val var2 = ss!!.size
            var s = ""

            for (j in 0 until var2) {
                s = StringBuilder(s).append(ss[j]).toString()
                if (j != ss.size - 1) {
                    s = "$s,"
                }
            }
            return s
        }

        /**
         * Copies the arguments into a new mutable list; calling it with no arguments gives an
         * empty list.
         */
        @JvmStatic
        fun toArrayList(
            vararg elements: Any?
        ): ArrayList<Any?> {
            return if (elements.size == 0) ArrayList<Any?>() else ArrayList<Any?>(elements.asList())
        }

        /**
         * Writes the short class name, then '{', then the identity hash in hex, for example
         * Foo{1b6d3586. A null target writes "null" instead.
         */
        @JvmStatic
        fun appendSimpleNameAndHash(
            target: kotlin.Any?,
            buf: kotlin.text.StringBuilder
        ) {
            if (target == null) {
                buf.append("null")
            } else {
                var simpleName: String = target.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the full binary name is used and
                // cut after its last '.' (char 46). For example, com.x.Foo$1 becomes Foo$1.
                if (simpleName.length <= 0) {
                    simpleName = target.javaClass.name
                    val start = simpleName.lastIndexOf(46.toChar())
                    if (start > 0) {
                        simpleName = simpleName.substring(start + 1)
                    }
                }

                buf.append(simpleName)
                buf.append('{')
                buf.append(java.lang.Integer.toHexString(System.identityHashCode(target)))
            }

        }

        @JvmStatic
        fun logFormatted(tag: String, message: String, data: Any?) {
            prefixTag(tag)
            String.format(message, data)
        }

        /**
         * Prefixes the tag: "Net" becomes "TransportRuntime.Net".
         */
        @JvmStatic
        fun prefixTag(tag: String): String {
            return "TransportRuntime.$tag"
        }

        @JvmStatic
        fun singletonList2(element: Any?): List<Any?>
        {
            return Collections.singletonList(element)
        }

        /**
         * Returns an empty list for size 0, an immutable one-element list for size 1, and the same
         * list object for any larger size.
         */
        @JvmStatic
        fun normalizeList(list: List<Any?>): List<Any?> {
            val size = list.size
            return if (size != 0) (if (size == 1) singletonList2(list[0]) else list) else emptyList<Any?>()
        }

        @JvmStatic
        fun playTogetherWithTotalDuration(
            animatorSet:
            AnimatorSet,
            animatorList:
            MutableList<Animator>
        ) {
            // Finds the latest end time across all animators. Items with delay 100 ms plus
            // duration 300 ms, and 0 ms plus 250 ms, give 400 ms; an empty list gives 0.
            var totalDuration: Long = 0
            val numberOfItems = animatorList.size
            for (index in 0 until numberOfItems) {
                val item = animatorList[index]
                totalDuration = Math.max(totalDuration, item.startDelay + item.duration)
            }
            val totalDurationAnimator = ValueAnimator.ofInt(0, 0)
            totalDurationAnimator.setDuration(totalDuration)
            // The caller's list is changed: a 0-to-0 ValueAnimator lasting the computed total is
            // inserted at index 0, then all items are set to play together.
            animatorList.add(0, totalDurationAnimator)
            animatorSet.playTogether(animatorList)
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }
    }

    /**
     * Returns the same resource, so the input and output types are not actually converted.
     */
    override fun transcode(t: Resource<Any>, g: Options): Resource<Any>
    {
      return t
    }

    /**
     * Each call yields a new, empty ArrayDeque.
     */
    override fun construct(): Any
    {
       return ArrayDeque<Any?>()
    }
}
