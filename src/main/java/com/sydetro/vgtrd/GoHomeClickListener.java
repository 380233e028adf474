/*
 * Handles the exit dialog's positive button. It first sends the user to the home screen with a
 * new-task MAIN/HOME intent. Then it requests a fresh interstitial through the activity's shared
 * field.
 */
package com.sydetro.vgtrd;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;

class GoHomeClickListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    GoHomeClickListener(MainActivity mainActivity) {

        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivity.startActivity(homeIntent);
        AdRequest adRequest = new AdRequest.Builder().build();
        mainActivity.interstitial.loadAd(adRequest);
        // loadAd() completes asynchronously, so this check sees only an ad loaded earlier; any ad
        // loaded now is shown later by InterstitialAdListener.
        if (mainActivity.interstitial.isLoaded()) {
            mainActivity.interstitial.show();
        }
    }
}
