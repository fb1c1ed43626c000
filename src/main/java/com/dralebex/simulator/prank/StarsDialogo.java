/*
 * Dialog-style screen that asks the user to rate the app. The rate button opens the store page and
 * closes the dialog; the no button just closes it. On API 11 and up, touches outside the window do
 * not close it.
 */
package com.dralebex.simulator.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class StarsDialogo extends Activity implements View.OnClickListener{
	private String contenido="";
	private String botonRate="";
	private String botonNo;
	
	private TextView tituloView;
	private TextView contenidoView;
	private Button rate;
	private Button no;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setFinishOnTouchOutside exists only from API 11, hence the version check and the NewApi
		// suppression.
		if (Build.VERSION.SDK_INT >= 11)
			setFinishOnTouchOutside(false);
		
		setContentView(R.layout.starsdialogo);
		
		contenido=getResources().getString(R.string.pregunta);
		botonRate=getResources().getString(R.string.rate);
		botonNo=getResources().getString(R.string.no);
		

		tituloView = (TextView)findViewById(R.id.titulo);
		contenidoView=(TextView)findViewById(R.id.contenido);
		// Loads roboto.ttf from assets for the body text only; the title keeps its default
		// typeface.
		contenidoView.setTypeface(Typeface.createFromAsset(getAssets(),"roboto.ttf"));
		rate=(Button)findViewById(R.id.btn_rate);
		no=(Button)findViewById(R.id.btn_no);
		
		contenidoView.setText(contenido);
		rate.setText(botonRate);
		no.setText(botonNo);
		
		rate.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.btn_rate:
			lanza_rate();
			break;
		case R.id.btn_no:
			finish();
			break;
		}		
	}
	
	public void lanza_rate(){
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dralebex.simulator.prank"));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {}
		finish();
	}
	
	// Ignora las teclas, incluida la de volver
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so Activity's default key handling never runs.
		return false;
	}
}
