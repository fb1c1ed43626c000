package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's banner (stubs/): an empty view; no ad is ever fetched. */
public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
	}
}
