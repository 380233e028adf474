/*
 * Lets the user pick a clock dial from six bundled drawables, in the same way the background
 * screen works. The stored clock preference indexes dialDrawables to set the first preview and
 * gallery selection. Each gallery selection saves the new index and swaps the preview. The title
 * bar text gets the app's shared typeface. Both buttons go through onClick(): back closes the
 * screen, and gift opens Global.MORE_APP_LINK. When Global.isAdVisible is true, onCreate() also
 * adds a smart banner and loads an interstitial that shows itself once loaded.
 */
package com.sydetro.vgtrd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydetro.vgtrd.util.CommonPref;
import com.sydetro.vgtrd.util.CommonUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ClockSelectionActivity extends Activity implements View.OnClickListener {
	Button btnBack, btnGift;
	ImageView imgClock;
	/**
	 * The position here is the value kept by CommonPref as the clock preference, so stored values
	 * must be 0 to 5.
	 */
	int[] dialDrawables = { R.drawable.dial_1, R.drawable.dial_2,
			R.drawable.dial_3, R.drawable.dial_4, R.drawable.dial_5,
			R.drawable.dial_6 };
	private Context context;

	private void setContent() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnGift = (Button) findViewById(R.id.gift1);
		btnGift.setOnClickListener(this);
		// Applies the shared typeface from CommonUtility to the action-bar title so it matches the
		// main menu.
		Typeface tf = CommonUtility.getTypeface(context);
		TextView tv = (TextView) findViewById(R.id.txtActionBarTitle);
		tv.setTypeface(tf);
		imgClock = (ImageView) findViewById(R.id.imgClock);
		imgClock.setImageResource(dialDrawables[CommonPref
				.getClockPref(context)]);
		Gallery g = (Gallery) findViewById(R.id.galleryClock);
		g.setAdapter(new ImageAdapter(this));
		g.setSelection(CommonPref.getClockPref(context));
		// The listener writes the preference before redrawing, so leaving the screen at any point
		// keeps the last dial selected.
		g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				CommonPref.setClockPref(context, position);
				imgClock.setImageResource(dialDrawables[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// The gift button is handled here by its id, so both buttons share this one listener.
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.gift1:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.MORE_APP_LINK)));
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(com.ralsaria.goldanclock.R.layout.clockselectionactivity);
		// Assigned before setContent(), because the preference reads there go through this field.
		context = this;
		setContent();
		// Skipping ad setup leaves interstitial null and the screen usable without ads.
		if (!Global.isAdVisible) {
			return;
		}
		// Exceptions anywhere in ad setup are swallowed, so the dial picker still opens without
		// ads.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Global.BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);

			final AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId(Global.INTRESTITIAL_AD_PUB_ID);

			interstitial.loadAd(adRequest);
			// Shows the interstitial the moment it finishes loading; a failed load is ignored.
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

				}
			});
		} catch (Exception e) {
		}
	}

	public TypedArray obtainStyledAttributes(Class<R.styleable> styleableClass) {
		return null;
	}

	/**
	 * The Gallery adapter maps each position to the dial at that index, and uses the position as
	 * both the item and its id.
	 */
	public class ImageAdapter extends BaseAdapter {
		private int itemBackground;
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
			TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);

			// Get the background resource
			itemBackground = a.getResourceId(
					R.styleable.MyGallery_android_galleryItemBackground, 0);

			// Recycle the TypedArray, to be re-used by a different caller.
			a.recycle();
		}

		@Override
		public int getCount() {
			return dialDrawables.length;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Builds a fresh 200 by 200 pixel cell on every call and frames it with the theme's
			// gallery item background.
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(dialDrawables[pos]);
			imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}
	}

	private InterstitialAd interstitial;
}
