/*
 * Exercises the ad code on the boost screen and in the trigger-ads dialog against the stubbed ad
 * SDKs. setUp clears the static ad holders in FbAdsUtil and AdsUtil, which persist between tests,
 * and makes paused AsyncTasks run inline. Facebook ad results arrive as main-looper posts, so each
 * test idles the looper where delivery should have happened and checks what is visible before and
 * after.
 */
package com.lornerex.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lornerex.RunningApps;
import com.lornerex.activity.MainActivity;
import com.lornerex.activity.PhoneBoostActivity;
import com.lornerex.dialog.TriggerAdsDialog;
import com.photo.nguyendh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class AdsTest {

    @Before
    public void setUp() {
        FbAdsUtil.interstitialAd = null;
        AdsUtil.adsFull = null;
        RunningApps.clear();
        // Runnable::run as the executor makes the background part of any AsyncTask run at once on
        // the calling thread, instead of waiting on a separate executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static PhoneBoostActivity boostScreen(boolean premium) {
        // The premium flag is set only for setup and the first idle. It is then put back to false
        // so it cannot leak, and the asserts check what setup decided.
        MainActivity.mIsPremium = premium;
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        // idle() runs the posts queued during setup, including the Facebook stub's ad delivery,
        // before the caller looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.mIsPremium = false;
        return activity;
    }

    @Test
    public void boostScreenRequestsAdsForNonPremium() {
        PhoneBoostActivity activity = boostScreen(false);
        AdView banner = activity.findViewById(R.id.adsView);
        assertNotNull(banner.getAdListener());
        // A listener on the AdMob banner shows that a request was set up, while the banner's
        // container is still GONE after the idle.
        assertEquals(View.GONE, ((View) banner.getParent()).getVisibility());
        assertNotNull(AdsUtil.adsFull);
        // The full-screen ad object exists but cannot be shown. The Facebook banner container is
        // visible, and the Facebook interstitial delivered by the idle can be shown.
        assertFalse(AdsUtil.showAdsFull());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fb_banner_container).getVisibility());
        assertTrue(FbAdsUtil.showIntersititialAd());
    }

    @Test
    public void boostScreenHidesAdsForPremium() {
        // For premium, both banners are hidden, no AdMob full-screen ad is created, and no
        // Facebook interstitial is ready.
        PhoneBoostActivity activity = boostScreen(true);
        assertEquals(View.GONE, activity.findViewById(R.id.adsView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fb_banner_container).getVisibility());
        assertNull(AdsUtil.adsFull);
        assertFalse(FbAdsUtil.showIntersititialAd());
    }

    private static TriggerAdsDialog triggerDialog(boolean isRam) {
        TriggerAdsDialog dialog = new TriggerAdsDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // setIsRam is called before show(), so whatever the dialog sets up on showing already sees
        // the flag.
        dialog.setIsRam(isRam);
        dialog.show();
        return dialog;
    }

    private static void assertLoading(TriggerAdsDialog dialog, boolean loading) {
        // The loader and the content are exclusive: when the loader is VISIBLE the content is
        // GONE, and the reverse.
        assertEquals(loading ? View.VISIBLE : View.GONE, dialog.findViewById(R.id.dialog_trigger_ads_loading).getVisibility());
        assertEquals(loading ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.dialog_trigger_ads_content).getVisibility());
    }

    @Test
    public void triggerDialogShowsTheAdAfterTheLoaderAndRefreshes() {
        TriggerAdsDialog dialog = triggerDialog(false);
        // Straight after show the request is still pending, because the stub delivers only on a
        // later main-looper turn.
        assertLoading(dialog, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertLoading(dialog, false);
        // The title is the one NativeAd.getAdTitle returns, so the content was filled from the
        // loaded native ad.
        assertEquals("Stand-in ad", ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());

        dialog.findViewById(R.id.trigger_ads_refresh_container).performClick();
        assertLoading(dialog, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertLoading(dialog, false);
        // One child after a refresh means the old ad view was replaced, not appended to.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.native_trigger_ad_container)).getChildCount());

        dialog.findViewById(R.id.trigger_ads_close_container).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void triggerDialogOfflineKeepsTheLoaderWithoutRequestingAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the stub's Delivery reports onError instead of a loaded ad.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TriggerAdsDialog dialog = triggerDialog(false);
        // Each request restarts the loader's animation.
        Animation loader = dialog.findViewById(R.id.trigger_ads_loading_light).getAnimation();
        // Running five single tasks gives any retry the error path might post a chance to run. The
        // unchanged animation object shows that no new request was made.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertSame(loader, dialog.findViewById(R.id.trigger_ads_loading_light).getAnimation());
        assertLoading(dialog, true);
    }

    @Test
    public void triggerDialogForRamClosesOnAdClick() {
        TriggerAdsDialog dialog = triggerDialog(true);
        // In the RAM case the dialog's window uses TYPE_SYSTEM_ALERT, an overlay window type.
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, dialog.getWindow().getAttributes().type);
        // After the idle, a click on the ad container's first child must close the dialog. In the
        // stub, a click on a registered view reports onAdClicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) dialog.findViewById(R.id.native_trigger_ad_container)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }
}
