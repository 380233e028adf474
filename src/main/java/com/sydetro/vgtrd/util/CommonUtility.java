package com.sydetro.vgtrd.util;

import android.content.Context;
import android.graphics.Typeface;

public class CommonUtility {

	/** The app's font, shipped in assets. */
	public static Typeface getTypeface(Context context) {
		// Builds a new Typeface on each call.
		return Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
	}
}
