/*
 * Keeps the bottom navigation in step with the main ViewPager2: page 0 selects the home item, and
 * every other page selects the music item.
 */
package app.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.obsavel.mp3editor.act.MainActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/**
 * ViewPager滑动监听器
 */
public final class PagerChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MainActivity activity;

    public PagerChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.getLayoutBinding().bottomNavigation.setSelectedItemId(R.id.homeItem);

        } else {
            activity.getLayoutBinding().bottomNavigation.setSelectedItemId(R.id.musicItem);
        }
    }
}
