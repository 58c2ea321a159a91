/*
 * Bottom navigation item that differs from the Material base item only in the layout and default
 * margin resources it supplies, which the base class reads to build and space the item.
 */
package navigation;

import android.content.Context;

import com.obsavel.libenjoynet.R;

import com.google.android.material.navigation.NavigationBarItemView;

public class BottomNavigationItemView extends NavigationBarItemView {
    public BottomNavigationItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
