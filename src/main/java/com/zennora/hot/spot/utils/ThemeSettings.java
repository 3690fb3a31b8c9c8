/*
 * Gives access to the theme choice kept in the default shared preferences, and lets callers
 * subscribe to preference changes.
 */
package com.zennora.hot.spot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemeSettings {

    private static ThemeSettings instance;
    /**
     * Static, so each construction replaces the preferences that every instance reads.
     */
    private static SharedPreferences preferences;

    public ThemeSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Uses the application context so the cached instance does not hold on to an activity.
     */
    public final static ThemeSettings getInstance(Context context) {
        if (instance == null)
            instance = new ThemeSettings(context.getApplicationContext());
        return instance;
    }

    public String getTheme() {
        // Returns "light" when no theme has been saved.
        return preferences.getString("theme_preference", "light");
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
