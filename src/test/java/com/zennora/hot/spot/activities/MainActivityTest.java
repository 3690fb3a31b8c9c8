/*
 * Drives MainActivity through its screen under Robolectric, using the base class's launch and
 * idle. The tests type into the SSID and password fields, press the connection button and check
 * the saved settings, the dialogs, the button label, the animation and the shared connectionState.
 * A shadowed wifi connection or a set access point state chooses the starting case. Traffic,
 * theme, back key and ad tests read the views and the activity's ad fields directly.
 */
package com.zennora.hot.spot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.zennora.hot.spot.AppTest;
import com.zennora.hot.spot.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {

    private MainActivity activity;

    /**
     * Unchecked cast, so the caller's variable type decides the view type; a wrong type fails
     * where the result is used.
     */
    private <T> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Runs one full press of the connection button. It types both fields, clicks, then idles so
     * the work the click posts has finished before the checks.
     */
    private void clickButton(String ssid, String password) {
        ((EditText) view(R.id.ssidEditText)).setText(ssid);
        ((EditText) view(R.id.passwordEditText)).setText(password);
        ((Button) view(R.id.connectionButton)).performClick();
        idle();
    }

    /**
     * Finds a shown MaterialDialog by its content text, so a test can tell the enabled dialog from
     * the disabled one. Returns null when none matches.
     */
    private MaterialDialog dialog(int content) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog && ((MaterialDialog) shown).getContentView().getText()
                    .toString().equals(activity.getString(content))) return (MaterialDialog) shown;
        }
        return null;
    }

    /**
     * Makes the device report a connected wifi network. The turn-on test then expects wifistate 1
     * to be saved.
     */
    private void wifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /**
     * With nothing saved, the screen starts in the off state. It shows an empty total, auto-start
     * checked, and the Facebook banner as the first child of the content layout.
     */
    @Test
    public void startShowsTheWholeScreen() {
        activity = launch(MainActivity.class);
        idle();
        assertNotNull(((Toolbar) view(R.id.toolbar)).getLogo());
        assertNotNull(((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        assertEquals(activity.getString(R.string.turn_on), text(R.id.connectionButton));
        assertEquals("0 B", text(R.id.total_data));
        assertTrue(((CheckBox) view(R.id.usbPluggedCheckbox)).isChecked());
        assertNotNull(view(R.id.hotspotImageView));
        assertNotNull(view(R.id.clearDataButton));
        assertTrue(((LinearLayout) view(R.id.content)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertNotNull(view(R.id.adView));
    }

    /**
     * Wifi being connected is stored as wifistate 1 before the hotspot starts. Wifi ends disabled
     * and connectionState ends at 2.
     */
    @Test
    public void turnOnSavesInputAndStartsTheHotspot() {
        wifiConnected();
        activity = launch(MainActivity.class);
        clickButton("Lounge", "secret123");
        assertEquals("Lounge", prefs.getString("ssid", null));
        assertEquals("secret123", prefs.getString("password", null));
        assertEquals(1, prefs.getInt("wifistate", 0));
        assertNotNull(dialog(R.string.tethering_enabled));
        assertTrue(((AnimationDrawable) ((android.view.View) view(R.id.hotspotImageView)).getBackground()).isRunning());
        assertEquals(activity.getString(R.string.turn_off), text(R.id.connectionButton));
        assertFalse(wifi.isWifiEnabled());
        // The latest dialog created is a different one from the enabled dialog, and it has already
        // been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, MainActivity.connectionState);
    }

    /**
     * Three cases each raise their own toast. An empty SSID gives ssid_empty. A five character
     * password, "short", gives password_empty. Both empty gives password_ssid_empty. None of them
     * saves input or touches wifi.
     */
    @Test
    public void invalidInputShowsItsToastAndChangesNothing() {
        activity = launch(MainActivity.class);
        clickButton("", "secret123");
        assertEquals(activity.getString(R.string.ssid_empty), ShadowToast.getTextOfLatestToast());
        clickButton("Lounge", "short");
        assertEquals(activity.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        clickButton("", "");
        assertEquals(activity.getString(R.string.password_ssid_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.turn_on), text(R.id.connectionButton));
        assertNull(prefs.getString("ssid", null));
        assertEquals(0, MainActivity.connectionState);
        assertTrue(wifi.isWifiEnabled());
    }

    /**
     * The second press with the same input turns the hotspot off. Wifi comes back because
     * wifiConnected caused wifistate 1 to be saved on the first press.
     */
    @Test
    public void turnOffStopsTheHotspotAndRestoresWifi() {
        wifiConnected();
        activity = launch(MainActivity.class);
        clickButton("Lounge", "secret123");
        clickButton("Lounge", "secret123");
        assertNotNull(dialog(R.string.tethering_disabled));
        assertEquals(activity.getString(R.string.turn_on), text(R.id.connectionButton));
        assertFalse(((AnimationDrawable) activity.getDrawable(R.drawable.frame_animation)).isRunning());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(0, MainActivity.connectionState);
    }

    /**
     * Launching at state 13, which HotspotManagerTest shows as the enabled state, opens the screen
     * in the on state. The input is checked only when turning on, so empty fields still turn it
     * off with no toast.
     */
    @Test
    @Config(shadows = ShadowApWifiManager.class)
    public void invalidInputWhileOnStillTurnsOffWithoutToast() {
        ShadowApWifiManager.apState = 13;
        activity = launch(MainActivity.class);
        // Set after launch so the turn-off that follows reads a state other than enabled.
        ShadowApWifiManager.apState = 11;
        clickButton("", "");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.turn_on), text(R.id.connectionButton));
        assertEquals(0, MainActivity.connectionState);
    }

    /**
     * Pressing Done closes the enabled dialog and puts the enable-dialog listeners on both
     * interstitials.
     */
    @Test
    public void doneDismissesTheDialogAndSwapsAdListeners() {
        activity = launch(MainActivity.class);
        clickButton("Lounge", "secret123");
        MaterialDialog enabled = dialog(R.string.tethering_enabled);
        enabled.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(enabled.isShowing());
        assertTrue(ReflectionHelpers.getField(activity.facebookInterstitialAd, "listener") instanceof EnableDialogAdListener);
        assertTrue(ReflectionHelpers.getField(activity.mInterstitialAd, "listener") instanceof EnableDialogAdMobListener);
    }

    /**
     * The saved SSID and password fill the fields on resume. An access point already at state 13
     * shows the on state, with connectionState 2.
     */
    @Test
    @Config(shadows = ShadowApWifiManager.class)
    public void resumeRestoresInputAndFollowsTheAccessPoint() {
        prefs.edit().putString("ssid", "Lounge").putString("password", "secret123").commit();
        ShadowApWifiManager.apState = 13;
        activity = launch(MainActivity.class);
        assertEquals("Lounge", text(R.id.ssidEditText));
        assertEquals("secret123", text(R.id.passwordEditText));
        assertEquals(activity.getString(R.string.turn_off), text(R.id.connectionButton));
        assertTrue(((android.view.View) view(R.id.hotspotImageView)).getBackground() instanceof AnimationDrawable);
        assertEquals(2, MainActivity.connectionState);
    }

    /**
     * Each click on the checkbox toggles the mask: the first click shows the password as plain
     * text, the second masks it again.
     */
    @Test
    public void showPasswordUnmasksAndMasks() {
        activity = launch(MainActivity.class);
        EditText password = view(R.id.passwordEditText);
        ((CheckBox) view(R.id.passwordCheckbox)).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((CheckBox) view(R.id.passwordCheckbox)).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * The baseline is 1,000,000 bytes each way. Receiving 2,500,000 more gives "2.44 Mb", since
     * 2,500,000 / 1,024,000 = 2.44. Sending 500,000 more gives "500 KB". The download share is
     * 2.5M / 3.0M = 83%. The total is 3,000,000 bytes.
     */
    @Test
    public void trafficStatsUpdateEverySecondAndClear() throws InterruptedException {
        ShadowTrafficStats.setTotalRxBytes(1_000_000);
        ShadowTrafficStats.setTotalTxBytes(1_000_000);
        activity = launch(MainActivity.class);
        ShadowTrafficStats.setTotalRxBytes(3_500_000);
        ShadowTrafficStats.setTotalTxBytes(1_500_000);
        // Real time must pass for the once-a-second update to fall due before idle runs it.
        Thread.sleep(1500);
        idle();
        assertEquals("2.44 Mb", text(R.id.download_speed));
        assertEquals("500 KB", text(R.id.upload_speed));
        assertEquals(83, ((ProgressBar) view(R.id.progress_bar)).getProgress());
        assertEquals(android.text.format.Formatter.formatFileSize(activity, 3_000_000), text(R.id.total_data));
        ((Button) view(R.id.clearDataButton)).performClick();
        // Called directly so the cleared figures show without waiting another second.
        activity.updateStats();
        assertEquals("0 B", text(R.id.total_data));
        assertEquals("0.00 KB", text(R.id.download_speed));
    }

    /**
     * Colours are saved under the "dark_theme" config key before launch. The dark style then
     * applies, the accent colours the button and checkbox tint, and the primary colours the data
     * layout.
     */
    @Test
    public void darkThemeTakesItsStyleAndColours() {
        prefs.edit().putBoolean("dark_theme", true).commit();
        ATE.config(app, "dark_theme").accentColor(0xFF00897B).primaryColor(0xFF5D4037).commit();
        activity = launch(MainActivity.class);
        assertEquals(R.style.AppThemeDark, (int) ReflectionHelpers.callInstanceMethod(activity, "getThemeResId"));
        assertEquals(0xFF00897B, ((ColorDrawable) ((Button) view(R.id.connectionButton)).getBackground()).getColor());
        assertEquals(0xFF5D4037, ((ColorDrawable) ((LinearLayout) view(R.id.data_layout)).getBackground()).getColor());
        assertEquals(0xFF00897B, ((CheckBox) view(R.id.usbPluggedCheckbox)).getButtonTintList().getDefaultColor());
    }

    /**
     * With no interstitial to show, the back key starts the home screen and leaves the activity
     * running.
     */
    @Test
    public void backWithNoInterstitialOpensHome() {
        activity = launch(MainActivity.class);
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    /**
     * The counting listener replaces the activity's own AdMob listener. One failure counted after
     * the Facebook load means the AdMob banner was asked to load once.
     */
    @Test
    public void failedFacebookBannerLoadsTheAdMobBanner() {
        activity = launch(MainActivity.class);
        final int[] adMobLoads = {0};
        activity.mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adMobLoads[0]++;
            }
        });
        activity.facebookAdView.loadAd();
        idle();
        assertEquals(1, adMobLoads[0]);
    }
}
