package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Google Analytics v3's EasyTracker (stubs/): reports go nowhere. */
public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
