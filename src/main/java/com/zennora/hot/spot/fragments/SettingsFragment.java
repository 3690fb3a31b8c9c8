/*
 * Inflates the preference screen, then hooks both colour entries and the dark theme switch. A
 * colour entry's click opens a ColorChooserDialog already set to the colour saved for the current
 * theme. The picked colour reaches the host activity, not this fragment. A change to the switch
 * rebuilds the host so the other theme takes effect.
 */
package com.zennora.hot.spot.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.afollestad.appthemeengine.Config;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zennora.hot.spot.R;
import com.zennora.hot.spot.activities.SettingsActivity;
import com.zennora.hot.spot.utils.ThemeUtils;

/**
 * Dark theme switch and the primary and accent colour choosers; SettingsActivity receives the
 * chosen colour.
 */
public class SettingsFragment extends PreferenceFragment {

    /**
     * The title does two jobs: it heads the dialog and it picks which colour is preselected.
     * R.string.primary_color reads the primary colour; any other title reads the accent colour.
     */
    private void onColorClick(String key, final int title) {
        findPreference(key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Assumes the fragment sits in a SettingsActivity; any other host throws
                // ClassCastException here.
                SettingsActivity activity = (SettingsActivity) getActivity();
                // With the dark_theme setting off this is "light_theme", so the chooser opens on
                // the light theme's saved colour.
                String themeKey = ThemeUtils.getThemeKey(activity);
                new ColorChooserDialog.Builder(activity, title)
                        .preselect(title == R.string.primary_color ? Config.primaryColor(activity, themeKey) : Config.accentColor(activity, themeKey))
                        .show();
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findPreference calls below, which return null until the XML is
        // inflated.
        addPreferencesFromResource(R.xml.preferences);
        onColorClick("primary_color", R.string.primary_color);
        onColorClick("accent_color", R.string.accent_color);
        findPreference("dark_theme").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true lets the switch save its new value, so the recreated activity
                // reads the chosen theme.
                getActivity().recreate();
                return true;
            }
        });
    }
}
