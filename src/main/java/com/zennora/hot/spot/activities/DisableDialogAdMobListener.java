package com.zennora.hot.spot.activities;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener set after the disable dialog; every callback is ignored.
 */
class DisableDialogAdMobListener extends AdListener {
    /**
     * Held for the disable dialog callback but not read by any callback.
     */
    private final DisableDialogCallback disableCallback;

    /**
     * Each construction gives the interstitial a new listener whose callbacks are AdListener's
     * defaults.
     */
    DisableDialogAdMobListener(DisableDialogCallback disableCallback) {
        this.disableCallback = disableCallback;
    }
}
