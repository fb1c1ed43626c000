package com.google.android.gms.ads;

/** Stand-in for AdMob's request (stubs/): carries nothing. */
public class AdRequest {
	/** The error a load reports when no ad could be had. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
