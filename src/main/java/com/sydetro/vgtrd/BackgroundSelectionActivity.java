/*
 * Lets the user pick a background from six bundled drawables. A horizontal Gallery shows the
 * choices, and a large preview image shows the current one. The stored background preference is an
 * index into backgroundDrawables. It sets both the first preview and the first gallery selection,
 * and each new selection writes it back and redraws the preview. After the views are set up, and
 * only when Global.isAdVisible is true, a banner is added and an interstitial is loaded and shown
 * as soon as it arrives.
 */
package com.sydetro.vgtrd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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

import com.sydetro.vgtrd.util.CommonPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BackgroundSelectionActivity extends Activity implements
		View.OnClickListener {

	Button btnBack, btnGift;
	ImageView imgBackground;
	/**
	 * The position in this array is the value stored as the background preference, so stored
	 * values must stay within 0 to 5, or the array lookups throw.
	 */
	int[] backgroundDrawables = { R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6 };
	private Context context;

	private void setContent() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnGift = (Button) findViewById(R.id.gift);
		btnGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.MORE_APP_LINK)));
			}
		});
		imgBackground = (ImageView) findViewById(R.id.imgBackground);
		imgBackground.setImageResource(backgroundDrawables[CommonPref
				.getBackgoundPref(context)]);
		Gallery g = (Gallery) findViewById(R.id.galleryBackground);
		g.setAdapter(new ImageAdapter(this));
		g.setSelection(CommonPref.getBackgoundPref(context));
		// Each selection is saved at once, so the choice persists without a confirm button.
		g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				CommonPref.setBackgoundPref(context, position);
				imgBackground.setImageResource(backgroundDrawables[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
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
		setContentView(com.ralsaria.goldanclock.R.layout.backgroundselectionactivity);
		// The context must be set before setContent(), which reads the preference through it.
		context = this;
		setContent();
		if (!Global.isAdVisible) {
			// With ads turned off, the screen works without any ad views and interstitial stays
			// null.
			return;
		}
		// Any failure in ad setup is caught and dropped, so the selection screen still works
		// without ads.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Global.BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);

			// One request object serves both the banner and the interstitial load.
			final AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId(Global.INTRESTITIAL_AD_PUB_ID);

			interstitial.loadAd(adRequest);
			// The listener is attached right after loadAd(); once the ad arrives, onAdLoaded()
			// shows it with no user action.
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

	/**
	 * Supplies one Gallery cell per drawable, using the position itself as both the item and its
	 * id.
	 */
	public class ImageAdapter extends BaseAdapter {
		private int itemBackground;
		private Context context;

		public ImageAdapter(Context c) {
			context = c;

			// Reads the theme's galleryItemBackground resource id, which falls back to 0 when the
			// attribute is absent; each cell uses it as its frame.
			TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);

			// Get the background resource
			itemBackground = a.getResourceId(
					R.styleable.MyGallery_android_galleryItemBackground, 0);

			// Recycle the TypedArray, to be re-used by a different caller.
			a.recycle();
		}

		@Override
		public int getCount() {
			return backgroundDrawables.length;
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
			// A new 200 by 200 pixel ImageView is built on every call; convertView is never
			// reused.
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(backgroundDrawables[pos]);
			imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}
	}

	private InterstitialAd interstitial;
}
