/*
 * Runs a color-word game: four distinct saber images are shown, and key names the color of one of
 * them in a text color that belongs to a different saber. Tapping the saber whose tag matches key
 * adds 2 points and deals a new round through cambiarSables; a wrong tap ends the game. Each
 * onResume resets the score and restarts the Tiempo countdown display and a clock sound whose
 * completion also ends the game; both endings open GameOver with the score and the four saber ids.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.util.Random;

public class LaserGame extends Anuncios {
	
	private TextView marcador;
	private TextView key;
	private TextView tv_tiempo;
	private ImageView[] sablesJuego;
	private Tiempo tiempo;
	
	private MediaPlayer mp;
	
	private View.OnClickListener escuchador;
	
	
	private int score=0;
	
	/**
	 * Text colors aligned by index with sables: codigosColor[i] is the color that sables[i] shows,
	 * which cambiarSables relies on when excluding the named color.
	 */
	private int[] codigosColor;
	private int[] sables;
	
	
	/**
	 * Volatile because Tiempo's loop reads it on a background thread; set on game over and in
	 * onPause to stop the countdown.
	 */
	private volatile boolean isGameOver=false;
	
	/**
	 * Drawable ids of the four sabers on screen, passed to GameOver.
	 */
	int r0, r1, r2, r3;
	
	LinearLayout banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser_game);
		banner = (LinearLayout) findViewById(R.id.banner);
		llamadaPubliBanner(banner);
		
		
		codigosColor = new int[]{
				Color.rgb(125, 26, 29),
				Color.rgb(0, 155, 219),
				Color.rgb(112, 168, 59),
				Color.rgb(244, 218, 1),
				Color.rgb(89, 22, 127),
				Color.rgb(255, 133, 0)
		};
		sables = new int[]{
				R.drawable.rojo_base,
				R.drawable.azul_general,
				R.drawable.verde_base,
				R.drawable.amarillo_base,
				R.drawable.morao_base,
				R.drawable.naranja_base
		};
		
		sablesJuego = new ImageView[]{
				(ImageView) findViewById(R.id.sable1),
				(ImageView) findViewById(R.id.sable2),
				(ImageView) findViewById(R.id.sable3),
				(ImageView) findViewById(R.id.sable4)
		};
		
		key = (TextView) findViewById(R.id.tv_key);
		marcador = (TextView) findViewById(R.id.tv_score);
		tv_tiempo = (TextView) findViewById(R.id.tv_tiempo);
		
		
		escuchador = new View.OnClickListener() {
			
			public void onClick(View v) {
				comprobar((ImageView)v);
			}
		};
		
		Typeface type=Typeface.createFromAsset(getAssets(), "fonts/levenim.ttf");
		key.setTypeface(type);
		
		for(ImageView imv:sablesJuego){
			imv.setOnClickListener(escuchador);
		}
		cambiarSables();
		
	}
	
		
	@Override
	protected void onResume() {
		super.onResume();
		mp = MediaPlayer.create(LaserGame.this, R.raw.clock);
		try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The game ends when the clock sound finishes, not when Tiempo reaches zero.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			public void onCompletion(MediaPlayer mp) {
				isGameOver=true;
				Intent i = new Intent(LaserGame.this, GameOver.class);
				i.putExtra("score", score);
				i.putExtra("sable1", r0);
				i.putExtra("sable2", r1);
				i.putExtra("sable3", r2);
				i.putExtra("sable4", r3);
				i.putExtra("class", true);
				startActivity(i);
				LaserGame.this.finish();
			}
		});
		isGameOver=false;
		tiempo = new Tiempo();
		tiempo.execute();
		mp.start();
		// Each resume restarts the score while the sabers from the round before stay on screen.
		score=0;
		marcador.setText("" + score);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isGameOver=true;
		// Cancelling with interruption may cut the sleep short; the loop then exits because
		// isGameOver is already true.
		tiempo.cancel(true);
		mp.release();
		mp=null;
	}
	
	private class Tiempo extends AsyncTask<Void, Void, Void>{
		
		int totalTime;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			totalTime = 16;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// Decrements before publishing, so starting at 16 the view shows 15 down to 0, the
			// pass at -1 publishes nothing visible, and the loop lasts about 17 seconds. The text
			// turns red from 3.
			while(totalTime>=0 && isGameOver==false){
				totalTime--;
				publishProgress();

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			if(totalTime>=0) tv_tiempo.setText(""+totalTime);
			if(totalTime<4) tv_tiempo.setTextColor(Color.RED);
		}
		
	}
	
	/**
	 * Draws four distinct sabers by rejection: each retry loop repeats until the pick differs from
	 * those already chosen, so with six sabers the fourth pick accepts 3 of the 6 values.
	 */
	private void cambiarSables(){
		Random r = new Random();
		
		this.r0 = sables[r.nextInt(sables.length)];
		sablesJuego[0].setImageResource(this.r0);
		sablesJuego[0].setTag(r0);
		
		
		this.r1 = sables[r.nextInt(sables.length)];
		while (r1==r0) {
			r1 = sables[r.nextInt(sables.length)];
		}
		sablesJuego[1].setImageResource(r1);
		sablesJuego[1].setTag(r1);
		
		
		this.r2 = sables[r.nextInt(sables.length)];
		while (r2 == r0 || r2 == r1) {
			r2 = sables[r.nextInt(sables.length)];
		}
		sablesJuego[2].setImageResource(r2);
		sablesJuego[2].setTag(r2);
		
		
		
		this.r3 = sables[r.nextInt(sables.length)];
		while (r3 == r0 || r3 == r1 || r3 == r2) {
			r3 = sables[r.nextInt(sables.length)];
		}
		sablesJuego[3].setImageResource(r3);
		sablesJuego[3].setTag(r3);
		
		// The answer is one of the four shown sabers, stored as key's tag for comprobar.
		key.setTag(sablesJuego[r.nextInt(sablesJuego.length)].getTag());
		
		int rand = r.nextInt(codigosColor.length);
		int color = codigosColor[rand];
		
		switch((Integer) key.getTag()){
			case R.drawable.azul_general:
				key.setText(getResources().getString(R.string.blue));
				
				// Retries until the text color is not the named one and belongs to a saber on
				// screen, as checked by contiene. With four sabers shown, three indices always
				// pass both tests, so this and the matching loops below end.
				while(color==codigosColor[1] || !contiene(rand)){
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				
				key.setTextColor(color);
				break;
			case R.drawable.rojo_base:
				key.setText(getResources().getString(R.string.red));
				
				while(color==codigosColor[0] || !contiene(rand)){
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				
				key.setTextColor(color);
				break;
			case R.drawable.amarillo_base:
				key.setText(getResources().getString(R.string.yellow));
				
				while(color==codigosColor[3] || !contiene(rand)){
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				
				key.setTextColor(color);
				break;
			case R.drawable.verde_base:
				key.setText(getResources().getString(R.string.green));
				
				while(color==codigosColor[2] || !contiene(rand)){
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				
				key.setTextColor(color);
				break;
			case R.drawable.morao_base:
				key.setText(getResources().getString(R.string.purple));
				
				while(color==codigosColor[4] || !contiene(rand)){
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				
				key.setTextColor(color);
				break;
			case R.drawable.naranja_base:
				key.setText(getResources().getString(R.string.orange));
				
				while(color==codigosColor[5] || !contiene(rand)){
					rand = r.nextInt(codigosColor.length);
					color = codigosColor[rand];
				}
				
				key.setTextColor(color);
				break;
		}
		
	}
	
	private void comprobar(ImageView im){
		// A correct tap scores 2 and deals a new round; any other tap ends the game at once, with
		// the same extras as the clock's completion.
		if((Integer)im.getTag()==(Integer)key.getTag()){
			score+=2;
			marcador.setText(""+score);
			cambiarSables();
		}else{
			isGameOver=true;
			Intent i = new Intent(this, GameOver.class);
			i.putExtra("score", score);
			i.putExtra("sable1", r0);
			i.putExtra("sable2", r1);
			i.putExtra("sable3", r2);
			i.putExtra("sable4", r3);
			i.putExtra("class", true);
			startActivity(i);
			finish();
		}
	}
	
	/**
	 * True when sables[indice] is the tag of one of the four shown saber views.
	 */
	private boolean contiene(int indice){
		for(ImageView imv:sablesJuego){
			if((Integer)imv.getTag()==sables[indice])return true;
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(LaserGame.this, LaserInfoGame.class);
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
