package com.zennora.hot.spot.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.zennora.hot.spot.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = AppTest.ShadowApWifiManager.class)
public class HotspotManagerTest extends AppTest {

    /**
     * The first state read of 13 sets the offset to 10, which places the enabled state at 13 and
     * the enabling state at 12.
     */
    @Test
    public void statesOfTenAndUpAreReadWithOffsetTen() {
        ShadowApWifiManager.apState = 13;
        assertEquals(13, new HotspotManager(app).getWifiApState());
        assertEquals(13, HotspotManager.enabledState);
        assertEquals(12, HotspotManager.enablingState);
    }

    @Test
    public void failedStateCallGivesMinusOne() {
        ShadowApWifiManager.apState = -1;
        assertEquals(-1, new HotspotManager(app).getWifiApState());
    }

    /**
     * The loop runs with wifistate 1 and then 2, starting with wifi off each time. Turning off
     * switches wifi back on only in the wifistate 1 pass.
     */
    @Test
    public void turningOffRestoresWifiOnlyWhenItWasConnected() {
        ShadowApWifiManager.apState = 11;
        for (int wifiState = 1; wifiState <= 2; wifiState++) {
            prefs.edit().putInt("wifistate", wifiState).commit();
            wifi.setWifiEnabled(false);
            HotspotManager manager = new HotspotManager(app);
            // Reads the state before setWifiApEnabled, in the same order USBPluggedService uses.
            manager.getWifiApState();
            manager.setWifiApEnabled(false, app);
            assertEquals(wifiState == 1, wifi.isWifiEnabled());
        }
    }

    /** A device's WifiManager before Android 8, which still declares the access point call. */
    static class ApWifiManager extends WifiManager {
        WifiConfiguration apConfig;

        /**
         * Shares the system manager's mService, read by reflection, and runs on the main looper.
         */
        ApWifiManager(Context context, WifiManager system) {
            super(context, ReflectionHelpers.getField(system, "mService"), context.getMainLooper());
        }

        /**
         * Records the configuration it receives and reports success, so the test can read it
         * afterwards.
         */
        public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
            apConfig = config;
            return true;
        }
    }

    @Test
    public void turningOnAppliesTheSavedNetworkNameAndPassword() {
        prefs.edit().putString("ssid", "MyHotspot").putString("password", "secret123").commit();
        ApWifiManager device = new ApWifiManager(app, wifi);
        HotspotManager manager = new HotspotManager(app);
        // Replaces the manager's own WifiManager so the turn-on call reaches ApWifiManager.
        ReflectionHelpers.setField(manager, "wifiManager", device);
        manager.setWifiApEnabled(true, app);
        assertEquals("MyHotspot", device.apConfig.SSID);
        assertEquals("secret123", device.apConfig.preSharedKey);
    }
}
