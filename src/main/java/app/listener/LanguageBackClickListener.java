/*
 * Back button for the language screen. If the adapter's selection differs from the position
 * recorded on entry, MainActivity is relaunched in a new task that clears the existing one. The
 * language screen finishes in every case.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.music.click.LanguageAdapter;

import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.act.SettingLanguageActivity;

/**
 * 点击回退按钮监听器
 */
public class LanguageBackClickListener implements View.OnClickListener {

    public final SettingLanguageActivity activity;

    public LanguageBackClickListener(SettingLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 语言已变更时清空任务栈并重新打开首页
        LanguageAdapter adapter = activity.adapter;
        // A null adapter is treated as no change.
        if (adapter != null && adapter.selectedPosition != activity.initialPosition) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        activity.finish();
    }
}
