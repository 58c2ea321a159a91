/*
 * Walks the settings screen reached from the home screen's settings view: About, Privacy and
 * Language. lastStarted drains Robolectric's queue of recorded starts and returns the newest one.
 * open clicks a view, checks that the newest start is the expected screen, and builds that screen
 * from the intent. Leaving the language list unchanged must start nothing. Choosing position 5
 * stores it, and back restarts MainActivity with CLEAR_TASK; the rebuilt screen then has a French
 * locale and French bottom-nav titles.
 */
package com.obsavel.mp3editor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LanguagePrefs;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Settings from the toolbar: about, the privacy page, and a language the restarted home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Returns the last intent in the queue, or null if nothing was started. Draining means the
     * next call sees only starts made after this one.
     */
    private static Intent lastStarted(android.app.Activity activity) {
        Intent last = null;
        for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    /**
     * Because lastStarted takes the newest start, any start left over from earlier is skipped, as
     * long as the click itself starts the screen.
     */
    private static <T extends android.app.Activity> T open(android.app.Activity from, int clicked, Class<T> screen) {
        from.findViewById(clicked).performClick();
        Intent intent = lastStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aboutPrivacyPageAndLanguageFollowedAfterTheRestart() {
        LanguagePrefs.instance = null; // held from an earlier test's app
        MainActivity main = AppStartTest.launch(true);
        // Discards the starts made during launch.
        lastStarted(main);
        SettingsActivity settings = open(main, R.id.flSetting, SettingsActivity.class);

        AboutUsActivity about = open(settings, R.id.tvAboutUs, AboutUsActivity.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        WebActivity web = open(settings, R.id.tvPrivacy, WebActivity.class);
        assertEquals(settings.getString(R.string.privacy_policy), web.inflate.toolbar.getTitle().toString());
        // Robolectric records the URL rather than rendering it; the android_res scheme names the
        // raw resource privacy_policy.
        assertEquals("file:///android_res/raw/privacy_policy.html", Shadows.shadowOf((WebView) web.inflate.webView).getLastLoadedUrl());

        // Leaving the language list unchanged restarts nothing.
        SettingLanguageActivity language = open(settings, R.id.tvLanguage, SettingLanguageActivity.class);
        language.onBackPressed();
        // Back with the selection unchanged must start no screen and finish the language screen.
        assertNull(lastStarted(language));
        assertTrue(language.isFinishing());

        // A fresh language screen, since the first one is finishing.
        language = open(settings, R.id.tvLanguage, SettingLanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.recyclerView);
        // Measured and laid out by hand at 1080 by 4000 px, so the list binds rows down to
        // position 5. Without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(5).itemView.performClick(); // Français
        // The default -1 makes an unwritten preference fail the check rather than match.
        assertEquals(5, language.getSharedPreferences("language_setting", 0).getInt("language_select", -1));
        language.onBackPressed();
        // After a change, back must start MainActivity in a cleared task, so the whole app comes
        // back in the new language.
        Intent restart = lastStarted(language);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Built from the restart intent, with pending work run, so the locale and menu titles are
        // read from the restarted screen.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Accueil", restarted.getLayoutBinding().bottomNav.getMenu().findItem(R.id.homeItem).getTitle().toString());
    }
}
