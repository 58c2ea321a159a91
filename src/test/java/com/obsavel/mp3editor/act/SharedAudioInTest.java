/*
 * Checks the manifest routing of audio shared from another app. Two files are registered through
 * AudioStore, and an ACTION_SEND_MULTIPLE intent of type audio/mpeg, limited to this package, is
 * resolved through the package manager. There must be exactly one handler, the merge screen. That
 * screen is then built with the resolved component, and the test waits until it lists both files,
 * a.mp3 first, with the export source "mergeAudios".
 */
package com.obsavel.mp3editor.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.choose.AudioStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Audio shared from another app: the manifest routes several files to the merger, which lists them. */
@RunWith(RobolectricTestRunner.class)
public class SharedAudioInTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void twoSharedFilesOpenTheMergerWithBoth() throws Exception {
        AudioStore store = AudioStore.install();
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(store.add(tmp.getRoot(), "Music/a.mp3", 2, 2),
                store.add(tmp.getRoot(), "Music/b.mp3", 3, 1)));
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("audio/mpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Limits resolution to this app's package, so handlers from other packages cannot change
        // the count below.
        send.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, handlers.size());
        assertEquals(MergeAudioActivity.class.getName(), handlers.get(0).activityInfo.name);
        // Setting the resolved class name makes the intent explicit, so Robolectric builds exactly
        // the activity the manifest chose.
        MergeAudioActivity merge = Robolectric.buildActivity(MergeAudioActivity.class,
                send.setClassName(send.getPackage(), handlers.get(0).activityInfo.name)).setup().get();
        // The list is filled asynchronously from the shared URIs, so the checks wait until both
        // entries are there.
        AudioStore.await(() -> merge.musicList.size() == 2);
        assertEquals("a.mp3", merge.musicList.get(0).name);
        assertEquals("mergeAudios", merge.exportSource);
    }
}
