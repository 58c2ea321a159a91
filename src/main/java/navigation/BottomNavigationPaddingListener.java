/*
 * Window-insets callback for a bottom navigation view. It adds the system window insets to the
 * view's initial bottom, start and end padding and applies the result as relative padding; the
 * view passed to the constructor is not kept.
 */
package navigation;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public class BottomNavigationPaddingListener implements ViewUtils.OnApplyWindowInsetsListener {
    public BottomNavigationPaddingListener(BottomNavigationView view) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        // Add the bottom inset to the bottom padding and the side insets to start/end
        initialPadding.bottom += insets.getSystemWindowInsetBottom();
        final boolean isRtl = ViewCompat.getLayoutDirection(v) == View.LAYOUT_DIRECTION_RTL;
        final int start = insets.getSystemWindowInsetLeft();
        final int end = insets.getSystemWindowInsetRight();
        // Start and end swap in RTL: with a left inset of 10 and a right inset of 20, RTL adds 20
        // to start and 10 to end.
        initialPadding.start += isRtl ? end : start;
        initialPadding.end += isRtl ? start : end;
        ViewCompat.setPaddingRelative(v, initialPadding.start, initialPadding.top,
                initialPadding.end, initialPadding.bottom);
        // Returns the insets as received, without consuming them.
        return insets;
    }
}
