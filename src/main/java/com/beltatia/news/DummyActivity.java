/*
 * Manages a list screen of news sources. It reads sources from fuentes.txt and provinces from
 * provincias.txt in the app's files directory, and orders sources by a 99-entry comma list kept in
 * the "ordenfuentes" preference. Only sources with no coordinates ("0,0") or lying under 30000 m
 * from a selected province are shown. A tap toggles a source's S/N flag (at most 5 selected) and
 * rewrites fuentes.txt; Subir and Bajar swap entries in aOrden, save it and refresh by switching
 * Configura.tabHost tabs. CargoOrden and CargoProvincias must run before CargoFuentes, because
 * sorting reads aOrden and the distance filter reads the province arrays.
 */
package com.beltatia.news;

import android.app.ListActivity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;

public class DummyActivity extends ListActivity {


	/**
	 * Used by dameMiUbicacion and onDestroy without a null check, so it must be set before a
	 * listener is registered.
	 */
	public LocationManager mLocationManager;

	/**
	 * Parallel arrays in display order, built by CargoFuentes after sorting; index i in each
	 * describes the same source. FUEcNombreParaMostrar holds only the visible names, and its rows
	 * are mapped back to these arrays by name.
	 */
	public String[] FUEcLatLong;
	public String[] FUEcNombre;
	public String[] FUEcNombreParaMostrar;
	public String[] FUEcSeleccionada;

	public String[] INTcNombre;
	public String[] INTcSeleccionada;
	public int[] INTnId;

	public String[] INTSTRINGstring;
	public int[] INTSTRINGnId;

	public String[] PROVcNombre;
	public String[] PROVcLatLong;
	public String[] PROVcSeleccionada;
	public int[] PROVnId;


	/**
	 * Parallel arrays in the order of the lines in fuentes.txt, filled before sorting.
	 * GuardoFuentes writes these back, so the file keeps its own line order whatever the display
	 * order is.
	 */
	public String[] NO_ORD_FUEcLatLong;
	public String[] NO_ORD_FUEcNombre;
	public String[] NO_ORD_FUEcSeleccionada;
	public int[] NO_ORD_FUEnId;




	/**
	 * Raw file lines, each prefixed with 10000 plus its rank, then sorted as strings. Every prefix
	 * is five digits (10000 to 10098, or 20000 when DameOrden finds no rank), so text order
	 * matches numeric order and unranked sources sort last.
	 */
	public String[] TIRA_FUENTES;
	public String[] PRE_FUEcNombreParaMostrar;


	int nCantIntereses;
	int nCantInteresesString;


	public int[] FUEcOrden;
	/**
	 * 99 slots: the slot index is a rank and the value is a zero-based source number. It is
	 * written to preferences as "a,b,c,..." and read back by CargoOrden.
	 */
	public int[] aOrden;


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EstoyEn=1;
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The listener dameMiUbicacion registered holds this activity until it is removed.
		if (k_prendi_listener==true) {
			mLocationManager.removeUpdates(mLocationListener);
		}
	}


	public void Subir(int posicion,int n_este_diario) {
		int alto_intermedio;

		// n_este_diario is the tapped source's index in the sorted FUE arrays; posicion is its row
		// among the shown names.
		Log.d("orden ", "orden subo "+n_este_diario );

		// commit writes each flag synchronously before the next step.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("cambieordenfuentes", true).commit();
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cambiealgo", "S").commit();


		// First swap moves the entry up one slot; row 0 has nothing above it.
		if (n_este_diario>0) {
			alto_intermedio=aOrden[n_este_diario-1];
			aOrden[n_este_diario-1]=aOrden[n_este_diario];
			aOrden[n_este_diario]=alto_intermedio;
		}

		// The bound is re-evaluated on every pass while n_este_diario shrinks. With
		// n_este_diario=5 and posicion=2, the first swap goes 5→4 and the loop runs twice (4→3,
		// then 3→2), leaving the entry at slot 2.
		if (posicion<n_este_diario) {
			for (int i=0;i<(n_este_diario-posicion);i++) {
				n_este_diario--;
				alto_intermedio=aOrden[n_este_diario-1];
				aOrden[n_este_diario-1]=aOrden[n_este_diario];
				aOrden[n_este_diario]=alto_intermedio;
			}
		}

		// Serialises exactly 99 slots in the format CargoOrden parses.
		String cNuevoOrden=Integer.toString(aOrden[0]);
		for(int i=1;i<99;i++){
			cNuevoOrden+=","+Integer .toString(aOrden[i]);
		}	

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ordenfuentes", cNuevoOrden).commit();

		Log.d("orden ", "orden "+cNuevoOrden);

		// TabHost ignores a request for the tab that is already current, so it moves to tab 0
		// first; making tab 1 current again redraws it with the new order.
		Configura.tabHost.setCurrentTab(0);
		Configura.tabHost.setCurrentTab(1);


	} 

	public void Bajar(int posicion,int n_este_diario) {
		int alto_intermedio;

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("cambieordenfuentes", true).commit();
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cambiealgo", "S").commit();

		// Swaps with the row shown below, past any hidden sources in between. The last row has
		// none below it and is left as is.
		if (posicion<nCantFuentesParaMostrar-1) {
			int n_abajo=0;
			// Finds the sorted index of the next shown row by name; on duplicate names the last
			// match wins, and n_abajo stays 0 if none matches.
			for (int i=0;i<nCantFuentes;i++) {
				if (FUEcNombre[i].equals(FUEcNombreParaMostrar[posicion+1])==true) {
					n_abajo=i;
				}
			}
			alto_intermedio=aOrden[n_abajo];
			aOrden[n_abajo]=aOrden[n_este_diario];
			aOrden[n_este_diario]=alto_intermedio;
		}
		
		// Same 99-slot serialisation as in Subir.
		String cNuevoOrden=Integer.toString(aOrden[0]);
		for(int i=1;i<99;i++){
			cNuevoOrden+=","+Integer .toString(aOrden[i]);
		}	

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ordenfuentes", cNuevoOrden).commit();

		Log.d("orden ", "orden "+cNuevoOrden);

		Configura.tabHost.setCurrentTab(0);
		Configura.tabHost.setCurrentTab(1);

	}

	static class ViewHolder {
		TextView tv;
		ImageView icon;
		public ListView findViewById(int text1) {
			return null;
		}
		ImageView subir;
		ImageView bajar;
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		int n_este_diario=0;



		// Shown rows are a subset of the sources, so the row is mapped back to its sorted index by
		// name; the last match wins, and the index stays 0 if nothing matches.
		Log.d("toque ", "toque "+FUEcNombreParaMostrar[position]);

		String cNombre=FUEcNombreParaMostrar[position];

		for (int i=0;i<nCantFuentes;i++) {
			if (FUEcNombre[i].equals(cNombre)==true) {
				nFuenteFinal=i;
				n_este_diario=i;
			}
		}

		// Selecting is refused only when the source is currently "N" and 5 are already "S";
		// deselecting is always allowed.
		Boolean k_sigo=true;

		// At most 5 sources can be selected at once
		if (FUEcSeleccionada[n_este_diario].equals("N")==true && CantFuentesSeleccionadas()>4) {
			k_sigo=false;	
		}

		if (k_sigo==true) {
			Log.d("toque ", "toque cambio "+FUEcNombre[n_este_diario]+" id en archivo gral="+FUEnId[n_este_diario]);

			// Toggles the flag in both array sets and rewrites fuentes.txt before the icon is
			// updated.
			SeleccionaONo(FUEnId[n_este_diario],FUEcNombre[n_este_diario]);

			// Updates the tapped row's icon in place, so the list is not rebuilt.
			ImageView icono = v.findViewById(R.id.cellimage);

			// The flag has already been toggled, so "N" here means the source was just deselected.
			if (FUEcSeleccionada[n_este_diario].equals("N")==true) {
				icono.setImageResource(R.drawable.uncheck);
				if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)==true) {
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueundiario", true).commit();
				}

			}  else {
				icono.setImageResource(R.drawable.check);
				if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)==true) {
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueundiario", true).commit();
				}
			}

			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cambiealgo", "S").commit();

		} else {
			String text="Se pueden seleccionar como máximo 5 diarios...";
			Toast toast= Toast.makeText(this,text,Toast.LENGTH_LONG);
			toast.show();
		}	

	}




	public void SeleccionaONo(int id,String cOtraComparacion) {

		int i;


		for (i=0;i<nCantFuentes;i++) {

			// Sorted arrays are matched by id, file-order arrays by name; every entry that matches
			// is flipped.
			if (FUEnId[i]==id) {
				if (FUEcSeleccionada[i].equals("S")) {				
					FUEcSeleccionada[i]="N";	
				} else {
					FUEcSeleccionada[i]="S";
				}			
			}

		}

		for (i=0;i<nCantFuentes;i++) {

			if (NO_ORD_FUEcNombre[i].equals(cOtraComparacion)==true) {
				if (NO_ORD_FUEcSeleccionada[i].equals("S")) {				
					NO_ORD_FUEcSeleccionada[i]="N";	
				} else {
					NO_ORD_FUEcSeleccionada[i]="S";
				}			
			}

		}

		GuardoFuentes();

	}

	public int CantFuentesSeleccionadas() {

		int nCuales=0;

		for (int i=0;i<nCantFuentes;i++) {
			// Counts over all loaded sources. Hidden ones were forced to "N" in CargoFuentes, so
			// only shown sources count unless toggled since.
			if (FUEcSeleccionada[i].equals("S")==true) {
				nCuales++;
			}
		}

		return nCuales;

	}   


	public void CargoOrden() {

		int i;

		// Default is the identity order "0,1,...,98", used when the preference is absent.
		String cOrden="0";

		for (i=1;i<99;i++) {
			cOrden+=","+i;
		}

		cOrden=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ordenfuentes",cOrden);



		String[] orden_fuentes= cOrden.split(",");
		aOrden = new int[99];
		// Needs at least 99 numeric entries: a shorter stored list throws
		// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
		for (i=0;i<99;i++) {
			aOrden[i]=Integer.valueOf(orden_fuentes[i]);
		}

		Log.d("orden ", "orden "+cOrden);

	}

	public void CargoFuentes() {

		// Expected format: a count line, then lines "id;name;lat,long;S|N" as GuardoFuentes writes
		// them. The prefix added below shifts each field one place to the right.
		File file = new File (getFilesDir().getParent()+"/files/", "fuentes.txt");


		String cLinea="0";
		String cLineaInicial="0";
		int nContLin=0;
		int nOrden;


		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);		

			nCantFuentes = Integer.valueOf(bufferedReader.readLine());
			TIRA_FUENTES= new String[nCantFuentes];

			// Each line is prefixed with its display position so that sorting orders the sources
			cLineaInicial = bufferedReader.readLine();
			String[] texto= cLineaInicial.split(";");
			// DameOrden reads aOrden, so CargoOrden must have run before this.
			nOrden=10000+DameOrden(Integer.valueOf(texto[0]));
			TIRA_FUENTES[0]=Integer.toString(nOrden)+";"+cLineaInicial;


			nContLin=1;

			while (cLinea!=null) {

				cLinea = bufferedReader.readLine();

				if (cLinea!=null) {
					texto= cLinea.split(";");
					nOrden=10000+DameOrden(Integer.valueOf(texto[0]));

					TIRA_FUENTES[nContLin]=Integer.toString(nOrden)+";"+cLinea;

					nContLin++;				
				}

			}	

			// The count becomes the number of lines actually read. Errors in this try are caught
			// and ignored, and the code below then uses whatever nCantFuentes holds.
			nCantFuentes=nContLin;
			bufferedReader.close();
		}  catch(Exception e) {
		}  	

		NO_ORD_FUEnId= new int[nCantFuentes];
		NO_ORD_FUEcNombre= new String[nCantFuentes];
		NO_ORD_FUEcLatLong= new String[nCantFuentes];	
		NO_ORD_FUEcSeleccionada= new String[nCantFuentes];



		for (int i=0;i<nCantFuentes;i++) {

			String[] partes = TIRA_FUENTES[i].split(";");

			NO_ORD_FUEnId[i]=Integer.valueOf(partes[1]);
			NO_ORD_FUEcNombre[i]=partes[2];
			NO_ORD_FUEcLatLong[i]=partes[3];
			NO_ORD_FUEcSeleccionada[i]=partes[4];

		}



		// Example: source id 4 with the default order gets rank 3, so its line "10003;4;..." sorts
		// after "10001;2;...".
		Arrays.sort(TIRA_FUENTES);


		nCantFuentesParaMostrar=0;

		FUEnId= new int[nCantFuentes];
		FUEcNombre= new String[nCantFuentes];
		FUEcLatLong= new String[nCantFuentes];	
		FUEcSeleccionada= new String[nCantFuentes];
		PRE_FUEcNombreParaMostrar= new String[nCantFuentes];


		for (int i=0;i<nCantFuentes;i++) {

			String[] partes = TIRA_FUENTES[i].split(";");

			FUEnId[i]=Integer.valueOf(partes[1]);
			FUEcNombre[i]=partes[2];
			FUEcLatLong[i]=partes[3];
			FUEcSeleccionada[i]=partes[4];


			// "0,0" marks a source with no location, which is always shown. Others are shown only
			// near a selected province (this may throw on bad coordinates, which are outside the
			// try). Far ones are set to "N" only in the sorted arrays, not in the file-order
			// arrays that get saved.
			if (partes[3].equals("0,0")==false) {

				if (EstaCercaDeMisGeos(partes[3])==true) {
					PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]=partes[2];
					Log.d("provi agregue ", "provi agregue "+PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]);

					nCantFuentesParaMostrar++;

				} else {

					FUEcSeleccionada[i]="N";

				}


			} else {
				PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]=partes[2];
				Log.d("provi agregue ", "provi agregue "+PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]);

				nCantFuentesParaMostrar++;
			}

		}


		// Trims to the visible count, so its length equals nCantFuentesParaMostrar.
		FUEcNombreParaMostrar= new String[nCantFuentesParaMostrar];

		for (int i=0;i<nCantFuentesParaMostrar;i++) {
			FUEcNombreParaMostrar[i]=PRE_FUEcNombreParaMostrar[i];			
		}


	}	


	public void ActualizoOrden() {

		String cOrden;
		int[] AordenNuevo;

		AordenNuevo=new int [99];

		int indo=0;


		// Starts at slot 1 and, for each slot, appends the first sorted index whose id equals the
		// stored value; setting indi to nCantFuentes ends the inner loop. Example: if only slots 1
		// and 2 match, at indices 1 and 0, the result is 1,0,2,3,...,98.
		for (int posicion=1;posicion<99;posicion++) {

			for (int indi=0;indi<nCantFuentes;indi++) {

				if (FUEnId[indi]==aOrden[posicion]) {
					AordenNuevo[indo]=indi;
					indi=nCantFuentes;
					indo++;
				}

			}

		}

		// Unfilled slots get their own index, so the array always has 99 entries.
		for (int i=indo;i<99;i++) {
			AordenNuevo[i]=i;	
		} 

		// aOrden now refers to the new array, so the loop below reads the same values as
		// AordenNuevo.
		aOrden=AordenNuevo;

		cOrden=Integer.toString(AordenNuevo[0]);
		for(int i=1;i<99;i++){
			cOrden+=","+Integer .toString(aOrden[i]);
		}	

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ordenfuentes", cOrden).commit();
		Log.d("orden ", "orden "+cOrden);

	}


	/**
	 * Returns the last position whose value equals nFuente-1, so ids are one-based while values
	 * in aOrden are zero-based. Returns 10000 when nothing matches.
	 */
	public int DameOrden(int nFuente) {

		int orden=10000;

		for (int posicion=0;posicion<99;posicion++) {

			// Ranks are slot indices, so with the default order 0,1,...,98 the id 4 matches slot
			// 3.
			if (aOrden[posicion]==nFuente-1) {

				orden=posicion;
			}	
		}	

		return orden;

	}


	public boolean EstaCercaDeMisGeos(String strDato) {

		double latitude,longitude;

		String[]dato;

		// Input is "lat,long"; a missing part or a non-number throws here, and this method does
		// not catch it.
		dato= strDato.split(",");	

		latitude=Double.valueOf(dato[0]);
		longitude=Double.valueOf(dato[1]);

		Location locPunto;
		locPunto=new Location("");
		locPunto.setLatitude(latitude);
		locPunto.setLongitude(longitude);
		Location locProvi= new Location("");
		Boolean estoy=false;

		float distancia;


		// Returns false when no province is loaded or selected. Only provinces flagged "S" are
		// checked, and one of them within range is enough; the loop does not stop early, but the
		// result is the same.
		for (int i=0;i<nCantProvincias;i++) {

			Log.d("provi ", "provi "+PROVcNombre[i]+" "+PROVcSeleccionada[i]);

			if (PROVcSeleccionada[i].equals("S")==true) {

				dato= PROVcLatLong[i].split(",");
				latitude=Double.valueOf(dato[0]);
				longitude=Double.valueOf(dato[1]);

				locProvi.setLatitude(latitude);
				locProvi.setLongitude(longitude);

				distancia=dameDistancia(locPunto,locProvi);

				// distanceTo gives meters, so this is 30 km.
				if (distancia<30000) {
					Log.d("provi ", "provi "+PROVcNombre[i]+" esta cerca");
					estoy=true;	
				}

			}
		}


		return estoy;
	}


	public void GuardoFuentes() {

		File file = new File (getFilesDir().getParent()+"/files/", "fuentes.txt");
		String cTmp;

		try {
			// FileWriter replaces the file; write errors are caught and ignored.
			FileWriter fileWriter = new FileWriter(file);						
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(nCantFuentes +"\r\n");    	

			for (int i=0;i<nCantFuentes;i++) {

				// The selection flag comes from the file-order arrays, so the in-memory "N" forced
				// on hidden sources is not saved.
				cTmp=NO_ORD_FUEnId[i]+";"+NO_ORD_FUEcNombre[i]+";"+NO_ORD_FUEcLatLong[i]+";"+NO_ORD_FUEcSeleccionada[i]+"\r\n";    		    		
				bufferedWriter.write(cTmp);
			}             	
			bufferedWriter.close();

		}  catch(Exception e) {			

		}  	

	}

	public void CargoProvincias() {

		File file = new File (getFilesDir().getParent()+"/files/", "provincias.txt");

		String cLinea="";	
		int i;
		String[]partes;


		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);		


			// Expected format: a count line, then lines "id;name;lat,long;S|N". The count becomes
			// the number of lines read; parse errors are caught and ignored.
			nCantProvincias = Integer.valueOf(bufferedReader.readLine());           		      

			PROVnId= new int[nCantProvincias];        		
			PROVcNombre= new String[nCantProvincias];
			PROVcLatLong= new String[nCantProvincias];
			PROVcSeleccionada= new String[nCantProvincias];

			cLinea = bufferedReader.readLine();
			partes= cLinea.split(";");

			PROVnId[0]=Integer.valueOf(partes[0]);
			PROVcNombre[0]=partes[1];
			PROVcLatLong[0]=partes[2];
			PROVcSeleccionada[0]=partes[3];
			Log.d("archivo ", "archivo "+cLinea);


			i=1;
			while (cLinea!=null) {
				cLinea = bufferedReader.readLine();

				if (cLinea!=null) {
					partes= cLinea.split(";");

					PROVnId[i]=Integer.valueOf(partes[0]);
					PROVcNombre[i]=partes[1];
					PROVcLatLong[i]=partes[2];
					PROVcSeleccionada[i]=partes[3];
					Log.d("archivo ", "archivo "+cLinea);
					i++;
				}
			}

			nCantProvincias=i;
			bufferedReader.close();
		}  catch(Exception e) {			

		}

	}	  




	public String FuenteSeleccionada(int id) {

		// Returns "S" when no source has this id; on duplicate ids the last match wins.
		String seleccionada="S";

		for (int i=0;i<nCantFuentes;i++) {

			if (FUEnId[i]==id) {

				seleccionada=FUEcSeleccionada[i];
			}

		}

		return seleccionada;
	}


	/**
	 * Keeps the latest fix as text in cLat and cLong; the other callbacks do nothing.
	 */
	private LocationListener mLocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {

			cLat=Double.toString(location.getLatitude());
			cLong=Double.toString(location.getLongitude());

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};


	public float dameDistancia(Location point1,Location point2) {

		return point1.distanceTo(point2);

	}


	public void dameMiUbicacion(int id_gps) {

		if (k_prendi_listener==false) {

			if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				// A minimum time and distance of 0 request every available update. The network
				// provider is used only when enabled; GPS is always requested.
				mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,mLocationListener);
			}

			// Register the listener with the Location Manager to receive location updates
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
			// The flag stops a second registration and tells onDestroy to remove the listener.
			k_prendi_listener=true;

		}

		Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);


	}	




	boolean k_prendi_listener=false;
	/**
	 * Empty until the first location update arrives.
	 */
	public String cLat="";
	public String cLong="";

	public int nCantFuentes=0;
	public int[] FUEnId;
	/**
	 * Sorted index of the source last tapped in onListItemClick.
	 */
	int nFuenteFinal=0;



	/**
	 * Number of visible rows set by CargoFuentes; Bajar uses it to leave the last row in place.
	 */
	public int nCantFuentesParaMostrar=0;
	public int EstoyEn=1;

	public int nCantProvincias = 0;

	String cNuevosDiarios="";
	String cSacarDiarios="";

	RelativeLayout.LayoutParams lParams;
	RelativeLayout relamovedor;

	public String cTituloCargando="";

	String[] yaCargados;
	int nCantYaCargados=0;


}
