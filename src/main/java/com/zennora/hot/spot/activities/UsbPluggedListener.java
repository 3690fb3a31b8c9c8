package com.zennora.hot.spot.activities;

import android.widget.CompoundButton;

import com.zennora.hot.spot.utils.UsbTetheringUtils;

/**
 * Stores the USB auto-start checkbox state through the application context.
 */
class UsbPluggedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    UsbPluggedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on every change, including unchecking, which turns auto-start off.
        UsbTetheringUtils.setAutoStart(activity.getApplicationContext(), isChecked);

    }
}
