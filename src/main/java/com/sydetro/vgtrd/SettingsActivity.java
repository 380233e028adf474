/*
 * Shows a full-screen settings page for the clock. onCreate loads the layout, and setContent then
 * wires the buttons, rows and seek bar to this activity. When ads are enabled, a banner and an
 * interstitial are added afterwards. The clock-style and background rows open their selection
 * activities, the gift button opens an external link, and the seek bar saves the clock size to
 * CommonPref on every change.
 */
package com.sydetro.vgtrd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sydetro.vgtrd.util.CheckableRelativeLayout;
import com.sydetro.vgtrd.util.CommonPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends Activity implements View.OnClickListener {
    Button btnBack;
    Button btnGift;
    private Context context;
    ImageView imgSecondAnimation;
    ImageView imgShowSecond;
    private InterstitialAd interstitial;
    CheckableRelativeLayout layoutBackground;
    CheckableRelativeLayout layoutClockStyle;
    CheckableRelativeLayout layoutSize;
    SeekBar seekBar;

    /**
     * Looks up each control and registers this activity as the click listener. It needs context to
     * be set first, because the seek bar reads and writes preferences through it.
     */
    private void setContent() {
        this.btnBack = (Button) findViewById(R.id.btnBack);
        this.layoutClockStyle = (CheckableRelativeLayout) findViewById(R.id.layoutClockStyle);
        this.layoutBackground = (CheckableRelativeLayout) findViewById(R.id.layoutBackground);
        this.layoutSize = (CheckableRelativeLayout) findViewById(R.id.layoutSize);
        this.btnBack.setOnClickListener(this);
        this.layoutClockStyle.setOnClickListener(this);
        this.layoutBackground.setOnClickListener(this);
        this.layoutSize.setOnClickListener(this);
        this.btnGift = (Button) findViewById(R.id.gift2);
        this.btnGift.setOnClickListener(this);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar1);
        // The stored size is applied before the listener is attached, so restoring it does not
        // write it back. The cap of 60 is set afterwards, and setMax clamps progress, so a stored
        // 80 is shown as 60.
        this.seekBar.setProgress(CommonPref.getClockSizePref(this.context));
        this.seekBar.setMax(60);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every change, including each step of a drag, so the size is stored
                // without waiting for onStopTrackingTouch.
                CommonPref.setClockSizePref(SettingsActivity.this.context, progress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every wired view, and the view id picks the action.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                return;
            // These ids, including the size row, fall through to default and do nothing, so the
            // size changes only through the seek bar.
            case R.id.txtSize:
            case R.id.seekBar1:
            case R.id.layoutSize:
            case R.id.txtBackground:
            default:
                return;
            case R.id.gift2:
                // Hands the link to whichever app handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.MORE_APP_LINK)));
                return;
            case R.id.layoutClockStyle:
                startActivity(new Intent(this.context, ClockSelectionActivity.class));
                return;
            case R.id.layoutBackground:
                startActivity(new Intent(this.context, BackgroundSelectionActivity.class));
                return;
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.ralsaria.goldanclock.R.layout.settingsactivity);
        // Must be assigned before setContent, which reads the saved clock size through this field.
        this.context = this;
        setContent();
        // With ads disabled, setup ends here and interstitial stays null.
        if (!Global.isAdVisible) {
            return;
        }
        // Any exception during ad setup is caught and ignored, so the remaining ad steps are
        // skipped but the settings controls still work.
        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(Global.BANNER_AD_PUB_ID);
            ((RelativeLayout) findViewById(R.id.adView)).addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            this.interstitial = new InterstitialAd(this);
            this.interstitial.setAdUnitId(Global.INTRESTITIAL_AD_PUB_ID);
            // The same request object is reused for the interstitial.
            this.interstitial.loadAd(adRequest);
            this.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the interstitial as soon as it loads, so one can appear each time this
                    // activity is created.
                    if (SettingsActivity.this.interstitial.isLoaded()) {
                        SettingsActivity.this.interstitial.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } catch (Exception e) {
        }
    }
}
