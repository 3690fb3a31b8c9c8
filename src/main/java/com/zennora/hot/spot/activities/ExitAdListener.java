/*
 * Set on the Facebook interstitial in onCreate. When the ad is displayed, for example after
 * onBackPressed shows it, the activity finishes underneath it. The other callbacks do nothing, and
 * this stops once a dialog callback replaces the listener.
 */
package com.zennora.hot.spot.activities;

import com.facebook.ads.AdError;

class ExitAdListener implements com.facebook.ads.InterstitialAdListener {
    private final MainActivity activity;

    ExitAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        activity.finish();
    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }
}
