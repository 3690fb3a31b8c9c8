/*
 * Runs when the positive button of the tethering-disabled dialog is pressed. It closes the dialog
 * and shows the Facebook interstitial if loaded, otherwise the AdMob one if loaded, otherwise
 * nothing. It then replaces both interstitial listeners, so ExitAdListener no longer finishes the
 * activity when the Facebook ad is displayed later.
 */
package com.zennora.hot.spot.activities;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DisableDialogCallback implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    DisableDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        if (activity.facebookInterstitialAd.isAdLoaded()) {
            activity.facebookInterstitialAd.show();
        } else if (activity.mInterstitialAd.isLoaded()) {
            activity.mInterstitialAd.show();
        }
        activity.facebookInterstitialAd.setAdListener(new DisableDialogAdListener(this));
        activity.mInterstitialAd.setAdListener(new DisableDialogAdMobListener(this));
    }
}
