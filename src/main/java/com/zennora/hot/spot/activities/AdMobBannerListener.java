package com.zennora.hot.spot.activities;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob banner listener; every callback is ignored.
 */
class AdMobBannerListener extends AdListener {
    private final MainActivity activity;

    /**
     * Holds the activity the banner belongs to; AdListener's default callbacks handle every event.
     */
    AdMobBannerListener(MainActivity activity) {
        this.activity = activity;
    }
}
