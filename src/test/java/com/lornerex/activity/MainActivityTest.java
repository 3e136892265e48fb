/*
 * Drives MainActivity's three buttons and the overlay permission prompt under Robolectric. The
 * tests check which dialogs show, which intents start and what an upgrade stores. Each test builds
 * its activity with overlays allowed, unless it turns them off and builds again. AppStore's paid
 * flag is reset after every test, so a purchase never leaks into the next one.
 */
package com.lornerex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.lornerex.database.SharedPreferenceUtils;
import com.lornerex.util.AppPreferencesUtils;
import com.photo.nguyendh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import billing.AppStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Allowing overlays before setup keeps onCreate from opening the permission prompt, so
        // getLatestDialog starts out null.
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppStore.setPaidForTest(false);
    }

    /**
     * Returns the most recent dialog, which is the one the click opened when the button opens a
     * dialog.
     */
    private Dialog click(int id) {
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void permissionPromptStaysOnBackAndCancelOnlyCloses() {
        // Confirms setUp opened no prompt; overlays are then turned off and a second activity is
        // built, which does open one.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowSettings.setCanDrawOverlays(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("OK", ((TextView) prompt.findViewById(R.id.btOK)).getText().toString());
        // Back must leave the prompt open; only its buttons close it, and Cancel starts no
        // activity.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btCancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionPromptOkOpensOverlaySettings() {
        ShadowSettings.setCanDrawOverlays(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btOK).performClick();
        assertFalse(prompt.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The data URI carries this app's own package name, so the settings page opens on this
        // app's overlay toggle.
        assertEquals("package:com.photo.nguyendh", intent.getDataString());
    }

    @Test
    public void phoneBoostOpensTheBoostScreen() {
        assertEquals("Phone Boost", ((TextView) activity.findViewById(R.id.main_bt_phone_boost)).getText().toString());
        click(R.id.main_bt_phone_boost);
        assertEquals(PhoneBoostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeUnpaidChangesNothing() {
        // btExit only closes the dialog. btRate starts the purchase, which fails while AppStore is
        // unpaid: both premium records stay false and the upgrade-failed toast shows.
        click(R.id.main_bt_upgrade).findViewById(R.id.btExit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = click(R.id.main_bt_upgrade);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btRate).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(MainActivity.mIsPremium);
        assertFalse(AppPreferencesUtils.isVIP(activity));
        assertEquals(activity.getString(R.string.str_upgrade_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradePaidMakesThePremiumVip() {
        // With the store set to paid, btRate's purchase succeeds and all three premium records
        // become true.
        AppStore.setPaidForTest(true);
        click(R.id.main_bt_upgrade).findViewById(R.id.btRate).performClick();
        assertTrue(MainActivity.mIsPremium);
        assertTrue(SharedPreferenceUtils.getInstance(activity).getBoolean(MainActivity.VIP_KEY, false));
        assertTrue(AppPreferencesUtils.isVIP(activity));
        // mIsPremium is static, so it is reset here rather than carried into later tests.
        MainActivity.mIsPremium = false;
    }

    @Test
    public void uninstallAsksTheSystemOnOkOnly() {
        // Cancel starts nothing. OK starts the system delete request for this app's own package.
        click(R.id.main_bt_uninstall).findViewById(R.id.btCancel).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = click(R.id.main_bt_uninstall);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btOK).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.photo.nguyendh", intent.getDataString());
    }
}
