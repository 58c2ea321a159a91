/*
 * Checks the warm-start app-open ad: the manager loads an ad and shows it, and dismissing it posts
 * an OpenMainActivityEvent carrying the page index passed to showAdIfAvailable. The test catches
 * that event by registering itself on the default EventBus. Idling the main looper lets the load
 * callbacks run, both for the first ad and for the replacement requested once the shown one is
 * used up.
 */
package com.obsavel.ads.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obsavel.ads.event.OpenMainActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.crash.CrashReporter;

@RunWith(RobolectricTestRunner.class)
public class AppWarmOpenAdManagerTest {
    /**
     * Stays -1 until the event arrives, so the index assertion fails if none was posted.
     */
    private int openedIndex = -1;

    @Subscribe
    public void onEvent(OpenMainActivityEvent event) {
        openedIndex = event.index;
    }

    /** The app-open ad loads, shows, and once dismissed sends MainActivity on to its page. */
    @Test
    public void openAdShowsThenHandsOnTheDestination() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CrashReporter.init(activity.getApplication());
        EventBus.getDefault().register(this);
        AppWarmOpenAdManager manager = new AppWarmOpenAdManager(activity.getApplication());
        manager.initAd(activity.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());

        assertTrue(manager.showAdIfAvailable(false, activity, 2, true));
        // Read right after the show call, which relies on EventBus's default delivery on the
        // posting thread.
        assertEquals(2, openedIndex);
        // The shown ad is used up; the next one is requested at once.
        assertFalse(manager.isAdAvailable());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
        // Unregistering keeps this object from receiving events that later tests post on the
        // shared default bus.
        EventBus.getDefault().unregister(this);
    }
}
