package com.zennora.hot.spot.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Names the app theme engine config of the theme chosen by the "dark_theme" setting.
 */
public class ThemeUtils {

    /**
     * An unset preference counts as light. The returned name is also the theme engine config key
     * the colours are saved under.
     */
    public static String getThemeKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dark_theme", false)
                ? "dark_theme" : "light_theme";
    }
}
