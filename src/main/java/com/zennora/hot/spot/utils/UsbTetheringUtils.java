/*
 * Saves and reads an "auto_start" flag in a private "HotspotPreferences" file, kept apart from the
 * default preferences.
 */
package com.zennora.hot.spot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UsbTetheringUtils {

	public static void setAutoStart(Context context, boolean state) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"HotspotPreferences", Context.MODE_PRIVATE).edit();

		editor.putBoolean("auto_start", state);
		// commit writes synchronously, and its success result is not checked.
		editor.commit();
	}

	public static boolean isAutoStart(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"HotspotPreferences", Context.MODE_PRIVATE);

		// Returns true when the flag has never been saved.
		return sharedPreferences.getBoolean("auto_start", true);
	}
}
