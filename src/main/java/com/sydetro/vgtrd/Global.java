/*
 * Holds static, mutable app-wide settings. isAdVisible gates ad setup in the selection screens,
 * and the two link strings feed the rate, share, gift and more-apps intents.
 */
package com.sydetro.vgtrd;

public class Global {

	public static boolean isAdVisible = true;
	public static String BANNER_AD_PUB_ID = "";
	public static String INTRESTITIAL_AD_PUB_ID = "";

	// RATE_APP_LINK is for cafebazaar!
	public static String RATE_APP_LINK = "https://cafebazaar.ir/app/com.andromodp.patyafim/?l=fa"; // cafebazar
	public static String MORE_APP_LINK = "https://cafebazaar.ir/app/com.andromodp.patyafim/?l=fa"; // cafebazar

}
