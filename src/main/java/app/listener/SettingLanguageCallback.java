/*
 * Binds language-adapter selection callbacks to the language settings activity it holds.
 */
package app.listener;

import app.music.click.LanguageAdapter;

import com.obsavel.mp3editor.act.SettingLanguageActivity;

/**
 * 语言界面回调
 */
public class SettingLanguageCallback implements LanguageAdapter.LanguageSelectListener {

    public final SettingLanguageActivity activity;

    public SettingLanguageCallback(SettingLanguageActivity activity) {
        this.activity = activity;
    }
}
