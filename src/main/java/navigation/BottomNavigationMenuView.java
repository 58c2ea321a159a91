/*
 * Measures and lays out bottom navigation items in one row. onMeasure fills itemWidths with one
 * entry per child. The selected item gets a wider slot when the superclass reports shifting mode
 * and translation is enabled; otherwise the width is split evenly. Each visible child is then
 * measured to exactly its entry, and the view's own width becomes their sum. onLayout places the
 * children in order, mirrored in RTL, using those measured widths.
 */
package navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.obsavel.libenjoynet.R;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import androidx.core.view.ViewCompat;

public class BottomNavigationMenuView extends NavigationBarMenuView {
    /**
     * Pixel bounds from dimension resources. The plain min/max bound the non-selected items in
     * shifting mode. The active min/max bound the selected item there, and activeItemMaxWidth also
     * caps every item in the even split.
     */
    public final int itemMinWidth;
    public final int itemMaxWidth;
    public final int activeItemMinWidth;
    public final int activeItemMaxWidth;
    /**
     * Target widths indexed by child position, rewritten on each measure pass and zero for GONE
     * children; sized for five children.
     */
    public int[] itemWidths;

    /**
     * False by default, so the shifting layout is used only after
     * setItemHorizontalTranslationEnabled(true).
     */
    public boolean translationEnabled;

    public BottomNavigationMenuView(Context context) {
        super(context);

        // Centered params, so inside a FrameLayout the row, whose width is the sum of its items,
        // sits in the middle.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        Resources resources = getResources();

        itemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        itemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        activeItemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        activeItemMinWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
        itemWidths = new int[5];
    }

    @Override
    public NavigationBarItemView createNavigationBarItemView(Context context) {
        return new BottomNavigationItemView(context);
    }

    /**
     * Sets whether item view will have its own background and will translate horizontally depending
     * on which item is activated.
     *
     * @param setting {@code true} to enable ripple and translation and {@code false} to disable.
     */
    public void setItemHorizontalTranslationEnabled(boolean setting) {
        translationEnabled = setting;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Lay the visible items out side by side, mirrored in RTL
        final int count = getChildCount();
        final int width = right - left;
        final int height = bottom - top;
        // Total width of the visible children placed so far; GONE children add nothing, so the
        // children after them close the gap.
        int used = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With width 400 and 100-pixel children, the first child spans 300 to 400 in RTL and 0
            // to 100 otherwise.
            if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                child.layout(
                        width - used - child.getMeasuredWidth(),
                        0,
                        width - used,
                        height);
            } else {
                child.layout(
                        used,
                        0,
                        child.getMeasuredWidth() + used,
                        height);
            }
            used += child.getMeasuredWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final MenuBuilder menu = getMenu();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int visibleChildCount = menu.getVisibleItems().size();
        final int childCount = getChildCount();
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightSpec = MeasureSpec.makeMeasureSpec(
                height, MeasureSpec.EXACTLY);
        if (isShifting(getLabelVisibilityMode(), visibleChildCount)
                && translationEnabled) {
            // Assumes the selected position maps to an existing child. That child is measured
            // first so its content can widen the active slot.
            final View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = activeItemMinWidth;
            // measure the visible active child to get its minimum used width
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(
                        MeasureSpec.makeMeasureSpec(activeItemMaxWidth, MeasureSpec.AT_MOST),
                        heightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            final int inactiveCount =
                    activeChild.getVisibility() != View.GONE
                            ? visibleChildCount - 1
                            : visibleChildCount;
            // The active child's width is clamped to activeItemMaxWidth, then shrunk if needed to
            // leave each inactive item at least itemMinWidth. With width 1080, three inactive
            // items, itemMinWidth 56, activeItemMaxWidth 168 and an active child measuring 120,
            // the result is min(912, 120) = 120.
            final int activeWidth =
                    Math.min(
                            width - itemMinWidth * inactiveCount,
                            Math.min(activeItemWidth, activeItemMaxWidth));
            final int inactiveWidth = width - activeWidth;
            // Inactive items share the remaining width evenly, capped at itemMaxWidth, and the
            // zero check covers a row where only the active item is visible. Continuing the
            // example with itemMaxWidth 96: 960 / 3 = 320 is capped to 96, leaving extra = 672.
            final int inactiveItemWidth =
                    Math.min(
                            inactiveWidth / (inactiveCount == 0 ? 1 : inactiveCount),
                            itemMaxWidth);
            int extra = inactiveWidth - inactiveCount * inactiveItemWidth;
            // Calculate the width of each view
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    // Extra goes out one pixel per visible item in child order, so in the example
                    // the row totals 121 + 3 × 97 = 412.
                    itemWidths[i] = i == getSelectedItemPosition() ? activeWidth : inactiveItemWidth;
                    // Hand out the pixels left over from rounding down, one per visible item
                    if (extra > 0) {
                        itemWidths[i]++;
                        extra--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        } else {
            int maxItemWidth =
                    visibleChildCount == 0 ? 1 : visibleChildCount; // Prevent dividing by zero
            // With width 1000, three visible items and activeItemMaxWidth of at least 333, each
            // item gets 333 and extra = 1, so the first visible item gets 334.
            maxItemWidth = Math.min(width / maxItemWidth, activeItemMaxWidth);
            int extra = width - maxItemWidth * visibleChildCount;
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    itemWidths[i] = maxItemWidth;
                    if (extra > 0) {
                        itemWidths[i]++;
                        extra--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            child.measure(
                    MeasureSpec.makeMeasureSpec(itemWidths[i], MeasureSpec.EXACTLY), heightSpec);

            child.getLayoutParams().width = child.getMeasuredWidth();
            totalWidth += child.getMeasuredWidth();
        }
        // Width is always the summed child widths, whatever widthMeasureSpec asked for; height
        // follows heightMeasureSpec.
        setMeasuredDimension(
                View.resolveSizeAndState(
                        totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                View.resolveSizeAndState(height, heightMeasureSpec, 0));
    }
}
