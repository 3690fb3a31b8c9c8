/*
 * Shows an ongoing notification while the access point is enabling or enabled, based on the AP
 * state broadcast, and cancels it for any other state. Both paths use the same id, so there is at
 * most one such notification.
 */
package com.zennora.hot.spot.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zennora.hot.spot.R;
import com.zennora.hot.spot.activities.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {

	private static int notificationId = 1;
	/**
	 * Static and set at the start of each onReceive, before showNotification uses it.
	 */
	public static NotificationManager notificationManager;

	protected void showNotification(Context context) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context).setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("WiFi HotSpot is running..")
				.setContentText("Tethering is active...").setAutoCancel(false)
				.setOngoing(true);

		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(context, MainActivity.class);

		// Tapping the notification opens MainActivity with this extra; FLAG_UPDATE_CURRENT
		// refreshes the extras of an existing PendingIntent.
		resultIntent.putExtra("isNextWeek", true);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(resultPendingIntent);

		// notificationId allows the notification to be cancelled later on.
		notificationManager.notify(notificationId, builder.build());
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		final String action = intent.getAction();
		if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
			// If the extra is missing, the default of 12 shows the notification.
			final int state = intent.getIntExtra("wifi_state", 12);
			if (12 == state || 13 == state)
				showNotification(context);
			else
				notificationManager.cancel(notificationId);
		}
	}
}
