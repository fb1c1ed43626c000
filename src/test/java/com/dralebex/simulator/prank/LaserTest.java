/*
 * Robolectric tests of the lightsaber part. The first covers LaserSelect's colour, beam type,
 * sound and vibration toggles and its route to Laser through the rating prompt. Another covers
 * StarsDialogo's buttons. The rest cover Laser itself: a touch on the sabre shows the flash view,
 * plays sound, turns the camera torch on and vibrates, and releasing it turns these off. Private
 * fields cam and mp are read by name through campo, and images are compared by the resource id
 * their drawable was created from. Pausing and resuming, the discontinuous beam and the colour
 * palette swap are checked too.
 */
package com.dralebex.simulator.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

public class LaserTest extends Prueba {

	/**
	 * Returns the resource id the ImageView's current drawable was created from, so the state of a
	 * button can be compared with R.drawable constants.
	 */
	private static int imagen(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void laserSelectPideValorarYLuegoAbreElSable() {
		// frames run only as the clock is moved: the endless pulse of the chosen beam type would
		// keep every idle() drawing frames for ever
		ShadowChoreographer.setPaused(true);
		LaserSelect select = abrir(LaserSelect.class);
		// Choosing red swaps it to its selected image and leaves blue in its plain one; the
		// continuous and discontinuous beam buttons follow the same pattern.
		select.findViewById(R.id.rojo).performClick();
		assertEquals(R.drawable.rojo_seleccionado, imagen(select, R.id.rojo));
		assertEquals(R.drawable.azul, imagen(select, R.id.azul));
		select.findViewById(R.id.cont).performClick();
		assertEquals(R.drawable.laser_cont_seleccionado, imagen(select, R.id.cont));
		assertEquals(R.drawable.laser_discont, imagen(select, R.id.discont));
		// One click on audio turns sound off and stores isAudio false; after two clicks on
		// vibration it ends up on, with image vibration1 and isVibrate true.
		select.findViewById(R.id.audio).performClick();
		assertEquals(R.drawable.sound2, imagen(select, R.id.audio));
		assertFalse(PreferenciasCompartidas.leerBoolean(app, "isAudio"));
		select.findViewById(R.id.vibracion).performClick();
		select.findViewById(R.id.vibracion).performClick();
		assertEquals(R.drawable.vibration1, imagen(select, R.id.vibracion));
		assertTrue(PreferenciasCompartidas.leerBoolean(app, "isVibrate"));

		// The first goSimulator opens the rating prompt and leaves LaserSelect running; the second
		// goes on to Laser.
		select.goSimulator(null);
		seguir(StarsDialogo.class);
		assertFalse(select.isFinishing());
		select.goSimulator(null);
		Intent sable = siguiente(Laser.class);
		// The extras carry red's sabre, flash and palette drawables, and the view id of the chosen
		// beam-type button.
		assertEquals(R.drawable.sable_rojo, sable.getIntExtra(LaserSelect.KEY_SABLE, 0));
		assertEquals(R.drawable.destello_rojo, sable.getIntExtra(LaserSelect.KEY_DESTELLO, 0));
		assertEquals(R.drawable.rojo, sable.getIntExtra(LaserSelect.KEY_SELECTED, 0));
		assertEquals(R.id.cont, sable.getIntExtra(LaserSelect.KEY_TIPO_SABLE, 0));
		select.onBackPressed();
		siguiente(SelectMenu.class);
	}

	@Test
	public void valorarAbreLaTiendaYLasTeclasNoCierran() {
		StarsDialogo dialogo = abrir(StarsDialogo.class);
		// A full Back key press, down then up, is dispatched; the prompt must not close.
		dialogo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialogo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialogo.isFinishing());
		dialogo.findViewById(R.id.btn_rate).performClick();
		// Rating starts a VIEW intent for this package's store page and closes the prompt.
		Intent tienda = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertEquals("market://details?id=com.dralebex.simulator.prank", tienda.getDataString());
		assertTrue(dialogo.isFinishing());
		StarsDialogo otro = abrir(StarsDialogo.class);
		otro.findViewById(R.id.btn_no).performClick();
		assertTrue(otro.isFinishing());
		// with no store app the prompt still closes
		shadowOf(app).checkActivities(true);
		StarsDialogo sinTienda = abrir(StarsDialogo.class);
		sinTienda.findViewById(R.id.btn_rate).performClick();
		assertTrue(sinTienda.isFinishing());
	}

	/**
	 * Opens Laser directly with the four extras LaserSelect sends, using green drawables and the
	 * given beam-type view id.
	 */
	private Laser sable(int tipo) {
		Intent intent = new Intent(app, Laser.class).putExtra(LaserSelect.KEY_SABLE, R.drawable.sable_verde)
				.putExtra(LaserSelect.KEY_DESTELLO, R.drawable.destello_verde)
				.putExtra(LaserSelect.KEY_SELECTED, R.drawable.verde).putExtra(LaserSelect.KEY_TIPO_SABLE, tipo);
		return abrir(Laser.class, intent);
	}

	/**
	 * Goes through dispatchTouchEvent at (10, 10), so the view's touch listener receives the
	 * event.
	 */
	private static void tocar(View v, int accion) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, 10, 10, 0));
	}

	@Test
	public void pulsarEnciendeLaLinternaYSoltarLaApaga() throws Exception {
		Laser laser = sable(R.id.cont);
		Camera camara = (Camera) campo(laser, "cam");
		View destello = laser.findViewById(R.id.destello);
		tocar(laser.findViewById(R.id.sable), MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, destello.getVisibility());
		assertTrue(((MediaPlayer) campo(laser, "mp")).isPlaying());
		// The torch mode and the vibrator's time are polled with esperar, while the flash view and
		// the sound are checked at once.
		assertTrue(esperar(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(camara.getParameters().getFlashMode())));
		Vibrator vibrador = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(esperar(() -> shadowOf(vibrador).getMilliseconds() > 0));
		tocar(laser.findViewById(R.id.sable), MotionEvent.ACTION_UP);
		// Releasing makes the flash INVISIBLE, not GONE, and sets the torch back to off.
		assertTrue(esperar(() -> destello.getVisibility() == View.INVISIBLE));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camara.getParameters().getFlashMode());

		// After switching to the discontinuous beam and muting, the next press plays no sound.
		laser.findViewById(R.id.laserTipo).performClick();
		assertEquals(R.drawable.laser_discont, imagen(laser, R.id.laserTipo));
		laser.findViewById(R.id.muteAudio).performClick();
		assertEquals(R.drawable.sound2, imagen(laser, R.id.muteAudio));
		assertFalse(PreferenciasCompartidas.leerBoolean(app, "isAudio"));
		tocar(laser.findViewById(R.id.sable), MotionEvent.ACTION_DOWN);
		assertFalse(((MediaPlayer) campo(laser, "mp")).isPlaying());
		// visto[0] records a sample with the torch on and visto[1] any other sample; the wait ends
		// once both have been seen, which means the torch goes on and off while the sabre is held.
		boolean[] visto = new boolean[2];
		assertTrue(esperar(() -> {
			visto[Camera.Parameters.FLASH_MODE_TORCH.equals(camara.getParameters().getFlashMode()) ? 0 : 1] = true;
			return visto[0] && visto[1];
		}));
		tocar(laser.findViewById(R.id.sable), MotionEvent.ACTION_UP);
		assertTrue(esperar(() -> destello.getVisibility() == View.INVISIBLE));
		laser.onBackPressed();
		siguiente(LaserSelect.class);
	}

	@Test
	public void pausarConElSableEncendidoLoApagaYAlVolverEnciendeOtraVez() throws Exception {
		// Pausing while the sabre is held must put the flash out. cam is read again after resume,
		// and the torch is then checked on whatever Camera it holds.
		Laser laser = sable(R.id.cont);
		tocar(laser.findViewById(R.id.sable), MotionEvent.ACTION_DOWN);
		Camera primera = (Camera) campo(laser, "cam");
		assertTrue(esperar(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(primera.getParameters().getFlashMode())));
		ciclo(laser).pause();
		assertTrue(esperar(() -> laser.findViewById(R.id.destello).getVisibility() == View.INVISIBLE));
		ciclo(laser).resume();
		Camera otra = (Camera) campo(laser, "cam");
		tocar(laser.findViewById(R.id.sable), MotionEvent.ACTION_DOWN);
		assertTrue(esperar(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(otra.getParameters().getFlashMode())));
		tocar(laser.findViewById(R.id.sable), MotionEvent.ACTION_UP);
		assertTrue(esperar(() -> laser.findViewById(R.id.destello).getVisibility() == View.INVISIBLE));
	}

	@Test
	public void laPaletaCambiaElColorYDevuelveElAnterior() {
		// In discontinuous mode the palette starts with red in slot 1 and blue in slot 3.
		Laser laser = sable(R.id.discont);
		assertEquals(R.drawable.rojo, imagen(laser, R.id.paleta1));
		assertEquals(R.drawable.azul, imagen(laser, R.id.paleta3));
		laser.findViewById(R.id.laserColor).performClick();
		// One second on the looper runs the palette's delayed work before its visibility is
		// checked.
		shadowOf(laser.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, laser.findViewById(R.id.paleta).getVisibility());
		// Picking blue from slot 3 puts blue on the colour button, the sabre and the flash, and
		// moves the previous colour, green, into slot 3.
		laser.findViewById(R.id.paleta3).performClick();
		assertEquals(R.drawable.azul, imagen(laser, R.id.laserColor));
		assertEquals(R.drawable.sable_azul, imagen(laser, R.id.sable));
		assertEquals(R.drawable.destello_azul, imagen(laser, R.id.destello));
		assertEquals(R.drawable.verde, imagen(laser, R.id.paleta3));
		// Another second later the palette is no longer visible.
		shadowOf(laser.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals(View.VISIBLE, laser.findViewById(R.id.paleta).getVisibility());
	}
}
