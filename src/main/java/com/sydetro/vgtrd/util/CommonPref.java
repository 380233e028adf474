package com.sydetro.vgtrd.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The dial, background and clock size chosen in the pickers and settings, read by the wallpaper. */
public class CommonPref {
	private static final String CLOCK = "clock";
	private static final String BACKGROUND = "background";
	private static final String CLOCK_SIZE = "clock_size";

	private static SharedPreferences prefs(Context context) {
		// A file of its own, apart from the push client's "pushe" file.
		return context.getSharedPreferences("common_pref", Context.MODE_PRIVATE);
	}

	public static int getClockPref(Context context) {
		// Default 0 is the first dial.
		return prefs(context).getInt(CLOCK, 0);
	}

	public static void setClockPref(Context context, int value) {
		prefs(context).edit().putInt(CLOCK, value).apply();
	}

	public static int getBackgoundPref(Context context) {
		return prefs(context).getInt(BACKGROUND, 0);
	}

	public static void setBackgoundPref(Context context, int value) {
		prefs(context).edit().putInt(BACKGROUND, value).apply();
	}

	/** Clock size from 0 (smallest) to 60 (fills the shorter side of the screen). */
	public static int getClockSizePref(Context context) {
		// Default 30 draws the dial at 70% of the shorter screen side.
		return prefs(context).getInt(CLOCK_SIZE, 30);
	}

	public static void setClockSizePref(Context context, int value) {
		prefs(context).edit().putInt(CLOCK_SIZE, value).apply();
	}
}
