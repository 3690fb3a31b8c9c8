package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad listener (ad service, not rebuilt here).
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
