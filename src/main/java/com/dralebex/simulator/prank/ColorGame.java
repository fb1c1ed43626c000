/*
 * Runs a timed round: startGame launches a background countdown from 20 that updates tiempoView
 * once a second, while subirScore adds points to score. When the countdown ends, or gameOver
 * clears isPlaying, the task finishes and opens GameOver with the score, unless back was pressed,
 * in which case onBackPressed has already sent the user to SelectGame.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class ColorGame extends Anuncios {
	
	LinearLayout ban;
	
	private TextView tiempoView;
	private TextView score;
	private int tiempo=20;
	private int scoreSuma=0;
	/**
	 * Volatile because the countdown loop reads it on a background thread while gameOver clears it
	 * on the UI thread.
	 */
	private volatile boolean isPlaying=false;
	private boolean isExit=false;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.estilo_color_game);
	tiempoView = (TextView) findViewById(R.id.tiempo);
	score = (TextView) findViewById(R.id.scoreColor);
	Typeface type=Typeface.createFromAsset(getAssets(), "fonts/levenim.ttf");
	score.setTypeface(type);
	tiempoView.setTypeface(type);
	
	ban = (LinearLayout) findViewById(R.id.banner);
	llamadaPubliBanner(ban);
}

public void startGame() {
	// The flag keeps repeated calls from starting a second countdown next to a running one.
	if(isPlaying==false){
		isPlaying=true;
		Gaming g=new Gaming();
		g.execute();
	}
}

public void subirScore() {
	
	// Each call adds 2, so three calls show 6.
	scoreSuma+=2;
	score.setText(""+scoreSuma);
}

public int getScore(){
	return scoreSuma;
}

@Override
public void onBackPressed() {
	super.onBackPressed();
	// Set before gameOver so that onPostExecute sees it and skips opening GameOver.
	isExit=true;
	gameOver();
	Intent i = new Intent(ColorGame.this, SelectGame.class);
	startActivity(i);
	ColorGame.this.finish();
}
	
private class Gaming extends AsyncTask<Void, Integer, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		
		// Publishes before decrementing, so starting at 20 the view shows 20 down to 1 and the
		// loop ends about 20 seconds later; clearing isPlaying stops it within one second.
		while(tiempo>0 && isPlaying){
			publishProgress(tiempo);

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			tiempo--;
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		tiempoView.setText(values[0]+"");
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		if(isExit==false){
			Intent i = new Intent(ColorGame.this, GameOver.class);
			i.putExtra("score", getScore());
			i.putExtra("class", false);
			startActivity(i);
			ColorGame.this.finish();
		}
		
	}
	
}

public void gameOver() {
	isPlaying=false;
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
