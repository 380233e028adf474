package com.sydetro.vgtrd;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/** Fallback when the live-wallpaper change screen is missing: opens the system's chooser. */
public class SetWallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The chooser lists every live wallpaper; the user still has to pick this one.
		startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		Toast.makeText(this, getString(R.string.app_name) + ": pick it from the list to set it",
				Toast.LENGTH_LONG).show();
		// Finishes at once; the toast stays over the chooser started above.
		finish();
	}
}
