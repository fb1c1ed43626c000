package com.dralebex.simulator.prank;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After boot, schedules one reminder a day later and a repeating one every five days.
 */
public class ReceiverBootCompleted  extends BroadcastReceiver{
	/**
	 * 1000*60*60*24 = 86,400,000 ms; the five-day value is 432,000,000 ms, still within int range
	 * before widening.
	 */
	static final long INTERVAL1 = 1000 * 60 * 60 * 24;  //1*24 horas
	static final long INTERVAL2 = 1000 * 60 * 60 * 24 * 5;  //5*24 horas
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Build the intent to call the notification receiver
		Intent intentToRepeat = new Intent(context, ReceiverNotification.class);

		// Create a PendingIntent containing the entire Intent
		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context,
				1, intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Different request codes (1 and 2) keep the two PendingIntents separate; with the same
		// code, the second would replace the first.
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context,
				2, intentToRepeat, PendingIntent.FLAG_UPDATE_CURRENT);

		// Primera notificacion al cabo de un dia
		AlarmManager alarmManager1 = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL1, pendingIntent1);

		// Notificacion repetida cada cinco dias
		AlarmManager alarmManager2 = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first repeat fires five days from now and then every five days after it.
		alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL2, INTERVAL2,
				pendingIntent2);
	}	
}
