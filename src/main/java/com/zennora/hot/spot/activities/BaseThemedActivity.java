/*
 * Gives the theme engine the key that ThemeUtils computes for this activity, so stored colours
 * follow the chosen theme.
 */
package com.zennora.hot.spot.activities;

import com.afollestad.appthemeengine.ATEActivity;
import com.zennora.hot.spot.utils.ThemeUtils;

public class BaseThemedActivity extends ATEActivity {
    @Override
    public String getATEKey() {
        return ThemeUtils.getThemeKey(this);
    }
}
