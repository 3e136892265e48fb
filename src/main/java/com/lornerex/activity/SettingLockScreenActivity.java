/*
 * Holds one public constant, the preference key string is_lock_screen, for code that shares it.
 */
package com.lornerex.activity;

/**
 * The lock-screen settings screen is not part of this program; only its preference key is used here.
 */
public class SettingLockScreenActivity {
    public static final String IS_LOCK_SCREEN = "is_lock_screen";
}
