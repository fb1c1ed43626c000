package com.dralebex.simulator.prank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import parseserver.ServidorParse;

/**
 * The app's start under Robolectric, its host here (not a test: surefire's patterns leave it
 * out; `mvn -q test -Dtest=Arranque` runs it). With the Parse stand-in up on the manifest's
 * port, it launches the package's MAIN/LAUNCHER activity, lets it run, and follows each
 * activity that it starts, printing every screen and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		// Serves the stub data on 1337, the port the manifest's Parse URL points to.
		ServidorParse servidor = new ServidorParse(new File("stubs/parse-server/datos"), 1337);
		Application app = RuntimeEnvironment.getApplication();
		// Both permissions are needed for the app's network check to report a connection.
		shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Ends once a screen starts no other within the wait below, 50 × 100 ms = 5 s.
		while (intent != null) {
			Activity pantalla = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// The real sleep lets background threads such as the Parse answer make progress, while
			// idleFor moves the looper clock by the same 100 ms.
			for (int i = 0; i < 50 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			}
			System.out.println("== " + pantalla.getClass().getSimpleName());
			imprimir(pantalla.getWindow().getDecorView());
		}
		servidor.parar();
	}

	/**
	 * Prints only visible, non-empty texts, walking the view tree depth-first.
	 */
	private static void imprimir(View v) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			System.out.println("   " + ((TextView) v).getText());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			imprimir(((ViewGroup) v).getChildAt(i));
	}
}
