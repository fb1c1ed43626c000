/*
 * Robolectric tests of Principal and what surrounds it. They cover the loading dialog, which must
 * close even when no ad has loaded, and the exit confirmation. They check which network serves the
 * banner and the interstitials for each type letter held in Aviso's static fields. They also cover
 * the two reminders scheduled on boot and the notification they raise. Ads are told apart by the
 * class of the view added to the banner or by log lines under each network's tag, and the
 * notification is looked up by ReceiverNotification.NOTIF_ALERTA_ID.
 */
package com.dralebex.simulator.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class PrincipalTest extends Prueba {

	@Test
	public void empiezaYPreguntaAlSalir() throws Exception {
		Principal principal = abrir(Principal.class);
		// The loading dialog is the latest dialog once onCreate has run, and the test waits until
		// it is hidden.
		assertEquals(principal.pDialog, ShadowDialog.getLatestDialog());
		assertTrue(esperar(() -> !principal.pDialog.isShowing()));
		// Called with a null View; start leads to SelectMenu.
		principal.start(null);
		siguiente(SelectMenu.class);

		Principal otra = abrir(Principal.class);
		otra.onBackPressed();
		// AdMob had no ad, so the interstitial falls back to the secondary network, Tappx
		assertEquals(1, ShadowLog.getLogsForTag("Tappx").size());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit?", shadowOf(dialogo).getMessage());
		// The negative button keeps Principal open and only the positive one finishes it; the
		// looper is drained before each check.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(otra.getMainLooper()).idle();
		assertFalse(otra.isFinishing());
		otra.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(otra.getMainLooper()).idle();
		assertTrue(otra.isFinishing());
	}

	@Test
	public void sinNingunAnuncioElCargandoSeCierraIgualmente() throws Exception {
		AnunciosNew anuncios = AnunciosNew.getInstance(app);
		// The main looper is drained so the reflection write below comes after everything already
		// queued for the new instance.
		shadowOf(app.getMainLooper()).idle();
		// as if AdMob had not answered yet
		java.lang.reflect.Field fallido = AnunciosNew.class.getDeclaredField("isLoadedTap");
		fallido.setAccessible(true);
		fallido.set(anuncios, false);
		Principal principal = abrir(Principal.class);
		assertTrue(esperar(() -> !principal.pDialog.isShowing()));
	}

	@Test
	public void anunciosSegunElTipo() {
		// The type letters are set before Principal opens, so its first banner already follows
		// them; "s" gives a StartApp Banner view.
		Aviso.TIPOANUNCIO = "s";
		Aviso.TIPOBANNER = "s";
		Principal principal = abrir(Principal.class);
		LinearLayout banner = principal.findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof Banner);
		enPantalla(principal, banner);
		// With TIPOANUNCIO "s" one StartApp log line appears, with "t" one Tappx line appears, and
		// TIPOANUNCIOSEC "s" brings the StartApp count to 2.
		principal.llamadaPubliIntest();
		assertEquals(1, ShadowLog.getLogsForTag("StartApp").size());
		Aviso.TIPOANUNCIO = "t";
		principal.llamadaPubliIntest();
		assertEquals(1, ShadowLog.getLogsForTag("Tappx").size());
		Aviso.TIPOANUNCIOSEC = "s";
		principal.llamadaPubliIntestSec(principal);
		assertEquals(2, ShadowLog.getLogsForTag("StartApp").size());

		// Type "a" adds an AdView as the banner's second child, after the Banner already there,
		// and the Start button must still fit.
		Aviso.TIPOBANNER = "a";
		principal.llamadaPubliBanner(banner);
		assertTrue(banner.getChildAt(1) instanceof AdView);
		enPantalla(principal, banner);
	}

	/** The screen's own Start button is laid out inside the window, below the banner. */
	private void enPantalla(Principal principal, LinearLayout banner) {
		// Takes the third child of the banner's parent as Start. It must have a nonzero height,
		// and its top in the window plus its height must not exceed the decor view's height.
		shadowOf(principal.getMainLooper()).idle();
		View empezar = ((ViewGroup) banner.getParent()).getChildAt(2);
		int[] donde = new int[2];
		empezar.getLocationInWindow(donde);
		assertTrue(empezar.getHeight() > 0);
		assertTrue(donde[1] + empezar.getHeight() <= principal.getWindow().getDecorView().getHeight());
	}

	@Test
	public void recordatoriosYNotificacion() throws Exception {
		long antes = System.currentTimeMillis();
		// The boot broadcast must schedule two alarms: a one-shot alarm one day ahead, and a
		// repeating alarm five days ahead that fires every five days, each within 5 seconds of the
		// time read before the broadcast.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(app.getMainLooper()).idle();
		ShadowAlarmManager alarmas = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> programadas = alarmas.getScheduledAlarms();
		assertEquals(2, programadas.size());
		// 24 x 60 x 60 x 1000 = 86,400,000 ms in a day.
		long dia = 24 * 60 * 60 * 1000L;
		ShadowAlarmManager.ScheduledAlarm unDia = programadas.get(0), cincoDias = programadas.get(1);
		assertEquals(0, unDia.getIntervalMs());
		assertEquals(antes + dia, unDia.getTriggerAtMs(), 5000);
		assertEquals(antes + 5 * dia, cincoDias.getTriggerAtMs(), 5000);
		assertEquals(5 * dia, cincoDias.getIntervalMs());

		// Firing the one-day alarm's PendingIntent posts the notification, and sending the
		// notification's content intent opens Principal.
		unDia.operation.send();
		shadowOf(app.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(ReceiverNotification.NOTIF_ALERTA_ID);
		assertEquals(app.getString(R.string.service_notification_ticker), n.tickerText);
		assertEquals(app.getString(R.string.service_notification_title), shadowOf(n).getContentTitle());
		assertEquals(app.getString(R.string.service_notification_text), shadowOf(n).getContentText());
		assertEquals(app.getApplicationInfo().icon, n.icon);
		n.contentIntent.send();
		siguiente(Principal.class);
	}
}
