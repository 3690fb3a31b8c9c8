/*
 * Settings screen: it hosts SettingsFragment and applies colours picked in a ColorChooserDialog.
 * The dialog's title resource tells which colour is set: the accent colour or the primary colour.
 * The change is committed to the theme engine config for this activity's key, and the activity is
 * then recreated so the new colours take effect. The theme is chosen twice: onCreate applies the
 * dark style when ThemeSettings reports "dark", and getActivityTheme picks the style from the
 * "dark_theme" preference. The toolbar's Home button goes back.
 */
package com.zennora.hot.spot.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.appthemeengine.Config;
import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zennora.hot.spot.R;
import com.zennora.hot.spot.fragments.SettingsFragment;
import com.zennora.hot.spot.utils.ThemeSettings;

public class SettingsActivity extends BaseThemedActivity implements ATEActivityThemeCustomizer, ColorChooserDialog.ColorCallback {

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        Config theme = ATE.config(this, getATEKey());
        // Any other title changes nothing, though commit and recreate still run.
        switch (dialog.getTitle()) {
            case R.string.accent_color:
                theme.accentColor(color);
                break;
            case R.string.primary_color:
                theme.primaryColor(color);
                break;
        }
        theme.commit();
        recreate();
    }

    @Override
    public int getActivityTheme() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false) ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate for the style to apply.
        if (ThemeSettings.getInstance(this).getTheme().equals("dark")) {
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Display the fragment as the main content.
        SettingsFragment mPrefsFragment = new SettingsFragment();
        // Replacing rather than adding keeps a single fragment in content_frame.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, mPrefsFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        int id = item.getItemId();
        // The Up arrow behaves like Back.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }
}
