package com.tapjoy;

import android.content.Context;

/** Stand-in for Tapjoy's connect call (stubs/): there is no Tapjoy service to connect to. */
public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}
}
