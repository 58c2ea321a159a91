/*
 * Opens the settings screen from the main activity and then logs a settings-click analytics event
 * for the home page.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.act.SettingsActivity;

/**
 * 点击设置按钮监听器
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);

        Analytics.Companion.getInstance().logEvent("HOMEPAGE_CLICK_SETTING", "首页点击设置");
    }
}
