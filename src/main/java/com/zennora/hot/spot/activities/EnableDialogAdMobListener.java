package com.zennora.hot.spot.activities;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener set after the enable dialog; every callback is ignored.
 */
class EnableDialogAdMobListener extends AdListener {
    /**
     * Held for the enable dialog callback but not read by any callback.
     */
    private final EnableDialogCallback enableCallback;

    /**
     * MainActivityTest expects this to become the interstitial's listener once the enable dialog's
     * positive action is pressed.
     */
    EnableDialogAdMobListener(EnableDialogCallback enableCallback) {
        this.enableCallback = enableCallback;
    }
}
