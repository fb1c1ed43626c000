/*
 * Start screen: shows a banner, may hold a loading dialog while ads load, and hands off to
 * SelectMenu through start. When Aviso.TIPOANUNCIO is "a", onCreate runs LoadInterstitial. Its
 * onPreExecute shows a blocking dialog on the UI thread, doInBackground waits off the UI thread,
 * and onPostExecute dismisses the dialog; the three share it through the pDialog field. Back shows
 * an exit confirmation instead of leaving at once.
 */
package com.dralebex.simulator.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.TapjoyConnect;

public class Principal extends Anuncios {

	LinearLayout banner;
	ProgressDialog pDialog;
	
	@Override			
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.estilo_principal);
		
		banner = (LinearLayout) findViewById(R.id.banner);
		
		llamadaPubliBanner(banner);
		
		if (Aviso.TIPOANUNCIO.equals("a")) {		
			new LoadInterstitial().execute();			
		}

		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	}
	
	int contador = 0;
	
	public void start(View v){
		Intent i= new Intent(this,SelectMenu.class);
		startActivity(i);
		// finish keeps the start screen off the back stack once SelectMenu opens.
		finish();
	}
	
	/**
	 * super is not called, so the activity closes only through the Yes button of DialogoSalida.
	 */
	@Override
	public void onBackPressed() {
		llamadaPubliIntest();
		DialogoSalida();
	}
	
	public void DialogoSalida() {

		String descripcion = "Do you want to Exit?";
		String botonSi = "Yes";
		String botonNo = "No";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setMessage(descripcion);

		builder.setPositiveButton(botonSi, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Yes finishes the activity; No only closes the dialog.
				finish();
			}
		});

		builder.setNegativeButton(botonNo, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();

	}
	
	// Google analitics
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Keeps a non-cancelable "Loading..." dialog up until an ad has loaded or 5 seconds have
	 * passed; offline it always waits the 5 seconds.
	 */
	public class LoadInterstitial extends AsyncTask<Void, Void, Void> {   
	
		
            @Override 
            protected Void doInBackground(Void... params) {
            	// Example: offline, the task sleeps a flat 5000 ms; online, it may end after about
            	// 300 ms if an ad reports loaded by the third poll.
            	boolean internet = isInternetAllowed(Principal.this);
            	
            	// Polls every 100 ms until either ad source reports loaded, or 5 seconds have passed.
            	if (internet) {
            			// Deadline for the polling loop, so the wait is at most 5000 ms plus one
            			// 100 ms sleep.
            			long limite = System.currentTimeMillis() + 5000;
            			// Espera a que se cargue algun anuncio
            			while (!AnunciosNew.getInstance(Principal.this).isLoaded() && !AnunciosNew.getInstance(Principal.this).isLoadedTap() && System.currentTimeMillis() < limite) 
            			try {
            				Thread.sleep(100);
            			} catch (InterruptedException e) {
            				// An interrupt ends only the current sleep; the loop goes on until its
            				// condition fails.
            				e.printStackTrace();
            			}
            	}
            	else
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
            	
            	
            	return null;
             	
            }   

            
            private boolean isInternetAllowed(Activity activity) {
    			
    			
    			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);   
    			NetworkInfo ni = cm.getActiveNetworkInfo();   
    			// Counts as online only when an active network exists and is both available and
    			// connected.
    			return ni != null && ni.isAvailable() && ni.isConnected();   
    			
    		}
            
            @Override 
            protected void onPostExecute(Void result) {             	
            	// Runs on the UI thread after doInBackground returns and closes the dialog shown
            	// in onPreExecute.
            	pDialog.dismiss();
            	super.onPostExecute(result);
            }

			@Override
			protected void onPreExecute() {
				// getInstance is called here on the UI thread, so the instance doInBackground
				// polls exists before polling starts.
				AnunciosNew.getInstance(Principal.this);
				pDialog = new ProgressDialog(Principal.this); 
				pDialog.setIndeterminate(true); 
				pDialog.setMessage("Loading..."); 
				pDialog.setCancelable(false); 
				pDialog.show(); 
				super.onPreExecute();
			}      
     
    }
	
}
