/*
 * Holds one public constant, the preference key string dont_remind, for code that shares it.
 */
package com.lornerex.activity;

/**
 * The charge confirmation screen is not part of this program; only its preference key is used here.
 */
public class ConfirmChargeActivity {
    public static final String DONT_REMIND_KEY = "dont_remind";
}
