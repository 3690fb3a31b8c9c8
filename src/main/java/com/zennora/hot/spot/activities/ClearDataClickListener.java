/*
 * Attached to the clear-data button in MainActivity.onCreate. Each click calls clearTrafficData,
 * which skips the reset when no traffic monitor exists.
 */
package com.zennora.hot.spot.activities;

import android.view.View;

class ClearDataClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ClearDataClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearTrafficData();
    }
}
