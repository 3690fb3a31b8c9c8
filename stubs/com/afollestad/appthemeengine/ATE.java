package com.afollestad.appthemeengine;

import android.content.Context;

/**
 * Stand-in for App Theme Engine's entry point (not on Maven Central): hands out the colour
 * config editor of a theme key.
 */
public final class ATE {
    public static Config config(Context context, String key) {
        return new Config(context, key);
    }
}
