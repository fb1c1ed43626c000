/*
 * Instruction screen for the laser game, with the inherited banner placed in its banner layout.
 * The play handler starts LaserGame and Back starts SelectGame; both then finish this activity, so
 * it is not left on the back stack.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Explica como se juega al juego del laser y lo inicia.
 */
public class LaserInfoGame extends Anuncios {

	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laser_info_game);
		banner = (LinearLayout) findViewById(R.id.banner);
		llamadaPubliBanner(banner);
	}

	public void jugar(View v) {
		Intent i = new Intent(this, LaserGame.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and SelectGame is started from it as
		// the screen that follows.
		super.onBackPressed();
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
