/*
 * A Toast whose setText writes into a TextView found in its custom view. setView finds that
 * TextView once and caches it in mTextView, so setView must be called with a non-null view before
 * setText.
 */
package app.toast

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

open class TextToast(application: Application) : Toast(application) {
    @JvmField
    var mTextView: TextView? = null

    override fun setView(view: View?) {
        super.setView(view)
        // Lookup order: the view itself, then a child with id android.R.id.message, then a search
        // through a ViewGroup. A view that is not a group and has neither throws, and a null view
        // clears mTextView.
        mTextView = view?.let {
            when {
                it is TextView -> it
                it.findViewById<View>(android.R.id.message) is TextView ->
                    it.findViewById<View>(android.R.id.message) as TextView
                it !is ViewGroup ->
                    throw IllegalArgumentException("The layout must contain a TextView")
                else ->
                    findTextView(it)
                        ?: throw IllegalArgumentException("The layout must contain a TextView")
            }
        }
    }

    override fun setText(s: CharSequence) {
        mTextView!!.text = s
    }

    companion object {
        @JvmStatic
        fun findTextView(group: ViewGroup): TextView? {
            val count = group.childCount
            for (i in 0 until count) {
                val child = group.getChildAt(i)
                if (child is TextView) {
                    return child
                } else if (child is ViewGroup) {
                    val textView = findTextView(child)
                    if (textView != null) {
                        return textView
                    }
                }
            }
            return null
        }
    }
}
