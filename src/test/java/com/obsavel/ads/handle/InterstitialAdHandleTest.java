/*
 * Exercises two interstitial ad handles under Robolectric: one test loads, shows and dismisses the
 * free-ring interstitial, and the other makes a load fail so the export handle moves on to its
 * next channel. setUp builds a live activity, initialises crash reporting and registers this
 * instance on the default EventBus. Each GoRingListEvent delivered there bumps a counter that the
 * first test checks. tearDown unregisters the instance, so a later test's events never reach an
 * old instance.
 */
package com.obsavel.ads.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.obsavel.ads.editor.AdmobInterstitialForFreeRing;
import com.obsavel.ads.event.GoRingListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.crash.CrashReporter;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHandleTest {
    /**
     * Number of GoRingListEvent deliveries seen by onEvent; JUnit makes a new instance per test,
     * so each test starts from zero.
     */
    private int closedAds;
    private Activity activity;

    @Subscribe
    public void onEvent(GoRingListEvent event) {
        closedAds++;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CrashReporter.init(activity.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() {
        FreeRingInterstitialAdHandle handle = FreeRingInterstitialAdHandle.Companion.getINSTANCE();
        handle.initLoadAd(activity);
        // Idling the main looper runs the queued load callbacks, which isAdLoaded depends on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handle.isAdLoaded());

        assertTrue(AdmobInterstitialForFreeRing.Companion.getINSTANCE().showInterstitialAd(activity));
        // The dismiss callback posts GoRingListEvent and loads the next ad.
        assertEquals(1, closedAds);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handle.isAdLoaded());

        // the next show, from another screen after the first one closed, puts its loading dialog there
        activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AdmobInterstitialForFreeRing.Companion.getINSTANCE().showInterstitialAd(next));
        // The dialog's context is a ContextWrapper, so it is unwrapped to compare the underlying
        // activity with the new screen.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void failedLoadTriesTheNextChannel() {
        ExportSuccessInterstitialAdHandle handle = ExportSuccessInterstitialAdHandle.Companion.getINSTANCE();
        // Setting the index back makes the expected value below independent of what earlier code
        // loaded.
        handle.resetAdListIndex(); // MyApplication's start may already have loaded one
        // With the next load made to fail, the handle is expected to advance its channel index
        // from 0 to 1 and load the export interstitial through that channel.
        MobileAds.failNextLoad = true;
        handle.initLoadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handle.getAdListIndex());
        assertTrue(com.obsavel.ads.export.AdmobInterstitialForExport.Companion.getINSTANCE().isLoaded());
    }
}
