/*
 * Installed on the Facebook interstitial by DisableDialogCallback, replacing ExitAdListener. Every
 * callback body is empty, so a later display, dismissal, error or click triggers nothing. The
 * constructor keeps the DisableDialogCallback that created it.
 */
package com.zennora.hot.spot.activities;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class DisableDialogAdListener implements InterstitialAdListener {
    private final DisableDialogCallback disableCallback;

    DisableDialogAdListener(DisableDialogCallback disableCallback) {
        this.disableCallback = disableCallback;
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
