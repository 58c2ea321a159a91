package navigation;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import viewcompat.ViewSupport;
import viewcompat.WindowInsetsWrapper;

import viewutil.InsetsUtils;

public class BottomNavigationPaddingListener implements InsetsUtils.OnApplyInsetsListener {
    /**
     * The view argument is not kept.
     */
    public BottomNavigationPaddingListener(BottomNavigationView view) {
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View v, WindowInsetsWrapper insets, InsetsUtils.Padding initialPadding) {
        // Add the bottom inset to the bottom padding and the side insets to start/end
        initialPadding.bottom += insets.getBottomInset();
        final boolean isRtl = ViewSupport.DirectionImpl.getLayoutDirection(v) == View.LAYOUT_DIRECTION_RTL;
        final int start = insets.getLeftInset();
        final int end = insets.getRightInset();
        // Physical left/right insets are mapped to start/end, so in RTL the left inset pads the
        // end side.
        initialPadding.start += isRtl ? end : start;
        initialPadding.end += isRtl ? start : end;
        ViewSupport.DirectionImpl.setPaddingRelative(v, initialPadding.start, initialPadding.top,
                initialPadding.end, initialPadding.bottom);
        // The insets are returned unchanged.
        return insets;
    }
}
