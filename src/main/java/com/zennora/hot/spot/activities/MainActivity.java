/*
 * Main hotspot screen: it checks the SSID and password, switches the Wi-Fi access point through
 * HotspotManager, and shows live traffic figures. onCreate builds the ads, views and theme
 * colours, calls updateStats once, then starts StatsUpdateThread, which posts updateStats to the
 * UI thread every second until onDestroy interrupts it. The static connectionState (0 off, 1
 * briefly while enabling, 2 on) steers onClick, and onResume resets it from the real access-point
 * state. Facebook ads are tried first and AdMob is used when the Facebook ad is not ready. The
 * small listener classes in this package read the package-private fields directly.
 */
package com.zennora.hot.spot.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.appthemeengine.Config;
import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.AdSize;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zennora.hot.spot.R;
import com.zennora.hot.spot.utils.DataUsageMonitor;
import com.zennora.hot.spot.utils.HotspotManager;
import com.zennora.hot.spot.utils.ThemeUtils;
import com.zennora.hot.spot.utils.UsbTetheringUtils;

public class MainActivity extends BaseThemedActivity implements View.OnClickListener, ATEActivityThemeCustomizer {
    //static variable for event check, for connection turning on or off
    public static int connectionState = 0;
    /**
     * Package-private so PasswordVisibilityListener can read the checkbox and switch how the
     * password field is shown.
     */
    CheckBox passwordCheckBox;
    EditText passwordField;
    /**
     * Both interstitials and the AdMob banner are package-private so the dialog callbacks and
     * BannerRetryListener can show or load them.
     */
    InterstitialAd mInterstitialAd;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    AdView mAdView;
    com.facebook.ads.AdView facebookAdView;
    private EditText ssidField;
    private DataUsageMonitor dataUsageMonitor;
    /**
     * Assigned by startStatsThread and interrupted in onDestroy.
     */
    private Thread statsThread;
    private TextView total_data_view;
    private TextView download_speed_view;
    private TextView upload_speed_view;
    /**
     * A single editor is reused for every write; each commit stores the values synchronously.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences sharedPref;
    private TextView tetheringStatusView;
    private Button connectionButton;
    private WifiManager wifiManager;
    private AnimationDrawable frameAnimation;
    private ImageView hotspotImageView;
    private HotspotManager hotspotManager;
    private ProgressBar progressBar;
    private boolean darkTheme;

    /**
     * Returns the Wi-Fi entry from ConnectivityManager; onClick uses it to record whether Wi-Fi
     * was connected before the access point is switched on.
     */
    public static NetworkInfo getWifiNetworkInfo(final Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Builds a fresh default request on every call; it runs once in onCreate and again on each
     * click.
     */
    private void loadInterstitialAd() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Called from ClearDataClickListener; the null check leaves the screen unchanged if no monitor
     * was obtained.
     */
    final void clearTrafficData() {
        if (dataUsageMonitor != null) {
            dataUsageMonitor.reset();
        }
    }

    /**
     * Runs on the UI thread once a second; shows KB below 1000 and Mb from 1000 up, then advances
     * the monitor for the next tick.
     */
    final void updateStats() {

        // Also called once directly from onCreate before the thread starts, so figures appear
        // without waiting the first second.
        if (dataUsageMonitor != null) {
            progressBar.setProgress(dataUsageMonitor.getDownloadPercent());
            if (dataUsageMonitor.getRxKb() < 1000) {
                download_speed_view.setText(dataUsageMonitor.formatRxKb());
            } else download_speed_view.setText(dataUsageMonitor.formatRxMb());
            if (dataUsageMonitor.getTxKb() < 1000) {
                upload_speed_view.setText(dataUsageMonitor.formatTxKb());
            } else upload_speed_view.setText(dataUsageMonitor.formatTxMb());
            total_data_view.setText(dataUsageMonitor.getTrafficSummary(this));
            dataUsageMonitor.markSnapshot();

        }
    }

    /**
     * onDestroy interrupts whatever thread this field holds when it runs.
     */
    private void startStatsThread() {
        statsThread = new StatsUpdateThread(this);
        statsThread.start();
    }

    /**
     * Reads the darkTheme flag, which onCreate sets from the "dark_theme" preference.
     */
    @Override
    public int getActivityTheme() {
        return darkTheme ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    @Override
    public void onBackPressed() {
        // If either interstitial was never created, back works as usual.
        if (facebookInterstitialAd == null) {
            super.onBackPressed();
        } else if (mInterstitialAd == null) {
            super.onBackPressed();
        } else if (facebookInterstitialAd.isAdLoaded()) {
            facebookInterstitialAd.show();
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // With no ad ready, the home screen is brought forward instead of finishing, so the
            // activity and its stats thread stay alive.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click reloads both interstitials before the switch, so an ad may be ready for the
        // status dialog's button.
        loadInterstitialAd();
        facebookInterstitialAd.loadAd();
        switch (id) {
            case R.id.connectionButton:
                String pass = passwordField.getText().toString();
                String ssid = ssidField.getText().toString();
                // Valid input means a password of at least 8 characters and a non-empty SSID; for
                // example, "abc" with an empty SSID fails both checks.
                if (pass.length() >= 8 && ssid.length() >= 1) {

                    // Trace: valid input in state 0 moves to 1 and runs the enable branch below,
                    // which ends in 2. Valid input in state 2 stays 2, and the disable branch then
                    // runs and ends in 0.
                    if (connectionState == 0) {
                        connectionState = 1;
                    } else {
                        connectionState = 2;
                    }
                } else if (pass.length() < 8 && ssid.length() < 1) {
                    // Warnings are suppressed in state 2 because the click still reaches the
                    // disable branch, so the hotspot can be turned off even with invalid fields.
                    if (connectionState != 2) {
                        Toast.makeText(this, getString(R.string.password_ssid_empty), Toast.LENGTH_SHORT).show();
                    }

                } else if (pass.length() < 8) {
                    if (connectionState != 2) {
                        Toast.makeText(this, getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
                    }
                } else if (ssid.length() < 1) {
                    if (connectionState != 2) {
                        Toast.makeText(this, getString(R.string.ssid_empty), Toast.LENGTH_SHORT).show();
                    }
                }
                // Only reached with valid input, since invalid input never changes
                // connectionState.
                if (connectionState == 1) {
                    hotspotImageView.setBackgroundResource(R.drawable.frame_animation);
                    frameAnimation = (AnimationDrawable) hotspotImageView.getBackground();
                    connectionButton.setText(getString(R.string.turn_off));
                    tetheringStatusView.setVisibility(View.VISIBLE);
                    frameAnimation.start();

                    // The credentials are committed before the access point starts; onResume reads
                    // these keys back into the fields.
                    prefsEditor.putString("password", pass);
                    prefsEditor.putString("ssid", ssid);
                    prefsEditor.commit();
                    (new MaterialDialog.Builder(this).iconRes(R.mipmap.ic_launcher)
                            .title(getString(R.string.status)).backgroundColorRes(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.windowBackgroundLightTheme : R.color.windowBackgroundDarkTheme)
                            .titleColorRes(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.windowBackgroundDarkTheme : R.color.windowBackgroundLightTheme)
                            .contentColorRes(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.primaryTextDarkTheme : R.color.primaryTextLightTheme)
                            .positiveColorRes(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.primaryTextLightTheme : R.color.primaryTextDarkTheme)
                            .content(getString(R.string.tethering_enabled)).positiveText(getString(R.string.done))
                            .cancelable(false)
                            .onPositive(new EnableDialogCallback(this))).show();
                    // The status dialog above takes its colours from the "light_theme" preference,
                    // not the "dark_theme" flag, and since it cannot be cancelled it closes only
                    // through EnableDialogCallback.
                    hotspotManager = new HotspotManager(this);
                    NetworkInfo wifi = getWifiNetworkInfo(this);
                    // Records 1 when Wi-Fi was connected and 2 otherwise, before the access point
                    // is switched on.
                    if (wifi.isConnected()) {
                        prefsEditor.putInt("wifistate", 1);
                        prefsEditor.commit();
                    } else {
                        prefsEditor.putInt("wifistate", 2);
                        prefsEditor.commit();
                    }
                    // true asks HotspotManager to switch the access point on asynchronously.
                    hotspotManager.setWifiApEnabledAsync(wifiManager, this, true);
                    // Moving to 2 makes the next click take the disable branch, whatever the
                    // fields contain.
                    connectionState = 2;

                } else if (connectionState == 2) {
                    // Disable branch: restores the static image and the turn-on label, then shows
                    // the disabled dialog, whose button runs DisableDialogCallback.
                    hotspotImageView.setBackgroundResource(R.drawable.one);
                    connectionButton.setText(getString(R.string.turn_on));
                    tetheringStatusView.setVisibility(View.INVISIBLE);
                    (new MaterialDialog.Builder(this).iconRes(R.mipmap.ic_launcher)
                            .title(getString(R.string.status))
                            .backgroundColorRes(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.windowBackgroundLightTheme : R.color.windowBackgroundDarkTheme)
                            .titleColorRes(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.windowBackgroundDarkTheme : R.color.windowBackgroundLightTheme)
                            .contentColorRes(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.primaryTextDarkTheme : R.color.primaryTextLightTheme)
                            .content(getString(R.string.tethering_disabled)).positiveText(getString(R.string.done))
                            .positiveColorRes(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("light_theme", false) ? R.color.primaryTextLightTheme : R.color.primaryTextDarkTheme)
                            .cancelable(false)
                            .onPositive(new DisableDialogCallback(this))
                    ).show();
                    // frameAnimation was set either by the enable branch or by onResume when it
                    // found the access point on or enabling.
                    frameAnimation.stop();
                    hotspotManager.setWifiApEnabledAsync(wifiManager, this, false);
                    connectionState = 0;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* set theme based on selection */
        darkTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false);
        // darkTheme is read before the base class is created, so getActivityTheme already has the
        // preference value then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.mipmap.ic_launcher);
        getWindow().setSoftInputMode(4194434);
        // The Facebook banner is created in code, added to the content container, and loaded at
        // once; the AdMob banner in the layout only loads if it fails.
        facebookAdView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.content);

        // Add the ad view to your activity layout
        adContainer.addView(facebookAdView);
        // Request an ad
        facebookAdView.loadAd();

        mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The same AdRequest is handed to BannerRetryListener for that fallback load.
        facebookAdView.setAdListener(new BannerRetryListener(this, adRequest));
        mAdView.setAdListener(new AdMobBannerListener(this));

        //Initialize Interstitial Ad
        mInterstitialAd = new InterstitialAd(this.getApplicationContext());
        //set ad unit id
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        // The AdMob interstitial gets its listener before the first load request is issued.
        mInterstitialAd.setAdListener(new AdMobInterstitialListener(this));
        loadInterstitialAd();

        //Initialize facebook Interstitial Ad
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this.getApplicationContext(), "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // ExitAdListener finishes the activity when this ad is displayed; the dialog callbacks
        // later replace it.
        facebookInterstitialAd.setAdListener(new ExitAdListener(this));
        facebookInterstitialAd.loadAd();
//Initialize an activity wide var for password checkbox
        passwordCheckBox = (CheckBox) findViewById(R.id.passwordCheckbox);
        // Initializing an activity wide password edittext var
        passwordField = (EditText) findViewById(R.id.passwordEditText);
        ssidField = (EditText) findViewById(R.id.ssidEditText);
        //Initializing an activity wide var for button
        connectionButton = (Button) findViewById(R.id.connectionButton);
        //Initializing an activity wide var for hotspot image
        hotspotImageView = (ImageView) findViewById(R.id.hotspotImageView);
        //Initializing an activity wide var for reporting tethering status
        tetheringStatusView = (TextView) findViewById(R.id.tetheringTextView);
        // The traffic views are found before updateStats first runs at the end of this method.
        total_data_view = (TextView) findViewById(R.id.total_data);
        download_speed_view = (TextView) findViewById(R.id.download_speed);
        upload_speed_view = (TextView) findViewById(R.id.upload_speed);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        LinearLayout data_layout = (LinearLayout) findViewById(R.id.data_layout);
        CheckBox useUsbCheckBox = (CheckBox) findViewById(R.id.usbPluggedCheckbox);
        Button clear_data_button = (Button) findViewById(R.id.clearDataButton);
        TextView download_name = (TextView) findViewById(R.id.download_speed_name);
        TextView upload_name = (TextView) findViewById(R.id.upload_speed_name);
        TextView total_name = (TextView) findViewById(R.id.total_data_name);
        TextView use_usb = (TextView) findViewById(R.id.usb_plugged);
        final Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");

        // clearTrafficData and updateStats both act on the monitor returned here.
        dataUsageMonitor = DataUsageMonitor.getInstance();


        // Get shared preferences.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = sharedPref.edit();

        //Initialize hotspotManager
        hotspotManager = new HotspotManager(this);
        //Initialize wifiManager
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiManager.getConnectionInfo().getSSID();
        // setButtonTintList needs API 21, so older devices keep the default checkbox tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            useUsbCheckBox.setButtonTintList(ColorStateList.valueOf(Config.accentColor(this, ThemeUtils.getThemeKey(this))));
        }
        // Background colours come from the theme engine config for the current theme key, the same
        // key BaseThemedActivity reports.
        data_layout.setBackgroundColor(Config.primaryColor(this, ThemeUtils.getThemeKey(this)));
        connectionButton.setBackgroundColor(Config.accentColor(this, ThemeUtils.getThemeKey(this)));
        clear_data_button.setBackgroundColor(Config.accentColor(this, ThemeUtils.getThemeKey(this)));
        // Text colours are chosen separately for dark and light themes so the button labels
        // contrast with the accent background.
        if (darkTheme) {
            use_usb.setTextColor(ContextCompat.getColor(this, R.color.colorAccentDarkTheme));
            connectionButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDarkTheme));
            clear_data_button.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDarkTheme));
        } else {
            use_usb.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDarkTheme));
            connectionButton.setTextColor(ContextCompat.getColor(this, R.color.buttonTextLightTheme));
            clear_data_button.setTextColor(ContextCompat.getColor(this, R.color.buttonTextLightTheme));
        }
        // Set apply typeface.
        total_data_view.setTypeface(myTypeface);

        download_speed_view.setTypeface(myTypeface);

        upload_speed_view.setTypeface(myTypeface);

        clear_data_button.setTypeface(myTypeface);

        connectionButton.setTypeface(myTypeface);
        download_name.setTypeface(myTypeface);

        upload_name.setTypeface(myTypeface);
        total_name.setTypeface(myTypeface);
        tetheringStatusView.setTypeface(myTypeface);
        use_usb.setTypeface(myTypeface);

        // Only the connection button is routed to this activity's onClick; the other controls get
        // their own listener classes.
        connectionButton.setOnClickListener(this);
        // The stored auto-start flag is applied before the listener is attached, so restoring it
        // does not trigger a write back.
        useUsbCheckBox.setChecked(UsbTetheringUtils.isAutoStart(getApplicationContext()));
        useUsbCheckBox.setOnCheckedChangeListener(new UsbPluggedListener(this));
        passwordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        clear_data_button.setOnClickListener(new ClearDataClickListener(this));
        // Shows figures right away, then starts the thread that refreshes them every second.
        updateStats();
        startStatsThread();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends StatsUpdateThread either at its loop check or by breaking its sleep.
        statsThread.interrupt();
        facebookAdView.destroy();
        // The banner is not null-checked because onCreate always creates it.
        if (facebookInterstitialAd != null)
            facebookInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean result = true;
        // Settings opens SettingsActivity; any other item, including Home, is passed to the base
        // class.
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with activateApp in onResume for Facebook app-event tracking.
        AppEventsLogger.deactivateApp(this);
    }


    @Override
    public void onResume() {
        String password_from_pref = sharedPref.getString("password", "");
        String ssid_from_pref = sharedPref.getString("ssid", "");
        // Saved values are restored only when both are non-empty, so a half-filled pair never
        // overwrites the fields.
        if (!password_from_pref.equalsIgnoreCase("") && !ssid_from_pref.equalsIgnoreCase("")) {
            passwordField.setText(password_from_pref);
            ssidField.setText(ssid_from_pref);

        }

        // connectionState is rebuilt from the real access-point state, overriding whatever the
        // last click left.
        hotspotManager = new HotspotManager(this);
        int hotspotState = hotspotManager.getWifiApState();

        // Enabling counts as on, so a click during start-up takes the disable branch.
        if (hotspotState == HotspotManager.enabledState || hotspotState == HotspotManager.enablingState) {
            connectionState = 2;
            hotspotImageView.setBackgroundResource(R.drawable.frame_animation);
            frameAnimation = (AnimationDrawable) hotspotImageView.getBackground();
            connectionButton.setText(getString(R.string.turn_off));
            frameAnimation.start();

        } else {
            connectionState = 0;
            hotspotImageView.setBackgroundResource(R.drawable.one);
            connectionButton.setText(getString(R.string.turn_on));

        }
        // Runs after the UI is synced, then logging is resumed.
        super.onResume();
        AppEventsLogger.activateApp(this);
    }
}
