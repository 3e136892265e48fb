/*
 * Holds one public constant, the preference key string fast_charge, for code that shares it.
 */
package com.lornerex.activity;

/**
 * The charge settings screen is not part of this program; only its preference key is used here.
 */
public class SettingChargeActivity {
    public static final String FAST_CHARGE = "fast_charge";
}
