package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for StartApp's interstitial (stubs/): no ad is ever had, so every load reports
 * onFailedToReceiveAd later on the main thread.
 */
public class StartAppAd implements Ad {

	public StartAppAd(Context context) {
	}

	public void loadAd(final AdEventListener listener) {
		Log.i("StartApp", "loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onFailedToReceiveAd(StartAppAd.this);
			}
		});
	}

	public void showAd() {
	}
}
