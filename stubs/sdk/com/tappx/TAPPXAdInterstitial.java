package com.tappx;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Tappx's interstitial (stubs/): no ad is had, so nothing shows. */
public class TAPPXAdInterstitial {
	public static void ConfigureAndShow(Activity activity, String key) {
		Log.i("Tappx", "ConfigureAndShow " + key);
	}
}
