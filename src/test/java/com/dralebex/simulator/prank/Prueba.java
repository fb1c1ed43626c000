package com.dralebex.simulator.prank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: opening screens as the app does, and waiting on its background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {

	protected Application app;
	/**
	 * Every screen opened through abrir, in order; cerrar tears them all down and ciclo looks them
	 * up here.
	 */
	private final List<ActivityController<?>> abiertas = new ArrayList<>();

	@Before
	public void preparar() {
		app = RuntimeEnvironment.getApplication();
		// every raw clip plays as a 16 s sound, the length of clock.wav
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(16000, 0));
		// These are static and keep their value from one test to the next, so each test starts
		// from these.
		Aviso.TIPOANUNCIO = "a";
		Aviso.TIPOBANNER = "a";
		Aviso.TIPOANUNCIOSEC = "t";
		// a new process: no ad singleton yet
		try {
			java.lang.reflect.Field instancia = AnunciosNew.class.getDeclaredField("instance");
			instancia.setAccessible(true);
			instancia.set(null, null);
		} catch (ReflectiveOperationException e) {
			// Fails the test at once if the field is renamed, rather than letting an earlier
			// test's singleton leak in.
			throw new AssertionError(e);
		}
	}

	/**
	 * Brings the screen up through create, start and resume, and keeps its controller so cerrar
	 * can close it.
	 */
	protected <T extends Activity> T abrir(Class<T> clase, Intent intent) {
		ActivityController<T> pantalla = Robolectric.buildActivity(clase, intent).setup();
		abiertas.add(pantalla);
		return pantalla.get();
	}

	/** Closes what the test left open, as Android would, so no screen's AsyncTask outlives it. */
	@After
	public void cerrar() {
		for (ActivityController<?> pantalla : abiertas)
			pantalla.pause().stop().destroy();
	}

	/** The controller of a screen the test opened, to pause and resume it as Android would. */
	protected ActivityController<?> ciclo(Activity pantalla) {
		// Matched by identity; a screen not opened through abrir fails the test.
		for (ActivityController<?> abierta : abiertas)
			if (abierta.get() == pantalla)
				return abierta;
		throw new AssertionError(pantalla);
	}

	protected <T extends Activity> T abrir(Class<T> clase) {
		return abrir(clase, new Intent(app, clase));
	}

	/** The next screen the app started; it must be the one asked for. */
	protected Intent siguiente(Class<? extends Activity> clase) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// A missing start compares as null, so the test fails on the expected name rather than
		// with a NullPointerException.
		org.junit.Assert.assertEquals(clase.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the next screen the app started, as Android would. */
	protected <T extends Activity> T seguir(Class<T> clase) {
		return abrir(clase, siguiente(clase));
	}

	/** A private field of one of the app's objects. */
	protected static Object campo(Object objeto, String nombre) throws ReflectiveOperationException {
		// Only the object's own class is searched, so a field declared in a superclass throws
		// NoSuchFieldException.
		java.lang.reflect.Field f = objeto.getClass().getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(objeto);
	}

	/** Runs the main looper, in real and in looper time, until the condition holds (10 s at most). */
	protected boolean esperar(BooleanSupplier condicion) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s. The sleep lets background threads run, and idleFor
		// moves the looper clock so posted and delayed tasks run.
		for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Checked once more, so a condition met in the last round still gives true; false means
		// the time ran out.
		return condicion.getAsBoolean();
	}
}
