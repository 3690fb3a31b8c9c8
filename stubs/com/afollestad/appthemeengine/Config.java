package com.afollestad.appthemeengine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for App Theme Engine's colour config (not on Maven Central): the primary and
 * accent colour of each theme key, kept in shared preferences. Instance calls edit one key's
 * colours and commit() saves them; the static calls read them.
 */
public final class Config {
    private static final String ACCENT = "accent_color";
    private static final String PRIMARY = "primary_color";
    private final SharedPreferences.Editor editor;

    Config(Context context, String key) {
        editor = prefs(context, key).edit();
    }

    private static SharedPreferences prefs(Context context, String key) {
        return context.getSharedPreferences("ate_" + key, Context.MODE_PRIVATE);
    }

    /** Sets the accent colour. */
    public Config accentColor(int color) {
        editor.putInt(ACCENT, color);
        return this;
    }

    /** Sets the primary colour. */
    public Config primaryColor(int color) {
        editor.putInt(PRIMARY, color);
        return this;
    }

    /** Saves the colours set. */
    public void commit() {
        editor.commit();
    }

    /** The accent colour of the key. */
    public static int accentColor(Context context, String key) {
        return prefs(context, key).getInt(ACCENT, 0xFFFF4081);
    }

    /** The primary colour of the key. */
    public static int primaryColor(Context context, String key) {
        return prefs(context, key).getInt(PRIMARY, 0xFF3F51B5);
    }
}
