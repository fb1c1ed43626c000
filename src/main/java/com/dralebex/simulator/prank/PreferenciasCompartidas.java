/*
 * Static helpers that read or write one value in the app's default SharedPreferences. Each goes
 * through the application context, so any Context may be passed. Each write commits synchronously
 * and returns commit's success flag.
 */
package com.dralebex.simulator.prank;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenciasCompartidas {
	
	public static boolean guardarString (Context ctx, String nombre, String contenido)
	{
		SharedPreferences pc =PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
		SharedPreferences.Editor ed = pc.edit(); 
		ed.putString(nombre, contenido);
		return ed.commit();
	}
	
	public static boolean guardarBoolean (Context ctx, String nombre, boolean contenido)
	{
		SharedPreferences pc =PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
		SharedPreferences.Editor ed = pc.edit(); 
		ed.putBoolean(nombre,contenido);
		return ed.commit();
	}
	
	public static boolean leerBoolean (Context ctx, String nombre)
	{
		// A missing key reads as true, which is why audio and vibration default to on.
		return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getBoolean(nombre, true);
	}
	
	
	public static String leerString (Context ctx, String nombre)
	{
		return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getString(nombre, null);
	}
	
	
	public static int leerInt (Context ctx, String tipo)
	{
		// An absent key gives -1 here; leerString gives null in the same case.
		return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getInt(tipo,-1 );
	}
	
	public static boolean guardarInt (Context ctx, String tipo, int contenido)
	{
		SharedPreferences pc=PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()); 
		SharedPreferences.Editor ed = pc.edit(); 
		ed.putInt(tipo,contenido);
		return ed.commit();
	}
}
