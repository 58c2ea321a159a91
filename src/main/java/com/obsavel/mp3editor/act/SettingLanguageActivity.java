/*
 * Lets the user pick the app language. The index saved under language_select, 0 when nothing is
 * saved, seeds both initialPosition and the adapter's highlighted row. Picks in the list go to
 * SettingLanguageCallback, and both the toolbar's back arrow and system back go through
 * LanguageBackClickListener.
 */
package com.obsavel.mp3editor.act;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LanguagePrefs;
import app.listener.LanguageBackClickListener;
import app.listener.SettingLanguageCallback;
import app.music.click.LanguageAdapter;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** The language list; rows are in LocaleUtils' order, and leaving after a change restarts the home screen. */
public class SettingLanguageActivity extends AppCompatActivity {
    public LanguageAdapter adapter;
    /** The selection on entry, against which the back listener tells a change. */
    public int initialPosition;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        context = this;
        // The stored index must line up with positions in language_names, because the same int
        // selects the row to highlight.
        initialPosition = LanguagePrefs.getInstance(this).preferences.getInt("language_select", 0);
        adapter = new LanguageAdapter(this, getResources().getStringArray(R.array.language_names));
        adapter.selectedPosition = initialPosition;
        adapter.listener = new SettingLanguageCallback(this);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new LanguageBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back reuses the toolbar's listener, called directly with a null view and without super,
        // so both ways out run the same check.
        new LanguageBackClickListener(this).onClick(null);
    }
}
