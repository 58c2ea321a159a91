/*
 * Drives the app's launch path under Robolectric. launch checks the application class and can
 * grant storage permissions. It builds the splash screen, advances the main looper so the splash
 * starts its next screen, then builds MainActivity from that recorded intent. The other test
 * classes here begin with launch. The first test checks the home tiles and the bottom-nav switch
 * to pager page 1. The second refuses storage and checks that the refusal dialog is the one
 * StoragePermissionManager holds.
 */
package com.obsavel.mp3editor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.StoragePermissionManager;

import com.obsavel.mp3editor.MyApplication;

import java.time.Duration;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The launcher as the platform starts it: MyApplication, SplashActivity, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Returns a set-up, visible MainActivity. With grantStorage false nothing is granted, so the
     * main screen must request the permissions itself, which storageRefusedShowsTheRefusalDialog
     * relies on.
     */
    public static MainActivity launch(boolean grantStorage) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        if (grantStorage) {
            // Grants all three, so the launch passes whichever of them the emulated platform level
            // checks.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper tasks due within two simulated seconds. The splash's start of the next
        // screen must be among them, or next below is null.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric only records started activities, so the test builds the next screen itself
        // from the recorded intent.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so its extras reach MainActivity. visible() attaches
        // the window, which the isShown check below needs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Flushes work posted during creation, such as the tile list and any permission request,
        // before callers inspect the screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launcherReachesHomeWithToolsAndStudioTab() {
        MainActivity main = launch(true);
        RecyclerView tiles = main.findViewById(R.id.funcRecyclerView);
        // Requires at least four tiles laid out on a shown list, not just an adapter with items.
        assertTrue(tiles.isShown() && tiles.getChildCount() >= 4);
        // Selecting the item only posts the page change; the idle below runs it before the pager
        // index is read.
        main.getLayoutBinding().bottomNav.setSelectedItemId(R.id.musicItem);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getLayoutBinding().viewPager2.getCurrentItem());
    }

    @Test
    public void storageRefusedShowsTheRefusalDialog() {
        MainActivity main = launch(false);
        // Reuses the request code and permission list the screen itself asked with, so the answer
        // reaches the same branch a real refusal would.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Identity check: the dialog on screen must be the very instance kept in the static field.
        assertSame(StoragePermissionManager.permissionDialog, dialog);
    }
}
