package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (ad service, not rebuilt here): every callback does
 * nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
