/*
 * Games menu: one handler opens ColorGame directly and the other opens LaserInfoGame, the
 * instructions that come before LaserGame, while Back returns to SelectMenu. Each of these moves
 * goes through abrir, which starts the target activity and then finishes this one, so the menus
 * replace each other instead of stacking.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Menu de juegos: el de colores o el de laser.
 */
public class SelectGame extends Anuncios {

	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_game);
		banner = (LinearLayout) findViewById(R.id.banner);
		llamadaPubliBanner(banner);
	}

	public void goColorGame(View v) {
		abrir(ColorGame.class);
	}

	public void goLaserGame(View v) {
		abrir(LaserInfoGame.class);
	}

	/**
	 * Takes any class; the target must be an activity the app declares, or startActivity throws
	 * ActivityNotFoundException.
	 */
	private void abrir(Class<?> pantalla) {
		Intent i = new Intent(this, pantalla);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		abrir(SelectMenu.class);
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
