/*
 * Colors the title of a preference category with the theme engine's accent color every time its
 * view is bound.
 */
package com.zennora.hot.spot.utils;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.appthemeengine.Config;

/**
 * Preference category whose title color is set on every bind, using ThemeUtils' key for the
 * context.
 */
public class ThemedPreferenceCategory extends PreferenceCategory {

    /**
     * Kept for the accent color lookup in onBindView.
     */
    private Context context;

    public ThemedPreferenceCategory(Context context) {
        super(context);
        this.context = context;
    }

    public ThemedPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThemedPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView titleView = view.findViewById(android.R.id.title);
        // Because the color is read again on each bind, a theme change shows the next time the
        // view is bound.
        titleView.setTextColor(Config.accentColor(context, ThemeUtils.getThemeKey(context)));
    }

}
