/*
 * Routes interstitial and banner ad requests to one of several ad networks, chosen by the
 * one-letter codes in Aviso.TIPOANUNCIO, TIPOBANNER and TIPOANUNCIOSEC. Code "a" goes to the
 * AnunciosNew singleton, "s" to StartApp and "t" to Tappx. The no-argument methods use this
 * activity as the context, while the Activity-taking overloads show the ad on a screen the caller
 * passes. Each network call first records its context in mActivity.
 */
package com.dralebex.simulator.prank;

import android.app.Activity;
import android.widget.LinearLayout;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.tappx.TAPPXAdInterstitial;

public class Anuncios extends Activity {
	private Activity mActivity;
	private static final String LOG_TAG = "Anuncios";
	public Anuncios() {
		super();
	}

	public void StartApp(){
		mActivity = this;
		StartApp(mActivity);
	}
	public void Tapx(){
		mActivity = this;
		Tapx(mActivity);
	}

	public void banStartApp(LinearLayout banner){
		mActivity = this;
		// STARTAPP: dev id, app id
		StartAppSDK.init(mActivity, 
				Aviso.DEVELP_ID , Aviso.APP_ID ,  false); 
		//add the banner to your view
		Banner startAppBanner = new Banner(mActivity);
		banner.addView(startAppBanner);
	}
	public void llamadaPubliBanner(LinearLayout ban) {
		// Any code other than "a" or "s" adds no banner.
		if (Aviso.TIPOBANNER.equals("a")) {
			AnunciosNew.getInstance(this).banner(ban);
		}
		else if (Aviso.TIPOBANNER.equals("s")) {
			banStartApp(ban);
		}
	}

	public void llamadaPubliIntest() {
		if (Aviso.TIPOANUNCIO.equals("a")) {
			AnunciosNew.getInstance(this).showInterstitial();
		}
		// A plain if rather than else-if, but "a" cannot also equal "s" or "t", so at most one
		// network runs; an unknown code shows nothing.
		if (Aviso.TIPOANUNCIO.equals("s")) {
			StartApp();
		}
		else if (Aviso.TIPOANUNCIO.equals("t")) {
			Tapx();
		}

	}
	/**
	 * AnunciosNew.showInterstitial calls this as its fallback after AdMob fails, passing the
	 * activity it holds.
	 */
	public void llamadaPubliIntestSec(Activity cont) {
		if (Aviso.TIPOANUNCIOSEC.equals("s")) {
			StartApp(cont);
		}
		else if (Aviso.TIPOANUNCIOSEC.equals("t")) {
			Tapx(cont);
		}

	}


	public void StartApp(Activity con){
		final StartAppAd startAppAdSec = new StartAppAd(con);
		mActivity = con;
		// STARTAPP: dev id, app id
		StartAppSDK.init(mActivity, 
				Aviso.DEVELP_ID , Aviso.APP_ID ,  false); 
		// The ad is shown from onReceiveAd, so it appears only once loading succeeds; a failed
		// load is ignored.
		startAppAdSec.loadAd(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				startAppAdSec.showAd();

			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});
	}

	public void Tapx(Activity con){ 
		mActivity = con;
		// Tappx configures and shows the interstitial in this one call.
		TAPPXAdInterstitial.ConfigureAndShow(mActivity, 
				Aviso.TAPPX_KEY);


	}


}
