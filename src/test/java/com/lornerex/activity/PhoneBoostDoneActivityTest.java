/*
 * Drives the boost-result screen through Robolectric. Each test opens the activity with an intent,
 * starts the Facebook interstitial load by hand, and then lets the main looper run so that queued
 * ad posts and view animations finish before the final checks. The RunningApps shadow replaces the
 * device's process list, so a test can plant running apps and read back which ones were killed.
 * MainActivity, FbAdsUtil and RunningApps keep static state that every test shares, so setUp must
 * reset it before each test.
 */
package com.lornerex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lornerex.RunningApps;
import com.lornerex.database.SharedPreferenceUtils;
import com.lornerex.util.FbAdsUtil;
import com.photo.nguyendh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class PhoneBoostDoneActivityTest {

    @Before
    public void setUp() {
        // These statics survive from one test to the next in the same JVM. Resetting them stops a
        // premium flag, a loaded interstitial or planted processes from leaking into the next
        // test.
        MainActivity.mIsPremium = false;
        FbAdsUtil.interstitialAd = null;
        RunningApps.clear();
    }

    /**
     * create() runs onCreate and no later lifecycle step. loadAdIfNeed is then called directly,
     * and any ad it asks the stubbed SDK for arrives through a main-looper post, so it is not
     * ready before runAnimations.
     */
    private static PhoneBoostDoneActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), PhoneBoostDoneActivity.class);
        PhoneBoostDoneActivity activity = Robolectric.buildActivity(PhoneBoostDoneActivity.class, intent).create().get();
        FbAdsUtil.loadAdIfNeed(activity);
        return activity;
    }

    /** Lets the ad load and Robolectric run the view animations to their end. */
    private static void runAnimations() {
        // Ten seconds of looper time runs every message that falls due within that span, delayed
        // ones included, so the later visibility checks see the end state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static String result(PhoneBoostDoneActivity activity) {
        return ((TextView) activity.findViewById(R.id.clean_up_done_tv_result)).getText().toString();
    }

    @Test
    public void freedAmountThenResultsThenInterstitial() {
        MainActivity.isFbAds = false;
        // The size extra is a string and is shown as given, in megabytes: "35" becomes "Freed 35
        // MB RAM".
        PhoneBoostDoneActivity activity = open(new Intent().putExtra("size", "35"));
        View rocket = activity.findViewById(R.id.clean_up_rocket);
        assertEquals("Freed 35 MB RAM", result(activity));
        // The rocket's frame animation is already running straight after create, before the looper
        // has run at all.
        assertTrue(((AnimationDrawable) rocket.getBackground()).isRunning());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clean_up_tv_done).getVisibility());

        runAnimations();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_up_tv_done).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A second show request gives false, because the stubbed InterstitialAd clears its loaded
        // flag when shown, so one load serves exactly one display.
        assertFalse(FbAdsUtil.showIntersititialAd());
    }

    @Test
    public void alreadyBoostedShowsNoInterstitial() {
        // Ads are switched on here, so the missing dialog is caused by the no_boost path rather
        // than by the ad switch.
        MainActivity.isFbAds = true;
        PhoneBoostDoneActivity activity = open(new Intent().putExtra("no_boost", true));
        assertEquals("Already Boosted!", result(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_up_done_tv_result).getVisibility());
        runAnimations();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void vipGetsNoInterstitial() {
        MainActivity.isFbAds = true;
        // The VIP flag is stored under MainActivity.VIP_KEY, and with it set no dialog appears
        // even though Facebook ads are enabled.
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setBoolean(MainActivity.VIP_KEY, true);
        open(new Intent().putExtra("size", "35"));
        runAnimations();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutSizeItBoostsItself() {
        // commit() writes synchronously, so the whitelist is in place before the activity reads it
        // during create.
        RuntimeEnvironment.getApplication().getSharedPreferences("lornerex_prefs", 0).edit()
                .putString("whitelist", "com.example.kept").commit();
        RunningApps.run("com.example.busy", "Busy", 0, 21, "busy", 20480);
        RunningApps.run("com.example.kept", "Kept", 0, 22, "kept", 10240);
        PhoneBoostDoneActivity activity = open(new Intent());
        // Only the busy app counts: the kept app's 10240 is left out by the whitelist, and 20480
        // is shown as 20 MB, that is 20480 / 1024.
        assertEquals("Freed 20 MB RAM", result(activity));
        // Only the app that is not whitelisted is killed.
        assertEquals(Collections.singletonList("com.example.busy"), RunningApps.killed);
    }

    @Test
    public void fastChargeShortcutTurnsFastChargeOn() {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.setBoolean(SettingChargeActivity.FAST_CHARGE, false);
        prefs.setBoolean(ConfirmChargeActivity.DONT_REMIND_KEY, true);
        // With fast charge stored as off, the shortcut is offered. The click must store
        // FAST_CHARGE as true, and once the looper runs the shortcut is hidden.
        PhoneBoostDoneActivity activity = open(new Intent().putExtra("size", "1"));
        View shortcut = activity.findViewById(R.id.charge_boost_setting_container);
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        shortcut.performClick();
        assertTrue(prefs.getBoolean(SettingChargeActivity.FAST_CHARGE, false));
        runAnimations();
        assertEquals(View.GONE, shortcut.getVisibility());
    }

    @Test
    public void doneAndIconCloseButBackDoesNot() {
        PhoneBoostDoneActivity activity = open(new Intent().putExtra("size", "1"));
        // Back must leave the activity running; only the done text or the icon closes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.clean_up_tv_done).performClick();
        assertTrue(activity.isFinishing());
        // A second activity is opened because the first is already finishing, so the icon's click
        // is checked on its own.
        PhoneBoostDoneActivity other = open(new Intent().putExtra("size", "1"));
        other.findViewById(R.id.clean_up_done_icon_container).performClick();
        assertTrue(other.isFinishing());
    }
}
