package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for AdMob's banner (stubs/): an empty view that takes no room; no ad is ever fetched. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * There is no check that size and unit ID are set, unlike AdMob, which throws without them.
	 */
	public void loadAd(AdRequest request) {
	}
}
