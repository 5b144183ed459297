package com.beltatia.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Activity that shows the news screen.
public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener
{

    public static String[] HISTO_TITLE;
    public static String[] HISTO_PUB_DATE;
    public static String[] HISTO_LINK;
    public static String[] HISTO_DESCRIPCION;
    public static String[] HISTO_TIPO_IMAGEN;
    public static String[] HISTO_IMAGEN;
    public static String[] HISTO_FECHA_CARGA;
    public static String[] HISTO_TAG;
    public static int  nCantHistorias=0;

    public static int  nCantPalabrasABuscar=0;


    public LocationManager mLocationManager;
    public String cLat="";
    public String cLong="";


    /**
     * These fixed arrays hold 19 entries, indexes 0 to 18.
     */
    public String[] REFRESH_LOCAL_TITLE = new String[19];
    public String[] REFRESH_LOCAL_IMAGEN = new String[19];
    public int nRefreshActual=0;
    public int nEntreTwitter=0;

    // Variable para ver donde estoy
    public int EstoyEn = 1; // inicia en 1



    int PRE_nCantTwitters;

    // ListView| Lista de Registro | Variables
    String[] yaCargados;
    int nCantYaCargados = 0;
    public int nCantFuentes = 0;
    public int nCantLocales = 0;

    int titulohistoriasBorde = 1;
    public int nCantPrioritarias = 0;
    public int TEMP_nCantLocales = 0;
    public int nSolapaActual=0;

    public boolean K_BANNER_PRENDIDO = false;

    public static LinearLayout layoutBannerPrincipal;

    static int nTotalSolapas;

    public boolean k_mostre_publi=false;
    public boolean k_busco_recien = false;
    public String k_texto_filtro = "";
    public String cTituloCargando = "";
    public String cFiltroInteres;
    public String cFiltroInteresTexto="";
    public int nInteresFiltrado;

    public boolean k_refrescando_por_interes = false;
    public boolean k_agregue_un_diario = false;
    public boolean k_agregue_un_interes = false;
    public boolean k_cambie_orden_fuentes = false;

    // Twitter
    private String consumerKey = null;
    private String consumerSecret = null;
    private static final String PREF_NAME = "sample_twitter_pref";
    private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
    private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
    private static SharedPreferences mSharedPreferences;

    public String[] RSScUrl;
    public int[] RSSnId;
    public int[] RSSnINTnId;
    public String[] RSSnINTByString;
    public int[] RSSnFUEnId;

    public String[] INTSTRINGstring;
    public int[] INTSTRINGnId;

    int nCantRSS = 0;

    public String[] INTcNombre;
    public int[] INTnId;

    public String[] FUEcNombre;
    public int[] FUEnId;
    public String[] FUEcLatLong;

    public String[] TWITcNombre;
    public int[] TWITnId;

    public String[] PRE_TWITcNombre;
    public int[] PRE_TWITnId;

    public int[] INTERERESagregados;

    public String[] INTcSeleccionada;
    public String[] FUEcSeleccionada;
    public int[] TWITnInteres;
    public int[] PRE_TWITnInteres;
    public String[] cUrlcrawleadas;
    public String[] cUrlcrawleadasImagen;
    public int nCantUrlcrawleadas=0;

    public String[][] ORDEN_X_INTERES;
    int[] lvPosicionesInteres;
    String[] lvPosicionesInteresString;

    int nCantIntereses;
    int nCantInteresesAgregados;
    int nCantInteresesString;
    int nCantTwitters;

    String rss_feed_xml = "";
    List<Object> rssItemListNew = new ArrayList<>();
    ArrayList<HashMap<String, String>> rssItemList = new ArrayList<>();



    public String[] PRIOR_TITLE;
    public String[] PRIOR_PUB_DATE;
    public String[] PRIOR_LINK;
    public String[] PRIOR_DESCRIPCION;
    public String[] PRIOR_IMAGEN;
    public String[] PRIOR_FECHA_CARGA;

    public String[] LOCAL_TITLE;
    public String[] LOCAL_PUB_DATE;
    public String[] LOCAL_LINK;
    public String[] LOCAL_DESCRIPCION;
    public String[] LOCAL_IMAGEN;
    public String[] LOCAL_FECHA_CARGA;

    public String[] TEMP_LOCAL_TITLE;
    public String[] TEMP_LOCAL_PUB_DATE;
    public String[] TEMP_LOCAL_LINK;
    public String[] TEMP_LOCAL_DESCRIPCION;
    public String[] TEMP_LOCAL_IMAGEN;
    public String[] TEMP_LOCAL_FECHA_CARGA;


    private static String TAG_CHANNEL = "channel";
    private static String TAG_ITEM = "item";
    private static String TAG_TITLE = "title";
    private static String TAG_PUB_DATE = "pubDate";
    private static String TAG_GUID = "guid";
    private static String TAG_DESRIPTION = "description";
    private static String TAG_LANGUAGE = "language";
    private static String TAG_CONTENT = "content";
    private static String TAG_ENCLOSURE = "enclosure";
    private static String TAG_MEDIA = "media";
    private static String TAG_LINK = "link";


    private static String TAG_IMAGEN = "imagen";

    private static String TAG_K_TIPO = "tipo_reg";
    private static String TAG_K_ID = "id_noticia";

    public int nInteresPrimeraCarga=0;
    public int nFuentePrimeraCarga=0;
    public String cTiraFuentes = "";

    // Other Variables

    public String solapasVacias;

    public int nCantAdmobMostre = 0;
    String seleccionGenero = "";
    String seleccionEdad = "";
    int nCanvasW = 0;
    int nCanvasH = 0;

    int nCantDelPrimerDiario = 3;
    int nCantDelSegundoDiario = 2;
    int nCantDelTercerDiario = 2;
    int nCantDelCuartoDiario = 1;
    int nCantDelQuintoDiario = 1;
    int nCantDelSextoDiario = 1;
    int nCantDelSeptimoDiario = 1;
    int nCantDelOctavoDiario = 1;
    int nCantDelNovenoDiario = 1;
    int nCantDelDecimoDiario = 1;

    // Esta variable me indicará que tengo historia del diario bb
    public boolean k_tengo_noticia_de_bb = false;
    public int k_id_fuente_bb = 36;



    public boolean k_carga_full = false;


    public static NotasGuardadas MisGuardadas;

    private LinearLayout adContainer ;
    BitmapDrawable bCargaChicaFaceDrawable;
    public Bitmap bCargaChicaFace;
    LayoutInflater inflater;
    
    public int K_POSITION_ACTUAL = 0;
    public int nCantRegistrosNoticias = 0;
    
    
    public boolean k_ya_hice_exchange=false;
    public String[] K_REG_NOTICIA;
    
    
    int idTutorial = 1;

    // Exit Dialog_boton salir
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
     // Handle the BACK button
     if (keyCode == KeyEvent.KEYCODE_BACK)
     {

         // The exit dialog appears only when lists.nBotonActual is 0. Otherwise Back moves the
         // pager to its first page.
         if (lists.nBotonActual==0)
         {

      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      
      View view;
      
      // lists.K_PAIS must be non-null here. Only "BR" selects the Portuguese layout, and any other
      // value uses the Spanish one.
      if (lists.K_PAIS.equals("BR"))
      {
    	dialog.setContentView(R.layout.salir_dialog_br);      
      	view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.salir_dialog_br, null);  
      } else {
    	  dialog.setContentView(R.layout.salir_dialog);
    	  
    	  view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.salir_dialog, null);
      }
    	// This replaces the layout set just above. The inflated view must be the content, because
    	// its buttons and container are the ones that get listeners and size changes.
    	dialog.setContentView(view);
      
	      new WindowManager.LayoutParams();
	      LinearLayout salirdialog = (LinearLayout)view.findViewById(R.id.salirdialog); 
	      LinearLayout.LayoutParams salirdialog_params = (LinearLayout.LayoutParams) salirdialog.getLayoutParams(); 
	      
	      if (lists.K_ADS_WOW)
	      {
		      // get pixels from dips
		      int valueInPixelsH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 400, getResources().getDisplayMetrics());
		      int valueInPixelsW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 320, getResources().getDisplayMetrics());
		 		  
			  salirdialog_params.height = valueInPixelsH;
			  salirdialog_params.width = valueInPixelsW;
			  salirdialog.setLayoutParams(salirdialog_params);
      
	      } else {
				// A view can have only one parent, and addView throws IllegalStateException if the
				// shared banner is still attached elsewhere, such as an earlier exit dialog. So it
				// is detached first.
				if (lists.miBannerOtrasPantallas.getParent()!=null)
				{
					((ViewGroup)lists.miBannerOtrasPantallas.getParent()).removeView(lists.miBannerOtrasPantallas);
				}

				salirdialog.addView(lists.miBannerOtrasPantallas);
	      }

      
      Button salirahora = (Button)view.findViewById(R.id.salirahora);
      // Confirming ends this activity.
      salirahora.setOnClickListener(new View.OnClickListener() 
      {
       public void onClick(View v) 
       {
               
        // Dandole "Yes" Pagina   
 
        finish();
       }
      });
      
      // Declining only closes the dialog, and the current screen stays as it is.
      Button nosalir = (Button)view.findViewById(R.id.nosalir);
      nosalir.setOnClickListener(new View.OnClickListener() 
      {
       public void onClick(View v) 
       {   
        dialog.dismiss();  

       }
      });
      
      
      SpannableString content1;
      SpannableString content2;
      
      
      // These labels follow the same country rule as the layout choice above, so text and layout
      // stay in the same language.
      if (lists.K_PAIS.equals("BR"))
      {
    	  content1 = new SpannableString("Sim");
          content2 = new SpannableString("Não");
      } else {
          content1 = new SpannableString("Si, salir ahora");
          content2 = new SpannableString("No");
      }
      
      
      // The underline covers the whole label, from index 0 to its length.
      content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
      salirahora.setText(content1);
      
      content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
      nosalir.setText(content2);
      
      // Back or a touch outside dismisses the dialog without finishing the activity.
      dialog.setCancelable(true);
      dialog.show();
      
         } else {    
             vp.setCurrentItem(0);
        }
        // Back is always consumed. In this code the activity ends only through the dialog's
        // confirm button.
        return true;
     } else {
        // Every other key is also reported as handled, so the default key handling does not run.
        return true;
     
             }
    }

    
    private SwipeRefreshLayout swipeContainer;
    static ViewPager vp;

    public static ListAdapter[] adapter;
    public static RecyclerView.Adapter<RecyclerView.ViewHolder>[] adapterNew;
    public static Bitmap bCargaGrande;
    public static Bitmap bCargaChica;

    TextView txtanuncio;
    TextView titulohistorias;

    private RecyclerView recyclerView;

    public AdRequest adRequest;
    public AdRequest adRequestBanner;

    public static  ListView lv;

    public Runnable run;

    /**
     * Latitude and longitude are cached in fields and saved to default preferences under "cLat"
     * and "cLong".
     */
    private LocationListener mLocationListener = new LocationListener() {
        public void onLocationChanged(Location location)
        {

            // The zero check below compares these strings, so only a latitude of exactly 0.0 is
            // treated as no fix. The longitude is not checked.
            cLat = "" + Double.toString(location.getLatitude());
            cLong = "" + Double.toString(location.getLongitude());


            // Skip the unset 0.0 position
            if (!cLat.equals("0.0")) {
                // Each commit writes to disk synchronously, and the two values are saved in
                // separate edits.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cLat", cLat).commit();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("cLong", cLong).commit();

            }



            // After the first non-zero fix, updates are removed, so at most one position is stored
            // per registration. Any exception is swallowed so this callback never throws,
            // including when the manager is already null.
            if (!cLat.equals("0.0")) {

                try {
                    mLocationManager.removeUpdates(mLocationListener);
                    mLocationManager = null;
                } catch (Exception e) {
                }
            }


        }


        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };
}
