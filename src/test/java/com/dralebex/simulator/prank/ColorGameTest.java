/*
 * Robolectric tests of the colour game. ColorGame is opened from SelectGame, its SurfaceGameColor
 * is given a 600 x 600 size, and it is driven by synthetic touch events. The surface's private
 * state, the cajas list and the correcto box, is read by field name through campo, so renaming
 * those fields breaks these tests. The tests check that each hit adds 2 points and enlarges the
 * grid, that a miss or the timer ends the game with GameOver, and how Caja tests for a touch.
 */
package com.dralebex.simulator.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralebex.simulator.prank.pojo.Caja;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;

public class ColorGameTest extends Prueba {

	private ColorGame juego;
	private SurfaceGameColor superficie;

	/** Opens the colour game from the games menu and gives its surface a 600 x 600 size. */
	private void empezar(SelectGame menu) {
		menu.goColorGame(null);
		juego = seguir(ColorGame.class);
		// The surface is found as the third child of the banner's parent, so this depends on the
		// child order in ColorGame's layout.
		superficie = (SurfaceGameColor) ((ViewGroup) juego.findViewById(R.id.banner).getParent()).getChildAt(2);
		medir();
	}

	private void medir() {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(superficie).getFakeSurfaceHolder();
		// Calls the first registered callback's surfaceChanged with width and height 600, as the
		// system would once the surface is laid out.
		holder.getCallbacks().iterator().next().surfaceChanged(holder, 0, 600, 600);
	}

	private void tocar(Rect zona) {
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the zone's centre with the same timestamp make up one tap.
		superficie.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, zona.centerX(), zona.centerY(), 0));
		superficie.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, zona.centerX(), zona.centerY(), 0));
	}

	private Caja correcta() throws Exception {
		return (Caja) campo(superficie, "correcto");
	}

	@Test
	public void acertarPuntuaYAgrandaLaRejillaYFallarAcaba() throws Exception {
		empezar(abrir(SelectGame.class));
		// Grid side after each hit: after hit n the board holds lado[n-1] squared boxes, for
		// example 6 x 6 = 36 after hits 4 to 6, ending at 10 x 10 = 100 after the 19th hit.
		int[] lado = { 3, 4, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10 };
		for (int acierto = 1; acierto <= lado.length; acierto++) {
			tocar(correcta().getZona());
			assertEquals("" + 2 * acierto, ((TextView) juego.findViewById(R.id.scoreColor)).getText().toString());
			List<?> cajas = (List<?>) campo(superficie, "cajas");
			assertEquals(lado[acierto - 1] * lado[acierto - 1], cajas.size());
			// Takes the colour of a box that is not the correct one; the loop then requires that
			// the correct box, and only that box, differs from it.
			int comun = ((Caja) cajas.get(cajas.get(0) == correcta() ? 1 : 0)).getColor();
			for (Object caja : cajas)
				assertEquals(caja == correcta(), ((Caja) caja).getColor() != comun);
		}
		// back from the background, the surface changes again and the board stays as big
		medir();
		assertEquals(100, ((List<?>) campo(superficie, "cajas")).size());
		for (Object caja : (List<?>) campo(superficie, "cajas"))
			if (caja != correcta()) {
				tocar(((Caja) caja).getZona());
				break;
			}
		// The miss does not finish the game at once; after it does, GameOver gets 2 points per
		// hit, 2 x 19 = 38.
		assertFalse(juego.isFinishing());
		assertTrue(esperar(juego::isFinishing));
		assertEquals(2 * lado.length, siguiente(GameOver.class).getIntExtra("score", -1));
	}

	@Test
	public void elTiempoSeAcabaALosVeinteSegundos() throws Exception {
		empezar(abrir(SelectGame.class));
		long t = SystemClock.uptimeMillis();
		// A first touch at (1, 1), then 18 seconds of real time: the game must still be running,
		// and esperar covers the rest of the 20-second limit.
		superficie.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Thread.sleep(18000);
		shadowOf(juego.getMainLooper()).idle();
		assertFalse(juego.isFinishing());
		assertTrue(esperar(juego::isFinishing));
		// The colour game sends "class" false, so the default true would show up if the extra were
		// missing.
		assertEquals(false, siguiente(GameOver.class).getBooleanExtra("class", true));
	}

	@Test
	public void trasVolverElSiguienteJuegoCuentaDesdeSuPrimerToque() throws Exception {
		empezar(abrir(SelectGame.class));
		long t = SystemClock.uptimeMillis();
		superficie.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Leaves with Back and starts a new game; after its own first touch and 3 seconds, the
		// tiempo label must no longer read 20.
		juego.onBackPressed();
		empezar(seguir(SelectGame.class));
		superficie.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Thread.sleep(3000);
		shadowOf(juego.getMainLooper()).idle();
		assertFalse("20".equals(((TextView) juego.findViewById(R.id.tiempo)).getText().toString()));
		juego.onBackPressed();
	}

	@Test
	public void soloLaCeldaCorrectaSeToca() {
		// A 200 x 200 correct box at the origin: (4, 4) hits, x = 3 and y = 196 miss, so the touch
		// area is smaller than the box; a box that is not correct is never hit.
		Caja correcta = new Caja(new Point(0, 0), 200, 200, Color.RED, true);
		assertTrue(correcta.isTocado(100, 100));
		assertTrue(correcta.isTocado(4, 4));
		assertFalse(correcta.isTocado(3, 100));
		assertFalse(correcta.isTocado(100, 196));
		assertFalse(new Caja(new Point(0, 0), 200, 200, Color.RED, false).isTocado(100, 100));
	}
}
