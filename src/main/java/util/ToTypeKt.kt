package util

import android.util.TypedValue
import android.view.View

/** A size in the given TypedValue unit (dip, sp, ...) as pixels of this view's display. */
fun View.toPx(unit: Int, value: Float): Float =
    TypedValue.applyDimension(unit, value, resources.displayMetrics)
