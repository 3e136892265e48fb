/*
 * Stand-in for the Tray library's AppPreferences (net.grandcentrix.tray), which no registry here
 * serves. Only the members the app calls; values are stored for real in a SharedPreferences file of
 * its own, so a value put through one instance is read through any other.
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
