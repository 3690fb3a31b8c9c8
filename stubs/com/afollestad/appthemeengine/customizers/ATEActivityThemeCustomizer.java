package com.afollestad.appthemeengine.customizers;

/**
 * Stand-in for App Theme Engine's activity theme customizer (not on Maven Central): an
 * ATEActivity that implements it gets the returned style before its onCreate.
 */
public interface ATEActivityThemeCustomizer {
    int getActivityTheme();
}
