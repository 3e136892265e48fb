/*
 * Reads and writes two boolean flags, the lock-screen switch and the VIP status, through the tray
 * AppPreferences store, opening a new AppPreferences on each call. The lock screen counts as on
 * and VIP as off until a value has been stored. The keys are constants taken from the two
 * activities.
 */
package com.lornerex.util;

import android.content.Context;

import com.lornerex.activity.MainActivity;
import com.lornerex.activity.SettingLockScreenActivity;

import net.grandcentrix.tray.AppPreferences;

public class AppPreferencesUtils {
    public static boolean isScreenLock(Context context){
        AppPreferences appPreferences = new AppPreferences(context);
        return appPreferences.getBoolean(SettingLockScreenActivity.IS_LOCK_SCREEN, true);
    }

    public static void setScreenLock(Context context, boolean isLock){
        AppPreferences appPreferences = new AppPreferences(context);
        appPreferences.put(SettingLockScreenActivity.IS_LOCK_SCREEN, isLock);
    }

    public static boolean isVIP(Context context){
        AppPreferences appPreferences = new AppPreferences(context);
        return appPreferences.getBoolean(MainActivity.VIP_KEY, false);
    }

    public static void setVIP(Context context, boolean isVIP){
        AppPreferences appPreferences = new AppPreferences(context);
        appPreferences.put(MainActivity.VIP_KEY, isVIP);
    }
}
