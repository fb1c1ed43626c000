/*
 * Simulates a laser sword with the camera flash, vibration and a sound. Pressing the sword image
 * starts a FlashCamera task that, while the finger stays down, switches the torch on and off every
 * 50 ms in the discontinuous mode or keeps it on in the continuous one; lifting the finger clears
 * isFlashing to end it. The camera and media player are opened in onResume and released in
 * onPause, so flashing only works while the activity is in front. A palette swaps the sword's
 * color, and the audio and vibration toggles persist through PreferenciasCompartidas.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;

public class Laser extends Anuncios {
	
	
	private Camera cam = null;
	private FlashCamera fc;
	/**
	 * Cleared by a touch release or onPause; the FlashCamera loop checks it on each pass.
	 */
	private boolean isFlashing = false;
	/**
	 * True while a palette animation runs; switchPaleta ignores taps until it clears.
	 */
	private boolean isAnimPlay = false;
	/**
	 * Set in onPreExecute and cleared in onPostExecute, so a new touch cannot start a second task
	 * while one is still running.
	 */
	private boolean isRunning = false;
	private boolean isVibrate;
	private boolean isAudio;
	/**
	 * Drawable ids of the six selectable colors; an index into this array is what the palette
	 * views and img_color carry as their tag.
	 */
	private int[] paletaColores;
	/**
	 * Five slots, one fewer than the colors, because the current color is shown in img_color
	 * instead.
	 */
	private ImageView[] paletaNum;
	private Vibrator v;
	private ImageView img_sable;
	private ImageView img_destello;
	private ImageView img_color;
	private LinearLayout ly_paleta;
	private Animation animShow;
	private Animation animHide;
	private Bundle datos;
	private ImageView muteVibracion;
	private ImageView muteAudio;
	private MediaPlayer mp;
	private int tipoSable=0;
	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser);
		
		img_sable = (ImageView) findViewById(R.id.sable);
		img_destello = (ImageView) findViewById(R.id.destello);
		img_color = (ImageView) findViewById(R.id.laserColor);
		muteVibracion = (ImageView) findViewById(R.id.muteVibracion);
		muteAudio = (ImageView) findViewById(R.id.muteAudio);
		ly_paleta=(LinearLayout) findViewById(R.id.paleta);
		animShow = AnimationUtils.loadAnimation(this, R.anim.paleta);
		
		banner=(LinearLayout) findViewById(R.id.banner);
		llamadaPubliBanner(banner);
		llamadaPubliIntest();
		
		
		// Any value other than R.id.discont, including 0 for a missing key, selects the continuous
		// mode in updateInit and FlashCamera.
		tipoSable = (getIntent().getExtras()).getInt("key.sabletipo");
		
		
		
		animShow.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
				// Made visible at the start so the palette shows while it slides in.
				ly_paleta.setVisibility(View.VISIBLE);
				isAnimPlay=true;
			}
			
			public void onAnimationRepeat(Animation animation) {

			}
			
			public void onAnimationEnd(Animation animation) {
				isAnimPlay=false;
			}
		});
		
		animHide = AnimationUtils.loadAnimation(this, R.anim.paleta_hide);
		animHide.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation animation) {
				isAnimPlay=true;
			}
			
			public void onAnimationRepeat(Animation animation) {

			}
			
			public void onAnimationEnd(Animation animation) {
				// Hidden only at the end so the palette stays visible while it animates out.
				ly_paleta.setVisibility(View.INVISIBLE);
				isAnimPlay=false;
			}
		});
		v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		paletaColores = new int[]{
				R.drawable.rojo,
				R.drawable.amarillo,
				R.drawable.verde,
				R.drawable.azul,
				R.drawable.morao,
				R.drawable.naranja
		};
		paletaNum = new ImageView[]{
			(ImageView) findViewById(R.id.paleta1),
			(ImageView) findViewById(R.id.paleta2),
			(ImageView) findViewById(R.id.paleta3),
			(ImageView) findViewById(R.id.paleta4),
			(ImageView) findViewById(R.id.paleta5)
		};
				
		// Starts hidden so the first switchPaleta call runs animShow.
		ly_paleta.setVisibility(View.INVISIBLE);
		datos=getIntent().getExtras();
		img_sable.setImageResource(datos.getInt("key.sable"));
		img_destello.setImageResource(datos.getInt("key.destello"));
		img_color.setImageResource(datos.getInt("key.selected"));
		img_destello.setVisibility(View.INVISIBLE);
		
		
		if(PreferenciasCompartidas.leerBoolean(this, "isAudio")==true) isAudio=true;
		else isAudio=false;
		if(PreferenciasCompartidas.leerBoolean(this, "isVibrate")==true) isVibrate=true;
		else isVibrate=false;
		
		// Must run before any palette tap, because switchPaleta reads the tags that updateColor
		// sets.
		updateColor(datos.getInt("key.selected"));
		funciones();
		updateInit();


	}
	
	public void muteAudio(View v){
		// Toggles from the stored preference rather than the field, then keeps field, preference
		// and icon in step; sound1 marks audio on, sound2 off.
		if(PreferenciasCompartidas.leerBoolean(Laser.this, "isAudio")){
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isAudio", false);
			isAudio=false;
			muteAudio.setImageResource(R.drawable.sound2);
		}else{
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isAudio", true);
			isAudio=true;
			muteAudio.setImageResource(R.drawable.sound1);
		}
	}
	
	private void updateInit(){
		if(PreferenciasCompartidas.leerBoolean(Laser.this, "isVibrate")){
			muteVibracion.setImageResource(R.drawable.vibration1);
		}else muteVibracion.setImageResource(R.drawable.vibration2);
		if(PreferenciasCompartidas.leerBoolean(Laser.this, "isAudio")){
			muteAudio.setImageResource(R.drawable.sound1);
		}else muteAudio.setImageResource(R.drawable.sound2);
		
		if(tipoSable==R.id.discont) {
			ImageView laserTipo = (ImageView) findViewById(R.id.laserTipo);
			laserTipo.setImageResource(R.drawable.laser_discont);
		}else{
			ImageView laserTipo = (ImageView) findViewById(R.id.laserTipo);
			laserTipo.setImageResource(R.drawable.laser_cont);
		}
		
	}
	
	public void muteVibrate(View v){
		if(PreferenciasCompartidas.leerBoolean(Laser.this, "isVibrate")){
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isVibrate", false);
			isVibrate=false;
			muteVibracion.setImageResource(R.drawable.vibration2);
		}else{
			PreferenciasCompartidas.guardarBoolean(Laser.this, "isVibrate", true);
			isVibrate=true;
			muteVibracion.setImageResource(R.drawable.vibration1);
		}
		
	}
	
	/**
	 * With the palette hidden this only shows it. With it visible, the clicked view's tag is an
	 * index into paletaColores whose color becomes the new sword, glow and selected color, and the
	 * palette hides. If the clicked view is img_color, its tag from updateColor keeps the current
	 * color.
	 */
	public void switchPaleta(View v){
		if(isAnimPlay==false){
			if(ly_paleta.getVisibility()==View.VISIBLE){
				ly_paleta.startAnimation(animHide);
				
				img_color.setImageResource(paletaColores[(Integer)v.getTag()]);
				
				switch(paletaColores[(Integer)v.getTag()]){
					case R.drawable.rojo:
						img_sable.setImageResource(R.drawable.sable_rojo);
						img_destello.setImageResource(R.drawable.destello_rojo);
						break;
					case R.drawable.amarillo:
						img_sable.setImageResource(R.drawable.sable_amarillo);
						img_destello.setImageResource(R.drawable.destello_amarillo);
						break;
					case R.drawable.verde:
						img_sable.setImageResource(R.drawable.sable_verde);
						img_destello.setImageResource(R.drawable.destello_verde);
						break;
					case R.drawable.azul:
						img_sable.setImageResource(R.drawable.sable_azul);
						img_destello.setImageResource(R.drawable.destello_azul);
						break;
					case R.drawable.morao:
						img_sable.setImageResource(R.drawable.sable_morado);
						img_destello.setImageResource(R.drawable.destello_morado);
						break;
					case R.drawable.naranja:
						img_sable.setImageResource(R.drawable.sable_naranja);
						img_destello.setImageResource(R.drawable.destello_naranja);
						break;
				}
				
				updateColor(paletaColores[(Integer)v.getTag()]);
				
			}else{
				ly_paleta.startAnimation(animShow);
			}
		}
	}
	
	/**
	 * Fills the five slots with every color except actual, in array order, tagging each with its
	 * index, and tags img_color with actual's index. For actual = R.drawable.verde (index 2) the
	 * slots get indices 0, 1, 3, 4, 5. Actual must be one of the six, since otherwise all six
	 * would be written into five slots.
	 */
	private void updateColor(int actual){
		int num=0;
		for(int i=0;i<paletaColores.length;i++){
			if(paletaColores[i]!=actual){
				paletaNum[num].setImageResource(paletaColores[i]);
				paletaNum[num].setTag(i);
				num++;
			}else{
				img_color.setTag(i);
			}
		}
	}
	
	private void funciones(){
		
		img_sable.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the gesture, so the ACTION_UP that stops the flash is
				// delivered to this listener.
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					processOnClick();
					break;
				case MotionEvent.ACTION_UP:
					processOffClick();
					break;
				}
				return true;
			}
		});
	}
	
	private void processOnClick(){
		// cam is null when Camera.open failed or after onPause, and then touches do nothing.
		if(cam!=null && isRunning==false){
			fc = new FlashCamera();
			fc.execute();
		}
	}
	
	private void processOffClick(){
		if(cam!=null) isFlashing=false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// A failure to open leaves cam null, which disables flashing rather than ending the
			// activity.
			cam = Camera.open();
		}catch(Exception e){}
		mp = MediaPlayer.create(Laser.this, R.raw.laser_sound);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends a running FlashCamera loop before the camera it drives is released.
		isFlashing=false;
		if(cam!=null){
			cam.release();
			cam = null;
		}
		if(mp.isPlaying())mp.stop();
		mp.release(); mp=null;
	}

	/**
	 * Swaps between the two modes and the matching icon; a running FlashCamera reads tipoSable on
	 * each loop pass, so the change applies at once.
	 */
	public void changeLaser(View vi) {
		if(tipoSable==R.id.discont) {
			((ImageView) vi).setImageResource(R.drawable.laser_cont);
			this.tipoSable=R.id.cont;
		} else{
			((ImageView) vi).setImageResource(R.drawable.laser_discont);
			this.tipoSable=R.id.discont;
		}
	}

	private class FlashCamera extends AsyncTask<Void, Boolean, Void> {
		
		private  Camera.Parameters p;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isRunning=true;
			// Set here, before the background loop starts, so only a later release or onPause
			// stops it.
			isFlashing=true;
			img_destello.setVisibility(View.VISIBLE);
			try {
				mp.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(isAudio) mp.start();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// In discontinuous mode each pass takes 100 ms: torch on 50 ms, off 50 ms. In
			// continuous mode the torch is switched on again every 100 ms and never off here;
			// onPostExecute turns it off when the loop ends.
			while(isFlashing){
				
				if(tipoSable==R.id.discont){
					publishProgress(true);

					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {e.printStackTrace();}
					publishProgress(false);

					
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {e.printStackTrace();}
					
				}else{
					publishProgress(true);
					try {
						// Starts a long vibration and cancels it after 100 ms, so the vibration
						// restarts on every pass while the finger stays down.
						if(isVibrate) v.vibrate(800);
						Thread.sleep(100);
						if(isVibrate) v.cancel();
					} catch (InterruptedException e) {e.printStackTrace();}
				}
				
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Boolean... values) {
			super.onProgressUpdate(values);
			
			// Runs on the UI thread. On true it fetches fresh parameters, enables the torch and
			// starts the preview, storing p so the off branch and onPostExecute can reuse it;
			// exceptions, such as those from a released camera, are ignored.
			if(values[0]){
				if(isVibrate) v.vibrate(40);
				
				try{
					p = cam.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					cam.setParameters(p);
					cam.startPreview();
				}catch(Exception e){}
			}else{
				try{
					// Reuses p from the last on update; if none came first, the exception is
					// swallowed.
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					cam.setParameters(p);
					
				}catch(Exception e){}
			}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// If p was never set or the camera was released, the exception is swallowed; the glow
			// still goes and isRunning is cleared, so later touches flash again.
			try{
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				cam.setParameters(p);
			}catch(Exception e){}
			img_destello.setVisibility(View.INVISIBLE);
			isRunning=false;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(this, LaserSelect.class);
		startActivity(i);
		this.finish();
	}
	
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
	

}
