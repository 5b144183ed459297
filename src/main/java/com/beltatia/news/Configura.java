/*
 * Sets up a four-tab settings screen whose tabs each host an activity, and on an install's first
 * launch seeds the plain-text tables that the other screens read: sources, interests, interest
 * keywords, provinces and feed rows. onCreate clears several filter preferences. While the
 * "installed" flag is false, it also writes those files and calls PredefinoGeo, which asks for
 * network location updates and reloads provincias.txt. A province within 30 km of the stored fix
 * gets "S"; no fix exists on that first pass, so mLocationListener repeats CargoProvincias when
 * one arrives, saves the coordinates and unregisters itself. The position lives in cLat and cLong,
 * and the province table in the PROV parallel arrays, all shared by these methods.
 */
package com.beltatia.news;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * TabActivity, Resources.getDrawable(int) and android.preference.PreferenceManager are deprecated
 * in newer Android releases; the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class Configura extends TabActivity {
	
	

	AdRequest adRequest;
	static Button[] btnInteres;
	static Button[] btnFiltro;
	static Button[] btnFiltroCancel;
	public static int[] nIdBoton;
	public static int nCantBotones;
	public static int nBotonActual;
	public static int nBotonAnterior;
	int nCantIntereses;
	/**
	 * Screen width in pixels, copied from the display metrics in onCreate; it stays 0 until then.
	 */
	int nCanvasW=0;
	int xPosInicio=0;
	int xPosFin=0;
	public static int[] nIdDeInteres;
	public static LinearLayout TopLayout;
	public static String[] cTipoBoton;
	public static String[] cTextoBoton;
	static HorizontalScrollView HSView;
	public static int nCantBotonesInteres;
	public static int nCantBotonesFiltro;
	String idad="";
	String idadFull="";
	public static TabHost tabHost;
	/**
	 * Set to 1 on each onCreate; evaluaBack sets it to 2 after calling finish.
	 */
	public int EstoyEn=1;
	public static SharedPreferences settings;
	/**
	 * Becomes true once requestLocationUpdates returns without throwing; nothing here sets it back
	 * to false.
	 */
	boolean k_prendi_listener=false;
	/**
	 * Latitude and longitude of the last fix as Double.toString text, empty until the listener's
	 * first callback; EstaCercaDeMi parses them, so while they are empty its parse throws and the
	 * check reports false.
	 */
	public String cLat="";
	public String cLong="";
	/**
	 * Parallel arrays over the rows of provincias.txt in file order: index i holds the id, name,
	 * "lat,long" text and "S"/"N" flag of one row, and nCantProvincias counts the filled slots.
	 */
	public int[] PROVnId;
	public String[] PROVcNombre;
	public String[] PROVcLatLong;
	public String[] PROVcSeleccionada;
	public int nCantProvincias=0;
	
	public int[] INTnId;
	public String[] INTcSeleccionada;
	public String[] INTcNombre;
	/**
	 * Fetched in onCreate before any location call; the listener sets it to null after a usable
	 * fix, which is why onDestroy tests it.
	 */
	public LocationManager mLocationManager;
	
	public String cTodosLosFiltros="";
	
	
	

	/**
	 * The back key goes to evaluaBack, and every key code, back or not, is reported as handled
	 * because true is returned for all of them.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event)  { 
	    if ( keyCode == KeyEvent.KEYCODE_BACK ) { 
	        evaluaBack();
	    } 
	    return true; 
	}
	
	/**
	 * True only when this onCreate ran the first-launch branch that wrote the seed files.
	 */
	boolean k_primera=false;
	/**
	 * Builds the screen in a fixed order: measure the display, reset the filter preferences, seed
	 * files on first launch, inflate the layout, then add the tabs and pick the starting one.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		
		
		
		
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		int screenWidth = metrics.widthPixels; 
		nCanvasW=screenWidth;
		EstoyEn=1;
		
		// Read before the next lines blank the other filter keys, so the stored value survives
		// into this field.
		cTodosLosFiltros = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getString("todoslosfiltros", "");
		
		// Five string keys are reset to empty on every creation, each with its own synchronous
		// commit.
		PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("filtro","").commit();
		PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("filtrointeres","").commit();
		PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("filtrointerestexto","").commit();
		PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("nuevosintereses","").commit();
		PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString("sacarintereses","").commit();
		
		// Must be fetched before the first-launch block, because PredefinoGeo reaches
		// requestLocationUpdates through this field.
		mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE); 
		
		// The flag is committed before the seed files are written, so this branch runs once per
		// install's data whatever the writes do.
		if (PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean("installed", false)==false ) {
			
			// primera ejecucion: creo los archivos de configuracion
			PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putBoolean("installed", true).commit();
			
			// Order matters: CreoArchivos writes provincias.txt, which PredefinoGeo then reads
			// back through CargoProvincias.
			CreoArchivos();
			PredefinoGeo();
			
			k_primera=true;
		}
		
		
		
		
		setContentView(R.layout.main_config);
		
		
		// setStatusBarColor exists only from API 21, and it takes effect only when the
		// translucent-status flag is cleared and the window draws the system bar backgrounds,
		// hence the two flag calls before it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    Window window = this.getWindow();

		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		    window.setStatusBarColor(Color.rgb(30, 36, 124));
		}
		
		ImageView imgBackbtn=findViewById(R.id.back);
		imgBackbtn.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View v) {

	        	// The on-screen back arrow sets "vengodeconfig" before finishing, as evaluaBack does
	        	// for the hardware back key.
	        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("vengodeconfig",true).commit();
	            Configura.this.finish();
	        }
	    });
		
		
		Resources resources = getResources(); // Resource object to get Drawables
		// Kept in the static field so switchTab and other code can reach the same host.
		tabHost = getTabHost();
	    
		// Each tab's content is a separate activity started by its own intent, and
		// FLAG_ACTIVITY_CLEAR_TOP is added to all four.
		Intent intent = new Intent().setClass(this, GeoActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The text-and-drawable indicator set here is replaced on the next line by a view inflated
		// from tab_layout, so only the title string appears.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("Ubicacion").setIndicator("", resources.getDrawable(R.drawable.geo2)).setContent(intent);
		tabSpec.setIndicator(getTabIndicator(tabHost.getContext(),"Ubicaci\u00f3n"));
		
		tabHost.addTab(tabSpec);
		
		
		
		
		// Second tab, index 1, the one onCreate selects at the end.
		intent = new Intent().setClass(this, FuentesActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec = tabHost.newTabSpec("Diarios").setIndicator("Diarios", resources.getDrawable(R.drawable.solapa)).setContent(intent);
		tabSpec.setIndicator(getTabIndicator(tabHost.getContext(),"Diarios"));
		 
		tabHost.addTab(tabSpec);
		
		
		
		// Third tab, index 2; its drawable is also dropped when the custom indicator is set.
		intent = new Intent().setClass(this, InteresesActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec = tabHost.newTabSpec("intereses").setIndicator("Intereses", resources.getDrawable(R.drawable.check)).setContent(intent);
		tabSpec.setIndicator(getTabIndicator(tabHost.getContext(),"Intereses"));
		
		tabHost.addTab(tabSpec);
		
		
		// Fourth tab, index 3, built the same way as the others.
		intent = new Intent().setClass(this, TwitterActivity.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec = tabHost.newTabSpec("twitter").setIndicator("Twitter", resources.getDrawable(R.drawable.check)).setContent(intent);
		tabSpec.setIndicator(getTabIndicator(tabHost.getContext(),"Twitter"));
		
		tabHost.addTab(tabSpec);
		
		
		
		Typeface.createFromAsset(this.getAssets(), "fonts/AvenirLTStd-Medium.otf");
		// Each tab widget child is a tab_layout view from getTabIndicator, so R.id.textView inside
		// it is the title, and its size is fixed at 14 dp.
		for (int i=0; i< tabHost.getTabWidget().getChildCount();i++) {
			 // Set size of tabs
			 TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView);
			 tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
	    }  
		
		getTabHost().getCurrentTab();
		
		
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// Tabs are indexed in the order they were added, so 1 opens the sources tab rather than
		// the location tab at 0.
		tabHost.setCurrentTab(1);

		
	}
	
	/**
	 * A listener still waiting for a fix holds this screen until it is removed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener sets this field to null after a usable fix, by which point it has already
		// removed itself, so there is nothing left to remove.
		if (mLocationManager!=null) {
			mLocationManager.removeUpdates(mLocationListener);
		}
	}
	
	/**
	 * The index follows the order the tabs were added: 0 location, 1 sources, 2 interests, 3
	 * Twitter.
	 */
	public void switchTab(int tab) {
        tabHost.setCurrentTab(tab);
    }
	
	/**
	 * Inflates tab_layout with no parent so the TabHost can attach it, and puts the title into its
	 * textView.
	 */
	private View getTabIndicator(Context context, String title) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
		TextView tv = view.findViewById(R.id.textView);
		tv.setText(title);
		return view;
	}
	
	/**
	 * Records vengodeconfig as true in the default preferences and closes the activity whatever
	 * EstoyEn holds; EstoyEn ends at 2.
	 */
	public void evaluaBack() {
		
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("vengodeconfig",true).commit();
		if (EstoyEn==2) {
			finish();
		}
		finish();
		EstoyEn=2;
	}
	
	/**
	 * Called only from the first-launch branch: it registers for updates and loads the provinces
	 * at once, before any callback can run on the main thread, so no province is marked near on
	 * this pass and the listener repeats the load later.
	 */
	public void PredefinoGeo() {

		dameMiUbicacion(0);
		
		
		CargoProvincias();
		
		
		
	}
	
	/**
	 * Receives network fixes on the main thread; dameMiUbicacion registers it again on every call,
	 * including the one per row made through EstaCercaDeMi, and the same instance is removed here
	 * or in onDestroy.
	 */
	private LocationListener mLocationListener = new LocationListener() 
	{
	     @Override
	     public void onLocationChanged(Location location) 
	     {
	         // Double.toString turns a fix at -34.6037 into "-34.6037"; EstaCercaDeMi later parses
	         // that text back into a number.
	         cLat= Double.toString(location.getLatitude());
	         cLong= Double.toString(location.getLongitude());

	         
	         // Persisted as strings under the keys cLat and cLong, each in its own commit, before
	         // the province reload uses the fields.
	         PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cLat", cLat).commit();
	         PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cLong", cLong).commit();
	         
	         // The first pass in PredefinoGeo ran before any fix; the provinces near this one are
	         // selected now.
	         CargoProvincias();
	         
	         
	         Log.d("latlong ubicandome ","latlong " + cLat+ "," + cLong);
	         
	         
	         // Updates stop only when the latitude text lacks "0.0": a fix at -34.6037 gives
	         // "-34.6037" and ends them, while a latitude of exactly 0 gives "0.0" and keeps them
	         // coming.
	         if (cLat.contains("0.0")==false) {
	        	 
					 try {
						 
						 //quito listener
						 mLocationManager.removeUpdates(mLocationListener);
						 // With the field null, later dameMiUbicacion calls fail inside their try
						 // and only log, and onDestroy skips removal.
						 mLocationManager = null;
						 
					 }
					 catch (Exception e) {
						
					 }
				}
	        
	     }

	     // The provider-status callbacks do nothing; only onLocationChanged changes any state.
	     @Override public void onStatusChanged(String s, int i, Bundle bundle) {}
	     @Override public void onProviderEnabled(String s) {}
	     @Override public void onProviderDisabled(String s) {}
	};
	/**
	 * Reads provincias.txt, whose first line is the row count and each later line is
	 * "id;name;lat,long;flag"; for example "3;Catamarca;-28.4667,-65.7833;N" becomes id 3, that
	 * name, "-28.4667,-65.7833" and "N". Rows near the current fix get "S", and the whole table is
	 * written back. Any read, parse or index error ends the pass in the empty catch before the
	 * write, so the file keeps its earlier contents.
	 */
	public void CargoProvincias() {
		
		
		File PROVfile = new File(this.getFilesDir().getParent() + "/files/", "provincias.txt");
		String s;
		try {
			FileReader frd2 = new FileReader(PROVfile);
			BufferedReader brd2 = new BufferedReader(frd2);
			s=brd2.readLine();
			// The arrays are sized from this header, so a file with more data lines than it states
			// overflows them and ends the pass in the catch.
			nCantProvincias=Integer.valueOf(s);
			PROVnId = new int[nCantProvincias];
			PROVcNombre = new String[nCantProvincias];
			PROVcLatLong = new String[nCantProvincias];
			PROVcSeleccionada = new String[nCantProvincias];
			s=brd2.readLine();
			// The first data line is handled before the loop; if it is missing, readLine gives
			// null, split throws, and control lands in the catch.
			String[] campo = s.split(";");
			PROVnId[0] = Integer.valueOf(campo[0]);
			PROVcNombre[0] = campo[1];
			PROVcLatLong[0] = campo[2];
			PROVcSeleccionada[0] = campo[3];
			// las provincias cercanas a la ubicacion quedan seleccionadas
			if (EstaCercaDeMi(campo[2]) == true) {
				PROVcSeleccionada[0] = "S";
			}
			
			
			
			
			Log.d("archivo ","archivo " + s); // Print the content on the console
			// Starts at 1 because row 0 was stored above; the loop reads until readLine returns
			// null and counts each stored row.
			int nindice=1;
			while (s != null) {
				s=brd2.readLine();
				if (s!=null) {
					String[] campos = s.split(";");
					PROVnId[nindice] = Integer.valueOf(campos[0]);
					PROVcNombre[nindice] = campos[1];
					PROVcLatLong[nindice] = campos[2];
					PROVcSeleccionada[nindice] = campos[3];
					if (EstaCercaDeMi(campos[2]) == true) PROVcSeleccionada[nindice] = "S";
					Log.d("archivo en inicio","archivo en inicio" + s); // Print the content on the console
					nindice++;

				}
				
				
				
			}
			// Replaces the header count with the number of rows actually read, which
			// GuardoProvincias then writes as the new header.
			nCantProvincias=nindice;
			brd2.close();
			// Saves the recomputed flags so that the next load starts from them.
			GuardoProvincias();
		}
		catch (Exception e) {}
		
		
	}
	
	/**
	 * Splits Donde on the comma and uses cLat and cLong for the second point. Double.valueOf
	 * ignores surrounding whitespace, so "-31.435473, -64.200902" yields two usable numbers. Any
	 * failure, such as an empty cLat before the first fix or a missing second field, falls to the
	 * catch and returns false.
	 */
	public boolean EstaCercaDeMi(String Donde) {
		
		// retorna true si esta a menos de 30 km
		boolean retorno=false;
		
		
		
		try {
			
			// Each check calls requestLocationUpdates again for the same listener, once per
			// province row during a reload.
			dameMiUbicacion(0);
			
			
			float nKm=0;
			String[] campos = Donde.split(",");
			
			double vLatitud = Double.valueOf(campos[0]);
			double vLongitud = Double.valueOf(campos[1]);
			
			Location locationA = new Location("");
			locationA.setLatitude(vLatitud);
			locationA.setLongitude(vLongitud);
			
			Location locationB = new Location("");
			locationB.setLatitude(Double.valueOf(cLat));
			locationB.setLongitude(Double.valueOf(cLong));
			
			
			nKm = dameDistancia(locationA, locationB);
			// distanceTo returns meters, so the bound is 30000: a point 12,000 m away counts as
			// near, one 45,000 m away does not.
			if (nKm<30000) retorno=true;
		}
		catch(Exception e) {
			
		}
		
		
		
		return retorno;
	}
	
	
	/**
	 * Overwrites provincias.txt in the format CargoProvincias reads: the count line, then one
	 * "id;name;latlong;flag" line per row, each ending in \r\n, which readLine strips. Write
	 * errors are swallowed.
	 */
	public void GuardoProvincias() {
		
		
		File PROVfile = new File(this.getFilesDir().getParent() + "/files/", "provincias.txt");
		
		
		
		try {	
			FileWriter fw2 = new FileWriter(PROVfile); // Create file fichero
			BufferedWriter bw = new BufferedWriter(fw2);
			// Requires the PROV arrays to hold at least nCantProvincias filled rows, since the
			// loop below writes exactly that many after this header.
			bw.write(nCantProvincias + "\r\n");
			for(int i=0; i<nCantProvincias; i++) {
				bw.write(PROVnId[i] + ";" + PROVcNombre[i] + ";"+ PROVcLatLong[i] + ";"+ PROVcSeleccionada[i] + "\r\n");
			}
			
			bw.close();		
		}
		catch (Exception e) {}
		
		
	}
	/**
	 * Wraps Location.distanceTo, which gives the approximate distance between the two points in
	 * meters as a float.
	 */
	public float dameDistancia(final Location firstLocation, final Location lastLocation) {
	    float distance = 0;

	    
	    	distance = firstLocation.distanceTo(lastLocation);
	    

	    return distance;
	}
	
	
	/**
	 * Registers mLocationListener with the network provider with a minimum time and distance of 0,
	 * so each fix the provider produces is delivered. A failure such as a missing location
	 * permission or a null manager is only logged, and k_prendi_listener then keeps its previous
	 * value.
	 */
	public void dameMiUbicacion(int nOrigen) {
		
		 
		
				
				
				try {
					
					mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
					k_prendi_listener=true;
					
					
					
					//aca pongo listener de la ubicacion
				}
				catch(Exception e) {
					Log.d("latlong ubicandome ","latlong error " + e);
				}
		
		
		
		
		
		
	}
	

	
	/**
	 * Writes the five seed tables, reusing one 200-slot array. Each table overwrites slots
	 * starting at 0, and each write loop stops at that table's own last index, so entries left
	 * from an earlier, longer table are never written. For example, the Brazilian interest table
	 * sets slot 0 to "15" and its loop writes slots 0 to 15, skipping slots 16 to 26, which still
	 * hold the default interest rows. Each file is replaced outright, and a failed write is
	 * ignored.
	 */
	public void CreoArchivos() {
		
		
		
		
		String[] RSSs = new String[200]; 
		// Slot 0 is the row count and the loop writes slots 0 through that count, so the header
		// must equal the last filled slot; rows use the province layout "id;name;lat,long;flag",
		// and several carry "0,0".
		RSSs[0]="32";
		RSSs[1]="1;Clarin;0,0;S";
		RSSs[2]="2;La Nacion;0,0;S";
		RSSs[3]="3;Infobae;0,0;N";
		RSSs[4]="4;Pagina 12;0,0;N";
		RSSs[5]="5;TN;0,0;N";
		RSSs[6]="6;Ole;0,0;N";
		RSSs[7]="7;La voz del Interior;-31.435473, -64.200902;N";
		RSSs[8]="8;El Ancasti;-28.4667,-65.7833;N";
		RSSs[9]="9;El Dia La Plata;-34.921227,-57.954372;N";
		RSSs[10]="10;La Opinion Austral;-51.623189, -69.216049;N";
		RSSs[11]="11;Diario Digital Comodoro;-43.293425,-65.111482;N";
		RSSs[12]="12;Primer Linea;-27.425718, -59.024378;N";
		RSSs[13]="13;Norte Corrientes;-27.471226, -58.839584;N";
		RSSs[14]="14;El Parana;-31.774665, -60.495646;N";
		RSSs[15]="15;Jujuyalmomento.com;-24.184340, -65.302177;N";
		RSSs[16]="16;Diario Textual;-36.614757, -64.283921;N";
		RSSs[17]="17;La Rioja;-29.419379, -66.855993;N";
		RSSs[18]="18;Mendoza on line;-32.889625, -68.852687;N";
		RSSs[19]="19;Los Andes;-32.889625, -68.852687;N";
		RSSs[20]="20;Neuquen al Instante;-38.945870, -68.073093;N";
		RSSs[21]="21;Diario Andino;-38.945870, -68.073093;N";
		RSSs[22]="22;Actualidad RN;-40.826143, -63.026634;N";
		RSSs[23]="23;El Tribuno;-24.782932, -65.412155;N";
		RSSs[24]="24;Huarpe;-31.528713, -68.53604;N";
		RSSs[25]="25;Canal 13 San Juan;-31.528713, -68.53604;N";
		RSSs[26]="26;El Diario de San Luis;-33.296204, -66.329495;N";
		RSSs[27]="27;El Litoral;-31.585511, -60.723802;N";
		RSSs[28]="28;El Ciudadano;-31.585511, -60.723802;N";
		RSSs[29]="29;Nuevo Diario Web;-27.791039, -64.273442;N";
		RSSs[30]="30;El Liberal;-27.791039, -64.273442;N";
		RSSs[31]="31;El Diario del fin del mundo;-54.805400, -68.324206;N";
		RSSs[32]="32;La Gaceta;-26.808285, -65.217590;N";
		// The Brazilian edition (lists.K_PAIS "BR") writes its own 42 sources instead.
		if (lists.K_PAIS.equals("BR")) {
			RSSs[0]="42";
			RSSs[1]="1;O Globo;0,0;S";
			RSSs[2]="2;Folha;0,0;S";
			RSSs[3]="3;Estadao;0,0;N";
			RSSs[4]="4;Valor;0,0;N";
			RSSs[5]="5;UOL;0,0;N";
			RSSs[6]="6;G1;0,0;N";
			RSSs[7]="7;R7;0,0;N";
			RSSs[8]="8;Terra;0,0;N";
			RSSs[9]="9;Veja;0,0;N";
			RSSs[10]="10;Exame;0,0;N";
			RSSs[11]="11;Lance;0,0;N";
			RSSs[12]="12;Extra;-22.906847,-43.172897;N";
			RSSs[13]="13;O Dia;-22.906847,-43.172897;N";
			RSSs[14]="14;Agora Sao Paulo;-23.550520,-46.633308;N";
			RSSs[15]="15;Correio Braziliense;-15.793889,-47.882778;N";
			RSSs[16]="16;Estado de Minas;-19.916681,-43.934493;N";
			RSSs[17]="17;O Tempo;-19.916681,-43.934493;N";
			RSSs[18]="18;Zero Hora;-30.034647,-51.217658;N";
			RSSs[19]="19;Correio do Povo;-30.034647,-51.217658;N";
			RSSs[20]="20;Gazeta do Povo;-25.428954,-49.267137;N";
			RSSs[21]="21;Diario Catarinense;-27.595378,-48.548050;N";
			RSSs[22]="22;A Tarde;-12.977749,-38.501630;N";
			RSSs[23]="23;Correio;-12.977749,-38.501630;N";
			RSSs[24]="24;Jornal do Commercio;-8.047562,-34.877000;N";
			RSSs[25]="25;Diario de Pernambuco;-8.047562,-34.877000;N";
			RSSs[26]="26;O Povo;-3.731862,-38.526669;N";
			RSSs[27]="27;Diario do Nordeste;-3.731862,-38.526669;N";
			RSSs[28]="28;O Liberal;-1.455755,-48.490180;N";
			RSSs[29]="29;A Critica;-3.119028,-60.021731;N";
			RSSs[30]="30;O Popular;-16.686891,-49.264794;N";
			RSSs[31]="31;A Gazeta;-20.315500,-40.312800;N";
			RSSs[32]="32;Tribuna do Norte;-5.794480,-35.211000;N";
			RSSs[33]="33;Jornal da Paraiba;-7.119496,-34.845012;N";
			RSSs[34]="34;Gazeta de Alagoas;-9.665990,-35.735000;N";
			RSSs[35]="35;Jornal da Cidade;-10.947200,-37.073100;N";
			RSSs[36]="36;O Imparcial;-2.529720,-44.302800;N";
			RSSs[37]="37;Meio Norte;-5.091940,-42.803400;N";
			RSSs[38]="38;Diario de Cuiaba;-15.601411,-56.097892;N";
			RSSs[39]="39;Correio do Estado;-20.469710,-54.620121;N";
			RSSs[40]="40;Diario da Amazonia;-8.761160,-63.900430;N";
			RSSs[41]="41;A Gazeta do Acre;-9.974990,-67.807600;N";
			RSSs[42]="42;Jornal do Tocantins;-10.184000,-48.333600;N";
		}
		
		
		
				
		
		File fileFuentes = new File(this.getFilesDir().getParent() + "/files/", "fuentes.txt");
		
		try {	
			FileWriter fw2 = new FileWriter(fileFuentes); // Create file fichero
			BufferedWriter bw = new BufferedWriter(fw2);
			
			// Integer.valueOf(RSSs[0]) is the count, so "32" writes 33 lines: the header plus rows
			// 1 to 32.
			for(int i=0; i<=Integer.valueOf(RSSs[0]); i++) {
				bw.write(RSSs[i] + "\r\n");
			}
			
			bw.close();		
		}
		catch (Exception e) {}
		
		
		
		
		
		// Interest rows are "id;name;flag", and some names begin with non-breaking spaces; the
		// header "26" again bounds the write loop.
		RSSs[0]="26";
		RSSs[1]="1;Ultimas Noticias;S";
		RSSs[2]="2;Politica;S";
		RSSs[3]="3;Economia;S";
		RSSs[4]="4;Internacionales;N";
		RSSs[5]="5;Policiales;N";
		RSSs[6]="6;Espectaculos;N";
		RSSs[7]="7;\u00a0 \u00a0 Cine;N";
		RSSs[8]="8;\u00a0 \u00a0 TV;N";
		RSSs[9]="9;\u00a0 \u00a0 Teatro;N";
		RSSs[10]="10;\u00a0 \u00a0 Musica;N";
		RSSs[11]="11;El Pais;N";
		RSSs[12]="12;Tecnologia y Ciencia;N";
		RSSs[13]="13;Cultura;N";
		RSSs[14]="14;Sociedad;N";
		RSSs[15]="15;Deportes Todos;S";
		RSSs[16]="16;\u00a0 \u00a0 Deportes Futbol;N";
		RSSs[17]="17;\u00a0 \u00a0 Deportes Basquet;N";
		RSSs[18]="18;\u00a0 \u00a0 Deportes Tenis;N";
		RSSs[19]="19;\u00a0 \u00a0 Deportes Box;N";
		RSSs[20]="20;\u00a0 \u00a0 Deportes Automovilismo;N";
		RSSs[21]="21;\u00a0 \u00a0 Deportes Hockey;N";
		RSSs[22]="22;\u00a0 \u00a0 Deportes Rugby;N";
		RSSs[23]="23;\u00a0 \u00a0 Deportes Gimnasia;N";
		RSSs[24]="24;\u00a0 \u00a0 Deportes Handball;N";
		RSSs[25]="25;Rural;N";
		RSSs[26]="26;Turismo;N";
		// The Brazilian edition has the 15 interests ConfiguraV2_BR shows (ids 2 to 15 after the first).
		if (lists.K_PAIS.equals("BR")) {
			RSSs[0]="15";
			RSSs[1]="1;Ultimas Noticias;S";
			RSSs[2]="2;Politica;S";
			RSSs[3]="3;Economia;S";
			RSSs[4]="4;Internacional;N";
			RSSs[5]="5;Policia;N";
			RSSs[6]="6;Entretenimento;N";
			RSSs[7]="7;Cinema;N";
			RSSs[8]="8;TV;N";
			RSSs[9]="9;Carros;N";
			RSSs[10]="10;Musica;N";
			RSSs[11]="11;Tecnologia;N";
			RSSs[12]="12;Cultura;N";
			RSSs[13]="13;Esportes;S";
			RSSs[14]="14;Sociedade;N";
			RSSs[15]="15;Turismo;N";
		}
		
		
		
				
		
		File fileIntereses = new File(this.getFilesDir().getParent() + "/files/", "intereses.txt");
		
		try {	
			FileWriter fw2 = new FileWriter(fileIntereses); // Create file fichero
			BufferedWriter bw = new BufferedWriter(fw2);
			
			for(int i=0; i<=Integer.valueOf(RSSs[0]); i++) {
				bw.write(RSSs[i] + "\r\n");
			}
			bw.close();		
		}
		catch (Exception e) {}
		
		
		
		// This table has no count line: slot 0 is already a row, and the loop below writes a fixed
		// 11 rows, slots 0 to 10. Each row is "number;word" with the number within the interest
		// ids 1 to 26, and two rows share the number 6.
		RSSs[0]="6;teleshow";
		RSSs[1]="3;economia";
		RSSs[2]="12;tecno";
		RSSs[3]="2;politica";
		RSSs[4]="13;cultura";
		RSSs[5]="14;sociedad";
		RSSs[6]="26;turismo";
		RSSs[7]="6;series-peliculas";
		RSSs[8]="15;deportes";
		RSSs[9]="4;mundo";
		RSSs[10]="1;infobae";

		
		
				
		
		File f = new File(this.getFilesDir().getParent() + "/files/", "interesesstring.txt");
		
		try {	
			FileWriter fw3 = new FileWriter(f); // Create file fichero
			BufferedWriter bw = new BufferedWriter(fw3);
			
			for(int i=0; i<=10; i++) {
				bw.write(RSSs[i] + "\r\n");
			}
			
			bw.close();		
		}
		catch (Exception e) {}
		
		
		
		// Same layout CargoProvincias expects: header "24" and then 24 rows; only row 1 starts as
		// "S", and CargoProvincias switches other rows to "S" by distance.
		RSSs[0]="24";
		RSSs[1]="1;Argentina;0,0;S";
		RSSs[2]="2;Buenos Aires;-34.603722, -58.381592;N";
		RSSs[3]="3;Catamarca;-28.4667,-65.7833;N";
		RSSs[4]="4;Chaco;-27.425718, -59.024378;N";
		RSSs[5]="5;Chubut;-43.293425,-65.111482;N";
		RSSs[6]="6;C\u00f3rdoba;-31.435473, -64.200902;N";
		RSSs[7]="7;Corrientes;-27.471226, -58.839584;N";
		RSSs[8]="8;Entre Rios;-31.774665, -60.495646;N";
		RSSs[9]="9;Formosa;-26.189480, -58.224281;N";
		RSSs[10]="10;Jujuy;-24.184340, -65.302177;N";
		RSSs[11]="11;La Pampa;-36.614757, -64.283921;N";
		RSSs[12]="12;La Rioja;-29.419379, -66.855993;N";
		RSSs[13]="13;Mendoza;-32.889625, -68.852687;N";
		RSSs[14]="14;Misiones;-27.426925, -55.946708;N";
		RSSs[15]="15;Neuqu\u00e9n;-38.945870, -68.073093;N";
		RSSs[16]="16;Rio Negro;-40.826143, -63.026634;N";
		RSSs[17]="17;Salta;-24.782932, -65.412155;N";
		RSSs[18]="18;San Juan;-31.528713, -68.53604;N";
		RSSs[19]="19;San Luis;-33.296204, -66.329495;N";
		RSSs[20]="20;Santa Cruz;-51.635282, -69.247435;N";
		RSSs[21]="21;Santa Fe;-31.585511, -60.723802;N";
		RSSs[22]="22;Santiago del Estero;-27.791039, -64.273442;N";
		RSSs[23]="23;Tierra del Fuego;-54.805400, -68.324206;N";
		RSSs[24]="24;Tucum\u00e1n;-26.808285, -65.217590;N";
		
		
		
				
		
		File fileProvincias = new File(this.getFilesDir().getParent() + "/files/", "provincias.txt");
		
		try {	
			FileWriter fw2 = new FileWriter(fileProvincias); // Create file fichero
			BufferedWriter bw = new BufferedWriter(fw2);
			
			
			// The fixed bound 24 matches the header; unlike sources and interests, this table is
			// the same for both K_PAIS values.
			for(int i=0; i<=24; i++) {
				bw.write(RSSs[i] + "\r\n");
			}
			
			bw.close();		
		}
		catch (Exception e) {}
		
		
		
		// Feed rows have no count line and take the form "id;url;a;b;flag". The third field stays
		// within the source ids 1 to 32 and the fourth within the interest ids 1 to 26. Several
		// rows share a URL but differ in the fourth field.
		RSSs[0]="1;https://www.clarin.com/rss/lo-ultimo/;1;1;N";
		RSSs[1]="2;http://contenidos.lanacion.com.ar/herramientas/rss/origen=2;2;1;N";
		RSSs[2]="3;https://www.pagina12.com.ar/rss/secciones/el-pais/notas;4;1;N";
		RSSs[3]="4;http://tn.com.ar/rss.xml;5;1;N";
		RSSs[4]="5;http://srvc.lavoz.com.ar/rss.xml;7;1;N";
		RSSs[5]="6;http://www.eldia.com/.rss;9;1;N";
		RSSs[6]="7;http://www.laopinionaustral.com.ar/rss.asp;10;1;N";
		RSSs[7]="8;http://www.diariodigitalcomodororivadavia.com/index.php?format=feed&type=rss;11;1;N";
		RSSs[8]="9;http://www.nortecorrientes.com/rss/;13;1;N";
		RSSs[9]="10;http://www.elparana.com/feed;14;1;N";
		RSSs[10]="11;http://www.jujuyalmomento.com/rss;15;1;N";
		RSSs[11]="12;http://feeds.feedburner.com/DiarioTextual?format=rss;16;1;N";
		RSSs[12]="13;http://www.larioja.com/rss/2.0/portada;17;1;N";
		RSSs[13]="14;http://www.mdzol.com/files/rss/todoslostitulos.xml;18;1;N";
		RSSs[14]="15;http://new.losandes.com.ar/rss;19;1;N";
		RSSs[15]="16;http://www.neuquenalinstante.com.ar/rss/8-provinciales.xml;20;1;N";
		RSSs[16]="17;http://www.diarioandino.com.ar//rss/5-regionales.xml;21;1;N";
		RSSs[17]="18;http://www.actualidadrn.com.ar/rssfeed.php;22;1;N";
		RSSs[18]="19;http://www.eltribuno.info/rss/salta/home.xml;23;1;N";
		RSSs[19]="20;http://www.diariohuarpe.com/feed/;24;1;N";
		RSSs[20]="21;http://www.canal13sanjuan.com/rss/feed.html?r=3;25;1;N";
		RSSs[21]="22;http://eldiariodesanluis.com/feed/;26;1;N";
		RSSs[22]="23;http://www.ellitoral.com/rss/um.xml;27;1;N";
		RSSs[23]="24;http://www.elciudadanoweb.com/feed/;28;1;N";
		RSSs[24]="25;http://www.nuevodiarioweb.com.ar/rss/6-locales.xml;29;1;N";
		RSSs[25]="26;http://www.elliberal.com.ar/rss;30;1;N";
		RSSs[26]="27;http://www.eldiariodelfindelmundo.com/rss/2-provinciales.xml;31;1;N";
		RSSs[27]="28;http://www.lagaceta.com.ar/rss;32;1;N";

		RSSs[28]="29;https://www.clarin.com/rss/politica/;1;2;N";
		RSSs[29]="30;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=30;2;2;N";
		RSSs[30]="31;http://www.infobae.com/feeds/rss/;3;2;S";
		RSSs[31]="32;http://tn.com.ar/feed/politica;5;2;N";
		RSSs[32]="33;https://www.ole.com.ar/rss/ultimas-noticias/;6;15;N";
		RSSs[33]="34;http://srvc.lavoz.com.ar/taxonomy/term/4/1/feed;7;2;N";
		RSSs[34]="35;http://www.elancasti.com.ar/rss/feed.html?r=1;8;2;N";
		RSSs[35]="36;http://www.diarioprimeralinea.com.ar/rss/feed;12;2;N";
		RSSs[36]="37;http://www.mdzol.com/files/rss/politica.xml;18;2;N";
		RSSs[37]="38;http://new.losandes.com.ar/rss/politica;19;2;N";
		RSSs[38]="39;http://www.diarioandino.com.ar//rss/1-politica.xml;21;2;N";
		RSSs[39]="40;http://www.canal13sanjuan.com/rss/feed.html?r=1;25;2;N";
		RSSs[40]="41;http://www.ellitoral.com/rss/poli.xml;27;2;N";
		RSSs[41]="42;http://www.nuevodiarioweb.com.ar/rss/1-politica.xml;29;2;N";
		RSSs[42]="43;http://www.eldiariodelfindelmundo.com/rss/1-politica.xml;31;2;N";
		RSSs[43]="44;https://www.clarin.com/rss/economia/;1;3;N";
		RSSs[44]="45;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=272;2;3;N";
		RSSs[45]="46;http://www.infobae.com/feeds/rss/;3;3;S";
		RSSs[46]="47;https://www.pagina12.com.ar/rss/secciones/economia/notas;4;3;N";
		RSSs[47]="48;https://www.ole.com.ar/rss/futbol-primera/;6;16;N";
		RSSs[48]="49;https://www.ole.com.ar/rss/basquet/;6;17;N";
		RSSs[49]="50;http://srvc.lavoz.com.ar/taxonomy/term/2/1/feed;7;3;N";
		RSSs[50]="51;http://www.larioja.com/rss/2.0/?section=economia;17;3;N";
		RSSs[51]="52;http://www.mdzol.com/files/rss/economia.xml;18;3;N";
		RSSs[52]="53;http://new.losandes.com.ar/rss/economia;19;3;N";
		RSSs[53]="54;http://www.canal13sanjuan.com/rss/feed.html?r=2;25;3;N";
		RSSs[54]="55;http://www.ellitoral.com/rss/econ.xml;27;3;N";
		RSSs[55]="56;http://www.eldiariodelfindelmundo.com/rss/20-economia.xml;31;3;N";
		RSSs[56]="57;https://www.clarin.com/rss/mundo/;1;4;N";
		RSSs[57]="58;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=7;2;4;N";
		RSSs[58]="59;https://www.pagina12.com.ar/rss/secciones/el-mundo/notas;4;4;N";
		RSSs[59]="60;http://tn.com.ar/feed/internacional;5;4;N";
		RSSs[60]="61;https://www.ole.com.ar/rss/tenis/;6;18;N";
		RSSs[61]="62;http://srvc.lavoz.com.ar/taxonomy/term/5/1/feed;7;4;N";
		RSSs[62]="63;http://www.elancasti.com.ar/rss/feed.html?r=3;8;4;N";
		RSSs[63]="64;http://www.mdzol.com/files/rss/mundo.xml;18;4;N";
		RSSs[64]="65;http://new.losandes.com.ar/rss/mundo;19;4;N";
		RSSs[65]="66;http://www.canal13sanjuan.com/rss/feed.html?r=5;25;4;N";
		RSSs[66]="67;http://www.ellitoral.com/rss/inte.xml;27;4;N";
		RSSs[67]="68;http://www.nuevodiarioweb.com.ar/rss/11-mundo.xml;29;4;N";
		RSSs[68]="69;https://www.clarin.com/rss/policiales/;1;5;N";
		RSSs[69]="70;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=7775;2;5;N";
		RSSs[70]="71;http://tn.com.ar/feed/policiales;5;5;N";
		RSSs[71]="72;http://www.elancasti.com.ar/rss/feed.html?r=6;8;5;N";
		RSSs[72]="73;http://new.losandes.com.ar/rss/policiales;19;5;N";
		RSSs[73]="74;http://www.neuquenalinstante.com.ar/rss/4-policiales.xml;20;5;N";
		RSSs[74]="75;http://www.diarioandino.com.ar//rss/3-policiales.xml;21;5;N";
		RSSs[75]="76;http://www.canal13sanjuan.com/rss/feed.html?r=6;25;5;N";
		RSSs[76]="77;http://www.nuevodiarioweb.com.ar/rss/3-policiales.xml;29;5;N";
		RSSs[77]="78;http://www.eldiariodelfindelmundo.com/rss/5-policiales.xml;31;5;N";
		RSSs[78]="79;https://www.clarin.com/rss/espectaculos/fama/;1;6;N";
		RSSs[79]="80;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=120;2;6;N";
		RSSs[80]="81;http://www.infobae.com/feeds/rss/;3;4;S";
		RSSs[81]="82;http://www.infobae.com/feeds/rss/;3;6;S";
		RSSs[82]="83;http://tn.com.ar/feed/show;5;6;N";
		RSSs[83]="84;https://www.ole.com.ar/rss/boxeo/;6;19;N";
		RSSs[84]="85;https://www.ole.com.ar/rss/autos/;6;20;N";
		RSSs[85]="86;http://www.elancasti.com.ar/rss/feed.html?r=4;8;6;N";
		RSSs[86]="87;http://www.neuquenalinstante.com.ar/rss/5-espectaculos.xml;20;6;N";
		RSSs[87]="88;http://www.canal13sanjuan.com/rss/feed.html?r=10;25;6;N";
		RSSs[88]="89;http://www.nuevodiarioweb.com.ar/rss/5-espectaculos.xml;29;6;N";
		RSSs[89]="90;https://www.clarin.com/rss/espectaculos/cine/;1;7;N";
		RSSs[90]="91;https://www.clarin.com/rss/espectaculos/tv/;1;8;N";
		RSSs[91]="92;https://www.clarin.com/rss/espectaculos/teatro/;1;9;N";
		RSSs[92]="93;https://www.clarin.com/rss/espectaculos/musica/;1;10;N";
		RSSs[93]="94;http://tn.com.ar/feed/musica;5;10;N";
		RSSs[94]="95;http://www.elancasti.com.ar/rss/feed.html?r=2;8;11;N";
		RSSs[95]="96;http://www.canal13sanjuan.com/rss/feed.html?r=4;25;11;N";
		RSSs[96]="97;http://www.nuevodiarioweb.com.ar/rss/10-pais.xml;29;11;N";
		RSSs[97]="98;https://www.clarin.com/rss/tecnologia/;1;12;N";
		RSSs[98]="99;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=432;2;12;N";
		RSSs[99]="100;http://www.infobae.com/feeds/rss/;3;12;S";
		RSSs[100]="101;https://www.pagina12.com.ar/rss/secciones/ciencia/notas;4;12;N";
		RSSs[101]="102;http://tn.com.ar/feed/tecnologia;5;12;N";
		RSSs[102]="103;https://www.ole.com.ar/rss/rugby/;6;22;N";
		RSSs[103]="104;http://srvc.lavoz.com.ar/taxonomy/term/23342/1/feed;7;12;N";
		RSSs[104]="105;http://new.losandes.com.ar/rss/muy-tecno;19;12;N";
		RSSs[105]="106;https://www.clarin.com/rss/cultura/;1;13;N";
		RSSs[106]="107;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=6734;2;13;N";
		RSSs[107]="108;http://www.infobae.com/feeds/rss/;3;1;S";
		RSSs[108]="109;https://www.pagina12.com.ar/rss/secciones/cultura/notas;4;13;N";
		RSSs[109]="110;http://www.canal13sanjuan.com/rss/feed.html?r=9;25;13;N";
		RSSs[110]="111;http://www.eldiariodelfindelmundo.com/rss/6-cultura.xml;31;13;N";
		RSSs[111]="112;https://www.clarin.com/rss/sociedad/;1;14;N";
		RSSs[112]="113;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=7773;2;14;N";
		RSSs[113]="114;http://www.infobae.com/feeds/rss/;3;14;S";
		RSSs[114]="115;https://www.pagina12.com.ar/rss/secciones/sociedad/notas;4;14;N";
		RSSs[115]="116;http://tn.com.ar/feed/sociedad;5;14;N";
		RSSs[116]="117;https://www.ole.com.ar/rss/hockey/;6;21;N";
		RSSs[117]="118;http://www.diarioandino.com.ar//rss/2-sociedad.xml;21;14;N";
		RSSs[118]="119;http://www.nuevodiarioweb.com.ar/rss/2-sociedad.xml;29;14;N";
		RSSs[119]="120;https://www.clarin.com/rss/deportes/;1;15;N";
		RSSs[120]="121;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=131;2;15;N";
		RSSs[121]="122;http://www.infobae.com/feeds/rss/;3;15;S";
		RSSs[122]="123;https://www.pagina12.com.ar/rss/secciones/deportes/notas;4;15;N";
		RSSs[123]="124;http://tn.com.ar/feed/deportes;5;15;N";
		RSSs[124]="125;https://www.ole.com.ar/rss/running/;6;23;N";
		RSSs[125]="126;http://www.elancasti.com.ar/rss/feed.html?r=5;8;15;N";
		RSSs[126]="127;http://feeds.feedburner.com/DiarioTextual?format=rss;16;15;N";
		RSSs[127]="128;http://www.larioja.com/rss/2.0/?section=deportes;17;15;N";
		RSSs[128]="129;http://www.mdzol.com/files/rss/deportes.xml;18;15;N";
		RSSs[129]="130;http://new.losandes.com.ar/rss/mas-deportes;19;15;N";
		RSSs[130]="131;http://www.neuquenalinstante.com.ar/rss/127-deportes.xml;20;15;N";
		RSSs[131]="132;http://www.diarioandino.com.ar//rss/4-deportes.xml;21;15;N";
		RSSs[132]="133;http://www.eltribuno.info/rss/salta/deportes.xml;23;15;N";
		RSSs[133]="134;http://www.canal13sanjuan.com/rss/feed.html?r=7;25;15;N";
		RSSs[134]="135;http://www.ellitoral.com/rss/depo.xml;27;15;N";
		RSSs[135]="136;http://www.nuevodiarioweb.com.ar/rss/4-deportes.xml;29;15;N";
		RSSs[136]="137;http://www.eldiariodelfindelmundo.com/rss/4-deportes.xml;31;15;N";
		RSSs[137]="138;https://www.clarin.com/rss/deportes/futbol-internacional/;1;16;N";
		RSSs[138]="139;https://www.clarin.com/rss/deportes/futbol/;1;16;N";
		RSSs[139]="140;https://www.clarin.com/rss/deportes/basquet/;1;17;N";
		RSSs[140]="141;https://www.clarin.com/rss/deportes/tenis/;1;18;N";
		RSSs[141]="142;https://www.clarin.com/rss/deportes/boxeo/;1;19;N";
		RSSs[142]="143;https://www.clarin.com/rss/deportes/automovilismo/;1;20;N";
		RSSs[143]="144;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=371;2;20;N";
		RSSs[144]="145;https://www.clarin.com/rss/deportes/hockey/;1;21;N";
		RSSs[145]="146;https://www.clarin.com/rss/deportes/rugby/;1;22;N";
		RSSs[146]="147;https://www.clarin.com/rss/rural/;1;25;N";
		RSSs[147]="148;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=337;2;25;N";
		RSSs[148]="149;https://www.clarin.com/rss/viajes/;1;26;N";
		RSSs[149]="150;http://contenidos.lanacion.com.ar/herramientas/rss/categoria_id=504;2;26;N";
		RSSs[150]="151;http://www.infobae.com/feeds/rss/;3;26;S";
		RSSs[151]="152;http://new.losandes.com.ar/rss/turismo;19;26;N";
		RSSs[152]="153;http://www.diarioandino.com.ar//rss/7-turismo.xml;21;26;N";
		
		
		
				
		
		File fileRSSs = new File(this.getFilesDir().getParent() + "/files/", "rsss.txt");
		
		try {	
			FileWriter fw2 = new FileWriter(fileRSSs); // Create file fichero
			BufferedWriter bw = new BufferedWriter(fw2);
			
			// The fixed bound 152 writes the 153 rows in slots 0 to 152, so a row placed beyond
			// that slot would also need this bound raised.
			for(int i=0; i<=152; i++) {
				bw.write(RSSs[i] + "\r\n");
			}
			bw.close();		
		}
		catch (Exception e) {}
		
	}
	
	/**
	 * Writes twitter.txt as six "id;handle;number" rows with no count line, replacing any existing
	 * file; write errors are ignored.
	 */
	public void CreoArchivoTwitter() {
		
		
		
		
		String[] RSSs = new String[200]; 
		RSSs[0]="1;@telefenoticias;1";
		RSSs[1]="2;@eltreceoficial;1;";
		RSSs[2]="3;@c5n;1";
		RSSs[3]="4;@agenciadyn;1";
		RSSs[4]="5;@agenciatelam;1";
		RSSs[5]="6;@acmenoticias;1";
		
		
		
				
		
		File fileFuentes = new File(this.getFilesDir().getParent() + "/files/", "twitter.txt");
		
		try {	
			FileWriter fw2 = new FileWriter(fileFuentes); // Create file fichero
			BufferedWriter bw = new BufferedWriter(fw2);
			
			// The fixed bound 5 covers exactly slots 0 to 5, which are all the rows filled above.
			for(int i=0; i<=5; i++) {
				bw.write(RSSs[i] + "\r\n");
			}
			
			bw.close();		
		}
		catch (Exception e) {}
		
		
		
		
		
	}
						    
	

	
	

}
