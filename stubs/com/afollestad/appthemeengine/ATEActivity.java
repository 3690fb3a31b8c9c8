package com.afollestad.appthemeengine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;

/**
 * Stand-in for App Theme Engine's activity (not on Maven Central): applies the customizer's
 * style before onCreate and recreates itself on resume when its key or that key's colours changed
 * since it was created.
 */
public class ATEActivity extends AppCompatActivity {
    private String createdWith;

    public String getATEKey() {
        return null;
    }

    private String themeState() {
        String key = getATEKey();
        return key + Config.primaryColor(this, key) + "/" + Config.accentColor(this, key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (this instanceof ATEActivityThemeCustomizer) {
            setTheme(((ATEActivityThemeCustomizer) this).getActivityTheme());
        }
        createdWith = themeState();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!themeState().equals(createdWith)) {
            recreate();
        }
    }
}
