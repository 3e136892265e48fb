/*
 * Scans the memory held by running third-party apps, lists them with checkboxes, and kills the
 * checked ones in the background. onCreate either starts LoadRunningTask or, when isOptimized
 * reports a boost in the last 30 seconds, goes straight to PhoneBoostDoneActivity with no_boost
 * set. In the task, phoneBoostProcess fills the static dataPhoneBoost list in the background and
 * publishes a running byte total. onPostExecute sorts the list and switches the screen to either
 * the result list or the device-in-good state. The Clean button stamps boosTime, kills each
 * checked package once, and hands the shown total to PhoneBoostDoneActivity.
 */
package com.lornerex.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornerex.adapter.PhoneBoostAdapter;
import com.lornerex.database.SharedPreferenceUtils;
import com.lornerex.datamodel.PhoneBoostItem;
import com.lornerex.service.LorneRexService;
import com.lornerex.util.AdsUtil;
import com.lornerex.util.FbAdsUtil;
import com.lornerex.util.Utils;
import com.photo.nguyendh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PhoneBoostActivity extends Activity implements View.OnClickListener {
	private LinearLayout ll_device_in_scan;
	private LinearLayout ll_device_in_good;
	private TextView phone_boost_total_size;
	private TextView phone_boost_used_ram;
	private TextView phone_boost_des;
	private TextView phone_boost_type;
	private ImageView activity_phone_boost_bt_up;
	private TextView loading_phone_boost;
	private Button btStop;
	private Button btClean;
	private Button btDone;
	private PhoneBoostAdapter phoneBoostAdapter;
	/**
	 * Whitelist as one stored string; a package found in it by a substring test starts unchecked
	 * in the list.
	 */
	private String strWhitelist = "";
	private LoadRunningTask loadRunningTask;
	private boolean isFloatingButton;
	private SharedPreferenceUtils sharedPreferenceUtils;
	/**
	 * Time in ms of the last Clean press, with 0 meaning no boost yet. It is static so that
	 * isOptimized can read it from a later instance of this activity.
	 */
	public static long boosTime = 0;
	/**
	 * Loaded in onCreate and read by setTypeFace, so they must be set before setTypeFace runs.
	 */
	public static Typeface type_RobotoCondensed_Regular;
	public static Typeface type_Roboto_Medium;
	public static Typeface type_Roboto_Regular;

	private String TAG = PhoneBoostActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_boost);

		// Kept in a static so PhoneBoostDoneActivity can choose which ad network to try first;
		// defaults to true when unset.
		MainActivity.isFbAds = SharedPreferenceUtils.getInstance(this).getBoolean(MainActivity.FB_ADS_KEY, true);

		if (!MainActivity.mIsPremium) {
			FbAdsUtil.loadAdIfNeed(this);
			FbAdsUtil.loadBannerAdBoost(this);
			AdsUtil.loadADsIfNeed(this);
			AdsUtil.loadAdsBanner(this);

		} else {
			AdsUtil.hideAds(this);
		}

		// All three faces must be loaded before setTypeFace. setContentView must also come first,
		// because setTypeFace looks the views up by id.
		type_RobotoCondensed_Regular = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
		type_Roboto_Medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		type_Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		setTypeFace();

		// Passed on to PhoneBoostDoneActivity when Clean is pressed.
		isFloatingButton = getIntent().getBooleanExtra(LorneRexService.INTENT_FLOATING, false);
		sharedPreferenceUtils = SharedPreferenceUtils.getInstance(this);
		strWhitelist = sharedPreferenceUtils.getString(SharedPreferenceUtils.WHITELIST, "");
		((ImageView) findViewById(R.id.phone_boost_device_in_good_icon)).setColorFilter(getResources()
				.getColor(R.color.phoneboost_top_color_blue), PorterDuff.Mode.MULTIPLY);
		ll_device_in_good = findViewById(R.id.ll_device_in_good);
		ll_device_in_scan = findViewById(R.id.ll_device_in_scan);
		phone_boost_total_size = findViewById(R.id.phone_boost_total_size);
		phone_boost_used_ram = findViewById(R.id.phone_boost_used_ram);
		phone_boost_type = findViewById(R.id.phone_boost_type);
		phone_boost_des = findViewById(R.id.phone_boost_des);

		activity_phone_boost_bt_up = findViewById(R.id.activity_phone_boost_bt_up);
		activity_phone_boost_bt_up.setOnClickListener(this);
		btStop = findViewById(R.id.activity_main_button_stop);
		btStop.setOnClickListener(this);
		btClean = findViewById(R.id.activity_main_button_clean);
		btClean.setOnClickListener(this);
		btDone = findViewById(R.id.activity_main_button_done);
		btDone.setOnClickListener(this);
		// A fresh list for each instance; the field is static, so the adapter and the background
		// scan share this same object.
		dataPhoneBoost = new ArrayList<PhoneBoostItem>();
		phone_boost_total_size.setText(Utils.stripNonDigits(size_phone_boost));
		phoneBoostAdapter = new PhoneBoostAdapter(this, dataPhoneBoost);
		if (dataPhoneBoost.size() < 1) {
			ll_device_in_scan.setVisibility(View.VISIBLE);
		} else {
			ll_device_in_scan.setVisibility(View.GONE);
		}
		loading_phone_boost = findViewById(R.id.loading_phone_boost);
		phone_boost_used_ram.setText(Utils.PercentMemoryRAM(this));
		lvMain = findViewById(R.id.phoneboost_listview);
		lvMain.setAdapter(phoneBoostAdapter);
		// Within 30 s of the last Clean no scan runs. The screen shows RAM use as a percent, and
		// this activity is replaced by the done screen with no_boost set, which skips the
		// animation and the interstitial.
		if (!isOptimized()) {
			ll_device_in_scan.setVisibility(View.VISIBLE);
			ll_device_in_good.setVisibility(View.GONE);
			loadRunningTask = new LoadRunningTask();
			loadRunningTask.execute();
		} else {
			phone_boost_total_size.setText("" + Utils.percentMemoryRAMNumber(this));
			phone_boost_type.setText("%");
			phone_boost_des.setText(getString(R.string.used));
			ll_device_in_scan.setVisibility(View.GONE);
			ll_device_in_good.setVisibility(View.VISIBLE);
			btDone.setVisibility(View.VISIBLE);
			Intent pIntent = new Intent(this, PhoneBoostDoneActivity.class);
			pIntent.putExtra("no_boost", true);
			startActivity(pIntent);
			finish();
		}
	}

	/**
	 * Static lists shared across instances. dataPhoneBoost feeds the adapter, dataProcessName
	 * records processes already listed on the services path, and dataKilled holds packages killed
	 * during one Clean.
	 */
	private static ArrayList<PhoneBoostItem> dataPhoneBoost;
	private static ArrayList<String> dataProcessName = new ArrayList<String>();
	private static ArrayList<String> dataKilled = new ArrayList<String>();
	/**
	 * Sum in bytes of the PSS of every listed process; it only grows during a scan.
	 */
	private long size_phone_boost = 0;
	ListView lvMain;

	/**
	 * Runs on the background thread and reads one of two sources. Up to Lollipop it walks running
	 * app processes and takes each one's first package; later it walks running services. Our own
	 * package and any package Utils.isSystemPackage accepts are skipped. Memory comes from
	 * getProcessMemoryInfo for the single pid, and each added item raises size_phone_boost and
	 * publishes the new total.
	 */
	private void phoneBoostProcess(Context ct, LoadRunningTask loadDataTask) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager activityManager = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
			PackageManager pm = ct.getPackageManager();
			Map<Integer, String> pidMap = new TreeMap<Integer, String>();
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
				// On cancel, all three shared lists are emptied and the loop stops, so a cancelled
				// scan leaves nothing for a later Clean to act on.
				if (loadDataTask.isCancelled()) {
					dataPhoneBoost.clear();
					dataKilled.clear();
					dataProcessName.clear();
					break;
				}
				// Processes with an empty package list are skipped, since pkgList[0] would throw
				// on them.
				if (runningAppProcessInfo.pkgList.length != 0) {
					try {
						PackageInfo pkgInfo = pm.getPackageInfo(runningAppProcessInfo.pkgList[0],
								PackageManager.GET_ACTIVITIES);
						if (!pkgInfo.packageName.equals(ct.getPackageName()) && !Utils.isSystemPackage(pkgInfo)) {
							ApplicationInfo info = null;
							try {
								info = pm.getApplicationInfo(pkgInfo.packageName, PackageManager.GET_META_DATA);
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
							int[] pids = new int[1];
							pids[0] = runningAppProcessInfo.pid;
							Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);

							for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
								if (runningAppProcessInfo.processName.equals(pidMap.get(pids[0]))) {
									// getTotalPss is in kB, so multiplying by 1024 gives bytes:
									// 20480 kB becomes 20971520. Every item starts checked.
									PhoneBoostItem item = new PhoneBoostItem(pm.getApplicationLabel(info).toString(),
											pm.getApplicationIcon(pkgInfo.packageName), pidMemoryInfo.getTotalPss()
													* 1024, true, pkgInfo.packageName);
									if (strWhitelist != null && strWhitelist.contains(pkgInfo.packageName)) {
										item.setCheck(false);
									}
									dataPhoneBoost.add(item);
									size_phone_boost = size_phone_boost + pidMemoryInfo.getTotalPss() * 1024;
									loadDataTask.doPublishProgress(size_phone_boost);
								}
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Cleared first so the duplicate-process check starts empty for this scan.
			dataProcessName.clear();
			ActivityManager activityManager = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
			PackageManager pm = ct.getPackageManager();
			Map<Integer, String> pidMap = new TreeMap<Integer, String>();
			// Integer.MAX_VALUE asks for every running service, with no cap.
			List<ActivityManager.RunningServiceInfo> runningServices = activityManager
					.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo service : runningServices) {
				if (loadDataTask.isCancelled()) {
					dataPhoneBoost.clear();
					dataKilled.clear();
					dataProcessName.clear();
					break;
				}
				try {
					String packageName = service.service.getPackageName();
					PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
					if (!pkgInfo.packageName.equals(ct.getPackageName()) && !Utils.isSystemPackage(pkgInfo)) {
						ApplicationInfo info = null;
						try {
							info = pm.getApplicationInfo(pkgInfo.packageName, PackageManager.GET_META_DATA);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						pidMap.put(service.pid, service.process);
						int[] pids = new int[1];
						pids[0] = service.pid;

						Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);

						for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {

							// Unlike the older path, this path leaves out processes that report
							// zero PSS.
							if (service.process.equals(pidMap.get(pids[0])) && pidMemoryInfo.getTotalPss() > 0) {
								PhoneBoostItem item = new PhoneBoostItem(pm.getApplicationLabel(info).toString(),
										pm.getApplicationIcon(pkgInfo.packageName),
										pidMemoryInfo.getTotalPss() * 1024, true, pkgInfo.packageName);
								if (strWhitelist != null && strWhitelist.contains(pkgInfo.packageName)) {
									item.setCheck(false);
								}
								// Each process is listed only once, even if it runs several services
								if (!dataProcessName.contains(service.process)) {
									dataProcessName.add(service.process);
									dataPhoneBoost.add(item);
									size_phone_boost = size_phone_boost + pidMemoryInfo.getTotalPss() * 1024;
									loadDataTask.doPublishProgress(size_phone_boost);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_main_button_stop:
			finish();
			break;
		case R.id.activity_main_button_clean:
			// Emptied so that KillApplication's duplicate check covers only this Clean.
			dataKilled.clear();
			// Stamped before any kill, so isOptimized treats the next 30 s as already boosted.
			boosTime = System.currentTimeMillis();
			for (PhoneBoostItem item : dataPhoneBoost) {
				if (item.isCheck()) {
					KillApplication(item.getPackageName());
				}
			}
			Intent pIntent = new Intent(this, PhoneBoostDoneActivity.class);
			// Passes the text currently shown in the total view; the done screen computes its own
			// figure when it reads no string under this key.
			pIntent.putExtra("size", phone_boost_total_size.getText());
			pIntent.putExtra(LorneRexService.INTENT_FLOATING, isFloatingButton);
			startActivity(pIntent);
			finish();
			break;
		case R.id.activity_main_button_done:
		case R.id.activity_phone_boost_bt_up:
			finish();
			break;
		}
	}

	/**
	 * Must run on the UI thread, since it updates a view. The task calls it from onProgressUpdate
	 * and onPostExecute. Only the scan writes size_phone_boost, so a late progress value cannot undo
	 * its later additions.
	 */
	public void setTotalSizeRAM(long total) {
		phone_boost_total_size.setText(Utils.stripNonDigits(total));
	}

	/**
	 * Returns the running byte total, which may still be growing while a scan is in progress.
	 */
	public long getTotalSizeRam() {
		return size_phone_boost;
	}

	@Override
	public void onBackPressed() {
		// finish is overridden to cancel the scan, so the scan is cancelled before the default
		// back handling runs.
		finish();
		super.onBackPressed();
	}

	/**
	 * A package already killed in this Clean is skipped, so a package listed under several
	 * processes gets one killBackgroundProcesses call.
	 */
	public void KillApplication(String KillPackage) {
		if (!dataKilled.contains(KillPackage)) {
			dataKilled.add(KillPackage);
			ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
			am.killBackgroundProcesses(KillPackage);
			Log.e("KILL", KillPackage);
		}
	}

	/**
	 * Posts through runOnUiThread, so it may be called from the background scan.
	 */
	private void setText(final CharSequence text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loading_phone_boost.setText(text);
			}
		});
	}

	// True if the last boost happened within the past 30 seconds
	public static boolean isOptimized() {
		long curTime = System.currentTimeMillis();
		Log.d("TEST", "Cur: " + curTime + " Last: " + boosTime);
		// Example: boosTime 100000 and now 125000 gives a 25000 ms gap, so true; now 131000 gives
		// 31000, so false. A gap of exactly 30000 still returns true, and a negative gap from a
		// clock set back returns false.
		if (boosTime == 0 || curTime - boosTime > 1000 * 30 || curTime - boosTime < 0)
			return false;
		return true;
	}

	/**
	 * Progress values are byte totals. doPublishProgress wraps publishProgress because that method
	 * is protected in AsyncTask and cannot be called from the outer class.
	 */
	private class LoadRunningTask extends AsyncTask<Void, Long, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			phoneBoostProcess(PhoneBoostActivity.this, this);
			return null;
		}

		protected void onProgressUpdate(Long... progress) {
			setTotalSizeRAM(progress[0]);
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Sorted only after the scan ends, by label with String.compareTo, so uppercase labels
			// sort before lowercase ones.
			Collections.sort(dataPhoneBoost, new Comparator<PhoneBoostItem>() {
				@Override
				public int compare(PhoneBoostItem item1, PhoneBoostItem item2) {
					return item1.getName().compareTo(item2.getName());
				}
			});
			phoneBoostAdapter.notifyDataSetChanged();
			ll_device_in_scan.setVisibility(View.GONE);
			// No app was found, so the good state is shown with current RAM use as a percent
			// instead of a byte total.
			if (dataPhoneBoost.size() < 1) {
				phone_boost_total_size.setText("" + Utils.percentMemoryRAMNumber(PhoneBoostActivity.this));
				phone_boost_type.setText("%");
				phone_boost_des.setText(getString(R.string.used));
				ll_device_in_scan.setVisibility(View.GONE);
				ll_device_in_good.setVisibility(View.VISIBLE);
				btDone.setVisibility(View.VISIBLE);
			} else {
				setTotalSizeRAM(size_phone_boost);
				lvMain.setVisibility(View.VISIBLE);
				btStop.setVisibility(View.GONE);
				ll_device_in_good.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

		public void doPublishProgress(long size) {
			publishProgress(new Long[] { size });
		}
	}

	@Override
	public void finish() {
		// loadRunningTask is null when onCreate took the already-optimized path; the empty catch
		// lets finish go on in that case. When a scan is running, cancel(true) makes its loop
		// clear the lists and stop.
		try {
			loadRunningTask.cancel(true);
		} catch (Exception e) {
		}
		super.finish();
	}

	/**
	 * Looks every view up by id, so it needs setContentView to have run first.
	 */
	public void setTypeFace() {
		TextView tvPhoneBoost = findViewById(R.id.activity_phone_boost_tv_title);
		tvPhoneBoost.setTypeface(type_Roboto_Medium);
		TextView tvPhoneBoostTotalSize = findViewById(R.id.phone_boost_total_size);
		tvPhoneBoostTotalSize.setTypeface(type_RobotoCondensed_Regular);
		TextView tvPhoneBoostType = findViewById(R.id.phone_boost_type);
		tvPhoneBoostType.setTypeface(type_Roboto_Regular);
		TextView tvPhoneBoostDes = findViewById(R.id.phone_boost_des);
		tvPhoneBoostDes.setTypeface(type_Roboto_Regular);
		TextView tvPhoneBoostDeviceInGood = findViewById(R.id.phone_boost_device_in_good);
		tvPhoneBoostDeviceInGood.setTypeface(type_Roboto_Regular);
		TextView tvLoadingPhoneBoost = findViewById(R.id.loading_phone_boost);
		tvLoadingPhoneBoost.setTypeface(type_Roboto_Regular);
		TextView tvPhoneBoostUsedRam = findViewById(R.id.phone_boost_used_ram);
		tvPhoneBoostUsedRam.setTypeface(type_Roboto_Regular);

		Button btnClean = findViewById(R.id.activity_main_button_clean);
		btnClean.setTypeface(type_Roboto_Medium);
		Button btnStop = findViewById(R.id.activity_main_button_stop);
		btnStop.setTypeface(type_Roboto_Medium);
		Button btnDone = findViewById(R.id.activity_main_button_done);
		btnDone.setTypeface(type_Roboto_Medium);
	}
}
