package com.zennora.hot.spot.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while external power is connected: turns the hotspot on with the saved SSID and password
 * when auto-start is set, and off again when stopped.
 */
public class USBPluggedService extends Service {

    private void setHotspotEnabled(final boolean enabled) {
        // With auto-start off, neither start nor stop touches the hotspot.
        if (!UsbTetheringUtils.isAutoStart(this))
            return;
        // A new manager is built per call, so the state read below must run on it before the state
        // is set.
        final HotspotManager hotspotManager = new HotspotManager(this);
        // HotspotManager blocks while it polls, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading the state looks up the WifiManager that setWifiApEnabled uses.
                hotspotManager.getWifiApState();
                hotspotManager.setWifiApEnabled(enabled, USBPluggedService.this);
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setHotspotEnabled(true);
        // Not sticky: a killed process does not get the service restarted; the next power
        // broadcast starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Turning off runs on its own thread, so it may finish after the service is destroyed.
        setHotspotEnabled(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
