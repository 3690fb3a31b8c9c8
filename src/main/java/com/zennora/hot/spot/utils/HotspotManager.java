/*
 * Switches the Wi-Fi access point on or off through hidden WifiManager methods reached by
 * reflection. It builds the network from the "ssid" and "password" entries in the default shared
 * preferences. setWifiApEnabled turns station Wi-Fi off, calls the hidden setter, and then polls
 * getWifiApState until the state leaves its transitional values. getWifiApState also recomputes
 * the static state constants from the offset it detects. WifiApTask runs the toggle in the
 * background behind a progress dialog, and wifiManager must already be set, by getWifiApState or
 * setWifiApEnabledAsync, before setWifiApEnabled is called.
 */
package com.zennora.hot.spot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zennora.hot.spot.R;

import java.lang.reflect.Method;

public class HotspotManager {

    private Context context;
    private SharedPreferences preferences;
    private WifiManager wifiManager;
    /**
     * Indexed by the reported state minus stateOffset, covering states 0 to 4.
     */
    private final String[] stateNames = {"DISABLING", "DISABLED", "ENABLING", "ENABLED", "FAILED"};
    /**
     * Static, so it is shared by every instance; once set to 10 it is never set back to 0.
     */
    private static int stateOffset = 0;
    private String logTag = "WiFiAccessPoint";
    /**
     * -1 means nothing is saved; the value is captured on the first enable and cleared after a
     * disable.
     */
    private int savedWifiState = -1;
    private static int disablingState = stateOffset + 0;
    private static int disabledState = stateOffset + 1;
    public static int enablingState = stateOffset + 2;
    public static int enabledState = stateOffset + 3;
    private static int failedState = stateOffset + 4;
    private boolean restoreWifiOnStop = true;

    public HotspotManager(Context context) {
        this.context = context;
    }

    /**
     * Fetches the WifiManager on first use; if the reflective call fails, it returns -1.
     */
    public int getWifiApState() {
        if (wifiManager == null)
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiState = -1;
        try {
            Method getWifiApState = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            getWifiApState.setAccessible(true);
            wifiState = (int) getWifiApState.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // states of 10 and above are read with an offset of 10
        if (wifiState >= 10) {
            stateOffset = 10;
        }
        // The constants are recomputed on every call. A reported 13 sets the offset to 10 and
        // enabledState to 13, and it is logged as ENABLED.
        disablingState = stateOffset + 0;
        disabledState = stateOffset + 1;
        enablingState = stateOffset + 2;
        enabledState = stateOffset + 3;
        failedState = stateOffset + 4;
        Log.d(logTag, "getWifiApState.state " + (wifiState == -1 ? "UNKNOWN" : stateNames[wifiState - stateOffset]));
        return wifiState;
    }

    /**
     * Blocks for up to about 5 s while station Wi-Fi turns off and another 5 s while the AP
     * settles. It returns the AP state read right after the hidden setter, not the state after
     * polling.
     */
    public int setWifiApEnabled(boolean enabled, Context context) {
        Log.d(logTag, "setWiFiAccessPointEnabled CALLED " + enabled);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        WifiConfiguration wifiConfig = new WifiConfiguration();
        String password = preferences.getString("password", "");
        wifiConfig.SSID = preferences.getString("ssid", "");
        wifiConfig.preSharedKey = password;
        wifiConfig.hiddenSSID = false;
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        // Only the first enable records the station Wi-Fi state; repeated enables keep that first
        // value.
        if (enabled && savedWifiState == -1) {
            savedWifiState = wifiManager.getWifiState();
        }
        // Turns station Wi-Fi off, then polls every 500 ms, up to 10 times, until it reports
        // WIFI_STATE_DISABLED.
        if (enabled && wifiManager.getConnectionInfo() != null) {
            Log.d(logTag, "disable wifi: calling");
            wifiManager.setWifiEnabled(false);
            int retries = 10;
            while (retries > 0 && wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                Log.d(logTag, "disable wifi: waiting, attempt: " + (10 - retries));
                // An interrupted sleep is logged and not counted, so the loop simply tries again.
                try {
                    Thread.sleep(500);
                    --retries;
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            Log.d(logTag, "disable wifi: done, attempt: " + (10 - retries));
        }
        int apState = -1;
        try {
            Log.d(logTag, (enabled ? "enabling" : "disabling") + " wifi ap: calling");
            // Station Wi-Fi is switched off again whether enabling or disabling.
            wifiManager.setWifiEnabled(false);
            // getDeclaredMethod needs the exact parameter types, a WifiConfiguration and a
            // primitive boolean.
            Method method = wifiManager.getClass().getDeclaredMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, wifiConfig, enabled);
            method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            apState = (int) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!enabled) {
            int i = 10;
            // Keeps waiting while the AP is disabling, still enabled or failed, for up to 10
            // polls.
            while (i > 0 && (getWifiApState() == disablingState || getWifiApState() == enabledState || getWifiApState() == failedState)) {
                Log.d(logTag, (enabled ? "enabling" : "disabling")
                        + " wifi ap: waiting, attempt: " + (10 - i));
                try {
                    Thread.sleep(500);
                    --i;
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            Log.d(logTag, (enabled ? "enabling" : "disabling") + " wifi ap: done, attempt: " + (10 - i));
            // Because restoreWifiOnStop is true, station Wi-Fi is turned back on exactly when the
            // "wifistate" preference is 1.
            if ((savedWifiState == enabledState || savedWifiState == enablingState
                    || savedWifiState == failedState || restoreWifiOnStop)
                    && preferences.getInt("wifistate", 0) == 1) {
                wifiManager.setWifiEnabled(true);
            }
            // Cleared so that the next enable records the station state afresh.
            savedWifiState = -1;
        } else if (enabled) {
            int i = 10;
            // Keeps waiting while the AP is enabling, still disabled or failed, for up to 10
            // polls.
            while (i > 0 && (getWifiApState() == enablingState || getWifiApState() == disabledState || getWifiApState() == failedState)) {
                Log.d(logTag, (enabled ? "enabling" : "disabling")
                        + " wifi ap: waiting, attempt: " + (10 - i));
                try {
                    Thread.sleep(500);
                    --i;
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            Log.d(logTag, (enabled ? "enabling" : "disabling") + " wifi ap: done, attempt: " + (10 - i));
        }
        return apState;
    }

    /**
     * Runs setWifiApEnabled off the UI thread, showing a dialog from onPreExecute until
     * onPostExecute.
     */
    public class WifiApTask extends AsyncTask<Void, Void, Void> {

        private boolean enable;
        private boolean finishActivity;
        private MaterialDialog progressDialog;
        private Context context;

        public WifiApTask(boolean enabled, boolean finish, Context context) {
            enable = enabled;
            finishActivity = finish;
            this.context = context;
        }

        protected Void toggleWifiAp(Void... params) {
            setWifiApEnabled(enable, context);
            return null;
        }

        /**
         * The dialog is the one created in onPreExecute. When finishActivity is set, the context
         * must be an AppCompatActivity.
         */
        protected void finishProgress(Void result) {
            progressDialog.dismiss();
            if (finishActivity)
                ((AppCompatActivity) context).finish();
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return toggleWifiAp(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishProgress(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Boolean lightTheme = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("light_theme", false);
            // The dialog's title uses the opposite background color of the dialog, so it contrasts
            // in either theme.
            progressDialog = new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.title_progress_dialog))
                    .content(context.getString(R.string.please_wait))
                    .backgroundColorRes(lightTheme ? R.color.windowBackgroundLightTheme : R.color.windowBackgroundDarkTheme)
                    .titleColorRes(!lightTheme ? R.color.windowBackgroundLightTheme : R.color.windowBackgroundDarkTheme)
                    .contentColorRes(lightTheme ? R.color.primaryTextDarkTheme : R.color.primaryTextLightTheme)
                    .progress(true, 0)
                    .show();
        }
    }

    /**
     * The given manager is used only if no WifiManager is set yet; the task never finishes the
     * activity.
     */
    public void setWifiApEnabledAsync(WifiManager manager, Context context, boolean enabled) {
        if (wifiManager == null)
            wifiManager = manager;
        new WifiApTask(enabled, false, context).execute();
    }
}
