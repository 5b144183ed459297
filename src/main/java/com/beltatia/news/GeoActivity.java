/*
 * Lists the rows of a semicolon-separated file in the app's files directory, each with a check or
 * uncheck icon, and toggles a row's selection field on tap, rewriting the whole file each time.
 * onCreate reads the file into filas once. onListItemClick changes the shared String[] in place,
 * so the adapter and the file stay in step without a re-read. Subclasses choose the file and field
 * by setting archivo and campoSeleccion before calling super.onCreate, and choose the written
 * value through nuevaSeleccion.
 */
package com.beltatia.news;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The "Ubicación" tab of Configura: the provinces of provincias.txt (a count line, then
 * "id;name;lat,long;S|N"). A tap toggles S/N and rewrites the file; FuentesActivity shows the
 * regional sources near the selected provinces.
 */
public class GeoActivity extends ListActivity {
	/**
	 * Each element is one split line; the adapter is backed by this same list, so changes appear
	 * after notifyDataSetChanged.
	 */
	final List<String[]> filas = new ArrayList<>();
	String archivo = "provincias.txt";
	int campoSeleccion = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or unreadable file leaves filas with the rows read so far, possibly none, and
		// the list shows just those.
		try (BufferedReader br = new BufferedReader(new FileReader(new File(getFilesDir(), archivo)))) {
			// Skips the count line; the count itself is not used, and rows are read to end of
			// file.
			br.readLine();
			for (String s = br.readLine(); s != null; s = br.readLine()) {
				filas.add(s.split(";"));
			}
		} catch (Exception e) {
		}
		setListAdapter(new ArrayAdapter<String[]>(this, R.layout.row, R.id.toptext, filas) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				// Any value other than "N" counts as selected, so both "S" and "+" show the check
				// icon.
				String[] fila = getItem(position);
				((TextView) row.findViewById(R.id.toptext)).setText(fila[1]);
				((ImageView) row.findViewById(R.id.cellimage)).setImageResource(fila[campoSeleccion].equals("N") ? R.drawable.uncheck : R.drawable.check);
				return row;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String[] fila = filas.get(position);
		// A selected row becomes "N"; an "N" row gets the subclass's value, here "S".
		fila[campoSeleccion] = fila[campoSeleccion].equals("N") ? nuevaSeleccion() : "N";
		try (FileWriter fw = new FileWriter(new File(getFilesDir(), archivo))) {
			// The count line is rewritten first, so the file keeps the format onCreate and other
			// readers expect; lines end in CRLF.
			fw.write(filas.size() + "\r\n");
			for (String[] f : filas) {
				fw.write(String.join(";", f) + "\r\n");
			}
		} catch (Exception e) {
		}
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * The value written when an unselected row is tapped.
	 */
	String nuevaSeleccion() {
		return "S";
	}
}
