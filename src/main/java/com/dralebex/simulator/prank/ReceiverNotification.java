/*
 * Posts a notification for each broadcast it receives, with the app icon scaled up as the large
 * icon, the default notification sound, a vibration pattern and text from string resources.
 * Tapping the notification opens Principal and dismisses it. The fixed id NOTIF_ALERTA_ID makes a
 * new notification replace one still showing instead of stacking.
 */
package com.dralebex.simulator.prank;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class ReceiverNotification extends BroadcastReceiver {

	public static final int NOTIF_ALERTA_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Preparar la imagen para la gran barra de notificaciones
		Resources res = context.getResources();
		// 64 scaled pixels converted to device pixels, e.g. 128 px at a scaledDensity of 2.0.
		int iconDimension = Math.round(64 * res.getDisplayMetrics().scaledDensity);
		Bitmap largeIcon = BitmapFactory.decodeResource(
				context.getResources(), 
				context.getApplicationInfo().icon);
		// The decoded launcher bitmap is resized to a square of that size whatever its own
		// dimensions.
		largeIcon = Bitmap.createScaledBitmap(largeIcon, iconDimension, iconDimension, true);

		// Hacer sonar el sonido de notificacion
		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// Construir notificacion
		NotificationCompat.Builder notif = new NotificationCompat.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setLargeIcon(largeIcon)
				.setTicker(context.getResources().getString(R.string.service_notification_ticker))
				.setContentTitle(context.getResources().getString(R.string.service_notification_title))
				.setContentText(context.getResources().getString(R.string.service_notification_text))
				.setWhen(System.currentTimeMillis())
				.setVibrate(new long[]{500, 500, 500})
				.setAutoCancel(true)
				.setSound(sound);

		Intent resultIntent = new Intent(context, Principal.class);
		// Request code 0 with no flags, so a matching PendingIntent from an earlier broadcast is
		// reused.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, resultIntent, 0);

		notif.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(NOTIF_ALERTA_ID, notif.build());
	}
}
