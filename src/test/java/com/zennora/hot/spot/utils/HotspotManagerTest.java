package com.zennora.hot.spot.utils;

import static org.junit.Assert.assertEquals;

import com.zennora.hot.spot.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = AppTest.ShadowApWifiManager.class)
public class HotspotManagerTest extends AppTest {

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

    @Test
    public void turningOffRestoresWifiOnlyWhenItWasConnected() {
        ShadowApWifiManager.apState = 11;
        for (int wifiState = 1; wifiState <= 2; wifiState++) {
            prefs.edit().putInt("wifistate", wifiState).commit();
            wifi.setWifiEnabled(false);
            HotspotManager manager = new HotspotManager(app);
            manager.getWifiApState();
            manager.setWifiApEnabled(false, app);
            assertEquals(wifiState == 1, wifi.isWifiEnabled());
        }
    }
}
