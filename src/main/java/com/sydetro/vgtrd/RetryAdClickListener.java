/*
 * Handles the exit dialog's negative button: starts another interstitial load, shows an ad only if
 * one is already loaded, then cancels the dialog so the user stays in MainActivity.
 */
package com.sydetro.vgtrd;

import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;

class RetryAdClickListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    RetryAdClickListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mainActivity.interstitial.loadAd(adRequest);
        // Because the load is asynchronous, this usually reflects an earlier load; a fresh ad
        // appears later through InterstitialAdListener.
        if (mainActivity.interstitial.isLoaded()) {
            mainActivity.interstitial.show();
        }
        dialog.cancel();
    }
}
