/*
 * Covers the settings screen under Robolectric. One test follows the menu into SettingsActivity
 * and picks an accent colour through the chooser. It checks that the colour is saved for the light
 * theme, that the activity is rebuilt, and that the new screen's first category title uses the
 * colour. The other test toggles the dark theme switch and checks that the rebuilt activity uses
 * the dark style.
 */
package com.zennora.hot.spot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.appthemeengine.Config;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zennora.hot.spot.AppTest;
import com.zennora.hot.spot.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class SettingsActivityTest extends AppTest {

    @Test
    public void menuOpensSettingsWhereAChosenColourIsSaved() {
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The settings activity is built from the intent the menu click started, as the app would
        // open it.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SettingsActivity settings = controller.get();
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
        Preference accent = fragment.findPreference("accent_color");
        // Calls the fragment's listener directly, which adds the chooser to the support fragment
        // manager.
        accent.getOnPreferenceClickListener().onPreferenceClick(accent);
        // The chooser is added through a pending transaction, so it only appears in getFragments
        // after this runs.
        settings.getSupportFragmentManager().executePendingTransactions();
        ColorChooserDialog chooser = (ColorChooserDialog) settings.getSupportFragmentManager().getFragments().get(0);
        assertEquals(R.string.accent_color, chooser.getTitle());
        settings.onColorSelection(chooser, 0xFF43A047);
        // The dark_theme setting is unset, so the colour lands under the "light_theme" key.
        assertEquals(0xFF43A047, Config.accentColor(app, "light_theme"));
        idle();
        // After idle the controller holds a new instance, which shows that picking a colour
        // rebuilds the activity.
        assertNotSame(settings, controller.get());

        fragment = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(R.id.content_frame);
        Preference category = fragment.getPreferenceScreen().getPreference(0);
        // Builds the category's row view so the colour applied to its title can be read.
        TextView title = category.getView(null, new FrameLayout(app)).findViewById(android.R.id.title);
        assertEquals(0xFF43A047, title.getCurrentTextColor());
    }

    @Test
    public void darkThemeSwitchRecreatesInTheDarkStyle() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(R.id.content_frame);
        // Calling the switch preference's onClick toggles it as a tap would, which fires the
        // fragment's change listener.
        ReflectionHelpers.callInstanceMethod(fragment.findPreference("dark_theme"), "onClick");
        idle();
        assertTrue(prefs.getBoolean("dark_theme", false));
        // The instance is read again because the change recreated the activity.
        assertEquals(R.style.AppThemeDark, (int) ReflectionHelpers.callInstanceMethod(controller.get(), "getThemeResId"));
    }
}
