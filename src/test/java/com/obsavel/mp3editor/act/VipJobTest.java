/*
 * Robolectric tests of the ways the app reaches its VIP purchase page and of the daily upsell
 * shown at launch. The first test puts the SKU ids into preferences through AdUtils and SkuDetails
 * into BillingManager's repository map, launches MainActivity through AppStartTest.launch, then
 * clicks the toolbar, the Studio banner and a reward dialog in turn. Each click's started intent
 * is read with lastStarted, and the opened page's prices and selection are checked. The second
 * test checks that the upsell start depends on the stored "current_vip_date". With no Play Store
 * connection, AdUtils.isVip stays false throughout.
 */
package com.obsavel.mp3editor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.bravevel.ui.AudioCenterFragment;
import app.core.PromoDialogs;
import app.util.AdUtils;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The VIP page from the toolbar, the Studio banner and a gate; the daily upsell. Billing stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper, so work that clicks or navigation posted to the
     * main thread has finished before the next assertion.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activities MainActivity started, the last one returned. */
    private static Intent lastStarted(MainActivity main) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so this
        // also clears earlier starts; it returns null when nothing was started.
        Intent last = null;
        for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    private static SkuDetails plan(String id, String price, String period) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"price\":\"" + price
                + "\",\"subscriptionPeriod\":\"" + period + "\",\"freeTrialPeriod\":\"P3D\"}");
    }

    @Test
    public void vipPageFromToolbarBannerAndGateShowsPlansAndAPurchaseStaysUnpaid() throws Exception {
        // The ids remote config hands over (FetchCompleteListener), the details Play would answer.
        AdUtils.putString(app, "Guide_VIP", "vip_year_3");
        AdUtils.putString(app, "first_payment_item", "vip_year_3");
        AdUtils.putString(app, "second_payment_item", "vip_month");
        AdUtils.putString(app, "third_payment_item", "vip_week");
        MainActivity main = AppStartTest.launch(true);
        billing.BillingManager store = billing.BillingManager.getInstance();
        // The map is created when null, so the puts below work whether or not startup has already
        // filled it.
        if (store.repository.skuDetailsMap == null) store.repository.skuDetailsMap = new HashMap<>();
        store.repository.skuDetailsMap.put("vip_year_3", plan("vip_year_3", "$29.99", "P1Y"));
        store.repository.skuDetailsMap.put("vip_month", plan("vip_month", "$4.99", "P1M"));
        store.repository.skuDetailsMap.put("vip_week", plan("vip_week", "$1.99", "P1W"));
        // Discards the intents started during launch, such as the daily upsell, so the next
        // lastStarted sees only the click's start.
        lastStarted(main);

        main.getLayoutBinding().flVip.performClick();
        Intent toolbar = lastStarted(main);
        assertEquals(GoogleVipBuyActivity.class.getName(), toolbar.getComponent().getClassName());
        assertEquals("", toolbar.getStringExtra("vip_type"));
        GoogleVipBuyActivity page = Robolectric.buildActivity(GoogleVipBuyActivity.class, toolbar).setup().get();
        // The guide slot is expected to show the Guide_VIP plan, with its period P1Y shown as
        // one_year; the normal and third slots show the month and week prices.
        assertEquals(app.getString(R.string.one_year), page.binding.tvGuidePeriod.getText().toString());
        assertEquals("$29.99", page.binding.tvGuidePrice.getText().toString());
        assertEquals("$4.99", page.binding.tvNormalPrice.getText().toString());
        assertEquals("$1.99", page.binding.tvThirdPrice.getText().toString());
        assertEquals(app.getString(R.string.start_free_trial, "3"), page.binding.tvFreeTrial.getText().toString());
        // Selection starts on the guide plan, and clicking the normal row moves it to vip_month.
        assertEquals("vip_year_3", page.selectedSkuId);
        page.binding.llGuideNormal.performClick();
        assertEquals("vip_month", page.selectedSkuId);

        // No Play Store answers: the purchase ends unpaid.
        page.binding.rlContinue.performClick();
        idle();
        assertFalse(AdUtils.isVip(page));
        // The member label stays hidden and the bottom purchase bar stays visible, as for a user
        // who is not VIP.
        assertTrue(page.binding.tvVipMember.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, page.binding.rlBottom.getVisibility());

        // The Studio banner.
        main.getLayoutBinding().bottomNav.setSelectedItemId(R.id.musicItem);
        // Lets the tab switch's fragment transaction commit, so AudioCenterFragment is in the
        // fragment manager when the loop below looks for it.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioCenterFragment) ((AudioCenterFragment) f).getBinding().rlVip.performClick();
        }
        Intent banner = lastStarted(main);
        assertEquals(GoogleVipBuyActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("", banner.getStringExtra("vip_type"));

        // A gate: the locked ringtone category's reward dialog, "become VIP".
        PromoDialogs.showRewardAdDialog(main, "key_choose_ring");
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_become_vip).performClick();
        Intent gate = lastStarted(main);
        assertEquals(GoogleVipBuyActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("key_choose_ring", gate.getStringExtra("vip_type"));
        assertFalse(AdUtils.isVip(main));
    }

    @Test
    public void dailyUpsellOpensOncePerCalendarDay() {
        // The first launch starts the upsell; a second launch on the same day starts nothing, so
        // lastStarted gives null.
        Intent first = lastStarted(AppStartTest.launch(true));
        assertEquals(GoogleFirstVipBuyActivity.class.getName(), first.getComponent().getClassName());
        assertNull(lastStarted(AppStartTest.launch(true)));

        // Moving the stored date back 86,400,000 ms (one day) makes the next launch count as a new
        // day.
        AdUtils.putLong(app, "current_vip_date", System.currentTimeMillis() - 86_400_000L);
        Intent nextDay = lastStarted(AppStartTest.launch(true));
        assertEquals(GoogleFirstVipBuyActivity.class.getName(), nextDay.getComponent().getClassName());
        // That launch rewrote current_vip_date to about now; the check allows a minute of slack.
        assertTrue(app.getSharedPreferences("user_info", 0).getLong("current_vip_date", 0) > System.currentTimeMillis() - 60_000L);
    }
}
