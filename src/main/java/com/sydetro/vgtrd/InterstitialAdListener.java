/*
 * MainActivity's interstitial listener: shows the ad whenever any load completes, including the
 * reloads started by the exit dialog buttons, and ignores failures.
 */
package com.sydetro.vgtrd;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final MainActivity mainActivity;

    InterstitialAdListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdLoaded() {
        if (mainActivity.interstitial.isLoaded()) {
            mainActivity.interstitial.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
