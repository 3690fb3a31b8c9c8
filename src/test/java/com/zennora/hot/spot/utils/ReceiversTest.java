/*
 * Covers the broadcast side of the app. A power connect starts USBPluggedService and a disconnect
 * stops it. The service turns wifi off and back on through the hotspot only when auto-start is
 * set. Access point state broadcasts post or clear the ongoing notification. Because the service
 * works on its own thread, wifi checks poll instead of reading once.
 */
package com.zennora.hot.spot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.zennora.hot.spot.AppTest;
import com.zennora.hot.spot.R;
import com.zennora.hot.spot.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

public class ReceiversTest extends AppTest {

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, before asserting the final state.
     */
    private void waitForWifi(boolean enabled) throws InterruptedException {
        for (int i = 0; i < 200 && wifi.isWifiEnabled() != enabled; i++) Thread.sleep(50);
        assertEquals(enabled, wifi.isWifiEnabled());
    }

    private void broadcast(String action, int state) {
        Intent intent = new Intent(action);
        // A negative state sends the broadcast without a wifi_state extra.
        if (state >= 0) intent.putExtra("wifi_state", state);
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void usbPowerStartsAndStopsTheHotspotWhenAutoStartIsChecked() throws InterruptedException {
        // The checkbox starts checked, so the first click turns auto-start off and the second
        // turns it back on.
        CheckBox autoStart = (CheckBox) launch(MainActivity.class).findViewById(R.id.usbPluggedCheckbox);
        autoStart.performClick();
        assertFalse(UsbTetheringUtils.isAutoStart(app));
        autoStart.performClick();
        assertTrue(UsbTetheringUtils.isAutoStart(app));
        // wifistate 1 makes turning the hotspot off switch wifi back on, which the wait at the end
        // depends on.
        prefs.edit().putString("ssid", "Lounge").putString("password", "secret123").putInt("wifistate", 1).commit();

        broadcast(Intent.ACTION_POWER_CONNECTED, -1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(USBPluggedService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds one from the
        // started intent and delivers the start command.
        ServiceController<USBPluggedService> service = Robolectric.buildService(USBPluggedService.class, started).create().startCommand(0, 1);
        waitForWifi(false);

        broadcast(Intent.ACTION_POWER_DISCONNECTED, -1);
        assertEquals(USBPluggedService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the service is what turns the hotspot off, so wifi is only expected back
        // after this call.
        service.destroy();
        waitForWifi(true);
    }

    /**
     * With auto-start off, a started service leaves wifi on. A battery-low broadcast neither
     * starts nor stops the service.
     */
    @Test
    public void serviceDoesNothingWithoutAutoStartAndOtherActionsAreIgnored() throws InterruptedException {
        UsbTetheringUtils.setAutoStart(app, false);
        Robolectric.buildService(USBPluggedService.class).create().startCommand(0, 1);
        // Gives any background thread time to act before checking that wifi stayed on.
        Thread.sleep(300);
        assertTrue(wifi.isWifiEnabled());
        new USBBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    /**
     * State 13 posts an ongoing notification that opens MainActivity, and state 11 removes it. A
     * broadcast with no state extra ends with one notification shown.
     */
    @Test
    public void notificationShowsWhileTheAccessPointIsUp() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        broadcast("android.net.wifi.WIFI_AP_STATE_CHANGED", 13);
        Notification shown = notifications.getAllNotifications().get(0);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        broadcast("android.net.wifi.WIFI_AP_STATE_CHANGED", 11);
        assertEquals(0, notifications.size());
        broadcast("android.net.wifi.WIFI_AP_STATE_CHANGED", -1);
        assertEquals(1, notifications.size());
        // A receiver call with an action other than the state change leaves the notification count
        // at 1.
        new NotificationReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED).putExtra("wifi_state", 11));
        assertEquals(1, notifications.size());
    }
}
