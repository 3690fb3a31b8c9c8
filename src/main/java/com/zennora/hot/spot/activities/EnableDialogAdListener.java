/*
 * Installed on the Facebook interstitial by EnableDialogCallback, replacing ExitAdListener. Every
 * callback body is empty, so later ad events trigger nothing. The constructor keeps the
 * EnableDialogCallback that created it.
 */
package com.zennora.hot.spot.activities;

import com.facebook.ads.AdError;

class EnableDialogAdListener implements com.facebook.ads.InterstitialAdListener {
    private final EnableDialogCallback enableCallback;

    EnableDialogAdListener(EnableDialogCallback enableCallback) {
        this.enableCallback = enableCallback;
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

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
