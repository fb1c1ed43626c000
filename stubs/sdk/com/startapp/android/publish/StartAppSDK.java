package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for StartApp's set-up (stubs/): nothing to set up. */
public class StartAppSDK {
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
