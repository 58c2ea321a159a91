/*
 * A static help screen: a fixed layout titled overlap_faq, with an up arrow that closes it.
 */
package com.obsavel.mp3editor.act;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** Help page of the overlap editor (opened from InsertOverlapDialog): what the overlap time does. */
public final class InsertAudioFaq extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_audio_faq);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme provides no action bar, so the title and up
        // arrow are set only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.overlap_faq);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes this screen, which returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
