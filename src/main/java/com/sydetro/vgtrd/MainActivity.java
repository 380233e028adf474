/*
 * Runs the app's main menu. onCreate() starts push handling, wires the five menu entries, and
 * begins loading an interstitial. InterstitialAdListener shows that interstitial when it arrives.
 * The package-visible interstitial field is shared with the exit dialog listeners, which reload it
 * and show it when ready. The menu entries open the more-apps and rate links, the live wallpaper
 * picker, settings, or a share chooser.
 */
package com.sydetro.vgtrd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.sydetro.vgtrd.util.CommonUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity implements View.OnClickListener {

	TextView txtMoreApp, txtSetWallpaper, txtSettings, txtRateApp, txtShareApp,
			txtActionBarTitle;
	private Context context;
	// Shown by the ad listener and dialog click listeners
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(com.ralsaria.goldanclock.R.layout.mainactivity);
		// Pushe is initialized before the views are built, and its second argument is true.
		Pushe.initialize(this, true);
		context = this;
		// The context field must be set before setContent(), which passes it to
		// CommonUtility.getTypeface().
		setContent();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Global.INTRESTITIAL_AD_PUB_ID);
		interstitial.loadAd(new AdRequest.Builder().build());
		// The listener is attached after loadAd(), so a load that completes later is still shown
		// automatically.
		interstitial.setAdListener(new InterstitialAdListener(this));

	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly. "Yes" goes home through GoHomeClickListener,
		// and "No" stays here through RetryAdClickListener; both trigger another interstitial
		// load.
		new AlertDialog.Builder(this).setMessage("Exit?")
				.setPositiveButton("Yes", new GoHomeClickListener(this))
				.setNegativeButton("No", new RetryAdClickListener(this)).show();
	}

	private void setContent() {
		txtMoreApp = (TextView) findViewById(R.id.txtMoreApp);
		txtSetWallpaper = (TextView) findViewById(R.id.txtSetWallpaper);
		txtSettings = (TextView) findViewById(R.id.txtSettings);
		txtRateApp = (TextView) findViewById(R.id.txtRateApp);
		txtShareApp = (TextView) findViewById(R.id.txtShareApp);

		txtMoreApp.setOnClickListener(this);
		txtSetWallpaper.setOnClickListener(this);
		txtSettings.setOnClickListener(this);
		txtRateApp.setOnClickListener(this);
		txtShareApp.setOnClickListener(this);
		// One typeface is fetched and applied to all five menu entries.
		Typeface tf = CommonUtility.getTypeface(context);
		txtMoreApp.setTypeface(tf);
		txtSetWallpaper.setTypeface(tf);
		txtSettings.setTypeface(tf);
		txtRateApp.setTypeface(tf);
		txtShareApp.setTypeface(tf);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressLint("InlinedApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtMoreApp: {

			Intent iBazar = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.MORE_APP_LINK));
			startActivity(iBazar);
			break;
		}
		case R.id.txtSetWallpaper: {
			try {
				// Asks the system picker to preview this app's MyWallpaperService.
				Intent intent = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(this, MyWallpaperService.class));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Intent intent = new Intent(this, SetWallpaperActivity.class);
				startActivity(intent);
			}
			break;
		}
		case R.id.txtSettings: {

			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;

		}
		case R.id.txtRateApp: {

			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.RATE_APP_LINK));
			startActivity(rateIntent);

			break;

		}
		case R.id.txtShareApp: {
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The shared text is two newlines, a fixed message, another newline, and then the rate
			// link.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n\n"
					+ "\u0645\u06cc\u06a9\u0633 \u0639\u06a9\u0633 \u0628\u0647 \u0641\u06cc\u0644\u0645 2017"
					+ "\n" + Global.RATE_APP_LINK);
			// The chooser lets the user pick any app that accepts plain text.
			startActivity(Intent.createChooser(sharingIntent, "Share Via"));

			break;

		}
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

}
