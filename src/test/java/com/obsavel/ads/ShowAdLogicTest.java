/*
 * Asks the home-tab interstitial check ten times on a fresh app and writes x for show and a dot
 * for skip. The expected answers show at clicks 0, 3 and 6 and never after, because the third show
 * reaches the daily limit of three.
 */
package com.obsavel.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowAdLogicTest {
    /** The home-tab interstitial: the day's first click shows, then every third, three a day. */
    @Test
    public void mainTabAdFollowsTheDailyRhythmAndLimit() {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder shown = new StringBuilder();
        for (int click = 0; click < 10; click++) {
            shown.append(ShowAdLogic.INSTANCE.shouldMainTabInterstitialAd(context, true) ? 'x' : '.');
        }
        assertEquals("x..x..x...", shown.toString());
    }
}
