/*
 * Builds the end-of-game screen from the extras of the intent that started it. The boolean "class"
 * is read once into isLaserGame and then drives two things: which views are filled or hidden here,
 * and which game jugarOtraVez restarts. Leaving by replay or by Back starts the next activity and
 * finishes this one, so GameOver is not kept on the back stack.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Fin de partida: muestra la puntuacion ("score") y, si viene del juego del laser ("class" true),
 * los cuatro sables ("sable1" a "sable4"); permite jugar otra vez al mismo juego.
 */
public class GameOver extends Anuncios {

	LinearLayout banner;
	/**
	 * Set in onCreate and read later by jugarOtraVez, so replay goes back to the game that
	 * produced this score.
	 */
	private boolean isLaserGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);
		banner = (LinearLayout) findViewById(R.id.banner);
		llamadaPubliBanner(banner);

		Bundle datos = getIntent().getExtras();
		// Bundle defaults apply to absent keys: a missing "class" reads false, giving the
		// colour-game layout, and a missing "score" shows 0.
		isLaserGame = datos.getBoolean("class");
		((TextView) findViewById(R.id.tv_score)).setText("" + datos.getInt("score"));
		if (isLaserGame) {
			((ImageView) findViewById(R.id.sable1)).setImageResource(datos.getInt("sable1"));
			((ImageView) findViewById(R.id.sable2)).setImageResource(datos.getInt("sable2"));
			((ImageView) findViewById(R.id.sable3)).setImageResource(datos.getInt("sable3"));
			((ImageView) findViewById(R.id.sable4)).setImageResource(datos.getInt("sable4"));
		} else {
			// The colour game sends no sabre ids, so the whole sabre row is removed rather than
			// left showing empty images.
			findViewById(R.id.sables).setVisibility(View.GONE);
		}
	}

	public void jugarOtraVez(View v) {
		Intent i = new Intent(this, isLaserGame ? LaserGame.class : ColorGame.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always leads to the games menu, whichever game was played.
		Intent i = new Intent(this, SelectGame.class);
		startActivity(i);
		finish();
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
}
