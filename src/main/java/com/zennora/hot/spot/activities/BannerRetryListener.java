/*
 * Registered on the Facebook banner in MainActivity.onCreate, it keeps the AdRequest built there
 * and loads it into the activity's package-private mAdView when an error is reported. The load and
 * click callbacks do nothing.
 */
package com.zennora.hot.spot.activities;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

// Falls back to the AdMob banner when the Facebook banner fails to load.
class BannerRetryListener implements AdListener {
    private final MainActivity activity;
    private final AdRequest request;

    BannerRetryListener(MainActivity activity, AdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError adError) {
        activity.mAdView.loadAd(request);
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }
}
