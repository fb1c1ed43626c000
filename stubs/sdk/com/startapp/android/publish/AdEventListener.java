package com.startapp.android.publish;

/** Stand-in for StartApp's load listener (stubs/). */
public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
