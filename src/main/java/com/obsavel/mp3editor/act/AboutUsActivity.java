/*
 * Shows the about screen. It inflates the layout, hooks up the toolbar's navigation click and
 * fills the version label from the package manager's record of this installed package.
 */
package com.obsavel.mp3editor.act;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listener.MultiActionClickListener;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** About us: the app's name and version. */
public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new MultiActionClickListener(this, 0));
        // version starts empty, so if the package lookup throws, the label is still set, with an
        // empty string formatted into version_name.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.version_name, version));
    }
}
