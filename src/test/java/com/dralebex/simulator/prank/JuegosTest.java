/*
 * Robolectric tests of the menu chain and the laser game. Each menu handler and each Back press is
 * checked against the activity started next. GameOver is opened with hand-made extras for both
 * games. LaserGame is played through the tags on its views: TINTA maps each sabre drawable id to
 * an RGB ink, so a round can check that the word is drawn in the ink of one of the shown sabres,
 * but not in the ink of the sabre it names. The game ends either on a miss or on the clock.
 */
package com.dralebex.simulator.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JuegosTest extends Prueba {

	@Test
	public void losMenusLlevanACadaPantalla() {
		SelectMenu menu = abrir(SelectMenu.class);
		menu.goSimulador(null);
		siguiente(LaserSelect.class);
		// A fresh activity is opened for each check, so every handler runs from its own screen
		// rather than from one that has already finished.
		abrir(SelectMenu.class).onBackPressed();
		siguiente(Principal.class);
		abrir(SelectMenu.class).goJuegos(null);
		SelectGame juegos = seguir(SelectGame.class);
		juegos.goColorGame(null);
		siguiente(ColorGame.class);
		abrir(SelectGame.class).onBackPressed();
		siguiente(SelectMenu.class);
		abrir(SelectGame.class).goLaserGame(null);
		LaserInfoGame info = seguir(LaserInfoGame.class);
		info.jugar(null);
		siguiente(LaserGame.class);
		abrir(LaserInfoGame.class).onBackPressed();
		siguiente(SelectGame.class);
		// Back from LaserGame goes to the instructions, not to SelectGame.
		abrir(LaserGame.class).onBackPressed();
		siguiente(LaserInfoGame.class);
	}

	@Test
	public void gameOverMuestraLaPuntuacionYRepiteElJuego() {
		// Sabre ids travel as int drawable ids, the same form that LaserGame's own GameOver intent
		// carries, as checked at the end of the next test.
		Intent laser = new Intent(app, GameOver.class).putExtra("score", 6).putExtra("class", true)
				.putExtra("sable1", R.drawable.rojo_base).putExtra("sable2", R.drawable.azul_general)
				.putExtra("sable3", R.drawable.verde_base).putExtra("sable4", R.drawable.morao_base);
		GameOver fin = abrir(GameOver.class, laser);
		assertEquals("6", ((TextView) fin.findViewById(R.id.tv_score)).getText().toString());
		// getCreatedFromResId shows that sable4 was filled from the drawable id passed in the
		// extra.
		assertEquals(R.drawable.morao_base, shadowOf(((ImageView) fin.findViewById(R.id.sable4)).getDrawable()).getCreatedFromResId());
		fin.jugarOtraVez(null);
		siguiente(LaserGame.class);

		// With "class" false and no sabre extras, the sabre row is gone and replay opens
		// ColorGame.
		fin = abrir(GameOver.class, new Intent(app, GameOver.class).putExtra("score", 4).putExtra("class", false));
		assertEquals(View.GONE, fin.findViewById(R.id.sables).getVisibility());
		fin.jugarOtraVez(null);
		siguiente(ColorGame.class);
		fin.onBackPressed();
		siguiente(SelectGame.class);
	}

	/**
	 * RGB ink for each sabre drawable; the keys are the drawable ids that LaserGame stores as view
	 * tags.
	 */
	private static final Map<Integer, Integer> TINTA = new HashMap<>();
	static {
		TINTA.put(R.drawable.rojo_base, Color.rgb(125, 26, 29));
		TINTA.put(R.drawable.azul_general, Color.rgb(0, 155, 219));
		TINTA.put(R.drawable.verde_base, Color.rgb(112, 168, 59));
		TINTA.put(R.drawable.amarillo_base, Color.rgb(244, 218, 1));
		TINTA.put(R.drawable.morao_base, Color.rgb(89, 22, 127));
		TINTA.put(R.drawable.naranja_base, Color.rgb(255, 133, 0));
	}

	private static ImageView[] sables(LaserGame juego) {
		return new ImageView[] { juego.findViewById(R.id.sable1), juego.findViewById(R.id.sable2),
				juego.findViewById(R.id.sable3), juego.findViewById(R.id.sable4) };
	}

	@Test
	public void elJuegoDelLaserPuntuaLosAciertosYAcabaAlFallar() {
		LaserGame juego = abrir(LaserGame.class);
		TextView palabra = juego.findViewById(R.id.tv_key);
		// In each of the 40 rounds the four sabres carry four different tags. The word's tag names
		// the sabre to click, and its text colour is the ink of a different sabre shown on screen,
		// so the answer follows the tag and not the colour. Each hit adds 2 to the score.
		for (int ronda = 1; ronda <= 40; ronda++) {
			Set<Object> distintos = new HashSet<>();
			Set<Integer> tintas = new HashSet<>();
			ImageView acierto = null;
			for (ImageView sable : sables(juego)) {
				distintos.add(sable.getTag());
				tintas.add(TINTA.get(sable.getTag()));
				if (sable.getTag().equals(palabra.getTag()))
					acierto = sable;
			}
			assertEquals(4, distintos.size());
			assertNotEquals(TINTA.get(palabra.getTag()), (Integer) palabra.getCurrentTextColor());
			assertTrue(tintas.contains(palabra.getCurrentTextColor()));
			acierto.performClick();
			assertEquals("" + 2 * ronda, ((TextView) juego.findViewById(R.id.tv_score)).getText().toString());
		}
		// The sabres are read before the wrong click, so sable3's tag can be compared with the
		// "sable3" extra that GameOver receives.
		ImageView[] enPantalla = sables(juego);
		for (ImageView sable : enPantalla)
			if (!sable.getTag().equals(palabra.getTag())) {
				sable.performClick();
				break;
			}
		Intent fin = siguiente(GameOver.class);
		// 40 hits x 2 = 80.
		assertEquals(80, fin.getIntExtra("score", -1));
		assertTrue(fin.getBooleanExtra("class", false));
		assertEquals(enPantalla[2].getTag(), fin.getIntExtra("sable3", 0));
		assertTrue(juego.isFinishing());
	}

	@Test
	public void elJuegoDelLaserAcabaConElReloj() {
		LaserGame juego = abrir(LaserGame.class);
		// Still running after 15 seconds, over with 0 points one second later, so the limit falls
		// after 15 and by 16 seconds.
		shadowOf(juego.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertFalse(juego.isFinishing());
		shadowOf(juego.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, siguiente(GameOver.class).getIntExtra("score", -1));
		assertTrue(juego.isFinishing());
	}
}
