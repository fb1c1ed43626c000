/*
 * Mode menu reached from Principal's start: one handler opens LaserSelect, the simulator, and the
 * other opens SelectGame, while Back goes to Principal. As in SelectGame, every move goes through
 * abrir, which starts the target and then finishes this menu.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Menu de modos: el simulador de laser o los juegos.
 */
public class SelectMenu extends Anuncios {

	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_menu);
		banner = (LinearLayout) findViewById(R.id.banner);
		llamadaPubliBanner(banner);
	}

	public void goSimulador(View v) {
		abrir(LaserSelect.class);
	}

	public void goJuegos(View v) {
		abrir(SelectGame.class);
	}

	/**
	 * Shared by both handlers and by onBackPressed; finishing right after startActivity keeps this
	 * menu from staying beneath the next screen.
	 */
	private void abrir(Class<?> pantalla) {
		Intent i = new Intent(this, pantalla);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		abrir(Principal.class);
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
