/*
 * Caches the main screen's views by id: the toolbar, the settings and VIP frames, the pager and
 * the bottom navigation bar. inflate builds the layout without a parent, and the caller sets root
 * as content.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_main; bottomNavigation is the bottom bar under the name PagerChangeListener uses. */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final FrameLayout flSetting;
    public final FrameLayout flVip;
    public final ViewPager2 viewPager2;
    public final BottomNavigationView bottomNav;
    public final BottomNavigationView bottomNavigation;

    public ActivityMainBinding(LinearLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.flSetting = root.findViewById(R.id.flSetting);
        this.flVip = root.findViewById(R.id.flVip);
        this.viewPager2 = root.findViewById(R.id.viewPager2);
        this.bottomNav = root.findViewById(R.id.bottomNav);
        // Both fields hold the same view, so anything set through bottomNavigation reaches the bar
        // found as bottomNav.
        this.bottomNavigation = bottomNav;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout for this cast.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
