/*
 * Wraps the app's private preferences file lornerex_prefs behind a lazily made instance tied to
 * the application context.
 */
package com.lornerex.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One instance over the app's one SharedPreferences file.
 */
public class SharedPreferenceUtils {
    public static final String WHITELIST = "whitelist";
    private static SharedPreferenceUtils instance;
    private Context application;
    private SharedPreferences preferences;

    private SharedPreferenceUtils(Context application) {
        this.application = application;
        preferences = application.getSharedPreferences("lornerex_prefs", Context.MODE_PRIVATE);
    }

    /**
     * One instance for the running application.
     */
    public static synchronized SharedPreferenceUtils getInstance(Context context) {
        // The instance is rebuilt whenever the caller's application context differs from the
        // stored one, so it never reads through an earlier application's context.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new SharedPreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later, so a following
        // getBoolean already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
