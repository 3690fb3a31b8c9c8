package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for Facebook's app events logger (ad service, not rebuilt here): logs nothing.
 */
public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
