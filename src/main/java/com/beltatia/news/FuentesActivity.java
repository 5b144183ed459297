/*
 * Screen that lists news sources as checkable rows, where the user can switch each one on or off,
 * with at most five on, and move rows up or down. On creation it reads provinces and sources from
 * two semicolon-separated text files in the app's files directory and reads the saved order from
 * the "ordenfuentes" preference. It then sorts the sources by that order and shows those without a
 * location plus those within 30 km of a selected province. Two parallel sets of arrays hold the
 * same sources: the NO_ORD_ ones keep file order and are the ones written back, while the FUE ones
 * follow display order and are the ones the list and click handlers index. Reordering only
 * rewrites the preference and then switches Configura's tabs away and back, while selection
 * changes rewrite fuentes.txt at once.
 */
package com.beltatia.news;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class FuentesActivity extends ListActivity {
	public int nCantIntereses;
	public int nCantInteresesString;
	/**
	 * Set once dameMiUbicacion has registered mLocationListener, so later calls don't register it
	 * a second time.
	 */
	boolean k_prendi_listener=false;
	/**
	 * Stores each new fix as text in cLat and cLong; provider enable, disable and status events
	 * are ignored.
	 */
	private LocationListener mLocationListener = new LocationListener(){

		public void onLocationChanged(Location location){
			cLat=Double.toString(location.getLatitude());
			cLong=Double.toString(location.getLongitude());
		}

		public void onProviderDisabled(String provider){}

		public void onProviderEnabled(String provider){}

		public void onStatusChanged(String provider, int status, Bundle extras){}
	};
	public LocationManager mLocationManager;
	public String cLat="";
	public String cLong="";
	public int[] INTnId;
	public String[] INTcNombre;
	public String[] INTcSeleccionada;
	public int[] INTSTRINGnId;
	public String[] INTSTRINGstring;
	public int nCantFuentes=0;
	public int nCantFuentesParaMostrar=0;
	/**
	 * The FUE arrays are parallel and in display order once CargoFuentes has sorted them; index i
	 * in each refers to the same source.
	 */
	public int[] FUEnId;
	/**
	 * The NO_ORD_ arrays hold the same sources in the order of fuentes.txt, and GuardoFuentes
	 * writes only these.
	 */
	public int[] NO_ORD_FUEnId;
	public String[] FUEcNombre;
	public String[] NO_ORD_FUEcNombre;
	public String[] FUEcLatLong;
	public String[] NO_ORD_FUEcLatLong;
	public String[] FUEcSeleccionada;
	public String[] NO_ORD_FUEcSeleccionada;
	public int[] PROVnId;
	public String[] PROVcNombre;
	public String[] PROVcLatLong;
	public String[] PROVcSeleccionada;
	/**
	 * Names of the rows actually shown, copied out of PRE_FUEcNombreParaMostrar into an
	 * exact-length array because the adapter shows every element it is given.
	 */
	public String[] FUEcNombreParaMostrar;
	public String[] PRE_FUEcNombreParaMostrar;
	public int EstoyEn=1;
	public int nCantProvincias=0;
	public int[] FUEcOrden;
	String cNuevosDiarios="";
	String cSacarDiarios="";
	public String[] TIRA_FUENTES;
	RelativeLayout relamovedor;
	RelativeLayout.LayoutParams lParams;
	/**
	 * Holds 99 slots, saved as comma-separated text under "ordenfuentes"; DameOrden reads slot i
	 * as the position of the source whose id is the slot's value plus one.
	 */
	public int[] aOrden;
	public String cTituloCargando="";
	int nCantYaCargados=0;
	int nFuenteFinal=0;
	String[] yaCargados;
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   return super.onKeyDown(keyCode, event);
	}
	
	
	 /**
	  * The load order matters here. CargoFuentes needs the province arrays from CargoProvincias
	  * for its distance filter and aOrden from CargoOrden for its sort keys, and the adapter below
	  * needs FUEcNombreParaMostrar.
	  */
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     EstoyEn=1;
	     this.mLocationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
	     CargoProvincias();
	     CargoOrden();
	     CargoFuentes();
	     setContentView(R.layout.fuentes);
     	 // The tutorial overlay appears only on the first visit, because the flag is written right
     	 // after showing it; it stays off later even if the user never tapped it, and a tap hides
     	 // both the image and its container.
     	 if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("mostretuto1", false)==false) {
    		  final ImageView tuto1=findViewById(R.id.tuto1config);	
    		  final RelativeLayout topLevelLayout = findViewById(R.id.tutorialconfig);
    		  topLevelLayout.setVisibility(View.VISIBLE);
    		  tuto1.setVisibility(View.VISIBLE);
    	      tuto1.setOnClickListener(new View.OnClickListener(){
    	     	public void onClick(View v){
    	     		tuto1.setVisibility(View.GONE);
    	     		topLevelLayout.setVisibility(View.GONE);
    	     	}});
    	      
              PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("mostretuto1", true).commit();
              
          }
         final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // The adapter is given FUEcNombreParaMostrar, so row positions are display positions; to
         // map a row back to its source, the FUE arrays have to be searched by name.
         setListAdapter(new ArrayAdapter<String>(this, R.layout.row, FUEcNombreParaMostrar) {
			public View getView(int position, View convertView, ViewGroup parent) {
                 ViewHolder holder;
                 // Rows are recycled. A new view has its child views looked up once and stored in
                 // a ViewHolder tag, and a reused view takes them back from that tag.
                 if (convertView == null) 
                 {
                     convertView = mInflater.inflate(R.layout.row, null);
                     holder = new ViewHolder();
                     holder.tv = convertView.findViewById(R.id.toptext);
                     holder.icon=convertView.findViewById(R.id.cellimage);
                     holder.subir=convertView.findViewById(R.id.subir);
                     holder.bajar=convertView.findViewById(R.id.bajar);
                     holder.subir.setVisibility(View.VISIBLE);
                     holder.bajar.setVisibility(View.VISIBLE);
                     
                     
                     convertView.setTag(holder);
                 } else
                 {
                     holder = (ViewHolder) convertView.getTag();
                     
                 }
                 if (position % 2 == 1)
                 {
                	 convertView.setBackgroundColor(Color.WHITE);
                 }
                 if (position % 2 == 0)
                 {
                	 convertView.setBackgroundColor(Color.WHITE);
                 }
                 holder.tv.setText(getItem(position));
                 
                 ImageView tu_imagen=convertView.findViewById(R.id.cellimage);
                 String cNombreDiario=FUEcNombreParaMostrar[position];
                 // Busca el indice de este diario en la lista completa de fuentes
                 int n_este_diario=0;
                 // If the name isn't found the index stays 0, and if a name appears twice the last
                 // match wins.
                 for (int i=0;i<nCantFuentes;i++) {
                	 if (FUEcNombre[i].equals(cNombreDiario)) {
                		 n_este_diario=i;}
                 }
                 if (FUEcSeleccionada[n_este_diario].equals("N")) {
	  	                	  tu_imagen.setImageResource(R.drawable.uncheck);	  	                	 
 	               }
                 else {
	  	                	  tu_imagen.setImageResource(R.drawable.check);	  	                	  
                 }
                 
                 Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
                 TextView tuTitulo=convertView.findViewById(R.id.toptext);
                 // The listeners are attached again on every bind because a recycled row may now
                 // show a different source; the final copies capture this row's display position
                 // and its index in the sorted arrays.
                 final int finalposition=position;
             	final int finaln_este_diario=n_este_diario;
             	holder.subir.setOnClickListener(new View.OnClickListener(){
                	 public void onClick(View v){
                		 Subir(finalposition,finaln_este_diario);
                	 }});
                 holder.bajar.setOnClickListener(new View.OnClickListener(){
                	 public void onClick(View v){
                		 Bajar(finalposition,finaln_este_diario);
                	 }});
                 
                 return convertView;
             }
         });
	 } 
	/**
	 * Moves the tapped source up one shown row by swapping slots in aOrden, using its index in the
	 * sorted arrays directly as a slot number. It then saves the order and raises the
	 * "cambieordenfuentes" and "cambiealgo" flags. The new order appears only once CargoFuentes
	 * rebuilds the list.
	 */
	public void Subir(int finalposition, int finaln_este_diario) {
		Log.d("orden ","orden subo " + finaln_este_diario);		
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("cambieordenfuentes", true).commit();
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cambiealgo", "S").commit();
		// Index 0 has no slot above it, so the top entry skips this swap.
		if (finaln_este_diario>0) {
			int x_paso=aOrden[finaln_este_diario-1];
			aOrden[finaln_este_diario-1]=aOrden[finaln_este_diario];
			aOrden[finaln_este_diario]=x_paso;
		}
		// The entry has to end just above the row shown above it, passing the hidden sources in
		// between; the top row has no shown row above it.
		int n_arriba=finaln_este_diario;
		if (finalposition>0) {
			for (int i=0;i<nCantFuentes;i++) {
				if (FUEcNombre[i].equals(FUEcNombreParaMostrar[finalposition-1])) {
					n_arriba=i+1;}
			}
		}
		if (n_arriba<finaln_este_diario) {
			
			// Each pass swaps the entry one slot lower. With the row above at index 1 and the
			// entry at index 5, the entry moves from slot 5 to slot 1: one step from the swap
			// above and three from this loop.
			int nCuantos=finaln_este_diario-n_arriba;
			for (int f=0;f<nCuantos;f++) {
				finaln_este_diario--;	
				int x_paso=aOrden[finaln_este_diario-1];
				aOrden[finaln_este_diario-1]=aOrden[finaln_este_diario];
				aOrden[finaln_este_diario]=x_paso;	
			}		
		}
		// All 99 slots are saved joined by commas, which is the shape CargoOrden splits back into
		// aOrden.
		String cX="" + aOrden[0];
		for (int i=1;i<99;i++) {
			cX=cX+","+aOrden[i];				
		}
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ordenfuentes", cX).commit();
		Log.d("orden ","orden " + cX);
		// Cambia de pestaña y vuelve para refrescar la lista
		Configura.tabHost.setCurrentTab(0);
		Configura.tabHost.setCurrentTab(1);
	}
	/**
	 * Unlike Subir, this does one direct swap between the two slots instead of stepping one slot
	 * at a time, so the hidden sources between them keep their own slots.
	 */
	public void Bajar(int finalposition, int finaln_este_diario) {
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("cambieordenfuentes", true).commit();
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cambiealgo", "S").commit();
		// This swaps the entry with the row shown below it, past any hidden sources in between;
		// the last row has none below it.
		if (finalposition<nCantFuentesParaMostrar-1) {
			// n_abajo becomes the sorted index of the row shown below; if a name appears twice,
			// the last match wins.
			int n_abajo=0;
			for (int i=0;i<nCantFuentes;i++) {
				if (FUEcNombre[i].equals(FUEcNombreParaMostrar[finalposition+1])) {
					n_abajo=i;}
			}
			int x_paso=aOrden[n_abajo];
			aOrden[n_abajo]=aOrden[finaln_este_diario];
			aOrden[finaln_este_diario]=x_paso;
		}
		// The order is saved and the tabs are switched even when the last row had nothing to swap.
		String cX="" + aOrden[0];
		for (int i=1;i<99;i++) {
			cX=cX+","+aOrden[i];					
		}
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ordenfuentes", cX).commit();
		Log.d("orden ","orden " + cX);
		Configura.tabHost.setCurrentTab(0);
		Configura.tabHost.setCurrentTab(1);
	}
	
	 /**
     * Respond to an item click/selection
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	Log.d("toque ","toque "+ FUEcNombreParaMostrar[position] );
    	// Maps the display position back to the sorted index by name; the same index is also kept
    	// in nFuenteFinal.
    	String cNombreDiario=FUEcNombreParaMostrar[position];
    	int n_este_diario=0;
        for (int i=0;i<nCantFuentes;i++) {
       	 if (FUEcNombre[i].equals(cNombreDiario)) {
       		nFuenteFinal=i;
       		 n_este_diario=i;
       	 }
        }
       
        // Solo se limita la cantidad al activar un diario nuevo
        if (FUEcSeleccionada[n_este_diario].equals("N") && CantFuentesSeleccionadas()>4) {
        		 // A count above four means five are already on, so the sixth tap only shows this
        		 // message and changes nothing.
        		 Toast toast = Toast.makeText(this, "Se pueden seleccionar como máximo 5 diarios...", Toast.LENGTH_LONG);
        		 toast.show();
        }
        else {
		        Log.d("toque ","toque cambio " + FUEcNombre[n_este_diario]+ " id en archivo gral="+ FUEnId[n_este_diario] );
		        // SeleccionaONo flips the flag and saves the file before the icon is updated, so
		        // the flag read just below already holds the new value.
		        SeleccionaONo(FUEnId[n_este_diario],FUEcNombre[n_este_diario]);
		        ImageView activeview = v.findViewById(R.id.cellimage);
		        if (FUEcSeleccionada[n_este_diario].equals("N")) {	            
		            activeview.setImageResource(R.drawable.uncheck);
		     		// After a first load ("cargueprimera"), a toggle in either direction sets
		     		// "agregueundiario".
		     		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)==true) {
		     			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueundiario", true).commit();
		     		}
		            
		         }
		         else {
		             activeview.setImageResource(R.drawable.check);
		             if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)==true) {
		            	 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueundiario", true).commit();
		     		}
		         }
		         // "cambiealgo" is marked only when a toggle actually happened, not when the limit
		         // blocked it.
		         PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cambiealgo", "S").commit();
         }
        
    }
    /**
     * Flips the flag in both array sets, matching the display-order arrays by id and the
     * file-order arrays by name, so every entry that matches is flipped. It then rewrites
     * fuentes.txt from the file-order arrays, so the change is stored at once.
     */
    public void SeleccionaONo(int nFuente,String cFuente) {
    	for (int i=0;i<nCantFuentes;i++) {
    		if (FUEnId[i]==nFuente) {
    			if (FUEcSeleccionada[i].equals("S")) {
    				FUEcSeleccionada[i]="N";
    			}
    			else {
    				FUEcSeleccionada[i]="S";
    			}
    		}
    	}
    	for (int i=0;i<nCantFuentes;i++) {
    		if (NO_ORD_FUEcNombre[i].equals(cFuente)) {
    			if (NO_ORD_FUEcSeleccionada[i].equals("S")) {
    				NO_ORD_FUEcSeleccionada[i]="N";
    			}
    			else {
    				NO_ORD_FUEcSeleccionada[i]="S";
    			}
    		}
    	}
    	GuardoFuentes();
    }
    /**
     * Counts the "S" flags in display order; sources hidden for distance were set to "N" at load,
     * so they are not counted.
     */
    public int CantFuentesSeleccionadas() {
    	int nCant=0;
    	for (int i=0;i<nCantFuentes;i++) {
    		if (FUEcSeleccionada[i].equals("S")) {
    			nCant=nCant+1;
    		}
    	}
    	return nCant;
    }
    /**
     * Reads 99 comma-separated slots from "ordenfuentes". The default "0,1,...,98" gives slot i to
     * the source with id i+1, so when no order has been saved the sources sort by id.
     */
    public void CargoOrden() {
		String cX="0";
		for (int i=1;i<99;i++) {
			cX=cX+","+i;				
		}
		
		String s = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ordenfuentes", cX);
		String[] temp;
	    String delimiter = ",";
	    temp = s.split(delimiter);
	    aOrden=new int[99];
	    for (int i = 0; i < 99; i++){
	    	aOrden[i]=Integer.valueOf(temp[i]);
	    }
	    Log.d("orden ","orden " + s);
	}
    /**
     * Reads fuentes.txt, whose first line is a count and whose other lines are
     * "id;name;lat,long;flag". The header only sizes TIRA_FUENTES, and nCantFuentes is then reset
     * to the number of lines actually read. Any exception is caught and ignored, which leaves
     * nCantFuentes at the value it held.
     */
    public void CargoFuentes() {
    	int n=0;
		File FUEFile = new File(getFilesDir().getParent() + "/files/","fuentes.txt");
		try {
              FileReader FUEfr= new FileReader(FUEFile);
              String temp;
              BufferedReader bfrFUE = new BufferedReader(FUEfr);
              nCantFuentes=Integer.valueOf(bfrFUE.readLine());
              TIRA_FUENTES=new String[nCantFuentes];
              temp=bfrFUE.readLine();
              // Cada linea lleva delante su posicion en el orden elegido, para ordenarlas con Arrays.sort
              int nOrden=DameOrden(Integer.valueOf(temp.split(";")[0]))+10000;	     
              // Adding 10000 gives every key five digits, so the string sort matches numeric
              // order: slot 4 gives "10004", which sorts before slot 12's "10012". A source
              // missing from aOrden gets 20000 and sorts after all the others.
              String cOrden=Integer.toString(nOrden);
              
              TIRA_FUENTES[0]=cOrden+";"+temp;
              n++;
              while(temp != null) {
	                temp = bfrFUE.readLine();
	                if (temp!=null) {
		            	nOrden=DameOrden(Integer.valueOf(temp.split(";")[0]))+10000;
		            	cOrden=Integer.toString(nOrden);		            	
	                	TIRA_FUENTES[n]=cOrden+";"+temp;
	                	n++;
	                }
              }
              nCantFuentes=n;
              bfrFUE.close();      
	      }
	      catch (Exception e) {  
	      }
		NO_ORD_FUEnId=new int[nCantFuentes];
		NO_ORD_FUEcNombre=new String[nCantFuentes];
		NO_ORD_FUEcLatLong=new String[nCantFuentes];
		NO_ORD_FUEcSeleccionada=new String[nCantFuentes];
		for (int i=0;i<nCantFuentes;i++) {
        	String[] temp2;
        	
	        String delimiter2 = ";";
	        // Field 0 is now the sort key, so the file's own fields start at index 1.
	        temp2 = TIRA_FUENTES[i].split(delimiter2);
	        NO_ORD_FUEnId[i]=Integer.valueOf(temp2[1]);
	        NO_ORD_FUEcNombre[i]=temp2[2];
	        NO_ORD_FUEcLatLong[i]=temp2[3];
	        NO_ORD_FUEcSeleccionada[i]=temp2[4];
		}
		// The file-order arrays were filled before this sort, and everything after it is in
		// display order. When two keys are equal, the sort falls back to comparing the rest of the
		// line.
		Arrays.sort(TIRA_FUENTES);
		nCantFuentesParaMostrar=0;
		FUEnId=new int[nCantFuentes];
        FUEcNombre=new String[nCantFuentes];
        FUEcLatLong=new String[nCantFuentes];
        FUEcSeleccionada=new String[nCantFuentes];
        PRE_FUEcNombreParaMostrar=new String[nCantFuentes];
        for (int i=0;i<nCantFuentes;i++) {
        	String[] temp2;
        	
	        String delimiter2 = ";";
	        temp2 = TIRA_FUENTES[i].split(delimiter2);
	        FUEnId[i]=Integer.valueOf(temp2[1]);
	        FUEcNombre[i]=temp2[2];
	        FUEcLatLong[i]=temp2[3];
	        FUEcSeleccionada[i]=temp2[4];
	        // Los diarios con ubicacion solo se muestran si estan cerca de una provincia elegida
	        if (!temp2[3].equals("0,0")) {
	    		if (EstaCercaDeMisGeos(temp2[3])==true) {
	    			PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]=temp2[2];
	    			Log.d("provi agregue ","provi agregue " + PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]);
	            	nCantFuentesParaMostrar=nCantFuentesParaMostrar+1;
	    		}
	    		else {
	    			// The forced "N" touches only the display-order copy. GuardoFuentes writes the
	    			// file-order flags, so the stored selection stays as it was.
	    			FUEcSeleccionada[i]="N";
	    		}
	        	
		        
	        }
	        else {
	        	// A location of "0,0" means the source has none, and such sources are always
	        	// listed.
	        	PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]=temp2[2];
	        	Log.d("provi agregue ","provi agregue " + PRE_FUEcNombreParaMostrar[nCantFuentesParaMostrar]);
        	 	nCantFuentesParaMostrar=nCantFuentesParaMostrar+1;
	        }
	        
        }
        FUEcNombreParaMostrar=new String[nCantFuentesParaMostrar];
        for (int i=0;i<nCantFuentesParaMostrar;i++) {
        	FUEcNombreParaMostrar[i]=PRE_FUEcNombreParaMostrar[i];
        }
	}
    /**
     * Rebuilds aOrden from slot 1 onward. For each slot's value it finds the first sorted index
     * whose id equals that value and appends that index; setting j to nCantFuentes ends the inner
     * loop early. Values with no matching id are dropped, and the slots after n get their own
     * index before the result is saved.
     */
    public void ActualizoOrden() {
		int[] aOrdenOrdenado=new int[99];
		int n=0;
		for (int i=1;i<99;i++) {
			for (int j=0;j<nCantFuentes;j++) {	
				if (FUEnId[j]==aOrden[i]) {
					aOrdenOrdenado[n]=j;
					n++;
					j=nCantFuentes;	
				}								
			}
		}
		for (int i=n;i<99;i++) {
			aOrdenOrdenado[i]=i;
		}
		aOrden=aOrdenOrdenado;
		String cX="" + aOrdenOrdenado[0];
		for (int i=1;i<99;i++) {
			cX=cX+","+aOrden[i];				
		}
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ordenfuentes", cX).commit();
		Log.d("orden ","orden " + cX);
	}
    /**
     * Ids are 1-based and slot values 0-based, hence the minus one: id 3 looks for the value 2,
     * and if aOrden[7]==2 the result is 7. If the value appears more than once the last slot wins,
     * and if it is absent the result is 10000.
     */
    public int DameOrden(int nFuente) {
    	int nOrden=10000;
    	int nFuente2=nFuente-1;
    	for (int i=0;i<99;i++) {
    		if (aOrden[i]==nFuente2) {
    			nOrden=i;
    		}    		
    	}
    	return nOrden;
    }
	/**
	 * Parses "lat,long" and returns true if any province marked "S" lies under 30000 metres away.
	 * The loop doesn't stop at the first match, and with no selected provinces the result is
	 * false.
	 */
	public boolean EstaCercaDeMisGeos(String cGeos) {
		boolean k_esta_cerca=false;
		float nMetrosPermitidos=30000;
		String[] temp;
        
	        String delimiter2 = ",";
	        temp = cGeos.split(delimiter2);
	    
		double vLatitud=Double.valueOf(temp[0]);
		double vLongitud=Double.valueOf(temp[1]);
		Location l1=new Location("");
		l1.setLatitude(vLatitud);l1.setLongitude(vLongitud);
		Location l2=new Location("");
		
		for (int i=0;i<nCantProvincias;i++) {
			Log.d("provi ","provi " + PROVcNombre[i]+" " + PROVcSeleccionada[i]);
			if (PROVcSeleccionada[i].equals("S")) {
				String[] temp2;
		        String delimiter3 = ",";
		        temp2 = PROVcLatLong[i].split(delimiter3);
				vLatitud=Double.valueOf(temp2[0]);
				vLongitud=Double.valueOf(temp2[1]);
				// l2 is reused for each province; only its coordinates change.
				l2.setLatitude(vLatitud);l2.setLongitude(vLongitud);
				
				if (dameDistancia(l1,l2)<nMetrosPermitidos) {
					Log.d("provi ","provi " + PROVcNombre[i]+" esta cerca");
					k_esta_cerca=true;
				}
			}
		}		

		
		return k_esta_cerca;
	}
	/**
	 * Rewrites fuentes.txt in the format CargoFuentes reads: the count line, then one line per
	 * source taken from the file-order arrays without the sort key. Because of this the file's own
	 * order never changes, and reordering lives only in the preference. Lines end in CRLF, and any
	 * exception is caught and ignored.
	 */
	public void GuardoFuentes() {
	   String cResultado="";
	   File fuentesFile = new File(getFilesDir().getParent() + "/files/","fuentes.txt");
	   try {
          FileWriter fuentesfw = new FileWriter(fuentesFile);
          BufferedWriter fuentesbfw = new BufferedWriter(fuentesfw);
          fuentesbfw.write(nCantFuentes+"\r\n");
          for (int i=0;i<nCantFuentes;i++)
          {
             	cResultado=NO_ORD_FUEnId[i]+";"+NO_ORD_FUEcNombre[i]+";"+NO_ORD_FUEcLatLong[i]+";"+NO_ORD_FUEcSeleccionada[i];
                fuentesbfw.write(cResultado+"\r\n");
          }                 
                             
   		 fuentesbfw.close();
   	
   }
   catch (Exception e) {   
   }
	}
	/**
	 * Reads provincias.txt, a count line followed by "id;name;lat,long;flag" lines, into the PROV
	 * arrays. The first record is parsed before the loop, and nCantProvincias ends up as the
	 * number of records read. Any exception is caught and ignored, leaving the arrays filled only
	 * as far as the reading got.
	 */
	public void CargoProvincias() {
		File PROVFile = new File(getFilesDir().getParent() + "/files/","provincias.txt");
		try {
              FileReader FUEfr= new FileReader(PROVFile);
              String temp;
              BufferedReader bfrPROV = new BufferedReader(FUEfr);
              nCantProvincias=Integer.valueOf(bfrPROV.readLine());
              PROVnId=new int[nCantProvincias];
              PROVcNombre=new String[nCantProvincias];
              PROVcLatLong=new String[nCantProvincias];
              PROVcSeleccionada=new String[nCantProvincias];
              int n=0;
              temp=bfrPROV.readLine();
              String[] temp2;    			
  	          String delimiter2 = ";";
  	          temp2 = temp.split(delimiter2);
  	          PROVnId[0]=Integer.valueOf(temp2[0]);
  	          PROVcNombre[0]=temp2[1];
  	          PROVcLatLong[0]=temp2[2];
  	          PROVcSeleccionada[0]=temp2[3];
  	          Log.d("archivo ","archivo " + temp);
              n++;
              while(temp != null) {
                    temp = bfrPROV.readLine();
                    if(temp != null)
                    {
               			String[] temp3;    			
              	        String delimiter3 = ";";
              	        temp3 = temp.split(delimiter3);
              	        PROVnId[n]=Integer.valueOf(temp3[0]);
              	        PROVcNombre[n]=temp3[1];
              	        PROVcLatLong[n]=temp3[2];
              	        PROVcSeleccionada[n]=temp3[3];
                        Log.d("archivo ","archivo " + temp);
                        n++;
                    }
              }
              nCantProvincias=n;
              bfrPROV.close();
          
	      }
	      catch (Exception e) {         
	      }
	}
	
	/**
	 * Returns the flag of the source with this id, taking the last match in display order, or "S"
	 * when no source has that id.
	 */
	public String FuenteSeleccionada(int nFuente) {
		String cSeleccionada="S";
		
		for (int i=0;i<nCantFuentes;i++)
		{
			if (FUEnId[i]==nFuente) {
				cSeleccionada=FUEcSeleccionada[i];
			}
		}
		return cSeleccionada;
	}
	public float dameDistancia(Location l1, Location l2) {
		
		return l1.distanceTo(l2);
	}
	/**
	 * Registers mLocationListener for updates with zero minimum time and distance, from the
	 * network provider when it is enabled and always from GPS. k_prendi_listener makes this happen
	 * once per activity, and the fixes arrive later through the listener into cLat and cLong.
	 */
	public void dameMiUbicacion(int k_reinicia) {
		if (k_prendi_listener==false) {
			if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				mLocationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
			}
		    mLocationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
		    k_prendi_listener=true;
		}
	    Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	}

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip the lookups.
	 */
	static class ViewHolder {
		ImageView bajar;
		ImageView icon;
		ImageView subir;
		TextView tv;

		public ListView findViewById(int id) {
			return null;
		}
	}

}
