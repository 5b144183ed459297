/*
 * Reuses GeoActivity's toggle list on intereses.txt with field 2, writing "+" for a new choice and
 * flagging it in preferences.
 */
package com.beltatia.news;

import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The "Intereses" tab of Configura: the interests of intereses.txt (a count line, then
 * "id;name;S|N|+"). As ConfiguraV2 does, a newly chosen interest is written "+" and, once the news
 * have loaded (cargueprimera), sets agregueuninteres; a tap on a chosen one writes "N".
 */
public class InteresesActivity extends GeoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which reads the file named by archivo.
		archivo = "intereses.txt";
		campoSeleccion = 2;
		super.onCreate(savedInstanceState);
	}

	@Override
	String nuevaSeleccion() {
		// The flag is set only once cargueprimera is true; before that a new choice is written "+"
		// without it.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueuninteres", true).commit();
		}
		return "+";
	}
}
