/*
 * Starts USBPluggedService when external power connects and stops it when power disconnects; other
 * actions are ignored.
 */
package com.zennora.hot.spot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class USBBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Both helpers name the same service class, so the stop reaches the service the start
	 * launched.
	 */
	private void startUsbService(final Context context) {
		Intent service = new Intent(context, USBPluggedService.class);
		context.startService(service);
	}

	private void stopUsbService(final Context context) {
		Intent service = new Intent(context, USBPluggedService.class);
		context.stopService(service);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
			startUsbService(context);
		} else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
			stopUsbService(context);
		}
	}
}
