/*
 * Holds one process-wide AdMob interstitial and builds AdMob banners. The first getInstance call
 * creates the instance and starts loading the interstitial; later calls only replace the stored
 * context, so the interstitial stays bound to the first one. Closing an ad requests the next, and
 * a failed load sets isLoadedTap, after which showInterstitial hands off to the secondary network
 * in Anuncios. Once set, isLoadedTap is not cleared by this class.
 */
package com.dralebex.simulator.prank;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AnunciosNew {

	private Context m_Context;
	private InterstitialAd interstitialAd;
	/**
	 * Set by the listener's onAdLoaded; showInterstitial checks the SDK's own isLoaded instead of
	 * this flag.
	 */
	private volatile boolean isLoaded = false;
	private volatile boolean isLoadedTap = false;
	private static AnunciosNew instance = null;

	public static AnunciosNew getInstance(Context context) {
		if (instance == null) {
			instance = new AnunciosNew(context);
		} else {
			// Later callers swap in their current context, which banner and the fallback path then
			// use.
			instance.m_Context = context;
		}

		return instance;
	}

	private AnunciosNew(Context context) {
		m_Context = context;
		generateInterstitial();

	}

	/**
	 * Each call adds another smart-size banner to the layout and starts its load.
	 */
	public void banner(LinearLayout layout) {
		AdView adView = new AdView(m_Context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(Aviso.BANNER_ID);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void generateInterstitial() {

		isLoaded = false;
		interstitialAd = new InterstitialAd(m_Context);
		interstitialAd.setAdUnitId(Aviso.AD_UNIT_ID_1);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// Requesting right after a close keeps an ad ready for the next showInterstitial.
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				isLoadedTap = true;
			}

			@Override
			public void onAdLoaded() {
				isLoaded = true;
			}

		});
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public boolean isLoadedTap() {
		return isLoadedTap;
	}

	/**
	 * If the ad is neither loaded nor marked failed, the call does nothing while the load is
	 * pending.
	 */
	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else if (isLoadedTap()) {
			// AdMob failed to load: fall back to the secondary network and ask AdMob again
			interstitialAd.loadAd(new AdRequest.Builder().build());
			Anuncios anuncio = new Anuncios();
			// The cast requires the context last passed to getInstance to be an Activity,
			// otherwise it throws ClassCastException.
			anuncio.llamadaPubliIntestSec((Activity) m_Context);
		}
	}

}
