/*
 * Walks the merge flow: the home screen's second tile opens MergeAudioActivity, which starts the
 * picker for a result. The test then uses the picker's search box, folder list and multi-select,
 * and hands the result back. AudioStore installs three audio files under a temporary folder that
 * list as a, b, c. The rows load asynchronously, so every change is followed by AudioStore.await
 * on the visible titles. The chosen Uris must come back in the order they were tapped, c, b, a,
 * and the merger must then hold all three.
 */
package com.obsavel.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.choose.AudioStore;

import com.obsavel.mp3editor.act.AppStartTest;
import com.obsavel.mp3editor.act.MainActivity;
import com.obsavel.mp3editor.act.MergeAudioActivity;

import java.util.ArrayList;
import java.util.Arrays;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The picker as the merger opens it from the home tile: search, a folder, several files in order. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMediaDataActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Joins the titles of the rows currently attached to the RecyclerView, so only rows that have
     * been laid out count.
     */
    static String names(RecyclerView rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void searchesOpensAFolderAndReturnsTheFilesInTheOrderPicked() throws Exception {
        AudioStore store = AudioStore.install();
        Uri a = store.add(tmp.getRoot(), "Music/a.mp3", 2, 3);
        Uri b = store.add(tmp.getRoot(), "Download/b.mp3", 2, 2);
        Uri c = store.add(tmp.getRoot(), "Music/c.mp3", 2, 1);
        MainActivity main = AppStartTest.launch(true);
        ((RecyclerView) main.findViewById(R.id.funcRecyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        MergeAudioActivity merge = Robolectric.buildActivity(MergeAudioActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // The merger starts the picker for a result when it is created; that intent builds the
        // picker here and later routes the result back to the merger.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(merge).getNextStartedActivityForResult();
        ChooseMediaDataActivity picker = Robolectric.buildActivity(ChooseMediaDataActivity.class, pick.intent)
                .setup().visible().get();
        RecyclerView rows = picker.getBinding().mediaRecyclerView;
        AudioStore.await(() -> names(rows).equals("a.mp3 b.mp3 c.mp3"));
        picker.getBinding().nextButton.performClick(); // nothing chosen yet: a hint, and the picker stays
        assertEquals(picker.getString(R.string.at_least_one), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        picker.getBinding().searchButton.performClick();
        assertEquals(View.VISIBLE, picker.getBinding().searchLayout.getVisibility());
        picker.getBinding().searchEditText.setText("c.");
        AudioStore.await(() -> names(rows).equals("c.mp3"));
        // c is selected while the list is filtered; clearing the search keeps it selected, as the
        // final order shows.
        rows.getChildAt(0).performClick();
        picker.getBinding().searchEditText.setText("");
        AudioStore.await(() -> names(rows).equals("a.mp3 b.mp3 c.mp3"));

        picker.getBinding().titleLayout.performClick();
        RecyclerView folders = picker.getBinding().folderRecyclerView;
        assertEquals(View.VISIBLE, folders.getVisibility());
        // Three folder rows: the all-files entry, then Music and Download, so index 2 is Download
        // and index 1 is Music.
        AudioStore.await(() -> folders.getChildCount() == 3);
        folders.getChildAt(2).performClick();
        assertEquals("Download", picker.getBinding().folderNameText.getText().toString());
        // Choosing a folder closes the list and puts the folder's name in the title.
        assertEquals(View.GONE, folders.getVisibility());
        AudioStore.await(() -> names(rows).equals("b.mp3"));
        rows.getChildAt(0).performClick();
        picker.getBinding().titleLayout.performClick();
        folders.getChildAt(1).performClick();
        AudioStore.await(() -> names(rows).equals("a.mp3 c.mp3"));
        // Row 0 in Music is a.mp3, the newer file there, so the picks are now c, b, a.
        rows.getChildAt(0).performClick();

        picker.getBinding().nextButton.performClick();
        assertTrue(picker.isFinishing());
        ArrayList<Uri> chosen = Shadows.shadowOf(picker).getResultIntent().getParcelableArrayListExtra("uriList");
        // The result follows the order in which files were tapped, not the list order.
        assertEquals(Arrays.asList(c, b, a), chosen);
        // Gives the picker's result to the merger as a returned activity result, then waits until
        // all three files are loaded into musicList.
        Shadows.shadowOf(merge).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        AudioStore.await(() -> merge.musicList.size() == 3);
    }
}
