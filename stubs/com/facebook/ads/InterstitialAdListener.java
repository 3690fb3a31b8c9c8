package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network interstitial listener (ad service, not rebuilt here).
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
