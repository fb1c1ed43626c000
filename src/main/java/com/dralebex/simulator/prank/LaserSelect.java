/*
 * Lets the user pick one of six beam colours, a continuous or dashed laser, and audio and
 * vibration on or off, then starts Laser with that choice. Taps on a colour or laser land in
 * doColorSelect and doLaserSelect, which store the tapped view's id and swap the ImageView
 * drawables to mark the selection. goSimulator then maps the stored colour id to a set of drawable
 * ids and passes them on. The audio and vibration flags live in default SharedPreferences through
 * PreferenciasCompartidas and are flipped in place. onCreate must bind every view and load both
 * animations before init runs, since init and the listeners write to those views.
 */
package com.dralebex.simulator.prank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class LaserSelect extends Anuncios {
	/**
	 * Bundle keys under which goSimulator passes three drawable resource ids to Laser, plus the
	 * view id of the chosen laser button under KEY_TIPO_SABLE.
	 */
	public static final String KEY_SABLE = "key.sable";
	public static final String KEY_DESTELLO = "key.destello";
	public static final String KEY_SELECTED = "key.selected";
	public static final String KEY_TIPO_SABLE = "key.sabletipo";

	/**
	 * These hold view ids of the tapped buttons, not drawables; init sets them to R.id.azul and
	 * R.id.discont, so goSimulator works even if nothing is tapped.
	 */
	private int colorSeleccionado = 0;
	private int laserSeleccionado = 0;

	private ImageView rojo, naranja, amarillo, verde, azul, morado;
	private ImageView lcont, ldiscont, audio, vibracion;

	// Audio y vibracion
	private boolean isAudio, isVibrate;

	// Animaciones
	private Animation zoomIn, zoomOut;
	/**
	 * The view that is pulsing now; it stays null until the first doLaserSelect, so the default
	 * laser chosen in init does not animate.
	 */
	private ImageView actualAnim;

	// Preferencias, guarda si es la primera vez ("primeraV")
	SharedPreferences prefe;

	LinearLayout banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.laser_select);

		// This is the same default preference store PreferenciasCompartidas uses; here it only
		// holds the primeraV flag.
		prefe = PreferenceManager.getDefaultSharedPreferences(this);

		banner = (LinearLayout) findViewById(R.id.banner);

		llamadaPubliBanner(banner);

		// Colores
		rojo = (ImageView) findViewById(R.id.rojo);
		amarillo = (ImageView) findViewById(R.id.amarillo);
		verde = (ImageView) findViewById(R.id.verde);
		morado = (ImageView) findViewById(R.id.morado);
		naranja = (ImageView) findViewById(R.id.naranja);
		azul = (ImageView) findViewById(R.id.azul);

		// Que tipo de laser, continuo o discontinuo
		lcont = (ImageView) findViewById(R.id.cont);
		ldiscont = (ImageView) findViewById(R.id.discont);

		// Audio y vibracion
		audio = (ImageView) findViewById(R.id.audio);
		vibracion = (ImageView) findViewById(R.id.vibracion);

		// Animaciones
		zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		// zoomIn and zoomOut each restart the other on actualAnim when they end, so the selected
		// laser pulses without end; the null check covers the time before any laser is tapped.
		zoomIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				if (actualAnim != null)
					actualAnim.startAnimation(zoomOut);

			}
		});

		zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomOut.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				if (actualAnim != null)
					actualAnim.startAnimation(zoomIn);

			}
		});

		// This must come after the findViewById calls above, because init and updateInit set
		// images on those views.
		init();
	}

	/**
	 * Flips the stored isAudio flag. leerBoolean defaults to true, so on a fresh install the first
	 * tap turns audio off and shows sound2; sound1 means on.
	 */
	public void doAudioSelect(View v) {
		if (PreferenciasCompartidas.leerBoolean(this, "isAudio")) {
			PreferenciasCompartidas.guardarBoolean(this, "isAudio", false);
			isAudio = false;
			audio.setImageResource(R.drawable.sound2);

		} else {
			PreferenciasCompartidas.guardarBoolean(this, "isAudio", true);
			isAudio = true;
			audio.setImageResource(R.drawable.sound1);
		}
	}

	/**
	 * Same toggle as doAudioSelect, for isVibrate, with vibration1 for on and vibration2 for off.
	 */
	public void doVibrationSelect(View v) {
		if (PreferenciasCompartidas.leerBoolean(this, "isVibrate")) {
			PreferenciasCompartidas.guardarBoolean(this, "isVibrate", false);
			isVibrate = false;
			vibracion.setImageResource(R.drawable.vibration2);

		} else {
			PreferenciasCompartidas.guardarBoolean(this, "isVibrate", true);
			isVibrate = true;
			vibracion.setImageResource(R.drawable.vibration1);
		}
	}

	/**
	 * Resets all six colour buttons to their plain drawable, then highlights the tapped one. The
	 * id is stored even if it matches no case; then nothing stays highlighted and goSimulator does
	 * nothing.
	 */
	public void doColorSelect(View v) {
		colorSeleccionado = v.getId();
		rojo.setImageResource(R.drawable.rojo);
		amarillo.setImageResource(R.drawable.amarillo);
		azul.setImageResource(R.drawable.azul);
		verde.setImageResource(R.drawable.verde);
		naranja.setImageResource(R.drawable.naranja);
		morado.setImageResource(R.drawable.morao);
		switch (v.getId()) {
		case R.id.azul:
			azul.setImageResource(R.drawable.azul_seleccionado);
			break;
		case R.id.verde:
			verde.setImageResource(R.drawable.verde_seleccionado);
			break;
		case R.id.rojo:
			rojo.setImageResource(R.drawable.rojo_seleccionado);
			break;
		case R.id.amarillo:
			amarillo.setImageResource(R.drawable.amarillo_seleccionado);
			break;
		case R.id.morado:
			morado.setImageResource(R.drawable.morao_seleccionado);
			break;
		case R.id.naranja:
			naranja.setImageResource(R.drawable.naranja_seleccionado);
			break;
		}

	}

	/**
	 * Blue and the dashed laser are the defaults and show as selected from the start.
	 */
	private void init() {
		colorSeleccionado = R.id.azul;
		laserSeleccionado = R.id.discont;

		azul.setImageResource(R.drawable.azul_seleccionado);
		ldiscont.setImageResource(R.drawable.laser_discont_seleccionado);

		// Audio y vibracion
		isAudio = PreferenciasCompartidas.leerBoolean(this, "isAudio");
		isVibrate = PreferenciasCompartidas.leerBoolean(this, "isVibrate");

		updateInit();

	}

	// Pone los iconos de audio y vibracion segun las preferencias guardadas
	private void updateInit() {

		// Reads the preferences again rather than the fields, so each icon matches the stored
		// value.
		if (PreferenciasCompartidas.leerBoolean(this, "isVibrate"))
			vibracion.setImageResource(R.drawable.vibration1);
		else
			vibracion.setImageResource(R.drawable.vibration2);

		if (PreferenciasCompartidas.leerBoolean(this, "isAudio"))
			audio.setImageResource(R.drawable.sound1);
		else
			audio.setImageResource(R.drawable.sound2);
	}

	/**
	 * Same reset-then-highlight as doColorSelect for the two laser buttons; any id other than
	 * lcont's counts as the dashed laser. Starting zoomIn on the new view hands the pulse chain to
	 * that view.
	 */
	public void doLaserSelect(View v) {
		laserSeleccionado = v.getId();
		lcont.setImageResource(R.drawable.laser_cont);
		ldiscont.setImageResource(R.drawable.laser_discont);
		if (v.getId() == lcont.getId()) {
			lcont.setImageResource(R.drawable.laser_cont_seleccionado);

			actualAnim = lcont;
			lcont.startAnimation(zoomIn);
		} else {
			ldiscont.setImageResource(R.drawable.laser_discont_seleccionado);

			actualAnim = ldiscont;
			ldiscont.startAnimation(zoomIn);
		}

	}

	/**
	 * Every colour branch has the same shape. On the first press ever, primeraV is absent and
	 * reads as true, so it is set to false and the rating dialog opens instead. A later press
	 * sends four ints to Laser and finishes this screen. Example: with verde picked, it sends
	 * sable_verde, destello_verde, verde and the laser view id.
	 */
	public void goSimulator(View v) {
		Intent i = new Intent(this, Laser.class);
		Bundle b;

		switch (colorSeleccionado) {
		case R.id.azul:
			if (prefe.getBoolean("primeraV", true)) {
				// commit writes synchronously, so the flag is saved before the dialog starts.
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				b = new Bundle();
				b.putInt(KEY_SABLE, R.drawable.sable_azul);
				b.putInt(KEY_DESTELLO, R.drawable.destello_azul);
				b.putInt(KEY_SELECTED, R.drawable.azul);
				b.putInt(KEY_TIPO_SABLE, laserSeleccionado);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		case R.id.verde:

			if (prefe.getBoolean("primeraV", true)) {
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				b = new Bundle();
				b.putInt(KEY_SABLE, R.drawable.sable_verde);
				b.putInt(KEY_DESTELLO, R.drawable.destello_verde);
				b.putInt(KEY_SELECTED, R.drawable.verde);
				b.putInt(KEY_TIPO_SABLE, laserSeleccionado);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		case R.id.rojo:

			if (prefe.getBoolean("primeraV", true)) {
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				b = new Bundle();
				b.putInt(KEY_SABLE, R.drawable.sable_rojo);
				b.putInt(KEY_DESTELLO, R.drawable.destello_rojo);
				b.putInt(KEY_SELECTED, R.drawable.rojo);
				b.putInt(KEY_TIPO_SABLE, laserSeleccionado);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		case R.id.amarillo:

			if (prefe.getBoolean("primeraV", true)) {
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				b = new Bundle();
				b.putInt(KEY_SABLE, R.drawable.sable_amarillo);
				b.putInt(KEY_DESTELLO, R.drawable.destello_amarillo);
				b.putInt(KEY_SELECTED, R.drawable.amarillo);
				b.putInt(KEY_TIPO_SABLE, laserSeleccionado);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		case R.id.morado:

			if (prefe.getBoolean("primeraV", true)) {
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				b = new Bundle();
				b.putInt(KEY_SABLE, R.drawable.sable_morado);
				b.putInt(KEY_DESTELLO, R.drawable.destello_morado);
				b.putInt(KEY_SELECTED, R.drawable.morao);
				b.putInt(KEY_TIPO_SABLE, laserSeleccionado);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		case R.id.naranja:

			if (prefe.getBoolean("primeraV", true)) {
				prefe.edit().putBoolean("primeraV", false).commit();
				lanza_dialogo_per();
			} else {
				b = new Bundle();
				b.putInt(KEY_SABLE, R.drawable.sable_naranja);
				b.putInt(KEY_DESTELLO, R.drawable.destello_naranja);
				b.putInt(KEY_SELECTED, R.drawable.naranja);
				b.putInt(KEY_TIPO_SABLE, laserSeleccionado);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
			break;
		}

	}
	
	
	@Override
	public void onBackPressed() {
		// super finishes this activity, and SelectMenu is then opened in its place.
		super.onBackPressed();
		Intent i=new Intent(this, SelectMenu.class);
		startActivity(i);
		finish();
	}

	/**
	 * Lanza la actividad del dialogo de valoracion. Se muestra la primera vez
	 * que se intenta abrir el simulador.
	 */
	public void lanza_dialogo_per() {
		// This screen is not finished, so closing the dialog returns here with the choices kept.
		Intent i = new Intent(this, StarsDialogo.class);
		startActivity(i);

	}

	

	// Google analitics
		@Override
		protected void onStart() {
			super.onStart();
			// activityStart here pairs with activityStop in onStop.
			EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		protected void onStop() {
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
		}

}
