package com.zennora.hot.spot.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Exit interstitial listener: once the AdMob ad opens, the main activity is finished, so closing
 * the ad leaves the app.
 */
class AdMobInterstitialListener extends AdListener {
    private final MainActivity activity;

    AdMobInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
        // Finishing on open rather than on close means the activity is already gone once the ad is
        // dismissed.
        activity.finish();
    }
}
