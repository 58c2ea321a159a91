/*
 * Settings screen whose four rows each react to a tap: language and about open their own
 * activities, rate us shows the rate dialog, and privacy opens WebActivity on a page bundled with
 * the app. The toolbar's navigation goes to MultiActionClickListener in mode 2.
 */
package com.obsavel.mp3editor.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.choose.MultiActionClickListener;
import app.core.PromoDialogs;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** Settings (MainActivity's flSetting): language, rate us, privacy policy, about us. */
public class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new MultiActionClickListener(this, 2));
        findViewById(R.id.tvLanguage).setOnClickListener(v -> startActivity(new Intent(this, SettingLanguageActivity.class)));
        findViewById(R.id.tvRateUs).setOnClickListener(v -> PromoDialogs.showRateUsDialog(this, true));
        findViewById(R.id.tvPrivacy).setOnClickListener(v -> startActivity(new Intent(this, WebActivity.class)
                .putExtra(WebActivity.EXTRA_TITLE, getString(R.string.privacy_policy))
                .putExtra(WebActivity.EXTRA_URL, "file:///android_res/raw/privacy_policy.html")));
        findViewById(R.id.tvAboutUs).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
    }
}
