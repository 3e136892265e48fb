/*
 * Shows the result screen after a boost: "Already Boosted!" at once when no_boost is set,
 * otherwise a freed-RAM message after a rocket animation. The end of the rocket animation calls
 * setViewVisible, which plays ivDoneAnim on four views. The end of ivDoneAnim shows a full-screen
 * ad unless the user is premium or VIP or no boost ran. A settings row, shown only when fast
 * charge is off and its reminder was dismissed, turns fast charge back on when tapped.
 */
package com.lornerex.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.database.SharedPreferenceUtils;
import com.lornerex.util.AdsUtil;
import com.lornerex.util.AppUtils;
import com.lornerex.util.FbAdsUtil;
import com.photo.nguyendh.R;

public class PhoneBoostDoneActivity extends Activity implements View.OnClickListener {
	private TextView btDone;
	private FrameLayout cleanDoneIconContainer;
	private ImageView rocketImage;
	private TextView tvNotice;
	private TextView tvResult;
	private ImageView ivDone;
	private AnimationDrawable rocketAnimation;
	private Animation ivDoneAnim;
	private Animation ivGoneAnim;
	private LinearLayout btSetting;
	private boolean isFloatingButton;
	private SharedPreferenceUtils sharedPreferenceUtils;
	/**
	 * Read once in onCreate; together with mIsPremium it gates both the native ad and the
	 * interstitial.
	 */
	private boolean isVip;
	/**
	 * Set by PhoneBoostActivity when a boost ran within the last 30 s; it skips the rocket
	 * animation and the interstitial.
	 */
	private boolean no_boost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_boost_done);
		btSetting = findViewById(R.id.charge_boost_setting_container);
		btSetting.setOnClickListener(this);
		sharedPreferenceUtils = SharedPreferenceUtils.getInstance(this);
		boolean isFastCharge = sharedPreferenceUtils.getBoolean(SettingChargeActivity.FAST_CHARGE, true);
		boolean isDontRemind = sharedPreferenceUtils.getBoolean(ConfirmChargeActivity.DONT_REMIND_KEY, false);
		isVip = SharedPreferenceUtils.getInstance(this).getBoolean(MainActivity.VIP_KEY, false);
		no_boost = getIntent().getBooleanExtra("no_boost", false);
		if (!MainActivity.mIsPremium && !isVip) {
			AdsUtil.loadAdsNative(this);
		}
		// The row appears only when fast charge is off and the reminder was dismissed for good.
		if (!isFastCharge && isDontRemind) {
			btSetting.setVisibility(View.VISIBLE);
		}
		String size = getIntent().getStringExtra("size");

		Animation rocketAnim = AnimationUtils.loadAnimation(this, R.anim.delay_anim);

		rocketImage = findViewById(R.id.clean_up_rocket);
		rocketImage.setBackgroundResource(R.drawable.rocket_anim);
		cleanDoneIconContainer = findViewById(R.id.clean_up_done_icon_container);
		btDone = findViewById(R.id.clean_up_tv_done);
		btDone.setOnClickListener(this);
		cleanDoneIconContainer.setOnClickListener(this);
		tvNotice = findViewById(R.id.clean_up_done_tv_notice);
		tvResult = findViewById(R.id.clean_up_done_tv_result);
		ivDone = findViewById(R.id.clean_done_iv_done);
		ivDoneAnim = AnimationUtils.loadAnimation(this, R.anim.ic_done_anim);
		ivGoneAnim = AnimationUtils.loadAnimation(this, R.anim.ic_gone_anim);

		getIntent().getBooleanExtra("extra_clean", false);
		if (no_boost) {
			tvResult.setText("Already Boosted!");
			setViewVisible();
		} else {
			// With no size extra, AppUtils.phoneBoost supplies the figure shown.
			if (size == null) {
				size = "" + AppUtils.phoneBoost(this, false);
			}

			tvResult.setText("Freed " + size + " MB RAM");
			rocketImage.startAnimation(rocketAnim);
			// The cast relies on rocket_anim, set as the background above, being an animation-list
			// drawable.
			rocketAnimation = (AnimationDrawable) rocketImage.getBackground();
			rocketAnimation.start();
			rocketAnim.start();
		}

		rocketAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setViewVisible();
			}
		});

		ivGoneAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				btSetting.setVisibility(View.GONE);
			}
		});

		ivDoneAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// MainActivity.isFbAds sets the order: one network is tried first, and the other
				// is used only when the first shows nothing.
				if (!MainActivity.mIsPremium && !isVip && !no_boost) {
					if(MainActivity.isFbAds){
						if (!FbAdsUtil.showIntersititialAd()) {
							AdsUtil.showAdsFull();
						}
					}else{
						if (!AdsUtil.showAdsFull()) {
							FbAdsUtil.showIntersititialAd();
						}	
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_boost_setting_container:
			btSetting.startAnimation(ivGoneAnim);
			// The setting is stored at tap time, but the row is hidden only when ivGoneAnim ends.
			SharedPreferenceUtils.getInstance(this).setBoolean(SettingChargeActivity.FAST_CHARGE, true);
			break;
		case R.id.clean_up_tv_done:
		case R.id.clean_up_done_icon_container:
			if (!isFloatingButton) {
			}
			finish();
			break;
		}
	}

	/**
	 * Back does nothing here, so the done text or the icon is the only way out.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * One Animation object is started on all four views, and its single end listener drives the
	 * interstitial.
	 */
	public void setViewVisible() {
		ivDone.setVisibility(View.VISIBLE);
		ivDone.startAnimation(ivDoneAnim);
		tvResult.setVisibility(View.VISIBLE);
		tvResult.startAnimation(ivDoneAnim);
		tvNotice.setVisibility(View.VISIBLE);
		tvNotice.startAnimation(ivDoneAnim);
		btDone.setVisibility(View.VISIBLE);
		btDone.startAnimation(ivDoneAnim);
	}
}
