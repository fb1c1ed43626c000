/*
 * Robolectric tests of Aviso against a local ServidorParse that serves JSON files from a temporary
 * folder. For each case a test writes or deletes one Aviso object, relaunches, and checks where
 * Aviso leads. The cases are: no network, Activo false, a Pais list limited to other countries, no
 * object at all, and a notice whose button opens the store page. They also check that the close
 * button shows after two seconds, that a notice is shown only once, and that the ad type letters
 * from the object end up in Aviso's static fields.
 */
package com.dralebex.simulator.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.parse.Parse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import parseserver.ServidorParse;

public class AvisoTest extends Prueba {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private ServidorParse servidor;
	private File objeto;

	@Before
	public void servidor() throws Exception {
		// The file is named after Aviso.ObjectID, so the object Aviso asks for is the one lanzar
		// writes; the server gets the folder root, which holds the Aviso class directory.
		objeto = new File(carpeta.newFolder("Aviso"), Aviso.ObjectID + ".json");
		servidor = new ServidorParse(carpeta.getRoot(), 0);
		// The port is only known once the server is running, so SERVER_URL is written into the
		// package info metadata that Robolectric holds, pointing at the loopback address.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("com.parse.SERVER_URL", "http://127.0.0.1:" + servidor.getPuerto() + "/parse/");
		// Granted for every test; the no-network case instead removes the active network through
		// ConnectivityManager.
		shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
	}

	@After
	public void parar() {
		servidor.parar();
	}

	/** Starts the app on the given Aviso object (none when null) and waits for Parse's answer. */
	private Aviso lanzar(String json) throws Exception {
		// A null argument removes the file, so the server has no object under that id.
		if (json == null)
			objeto.delete();
		else
			Files.write(objeto.toPath(), json.getBytes("UTF-8"));
		// Parse's static destroy method is not public, so it is reached by reflection with
		// setAccessible, and it runs before every launch, including the second and third launches
		// within one test.
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
		Aviso aviso = abrir(Aviso.class);
		// Either outcome ends the wait: Aviso finishing because there is nothing to show, or its
		// notice layout being set, which is detected by the titulo view existing.
		assertTrue(esperar(() -> aviso.isFinishing() || aviso.findViewById(R.id.titulo) != null));
		return aviso;
	}

	/**
	 * All three ad types are "s" and a Url is set. Activo is inserted without quotes, so "true"
	 * and "false" stay JSON booleans, and Tipoaviso is fixed at "1".
	 */
	private static String dato(String activo, String pais) {
		return "{\"Interstitial\":\"s\",\"Banner\":\"s\",\"Interstitialsec\":\"s\",\"Url\":\"http://example.com/app\","
				+ "\"Activo\":" + activo + ",\"Pais\":\"" + pais + "\",\"Tipoaviso\":\"1\"}";
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void sinRedVaAlMenuPrincipal() throws Exception {
		// With no active network, Aviso finishes at once and Principal must still close its
		// loading dialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Aviso aviso = abrir(Aviso.class);
		assertTrue(aviso.isFinishing());
		// the first run's broadcast has set the two reminders
		assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		Principal principal = seguir(Principal.class);
		assertTrue(esperar(() -> !principal.pDialog.isShowing()));
	}

	@Test
	public void avisoAbreLaUrlYDespuesElMenu() throws Exception {
		// Reads the same Aviso JSON that Arranque's server uses, so the asserted title and English
		// text follow that file.
		Aviso aviso = lanzar(new String(Files.readAllBytes(new File("stubs/parse-server/datos/Aviso/YdI6A5ktuQ.json").toPath()), "UTF-8"));
		assertEquals("Oops", texto(aviso, R.id.titulo));
		assertTrue(texto(aviso, R.id.contenido).startsWith("There is a new version available"));
		aviso.findViewById(R.id.ok).performClick();
		Intent url = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals("market://details?id=com.dralebex.simulator.prank", url.getDataString());
		// Principal is expected only after the store activity returns a result, not on the click
		// itself.
		shadowOf(aviso).receiveResult(url, Activity.RESULT_CANCELED, null);
		siguiente(Principal.class);
		assertTrue(aviso.isFinishing());
	}

	@Test
	public void sinAppParaLaUrlVaAlMenu() throws Exception {
		// checkActivities(true) makes Robolectric refuse intents that no activity resolves; with
		// Url removed from the object, the ok button must still lead to Principal.
		shadowOf(app).checkActivities(true);
		Aviso aviso = lanzar(dato("true", "todos").replace("\"Url\":\"http://example.com/app\",", ""));
		aviso.findViewById(R.id.ok).performClick();
		siguiente(Principal.class);
		assertTrue(aviso.isFinishing());
	}

	@Test
	public void cerrarApareceALosDosSegundosYSoloLaPrimeraVez() throws Exception {
		// The "es" qualifier selects the Spanish locale, which is in Pais "fr,es" and gives the
		// Spanish text.
		RuntimeEnvironment.setQualifiers("es");
		Aviso aviso = lanzar(dato("true", "fr,es"));
		assertTrue(texto(aviso, R.id.contenido).startsWith("Hay una nueva version disponible"));
		View cerrar = aviso.findViewById(R.id.button_close);
		assertEquals(View.GONE, cerrar.getVisibility());
		// Moves the main looper's clock two seconds, running the delayed work that shows the close
		// button.
		shadowOf(aviso.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, cerrar.getVisibility());
		cerrar.performClick();
		siguiente(Principal.class);

		assertTrue(lanzar(dato("true", "todos")).isFinishing());
		siguiente(Principal.class);
	}

	@Test
	public void sinAvisoVaAlMenuPrincipalConLosAnunciosLeidos() throws Exception {
		assertTrue(lanzar(dato("false", "todos")).isFinishing());
		siguiente(Principal.class);
		// The ad type letters are read even when Activo is false, and they are kept in Aviso's
		// static fields.
		assertEquals("s", Aviso.TIPOANUNCIO);
		assertEquals("s", Aviso.TIPOBANNER);
		assertEquals("s", Aviso.TIPOANUNCIOSEC);

		// Robolectric's default locale is English, which is not in "fr,de", so no notice is shown.
		assertTrue(lanzar(dato("true", "fr,de")).isFinishing());
		siguiente(Principal.class);

		assertTrue(lanzar(null).isFinishing());
		siguiente(Principal.class);
	}
}
