package com.dralebex.simulator.prank;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;

public class AvisoTest extends Prueba {

	@Test
	public void sinRedVaAlMenuPrincipal() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Aviso aviso = abrir(Aviso.class);
		assertTrue(aviso.isFinishing());
		Principal principal = seguir(Principal.class);
		assertTrue(esperar(() -> !principal.pDialog.isShowing()));
	}
}
