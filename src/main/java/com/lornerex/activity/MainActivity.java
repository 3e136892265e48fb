/*
 * Builds the start screen and routes all three buttons through one click handler. Phone Boost
 * starts PhoneBoostActivity, Upgrade shows the VIP dialog and Uninstall shows the uninstall
 * dialog. When the app may not draw over other apps, onCreate also puts up the permission prompt.
 * checkPermission, uninstallApp and onUpgradeAppButtonClicked are public, so code holding this
 * activity can open the overlay settings, start the system uninstall or buy premium. The premium
 * flag and the two fonts are static, so the whole process shares them once onCreate has run.
 */
package com.lornerex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.lornerex.database.SharedPreferenceUtils;
import com.lornerex.dialog.PermissionDialog;
import com.lornerex.dialog.UninstallDialog;
import com.lornerex.dialog.VipUpgradeDialog;
import com.lornerex.util.AppPreferencesUtils;
import com.photo.nguyendh.R;

import billing.AppStore;

/**
 * Start screen: Phone Boost, Upgrade and Uninstall. Asks for the overlay permission when missing.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	public static final String FB_ADS_KEY = "fb_ads";
	public static final String VIP_KEY = "vip";
	private static final String SKU_PREMIUM = "premium";
	private static final int DIALOG_THEME = android.R.style.Theme_Material_Light_Dialog;
	public static boolean mIsPremium = false;
	public static boolean isFbAds = true;
	public static Typeface type_Roboto_Medium;
	public static Typeface type_Roboto_Regular;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both fonts sit in static fields so any code in the process can reuse them without
		// loading the assets again. They stay null until the first onCreate.
		type_Roboto_Medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		type_Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		// The flag is read from the store again on every create, so it follows the store rather
		// than an earlier in-memory value.
		mIsPremium = AppStore.isPurchased(this, SKU_PREMIUM);
		findViewById(R.id.main_bt_phone_boost).setOnClickListener(this);
		findViewById(R.id.main_bt_upgrade).setOnClickListener(this);
		findViewById(R.id.main_bt_uninstall).setOnClickListener(this);
		// The permission is checked only here, so a grant made later is noticed only when the
		// activity is created again.
		if (!Settings.canDrawOverlays(this)) {
			new PermissionDialog(this, DIALOG_THEME);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_bt_phone_boost:
			startActivity(new Intent(this, PhoneBoostActivity.class));
			break;
		case R.id.main_bt_upgrade:
			new VipUpgradeDialog(this, DIALOG_THEME).show();
			break;
		case R.id.main_bt_uninstall:
			new UninstallDialog(this, DIALOG_THEME);
			break;
		}
	}

	public void checkPermission() {
		// Does nothing when the permission is already granted. Otherwise it opens the system
		// overlay setting for this app's own package.
		if (!Settings.canDrawOverlays(this)) {
			startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
		}
	}

	public void uninstallApp() {
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
	}

	/**
	 * Buys the premium upgrade from the store; on success the user is premium and VIP.
	 */
	public void onUpgradeAppButtonClicked(View v) {
		// A purchase is recorded in three places: the static flag, the VIP key in
		// SharedPreferenceUtils and AppPreferencesUtils, so readers of any of them see the
		// upgrade. A failed purchase changes none of them and only shows the upgrade-failed toast.
		if (AppStore.purchase(this, SKU_PREMIUM)) {
			mIsPremium = true;
			SharedPreferenceUtils.getInstance(this).setBoolean(VIP_KEY, true);
			AppPreferencesUtils.setVIP(this, true);
		} else {
			Toast.makeText(this, R.string.str_upgrade_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
