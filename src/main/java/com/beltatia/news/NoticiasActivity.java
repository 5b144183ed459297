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
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import android.os.Handler;
import com.squareup.picasso.Picasso;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import java.util.Date;
import org.apache.http.HttpResponse;
import org.apache.http.params.HttpParams;
import java.util.Arrays;
import java.util.Random;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.text.Spanned;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import twitter4j.MediaEntity;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;
import org.apache.http.HttpEntity;
import android.content.res.AssetManager;
import android.text.Spannable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.jsoup.select.Elements;
import android.os.Build;
import android.view.GestureDetector;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import java.util.TimerTask;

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
	      LinearLayout salirdialog = view.findViewById(R.id.salirdialog); 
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

      
      Button salirahora = view.findViewById(R.id.salirahora);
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
      Button nosalir = view.findViewById(R.id.nosalir);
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
        // Every other key goes to the default key handling (volume and the rest).
        return super.onKeyDown(keyCode, event);
     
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

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        EstoyEn = 1;
        
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // There are 99 fixed slots; nCantUrlcrawleadas counts how many are filled.
        this.cUrlcrawleadas = new String[99];
        this.cUrlcrawleadasImagen = new String[99];
        this.nCantUrlcrawleadas = 0;

        CargoIntereses();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    	
    	consumerKey = getString(R.string.twitter_consumer_key);
        consumerSecret = getString(R.string.twitter_consumer_secret);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        nCanvasW = metrics.widthPixels;
        nCanvasH = metrics.heightPixels;
        
        bCargaChica = BitmapFactory.decodeResource(getResources(),R.drawable.cargandochico);
        // Width is nCanvasW / 2.8 in double arithmetic and height is 0.85 of that. With 1080 px
        // this gives 385 x 327 after truncation.
        bCargaChica =  Bitmap.createScaledBitmap(bCargaChica, (int) (nCanvasW/2.8), (int) ((nCanvasW/2.8)*0.85), true);

        bCargaGrande = BitmapFactory.decodeResource(getResources(),R.drawable.cargando);
        // The loading banner is full width with height 0.565 of it. With 1080 px this gives 1080 x
        // 610.
        bCargaGrande =  Bitmap.createScaledBitmap(bCargaGrande, nCanvasW, (int) (nCanvasW*0.565), true);

        bCargaChicaFace = BitmapFactory.decodeResource(getResources(),R.drawable.cargandochicoface);
        // Integer division gives a quarter-width height. With 1080 px this gives 1080 x 270.
        bCargaChicaFace =  Bitmap.createScaledBitmap(bCargaChicaFace, nCanvasW, nCanvasW/4, true);
        bCargaChicaFaceDrawable   = new BitmapDrawable(getResources(), bCargaChicaFace);
        
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("arrancanomas", false);         
            
        MisGuardadas = new NotasGuardadas(getApplicationContext());
        
        setContentView(R.layout.rss_item_list);
        
        swipeContainer = findViewById(R.id.srlContainer);
        swipeContainer.setOnRefreshListener(this);
        
      String cFiltros =   PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("todoslosfiltros", "");
      // Splitting an empty string still yields one empty element, so the count is forced to 0 on
      // the next line. For example, "" gives 0 filters and "a~b~c" gives 3.
      String[] Filtros = cFiltros.split("~");
      int nCantFiltros = Filtros.length;
      if (cFiltros.isEmpty()) nCantFiltros = 0;
      
      int nTotalInte = 0;
      for (int i = 0; i < nCantIntereses; i++)
      	if (INTcSeleccionada[i].equals("S"))
                  nTotalInte++;
    	
      // The tab count is filters plus selected interests. For example, 3 filters and 2 interests
      // marked "S" give 5.
      nTotalSolapas = nCantFiltros + nTotalInte;
      
      // There are 99 adapter slots per page index, all cleared so every page is rebuilt on this
      // launch.
      adapter = new ListAdapter[99];
      adapterNew = new RecyclerView.Adapter[99];
      for (int i = 0; i < 99; i++) {
      	adapter[i] = null;
      	adapterNew[i] = null;
      }
      
      // On the first-load path only the initial news load runs. The pager, inflater, page
      // listener, tutorial and dialogs are all set up in the else branch.
      if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false) == false) {
    	  if (lists.K_SIN_SERVER)
    		  CargoNoticiasSinServer(0);
    	  else
    		  CargoNoticias(0);
      }
      else {
    	  
    	// The tutorial flag is committed right after the overlay is shown, so it appears once even
    	// if the user closes it with omitir at the first step.
    	if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("mostretutoV2", false) == false) {
    		final RelativeLayout topLevelLayout = lists.tabHost.findViewById(R.id.tutorial);
    		final ImageView tutodenuevo = lists.tabHost.findViewById(R.id.tutodenuevo);
    		final ImageView tutoconfig = lists.tabHost.findViewById(R.id.tutoconfig);
    		final ImageView tutodrag = lists.tabHost.findViewById(R.id.tutodrag);
    		final ImageView tutodolar = lists.tabHost.findViewById(R.id.tutodolar);
    		final ImageView dots = lists.tabHost.findViewById(R.id.dots);
    		final RelativeLayout tutorialhistorias = lists.tabHost.findViewById(R.id.tutorialhistorias);
    		Button button = lists.tabHost.findViewById(R.id.omitir);
    		final Button seguir = lists.tabHost.findViewById(R.id.seguir);
    		
    		tutoconfig.setVisibility(View.VISIBLE);	
    		
    		idTutorial = 1;
    		// After more than 2 uses the walkthrough starts at step 0 with the "again" panel. The
    		// first press of seguir then moves to step 1, the config panel.
    		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("vecesusuadas", 0) > 2) {
    			idTutorial = 0;
    			
    					tutoconfig.setVisibility(View.GONE);
    					tutodenuevo.setVisibility(View.VISIBLE);
    		    }
    			
    			// Omitir hides the overlay at any step without changing idTutorial.
    			button.setOnClickListener(new View.OnClickListener() {
    			     public void onClick(View v) {
    			    	  topLevelLayout.setVisibility(View.GONE);
    			     }
    			});
    			
    			// Each press advances one step. The steps are: 2 historias on a transparent
    			// background, 3 dolar on a translucent black overlay, 4 drag with the final button
    			// text, and 5 hides the whole overlay.
    			seguir.setOnClickListener(new View.OnClickListener() {
   			     public void onClick(View v) {

   			 idTutorial++;
   			 
   			  	if (idTutorial == 1) {
   					tutoconfig.setVisibility(View.VISIBLE);
   					tutodenuevo.setVisibility(View.GONE);
   					dots.setImageResource(R.drawable.dots);
   	    		}
    			
    			if (idTutorial == 2) {
    				tutoconfig.setVisibility(View.GONE);
    				tutorialhistorias.setVisibility(View.VISIBLE);
    				topLevelLayout.setBackgroundColor(Color.TRANSPARENT);
    				dots.setImageResource(R.drawable.dots2);
    				    
    			}
    			
    			if (idTutorial == 3) {
    				tutorialhistorias.setVisibility(View.GONE);
    				topLevelLayout.setBackgroundColor(Color.parseColor("#aa000000"));
    				tutodolar.setVisibility(View.VISIBLE);
    				dots.setImageResource(R.drawable.dots3);
    				    
    			}
    			
    			if (idTutorial == 4) {
    				tutodolar.setVisibility(View.GONE);
    				tutodrag.setVisibility(View.VISIBLE);
    				seguir.setText("    Entendido   ");
    				dots.setImageResource(R.drawable.dots4);
    				    
    			}
    			
    			if (idTutorial == 5) {
    				tutorialhistorias.setVisibility(View.GONE);
    				topLevelLayout.setVisibility(View.GONE);
    				    
    			}
   			  }
    			});
			
    		topLevelLayout.setVisibility(View.VISIBLE);
    		
    		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("mostretutoV2", true).commit();	
    	}
      
        ((lists) this.getParent()).ArmoSelectorInteres(0, "");
      
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        vp = findViewById(R.id.viewpager);
        // Set the ViewPagerAdapter into ViewPager
        vp.setAdapter(new MyPagesAdapter());
        vp.setNestedScrollingEnabled(true);
        
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int nBotonActual) {
				
				// The banner positions are marked not loaded on every page change. The try keeps a
				// failure there from stopping the highlight logic.
				k_mostre_publi = false;
				
				K_BANNER_PRENDIDO = true;
				
				try {
					lists.miBBAdsBannerPos1Cargado = false;
					lists.miBBAdsBannerPos2Cargado = false;
					lists.miBBAdsBannerPos3Cargado = false;
				}catch(Exception e) {
					
				}
				
				String cFiltros =   PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("todoslosfiltros", "");
		        String[] Filtros = cFiltros.split("~");
		        // Here an empty preference still counts as one filter. The per-button try below
		        // absorbs a btnFiltro entry that does not exist.
		        int nCantFiltros = Filtros.length;
		        
		        // Every button is reset to the unselected background before the chosen one is
		        // highlighted, so only one button is ever marked.
		        int nTotalInte = 0;
		        for (int i = 0; i < nCantIntereses; i++)
		        	if (INTcSeleccionada[i].equals("S")) {
		        		lists.btnInteres[nTotalInte].setBackgroundResource(R.drawable.interesnoseleccion);
		                nTotalInte++;
		        	}

		        for (int i = 0; i < nCantFiltros; i++)
		        	try {
		        		lists.btnFiltro[i].setBackgroundResource(R.drawable.interesnoseleccion);
		        	}catch(Exception e) {
		        		
		        	}

				// Pages are ordered with all selected interests first, then the filters. With 2
				// interests, page 3 maps to btnFiltro[3 - 2] = btnFiltro[1].
				if (nBotonActual < nTotalInte) {
				     	lists.btnInteres[(nBotonActual)].setBackgroundResource(R.drawable.interesseleccion);
				     	// The strip scrolls by a third of the screen width per page. With nCanvasW
				     	// 1080 that is 360 px, so page 3 scrolls to x = 1080.
				     	lists.HSView.scrollTo( (nCanvasW/3 + 0) * (nBotonActual), 0); 	    	
					          	
			    	lists.nBotonActual = nBotonActual;
				}
				else {
					 try {
						 // k_busco_recien is set when onCreate starts at code 1000. The full-right
						 // scroll is posted 100 ms later so it runs after the current layout pass,
						 // and the flag is cleared so it happens only once.
						 if (k_busco_recien) {
							 k_busco_recien = false;
							 lists.HSView.postDelayed(new Runnable() {
						            @Override
						            public void run() {
						            	lists.HSView.fullScroll(View.FOCUS_RIGHT);
						            }
						        }, 100L);

						 }
						 
						 lists.btnFiltro[(nBotonActual - nTotalInte)].setBackgroundResource(R.drawable.interesseleccion);		    	
						 lists.HSView.scrollTo( (nCanvasW/3 + 0) * (nBotonActual), 0); 
			    		 
			    		 lists.nBotonActual = nBotonActual;
					 }catch(Exception e) {
			    						 }
				}
				
				// Element 0 of the split is always skipped, so a list like ",3,5" checks pages 3
				// and 5 only. Each entry must parse as an integer, or Integer.valueOf throws
				// NumberFormatException.
				String[] solapasVaciasXMl = solapasVacias.split(",");
	    		for (int i = 1; i < solapasVaciasXMl.length; i++) {
	    			if (Integer.valueOf(solapasVaciasXMl[i]) == lists.nBotonActual)
	    			   
	    				if (!RefresquePorVacia(Integer.valueOf(solapasVaciasXMl[i]))) {
		    			
			    			RefreshPorVacia();
			    			
			    			// The counter is incremented before the store, so recorded pages
			    			// occupy slots 1..n and slot 0 keeps its initial 0.
			    			lists.nCantSolapasYaRecargas++;
			    			lists.solapasYaRecargadas[(lists.nCantSolapasYaRecargas)] = Integer.valueOf(solapasVaciasXMl[i]);
			    			
	    			}
	    		}
				
			}
	    	
		});
        
        //guardo ids de interes seleccionadas 
        lvPosicionesInteres = new int[99];
        lvPosicionesInteresString = new String[99];
        int nVuelta = 0;
        for (int i = 0; i < nCantIntereses; i++) {

        	if  (INTcSeleccionada[i].equals("S") ) {
        		 
				lvPosicionesInteres[nVuelta] = INTnId[i];
				lvPosicionesInteresString[nVuelta] = INTcNombre[i];
				adapter[i] = null;
				adapterNew[i] = null;
				rssItemList = new ArrayList<HashMap<String, String>>();				
				nVuelta++;
        	}
        }
    
        if (lists.K_SIN_SERVER == false)
        	CargoFuentesServer();
        else
        	CargoFuentes();
     
        CargoTwitters();

        Log.d("perfoserver", "perfoserver arranco repartija :" + System.currentTimeMillis());
     
        // The distribution mode defaults to "F" and is reset to "F" right after. Any other mode
        // set elsewhere therefore applies to one launch only.
        CargoNoticiasLocalRepartirV2(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("tiporepartija", "F"));
        
        MuestroHistorias();

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("tiporepartija" ,"F").commit();

        Log.d("perfoserver", "perfoserver termine repartija:" + System.currentTimeMillis());
        
        vp.setCurrentItem(lists.nBotonActual);
        
        	// Pull-to-refresh is disabled while a finger is on the pager, so horizontal drags do
        	// not start a refresh, and it is re-enabled on ACTION_UP. Returning false lets the
        	// pager still handle the event.
        	vp.setOnTouchListener(new View.OnTouchListener() {
    			
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				   swipeContainer.setEnabled(false);
    				   if (event.getAction() == MotionEvent.ACTION_UP) {
    					   swipeContainer.setEnabled(true);
    				   }
    					return false;
    				}
    		});
        
        //verifico si la ultima carga fue hace mas de 3 minutos
        Long nFechaHace3Minutos = Long.valueOf(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 180000)));
        Long nFechaUltimaCarga =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("ultimacarga", 20001212020303L);
        // The stored default 20001212020303 is below the 20011212020303 threshold. So a device
        // that never saved "ultimacarga" skips this refresh branch, however old the clock
        // difference looks.
        if ((nFechaUltimaCarga < nFechaHace3Minutos) && (nFechaUltimaCarga > 20011212020303L) && lists.K_SIN_SERVER == false) {
        	
        	k_refrescando_por_interes = true;
        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", "").commit();
        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", "").commit();

        	k_carga_full = true;
        	CargoNoticias(1);
        
        }
        else {
        
        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notifique", false);
	    
	        k_agregue_un_diario = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("agregueundiario", false);
	        k_cambie_orden_fuentes = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cambieordenfuentes", false);
	        
	        // Adding a source or reordering sources resets the reload tracking (30 slots, counter
	        // 0) and clears both flags before loading with mode 1. The interest filter text is
	        // cleared only on reorder.
	        if (k_agregue_un_diario || k_cambie_orden_fuentes) {
	        	
	        	lists.solapasYaRecargadas = new int[30];
	    		for (int i = 0; i < 30; i++)
	    			lists.solapasYaRecargadas[i] = 0;
	    		lists.nCantSolapasYaRecargas = 0;
	        	
	        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueundiario", false).commit();
	        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("cambieordenfuentes", false).commit();
	        	
	        	k_refrescando_por_interes = true;
	        	if (k_cambie_orden_fuentes) {
	        		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", "").commit();
	        		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", "").commit();
	        		
	        	}
	        	if (lists.K_SIN_SERVER)
	        		CargoNoticiasSinServer(1);
	        	else
	        		CargoNoticias(1);
	        	
	        } else {
		    	
		    	k_agregue_un_interes = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("agregueuninteres", false);
		        
		    	// Adding an interest uses the same tracking reset but loads with mode 2 and keeps
		    	// the interest filter.
		    	if (k_agregue_un_interes)
	        	{
	        		
	        		lists.solapasYaRecargadas = new int[30];
	        		for (int i = 0; i < 30; i++)
	        			lists.solapasYaRecargadas[i] = 0;
	        		lists.nCantSolapasYaRecargas = 0;
	        		
	        		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueuninteres", false).commit();
	        		k_refrescando_por_interes = true;
	        		
	        		if (lists.K_SIN_SERVER)
	        			CargoNoticiasSinServer(2);
	        		else
	        			CargoNoticias(2);
	        		
	        	}
	        }
        }
        
        // "arrancaen" is a one-shot start page: it is read, then reset to "0" so the next launch
        // starts at page 0. A non-numeric value throws NumberFormatException.
        int Donde =Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("arrancaen", "0"));
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("arrancaen" ,"0").commit();
        
        if (Donde > lists.nCantBotonesInteres)
        	lists.HSView.fullScroll(View.FOCUS_RIGHT);
        
        if (Donde == 0)
        	lists.HSView.scrollTo( 0, 0); 
        
        // 1000 is a special start code meaning the last tab. With 4 interest buttons and 3 filter
        // buttons that is index 4 + 3 - 1 = 6. Because 1000 also exceeds nCantBotonesInteres, the
        // strip has already been scrolled right above.
        if (Donde == 1000) {
        	k_busco_recien = true;
        	Donde = lists.nCantBotonesInteres + lists.nCantBotonesFiltro - 1;
        }
        
        vp.setCurrentItem(Donde);
        
        // A positive "vengodeboton" overrides the start page chosen above and is consumed by
        // resetting it to 0. Page 0 cannot be requested through this key.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("vengodeboton", 0) > 0)  {
        	lists.nBotonActual = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("vengodeboton", 0);
        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("vengodeboton" ,0).commit();
        	vp.setCurrentItem(lists.nBotonActual);
        }
        
        // The rating prompt appears only when the use count is exactly 10, 30 or 80.
        int nVecesUsadas = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("vecesusuadas", 0);

        if ((nVecesUsadas == 10) || (nVecesUsadas == 30) || (nVecesUsadas == 80)) {
        	AlertDialog alertDialog;
        	
        	// The holo light theme is used from Honeycomb on; older versions use the default
        	// builder.
        	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        	    alertDialog = new AlertDialog.Builder(NoticiasActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
        	else
        		alertDialog = new AlertDialog.Builder(NoticiasActivity.this).create();

        	      alertDialog.setTitle("News");
        	      alertDialog.setCancelable(false);
        	      // K_PAIS "BR" selects the Portuguese texts; every other country gets Spanish.
        	      if (lists.K_PAIS.equals("BR"))
        	    	      alertDialog.setMessage("Você gosta de notícias?\n\nSe você gostar de notícias e ainda não nos qualificou, nos dá um segundo e oferece sua opinião...\n");
        	      else
        	    		  alertDialog.setMessage("¿Te gusta News?\n\nSi te gusta News y aún no nos calificaste, regalanos un segundo y danos tu opinión...\n");
        	      
        	      if (lists.K_PAIS.equals("BR")) {
        	    	  
        	      alertDialog.setButton("Avaliar agora", new DialogInterface.OnClickListener() {
        	         public void onClick(DialogInterface dialog, int which) {
        	        	
        	        	    // Storing 100 puts the count past every trigger value. "Remind me"
        	        	    // leaves it unchanged, so the next trigger value prompts again.
        	        	    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("vecesusuadas", 100).commit();
        	        	 
        	        	 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beltatia.news"));
        	        	 startActivity(intent);

        	         }
        	      });
        	      
        	      alertDialog.setButton2("Lembra-me", new DialogInterface.OnClickListener() {
        	        	         public void onClick(DialogInterface dialog, int which) {
        	        	            	
        	        	         }
        	      });
        	      
        	      alertDialog.setButton3("Não, obrigado", new DialogInterface.OnClickListener() {
        	         public void onClick(DialogInterface dialog, int which) {
        	        	 
        	        	 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("vecesusuadas", 100).commit();
        	        	  
        	         }
        	      });
        	      
        	      }
        	      else {
        	    	  
        	      alertDialog.setButton("Calificar Ahora", new DialogInterface.OnClickListener() {
            	         public void onClick(DialogInterface dialog, int which) {
            	        	
            	        	    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("vecesusuadas", 100).commit();
            	        	 
            	        	 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beltatia.news"));
            	        	 startActivity(intent);

            	         }
            	      });
            	      
            	      alertDialog.setButton2("Recordarme", new DialogInterface.OnClickListener() {
            	        	         public void onClick(DialogInterface dialog, int which) {
            	        	            	
            	        	         }
            	      });
            	      
            	      alertDialog.setButton3("No, Gracias", new DialogInterface.OnClickListener() {
            	         public void onClick(DialogInterface dialog, int which) {
            	        	 
            	        	 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("vecesusuadas", 100).commit();
            	        	  
            	         }
            	      });
        	    	  
        	      }

        	      alertDialog.show();
        	      
        }
        
        String cPediGenero = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pediGenero", "N");
        
        // The demographic dialog is offered after more than 2 uses and never in BR. The flag is
        // committed before showing, so the dialog is requested only once.
        if (nVecesUsadas > 2 && (cPediGenero.equals("N")) && !lists.K_PAIS.equals("BR")) {
        	
        	PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("pediGenero", "S").commit();
        	
        	 final Dialog dialogDatos = new Dialog(NoticiasActivity.this);
  
        	 dialogDatos.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	 dialogDatos.setContentView(R.layout.pedir_datos_usuario);
        	 LayoutInflater inflatedDatos = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       		 // The listeners below are bound to this inflated copy, which replaces the layout set
       		 // just above as the dialog content.
       		 View layoutdatos = inflatedDatos.inflate(R.layout.pedir_datos_usuario, null);
       		 
       		dialogDatos.setContentView(layoutdatos);
        	
       		 new WindowManager.LayoutParams();
       		
             LinearLayout lvPedir = layoutdatos.findViewById(R.id.pedir);
             final Button feme = layoutdatos.findViewById(R.id.feme);
             final Button mascu = layoutdatos.findViewById(R.id.mascu);
             final Button nodecirlo = layoutdatos.findViewById(R.id.nodecirlo);
             final Button edad1= layoutdatos.findViewById(R.id.edad1);
             final Button edad2= layoutdatos.findViewById(R.id.edad2);
             final Button edad3= layoutdatos.findViewById(R.id.edad3);
             final Button edad4= layoutdatos.findViewById(R.id.edad4);
             final Button edad5= layoutdatos.findViewById(R.id.edad5);
             final Button edad6= layoutdatos.findViewById(R.id.edad6);
             
             // Gender buttons act as a single-choice group with codes F, M and O. Choosing one
             // restyles the other two as unselected.
             feme.setOnClickListener(new View.OnClickListener() {
            	     
            	     public void onClick(View v) {
            	    	 	
            	    	 	seleccionGenero = "F";
            	    	 	
            	    	 	feme.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
            	    	 	feme.setTextColor(Color.WHITE);
            	    	 	
            	    	 	mascu.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	mascu.setTextColor(Color.BLACK);
            	    	 	
            	    	 	nodecirlo.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	nodecirlo.setTextColor(Color.BLACK);
            	    	 	
            	    	 	// Data is saved and the dialog closed only when both gender and age
            	    	 	// are chosen, in either order. Both fields start as "", which makes
            	    	 	// this check work.
            	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
            	    	 		
            	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
            	    	 		dialogDatos.dismiss();
            	    	 		
            	    	 	}
            	     }
             });
             
             mascu.setOnClickListener(new View.OnClickListener() {
            	     
            	     public void onClick(View v) {
            	    	 	
            	    	 	seleccionGenero = "M";
            	    	 	
            	    	 	mascu.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
            	    	 	mascu.setTextColor(Color.WHITE);
            	    	 	
            	    	 	feme.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	feme.setTextColor(Color.BLACK);
            	    	 	
            	    	 	nodecirlo.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	nodecirlo.setTextColor(Color.BLACK);
            	    	 	
            	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
            	    	 		
            	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
            	    	 		dialogDatos.dismiss();
            	    	 		
            	    	 	}
            	     }
             });
             
             nodecirlo.setOnClickListener(new View.OnClickListener() {
          	     
         	     public void onClick(View v) {
         	    	 	
         	    	 	seleccionGenero = "O";
         	    	 	
         	    	 	nodecirlo.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
         	    	 	nodecirlo.setTextColor(Color.WHITE);
         	    	 	
         	    	 	feme.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
         	    	 	feme.setTextColor(Color.BLACK);
         	    	 	
         	    	 	mascu.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
         	    	 	mascu.setTextColor(Color.BLACK);
         	    	 	
         	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
         	    	 		
         	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
         	    	 		dialogDatos.dismiss();
         	    	 		
         	    	 	}
         	     }
          });
             
             // Age buttons form a single-choice group of six buckets, and each stores its label
             // text as the age value.
             edad1.setOnClickListener(new View.OnClickListener() {
          	     
         	     public void onClick(View v) {
         	    	 	
         	    	 	seleccionEdad = "0-17";
         	    	 	
         	    	 	edad1.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
         	    	 	edad1.setTextColor(Color.WHITE);
         	    	 	
         	    	 	edad2.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
         	    	 	edad2.setTextColor(Color.BLACK);
         	    	 	
         	    	 	edad3.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
         	    	 	edad3.setTextColor(Color.BLACK);
         	    	 	
         	    	edad4.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
         	    	 	edad4.setTextColor(Color.BLACK);
         	    	 	
         	    	edad5.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
         	    	 	edad5.setTextColor(Color.BLACK);
         	    	 	
         	    	edad6.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
         	    	 	edad6.setTextColor(Color.BLACK);
         	    	 	
         	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
         	    	 		
         	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
         	    	 		dialogDatos.dismiss();
         	    	 		
         	    	 	}
         	     }
          });
             
             edad2.setOnClickListener(new View.OnClickListener() {
            	     
            	     public void onClick(View v) {
            	    	 	
            	    	 	seleccionEdad = "18-24";
            	    	 	
            	    	 	edad2.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
            	    	 	edad2.setTextColor(Color.WHITE);
            	    	 	
            	    	 	edad1.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad1.setTextColor(Color.BLACK);
            	    	 	
            	    	 	edad3.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad3.setTextColor(Color.BLACK);
            	    	 	
            	    	edad4.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad4.setTextColor(Color.BLACK);
            	    	 	
            	    	edad5.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad5.setTextColor(Color.BLACK);
            	    	 	
            	    	edad6.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad6.setTextColor(Color.BLACK);
            	    	 	
            	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
            	    	 		
            	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
            	    	 		dialogDatos.dismiss();
            	    	 		
            	    	 	}
            	     }
             });
             
             edad3.setOnClickListener(new View.OnClickListener() {
            	     
            	     public void onClick(View v) {
            	    	 	
            	    	 	seleccionEdad = "25-34";
            	    	 	
            	    	 	edad3.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
            	    	 	edad3.setTextColor(Color.WHITE);
            	    	 	
            	    	 	edad2.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad2.setTextColor(Color.BLACK);
            	    	 	
            	    	 	edad1.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad1.setTextColor(Color.BLACK);
            	    	 	
            	    	edad4.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad4.setTextColor(Color.BLACK);
            	    	 	
            	    	edad5.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad5.setTextColor(Color.BLACK);
            	    	 	
            	    	edad6.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad6.setTextColor(Color.BLACK);
            	    	 	
            	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
            	    	 		
            	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
            	    	 		dialogDatos.dismiss();
            	    	 		
            	    	 	}
            	     }
             });
             
             edad4.setOnClickListener(new View.OnClickListener() {
            	     
            	     public void onClick(View v) {
            	    	 	
            	    	 	seleccionEdad = "35-44";
            	    	 	
            	    	 	edad4.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
            	    	 	edad4.setTextColor(Color.WHITE);
            	    	 	
            	    	 	edad2.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad2.setTextColor(Color.BLACK);
            	    	 	
            	    	 	edad1.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad1.setTextColor(Color.BLACK);
            	    	 	
            	    	edad3.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad3.setTextColor(Color.BLACK);
            	    	 	
            	    	edad5.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad5.setTextColor(Color.BLACK);
            	    	 	
            	    	edad6.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
            	    	 	edad6.setTextColor(Color.BLACK);
            	    	 	
            	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
            	    	 		
            	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
            	    	 		dialogDatos.dismiss();
            	    	 		
            	    	 	}
            	     }
             });
             
             edad5.setOnClickListener(new View.OnClickListener() {
           	     
        	     public void onClick(View v) {
        	    	 	
        	    	 	seleccionEdad = "45-54";
        	    	 	
        	    	 	edad5.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
        	    	 	edad5.setTextColor(Color.WHITE);
        	    	 	
        	    	 	edad2.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad2.setTextColor(Color.BLACK);
        	    	 	
        	    	 	edad3.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad3.setTextColor(Color.BLACK);
        	    	 	
        	    	edad4.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad4.setTextColor(Color.BLACK);
        	    	 	
        	    	edad1.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad1.setTextColor(Color.BLACK);
        	    	 	
        	    	edad6.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad6.setTextColor(Color.BLACK);
        	    	 	
        	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
        	    	 		
        	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
        	    	 		dialogDatos.dismiss();
        	    	 		
        	    	 	}
        	     }
         });
             
             edad6.setOnClickListener(new View.OnClickListener() {
           	     
        	     public void onClick(View v) {
        	    	 	
        	    	 	seleccionEdad = "55 y mas";
        	    	 	
        	    	 	edad6.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccionon));
        	    	 	edad6.setTextColor(Color.WHITE);
        	    	 	
        	    	 	edad2.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad2.setTextColor(Color.BLACK);
        	    	 	
        	    	 	edad3.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad3.setTextColor(Color.BLACK);
        	    	 	
        	    	edad4.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad4.setTextColor(Color.BLACK);
        	    	 	
        	    	edad5.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad5.setTextColor(Color.BLACK);
        	    	 	
        	    	edad1.setBackground(ContextCompat.getDrawable(NoticiasActivity.this,R.drawable.borderbotonseleccion));
        	    	 	edad1.setTextColor(Color.BLACK);
        	    	 	
        	    	 	if (!seleccionEdad.isEmpty() && !seleccionGenero.isEmpty()) {
        	    	 		
        	    	 		GuardoDatosUsuario(seleccionGenero, seleccionEdad);
        	    	 		dialogDatos.dismiss();
        	    	 		
        	    	 	}
        	     }
         });
             
       	 // The dialog cannot be cancelled, so the only way to close it is to pick both a gender
       	 // and an age.
       	 dialogDatos.setCancelable(false);	
         dialogDatos.show();
         
         }
      } 
    }

	
	
	public boolean RefresquePorVacia(int nSolapaLeida) {
		boolean refrescar_por_vacia=false;
		// Returns true when nSolapaLeida is among the first nCantSolapasYaRecargas entries of
		// lists.solapasYaRecargadas.
		for (int i=0;i<lists.nCantSolapasYaRecargas;i++) {
			if (lists.solapasYaRecargadas[i]==nSolapaLeida) {
				refrescar_por_vacia=true;
			}
		}
		return refrescar_por_vacia;	
	}


	  @Override
	  public void onWindowFocusChanged(boolean hasFocus) {
	   super.onWindowFocusChanged(hasFocus);
	  }

	  
	public void CargoFuentes() {
		try {
			File FUEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "fuentes.txt");
			FileReader filereaderfue = new FileReader(FUEfile_datos);
			BufferedReader bufferedreaderfue = new BufferedReader(filereaderfue);
			String line_Fuente = "";
			// The first line holds the record count. Each later line is id;name;latlong;selected.
			// A file holding only the header makes the first split throw, and the catch leaves the
			// arrays empty.
			nCantFuentes = Integer.valueOf(bufferedreaderfue.readLine());
			FUEnId = new int[nCantFuentes];
			FUEcNombre = new String[nCantFuentes];
			FUEcLatLong = new String[nCantFuentes];
			FUEcSeleccionada = new String[nCantFuentes];
			int contcfte = 0;
			line_Fuente = bufferedreaderfue.readLine();
			String[] arrayDeCadenascfte = line_Fuente.split(";");
			FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte[0]);
			FUEcNombre[contcfte] = arrayDeCadenascfte[1];
			FUEcLatLong[contcfte] = arrayDeCadenascfte[2];
			FUEcSeleccionada[contcfte] = arrayDeCadenascfte[3];
			contcfte++;
			while (line_Fuente != null) {
				line_Fuente = bufferedreaderfue.readLine();
				if (line_Fuente != null) {
					String[] arrayDeCadenascfte2 = line_Fuente.split(";");
					FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte2[0]);
					FUEcNombre[contcfte] = arrayDeCadenascfte2[1];
					FUEcLatLong[contcfte] = arrayDeCadenascfte2[2];
					FUEcSeleccionada[contcfte] = arrayDeCadenascfte2[3];
					contcfte++;
				}
			}
			// The header count only sizes the arrays. From here on, nCantFuentes is the number of
			// lines actually read.
			nCantFuentes = contcfte;
			bufferedreaderfue.close();
		} catch (Exception ex) {
		}
	}
  

	public void CargoFuentesServer() {
		cTiraFuentes="";
		try {
			File FUEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "fuentes.txt");
			FileReader filereaderfue = new FileReader(FUEfile_datos);
			BufferedReader bufferedreaderfue = new BufferedReader(filereaderfue);
			String line_Fuente = "";
			nCantFuentes = Integer.valueOf(bufferedreaderfue.readLine());
			try {
				String[] arrayDeFuentesServer = lists.K_SERVER_TIRA_FUENTES.split("~");
				// K_SERVER_TIRA_FUENTES has the form "count~rec~rec…". Only a positive leading
				// count enlarges the arrays, and a bad count is ignored so that only the file
				// records get room.
				if (Integer.valueOf(arrayDeFuentesServer[0])>0) {
					nCantFuentes = nCantFuentes + Integer.valueOf(arrayDeFuentesServer[0]);
				}
			}
			catch (Exception ex) {
			}
			FUEnId = new int[nCantFuentes];
			FUEcNombre = new String[nCantFuentes];
			FUEcLatLong = new String[nCantFuentes];
			FUEcSeleccionada = new String[nCantFuentes];
			int contcfte = 0;
			line_Fuente = bufferedreaderfue.readLine();
			String[] arrayDeCadenascfte = line_Fuente.split(";");
			FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte[0]);
			FUEcNombre[contcfte] = arrayDeCadenascfte[1];
			FUEcLatLong[contcfte] = arrayDeCadenascfte[2];
			FUEcSeleccionada[contcfte] = arrayDeCadenascfte[3];
			if (FUEcSeleccionada[contcfte].equals("S")) {
				cTiraFuentes=cTiraFuentes + FUEnId[contcfte] + ",";
			}
			contcfte++;
			while (line_Fuente != null) {
				line_Fuente = bufferedreaderfue.readLine();
				if (line_Fuente != null) {
					String[] arrayDeCadenascfte2 = line_Fuente.split(";");
					FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte2[0]);
					FUEcNombre[contcfte] = arrayDeCadenascfte2[1];
					FUEcLatLong[contcfte] = arrayDeCadenascfte2[2];
					FUEcSeleccionada[contcfte] = arrayDeCadenascfte2[3];
					if (FUEcSeleccionada[contcfte].equals("S")) {
						cTiraFuentes=cTiraFuentes + FUEnId[contcfte] + ",";
					}
					contcfte++;
				}
			}
			// Server records start at index 1 because index 0 is the count. They are appended
			// after the file records in the same arrays.
			String[] arrayDeFuentesServerReales = lists.K_SERVER_TIRA_FUENTES.split("~");
			for (int contf = 1; contf<arrayDeFuentesServerReales.length;contf++) {
				String[] arrayDeCadenascfte3 = arrayDeFuentesServerReales[contf].split(";");
				FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte3[0]);
				FUEcNombre[contcfte] = arrayDeCadenascfte3[1];
				FUEcLatLong[contcfte] = arrayDeCadenascfte3[2];
				FUEcSeleccionada[contcfte] = arrayDeCadenascfte3[3];
				if (FUEcSeleccionada[contcfte].equals("S")) {
					cTiraFuentes=cTiraFuentes + FUEnId[contcfte] + ",";
				}
				contcfte++;
			}
			// Drops the trailing comma, so selected ids 3 and 7 give "3,7," and then "3,7". With
			// no source marked "S" the string is empty, substring(0, -1) throws, and the catch
			// below sets lists.K_SIN_SERVER.
			cTiraFuentes=cTiraFuentes.substring(0, cTiraFuentes.length()-1);
			nCantFuentes = contcfte;
			bufferedreaderfue.close();
		} catch (Exception ex) {
			// Any failure in the file or server parsing marks the app as running without a server.
			// onRefresh then uses CargoNoticiasSinServer.
			lists.K_SIN_SERVER=true;
		}
	}

	

		
	public void CargoTwitters() {
		File TWITfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "twitter.txt");
		String line_Twitts = "";
		BufferedReader bufferedreadertwi;
		FileReader filereadertwi;
		try {
			filereadertwi = new FileReader(TWITfile_datos);
			bufferedreadertwi = new BufferedReader(filereadertwi);
			int contcfte=0;
			// The staging arrays hold at most 99 records. They are then copied into arrays sized
			// to the actual count.
			PRE_TWITnId =new int[99];
			PRE_TWITcNombre = new String[99];
			PRE_TWITnInteres =new int[99];
			line_Twitts = bufferedreadertwi.readLine();
			String[] arrayDeCadenastwi = line_Twitts.split(";");
			PRE_TWITnId[contcfte] = Integer.valueOf(arrayDeCadenastwi[0]);
			PRE_TWITcNombre[contcfte] = arrayDeCadenastwi[1];
			PRE_TWITnInteres[contcfte] = Integer.valueOf(arrayDeCadenastwi[2]);
			contcfte++;
			while (line_Twitts != null) {
				line_Twitts = bufferedreadertwi.readLine();
				if (line_Twitts != null) {
					String[] arrayDeCadenastwi2 = line_Twitts.split(";");
					PRE_TWITnId[contcfte] = Integer.valueOf(arrayDeCadenastwi2[0]);
					PRE_TWITcNombre[contcfte] = arrayDeCadenastwi2[1];
					PRE_TWITnInteres[contcfte] = Integer.valueOf(arrayDeCadenastwi2[2]);
					contcfte++;
				}
			}
			PRE_nCantTwitters=contcfte;
			bufferedreadertwi.close();
			TWITnId = new int[PRE_nCantTwitters];
			TWITcNombre = new String[PRE_nCantTwitters];
			TWITnInteres = new int[PRE_nCantTwitters];
			for (int contpre=0;contpre<PRE_nCantTwitters;contpre++) {
				TWITnId[contpre]=PRE_TWITnId[contpre];
				TWITcNombre[contpre]=PRE_TWITcNombre[contpre];
				TWITnInteres[contpre]=PRE_TWITnInteres[contpre];	
				// Interest values below 1 are raised to 1 in TWITnInteres only. PRE_TWITnInteres
				// keeps the raw values.
				if (TWITnInteres[contpre]<1) {
					TWITnInteres[contpre]=1;
				}
			}
			// nCantTwitters changes only after the whole file has parsed, so a failed read keeps
			// the previous count.
			nCantTwitters=PRE_nCantTwitters;
		} catch (Exception ex) {
		}
	}

	
	public void CargoIntereses() {
		nCantInteresesAgregados=0;
		try {
			File FUEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "intereses.txt");
			FileReader filereaderfue = new FileReader(FUEfile_datos);
			BufferedReader bufferedreaderfue = new BufferedReader(filereaderfue);
			String line_Fuente = "";
			nCantIntereses = Integer.valueOf(bufferedreaderfue.readLine());
			INTnId = new int[nCantIntereses];
			INTcNombre  = new String[nCantIntereses];
			INTcSeleccionada  = new String[nCantIntereses];
			INTERERESagregados = new int[nCantIntereses];
			int contcfte = 0;
			line_Fuente = bufferedreaderfue.readLine();
			String[] arrayDeCadenascfte = line_Fuente.split(";");
			INTnId[contcfte] = Integer.valueOf(arrayDeCadenascfte[0]);
			INTcNombre[contcfte] = arrayDeCadenascfte[1];
			INTcSeleccionada[contcfte] = arrayDeCadenascfte[2];
			// A "+" marks an interest added since the last load. It becomes "S" and its id is
			// collected in INTERERESagregados, and GuardoIntereses below writes "S" back, so each
			// "+" is reported once.
			if (INTcSeleccionada[contcfte].equals("+")) {
			  INTcSeleccionada[contcfte]="S";
			  INTERERESagregados[nCantInteresesAgregados]=INTnId[contcfte];
			  nCantInteresesAgregados++;
			}
			contcfte++;
			while (line_Fuente != null) {
				line_Fuente = bufferedreaderfue.readLine();
				if (line_Fuente != null) {
					String[] arrayDeCadenascfte2 = line_Fuente.split(";");
					INTnId[contcfte] = Integer.valueOf(arrayDeCadenascfte2[0]);
					INTcNombre[contcfte] = arrayDeCadenascfte2[1];
					INTcSeleccionada[contcfte] = arrayDeCadenascfte2[2];
					if (INTcSeleccionada[contcfte].equals("+")) {
						INTcSeleccionada[contcfte]="S";
						INTERERESagregados[nCantInteresesAgregados]=INTnId[contcfte];
						nCantInteresesAgregados++;
					}					
					contcfte++;
				}
			}
			nCantIntereses = contcfte;
			bufferedreaderfue.close();
			GuardoIntereses();
		} catch (Exception ex) {
		}
	}
  	
  
	public void GuardoIntereses() {
		File INTEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "intereses.txt");
		try {
			FileWriter fwt = new FileWriter(INTEfile_datos);
			BufferedWriter bwt = new BufferedWriter(fwt);
			// The layout matches what CargoIntereses reads: a count line, then id;name;selected
			// lines. readLine accepts the "\r\n" endings.
			bwt.write(nCantIntereses + "\r\n");
			for (int icont = 0; icont < nCantIntereses; icont++) {
				bwt.write(INTnId[icont] + ";"
						+ INTcNombre[icont] + ";"
						+ INTcSeleccionada[icont] + "\r\n");
			}
			bwt.close();
		} catch (Exception ex) {
		}
	}
	
	
	
	  
	@Override
	public void onRefresh() {
		 nSolapaActual=vp.getCurrentItem();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("arrancaen", Integer.toString(nSolapaActual)).commit();
	     // Both lvPosicionesInteres and lvPosicionesInteresString are indexed by tab position, so
	     // they need an entry for every tab in vp.
	     int nintid=lvPosicionesInteres[nSolapaActual];
	     String nombreinteres=lvPosicionesInteresString[nSolapaActual];
	     String cintid=Integer.toString(nintid);
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", cintid).commit();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", nombreinteres).commit();
	     // Tab 0 clears both filters, overwriting the values saved just above.
	     if (nSolapaActual==0) {
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", "").commit();	
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", "").commit();	
		 }		
	     if(lists.K_SIN_SERVER) {
	    	CargoNoticiasSinServer(1);
         } else {
        	CargoNoticias(1);
         }
	}
		
	
	
	
	public void RefreshPorVacia() {
		 nSolapaActual=vp.getCurrentItem();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("arrancaen", Integer.toString(nSolapaActual)).commit();
	     int nintid=lvPosicionesInteres[nSolapaActual];
	     String nombreinteres=lvPosicionesInteresString[nSolapaActual];
	     String cintid=Integer.toString(nintid);
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", cintid).commit();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", nombreinteres).commit();
	     if (nSolapaActual==0) {
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", "").commit();	
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", "").commit();	
		 }		
		// Only this path sets the flag. onRefresh leaves it unchanged.
		k_refrescando_por_interes=true;
	     if(lists.K_SIN_SERVER) {
	    	CargoNoticiasSinServer(1);
         } else {
        	 CargoNoticias(1);
         }
	}
	
	
	
	
	
	
  
  public void GuardoNoticiasLocalPrioritarias() {
		File file_datos = new File(getFilesDir().getParent() + "/", "noticiaslocalpriori.dat");
		try {
			FileWriter fw = new FileWriter(file_datos);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int cn = 0; cn < nCantPrioritarias; cn++) {
				// Writes one record per line as six "~"-separated fields. Line breaks are replaced
				// with spaces so that a record never spans lines when it is read back.
				String linea = PRIOR_PUB_DATE[cn]
						+ "~"
						+ PRIOR_TITLE[cn].replace("<br />", " ")
								.replace("<br>", " ").replace("\n", " ")
						+ "~" + PRIOR_LINK[cn] + "~"
						+ PRIOR_IMAGEN[cn] + "~"
						+ PRIOR_DESCRIPCION[cn]
								.replace("<br />", " ")
								.replace("<br>", " ")
								.replace("\n", " ").replace("\n", " ")
						+ "~" + PRIOR_FECHA_CARGA[cn];
				bw.write(linea + "\r\n");
			}
			bw.close();	
		}
		catch (IOException exThiner) {
		}
  }

  
  public void GuardoNoticiasLocal() {
		File file_datos = new File(getFilesDir().getParent() + "/", "noticiaslocal.dat");
		try {
			FileWriter fw = new FileWriter(file_datos);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int cn = 0; cn < nCantLocales; cn++) {
				String linea = LOCAL_PUB_DATE[cn]
						+ "~"
						+ LOCAL_TITLE[cn].replace("<br />", " ")
								.replace("<br>", " ").replace("\n", " ")
						+ "~" + LOCAL_LINK[cn] + "~"
						+ LOCAL_IMAGEN[cn] + "~"
						+ LOCAL_DESCRIPCION[cn]
								.replace("<br />", " ")
								.replace("<br>", " ")
								.replace("\n", " ").replace("\n", " ")
						+ "~" + LOCAL_FECHA_CARGA[cn];
				bw.write(linea + "\r\n");
			}
			bw.close();		
		}
		catch (IOException exThiner) {
		}
 }

  
  public void GuardoNoticiasLocalUpdate() {
	    // Reloads noticiaslocal.dat into the LOCAL arrays first, so the merge starts from what is
	    // on disk rather than from what is in memory.
	    CargoNoticiasLocalSoloArchivo();	
		File file_datos = new File(getFilesDir().getParent() + "/", "noticiaslocal.dat");
		try {
			FileWriter fw = new FileWriter(file_datos);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int cn = 0; cn < nCantLocales; cn++) {
				// Existing entries whose link also appears in the TEMP batch are left out here,
				// and the TEMP batch is appended below. With disk links A,B and TEMP links B,C,
				// the file becomes A,B,C, and B comes from TEMP.
				boolean guardar_esta=noEsta(LOCAL_LINK[cn]);
				if (guardar_esta) {
					// Each record has its own try, so one record that fails to format is dropped
					// without stopping the remaining writes.
					try {
					String linea = LOCAL_PUB_DATE[cn] + "~" + LOCAL_TITLE[cn].replace("<br />", " ")
									.replace("<br>", " ").replace("\n", " ") + "~" + LOCAL_LINK[cn] + "~"
							+ LOCAL_IMAGEN[cn] + "~" + LOCAL_DESCRIPCION[cn]
									.replace("<br />", " ")
									.replace("<br>", " ")
									.replace("\n", " ")
							+ "~" + LOCAL_FECHA_CARGA[cn];
					bw.write(linea + "\r\n");
					}
					catch (Exception ex) {
						
					}
				}
			}
			for (int cn = 0; cn < TEMP_nCantLocales; cn++) {
				String linea = TEMP_LOCAL_PUB_DATE[cn] + "~" + TEMP_LOCAL_TITLE[cn].replace("<br />", " ")
								.replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_LINK[cn] + "~"
						+ TEMP_LOCAL_IMAGEN[cn] + "~" + TEMP_LOCAL_DESCRIPCION[cn]
								.replace("<br />", " ")
								.replace("<br>", " ")
								.replace("\n", " ")
						+ "~" + TEMP_LOCAL_FECHA_CARGA[cn];
				bw.write(linea + "\r\n");
			}
			bw.close();		
		}
		catch (IOException exThiner) {
		}
		// Passes through tab 1 and ends on tab 0.
		lists.tabHost.setCurrentTab(1);
		lists.tabHost.setCurrentTab(0);	
}



public boolean noEsta(String nLINK) {
		boolean aguardar=true;
		for (int cct=0;cct<TEMP_nCantLocales;cct++) {
			String hhh=TEMP_LOCAL_LINK[cct];
			if (nLINK.equals(hhh)) {
				aguardar=false;
			}
		}
		return aguardar;
}



public void CargoNoticiasLocalPrioritarias() {
	nCantPrioritarias = 0;
	int ii = 0;
	// The arrays hold at most 199 priority records. They are recreated on each load, so earlier
	// contents are discarded.
	PRIOR_LINK=new String[199];
	PRIOR_TITLE=new String[199];
	PRIOR_PUB_DATE=new String[199];
	PRIOR_DESCRIPCION=new String[199];
	PRIOR_IMAGEN=new String[199];	
	PRIOR_FECHA_CARGA=new String[199];	
	String aLine;
	File file_news = new File(getFilesDir().getParent() + "/", "noticiaslocalpriori.dat");
	try {
		FileReader filereader = new FileReader(file_news);
		BufferedReader bufferedreader = new BufferedReader(filereader);
		aLine = bufferedreader.readLine();
		String infoLoc[] = aLine.split("~");
		// Lines that do not split into exactly six fields are skipped. String.split discards
		// trailing empty strings, so a record whose last field is empty also gives fewer than six
		// fields and is skipped.
		if (infoLoc.length == 6) {
			PRIOR_PUB_DATE[ii] = infoLoc[0];
			PRIOR_TITLE[ii] = infoLoc[1];
			PRIOR_LINK[ii] = infoLoc[2];
			PRIOR_IMAGEN[ii] = infoLoc[3];
			PRIOR_DESCRIPCION[ii] = infoLoc[4];
			PRIOR_FECHA_CARGA[ii] = infoLoc[5];
			ii++;
		}
		while (aLine != null) {
			aLine = bufferedreader.readLine();
			if (aLine != null) {
				infoLoc = aLine.split("~");
				if (infoLoc.length == 6) {
					PRIOR_PUB_DATE[ii] = infoLoc[0];
					PRIOR_TITLE[ii] = infoLoc[1];
					PRIOR_LINK[ii] = infoLoc[2];
					PRIOR_IMAGEN[ii] = infoLoc[3];
					PRIOR_DESCRIPCION[ii] = infoLoc[4];
					PRIOR_FECHA_CARGA[ii] = infoLoc[5];
					ii++;
				}
			}
		}
		bufferedreader.close();
	} catch (Exception ex) {
	}
	// Set outside the try, so a read that fails partway keeps the records parsed before the
	// failure.
	nCantPrioritarias = ii;
}


	public void armoOrdenesPorInteres(){
		//ARMO LOS ORDENES DE CADA INTERES PARA SABER DE QUE FUENTE SON
		int nNroDeFuente;
		// With the default counts this is 3+2+2+7*1 = 14 slots per cycle.
		int nCantNews = nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario +
				        nCantDelSeptimoDiario + nCantDelOctavoDiario + nCantDelNovenoDiario + nCantDelDecimoDiario;

		//ORDEN POR DEFECTO: 0,1,...,98
		String sOrdenDefecto = "0";
		// The default holds 99 entries, and the loop below reads exactly 99, so a stored
		// "ordenfuentes" must have at least as many.
		for (int j = 1; j < 99; j++) {
			sOrdenDefecto = sOrdenDefecto + "," + j;
		}
		String[] sOrdenFuentes = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ordenfuentes", sOrdenDefecto).split(",");

		//TOMO LAS PRIMERAS 10 FUENTES SELECCIONADAS EN MIS FUENTES
		String sOrdenFuentesAux="";
		int nCantSeleccionadas = 0;
		for (int j = 0; j < 99; j++) {
			if (Integer.valueOf(sOrdenFuentes[j]) < nCantFuentes && FUEcSeleccionada[Integer.valueOf(sOrdenFuentes[j])].equals("S")){
				sOrdenFuentesAux=sOrdenFuentesAux+sOrdenFuentes[j]+",";

				// Source 50 always takes the second place, right after the first selected source,
				// and counts toward the ten.
				if (++nCantSeleccionadas == 1){//DESPUES DE LA PRIMERA FUENTE VA LA 50
					sOrdenFuentesAux=sOrdenFuentesAux+"50,";
					nCantSeleccionadas++;
				}

				// Count goes 2 after the first match and then rises by one, so it hits 10 exactly;
				// j = 100 ends the loop.
				if (nCantSeleccionadas == 10){//SALE DEL FOR
					j = 100;
				}
			}
		}

		//COMPLETO HASTA 10 FUENTES
		for (; nCantSeleccionadas < 10; nCantSeleccionadas++) {
			// Pads to exactly ten ids with 999; split drops the trailing empty token, so sStrArray
			// receives ten values.
			sOrdenFuentesAux=sOrdenFuentesAux+"999,";
		}

		int sStrArray[]= new int[10];
		int nP=0;
		for(String retval: sOrdenFuentesAux.split(",")){
			sStrArray[nP]=  Integer.valueOf(retval);
			nP++;
		}

		//CARGA LAS FUENTES ORDENADAS
		int nFuenteDelPrimerDiario = sStrArray[0];
		int nFuenteDelSegundoDiario = sStrArray[1];
		int nFuenteDelTercerDiario = sStrArray[2];
		int nFuenteDelCuartoDiario = sStrArray[3];
		int nFuenteDelQuintoDiario = sStrArray[4];
		int nFuenteDelSextoDiario = sStrArray[5];
		int nFuenteDelSeptimoDiario = sStrArray[6];
		int nFuenteDelOctavoDiario = sStrArray[7];
		int nFuenteDelNovenoDiario = sStrArray[8];
		int nFuenteDelDecimoDiario = sStrArray[9];

		//REPARTO LAS NOTICIAS SEGÚN LAS FUENTES ORDENADAS
		int[] nOrdenes = new int[nCantNews];
		// With the default counts, slots 0-2 get the first source, 3-4 source 50, 5-6 the third,
		// and 7-13 one each for the rest.
		for (nNroDeFuente = 0 ; nNroDeFuente < nCantNews; nNroDeFuente++) {
			if (nNroDeFuente < nCantDelPrimerDiario ){
				nOrdenes[nNroDeFuente] = nFuenteDelPrimerDiario;
			}
			else {
				if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario ) {
					nOrdenes[nNroDeFuente] = nFuenteDelSegundoDiario;
				}
				else {
					if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario ) {
						nOrdenes[nNroDeFuente] = nFuenteDelTercerDiario;
					}
					else {
						if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario) {
							nOrdenes[nNroDeFuente] = nFuenteDelCuartoDiario;
						}
						else {
							if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario) {
								nOrdenes[nNroDeFuente] = nFuenteDelQuintoDiario;
							}
							else {
								if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario) {
									nOrdenes[nNroDeFuente] = nFuenteDelSextoDiario;
								}
								else {
									if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario) {
										nOrdenes[nNroDeFuente] = nFuenteDelSeptimoDiario;
									}
									else {
										if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario + nCantDelOctavoDiario) {
											nOrdenes[nNroDeFuente] = nFuenteDelOctavoDiario;
										}
										else {
											if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario + nCantDelOctavoDiario + nCantDelNovenoDiario) {
												nOrdenes[nNroDeFuente] = nFuenteDelNovenoDiario;
											}
											else {
												if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario + nCantDelOctavoDiario + nCantDelNovenoDiario + nCantDelDecimoDiario) {
													nOrdenes[nNroDeFuente] = nFuenteDelDecimoDiario;
												}

											}

										}

									}

								}

							}

						}

					}

				}

			}

		}

		//CARGO ORDEN POR INTERES
		ORDEN_X_INTERES = new String[39][999];
		// Only selected interests get a row filled; others stay null. nCantIntereses must not
		// exceed 39.
		for (int i = 0; i < nCantIntereses ; i++) {
			if (INTcSeleccionada[i].equals("S")){
				int nPosNoticiaLocal = 0;

				for (int m = 0; m < 999; m++) {
					// Slots repeat the 14-slot cycle, so m = 14 uses nOrdenes[0] again.
					ORDEN_X_INTERES[i][m]=Integer.toString(nOrdenes[nPosNoticiaLocal])+";N";
					nPosNoticiaLocal += 1;
					if (nPosNoticiaLocal >=  nCantNews){
						nPosNoticiaLocal = 0;
					}
				}
			}
		}

	}

	/**
	 * Returns the first free slot for the given source in that interest and marks it taken, so
	 * repeated calls hand out successive slots; 100000 means none is free.
	 */
	public int dameOrdenEnInteres(int nInteres, int nOrdenEnDiario){
		int nOrdenEnInteres = 0;
		nOrdenEnInteres = 100000;

		for (int m = 0; m < 999; m++) {

			String[] sNoticia = ORDEN_X_INTERES[nInteres][m].split(";");
			if (Integer.valueOf(sNoticia[0]) == nOrdenEnDiario){
				if (sNoticia[1].equals("N")){

					ORDEN_X_INTERES[nInteres][m]=sNoticia[0]+";S";//3;S
					nOrdenEnInteres=m;
					m = 1000;

				}
			}

		}

		// Source 1000 gets a fixed place per interest instead of a cycle slot.
		if (nOrdenEnDiario == 1000){//UBICACION FIJA SEGUN EL INTERES
			if (nInteres == 0){nOrdenEnInteres=lists.K_UBICACION_ULTIMAS;}
			if (nInteres == 1){nOrdenEnInteres=lists.K_UBICACION_POLITICA;}
			if (nInteres == 2){nOrdenEnInteres=lists.K_UBICACION_ECONOMIA;}
			if (nInteres == 3){nOrdenEnInteres=lists.K_UBICACION_INTERNACIONALES;}
			if (nInteres == 4){nOrdenEnInteres=lists.K_UBICACION_POLICIALES;}
			if (nInteres == 5){nOrdenEnInteres=lists.K_UBICACION_ESPECTACULOS;}
			if (nInteres == 14){nOrdenEnInteres=lists.K_UBICACION_DEPORTES;}

			if (nOrdenEnInteres == 100000){
				nOrdenEnInteres=lists.K_UBICACION_ULTIMAS;
			}
			// Reached with 99 only if K_UBICACION_ULTIMAS is itself 99; then 3 is used.
			if (nOrdenEnInteres == 99){
				nOrdenEnInteres=3;
			}
		}

		return nOrdenEnInteres;
	}


	/**
	 * Reads one record per line with exactly six "~" fields: pub date, title, link, image,
	 * description, load date. Any other line is skipped, including one whose last field is empty,
	 * since split drops trailing empty strings.
	 */
	public void CargoNoticiasLocalSoloArchivo() {
		TEMP_nCantLocales = 0;

		// Room for 2999 records.
		TEMP_LOCAL_LINK =  new String [2999];
		TEMP_LOCAL_TITLE =  new String [2999];
		TEMP_LOCAL_PUB_DATE =  new String [2999];
		TEMP_LOCAL_DESCRIPCION =  new String [2999];
		TEMP_LOCAL_IMAGEN =  new String [2999];
		TEMP_LOCAL_FECHA_CARGA =  new String [2999];

		int nPos =0;

		File archivo = new File(getFilesDir().getParent()+"/","noticiaslocal.dat");

		FileReader f;
		try {
			f = new FileReader(archivo);
			BufferedReader bf = new BufferedReader(f);

			String sTexto;
			sTexto=bf.readLine();

			// An empty file makes sTexto null here; the catch then leaves the count at zero.
			String[] sCadena = sTexto.split("~");
			if (sCadena.length  == 6){

				TEMP_LOCAL_PUB_DATE[nPos] = sCadena[0];
				TEMP_LOCAL_TITLE[nPos] = sCadena[1];
				TEMP_LOCAL_LINK[nPos] = sCadena[2];
				TEMP_LOCAL_IMAGEN[nPos] = sCadena[3];
				TEMP_LOCAL_DESCRIPCION[nPos] = sCadena[4];
				TEMP_LOCAL_FECHA_CARGA[nPos] = sCadena[5];

				nPos=1;
			}

			while (sTexto !=null){
				sTexto=bf.readLine();

				if (sTexto != null)
				{
					sCadena = sTexto.split("~");
					if (sCadena.length  == 6){

						TEMP_LOCAL_PUB_DATE[nPos] = sCadena[0];
						TEMP_LOCAL_TITLE[nPos] = sCadena[1];
						TEMP_LOCAL_LINK[nPos] = sCadena[2];
						TEMP_LOCAL_IMAGEN[nPos] = sCadena[3];
						TEMP_LOCAL_DESCRIPCION[nPos] = sCadena[4];
						TEMP_LOCAL_FECHA_CARGA[nPos] = sCadena[5];

						nPos++;
					}

				}

			}

			bf.close();

			TEMP_nCantLocales = nPos ;
		} catch (Exception e) {
			// On any error, keeps the records read before it.
			TEMP_nCantLocales = nPos ;
		}

	}


    public void MuestroHistorias()
    {
        // The Handler binds to the looper of the calling thread. This method must be called from
        // the UI thread so the posted block below can touch views.
        final Handler hdl1 = new Handler();
        final Runnable  run1 = new Runnable() {
            public void run() {
                if (lists.K_PAIS.equals("BR")) {
                    CargoHistoriasServer_br();
                } else {CargoHistoriasServer();}

                hdl1.post(new Runnable() {
                    public void run() {
                        // Views are found through lists.tabHost, not this activity's own content
                        // view.
                        titulohistorias = lists.tabHost.findViewById(R.id.titulohistorias);
                        if (lists.K_PAIS.equals("BR")) {
                            // Only for BR is the title text replaced, split over three lines.
                            // Other countries keep the layout text.
                            titulohistorias.setText("Hist\u00f3rias\ndo\ndia");
                        }
                        titulohistorias.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                // The extra "indice" is sent as a String holding the slot number,
                                // not as an int. "mostraad" is always "N" here.
                                i.putExtra("indice", "0");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                            }
                        });
                        ImageView history1 = lists.tabHost.findViewById(R.id.histo1);
                        // Slots 0 to 9 are read whatever nCantHistorias holds, one slot per circle
                        // histo1 to histo10.
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[0]).resize(300, 300).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.historia).into(history1);
                        history1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                Intent i = new Intent(NoticiasActivity.this.getApplicationContext(), MuestraHistoriasV2.class);
                                i.putExtra("indice","0");
                                i.putExtra("mostraad","N");
                                NoticiasActivity.this.startActivity(i);
                                overridePendingTransition( R.anim.trans_left_in, R.anim.trans_left_out);
                            }
                        });

                        ImageView history2 = lists.tabHost.findViewById(R.id.histo2);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[1]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history2);
                        history2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "1");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history3 = lists.tabHost.findViewById(R.id.histo3);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[2]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history3);
                        history3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "2");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history4 = lists.tabHost.findViewById(R.id.histo4);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[3]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history4);
                        history4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "3");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history5 = lists.tabHost.findViewById(R.id.histo5);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[4]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history5);
                        history5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "4");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history6 = lists.tabHost.findViewById(R.id.histo6);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[5]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history6);
                        history6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "5");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history7 = lists.tabHost.findViewById(R.id.histo7);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[6]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history7);
                        history7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "6");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history8 = lists.tabHost.findViewById(R.id.histo8);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[7]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history8);
                        history8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "7");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history9 = lists.tabHost.findViewById(R.id.histo9);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[8]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history9);
                        history9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "8");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history10 = lists.tabHost.findViewById(R.id.histo10);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[9]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history10);
                        history10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "9");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        TextView tiulo1 = lists.tabHost.findViewById(R.id.titulo1historias);
                        tiulo1.setText(HISTO_TAG[0]);
                        TextView tiulo2 = lists.tabHost.findViewById(R.id.titulo2historias);
                        tiulo2.setText(HISTO_TAG[1]);
                        TextView tiulo3 = lists.tabHost.findViewById(R.id.titulo3historias);
                        tiulo3.setText(HISTO_TAG[2]);
                        TextView tiulo4 = lists.tabHost.findViewById(R.id.titulo4historias);
                        tiulo4.setText(HISTO_TAG[3]);
                        TextView tiulo5 = lists.tabHost.findViewById(R.id.titulo5historias);
                        tiulo5.setText(HISTO_TAG[4]);
                        TextView tiulo6 = lists.tabHost.findViewById(R.id.titulo6historias);
                        tiulo6.setText(HISTO_TAG[5]);
                        TextView tiulo7 = lists.tabHost.findViewById(R.id.titulo7historias);
                        tiulo7.setText(HISTO_TAG[6]);
                        TextView tiulo8 = lists.tabHost.findViewById(R.id.titulo8historias);
                        tiulo8.setText(HISTO_TAG[7]);
                        TextView tiulo9 = lists.tabHost.findViewById(R.id.titulo9historias);
                        tiulo9.setText(HISTO_TAG[8]);
                        TextView tiulo10 = lists.tabHost.findViewById(R.id.titulo10historias);
                        tiulo10.setText(HISTO_TAG[9]);
                        // MyTimer runs every 100 ms after a 100 ms delay, on the Timer's own
                        // thread rather than the UI thread. A new Timer is created on every call.
                        new Timer().schedule(new MyTimer(), 100, 100);
                    }
                });
            }
        };
        // Network I/O runs on this plain thread. The view update is posted back through hdl1 only
        // after the load returns.
        new Thread(run1).start();
    }


    public void CargoHistoriasServer()
    {
        // The count is reset and fresh 99-slot arrays are allocated before the request. A failed
        // request therefore leaves every slot null. Once 99 stories are stored, any further line
        // throws on the index and is skipped.
        nCantHistorias = 0;
        HISTO_LINK = new String[99];
        HISTO_TITLE = new String[99];
        HISTO_PUB_DATE = new String[99];
        HISTO_DESCRIPCION = new String[99];
        HISTO_IMAGEN = new String[99];
        HISTO_FECHA_CARGA = new String[99];
        HISTO_TAG = new String[99];
        HISTO_TIPO_IMAGEN = new String[99];
        String l_httpserver = "http://www.newsfeed.example/rssdirect_histo.php";

        // the configured server is read, but the fixed address above is the one used
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("k_server_noticias", "");

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(l_httpserver);
        // set parameters
        BasicHttpParams params = new BasicHttpParams();
        // The 4000 ms limit covers only opening the connection, not waiting for data. Only client
        // carries these params, and only client executes the post.
        HttpConnectionParams.setConnectionTimeout(params, 4000);
        HttpClient client = new DefaultHttpClient(params);
        try {
            // Enviar request-POST y recibir respuesta
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            // The form body is a single field "t".
            nameValuePairs.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            BasicHttpResponse resp = (BasicHttpResponse) client.execute(post);
            InputStream responseStream = resp.getEntity().getContent();
            // InputStreamReader with no charset uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader r = new BufferedReader(new InputStreamReader(responseStream));
            Log.d("perfoserver", "perfoserver termine carga web:" + System.currentTimeMillis());
            k_tengo_noticia_de_bb = false;
            // Each line is one story with "~"-separated fields: 0 source id, 1 interest type, 2
            // publication date, 3 title, 4 link, 5 description, 6 image, 8 tag, 9 image type.
            // Field 7 is not read. The loop header has no update step, so the readLine at the end
            // of the body is what advances it.
            for (String linea = r.readLine(); (linea != null); ) {
                String k_reg_noticia[];
                // A line with fewer than ten fields, a non-numeric id or an empty tag throws
                // inside this try and is skipped. String.split drops trailing empty strings, so a
                // line whose field 9 is empty also counts as too short.
                try {
                    k_reg_noticia = linea.split("~");
                    // Field 0 picks the source name and field 1 the interest name. Both are
                    // combined with the date into HISTO_PUB_DATE below.
                    int k_id_fuente=Integer.valueOf(k_reg_noticia[0]);
                    int k_id_interes=Integer.valueOf(k_reg_noticia[1]);
                    HISTO_TITLE[nCantHistorias] = k_reg_noticia[3];
                    HISTO_LINK[nCantHistorias] = k_reg_noticia[4];
                    HISTO_DESCRIPCION[nCantHistorias] = k_reg_noticia[5];
                    String k_pubdate = k_reg_noticia[2];
                    // An empty image field is kept as null: Picasso shows the placeholder for
                    // null but throws on an empty path.
                    HISTO_IMAGEN[nCantHistorias] = k_reg_noticia[6].isEmpty() ? null : k_reg_noticia[6];
                    String k_fuente=DameNombreFuente(k_id_fuente);
                    if (lists.K_PAIS.equals("BR")) {
                        // BR formats the date with DameFechaV2_br. Every other country uses
                        // DameFechaV2.
                        HISTO_PUB_DATE[nCantHistorias] = k_fuente + ". " + DameNombreInteres(k_id_interes) + ". " + DameFechaV2_br(k_fuente, k_pubdate);
                    }  else {HISTO_PUB_DATE[nCantHistorias] = k_fuente + ". " +  DameNombreInteres(k_id_interes) + ". "  + DameFechaV2(k_fuente,k_pubdate); }
                    // Quotes and the punctuation . , ; : are removed. For example, "\"Deportes,
                    // hoy.\"" becomes "Deportes hoy".
                    HISTO_TAG[nCantHistorias] = k_reg_noticia[8].replace("\"", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(".", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(",", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(";", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(":", "");
                    if (lists.K_PAIS.equals("BR")) {
                        // This replacement runs before the length check, so "Ultimas Noticias"
                        // shrinks to five letters and is never cut.
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias", "Agora");
                    } else
                    {HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias", "Ahora");}
                    // Tags over 10 characters become their first 7 plus "...", which is 10 in all.
                    // For example, "Internacional" (13) becomes "Interna...". Tags of 8 to 10
                    // characters stay whole.
                    if (HISTO_TAG[nCantHistorias].length() > 10) {
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].substring(0, 7);
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias] + "...";
                    }
                    // Upper-cases the first character. A tag that is empty after stripping (for
                    // example one that was only "...") stays empty.
                    if (HISTO_TAG[nCantHistorias].length() > 0) {
                        HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0,1).toUpperCase() + HISTO_TAG[nCantHistorias].substring(1);
                    }
                    Log.d("historias","historias "+HISTO_IMAGEN[nCantHistorias]);
                    HISTO_TIPO_IMAGEN[nCantHistorias] = k_reg_noticia[9];
                    // The count only moves once every field of the line has been stored. A line
                    // that throws part way leaves a half-filled slot, and the next good line
                    // overwrites it.
                    nCantHistorias++;
                } catch (Exception e) {
                    Log.d("historias", "historias " + e.getMessage().toString());
                }
                linea = r.readLine();
            }
            // Any connection, status or read failure lands in the outer catch and ends the load.
            // Stories parsed before the failure keep their slots, and nCantHistorias matches them.
            Log.d("perfoserver", "perfoserver termine K_REG_NOTICIA:" + System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

      

    
    /**
     * This reads the story list from the server, one row per line with fields separated by "~". It
     * runs on the calling thread and returns only when the whole response has been read or has
     * failed.
     */
    public void CargoHistoriasServer_br()
    {

       // The counter and arrays are static, so every instance sees the latest load. Each call
       // starts from fresh empty arrays instead of appending.
       nCantHistorias=0;

       HISTO_LINK  = new String[99];   
       HISTO_TITLE  = new String[99];    
       HISTO_PUB_DATE  = new String[99];   
       HISTO_DESCRIPCION  = new String[99];    
       HISTO_IMAGEN   = new String[99]; 
       HISTO_FECHA_CARGA  = new String[99]; 
       HISTO_TAG =  new String[99];
       HISTO_TIPO_IMAGEN =  new String[99];
       
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());     
        String k_nombre_server = preferences.getString("k_server_noticias", "news-server.example");

        new DefaultHttpClient();
        HttpPost httppost = new HttpPost(("https://www."+k_nombre_server+"/rssdirect_histo_br.php"));
        HttpParams params = new BasicHttpParams();
        
        // Only connecting is bounded, to 4 seconds. No read timeout is set, so a stalled response
        // can block this call.
        HttpConnectionParams.setConnectionTimeout(params, 4000);   // timeout of 4 seconds.

        DefaultHttpClient derp = new DefaultHttpClient(params);

        try
        {
          List< NameValuePair > parms = new ArrayList< NameValuePair >(3);
          parms.add(new BasicNameValuePair("t", "YOUR_HISTO_TOKEN"));
          httppost.setEntity( new UrlEncodedFormEntity(parms));
          HttpResponse response = derp.execute(httppost);
          InputStream derpi = response.getEntity().getContent();
          
          BufferedReader bf = new BufferedReader(new InputStreamReader(derpi));
          String v;
          long starttime3 = System.currentTimeMillis();
          Log.d("perfoserver","perfoserver termine carga web:"+starttime3);
          k_tengo_noticia_de_bb=false;

          while ((v = bf.readLine()) != null)
          {
               try
               {        
                              
                   // split drops trailing empty fields. A row whose tag or image type is empty
                   // ends up shorter than ten fields and is skipped when index 8 or 9 is read.
                   // Field 7 is never read.
                   String[] HISTO_REG = v.split("~");
                   //HISTO_REG 0:fuente, 1:interes, 2:pubdate en origen, 3:title, 4:link, 5:descripcion, 6:mediaurl, 8:tag, 9:tipo imagen
                   int k_fuente = Integer.valueOf(HISTO_REG[0]);
                   int k_interes = Integer.valueOf(HISTO_REG[1]);
                   
                    // If a row throws after this write, its fields stay in the current slot and
                    // nCantHistorias does not advance, so the next good row overwrites them. There
                    // are only 99 slots, so from the hundredth stored row on this write throws and
                    // the row is skipped.
                    HISTO_TITLE[nCantHistorias]  = HISTO_REG[3];    
                    HISTO_LINK[nCantHistorias]  = HISTO_REG[4];
                    HISTO_DESCRIPCION[nCantHistorias]  = HISTO_REG[5];
                    String k_fecha_origen = HISTO_REG[2];
                    HISTO_IMAGEN[nCantHistorias]  = HISTO_REG[6].isEmpty() ? null : HISTO_REG[6];
                    
                    String k_nombre_fuente= DameNombreFuente(k_fuente);


                    if (lists.K_PAIS.equals("BR")) {
                        HISTO_PUB_DATE[nCantHistorias] = k_nombre_fuente + ". " + DameNombreInteres(k_interes) + ". " + DameFechaV2_br(k_nombre_fuente, k_fecha_origen);
                    } else {
                        HISTO_PUB_DATE[nCantHistorias] = k_nombre_fuente + ". " + DameNombreInteres(k_interes) + ". " + DameFechaV2(k_nombre_fuente, k_fecha_origen);
                    }
                    HISTO_TAG[nCantHistorias]=HISTO_REG[8].replace("\"","");
                    
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(".","");
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(",","");
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(";","");
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(":","");
                    
                    // This replaces the label only in the tag. The interest name in HISTO_PUB_DATE
                    // keeps "Ultimas Noticias".
                    if (lists.K_PAIS.equals("BR"))  HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Agora");
                    else HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Ahora");
                    // Punctuation is removed and the label replaced before this check, so the
                    // limit applies to the cleaned text. A tag over 10 characters becomes its
                    // first 7 plus "...", which is still 10 in all: "Politica Nacional" (17)
                    // becomes "Politic...".
                    if ( HISTO_TAG[nCantHistorias].length() >10)
                    {
                        HISTO_TAG[nCantHistorias]= HISTO_TAG[nCantHistorias].substring(0, 7)+"...";
                    }
                    // An empty tag stays empty.
                    if (HISTO_TAG[nCantHistorias].length() > 0) {
                        HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0, 1).toUpperCase()+HISTO_TAG[nCantHistorias].substring(1);
                    }
                   
                    Log.d("historias", "historias "+HISTO_IMAGEN[nCantHistorias]); 
                    HISTO_TIPO_IMAGEN[nCantHistorias]=HISTO_REG[9];
                    nCantHistorias++;
                    
               }
               catch (Exception ex)
               {
                    // si el mensaje es nulo, la excepción corta la lectura en el catch externo
                    Log.d("historias", "historias "+ex.getMessage().toString());
               }
          }
          
          
          long starttime = System.currentTimeMillis();
          Log.d("perfoserver","perfoserver termine K_REG_NOTICIA:"+starttime);
          
          
        }
        catch (Exception       ex)
        {
            // error de conexión o de lectura: quedan las historias ya cargadas
        }
        
    
    }

    
    
   public String DameFechaV2(String fuente, String fecha){
  Log.d( "mifecha ", "mifecha viene " +fecha);
  SimpleDateFormat formatoFecha;
  Date now = Calendar.getInstance().getTime();
  String fecha_tit="";
  // A source whose name has 10 or more characters gets an empty date. A substring failure in this
  // block is not caught here, so it reaches the row catch in CargoHistoriasServer_br and the story
  // is dropped.
  if (fuente.length() < 10){
    // cada formato reconocido se pasa a "yyyy-MM-dd HH:mm:ss"; los chequeos siguientes ven la fecha ya convertida
    String fecha_aux = fecha;
    String mes;
    String dia;
    if (!fecha_aux.contains("T") && !fecha_aux.contains(",") ){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11, 16) + ":00";
    }
    else{
      mes = "01";
      dia = "01";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains("GMT") && fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains(",") && !fecha_aux.contains("GMT") && !fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains(",") && fecha_aux.contains("GMT")){
      String anio = fecha_aux.substring(12, 14);
      // Month names become digits in place. In "Ddd, DD Mon YYYY HH:MM:SS" the month number then
      // sits at positions 8-9 and the day at 5-6. Both "Set" and "Sep" map to 09.
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux.substring(17, 22);
      String hora;
      if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
        hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 2)) + fecha_aux.substring(19, 22);
      }
      else{
        hora = "00" + fecha_aux.substring(19, 22);
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }
    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() > 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      String hora = fecha_aux.substring(17, 22);
      if (fecha_aux.contains("+0000")){
        if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
          hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 3)) + fecha_aux.substring(19, 22);
        }
        else{
          hora = "00" + fecha_aux.substring(19, 22);
        }
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }

    // A comma date of exactly 26 characters matches neither this branch nor the one above. Day and
    // month then keep their "01" defaults and the result is "01/01".
    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() < 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(17, 22) + ":00";
    }
    formatoFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date fechaConvertida = null;
    try{
      fechaConvertida = formatoFecha.parse(fecha_aux);
    }catch(Exception err){
    }
    Log.d( "mifecha ", "mifecha converti " +fechaConvertida);
    Log.d( "mifecha ", "mifecha ahora " +now);
    try{
    // la antigüedad se calcula pero no se usa en la salida
    long diff = (now.getTime() - fechaConvertida.getTime());
    long segundos = diff / 1000;
    long minutos = segundos / 60;
    long horas = minutos / 60;
    long dias = horas / 24;
    }catch(Exception err){}
    
    // Only day and month reach the result, as "DD/MM". The year, the hour shifts above and the
    // parsed date do not affect it, and a shift never moves the day.
    fecha_tit = dia + "/" + mes;
    
  }
  Log.d( "mifecha ", "mifecha salida " +fecha_tit);
  
  // Telam has five characters, so it also runs through the block above. Its result is then
  // replaced by the first five characters of the raw date, and a raw date shorter than five
  // throws.
  if (fuente.equals("Telam")){
    
    fecha_tit = fecha.substring(0, 5);
  }
  
        return fecha_tit;
    
   }
 
   public String DameFechaV2_br(String fuente, String fecha){
    // Tabs are removed first so the fixed character positions below line up.
    fecha = fecha.replace("\t","");
  Log.d( "mifecha ", "mifecha viene " +fecha);
  SimpleDateFormat formatoFecha;
  Date now = Calendar.getInstance().getTime();
  String fecha_tit="";
  if (fuente.length() < 10){
     // Unlike DameFechaV2, any failure in this block yields an empty date instead of dropping the
     // row.
     try{
    // cada formato reconocido se pasa a "yyyy-MM-dd HH:mm:ss"; los chequeos siguientes ven la fecha ya convertida
    String fecha_aux = fecha;
    String mes;
    String dia;
    if (!fecha_aux.contains("T") && !fecha_aux.contains(",") ){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11, 16) + ":00";
    }
    else{
      mes = "01";
      dia = "01";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains("GMT") && fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains(",") && !fecha_aux.contains("GMT") && !fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains(",") && fecha_aux.contains("GMT")){
      String anio = fecha_aux.substring(12, 14);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux.substring(17, 22);
      String hora;
      if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
        hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 2)) + fecha_aux.substring(19, 22);
      }
      else{
        hora = "00" + fecha_aux.substring(19, 22);
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }
    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() > 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      String hora = fecha_aux.substring(17, 22);
      if (fecha_aux.contains("+0000")){
        if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
          hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 3)) + fecha_aux.substring(19, 22);
        }
        else{
          hora = "00" + fecha_aux.substring(19, 22);
        }
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }

    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() < 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(17, 22) + ":00";
    }
    formatoFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date fechaConvertida = null;
    try{
      fechaConvertida = formatoFecha.parse(fecha_aux);
    }catch(Exception err){
    }
    Log.d( "mifecha ", "mifecha converti " +fechaConvertida);
    Log.d( "mifecha ", "mifecha ahora " +now);
    try{
    // la antigüedad se calcula pero no se usa en la salida
    long diff = (now.getTime() - fechaConvertida.getTime());
    long segundos = diff / 1000;
    long minutos = segundos / 60;
    long horas = minutos / 60;
    long dias = horas / 24;
    }catch(Exception err){}
    
    fecha_tit = dia + "/" + mes;
    
    Log.d( "mifecha ", "mifecha salida " +fecha_tit);
  
    // These sources take day and month straight from the raw date, read as "DD Mon ...": positions
    // 0-1 give the day and 3-5 the month name.
    if (fuente.contains("Folha") || fuente.contains("Valor")){
            fecha_tit = fecha.substring(0, 2) ;
            fecha_tit+="/";
            fecha_tit+=fecha.substring(3, 6).replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12");
    
        
    }
    
    
     }catch(Exception er){
         fecha_tit ="";
     }
  }
  
    return fecha_tit;
   }
 
    public String DameNombreFuente(int idFuente){
       String nombre="";
       // The whole table is scanned, so with duplicate ids the last match wins.
       for (int i=0;i<nCantFuentes;i++){
           if (FUEnId[i] == idFuente) 
               nombre = FUEcNombre[i];
           
       }
       
       // These fixed ids override whatever the table holds. An id found in neither place gives "".
       if (idFuente== 50) return "Telam";
       if (idFuente== 1001) return "Google News";
       if (idFuente== 1000) return "News Argentina";
       return nombre;
           
    }

    public String DameNombreInteres(int idInteres){
       String nombre="";
       for (int i=0;i<nCantIntereses;i++){
           if (INTnId[i] == idInteres) 
               nombre = INTcNombre[i].replace("\u00a0 \u00a0 ", "");
       }
       if (idInteres== 1001) return "Argentina";
       if (idInteres== 1015) return "Deportes";
       if (idInteres== 1000) return "Ultimas Noticias";
       return nombre;
           
    }


    /**
     * With "F" the file is cleaned, re-read and sorted into the LOCAL_ arrays. Any other value
     * rebuilds the tabs from the arrays already loaded.
     */
    public void CargoNoticiasLocalRepartirV2(String k_tipo_carga) {
        Log.d("recargo", "recargo " + System.currentTimeMillis());
        if (k_tipo_carga.equals("F")) {
            Log.d("perfoserver", "perfoserver arranco depurar:" + System.currentTimeMillis());
            Depurar();
            Log.d("perfoserver", "perfoserver termine depuarar:" + System.currentTimeMillis());
            armoOrdenesPorInteres();

            nCantLocales = 0;
            LOCAL_LINK = new String[999];
            LOCAL_TITLE = new String[999];
            LOCAL_PUB_DATE = new String[999];
            LOCAL_DESCRIPCION = new String[999];
            LOCAL_IMAGEN = new String[999];
            LOCAL_FECHA_CARGA = new String[999];
            int[] k_recurso = new int[999];
            int[] k_id_fuente = new int[999];
            String[] k_tempSort = new String[999];
            int[] k_orden_de_interes = new int[999];
            // Dates are yyyyMMddHHmmss numbers, so 14 digits fit in a long and compare in time
            // order.
            long k_ultima_fecha = 20001212020303L;

            Log.d("perfoserver", "perfoserver arranco leo de archivo:" + System.currentTimeMillis());
            solapasVacias = "9999";

            FileReader fr = null;
            BufferedReader fl = null;
            File ficheroE = null;
            int entra;
            try {
                // Same path that Depurar has just rewritten, so this read sees the cleaned file.
                ficheroE = new File(getFilesDir().getParent() + "/", "noticiaslocal.dat");
                fr = new FileReader(ficheroE);
                fl = new BufferedReader(fr);
                String temps = null;
                entra = 0;
                temps = fl.readLine();
                // A line must have exactly six "~" fields: pub date (source and interest text),
                // title, link, image, description, load time. Other lines are skipped. If the
                // first line is skipped, entra stays 0 and the next valid line takes slot 0.
                String[] separarTextoModEnLinea = temps.split("~");
                if (separarTextoModEnLinea.length == 6) {
                    entra = 1;
                    LOCAL_PUB_DATE[0] = separarTextoModEnLinea[0];
                    LOCAL_TITLE[0] = separarTextoModEnLinea[1];
                    LOCAL_LINK[0] = separarTextoModEnLinea[2];
                    LOCAL_IMAGEN[0] = separarTextoModEnLinea[3];
                    LOCAL_DESCRIPCION[0] = separarTextoModEnLinea[4];
                    LOCAL_FECHA_CARGA[0] = separarTextoModEnLinea[5];
                    // The last interest whose name appears in the pub date wins. If none matches,
                    // k_recurso stays 0 and dameOrdenEnInteres receives -10000.
                    for (int v = 0; v < nCantIntereses; v++) {
                        String k_interes_variable = INTcNombre[v];
                        k_interes_variable = k_interes_variable.replace("\u00a0 \u00a0 Deportes ", "");
                        k_interes_variable = k_interes_variable.replace("\u00a0 \u00a0 ", "");
                        if (LOCAL_PUB_DATE[0].contains(k_interes_variable)) {
                            k_recurso[0] = v + 10000;
                        }
                    }
                    k_id_fuente[0] = dameIdFuente(LOCAL_PUB_DATE[0]);
                    // A load time that is not numeric throws here. The outer catch then stops
                    // reading, and the rows read so far are kept.
                    if (Long.valueOf(LOCAL_FECHA_CARGA[0]) > 20001212020303L) {
                        k_ultima_fecha = Long.valueOf(LOCAL_FECHA_CARGA[0]);
                    }
                    k_orden_de_interes[0] = dameOrdenEnInteres(k_recurso[0] - 10000, k_id_fuente[0]) + 10000;
                    // The 10000 offset gives the order five digits, so string sorting matches
                    // numeric order. Order 3 becomes "10003" and sorts before order 12 ("10012").
                    // Without it, "12" would sort before "3". This holds while the sum stays five
                    // digits.
                    k_tempSort[0] = k_orden_de_interes[0] + "~" + k_recurso[0] + "~" + temps;
                    nCantLocales = 1;
                }
                // More than 999 valid lines overflow the arrays. The exception is caught and
                // reading stops there.
                while (temps != null) {
                    temps = fl.readLine();
                    if (temps != null) {
                        separarTextoModEnLinea = temps.split("~");
                        if (separarTextoModEnLinea.length == 6) {
                            LOCAL_PUB_DATE[entra] = separarTextoModEnLinea[0];
                            LOCAL_TITLE[entra] = separarTextoModEnLinea[1];
                            LOCAL_LINK[entra] = separarTextoModEnLinea[2];
                            LOCAL_IMAGEN[entra] = separarTextoModEnLinea[3];
                            LOCAL_DESCRIPCION[entra] = separarTextoModEnLinea[4];
                            LOCAL_FECHA_CARGA[entra] = separarTextoModEnLinea[5];
                            for (int v = 0; v < nCantIntereses; v++) {
                                String k_interes_variable = INTcNombre[v];
                                k_interes_variable = k_interes_variable.replace("\u00a0 \u00a0 Deportes ", "");
                                k_interes_variable = k_interes_variable.replace("\u00a0 \u00a0 ", "");
                                if (LOCAL_PUB_DATE[entra].contains(k_interes_variable)) {
                                    k_recurso[entra] = v + 10000;
                                }
                            }
                            k_id_fuente[entra] = dameIdFuente(LOCAL_PUB_DATE[entra]);
                            if (Long.valueOf(LOCAL_FECHA_CARGA[entra]) > k_ultima_fecha) {
                                k_ultima_fecha = Long.valueOf(LOCAL_FECHA_CARGA[entra]);
                            }
                            k_orden_de_interes[entra] = dameOrdenEnInteres(k_recurso[entra] - 10000, k_id_fuente[entra]) + 10000;
                            k_tempSort[entra] = k_orden_de_interes[entra] + "~" + k_recurso[entra] + "~" + temps;
                            entra++;
                            nCantLocales = entra;
                        } // entra archivo
                    } // temps<>null
                } // temnps != null
                fl.close();
                // The pending notification is cleared only when the whole file was read. An empty
                // or missing file throws before this point, leaving nCantLocales at 0.
                SharedPreferences prefsASYNQ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edPut = prefsASYNQ.edit();
                edPut.putString("notifiquenoticia", "");
                edPut.commit();
            } catch (Exception e) {
            }
            Log.d("perfoserver", "perfoserver termine leo de archivo:" + System.currentTimeMillis());
                // Only the filled prefix is sorted, because the unused slots are null and
                // Arrays.sort would throw on them.
                String[] k_tempSortIN = new String[nCantLocales];
                for (int p = 0; p < nCantLocales; p++) {
                    k_tempSortIN[p] = k_tempSort[p];
                }
                Arrays.sort(k_tempSortIN);

                for (int p = 0; p < nCantLocales; p++) {
                    // Fields 0 and 1 are the sort prefix, and 2 to 7 are the six stored fields in
                    // file order.
                    String[] separarTextoModEnLinea = k_tempSortIN[p].split("~");
                    LOCAL_PUB_DATE[p] = separarTextoModEnLinea[2];
                    LOCAL_TITLE[p] = separarTextoModEnLinea[3];
                    LOCAL_LINK[p] = separarTextoModEnLinea[4];
                    LOCAL_IMAGEN[p] = separarTextoModEnLinea[5];
                    LOCAL_DESCRIPCION[p] = separarTextoModEnLinea[6];
                    LOCAL_FECHA_CARGA[p] = separarTextoModEnLinea[7];
                }
            }
        Log.d("perfoserver", "perfoserver arranco paso a pantalla intereses:" + System.currentTimeMillis());
        int k_rss_item_posicion = 0;
        int k_cantidad_de_entradas_pantalla = 0;
        // k_cantidad_de_entradas_pantalla is the tab index. It advances only for selected
        // interests, so tab n is the n-th selected interest.
        for (int k_ultima_posicion_intereses_cargados = 0; k_ultima_posicion_intereses_cargados < nCantIntereses; k_ultima_posicion_intereses_cargados++) {
            if (INTcSeleccionada[k_ultima_posicion_intereses_cargados].equals("S")) {
                String INTERESSELECCIONADO = INTcNombre[k_ultima_posicion_intereses_cargados];
                rssItemListNew = new ArrayList<Object>();
                k_rss_item_posicion = 0;
                for (int k_rss_item_posicion_titulo_cargado = 0; k_rss_item_posicion_titulo_cargado < nCantLocales; k_rss_item_posicion_titulo_cargado++) {
                    // This edits LOCAL_TITLE itself, so the filter tabs built later see the title
                    // without "?".
                    if (LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].contains("?")
                            && !LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].contains("¿")
                    ) {
                        LOCAL_TITLE[k_rss_item_posicion_titulo_cargado] = LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].replace("?", "");
                    }
                    try {
                        String k_interes_variable = INTERESSELECCIONADO;
                        k_interes_variable = k_interes_variable.replace("\u00a0 \u00a0 Deportes ", "");
                        k_interes_variable = k_interes_variable.replace("\u00a0 \u00a0 ", "");
                        // News whose pub date contains "oogle" is also shown in the tab of
                        // interest 0, but only when that interest is selected.
                        if (LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado].contains(k_interes_variable)
                                || (LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado].contains("oogle")
                                && k_ultima_posicion_intereses_cargados == 0)) {

                            String k_tipo_item = "CH";
                            // k_rss_item_posicion counts every row already in the list, including
                            // shaker and banner rows. The layout positions are therefore list
                            // indexes, compared as strings.
                            ArrayList<String> grandesLIST = new ArrayList<String>(Arrays.asList(lists.GRANDES_APositions));
                            if (grandesLIST.contains(Integer.toString(k_rss_item_posicion))) {
                                k_tipo_item = "GR";
                            }
                            String k_tipo_item_sin_imagen = k_tipo_item;
                            // An item without an image is always shown small, even at a large-item
                            // position.
                            if (LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado].contains("vaciohttp")) {
                                k_tipo_item_sin_imagen = "CH";
                            }
                            // Skipped items do not advance the position, but the shaker and banner
                            // checks below still run for them.
                            if (
                                    LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].contains("ç") ||
                                            LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].contains("õ") ||
                                            LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado].contains("ç") ||
                                            LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado].contains("õ")
                            ) {
                                //noticias con caracteres portugueses: no se muestran
                            } else {

                                String cExtra = LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + LOCAL_LINK[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado]
                                        + "~" + LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ").replace("\n", " ");
                                NoticiasItem rssItem = new NoticiasItem(LOCAL_LINK[k_rss_item_posicion_titulo_cargado], LOCAL_TITLE[k_rss_item_posicion_titulo_cargado], LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado], LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado], LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado], k_tipo_item_sin_imagen, cExtra);
                                rssItemListNew.add(rssItem);
                                k_rss_item_posicion++;
                            }


                            ArrayList<String> agitadoresLIST = new ArrayList<String>(Arrays.asList(lists.AGITADORES_APositions));
                            if (agitadoresLIST.contains(Integer.toString(k_rss_item_posicion))) {
                                int min = 0;
                                int max = nCantIntereses - 1;
                                int nInteresAzar = 0;
                                Random random = new Random();
                                // This is a random index from 0 to nCantIntereses - 1. The loop
                                // only runs when nCantIntereses is at least 1, so nextInt gets a
                                // positive bound.
                                nInteresAzar = random.nextInt(max - min + 1) + min;
                                // The condition is true for every id except 24, so index 13 is
                                // used unless the pick has id 24. INTcNombre and INTnId must then
                                // have at least 14 entries, or the catch below drops this row.
                                if (INTnId[nInteresAzar] == 11 || INTnId[nInteresAzar] == 23 || INTnId[nInteresAzar] != 24) {
                                    nInteresAzar = 13;
                                }
                                String IR_A_NOTAS;
                                IR_A_NOTAS = ("\nIR A NOTAS DE " + INTcNombre[nInteresAzar].replace("\u00a0 \u00a0 Deportes ", "").replace(" Todos", "").replace("    ", "").replace("\u00a0 \u00a0 ", "").replace("Ultimas Noticias", "Ultimas").toUpperCase());
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE INTERNACIONALES", "INTERNACIONALES");
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE POLICIALES", "POLICIALES");
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE EL PAIS", "DEL PAIS");
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE RURAL", "DEL CAMPO");
                                // The "agrega_interes" link and the "AGGR" type mark this row as a
                                // shortcut. The interest id travels in the last argument.
                                NoticiasItem rssItem = new NoticiasItem("agrega_interes", IR_A_NOTAS, "", "", "vaciohttp_AG", "AGGR", Integer.toString(INTnId[nInteresAzar]));
                                rssItemListNew.add(rssItem);
                                k_rss_item_posicion++;
                            }

                            ArrayList<String> bannersLIST = new ArrayList<String>(Arrays.asList(lists.BANNERS_APositions));
                            if (bannersLIST.contains(Integer.toString(k_rss_item_posicion))) {
                                // Banners go only to non-premium users. Tab 0 can take banner
                                // slots 0 and 1. Tabs 1 to 4 take only slot 0, each with its own
                                // container object. Later tabs get no banners.
                                if (lists.K_PREMIUM.equals("N")) {

                                    if (k_cantidad_de_entradas_pantalla == 0) {

                                        if (!lists.K_CONVERSATIONAL.isEmpty() && lists.CONV_ad_lista.equals("S")) {
                                            if (lists.BANNERS_APositions[0].equals(Integer.toString(k_rss_item_posicion))) {
                                                // Inserting at k_rss_item_posicion requires the
                                                // counter to equal the list size. A larger value
                                                // throws and the catch drops the banner.
                                                rssItemListNew.add(k_rss_item_posicion, lists.K_CONVERSATIONAL);
                                            }
                                        } else {
                                            if (lists.BANNERS_APositions[0].equals(Integer.toString(k_rss_item_posicion))) {
                                                rssItemListNew.add(k_rss_item_posicion, lists.miContenedorBannerPos1);
                                            }
                                        }
                                        if (lists.BANNERS_APositions[1].equals(Integer.toString(k_rss_item_posicion))) {
                                            rssItemListNew.add(k_rss_item_posicion, lists.miContenedorBannerPos2);
                                        }

                                        // In tab 0 the position advances whenever it is in the
                                        // banner list, even if neither of the first two slots
                                        // matched.
                                        k_rss_item_posicion++;
                                    }
                                    if (k_cantidad_de_entradas_pantalla == 1) {
                                        if (lists.BANNERS_APositions[0].equals(Integer.toString(k_rss_item_posicion))) {
                                            rssItemListNew.add(k_rss_item_posicion, lists.miContenedorBannerPos21);
                                            k_rss_item_posicion++;
                                        }
                                    }
                                    if (k_cantidad_de_entradas_pantalla == 2) {
                                        if (lists.BANNERS_APositions[0].equals(Integer.toString(k_rss_item_posicion))) {
                                            rssItemListNew.add(k_rss_item_posicion, lists.miContenedorBannerPos31);
                                            k_rss_item_posicion++;
                                        }
                                    }
                                    if (k_cantidad_de_entradas_pantalla == 3) {
                                        if (lists.BANNERS_APositions[0].equals(Integer.toString(k_rss_item_posicion))) {
                                            rssItemListNew.add(k_rss_item_posicion, lists.miContenedorBannerPos41);
                                            k_rss_item_posicion++;
                                        }
                                    }
                                    if (k_cantidad_de_entradas_pantalla == 4) {
                                        if (lists.BANNERS_APositions[0].equals(Integer.toString(k_rss_item_posicion))) {
                                            rssItemListNew.add(k_rss_item_posicion, lists.miContenedorBannerPos51);
                                            k_rss_item_posicion++;
                                        }
                                    }

                                }

                            }
                        }
                    } catch (Exception e) {
                        Log.d("mierror","mierror: "+e.getMessage().toString());
                    }
                }
                // A tab with nothing added gets a single "Drag" placeholder row, and its index is
                // recorded in solapasVacias.
                if (k_rss_item_posicion == 0) {
                    solapasVacias = solapasVacias + "," + Integer.toString(k_cantidad_de_entradas_pantalla);
                    NoticiasItem rssItem = new NoticiasItem("Drag", "No hay noticias en este momento...", "", "Deslice para recargar...", "drag.png", "GR", "");
                    rssItemListNew.add(rssItem);
                }

                adapterNew[k_cantidad_de_entradas_pantalla] = new NoticiasViewAdapter(this, rssItemListNew);
                k_cantidad_de_entradas_pantalla++;
            }
        }
        Log.d("perfoserver", "perfoserver temine paso a pantalla intereses:" + System.currentTimeMillis());
        Log.d("perfoserver", "perfoserver arranco paso a pantalla filtros:" + System.currentTimeMillis());
        SharedPreferences prefLocal = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Saved filters are joined with "~". Each one makes an extra tab after the interest tabs,
        // in stored order.
        String todoslosfiltros = prefLocal.getString("todoslosfiltros", "");
        if (!todoslosfiltros.isEmpty()) {
            String ALLFILTROS[] = todoslosfiltros.split("~");
            int nCantTotalFiltros = ALLFILTROS.length;
            for (int nFiltro = 0; nFiltro < nCantTotalFiltros; nFiltro++) {
                k_texto_filtro = ALLFILTROS[nFiltro];
                rssItemListNew = new ArrayList<Object>();
                k_rss_item_posicion = 0;
                for (int k_rss_item_posicion_titulo_cargado = 0; k_rss_item_posicion_titulo_cargado < nCantLocales; k_rss_item_posicion_titulo_cargado++) {
                    try {
                        // Only the lowercase vowels of the news text are stripped of accents. The
                        // filter text is compared as stored, ignoring case.
                        if (containsIgnoreCase(sacarAcentos(LOCAL_TITLE[k_rss_item_posicion_titulo_cargado]), k_texto_filtro)
                        || containsIgnoreCase(sacarAcentos(LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado]), k_texto_filtro)
                        || containsIgnoreCase(sacarAcentos(LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado]), k_texto_filtro)
                        ) {

                            String k_tipo_item = "CH";
                            String cExtra = LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + LOCAL_LINK[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado]
                                    + "~" + LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ").replace("\n", " ");
                            NoticiasItem rssItem = new NoticiasItem(LOCAL_LINK[k_rss_item_posicion_titulo_cargado], LOCAL_TITLE[k_rss_item_posicion_titulo_cargado], LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado], LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado], LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado], k_tipo_item, cExtra);
                            rssItemListNew.add(rssItem);
                            k_rss_item_posicion++;
                        }
                    } catch (Exception e) {
                    }
                }
                adapterNew[k_cantidad_de_entradas_pantalla] = new NoticiasViewAdapter(this, rssItemListNew);
                k_cantidad_de_entradas_pantalla++;
            }
        }
        Log.d("perfoserver", "perfoserver termine paso a pantalla filtros:" + System.currentTimeMillis());
    }
 // termine de cargar de ahcivo local



    /**
     * Returns the index of the last TEMP_ item whose link equals the argument, or 9999 if none
     * matches. Depurar checks for the 9999 value.
     */
    public int LaTengo(String k_link_buscado) {                                          // si el link-ya cargado esta aca retorno el numero de item para actualizarlo sino retorn 9999
        int k_link_loop = 0;
        int mepongoaca = 9999;
        for (k_link_loop = 0; k_link_loop < TEMP_nCantLocales; k_link_loop++) {
            if (k_link_buscado.equals(TEMP_LOCAL_LINK[k_link_loop])) {
                mepongoaca = k_link_loop;
            }
        }
        return mepongoaca;
    }
//LaTengo

    /**
     * Case-insensitive substring test that scans from the end. An empty needle returns true. A
     * null on either side, or a needle longer than src, returns false.
     */
    public static boolean containsIgnoreCase(String src, String what) {
        if (src == null || what == null) {
            return false;
        }
        final int length = what.length();
        if (length == 0) {
            return true;
        }

        for (int i = src.length() - length; i >= 0; i--) {
            if (src.regionMatches(true, i, what, 0, length)) {
                return true;
            }
        }
        return false;
    }


       /**
        * Later checks override earlier ones, so the order matters. The "Blue Blood" reset can
        * still be undone by the Twitter and "elam" checks below it. "@" marks a Twitter item,
        * which skips the "amsung" and "oogle" shortcuts.
        */
       public boolean esDeMisFuentes(String P_NOTICIA){
        //tengo que ver si la noticia es de una fuente seleccionada
        Boolean esDeLaFuente = false;

        //no twitter
        for (int i = 0; i < nCantFuentes; i++) {
            if (FUEcSeleccionada[i].equals("S")) {
                if (P_NOTICIA.contains(FUEcNombre[i])) {
                    esDeLaFuente = true;
                }
            }
        }

        if (P_NOTICIA.contains("amsung")) {
            if (!P_NOTICIA.contains("@")) {
                esDeLaFuente = true;
            }
        }
        if (P_NOTICIA.contains("oogle")) {
            if (!P_NOTICIA.contains("@")) {
                esDeLaFuente = true;
            }
        }
        if (P_NOTICIA.contains("Blue Blood")) {
            if (k_tengo_noticia_de_bb == false) {
                esDeLaFuente = false;
            }
        }


            //twitter
            if (P_NOTICIA.contains("@")) {
                for (int i = 0; i < nCantTwitters; i++) {
                    if (P_NOTICIA.contains(TWITcNombre[i])) {
                        esDeLaFuente = true;
                    }
                }
            }
        //twitter

        if (P_NOTICIA.contains("elam")) {
            esDeLaFuente = true;
        }

        return esDeLaFuente;
    }


    /**
     * CargoNoticiasLocalSoloArchivo must run first. Opening the FileWriter below truncates the
     * file, so afterwards it holds only what this method writes.
     */
    public void Depurar() {//reescribe el archivo local: primero las prioritarias, sin titulos repetidos
        CargoNoticiasLocalSoloArchivo();
        String[] VISTOS;
        VISTOS = new String[2999];

        String[] PRIORIZADOS;
        // Up to 199 prioritized titles fit here. One more would throw and end the rewrite through
        // the catch.
        PRIORIZADOS = new String[199];

        FileWriter fw = null;
        BufferedWriter fbw = null;
        File ficheroB = null;

        // Create a new File object
        ficheroB = new File(getFilesDir().getParent() + "/", "noticiaslocal.dat");
        try {
            fw = new FileWriter(ficheroB);
            fbw = new BufferedWriter(fw);
            CargoNoticiasLocalPrioritarias();
            int indice_prior_actual = 0;
            for (int i = 0; i < nCantPrioritarias; i++) {                                        //las posiciones que ya estan las pongo en eldatos los priorios
                int link_encontrado = LaTengo(PRIOR_LINK[i]);
                if (link_encontrado != 9999) { //si la tengo

                    boolean yafuevisto = false;
                    // The priority's title is compared with the local titles already written as
                    // prioritized, so a repeated title is written once.
                    yafuevisto = Arrays.asList(PRIORIZADOS).contains(PRIOR_TITLE[i]);
                    if (esDeMisFuentes(PRIOR_PUB_DATE[i]) && esDeMisFuentes(TEMP_LOCAL_PUB_DATE[link_encontrado]) && !yafuevisto) {
                        if (esDeMisIntereses(PRIOR_PUB_DATE[i]) && esDeMisIntereses(TEMP_LOCAL_PUB_DATE[link_encontrado])) {
                            PRIORIZADOS[indice_prior_actual] = TEMP_LOCAL_TITLE[link_encontrado];
                            indice_prior_actual++;
                            String cRegistro = "";
                            String imagen_priorizada;
                            imagen_priorizada = TEMP_LOCAL_IMAGEN[link_encontrado];

                            // A local item without an image takes the priority's image instead.
                            if (imagen_priorizada.contains("vaciohttp")) {
                                imagen_priorizada = PRIOR_IMAGEN[i];
                            }

                            cRegistro = TEMP_LOCAL_PUB_DATE[link_encontrado] + "~" + TEMP_LOCAL_TITLE[link_encontrado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_LINK[link_encontrado] + "~" + imagen_priorizada +
                                    "~" + TEMP_LOCAL_DESCRIPCION[link_encontrado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_FECHA_CARGA[link_encontrado];

                            fbw.write(cRegistro + "\r\n");
                        }
                    }
                }
            }


            // Only the first 700 local items are rewritten, so priorities plus local rows stay
            // within the 999 slots used when reading back.
            if (TEMP_nCantLocales > 700) {
                TEMP_nCantLocales = 700;
            }

            int k_contador_de_in_link_modificada = 0;
            for (int i = 0; i < TEMP_nCantLocales; i++) {
                final String currentDateTimeString = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                if (TEMP_LOCAL_IMAGEN[i].contains("vaciohttp") || TEMP_LOCAL_IMAGEN[i].equals("N")  ) {
                    k_contador_de_in_link_modificada++;
                } else {
                    k_contador_de_in_link_modificada = 0;
                }

                Long k_fecha_carga_item = Long.valueOf(TEMP_LOCAL_FECHA_CARGA[i]);

                Long k_fecha_actual = Long.valueOf(currentDateTimeString);


                boolean yafuevisto = false;
                // The check runs before the title is stored, so only later copies count as repeats
                // and the first occurrence is kept. Titles must match exactly.
                yafuevisto = Arrays.asList(VISTOS).contains(TEMP_LOCAL_TITLE[i]);
                VISTOS[i] = TEMP_LOCAL_TITLE[i];
                boolean yafuePriorizada = false;
                yafuePriorizada = Arrays.asList(PRIORIZADOS).contains(TEMP_LOCAL_TITLE[i]);
                if (!yafuevisto && !yafuePriorizada) {
                    if (esDeMisFuentes(TEMP_LOCAL_PUB_DATE[i])) {
                        if (esDeMisIntereses(TEMP_LOCAL_PUB_DATE[i])) {
                            // The written line keeps the six-field order that
                            // CargoNoticiasLocalRepartirV2 reads. BufferedReader.readLine also
                            // accepts the "\r\n" ending.
                            String cRegistro = TEMP_LOCAL_PUB_DATE[i] + "~" + TEMP_LOCAL_TITLE[i].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_LINK[i] + "~" + TEMP_LOCAL_IMAGEN[i] + "~" + TEMP_LOCAL_DESCRIPCION[i].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_FECHA_CARGA[i];
                            fbw.write(cRegistro + "\r\n");
                        }
                    }
                }
            }
            fbw.close();


        } catch (IOException e) {
        }
    }


    /**
     * Returns the index of the last selected source named in the text, or 50 for "elam". With no
     * match it returns 0, the same as source 0.
     */
    public int dameIdFuente(String k_noticia_a_fuente){
        int retorno =0;
        for (int i = 0; i<nCantFuentes; i++){
            if(FUEcSeleccionada[i].equals("S")){
                if (k_noticia_a_fuente.contains(FUEcNombre[i])){
                    retorno = i;
                }
            }
        }

        if (k_noticia_a_fuente.contains("elam")){
            retorno = 50;
        }


        return retorno;
    }


    public boolean esDeMisIntereses(String P_NOTICIA){
        Boolean esDelInteres = false;
        //tengo que ver si la noticia es de un interes seleccionado
        for (int i = 0; i<nCantIntereses; i++){
            if(INTcSeleccionada[i].equals("S")){
                if (P_NOTICIA.contains(INTcNombre[i].replace("\u00a0 \u00a0 ",""))){
                    esDelInteres = true;
                }
            }
        }


        if (P_NOTICIA.contains("News")){
            esDelInteres=true;
        }

        return esDelInteres;
    }


    /**
     * Replaces only the lowercase á é í ó ú. A null argument throws, and callers inside try blocks
     * then skip that item.
     */
    public String sacarAcentos(String origin) {
        String newString = origin.replace("á","a").replace("é","e").replace("í","i").replace("ó","o").replace("ú","u");
        return newString;

    }



    /**
     * Loads news on a worker thread. modo decides which sources and interests count as selected,
     * and modo 0 without a filter is the full load that is saved on the first run.
     */
    public void CargoNoticias(final int modo) {
        Log.d("perfoserver", "perfoserver arranco:" + System.currentTimeMillis());
        REFRESH_LOCAL_TITLE = new String[19];
        REFRESH_LOCAL_IMAGEN = new String[19];
        nRefreshActual = 0;

        // "filtrointeres" holds an interest id as text, and empty means no filter (0). A
        // non-numeric value throws here, on the calling thread, before the worker starts.
        cFiltroInteres = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("filtrointeres", "");
        nInteresFiltrado = 0;
        if (!cFiltroInteres.isEmpty()) {
            nInteresFiltrado = Integer.valueOf(cFiltroInteres);
        }
        // The whole load holds at most 2999 items, and tweets share these slots with news items.
        K_REG_NOTICIA = new String[2999];
        nCantRegistrosNoticias = 0;
        nCantLocales = 0;
        LOCAL_LINK = new String[2999];
        LOCAL_TITLE = new String[2999];
        LOCAL_PUB_DATE = new String[2999];
        LOCAL_DESCRIPCION = new String[2999];
        LOCAL_IMAGEN = new String[2999];
        LOCAL_FECHA_CARGA = new String[2999];

        // The dialog is built on the calling thread and shown only on the first load or on a
        // refresh by interest; other loads show nothing here.
        final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
            if (lists.K_PAIS.equals("BR")) {
                cTituloCargando = "\n\n\n\n\n\n\n\n\n\nUm momento ...\nEstamos configurando as fontes de not\u00edcias... ";
            } else {
                cTituloCargando = "Las noticias que presentamos se obtienen mediante fuentes RSS." +
                        "\n\n" +
                        "Acceda al detalle de nuestras fuentes de noticias, editores y sus contactos tocando en el menu" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "Un Momento...\n" +
                        "Estamos configurando los diarios y revistas. \n" +
                        "Este proceso puede llevar algunos segundos... ";
            }
        }
        if (k_refrescando_por_interes) {
            if (lists.K_PAIS.equals("BR")) {
                cTituloCargando = "Un Momento...\nAtualizando Not\u00edcias ... ";
            } else {
                cTituloCargando = "Un Momento...\nActualizando Noticias... ";
            }
        }
        progress.setMessage(cTituloCargando);
        // Passing -1 sets every bit, so every window flag is cleared.
        progress.getWindow().clearFlags(-1);
        progress.getWindow();

        // A failure to show the dialog is ignored so the load still runs.
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
            try {
                progress.show();
            } catch (Exception ee) {
            }
        }
        if (k_refrescando_por_interes) {
            try {
                progress.show();
            } catch (Exception ee) {
            }
        }

        // Set after show, it still applies: the dialog cannot be dismissed with back.
        progress.setCancelable(false);


        yaCargados = new String[2999];
        nCantYaCargados = 0;


        // All file, server and Twitter work runs on this thread, and anything touching views goes
        // through runOnUiThread.
        Thread t = new Thread() {

            @Override
            public void run() {
                // guardo ultimacarga
                SimpleDateFormat sdf111 = new SimpleDateFormat("yyyyMMddHHmmss");
                Calendar c11 = Calendar.getInstance();
                String cUltimaCarga = sdf111.format(c11.getTime());
                long nUltimaCarga = Long.valueOf(cUltimaCarga);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putLong("ultimacarga", nUltimaCarga).commit();

                // Which loader runs depends on K_SIN_SERVER. Both server variants set it to true
                // on any error, so after one failure later loads read the local files only.
                if (!lists.K_SIN_SERVER) {
                    CargoFuentesServer();
                } else {
                    CargoFuentes();
                }

                // Sources and interests must be loaded before the RSS list, because
                // FuenteSeleccionada and InteresSeleccionada read these arrays while filtering.
                CargoIntereses();
                CargoInteresesString();
                CargoTwitters();

                boolean k_solo_fuentes_twitter = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("estwittero", false);

                if (!lists.K_SIN_SERVER) {
                    CargoListaDeRSSsServer(modo);
                } else {
                    CargoListaDeRSSs(modo);
                }

                if (nInteresFiltrado == 0) {
                    Boolean lAnduvo;
                    // k_carga_full is a one-shot flag, cleared after one full fetch.
                    if (k_carga_full) {
                        lAnduvo = DameNoticiasServerFull("1");
                        k_carga_full = false;
                    } else {
                        if (lists.K_PAIS.equals("BR")) {
                            lAnduvo = DameNoticiasServer_br("1");
                        } else {
                            lAnduvo = DameNoticiasServer("1");
                        }
                    }
                    // A failed fetch switches to local mode and ends the run before any item is
                    // built. The progress dialog is cancelled when this run showed it (first load
                    // or interest refresh).
                    if (!lAnduvo) {
                        lists.K_SIN_SERVER = true;
                        try {
                            swipeContainer.setRefreshing(false);
                        } catch (Exception ee) {
                        }
                        if (progress.isShowing()) {
                            try {
                                progress.cancel();
                            } catch (Exception ee) {
                            }
                        }
                        return;
                    }
                    // The priority list is rebuilt on every unfiltered run. At most 190 items fit
                    // across both sources together, below the array size of 199.
                    nCantPrioritarias = 0;
                    PRIOR_LINK = new String[199];
                    PRIOR_TITLE = new String[199];
                    PRIOR_PUB_DATE = new String[199];
                    PRIOR_DESCRIPCION = new String[199];
                    PRIOR_IMAGEN = new String[199];
                    PRIOR_FECHA_CARGA = new String[199];
                    String[] cDatosNoticia;

                    // FUEcSeleccionada[0] and [1] are the first two rows of the sources file; they
                    // gate records with source id 100 and 101 respectively.
                    if (FUEcSeleccionada[0].equals("S")) {
                        for (int v = 0; v < nCantRegistrosNoticias; v++) {
                            cDatosNoticia = K_REG_NOTICIA[v].split("~");
                            if (cDatosNoticia[0].equals("100") && nCantPrioritarias <190) {
                                PRIOR_PUB_DATE[nCantPrioritarias] = "Clarin. Ultimas Noticias. Destacada";
                                PRIOR_TITLE[nCantPrioritarias] = cDatosNoticia[3];
                                PRIOR_LINK[nCantPrioritarias] = cDatosNoticia[4];
                                PRIOR_IMAGEN[nCantPrioritarias] = cDatosNoticia[6];
                                PRIOR_DESCRIPCION[nCantPrioritarias] = cDatosNoticia[5];
                                SimpleDateFormat sdf11 = new SimpleDateFormat("yyyyMMddHHmmss");
                                Calendar c1 = Calendar.getInstance();
                                String cFechaHora = sdf11.format(c1.getTime());
                                PRIOR_FECHA_CARGA[nCantPrioritarias] = cFechaHora;
                                nCantPrioritarias++;
                            }
                        }
                    }
                    if (FUEcSeleccionada[1].equals("S")) {
                        for (int v = 0; v < nCantRegistrosNoticias; v++) {
                            cDatosNoticia = K_REG_NOTICIA[v].split("~");
                            if (cDatosNoticia[0].equals("101") && nCantPrioritarias <190) {
                                PRIOR_PUB_DATE[nCantPrioritarias] = "La Nacion. Ultimas Noticias. Destacada";
                                PRIOR_TITLE[nCantPrioritarias] = cDatosNoticia[3];
                                PRIOR_LINK[nCantPrioritarias] = cDatosNoticia[4];
                                PRIOR_IMAGEN[nCantPrioritarias] = cDatosNoticia[6];
                                PRIOR_DESCRIPCION[nCantPrioritarias] = cDatosNoticia[5];
                                SimpleDateFormat sdf11 = new SimpleDateFormat("yyyyMMddHHmmss");
                                Calendar c1 = Calendar.getInstance();
                                String cFechaHora = sdf11.format(c1.getTime());
                                PRIOR_FECHA_CARGA[nCantPrioritarias] = cFechaHora;
                                nCantPrioritarias++;
                            }
                        }
                    }
                }

                if (nCantPrioritarias > 0) {
                    GuardoNoticiasLocalPrioritarias();
                }

                // With a filter set, only that interest's news is fetched, passing the id as text.
                if (nInteresFiltrado != 0) {
                    Boolean lAnduvo2;
                    if (lists.K_PAIS.equals("BR")) {
                        lAnduvo2 = DameNoticiasServer_br(Integer.toString(nInteresFiltrado));
                    } else {
                        lAnduvo2 = DameNoticiasServer(Integer.toString(nInteresFiltrado));
                    }
                    if (!lAnduvo2) {
                        lists.K_SIN_SERVER = true;
                        try {
                            swipeContainer.setRefreshing(false);
                        } catch (Exception ee) {
                        }
                        if (progress.isShowing()) {
                            try {
                                progress.cancel();
                            } catch (Exception ee) {
                            }
                        }
                        return;
                    }
                }

                Log.d("perfoserver", "perfoserver arranco recorrida noticias:" + System.currentTimeMillis());

                // cada cuantas noticias se intercala un tweet
                int nUnoCadantwitters;
                // With Twitter-only sources on, the interval is a third of the record count. For
                // example, 90 records give 30, and since the counter must exceed it, a tweet
                // follows every 31st record. nEntreTwitter is a field and is not reset here, so
                // the count carries over between loads.
                if (k_solo_fuentes_twitter) {
                    nUnoCadantwitters = nCantRegistrosNoticias / 3;
                } else {
                    nUnoCadantwitters = 0;
                }

                String[] cDatosNoticia;
                k_tengo_noticia_de_bb = false;
                int nFuenteActual, nInteresActual;
                // Each record is handled inside its own try, so one malformed record is skipped
                // without stopping the rest.
                for (int v = 0; v < nCantRegistrosNoticias; v++) {
                    try {
                        // String.split drops trailing empty fields, so a record whose last fields
                        // are empty yields fewer than seven parts and reading index 6 throws. The
                        // catch at the end of this loop body then skips the whole record, as it
                        // does for non-numeric ids in fields 0 and 1.
                        cDatosNoticia = K_REG_NOTICIA[v].split("~");
                        nFuenteActual = Integer.valueOf(cDatosNoticia[0]);
                        nInteresActual = Integer.valueOf(cDatosNoticia[1]);
                        String cLinkAux = cDatosNoticia[4];
                        String cNoticiaAux = cDatosNoticia[3];
                        String cDescripcionAux = cDatosNoticia[5];
                        String cFechaAux = cDatosNoticia[2];
                        String cImagenAux = cDatosNoticia[6];


                        if (k_id_fuente_bb == nFuenteActual) {
                            k_tengo_noticia_de_bb = true;
                        }
                        // The ids of the last record read are kept for the UI step after the loop.
                        nInteresPrimeraCarga = nInteresActual;
                        nFuentePrimeraCarga = nFuenteActual;

                        String cValor = "\u00e2\u0080\u009c";
                        // Newlines become spaces first, then every double space is removed
                        // outright rather than collapsed, so "a\n b" becomes "a  b" and then "ab".
                        cNoticiaAux = cNoticiaAux.replace("\n", " ").replace("  ", "");
                        cNoticiaAux = cNoticiaAux.replace(cValor, "'");
                        cLinkAux = cLinkAux.replace("\n", "");
                        cDescripcionAux = cDescripcionAux.replace("\n", " ").replace("  ", "");
                        cDescripcionAux = cDescripcionAux.replace(cValor, "'");


                        // Any description containing "Annuar" is replaced by a fixed prompt, and
                        // the link is cut at its first space with commas removed, so "u1, u2"
                        // becomes "u1".
                        if (cDescripcionAux.contains("Annuar")) {
                            cDescripcionAux = "Toca para mas detalles y salas donde se exhibe...";
                            String cLinkTiraAux[] = cLinkAux.split(" ");
                            cLinkAux = cLinkTiraAux[0].replace(",", "");
                        }


                        // Text is cleaned before Jsoup parses the description. text() then strips
                        // markup and decodes entities, so stored descriptions are plain text.
                        cNoticiaAux = CorregirAcentos(cNoticiaAux);
                        cDescripcionAux = Jsoup.parse(CorregirAcentos(cDescripcionAux)).text();


                        // yaCargados is indexed by the record position v, not by the count of kept
                        // items.
                        yaCargados[v] = cDescripcionAux;

                        // For source 3 in the "AR" setting, an item is kept only when its link
                        // contains one of its interest's keywords.
                        if (nFuenteActual == 3) {
                            if (lists.K_PAIS.equals("AR")) {
                                if (EstaSelecciondaByString(cLinkAux, nInteresActual, modo)) {
                                    if (!haySimilarV2(cDescripcionAux, yaCargados, nCantYaCargados)) {
                                        String cNombreDeLaFuente = DameNombreFuente(nFuenteActual);
                                        if (lists.K_PAIS.equals("BR")) {
                                            LOCAL_PUB_DATE[nCantLocales] = cNombreDeLaFuente + ". " + DameNombreInteres(nInteresActual) + ". " + DameFechaV2_br(cNombreDeLaFuente, cFechaAux);
                                        } else {
                                            LOCAL_PUB_DATE[nCantLocales] = cNombreDeLaFuente + ". " + DameNombreInteres(nInteresActual) + ". " + DameFechaV2(cNombreDeLaFuente, cFechaAux);
                                        }
                                        LOCAL_TITLE[nCantLocales] = cNoticiaAux;
                                        LOCAL_LINK[nCantLocales] = cLinkAux;
                                        // An image is used only if it contains "http"; otherwise
                                        // the bundled placeholder asset is shown.
                                        if (!cImagenAux.isEmpty() && cImagenAux.contains("http")) {
                                            LOCAL_IMAGEN[nCantLocales] = cImagenAux;
                                        } else {
                                            LOCAL_IMAGEN[nCantLocales] = "file:///android_asset/vaciohttp.png";
                                        }
                                        LOCAL_DESCRIPCION[nCantLocales] = cDescripcionAux;

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                        Calendar c = Calendar.getInstance();
                                        String cFechaHora = sdf.format(c.getTime());
                                        LOCAL_FECHA_CARGA[nCantLocales] = cFechaHora;
                                        nCantLocales++;
                                        nCantYaCargados++;
                                    }
                                }
                            } else {
                                if (!haySimilarV2(cDescripcionAux, yaCargados, nCantYaCargados)) {
                                    String cNombreDeLaFuente = DameNombreFuente(nFuenteActual);
                                    if (lists.K_PAIS.equals("BR")) {
                                        LOCAL_PUB_DATE[nCantLocales] = cNombreDeLaFuente + ". " + DameNombreInteres(nInteresActual) + ". " + DameFechaV2_br(cNombreDeLaFuente, cFechaAux);
                                    } else {
                                        LOCAL_PUB_DATE[nCantLocales] = cNombreDeLaFuente + ". " + DameNombreInteres(nInteresActual) + ". " + DameFechaV2(cNombreDeLaFuente, cFechaAux);
                                    }
                                    LOCAL_TITLE[nCantLocales] = cNoticiaAux;
                                    LOCAL_LINK[nCantLocales] = cLinkAux;
                                    if (!cImagenAux.isEmpty() && cImagenAux.contains("http")) {
                                        LOCAL_IMAGEN[nCantLocales] = cImagenAux;
                                    } else {
                                        LOCAL_IMAGEN[nCantLocales] = "file:///android_asset/vaciohttp.png";
                                    }
                                    LOCAL_DESCRIPCION[nCantLocales] = cDescripcionAux;

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                    Calendar c = Calendar.getInstance();
                                    String cFechaHora = sdf.format(c.getTime());
                                    LOCAL_FECHA_CARGA[nCantLocales] = cFechaHora;
                                    nCantLocales++;
                                    nCantYaCargados++;
                                }
                            }
                        } else {
                            if (!haySimilarV2(cDescripcionAux, yaCargados, nCantYaCargados)) {
                                String cNombreDeLaFuente = DameNombreFuente(nFuenteActual);
                                if (lists.K_PAIS.equals("BR")) {
                                    LOCAL_PUB_DATE[nCantLocales] = cNombreDeLaFuente + ". " + DameNombreInteres(nInteresActual) + ". " + DameFechaV2_br(cNombreDeLaFuente, cFechaAux);
                                } else {
                                    LOCAL_PUB_DATE[nCantLocales] = cNombreDeLaFuente + ". " + DameNombreInteres(nInteresActual) + ". " + DameFechaV2(cNombreDeLaFuente, cFechaAux);
                                }
                                LOCAL_TITLE[nCantLocales] = cNoticiaAux;
                                LOCAL_LINK[nCantLocales] = cLinkAux;
                                if (!cImagenAux.isEmpty() && cImagenAux.contains("http")) {
                                    LOCAL_IMAGEN[nCantLocales] = cImagenAux;
                                } else {
                                    LOCAL_IMAGEN[nCantLocales] = "file:///android_asset/vaciohttp.png";
                                }
                                LOCAL_DESCRIPCION[nCantLocales] = cDescripcionAux;

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                Calendar c = Calendar.getInstance();
                                String cFechaHora = sdf.format(c.getTime());
                                LOCAL_FECHA_CARGA[nCantLocales] = cFechaHora;
                                nCantLocales++;
                                nCantYaCargados++;
                            }
                        }


                        // Tweets are only interleaved once the first full load has been saved
                        // (cargueprimera true), so the first-run pass never waits on Twitter.
                        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
                            nEntreTwitter++;
                            if (nEntreTwitter > nUnoCadantwitters && k_solo_fuentes_twitter) {
                                nEntreTwitter = 0;

                                // DameUnTweet makes blocking network calls on this worker thread,
                                // and an empty result adds no row. Its five "~" fields fill
                                // header, title, link, image and description in that order.
                                String cUnTwitter = DameUnTweet(nInteresFiltrado);
                                if (!cUnTwitter.isEmpty()) {
                                    String[] cDatosNoticiaTwitter = cUnTwitter.split("~");
                                    LOCAL_PUB_DATE[nCantLocales] = cDatosNoticiaTwitter[0];
                                    LOCAL_TITLE[nCantLocales] = cDatosNoticiaTwitter[1];
                                    LOCAL_LINK[nCantLocales] = cDatosNoticiaTwitter[2];
                                    LOCAL_IMAGEN[nCantLocales] = cDatosNoticiaTwitter[3];
                                    LOCAL_DESCRIPCION[nCantLocales] = cDatosNoticiaTwitter[4];

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                    Calendar c = Calendar.getInstance();
                                    String cFechaHora = sdf.format(c.getTime());
                                    LOCAL_FECHA_CARGA[nCantLocales] = cFechaHora;
                                    nCantLocales++;
                                    nCantYaCargados++;
                                }
                            }
                        }

                        try {
                            if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
                                cTituloCargando = "Un Momento...\n" +
                                        "Estamos configurando las fuentes de noticias.\n" +
                                        "Esta configuraci\u00f3n es por \u00fanica vez y requiere algunos segundos...";
                            }
                        } catch (Exception ee) {
                        }
                    } catch (Exception ee) {
                    }
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String cNombreDelInteres = "";
                        cNombreDelInteres = DameNombreInteres(nInteresPrimeraCarga);
                        String cNombreDeLaFuente = "";
                        cNombreDeLaFuente = DameNombreFuente(nFuentePrimeraCarga);

                        SpannableString ss;


                        String cTextoAis = "";

                        cTextoAis = cTextoAis + cTituloCargando;

                        ss = new SpannableString(cTextoAis);
                        ss.setSpan(Typeface.DEFAULT, 0, cTextoAis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        try {
                            progress.setMessage(ss);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                        } catch (Exception exception) {
                        }
                    }
                });
                Log.d("perfoserver", "perfoserver termine recorrida noticias:" + System.currentTimeMillis());

                // The first unfiltered modo 0 load saves the full list and sets cargueprimera.
                // After that, tweets are interleaved and loads save through the update path.
                boolean k_es_la_primera = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false);
                if (modo == 0 && nInteresFiltrado == 0 && !k_es_la_primera) {
                    GuardoNoticiasLocal();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("cargueprimera", true).commit();
                }

                // Every load except the first unfiltered modo 0 one saves through
                // GuardoNoticiasLocalUpdate, on the UI thread, after the dialog and swipe
                // indicator are stopped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (modo == 0 && nInteresFiltrado == 0) {
                            try {
                                progress.dismiss();
                            } catch (Exception ee) {
                            }
                            // The news tab is re-created (tab 1, then 0) to show the saved news in its tabs.
                            lists.tabHost.setCurrentTab(1);
                            lists.tabHost.setCurrentTab(0);
                        } else {
                            try {
                                progress.dismiss();
                            } catch (Exception ee) {
                            }
                            try {
                                swipeContainer.setRefreshing(false);
                            } catch (Exception ee) {
                            }

                            GuardoNoticiasLocalUpdate();
                        }
                    }
                });

            }

            // Interest 0 is treated as 1, matching CargoTwitters, which raises any interest below
            // 1 to 1. One matching account is picked at random from at most 99, and "" is returned
            // when none match.
            public String DameUnTweet(int nTwitterInteres) {
                int i;
                if (nTwitterInteres == 0) {
                    nTwitterInteres = 1;
                }

                if (nCantTwitters > 0) {
                    String[] cListaArroba = new String[99];
                    int nCant = 0;
                    for (i = 0; i < nCantTwitters; ++i) {
                        if (TWITnInteres[i] == nTwitterInteres) {
                            cListaArroba[nCant] = TWITcNombre[i];
                            nCant++;
                        }
                    }

                    if (nCant > 0) {
                        String cArrobaElegida = cListaArroba[new Random().nextInt(nCant)];
                        String cSoloInteres = DameNombreInteres(nTwitterInteres);
                        String cRegistroTwitter = "";

                        try {
                            ConfigurationBuilder cb = new ConfigurationBuilder();
                            cb.setOAuthConsumerKey(consumerKey)
                                    .setOAuthConsumerSecret(consumerSecret);

                            // Access tokens come from "sample_twitter_pref", and missing keys give
                            // empty strings.
                            mSharedPreferences = getSharedPreferences("sample_twitter_pref", Context.MODE_PRIVATE);
                            String key = mSharedPreferences.getString("oauth_token", "");
                            String secret = mSharedPreferences.getString("oauth_token_secret", "");

                            AccessToken accessToken = new AccessToken(key, secret);
                            Twitter twitter = new TwitterFactory(cb.build()).getInstance(accessToken);
                            User user = twitter.showUser(cArrobaElegida.replace("@", ""));
                            String cUrlImage = user.getOriginalProfileImageURL();
                            String cUrlImageGrande = user.getProfileBannerMobileRetinaURL();
                            // The image is the profile banner unless the latest status has media,
                            // in which case the last media URL wins.
                            Status status = twitter.showStatus(user.getStatus().getId());
                            MediaEntity[] media = status.getMediaEntities();
                            for (int x = 0; x < media.length; x++) {
                                cUrlImageGrande = media[x].getMediaURL().toString();
                            }

                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            // Fields joined by "~" are: account, interest and date; text; status
                            // link; image; text again. An exception keeps whatever was built
                            // before it.
                            cRegistroTwitter = cArrobaElegida + ". " + cSoloInteres + ". " + formatter.format(status.getCreatedAt()); //fecha
                            cRegistroTwitter += "~" + user.getStatus().getText(); // titulo/descripcion del twitt
                            cRegistroTwitter += "~" + "https://twitter.com/" + cArrobaElegida.replace("@", "") + "/status/" + user.getStatus().getId(); // LINK DEL TWITT

                            cUrlImage = cUrlImageGrande;
                            cRegistroTwitter += "~" + cUrlImage; // IMAGEN DEL TWITT
                            cRegistroTwitter += "~" + user.getStatus().getText(); // texto
                        } catch (Exception ee) {
                        }
                        return cRegistroTwitter;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }

            // True only when the interest is selected for this modo and at least one keyword
            // registered for that interest appears in cTexto, ignoring case. All keywords are
            // checked even after a match.
            public boolean EstaSelecciondaByString(String cTexto, int nInteres, int modo) {
                boolean ok = false;

                if (InteresSeleccionada(nInteres, modo).equals("S")) {
                    for (int x = 0; x < nCantInteresesString; ++x) {
                        if (INTSTRINGnId[x] == nInteres && containsIgnoreCase(cTexto, INTSTRINGstring[x])) {
                            ok = true;
                        }
                    }
                }
                return ok;
            }

            // Null on either side gives false and an empty needle gives true. Start positions are
            // scanned from the end backwards, so "ABCD" with "bc" fails at 2 and matches at 1.
            public boolean containsIgnoreCase(String src, String what) {
                if (src == null || what == null) return false;
                final int length = what.length();
                if (length == 0) return true;

                for (int i = src.length() - length; i >= 0; i--) {
                    if (src.regionMatches(true, i, what, 0, length)) return true;
                }

                return false;
            }

            // Replaces literal six-character escape text, such as backslash-u-00e1, with the
            // accented letter it names. Real accented characters are left as they are.
            public String Acentos2(String cLinea) {
                cLinea = cLinea.replace("\\u00e1", "á").
                        replace("\\u00e9", "é").
                        replace("\\u00ed", "í").
                        replace("\\u00f3", "ó").
                        replace("\\u00fa", "ú").replace("\\u00c1", "Á").
                        replace("\\u00c9", "É").
                        replace("\\u00cd", "Í").
                        replace("\\u00d3", "Ó").
                        replace("\\u00da", "Ú").replace("\\u00f1", "ñ").
                        replace("\\u00d1", "Ñ");
                return cLinea;
            }

            public String CorregirAcentos(String cLinea) {
                cLinea = cLinea.replace("\u00c3\u00a1", "\u00e1").
                        replace("\u00c3\u00a4", "\u00e4").
                        replace("\u00c3\u00a9", "\u00e9").
                        replace("\u00ed\u00a9", "\u00e9").
                        replace("\u00c3\u00b3", "\u00f3").replace("\u00ed\u00ba", "\u00fa").
                        replace("\u00c3\u00ba", "\u00fa").replace("\u00c3\u00b1", "\u00f1").
                        replace("\u00ed\u2018", "\u00d1").replace("\u00c3", "\u00ed").
                        replace("\u00e2\u20ac\u201c", "\u2013").replace("\u00e2\u20ac\u2122", "\\").
                        replace("\u00e2\u20ac\u00a6", "...").replace("\u00e2\u20ac\u201c", "-").
                        replace("\u00e2\u20ac\u0153", "").replace("\u00e2\u20ac", "").
                        replace("\u00e2\u20ac\u02dc", "\\").replace("\u00e2\u20ac\u00a2", "-").
                        replace("\u00e2\u20ac\u00a1", "c").replace("\u00c2", "").
                        replace("\u00ed\u00a0", "\u00e0").replace("\u00ed\u00a8", "\u00e8").
                        replace("\u00ed\u02c6", "\u00c8").replace("\u00e2\u201a\u00ac", "\u20ac").
                        replace("e\u00cc\u20ac", "\u00e8").replace("\u00ed\u00b2", "\u00f2").
                        replace("\u00ed\u00b9", "\u00f9").replace("&quot;", "");
                return cLinea;
            }

            // Waits at most 1000 ms, and any IOException, including a timeout, gives null.
            public Document DameDocXHtml(String URL_a_leer) throws SocketTimeoutException {
                Document doc_aux = null;
                try {
                    doc_aux = Jsoup.connect(URL_a_leer).timeout(1000).get();
                } catch (IOException e) {
                }
                return doc_aux;
            }

            // Returns null on any parse error. Text containing the host marker is encoded to UTF-8
            // bytes and parsed as a byte stream instead of as characters.
            public org.w3c.dom.Document getDomElement(String xml) {
                org.w3c.dom.Document doc = null;
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {

                    DocumentBuilder db = dbf.newDocumentBuilder();

                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(xml));
                    if (xml.contains("lanacion.com.ar")) {
                        DocumentBuilder dbl = dbf.newDocumentBuilder();
                        Charset ch = Charset.forName("UTF-8");
                        ByteBuffer sb = ch.encode(xml);
                        java.io.InputStream is2 = new ByteArrayInputStream(sb.array(), 0, sb.limit());
                        doc = dbl.parse(is2);
                    } else {
                        doc = db.parse(is);
                    }
                } catch (ParserConfigurationException e) {
                    Log.e("Error: ", e.getMessage());
                    return null;
                } catch (SAXException e) {
                    Log.e("Error: ", e.getMessage());
                    return null;

                } catch (IOException e) {
                    Log.e("Error: ", e.getMessage());
                    return null;
                }
                return doc;
            }

            // Value of the first descendant with that tag, or "" when there is none.
            public String getValue(Element item, String str) {
                NodeList n = item.getElementsByTagName(str);
                return this.getElementValue(n.item(0));
            }

            // Value of the first text or CDATA child; "" for null, childless or element-only
            // nodes.
            public final String getElementValue(Node elem) {
                Node child;
                if (elem != null) {
                    if (elem.hasChildNodes()) {
                        for (child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
                            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                                return child.getNodeValue();
                            }
                        }
                    }
                }
                return "";
            }

            // Compares cLinea with the first nCantYaCargados entries. An exception, such as a null
            // entry, stops the scan and returns what was found so far.
            public boolean haySimilar(String cLinea, String aNoticias[], int nCantYaCargados) {
                boolean Res = false;
                try {
                    for (int a = 0; a < nCantYaCargados; ++a) {
                        double dAux = similarity(cLinea, aNoticias[a]);
                        if (dAux > 2.9) {
                            Res = true;
                        }
                    }
                } catch (Exception ee) {
                }
                return Res;
            }

            // Score is (longer length minus edit distance) divided by longer length, from 0 to 1.
            // "casa" against "cosa" has distance 1 and scores 3/4 = 0.75. Two empty strings score
            // 1.0.
            public double similarity(String s1, String s2) {
                String longer = s1, shorter = s2;
                if (s1.length() < s2.length()) { // longer should always have greater length
                    longer = s2;
                    shorter = s1;
                }
                int longerLength = longer.length();
                if (longerLength == 0) {
                    return 1.0; /* both strings are zero length */
                }
                return (longerLength - editDistance(longer, shorter)) / (double) longerLength;

            }

            // Case-insensitive Levenshtein distance kept in a single row of s2.length() + 1 costs,
            // so memory grows with s2 only. "kitten" against "sitting" gives 3.
            public int editDistance(String s1, String s2) {
                s1 = s1.toLowerCase();
                s2 = s2.toLowerCase();

                int[] costs = new int[s2.length() + 1];
                for (int i = 0; i <= s1.length(); i++) {
                    int lastValue = i;
                    for (int j = 0; j <= s2.length(); j++) {
                        if (i == 0)
                            costs[j] = j;
                        else {
                            if (j > 0) {
                                int newValue = costs[j - 1];
                                if (s1.charAt(i - 1) != s2.charAt(j - 1))
                                    newValue = Math.min(Math.min(newValue, lastValue),
                                            costs[j]) + 1;
                                // Writing costs[j - 1] one step late keeps the diagonal readable:
                                // indexes below j already hold the current row, while j and above
                                // still hold the previous one.
                                costs[j - 1] = lastValue;
                                lastValue = newValue;
                            }
                        }
                    }
                    // The last cell is written after the inner loop because the delayed write
                    // never reaches it.
                    if (i > 0)
                        costs[s2.length()] = lastValue;
                }
                return costs[s2.length()];
            }

            // Reads fuentes.txt: a count line, then "id;name;latlong;flag" rows. cTiraFuentes
            // collects the selected ids with the trailing comma removed, for example "3,7", and
            // nCantFuentes ends as the number of rows read. Any error stops reading and keeps what
            // was filled so far.
            public void CargoFuentes() {
                cTiraFuentes = "";
                File sdcard = new File(getFilesDir().getParent() + "/files/");
                File file = new File(sdcard, "fuentes.txt");
                int i = 0;
                try {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    String test = bufferedReader.readLine();
                    nCantFuentes = Integer.valueOf(test);
                    FUEnId = new int[nCantFuentes];
                    FUEcNombre = new String[nCantFuentes];
                    FUEcLatLong = new String[nCantFuentes];
                    FUEcSeleccionada = new String[nCantFuentes];

                    String line = bufferedReader.readLine();
                    String[] cDatosFuente = line.split(";");

                    FUEnId[i] = Integer.valueOf(cDatosFuente[0]);
                    FUEcNombre[i] = cDatosFuente[1];
                    FUEcLatLong[i] = cDatosFuente[2];
                    FUEcSeleccionada[i] = cDatosFuente[3];
                    if (FUEcSeleccionada[i].equals("S")) {
                        cTiraFuentes += FUEnId[i] + ",";
                    }
                    ++i;
                    while (line != null) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            cDatosFuente = line.split(";");
                            FUEnId[i] = Integer.valueOf(cDatosFuente[0]);
                            FUEcNombre[i] = cDatosFuente[1];
                            FUEcLatLong[i] = cDatosFuente[2];
                            FUEcSeleccionada[i] = cDatosFuente[3];
                            if (FUEcSeleccionada[i].equals("S")) {
                                cTiraFuentes += FUEnId[i] + ",";
                            }
                            ++i;
                        }
                    }
                    cTiraFuentes = cTiraFuentes.substring(0, cTiraFuentes.length() - 1);
                    nCantFuentes = i;
                    bufferedReader.close();
                } catch (Exception ee) {
                }
            }

            // Reads the same file, then extra rows from K_SERVER_TIRA_FUENTES. Element 0 of that
            // string is how many rows follow, and the rest use the same "id;name;latlong;flag"
            // form. Arrays are sized as the file count plus that number, and any error switches to
            // local mode.
            public void CargoFuentesServer() {
                cTiraFuentes = "";
                File sdcard = new File(getFilesDir().getParent() + "/files/");
                File file = new File(sdcard, "fuentes.txt");
                int i = 0;
                try {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    String test = bufferedReader.readLine();
                    nCantFuentes = Integer.valueOf(test);

                    try {
                        String cRegistroAux = lists.K_SERVER_TIRA_FUENTES;
                        String[] cDatosNoticiaAux = cRegistroAux.split("~");
                        // A count that is missing, non-numeric or not positive adds no room.
                        if (Integer.valueOf(cDatosNoticiaAux[0]) > 0) {
                            nCantFuentes = nCantFuentes + Integer.valueOf(cDatosNoticiaAux[0]);
                        }
                    } catch (Exception ee) {
                    }

                    FUEnId = new int[nCantFuentes];
                    FUEcNombre = new String[nCantFuentes];
                    FUEcLatLong = new String[nCantFuentes];
                    FUEcSeleccionada = new String[nCantFuentes];

                    String line = bufferedReader.readLine();
                    String[] cDatosFuente = line.split(";");
                    FUEnId[i] = Integer.valueOf(cDatosFuente[0]);
                    FUEcNombre[i] = cDatosFuente[1];
                    FUEcLatLong[i] = cDatosFuente[2];
                    FUEcSeleccionada[i] = cDatosFuente[3];
                    if (FUEcSeleccionada[i].equals("S")) {
                        cTiraFuentes += FUEnId[i] + ",";
                    }
                    ++i;
                    while (line != null) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            cDatosFuente = line.split(";");
                            FUEnId[i] = Integer.valueOf(cDatosFuente[0]);
                            FUEcNombre[i] = cDatosFuente[1];
                            FUEcLatLong[i] = cDatosFuente[2];
                            FUEcSeleccionada[i] = cDatosFuente[3];
                            if (FUEcSeleccionada[i].equals("S")) {
                                cTiraFuentes += FUEnId[i] + ",";
                            }
                            ++i;
                        }
                    }
                    String cRegistroAux = lists.K_SERVER_TIRA_FUENTES;
                    String[] cDatosNoticiaAux = cRegistroAux.split("~");
                    for (int x = 1; x < cDatosNoticiaAux.length; ++x) {
                        cDatosFuente = cDatosNoticiaAux[x].split(";");
                        FUEnId[i] = Integer.valueOf(cDatosFuente[0]);
                        FUEcNombre[i] = cDatosFuente[1];
                        FUEcLatLong[i] = cDatosFuente[2];
                        FUEcSeleccionada[i] = cDatosFuente[3];
                        if (FUEcSeleccionada[i].equals("S")) {
                            cTiraFuentes += FUEnId[i] + ",";
                        }
                        ++i;
                    }
                    cTiraFuentes = cTiraFuentes.substring(0, cTiraFuentes.length() - 1);
                    nCantFuentes = i;
                    bufferedReader.close();
                } catch (Exception ee) {
                    lists.K_SIN_SERVER = true;
                    // hay problemas para cargar las fuentes del server
                }
            }

            // intereses.txt holds a count line, then "id;name;flag" rows.
            public void CargoIntereses() {
                File sdcard = new File(getFilesDir().getParent() + "/files/");
                File file = new File(sdcard, "intereses.txt");
                int i = 0;
                try {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    String test = bufferedReader.readLine();
                    nCantIntereses = Integer.valueOf(test);
                    INTnId = new int[nCantIntereses];
                    INTcNombre = new String[nCantIntereses];
                    INTcSeleccionada = new String[nCantIntereses];
                    String line = bufferedReader.readLine();
                    String[] cDatosFuente = line.split(";");
                    INTnId[i] = Integer.valueOf(cDatosFuente[0]);
                    INTcNombre[i] = cDatosFuente[1];
                    INTcSeleccionada[i] = cDatosFuente[2];
                    ++i;
                    while (line != null) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            cDatosFuente = line.split(";");
                            INTnId[i] = Integer.valueOf(cDatosFuente[0]);
                            INTcNombre[i] = cDatosFuente[1];
                            INTcSeleccionada[i] = cDatosFuente[2];
                            ++i;
                        }
                    }
                    nCantIntereses = i;
                    bufferedReader.close();
                } catch (Exception ee) {
                }
            }

            // interesesstring.txt has no count line; every row is "interestId;keyword", at most
            // 99.
            public void CargoInteresesString() {
                getAssets();
                INTSTRINGnId = new int[99];
                INTSTRINGstring = new String[99];
                nCantInteresesString = 0;
                try {
                    File sdcard = new File(getFilesDir().getParent() + "/files/");
                    File file = new File(sdcard, "interesesstring.txt");
                    int i = 0;
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    String line = bufferedReader.readLine();
                    String[] cDatosFuente = line.split(";");
                    INTSTRINGnId[i] = Integer.valueOf(cDatosFuente[0]);
                    INTSTRINGstring[i] = cDatosFuente[1];
                    ++i;
                    while (line != null) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            cDatosFuente = line.split(";");
                            INTSTRINGnId[i] = Integer.valueOf(cDatosFuente[0]);
                            INTSTRINGstring[i] = cDatosFuente[1];
                            ++i;
                        }
                    }
                    nCantInteresesString = i;
                    bufferedReader.close();
                } catch (Exception ee) {
                }
            }


            // twitter.txt has no count line. Its "id;account;interest" rows, at most 99, are
            // staged in the PRE_ arrays and then copied into exact-size arrays. nCantTwitters
            // changes only when the whole file was read.
            public void CargoTwitters() {
                File sdcard = new File(getFilesDir().getParent() + "/files/");
                File file = new File(sdcard, "twitter.txt");
                int i = 0;
                try {
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);

                    PRE_TWITnId = new int[99];
                    PRE_TWITcNombre = new String[99];
                    PRE_TWITnInteres = new int[99];
                    String line = bufferedReader.readLine();
                    String[] cDatosFuente = line.split(";");
                    PRE_TWITnId[i] = Integer.valueOf(cDatosFuente[0]);
                    PRE_TWITcNombre[i] = cDatosFuente[1];
                    PRE_TWITnInteres[i] = Integer.valueOf(cDatosFuente[2]);
                    ++i;
                    while (line != null) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            cDatosFuente = line.split(";");
                            PRE_TWITnId[i] = Integer.valueOf(cDatosFuente[0]);
                            PRE_TWITcNombre[i] = cDatosFuente[1];
                            PRE_TWITnInteres[i] = Integer.valueOf(cDatosFuente[2]);
                            ++i;
                        }
                    }
                    PRE_nCantTwitters = i;
                    bufferedReader.close();

                    TWITnId = new int[PRE_nCantTwitters];
                    TWITcNombre = new String[PRE_nCantTwitters];
                    TWITnInteres = new int[PRE_nCantTwitters];
                    for (i = 0; i < PRE_nCantTwitters; ++i) {
                        TWITnId[i] = PRE_TWITnId[i];
                        TWITcNombre[i] = PRE_TWITcNombre[i];
                        TWITnInteres[i] = PRE_TWITnInteres[i];
                        if (TWITnInteres[i] < 1) {
                            TWITnInteres[i] = 1;
                        }
                    }
                    nCantTwitters = PRE_nCantTwitters;
                } catch (Exception ee) {
                }
            }

            // The last matching row wins, and ids 50, 1000 and 1001 get fixed names even when
            // absent from the list.
            public String DameNombreFuente(int nFuente) {
                String cNombre = "";
                for (int x = 0; x < nCantFuentes; ++x) {
                    if (FUEnId[x] == nFuente) {
                        cNombre = FUEcNombre[x];
                    }
                }
                if (nFuente == 50) {
                    cNombre = "Telam";
                }
                if (nFuente == 1001) {
                    cNombre = "Google News";
                }
                if (nFuente == 1000) {
                    cNombre = "News Argentina";
                }
                return cNombre;
            }

            // The last matching row wins and non-breaking-space indentation is stripped. Ids 1000,
            // 1001 and 1015 get fixed names.
            public String DameNombreInteres(int nInteres) {
                String cNombre = "";
                for (int x = 0; x < nCantIntereses; ++x) {
                    if (INTnId[x] == nInteres) {
                        cNombre = INTcNombre[x];
                        cNombre = cNombre.replace("\u00a0 \u00a0 ", "");
                    }
                }
                if (nInteres == 1001) {
                    cNombre = "Argentina";
                }
                if (nInteres == 1015) {
                    cNombre = "Deportes";
                }
                if (nInteres == 1000) {
                    cNombre = "Ultimas Noticias";
                }
                return cNombre;
            }


            // Translates the English month abbreviations that differ in Spanish, then keeps
            // characters 1 to 20 after the first comma, or 1 to 11 when the text contains "0000".
            // Input without a usable comma falls back to reading "YYYY-MM-DD" before any "T" and
            // returning "DD/MM/YYYY". Strings of two characters or fewer come back translated
            // only, as does input where the fallback also fails.
            public String DameFecha(String cFechaCruda) {
                String cResultado = cFechaCruda;
                cResultado = cResultado.replace("Jan", "Ene");
                cResultado = cResultado.replace("Apr", "Abr");
                cResultado = cResultado.replace("Aug", "Ago");
                cResultado = cResultado.replace("Dec", "Dic");
                try {
                    if (cResultado.length() > 2) {
                        try {
                            String[] cTiraFecha = cResultado.split(",");
                            String cFechaCorta = cTiraFecha[1].substring(1, 21);
                            if (cResultado.contains("0000")) {
                                cFechaCorta = cTiraFecha[1].substring(1, 12);
                            }
                            cResultado = cFechaCorta;
                        } catch (Exception ee) {
                            String cDatoAux = cResultado.split("T")[0].substring(0, 10);
                            String cDiaAux = cDatoAux.substring(8, 10);
                            String cMesAux = cDatoAux.substring(5, 7);
                            String cAnoAux = cDatoAux.substring(0, 4);
                            cResultado = cDiaAux + "/" + cMesAux + "/" + cAnoAux;
                        }
                    }
                } catch (Exception ee) {
                }
                return cResultado;
            }

            // Returns "DD/MM" for source names shorter than 10 characters and "" for longer names.
            // The one source matched by name below is the exception and always gets the first five
            // characters of its raw date.
            public String DameFechaV2(String cNombreFuente, String cFechaCruda) {
                String cFechaOriginal = cFechaCruda;
                Log.d("mifecha ", "mifecha viene " + cFechaCruda);
                String cResultado = "";
                Date c = Calendar.getInstance().getTime();
                if (cNombreFuente.length() < 10) {

                    String cAno = "01";
                    String cMes = "01";
                    String cDia = "01";
                    String cHora = "";
                    if (!cFechaCruda.contains("T") && !cFechaCruda.contains(",")) {
                        // Dates with neither "T" nor a comma are read at fixed positions as
                        // "YYYY-MM-DD hh:mm". A shorter string throws
                        // StringIndexOutOfBoundsException, which reaches the caller's per-record
                        // catch and drops that item.
                        cAno = cFechaCruda.substring(0, 4);
                        cMes = cFechaCruda.substring(5, 7);
                        cDia = cFechaCruda.substring(8, 10);
                        cHora = cFechaCruda.substring(11, 16);
                        // The rebuilt shape is "YYYY-MM-DD hh:mm:00", matching the parser pattern
                        // below.
                        cFechaCruda = cAno + "-" + cMes + "-" + cDia + " " + cHora + ":00";
                    }

                    // Both "T" branches read the same fixed positions, so any zone offset after
                    // the time is ignored.
                    if (cFechaCruda.contains("T") && !cFechaCruda.contains("GMT") && cFechaCruda.contains("Z")) {
                        cAno = cFechaCruda.substring(0, 4);
                        cMes = cFechaCruda.substring(5, 7);
                        cDia = cFechaCruda.substring(8, 10);
                        cHora = cFechaCruda.substring(11, 16);
                        cFechaCruda = cAno + "-" + cMes + "-" + cDia + " " + cHora + ":00";
                    }

                    if (cFechaCruda.contains("T") && !cFechaCruda.contains(",") && !cFechaCruda.contains("GMT") && !cFechaCruda.contains("Z")) {
                        cAno = cFechaCruda.substring(0, 4);
                        cMes = cFechaCruda.substring(5, 7);
                        cDia = cFechaCruda.substring(8, 10);
                        cHora = cFechaCruda.substring(11, 16);
                        cFechaCruda = cAno + "-" + cMes + "-" + cDia + " " + cHora + ":00";
                    }


                    if (cFechaCruda.contains(",") && cFechaCruda.contains("GMT")) {
                        cAno = cFechaCruda.substring(12, 14);
                        cResultado = cFechaCruda;
                        cResultado = cResultado.replace("Jan", "01").
                                replace("Feb", "02").
                                replace("Mar", "03").
                                replace("Apr", "04").
                                replace("May", "05").
                                replace("Jun", "06").
                                replace("Jul", "07").
                                replace("Aug", "08").
                                replace("Set", "09").
                                replace("Sep", "09").
                                replace("Oct", "10").
                                replace("Nov", "11").
                                replace("Dec", "12");
                        // Once month names are turned into two digits, the month sits at positions
                        // 8 and 9 of a "Ddd, DD Mon YYYY" string. The day is read from the
                        // original at positions 5 and 6.
                        cMes = cResultado.substring(8, 10);
                        cDia = cFechaCruda.substring(5, 7);
                        cHora = cFechaCruda.substring(17, 22);

                        // GMT times are shifted back two hours and the leading zero is lost:
                        // "14:30" becomes "12:30" and "09:30" becomes "7:30". Hours 00 to 02
                        // become "00" with the minutes kept.
                        int nanterior = Integer.valueOf(cFechaCruda.substring(17, 19));
                        if (nanterior >= 3) {
                            cHora = Integer.toString(Integer.valueOf(cFechaCruda.substring(17, 19)) - 2) + cFechaCruda.substring(19, 22);
                        } else {
                            cHora = "00" + cFechaCruda.substring(19, 22);
                        }

                        cFechaCruda = cAno + "-" + cMes + "-" + cDia + " " + cHora + ":00";
                    }

                    // Only comma dates longer than 26 characters take this branch and shorter ones
                    // take the next. A comma date of exactly 26 characters without GMT takes
                    // neither, so the day and month keep their defaults or values from an earlier
                    // branch.
                    if (cFechaCruda.contains(",") && !cFechaCruda.contains("GMT") && cFechaCruda.length() > 26) {
                        cAno = cFechaCruda.substring(12, 16);
                        cResultado = cFechaCruda;
                        cResultado = cResultado.replace("Jan", "01").
                                replace("Feb", "02").
                                replace("Mar", "03").
                                replace("Apr", "04").
                                replace("May", "05").
                                replace("Jun", "06").
                                replace("Jul", "07").
                                replace("Aug", "08").
                                replace("Set", "09").
                                replace("Sep", "09").
                                replace("Oct", "10").
                                replace("Nov", "11").
                                replace("Dec", "12");
                        cMes = cResultado.substring(8, 10);
                        cDia = cFechaCruda.substring(5, 7);
                        cHora = cFechaCruda.substring(17, 22);

                        // Only an explicit "+0000" offset shifts the hour, here by three: "14:30"
                        // becomes "11:30", and hours below 3 become "00".
                        if (cFechaCruda.contains("+0000")) {
                            int nanterior = Integer.valueOf(cFechaCruda.substring(17, 19));
                            if (nanterior >= 3) {
                                cHora = Integer.toString(Integer.valueOf(cFechaCruda.substring(17, 19)) - 3) + cFechaCruda.substring(19, 22);
                            } else {
                                cHora = "00" + cFechaCruda.substring(19, 22);
                            }
                        }

                        cFechaCruda = cAno + "-" + cMes + "-" + cDia + " " + cHora + ":00";
                    }

                    if (cFechaCruda.contains(",") && !cFechaCruda.contains("GMT") && cFechaCruda.length() < 26) {
                        cAno = cFechaCruda.substring(12, 16);
                        cResultado = cFechaCruda;
                        cResultado = cResultado.replace("Jan", "01").
                                replace("Feb", "02").
                                replace("Mar", "03").
                                replace("Apr", "04").
                                replace("May", "05").
                                replace("Jun", "06").
                                replace("Jul", "07").
                                replace("Aug", "08").
                                replace("Set", "09").
                                replace("Sep", "09").
                                replace("Oct", "10").
                                replace("Nov", "11").
                                replace("Dec", "12");
                        cMes = cResultado.substring(8, 10);
                        cDia = cFechaCruda.substring(5, 7);
                        cHora = cFechaCruda.substring(17, 22);
                        cFechaCruda = cAno + "-" + cMes + "-" + cDia + " " + cHora + ":00";
                    }


                    // A failed parse leaves date1 null; the result is still built from the
                    // extracted day and month.
                    SimpleDateFormat formateador = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = null;
                    try {
                        date1 = formateador.parse(cFechaCruda);
                    } catch (Exception ee) {
                    }
                    Log.d("mifecha ", "mifecha converti " + date1);

                    Log.d("mifecha ", "mifecha ahora " + c);


                    try {

                        long diferencia = (c.getTime() - date1.getTime()) / 1000; //segundos
                        long diferencianMinutos = diferencia / 60;
                        long diferencianHoras = diferencianMinutos / 60;
                        long diferenciaENDias = diferencianHoras / 24;

                    } catch (Exception ee) {
                    }
                    cResultado = cDia + "/" + cMes;
                }

                if (cNombreFuente.equals("Telam")) {
                    // Always the first five characters of the raw date; a shorter string throws.
                    cResultado = cFechaOriginal.substring(0, 5);
                }

                Log.d("mifecha ", "mifecha salida " + cResultado);
                return cResultado;
            }

            // rsss.txt rows are "id;url;sourceId;interestId;keyword" with no count line, at most
            // 999. A row is kept only when both its source and its interest pass for this modo.
            public void CargoListaDeRSSs(int modo) {
                RSSnId = new int[999];
                RSScUrl = new String[999];
                RSSnFUEnId = new int[999];
                RSSnINTnId = new int[999];
                RSSnINTByString = new String[999];

                getAssets();

                try {
                    File sdcard = new File(getFilesDir().getParent() + "/files/");
                    File file = new File(sdcard, "rsss.txt");
                    int i = 0;
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    String line = bufferedReader.readLine();
                    String[] cDatosFuente = line.split(";");


                    int nFUEn = Integer.valueOf(cDatosFuente[2]);
                    int nINT = Integer.valueOf(cDatosFuente[3]);
                    String cINTStr = cDatosFuente[4];
                    if (FuenteSeleccionada(nFUEn, modo).equals("S") && InteresSeleccionada(nINT, modo).equals("S")) {
                        RSSnId[i] = Integer.valueOf(cDatosFuente[0]);
                        RSScUrl[i] = cDatosFuente[1];
                        RSSnFUEnId[i] = nFUEn;
                        RSSnINTnId[i] = nINT;
                        RSSnINTByString[i] = cDatosFuente[4];
                        ++i;
                    }
                    while (line != null) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            cDatosFuente = line.split(";");

                            nFUEn = Integer.valueOf(cDatosFuente[2]);
                            nINT = Integer.valueOf(cDatosFuente[3]);
                            cINTStr = cDatosFuente[4];

                            if (FuenteSeleccionada(nFUEn, modo).equals("S") && InteresSeleccionada(nINT, modo).equals("S")) {
                                RSSnId[i] = Integer.valueOf(cDatosFuente[0]);
                                RSScUrl[i] = cDatosFuente[1];
                                RSSnFUEnId[i] = nFUEn;
                                RSSnINTnId[i] = nINT;
                                RSSnINTByString[i] = cDatosFuente[4];
                                // A few fixed feed addresses are swapped for replacements, and one
                                // of them also forces interest 1. The first row is not checked
                                // against them.
                                if (RSScUrl[i].equals("http://www.laopinionaustral.com.ar/rss.asp")) {
                                    RSScUrl[i] = "http://laopinionaustral.com.ar/feed/";
                                }
                                if (RSScUrl[i].equals("http://www.elancasti.com.ar/rss/feed.html?r=1")) {
                                    RSScUrl[i] = "http://www.elancasti.com.ar/rss/feed.html?r=2";
                                    RSSnINTnId[i] = 1;
                                }
                                if (RSScUrl[i].equals("http://www.diariodigitalcomodororivadavia.com/index.php?format=feed&type=rss")) {
                                    RSScUrl[i] = "https://diariodigitalcomodoro.com/feed/";
                                }
                                if (RSScUrl[i].equals("http://www.diarioprimeralinea.com.ar/rss/feed")) {
                                    RSScUrl[i] = "http://diarioprimeralinea.com.ar/feed/";
                                }
                                if (RSScUrl[i].equals("http://new.losandes.com.ar/rss")) {
                                    RSScUrl[i] = "https://losandes.com.ar/article/rss";
                                }
                                ++i;
                            }
                        }
                    }
                    nCantRSS = i;
                    bufferedReader.close();

                } catch (Exception ee) {
                }
            }

            // Same as the local loader, then appends "~"-separated rows from K_SERVER_TIRA_RSS in
            // the same five-field form, without address rewrites. Any error switches to local
            // mode.
            public void CargoListaDeRSSsServer(int modo) {
                RSSnId = new int[999];
                RSScUrl = new String[999];
                RSSnFUEnId = new int[999];
                RSSnINTnId = new int[999];
                RSSnINTByString = new String[999];

                getAssets();


                try {
                    File sdcard = new File(getFilesDir().getParent() + "/files/");
                    File file = new File(sdcard, "rsss.txt");
                    int i = 0;
                    FileReader fileReader = new FileReader(file);
                    BufferedReader bufferedReader = new BufferedReader(fileReader);
                    String line = bufferedReader.readLine();
                    String[] cDatosFuente = line.split(";");

                    int nFUEn = Integer.valueOf(cDatosFuente[2]);
                    int nINT = Integer.valueOf(cDatosFuente[3]);
                    String cINTStr = cDatosFuente[4];
                    if (FuenteSeleccionada(nFUEn, modo).equals("S") && InteresSeleccionada(nINT, modo).equals("S")) {
                        RSSnId[i] = Integer.valueOf(cDatosFuente[0]);
                        RSScUrl[i] = cDatosFuente[1];
                        RSSnFUEnId[i] = nFUEn;
                        RSSnINTnId[i] = nINT;
                        RSSnINTByString[i] = cDatosFuente[4];
                        ++i;
                    }
                    while (line != null) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            cDatosFuente = line.split(";");
                            nFUEn = Integer.valueOf(cDatosFuente[2]);
                            nINT = Integer.valueOf(cDatosFuente[3]);
                            cINTStr = cDatosFuente[4];

                            if (FuenteSeleccionada(nFUEn, modo).equals("S") && InteresSeleccionada(nINT, modo).equals("S")) {
                                RSSnId[i] = Integer.valueOf(cDatosFuente[0]);
                                RSScUrl[i] = cDatosFuente[1];
                                RSSnFUEnId[i] = nFUEn;
                                RSSnINTnId[i] = nINT;
                                RSSnINTByString[i] = cDatosFuente[4];
                                if (RSScUrl[i].equals("http://www.laopinionaustral.com.ar/rss.asp")) {
                                    RSScUrl[i] = "http://laopinionaustral.com.ar/feed/";
                                }
                                if (RSScUrl[i].equals("http://www.elancasti.com.ar/rss/feed.html?r=1")) {
                                    RSScUrl[i] = "http://www.elancasti.com.ar/rss/feed.html?r=2";
                                    RSSnINTnId[i] = 1;
                                }
                                if (RSScUrl[i].equals("http://www.diariodigitalcomodororivadavia.com/index.php?format=feed&type=rss")) {
                                    RSScUrl[i] = "https://diariodigitalcomodoro.com/feed/";
                                }
                                if (RSScUrl[i].equals("http://www.diarioprimeralinea.com.ar/rss/feed")) {
                                    RSScUrl[i] = "http://diarioprimeralinea.com.ar/feed/";
                                }
                                if (RSScUrl[i].equals("http://new.losandes.com.ar/rss")) {
                                    RSScUrl[i] = "https://losandes.com.ar/article/rss";
                                }
                                ++i;
                            }
                        }
                    }
                    String cRegistroAux = lists.K_SERVER_TIRA_RSS;
                    String[] cDatosNoticiaAux = cRegistroAux.split("~");
                    for (int x = 0; x < cDatosNoticiaAux.length; ++x) {
                        cDatosFuente = cDatosNoticiaAux[x].split(";");
                        nFUEn = Integer.valueOf(cDatosFuente[2]);
                        nINT = Integer.valueOf(cDatosFuente[3]);
                        cINTStr = cDatosFuente[4];

                        if (FuenteSeleccionada(nFUEn, modo).equals("S") && InteresSeleccionada(nINT, modo).equals("S")) {
                            RSSnId[i] = Integer.valueOf(cDatosFuente[0]);
                            RSScUrl[i] = cDatosFuente[1];
                            RSSnFUEnId[i] = nFUEn;
                            RSSnINTnId[i] = nINT;
                            RSSnINTByString[i] = cDatosFuente[4];
                            ++i;
                        }
                    }
                    nCantRSS = i;
                    bufferedReader.close();
                } catch (Exception ee) {
                    lists.K_SIN_SERVER = true;
                    // hay problemas para cargar las rss del server
                }
            }

            // Returns "S" or "N". In modo 0, or whenever an interest filter is set, it returns the
            // source's own flag, defaulting to "S" for ids not in the list. In modo 1 without a
            // filter, only selected sources whose lat/long is not "0,0", or whose id is 1 to 5,
            // pass. In modo 2 it returns the flag and defaults to "N". Any other modo without a
            // filter gives "N".
            public String FuenteSeleccionada(int nFuente, int modo) {
                String cRes = "N";
                cRes = "S";
                if (!(modo == 0 || nInteresFiltrado > 0)) {
                    cRes = "N";
                } else {
                    for (int x = 0; x < nCantFuentes; ++x) {
                        if (FUEnId[x] == nFuente) {
                            cRes = FUEcSeleccionada[x];
                        }
                    }
                }
                if (modo == 1 && nInteresFiltrado == 0) {
                    cRes = "N";
                    for (int x = 0; x < nCantFuentes; ++x) {
                        if ((FUEnId[x] == nFuente) && FUEcSeleccionada[x].equals("S")) {
                            if (!FUEcLatLong[x].equals("0,0")) {
                                cRes = "S";
                            } else {
                                if ((FUEnId[x] == 1) || (FUEnId[x] == 2) || (FUEnId[x] == 3) || (FUEnId[x] == 4) || (FUEnId[x] == 5)) {
                                    cRes = "S";
                                }
                            }
                        }
                    }
                }

                if (modo == 2) {
                    cRes = "N";
                    for (int x = 0; x < nCantFuentes; ++x) {
                        if (FUEnId[x] == nFuente) {
                            cRes = FUEcSeleccionada[x];
                        }
                    }
                }

                if (nFuente == 50) {
                    cRes = "S";
                } // Telam se muestra siempre
                return cRes;
            }

            // modo 0 uses the interest's flag, defaulting to "S" for unknown ids. modo 1 passes
            // only interest 1, and modo 2 passes only ids in INTERERESagregados. A filter above 1
            // in modo 0 or 1 overrides all of this so that only the filtered interest passes. A
            // filter of exactly 1 does not override.
            public String InteresSeleccionada(int nInteres, int modo) {
                String cRes = "N";
                if (modo == 0) {
                    cRes = "S";
                    for (int x = 0; x < nCantIntereses; ++x) {
                        if (INTnId[x] == nInteres) {
                            cRes = INTcSeleccionada[x];
                        }
                    }
                }

                if (modo == 1) {
                    cRes = "N";
                    if (nInteres == 1) cRes = "S";
                }

                if (modo == 2) {
                    cRes = "N";
                    for (int x = 0; x < nCantInteresesAgregados; ++x) {
                        if (INTERERESagregados[x] == nInteres) cRes = "S";
                    }
                }
                if (nInteresFiltrado > 1 && modo < 2) {
                    cRes = "N";
                    if (nInteres == nInteresFiltrado) cRes = "S";
                }
                return cRes;
            }

            // Returns false for every input, so none of the duplicate checks in the load loop ever
            // drops an item.
            public boolean haySimilarV2(String cLinea, String aNoticias[], int nCantYaCargados) {
                return false;
            }
        };
        t.start();
    }

	
	public boolean DameNoticiasServer(String cID){
		Log.d("perfoserver","perfoserver arranco carga web:"+System.currentTimeMillis());
		String cTFuentes=cTiraFuentes;
		boolean traeOK = true;
		
		if(cID.equals("1") && FUEcSeleccionada[0].equals("S") ) {
			cTFuentes = cTFuentes+",100";
		}
		
		if(cID.equals("1") && FUEcSeleccionada[1].equals("S")) {
			cTFuentes = cTFuentes+",101";
		}

		cTFuentes = cTFuentes+",50";

		// Create a new HttpClient and Post Header
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		String server =  prefs.getString("k_server_noticias", "");
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://www."+server+"/rssdirect_v9.php");
		
		HttpParams timeOut = new BasicHttpParams();  
		HttpConnectionParams.setConnectionTimeout(timeOut, 4000);  //4 seg max el connect
		httpclient = new DefaultHttpClient(timeOut);    

		try {
		    // Add your data
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		    nameValuePairs.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));		    nameValuePairs.add(new BasicNameValuePair("iid", cID));
		    nameValuePairs.add(new BasicNameValuePair("fids", cTFuentes));
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		   	HttpResponse response = httpclient.execute(httppost);		   
		   	HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
		   	
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line=null;
			
			Log.d("perfoserver","perfoserver termine carga web:"+System.currentTimeMillis());
			k_tengo_noticia_de_bb=false;
			
			while ((line = reader.readLine()) != null) {
				try{
					K_REG_NOTICIA[nCantRegistrosNoticias] = line;
					
					// Aca anoto si me trae la fuente propia...		       
					String[] cRegNoticia  = K_REG_NOTICIA[nCantRegistrosNoticias].split("~");	
					if(k_id_fuente_bb == Integer.valueOf(cRegNoticia[0]).intValue()) {
						k_tengo_noticia_de_bb=true;
					}
					
					nCantRegistrosNoticias++;
				}catch(Exception ex){
					traeOK=false;
				}
			}
			
			Log.d("perfoserver","perfoserver termine K_REG_NOTICIA:"+System.currentTimeMillis());
		
		} catch (Exception e){
	    	traeOK = false;
		}
		
		return traeOK;
	}


	
	public boolean DameNoticiasServer_br(String cID){
		String cTFuentes=cTiraFuentes;
		String  server;
		
		boolean traeOK = true;		
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		server =  prefs.getString("k_server_noticias", "newsserver.example");
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://www."+server+"/rssdirect_br.php");

		
		HttpParams timeOut = new BasicHttpParams();  
		HttpConnectionParams.setConnectionTimeout(timeOut, 4000);  //4 seg max el connect
		httpclient = new DefaultHttpClient(timeOut);    

		try {
		    // Add your data
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		    nameValuePairs.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));
		    
		    nameValuePairs.add(new BasicNameValuePair("iid", cID));
		    nameValuePairs.add(new BasicNameValuePair("fids", cTFuentes));
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			//INICIA ACA CARGA WEB
		   	HttpResponse response = httpclient.execute(httppost);		   
		   	HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
		   	
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line=null;
			
			k_tengo_noticia_de_bb=false;
			while ((line = reader.readLine()) != null) {
				try{
					K_REG_NOTICIA[nCantRegistrosNoticias] = line;
					
					// Aca anoto si me trae la fuente propia...		       
					String[] cRegNoticia  = K_REG_NOTICIA[nCantRegistrosNoticias].split("~");	
					if(k_id_fuente_bb ==Integer.valueOf(cRegNoticia[0]).intValue() ) {
						k_tengo_noticia_de_bb=true;
					}
					
									
					nCantRegistrosNoticias++;
				}catch(Exception ex){
					traeOK=false;
				}
			}
						
		} catch (Exception e){
	    	traeOK = false;
		}
		
		return traeOK;
	
	}

	
	
	public boolean DameNoticiasServerFull(String cID){
		
		K_REG_NOTICIA	 = lists.K_REG_NOTICIA;
		nCantRegistrosNoticias  = lists.nCantRegistrosNoticias;
		
		return true;
	}




    /**
     * modo 0 with no interest filter is the full load: rssItemList is filled, the list is saved
     * with GuardoNoticiasLocal, and "cargueprimera" is set. Every other combination ends with
     * GuardoNoticiasLocalUpdate and stops the swipe refresh.
     */
    public void CargoNoticiasSinServer(final int  modo)   {
        Log.d("SINSERVER","SINSERVER en noticiasacti");


        REFRESH_LOCAL_TITLE = new String[19];
        REFRESH_LOCAL_IMAGEN = new String[19];
        nRefreshActual=0;

        final SharedPreferences miSP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        // "filtrointeres" must be empty or an integer. Empty means no interest filter (0). Any
        // other text throws here, before the thread starts.
        cFiltroInteres =miSP.getString("filtrointeres","") ;
        nInteresFiltrado = 0;
        if (!cFiltroInteres.isEmpty()) {
            nInteresFiltrado = Integer.valueOf(cFiltroInteres);
        }


        // les cargo noticias

        nCantLocales = 0;


        // There is room for 2999 local items. The stores below do not compare nCantLocales with
        // this size, so an item beyond it throws inside the per-item try and is dropped.
        LOCAL_LINK = new String[2999];
        LOCAL_TITLE  = new String[2999];
        LOCAL_PUB_DATE = new String[2999];
        LOCAL_DESCRIPCION = new String[2999];
        LOCAL_IMAGEN = new String[2999];
        LOCAL_FECHA_CARGA = new String[2999];

        final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        // The dialog gets its first-load text only until "cargueprimera" has been written by a full load.
        // The interest-refresh text below overrides it when both apply.
        if(!miSP.getBoolean("cargueprimera", false)) {
            if (lists.K_PAIS.equals("BR")) {
                cTituloCargando = "\n\n\n\n\n\n\n\n\n\nUm momento ...\nEstamos configurando as fontes de notícias... ";
            } else {
                cTituloCargando = "Las noticias que presentamos se obtienen mediante fuentes RSS.\n\nAcceda al detalle de nuestras fuentes de noticias, editores y sus contactos tocando en el menu\n\n\nUn Momento...\nEstamos configurando los diarios y revistas. \nEste proceso puede llevar algunos segundos... ";
            }
        }

        if (k_refrescando_por_interes) {
            if (lists.K_PAIS.equals("BR")) {
                cTituloCargando = "Un Momento...\nAtualizando Notícias ... ";
            } else {
                cTituloCargando = "Un Momento...\nActualizando Noticias... ";
            }
        }



        progress.setMessage(cTituloCargando);
        // -1 has every bit set, so every flag on the dialog's window is cleared.
        progress.getWindow().clearFlags(-1);
        progress.getWindow();

        if(!miSP.getBoolean("cargueprimera", false)) {
            // show() throws when the activity window is no longer usable. That is swallowed, and
            // the load continues without a dialog.
            try {
                progress.show();
            } catch(Exception e) {

            }
        }


        if (k_refrescando_por_interes){
            try {
                progress.show();
            } catch(Exception e) {

            }
        }

        progress.setCancelable(false);


        // This holds descriptions for haySimilar, sized like the LOCAL_* arrays.
        yaCargados = new String[2999];
        nCantYaCargados = 0;

        new Thread() {
            public void run() {

                long nAhoraLong;

                // The current time goes into a long as yyyyMMddHHmmss digits, so a later time
                // always compares larger. It is written before any fetch, so "ultimacarga" records
                // the start even if the load fails part way.
                SimpleDateFormat sdfFechaLong = new SimpleDateFormat("yyyyMMddHHmmss");;
                Date dFecha = new Date();
                dFecha = Calendar.getInstance().getTime();
                String cFecha = sdfFechaLong.format(dFecha);
                nAhoraLong = Long.valueOf(cFecha);

                SharedPreferences.Editor editorUC  =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                editorUC.putLong("ultimacarga",nAhoraLong);
                editorUC.commit();



                // Sources and interests must be loaded before CargoListaDeRSSs, which filters
                // every feed row through FuenteSeleccionada and InteresSeleccionada. Interest
                // keywords are needed later by EstaSelecciondaByString, and accounts by
                // DameUnTweet.
                CargoFuentes();
                CargoIntereses();
                CargoInteresesString();
                CargoTwitters();


                boolean estwittero =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("estwittero",false);



                CargoListaDeRSSs(modo);


                // PRIOREIDAD EN LOCAL

                    int nCantRSS = NoticiasActivity.this.nCantRSS;

                    // Home-page scraping into the PRIOR_* arrays only happens without an interest
                    // filter.
                    if(nInteresFiltrado==0){

                            nCantPrioritarias = 0;

                            PRIOR_LINK = new String[199];
                            PRIOR_TITLE = new String[199];
                            PRIOR_PUB_DATE = new String[199];
                            PRIOR_DESCRIPCION = new String[199];
                            PRIOR_IMAGEN = new String[199];
                            PRIOR_FECHA_CARGA = new String[199];

                            // Indexes 0 and 1 are the first two rows of fuentes.txt, not source
                            // ids. These reads sit outside any try, so CargoFuentes must have
                            // loaded at least two rows.
                            if (FUEcSeleccionada[0].equals("S")) {

                                rss_feed_xml = "http://www.clarin.com/";

                                try {

                                    // DameDocXHtml returns null on an I/O error. select on null
                                    // then throws into the outer catch, which skips this page.
                                    Document links = DameDocXHtml(rss_feed_xml);

                                    org.jsoup.nodes.Element link,titulo,copete,imagen;

                                    for(org.jsoup.nodes.Element link0 : links.select("article")) {

                                        try {
                                            link = link0.select("a").first();
                                            titulo = link0.select("h2").first();
                                            copete = link0.select("p").first();
                                            imagen = link0.select("img").first();

                                            String LAIMAGEN = "";
                                            try {
                                                // This takes the value of the third attribute of the
                                                // img tag. Example: <img class="a" alt="b" src="X">
                                                // split on '=' gives "X"> at index 3, and splitting
                                                // that on quotes gives X.
                                                LAIMAGEN = imagen.toString().split("=")[3].split("\"")[1];
                                            }catch(Exception e){
                                                LAIMAGEN = "file:///android_asset/vaciohttp.png";
                                            }
                                            // Entries stop at 190, below the array size of 199.
                                            if (nCantPrioritarias < 190){
                                                PRIOR_PUB_DATE[nCantPrioritarias] = "Clarin. Ultimas Noticias. Destacada";
                                                PRIOR_TITLE[nCantPrioritarias] = titulo.text();
                                                PRIOR_LINK[nCantPrioritarias] = "http://www.clarin.com" + link.attr("href");
                                                PRIOR_IMAGEN[nCantPrioritarias] = LAIMAGEN;
                                                PRIOR_DESCRIPCION[nCantPrioritarias] = copete.text();

                                                SimpleDateFormat sdfFechaCargaRssL = new SimpleDateFormat("yyyyMMddHHmmss");;;
                                                Date dFechaCargaRssL = Calendar.getInstance().getTime();
                                                String cFechaCargaRssL = sdfFechaCargaRssL.format(dFechaCargaRssL);
                                                PRIOR_FECHA_CARGA[nCantPrioritarias] = cFechaCargaRssL;

                                                nCantPrioritarias++;
                                            }
                                        }catch (Exception e){
                                            // A missing link, heading or paragraph throws on
                                            // .text() or .attr(), and the break ends the scan of
                                            // this page. Entries already stored are kept.
                                            break;
                                        }

                                    }
                                } catch(Exception e) {
                                }
                            }



                            if (FUEcSeleccionada[1].equals("S")) {
                                rss_feed_xml = "http://www.lanacion.com.ar/";
                                try {
                                    Document links = DameDocXHtml(rss_feed_xml);
                                    org.jsoup.nodes.Element link,titulo,imagen;

                                    for(org.jsoup.nodes.Element link0 : links.select("article")) {

                                        try {
                                            link = link0.select("a").first();
                                            titulo = link0.select("h2").first();
                                            imagen = link0.select("img").first();



                                            // An article with any anchor whose rel contains
                                            // "author" gets cPeriod "N" and is not stored below.
                                            Elements links1 = link0.select("a");
                                            String cPeriod = "S";
                                            for (org.jsoup.nodes.Element link1 : links1) {
                                                try {
                                                    String cClaseRel = link1.attr("rel");
                                                    if (cClaseRel != null) {
                                                        if (cClaseRel.toString().contains("author")) {
                                                            cPeriod = "N";
                                                        }
                                                    }
                                                }catch(Exception e){

                                                }
                                            }


                                            String LAIMAGEN = "";
                                            try{

                                                // src is used only when longer than 15 characters.
                                                // Otherwise the "original" attribute is tried, then
                                                // the placeholder. A protocol-relative "//host/..."
                                                // value gets "http:" in front.
                                                if (imagen.attr("src").length()> 15){
                                                    LAIMAGEN = imagen.attr("src");
                                                    if (LAIMAGEN.startsWith("//")){
                                                        LAIMAGEN = "http:"+ LAIMAGEN;
                                                    }
                                                } else if (imagen.attr("original").length()> 15){
                                                    LAIMAGEN = imagen.attr("original");
                                                    if (LAIMAGEN.startsWith("//")){
                                                        LAIMAGEN = "http:"+ LAIMAGEN;
                                                    }
                                                } else {
                                                    LAIMAGEN = "file:///android_asset/vaciohttp.png";
                                                }



                                                // Any image path containing ".gif" is replaced with
                                                // the placeholder.
                                                if (LAIMAGEN.contains(".gif")){
                                                    LAIMAGEN = "file:///android_asset/vaciohttp.png";
                                                }



                                            if (nCantPrioritarias < 190 && cPeriod.equals("S")){
                                                PRIOR_PUB_DATE[nCantPrioritarias] = "La Nacion. Ultimas Noticias. Destacada";
                                                PRIOR_TITLE[nCantPrioritarias] = titulo.text();
                                                PRIOR_LINK[nCantPrioritarias] = "http://www.lanacion.com.ar" +  link.attr("href");
                                                PRIOR_IMAGEN[nCantPrioritarias] = LAIMAGEN;
                                                PRIOR_DESCRIPCION[nCantPrioritarias] = "Toca para mas detalles...";


                                                SimpleDateFormat sdfFechaCargaRssL = new SimpleDateFormat("yyyyMMddHHmmss");;;
                                                Date dFechaCargaRssL = Calendar.getInstance().getTime();
                                                String cFechaCargaRssL = sdfFechaCargaRssL.format(dFechaCargaRssL);
                                                PRIOR_FECHA_CARGA[nCantPrioritarias] = cFechaCargaRssL;

                                                nCantPrioritarias++;
                                            }
                                        }catch (Exception e){

                                        }
                                        }catch (Exception e){
                                            break;
                                        }
                                    }
                                } catch(Exception e) {
                                }
                            }

                    }

                    // The priority list is saved only when at least one entry was found. With
                    // none, whatever was stored before is left as it is.
                    if (nCantPrioritarias>0){
                        GuardoNoticiasLocalPrioritarias();
                    }




                for(int i=0;i<nCantRSS;i++){

                    String cRespuestaXml = null;
                    String cUrl = RSScUrl[i];

                    if (RSScUrl[i].contains("infobae")) {



                    }


                    try {
                        DefaultHttpClient httpClient = new DefaultHttpClient();
                        // request parameters
                        HttpGet httpGet = new HttpGet(cUrl);

                        HttpParams httpParameters = new BasicHttpParams();
                        // The socket read and the connection each wait up to 5000 ms. Any failure
                        // leaves cRespuestaXml null, and the feed is skipped by the null check below.
                        HttpConnectionParams.setSoTimeout(httpParameters, 5000); // TIMEOUT
                        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000); // TIMEOUT
                        httpGet.setParams(httpParameters);
                        HttpResponse httpResponse = httpClient.execute(httpGet);
                        HttpEntity httpEntity = httpResponse.getEntity();
                        cRespuestaXml = EntityUtils.toString(httpEntity);

                    } catch (ConnectTimeoutException e) {
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                    }

                    // rss_feed_xml is a field shared by every step that follows. The home-page
                    // scraping above also wrote to it.
                    rss_feed_xml = cRespuestaXml;

                    boolean byMedia = false;
                    boolean byString = false;

                    if (rss_feed_xml != null) {

                        if (RSScUrl[i].contains("infobae")) {


                        }

                        if (RSScUrl[i].contains("clarin.com")) {
                            rss_feed_xml = rss_feed_xml.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>" , "");
                            rss_feed_xml = rss_feed_xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" , "");
                            // An empty <description/> would give "" from getValue. This puts the
                            // fixed placeholder text in its place.
                            rss_feed_xml = rss_feed_xml.replace("<description/>" , "<description><![CDATA[  Toca para mas detalles...  ]]></description>");

                        }

                        if (RSScUrl[i].contains("ole.com")) {
                            rss_feed_xml = rss_feed_xml.replace("<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">" , "");
                            rss_feed_xml = rss_feed_xml.replace("<description/>" , "<description><![CDATA[  Toca para mas detalles...  ]]></description>");
                        }



                        // This wraps each enclosure's attributes in CDATA text, so getValue(f,
                        // TAG_ENCLOSURE) returns them and the image step can take the first quoted value.
                        // Example: <enclosure url="X" type="image/jpeg" /> becomes
                        // <enclosure><![CDATA[ url="X" type="image/jpeg" ]]></enclosure>. Split on
                        // quotes, that text gives X at index 1. The second replace closes only the
                        // "/>" that ends each enclosure. The source excluded in the condition has
                        // its own narrower rule further down.
                        if (rss_feed_xml.contains("<enclosure") && !RSScUrl[i].contains("laopinionaustral")) {
                            rss_feed_xml = rss_feed_xml.replace("<enclosure", "<enclosure><![CDATA[");
                            rss_feed_xml = rss_feed_xml.replaceAll("(<enclosure><!\\[CDATA\\[[^>]*)/>", "$1]]></enclosure>");
                        }
                        // The DOM parser is not namespace aware, so getElementsByTagName matches
                        // the literal name. Renaming content:encoded to content lets getValue(f,
                        // TAG_CONTENT) find it.
                        if (rss_feed_xml.contains("<content:encoded>")) {
                            rss_feed_xml = rss_feed_xml.replace("<content:encoded>", "<content>");
                            rss_feed_xml = rss_feed_xml.replace("</content:encoded>", "</content>");
                        }
                        // The media:content start tag becomes "<media>" followed by its former
                        // attributes as text (a self-closing tag gets its </media>). The image step then
                        // takes the first quoted value of that text as the image. An item whose
                        // media text has no quote is skipped there.
                        if (rss_feed_xml.contains("<media:content")) {
                            rss_feed_xml = rss_feed_xml.replace("<media:content", "<media>");
                            rss_feed_xml = rss_feed_xml.replaceAll("(<media>[^<>]*)/>", "$1</media>");
                            rss_feed_xml = rss_feed_xml.replace("</media:content>", "</media>");
                            byMedia = true;
                        }
                        if (RSScUrl[i].contains("lanacion.com.ar")) {

                            rss_feed_xml = rss_feed_xml.replace("ï»¿", "");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009c", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");

                            rss_feed_xml = rss_feed_xml.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>" , "");

                            // This maps an Atom feed onto the RSS names the shared code reads:
                            // feed to channel, entry to item, updated to pubDate, xhtml content to
                            // description, id to link. It must finish before the parse below, which looks only
                            // for channel and item.
                            rss_feed_xml = rss_feed_xml.replace("<feed xmlns=\"http://www.w3.org/2005/Atom\">" , "<channel>");
                            rss_feed_xml = rss_feed_xml.replace("</feed>" , "</channel>");
                            rss_feed_xml = rss_feed_xml.replace("<entry>" , "<item>");
                            rss_feed_xml = rss_feed_xml.replace("</entry>" , "</item>");
                            rss_feed_xml = rss_feed_xml.replace("<updated>" , "<pubDate>");
                            rss_feed_xml = rss_feed_xml.replace("</updated>" , "</pubDate>");
                            rss_feed_xml = rss_feed_xml.replace("<content type=\"xhtml\">" , "<description>");
                            rss_feed_xml = rss_feed_xml.replace("</content>" , "</description>");
                            rss_feed_xml = rss_feed_xml.replace("<div xmlns=\"http://www.w3.org/1999/xhtml\">" , "");
                            rss_feed_xml = rss_feed_xml.replace("\u00c3\u0081", "\u00c1");

                            if (rss_feed_xml.contains("<img src")){
                                rss_feed_xml = rss_feed_xml.replace("\" /></div>" , "");
                                // Inside the description, "<br /><img src=\"" becomes "~", which
                                // leaves "text~imageUrl". The item loop splits on that marker. Any
                                // other "~" in a description of this source would move the split.
                                rss_feed_xml = rss_feed_xml.replace("<br /><img src=\"" , "~");
                            } else {
                                rss_feed_xml = rss_feed_xml.replace("<br />" , "");
                                rss_feed_xml = rss_feed_xml.replace("</div>" , "");
                            }

                            rss_feed_xml = rss_feed_xml.replace("<br />" , "");
                            rss_feed_xml = rss_feed_xml.replace("</div>" , "");

                            rss_feed_xml = rss_feed_xml.replace("<id>" , "<link>");
                            rss_feed_xml = rss_feed_xml.replace("</id>" , "</link>");

                        }

                        if (RSScUrl[i].contains("laopinionaustral")) {

                            rss_feed_xml = rss_feed_xml.replace("<atom:link href=\"http://www.laopinionaustral.com.ar/rss.asp\" rel=\"self\" type=\"application/rss+xml\" />" , "");
                            rss_feed_xml = rss_feed_xml.replace("<description></description>" , "<description>Toca para mas detalles...</description>");

                            if (rss_feed_xml.contains("<enclosure")) {
                                rss_feed_xml = rss_feed_xml.replace("<enclosure", "<enclosure><![CDATA[");
                                // For this source the enclosure ends with image/jpg"/>, so only
                                // that ending closes the CDATA opened on the previous line. Other
                                // self-closing tags in the feed stay untouched.
                                rss_feed_xml = rss_feed_xml.replace("image/jpg\"/>", "]]></enclosure>");
                            }

                        }

                        if (RSScUrl[i].contains("tn.com.ar")) {

                            if (rss_feed_xml.contains("<image")){

                                // This rewrites a plain <image>URL</image> into the same CDATA
                                // form as the enclosure rewrite, with the text url="URL". The shared extraction
                                // (split on quotes, index 1) then returns URL.
                                rss_feed_xml = rss_feed_xml.replace("<image>", "<enclosure><![CDATA[ url=\"");
                                rss_feed_xml = rss_feed_xml.replace("</image>","\" ]]></enclosure>");
                            }

                        }

                        if (RSScUrl[i].contains("noticias-de-chubut")) {
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009c", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");

                        }

                        if (RSScUrl[i].contains("diarioprimeralinea")) {

                            if (rss_feed_xml.contains("<content:encoded>")) {
                                rss_feed_xml = rss_feed_xml.replace("<content:encoded>", "<content>");
                                rss_feed_xml = rss_feed_xml.replace("</content:encoded>", "</content>");
                            }

                        }

                        if (RSScUrl[i].contains("jujuyalmomento")) {
                            rss_feed_xml = rss_feed_xml.replace( "<title/>" , "<title><![CDATA[ ... ]]></title>");
                            // getElementValue returns the first text or CDATA child. With a space
                            // between <title> and <![CDATA[, that first child would be the
                            // whitespace text node, not the title. These replaces remove that gap.
                            rss_feed_xml = rss_feed_xml.replace( "<title> <![" , "<title><![");
                            rss_feed_xml = rss_feed_xml.replace( "]]> </title>" , "]]></title>");
                            rss_feed_xml = rss_feed_xml.replace( "<description> <![CDATA" , "<description><![CDATA");
                            rss_feed_xml = rss_feed_xml.replace("ï»¿", "");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009c", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");
                            rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009d", "'");

                        }

                        if (RSScUrl[i].contains("neuquenalinstante") || RSScUrl[i].contains("diarioandino")
                                || RSScUrl[i].contains("nuevodiarioweb") || RSScUrl[i].contains("eldiariodelfindelmundo")
                        ) {

                            // An <atom:link ... type="application/rss+xml"/> becomes an <atom>
                            // element with the rest as text, closed by the next line.
                            rss_feed_xml = rss_feed_xml.replace("<atom:" , "<atom>:");
                            rss_feed_xml = rss_feed_xml.replace("type=\"application/rss+xml\"/>" , "type=\"application/rss+xml\"</atom>");
                            // replaceAll takes a regex. These patterns hold only spaces and line
                            // breaks, so they match literally.
                            rss_feed_xml = rss_feed_xml.replaceAll(" \n            " , "");
                            rss_feed_xml = rss_feed_xml.replaceAll("\r\n            " , "");
                            rss_feed_xml = rss_feed_xml.replaceAll("\n\n" , "");

                        }

                        if (RSScUrl[i].contains("elliberal.com")) {

                            rss_feed_xml = rss_feed_xml.replace("<atom:" , "<atom>:");
                            rss_feed_xml = rss_feed_xml.replace("xml\"/>" , "xml\"</atom>");
                            rss_feed_xml = rss_feed_xml.replace("xml\" />" , "xml\"</atom>");

                        }

                        // These sequences and entities all become a plain apostrophe in the whole
                        // feed. XML predefines only five named entities, so a leftover &rdquo;
                        // would make the parse below fail.
                        rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009c", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#x201d;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#8221;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&rdquo;", "'");

                        rss_feed_xml = rss_feed_xml.replace("“", "'");
                        rss_feed_xml = rss_feed_xml.replace("”", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#148;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#147;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#039;", "'");

                        // For feeds matched here, byString makes the image step take the image from the first
                        // src=" inside the content element. Items without one are skipped. The
                        // load time is also stored under its own preference key, in the same
                        // yyyyMMddHHmmss long form as "ultimacarga".
                        if (RSScUrl[i].contains("news.samsung")) {

                            byString = true;

                            SimpleDateFormat sdfFechaCargaRssL = new SimpleDateFormat("yyyyMMddHHmmss");;;
                            Date dFechaCargaRssL = Calendar.getInstance().getTime();
                            long nFechaCargaRssL=Long.valueOf(sdfFechaCargaRssL.format(dFechaCargaRssL));

                            SharedPreferences miSPL = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editorL = miSPL.edit();
                            editorL.putLong("ultimacargasamsung",nFechaCargaRssL);
                            editorL.commit();

                        }


                    }

                    if (rss_feed_xml != null) {
                        try {
                            // getDomElement returns null on any parse error. The
                            // NullPointerException that follows lands in the catch around this
                            // block, so the whole feed is skipped and the progress update below
                            // still runs.
                            org.w3c.dom.Document doc = getDomElement(rss_feed_xml); // getting DOM element

                            NodeList nl = doc.getElementsByTagName(TAG_CHANNEL);
                            // looping through all item nodes <item>
                            Element eCanal = (Element) nl.item(0);
                            NodeList items = eCanal.getElementsByTagName(TAG_ITEM);
                            int nCantItems = items.getLength();

                            // At most 50 items are read per feed.
                            if (nCantItems > 50) {
                                nCantItems = 50;
                            }


                            // Here the count is set to 40 even when the feed has fewer items.
                            // item(t) past the end returns null, the cast and getValue then throw,
                            // and the per-item catch skips those slots.
                            if(modo==1 && nInteresFiltrado==0){
                                nCantItems = 40;
                            }

                            for (int t = 0; t < nCantItems; t++) {

                                try {
                                    Element f = (Element) items.item(t);


                                    // A missing tag gives "" rather than null, so the string calls
                                    // below do not need null checks.
                                    String fTitulo = getValue(f, TAG_TITLE);
                                    String fLink  = getValue(f, TAG_LINK);
                                    String fDescripcion  = getValue(f, TAG_DESRIPTION);
                                    String fIdioma = getValue(f, TAG_LANGUAGE);
                                    String fPubDate = getValue(f, TAG_PUB_DATE);



                                    String strFuenteF = "";

                                    strFuenteF = RSScUrl[i];

                                    // For this source an empty link falls back to the guid, with
                                    // line breaks removed.
                                    if (strFuenteF.contains("http://www.larioja.com/")  && fLink.isEmpty()) {
                                        fLink  = getValue(f, TAG_GUID);
                                        fLink = fLink.replace("\n" , "");
                                    }

                                    if (RSScUrl[i].contains("eltribuno")) {
                                        fLink = fLink.replace("http://www.eltribuno.info/nota/" , "http://www.eltribuno.info/salta/nota/");
                                    }


                                    fTitulo = fTitulo.replace("\n", " ").replace("  ","").replace("\u00e2\u0080\u009c", "'");
                                    fLink = fLink.replace("\n", "");
                                    fDescripcion = fDescripcion.replace("\n", " ").replace("  ","").replace("\u00e2\u0080\u009c", "'");

                                    // Descriptions containing this word get fixed text. The link
                                    // is cut at its first space, and commas are removed.
                                    if (fDescripcion.contains("Annuar")  ) {
                                        fDescripcion = "Toca para mas detalles y salas donde se exhibe...";
                                        fLink = fLink.split(" ")[0].replace("," , "");
                                    }

                                    // The image comes from a chain where later rules overwrite
                                    // earlier ones: enclosure, then content (only if still the
                                    // placeholder), then media, then byString, then the per-source
                                    // rules, then removal of a '#' fragment. Anything not
                                    // containing "http" becomes the placeholder further down.
                                    String LAIMAGEN="";
                                    try {
                                        LAIMAGEN = getValue(f, TAG_ENCLOSURE).split("\"")[1];
                                    } catch (Exception e2){
                                        LAIMAGEN = "file:///android_asset/vaciohttp.png";
                                    }


                                    try {
                                        if (LAIMAGEN
                                                .equals("file:///android_asset/vaciohttp.png")){
                                            LAIMAGEN = getValue(f, TAG_CONTENT);
                                            // This takes the sixth quoted segment of the content.
                                            // Example: <img class="a" alt="b" src="X" splits on
                                            // quotes into [<img class=, a, alt=, b, src=, X, ...],
                                            // and index 5 is X. It only finds the source when two
                                            // quoted attributes come before it.
                                            LAIMAGEN = LAIMAGEN.split("\"")[5];
                                        }
                                    } catch (Exception e2){

                                    }

                                    if (byMedia) {

                                        try  {
                                            LAIMAGEN = getValue(f, TAG_MEDIA).split("[\"']")[1];
                                        } catch (Exception e2){
                                            continue;
                                        }
                                    }

                                    if (byString){

                                        try  {
                                            LAIMAGEN = getValue(f, TAG_CONTENT).split("src=\"")[1];
                                            if (LAIMAGEN.contains("\"")){
                                                LAIMAGEN = LAIMAGEN.split("\"")[0];

                                            }
                                        } catch (Exception e2){
                                            continue;
                                        }


                                    }

                                    if (RSScUrl[i].contains("ole.com")){
                                        try  {
                                            LAIMAGEN = fDescripcion.split("img")[1];
                                            try {
                                                if (LAIMAGEN.contains("\"")){
                                                    LAIMAGEN = LAIMAGEN.split("\"")[3].replace(" ", "");
                                                }
                                            }catch (Exception e3){
                                            }
                                        } catch (Exception e2){
                                            LAIMAGEN = fDescripcion;
                                        }

                                    }





                                    try {
                                        if (fDescripcion.contains("entityMap")) {
                                            fDescripcion = fDescripcion.split("\"")[11];
                                            fDescripcion = Acentos2(fDescripcion);
                                        }

                                    } catch(Exception e){
                                        continue;
                                    }



                                    if (RSScUrl[i].contains("lanacion.com.ar")){
                                        try {
                                        if (fDescripcion.contains("~")){
                                            LAIMAGEN = fDescripcion.split("~")[1];
                                            fDescripcion = fDescripcion.split("~")[0];
                                        }
                                        } catch (Exception e2){
                                            LAIMAGEN = "file:///android_asset/vaciohttp.png";
                                        }
                                    }

                                    if (RSScUrl[i].contains("news.google")){
                                        LAIMAGEN = "";

                                        try  {

                                            // For this aggregator the image is the eighth quoted
                                            // segment (index 7) of the description. The
                                            // description itself is cut to the text inside the
                                            // grey font element. If either step fails, the image
                                            // falls back to the placeholder and the description
                                            // keeps what was already assigned.
                                            LAIMAGEN =  LAIMAGEN + fDescripcion.split("\"")[7];

                                            fDescripcion=fDescripcion.split("<font color=\"#6f6f6f\">")[1];
                                            fDescripcion=fDescripcion.split("</font>")[0];

                                        } catch (Exception e2){
                                            LAIMAGEN = "file:///android_asset/vaciohttp.png";
                                        }

                                    }

                                    // This keeps only the part before the first '#'. An image
                                    // starting with '#' becomes "" and then fails the "http" test
                                    // further down.
                                    if (LAIMAGEN.contains("#")){
                                        try  {
                                            LAIMAGEN = LAIMAGEN.split("#")[0];
                                        } catch(Exception e){

                                        }
                                    }




                                    // Accent repair runs on the raw markup, before Jsoup strips
                                    // the tags on the next line to leave plain text.
                                    fTitulo=CorregirAcentos(fTitulo);
                                    fDescripcion=CorregirAcentos(fDescripcion);
                                    fDescripcion = Jsoup.parse((fDescripcion)).text();
                                    // añado el link
                                    HashMap<String, String> map = new HashMap<String, String>();



                                    // This source always gets the placeholder image, whatever was
                                    // found above.
                                    if (strFuenteF.contains("digitalcomodoro")){

                                        LAIMAGEN = "file:///android_asset/vaciohttp.png";
                                    }

                                    // The date label is "source. interest date". The date part
                                    // comes from the BR variant when K_PAIS is "BR".
                                    String nombreFuente = DameNombreFuente(RSSnFUEnId[i]);



                                    if (lists.K_PAIS.equals("BR")) {
                                        map.put(TAG_PUB_DATE, nombreFuente + ". " + DameNombreInteres(RSSnINTnId[i]) + " " + DameFechaV2_br(nombreFuente, fPubDate));
                                    } else {
                                        map.put(TAG_PUB_DATE, nombreFuente + ". " + DameNombreInteres(RSSnINTnId[i]) + " " + DameFechaV2(nombreFuente, fPubDate));
                                    }



                                    map.put(TAG_TITLE,fTitulo);
                                    map.put(TAG_LINK,fLink);
                                    map.put(TAG_IMAGEN, LAIMAGEN);
                                    if (k_refrescando_por_interes) {
                                    }

                                    map.put(TAG_DESRIPTION,fDescripcion);
                                    // The description is stored after the nCantYaCargados kept
                                    // ones, the entries haySimilar compares it with.
                                    yaCargados[nCantYaCargados]=fDescripcion;

                                    // Feeds marked other than "N" keep only items whose link
                                    // contains a keyword of the feed's interest
                                    // (EstaSelecciondaByString is given fLink, not the title).
                                    // Feeds marked "N" keep every item that haySimilar lets
                                    // through.
                                    if (!RSSnINTByString[i].equals("N")) {
                                        if (haySimilar(fDescripcion,yaCargados,nCantYaCargados)==false &&  EstaSelecciondaByString( fLink,RSSnINTnId[i],modo)== true){
                                            // rssItemList only grows on a full unfiltered load
                                            // (modo 0). The LOCAL_* arrays get the item in every
                                            // mode.
                                            if (modo == 0 && nInteresFiltrado == 0){
                                                rssItemList.add(map);
                                            }

                                            // Añado a las locales

                                                    String nombreFuenteL = DameNombreFuente(RSSnFUEnId[i]);

                                                    if (!lists.K_PAIS.equals("BR")) {
                                                        LOCAL_PUB_DATE[nCantLocales] = nombreFuenteL +". "+ DameNombreInteres(RSSnINTnId[i])+ " " + DameFechaV2(nombreFuenteL, fPubDate);
                                                    } else {
                                                        LOCAL_PUB_DATE[nCantLocales] = nombreFuenteL +". "+ DameNombreInteres(RSSnINTnId[i])+ " " + DameFechaV2_br(nombreFuenteL, fPubDate);
                                                    }
                                                    LOCAL_TITLE[nCantLocales] = fTitulo;
                                                    LOCAL_LINK[nCantLocales] = fLink;

                                                    // Only images containing "http" are kept. Empty
                                                    // values and asset paths become the placeholder.
                                                    if (!LAIMAGEN.isEmpty() && LAIMAGEN.contains("http")) {
                                                        LOCAL_IMAGEN[nCantLocales] = LAIMAGEN;
                                                    } else {
                                                        LOCAL_IMAGEN[nCantLocales] = "file:///android_asset/vaciohttp.png";
                                                    }
                                                    LOCAL_DESCRIPCION[nCantLocales] = fDescripcion;

                                                    SimpleDateFormat sdfFechaCargaRssL = new SimpleDateFormat("yyyyMMddHHmmss");
                                                    Date dFechaCargaRssL = Calendar.getInstance().getTime();
                                                    String cFechaCargaRssL = sdfFechaCargaRssL.format(dFechaCargaRssL);
                                                    LOCAL_FECHA_CARGA[nCantLocales] = cFechaCargaRssL;


                                                    nCantLocales++;
                                                    nCantYaCargados++;

                                                }

                                    } else {

                                        if (haySimilar(fDescripcion,yaCargados,nCantYaCargados)==false){

                                            int nfuente = 0;

                                            nfuente = RSSnFUEnId[i];
                                        if (modo == 0 && nInteresFiltrado == 0){
                                            rssItemList.add(map);
                                        }



                                            String nombreFuenteL = DameNombreFuente(RSSnFUEnId[i]);

                                            if (lists.K_PAIS.equals("BR")) {
                                                LOCAL_PUB_DATE[nCantLocales] = nombreFuenteL +". "+ DameNombreInteres(RSSnINTnId[i])+ " " + DameFechaV2_br(nombreFuenteL, fPubDate);
                                            } else {
                                                LOCAL_PUB_DATE[nCantLocales] = nombreFuenteL +". "+ DameNombreInteres(RSSnINTnId[i])+ " " + DameFechaV2(nombreFuenteL, fPubDate);
                                            }
                                            LOCAL_TITLE[nCantLocales] = fTitulo;
                                            LOCAL_LINK[nCantLocales] = fLink;

                                            if (!LAIMAGEN.isEmpty() && LAIMAGEN.contains("http")) {
                                                LOCAL_IMAGEN[nCantLocales] = LAIMAGEN;
                                            } else {
                                                LOCAL_IMAGEN[nCantLocales] = "file:///android_asset/vaciohttp.png";
                                            }

                                            LOCAL_DESCRIPCION[nCantLocales] = fDescripcion;

                                            SimpleDateFormat sdfFechaCargaRssL = new SimpleDateFormat("yyyyMMddHHmmss");
                                            Date dFechaCargaRssL = Calendar.getInstance().getTime();
                                            String cFechaCargaRssL = sdfFechaCargaRssL.format(dFechaCargaRssL);
                                            LOCAL_FECHA_CARGA[nCantLocales] = cFechaCargaRssL;

                                            nCantLocales++;
                                            nCantYaCargados++;



                                        }
                                    }

                                    /// ACA AGREGO UN TWITTER CADA 7 NOTICIAS

                                    nEntreTwitter++;
                                    // nEntreTwitter is a field, so the count runs on across feeds
                                    // and across calls. Each seventh item adds one tweet, only
                                    // when "estwittero" is set. The counter resets even when
                                    // DameUnTweet returns "".
                                    if (nEntreTwitter>6 && estwittero) {

                                        nEntreTwitter=0;

                                            String cUnTwitter = DameUnTweet(nInteresFiltrado);

                                            if (!cUnTwitter.isEmpty()) {
                                                // The split order follows the format built in
                                                // DameUnTweet: date~title~link~image~description.
                                                String aUnTwitter[] = cUnTwitter.split("~");

                                                LOCAL_PUB_DATE[nCantLocales] =  aUnTwitter[0];
                                                LOCAL_TITLE[nCantLocales] = aUnTwitter[1];
                                                LOCAL_LINK[nCantLocales] = aUnTwitter[2];
                                                LOCAL_IMAGEN[nCantLocales] = aUnTwitter[3];
                                                LOCAL_DESCRIPCION[nCantLocales] = aUnTwitter[4];


                                                SimpleDateFormat sdfFechaCargaRssL = new SimpleDateFormat("yyyyMMddHHmmss");
                                                Date dFechaCargaRssL = Calendar.getInstance().getTime();
                                                String cFechaCargaRssL = sdfFechaCargaRssL.format(dFechaCargaRssL);
                                                LOCAL_FECHA_CARGA[nCantLocales] = cFechaCargaRssL;

                                                nCantLocales++;
                                                nCantYaCargados++;

                                            }
                                    }




                                    // Until the first full load has finished, the dialog text is
                                    // rebuilt after each item. It shows the feed position i out of
                                    // nCantRSS in one language branch and fixed text in the other.
                                    if (miSP.getBoolean( "cargueprimera", false)==false) {
                                        if (lists.K_PAIS.equals("BR")) {
                                            cTituloCargando = "\n\n\n\n\n\n\n\n\n\nUn Momento...\nEstamos configurando as fontes de notícias.\n\nConfigurando "+(i)+" de "+nCantRSS+".\n\n"+DameNombreFuente(RSSnFUEnId[i])+" "+ DameNombreInteres(RSSnINTnId[i]) +".";
                                        } else {
                                            cTituloCargando = "Las noticias que presentamos se obtienen mediante fuentes RSS.\n\nAcceda al detalle de nuestras fuentes de noticias, editores y sus contactos tocando en el menu\n\n\nUn Momento...\nEstamos configurando los diarios y revistas. \nEste proceso puede llevar algunos segundos... ";

                                        }
                                    }


                                } catch (Exception e) {
                                }

                            }




                        } catch (Exception e) {
                        }



                        // This is a final copy of i for the Runnable, since the loop variable
                        // cannot be captured.
                        final int nRss = i;
                        // Update the progress message
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                int nIdInteres= RSSnINTnId[nRss];
                                String cInteres = DameNombreInteres(nIdInteres);
                                int nIdFuente= RSSnFUEnId [nRss];
                                String cNombreFuente = DameNombreFuente(nIdFuente);



                                String titulo_actualizado = "" + cTituloCargando;
                                SpannableString  titulo0 =new SpannableString(titulo_actualizado);
                                titulo0.setSpan(Typeface.DEFAULT, 0, titulo_actualizado.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                try {
                                    progress.setMessage(titulo0);
                                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progress.setIndeterminate(true);
                                }catch (Exception e){

                                }



                            }
                        });
                    }
                }


                                // Only a full unfiltered load saves the list and sets
                                // "cargueprimera". Until then, every call shows the first-run
                                // dialog text set at the start of this method.
                                if (modo == 0) {
                                    if (nInteresFiltrado == 0) {
                                        GuardoNoticiasLocal();
                                        SharedPreferences miSP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        SharedPreferences.Editor spEditor = miSP.edit();
                                        spEditor.putBoolean("cargueprimera", true);
                                        spEditor.commit();
                                    }
                                        }

                    // Dismissing and switching tabs must run on the UI thread. In modes other than
                    // the full unfiltered load, the update is also saved from here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            if (modo == 0 && nInteresFiltrado == 0) {


                                    try {
                                        progress.dismiss();
                                    }catch (Exception e){

                                    }
                                    SharedPreferences miSP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    Boolean lMostreV2 = miSP.getBoolean("mostretutoV2", false);
                                    if (!lMostreV2) {
                                        // TabHost.setCurrentTab does nothing when the index is
                                        // already current. Going through tab 1 makes the switch
                                        // back to tab 0 fire the tab change again.
                                        lists.tabHost.setCurrentTab(1);
                                        lists.tabHost.setCurrentTab(0);
                                    }
                                } else {
                                try {

                                    progress.dismiss();
                                }catch (Exception e){

                                }
                               try {
                                    // In the non-full modes the refresh started by the swipe
                                    // gesture is stopped here, on the UI thread, before the update
                                    // is saved.
                                    swipeContainer.setRefreshing(false);
                                }catch (Exception e){

                                }


                                    GuardoNoticiasLocalUpdate();
                                }
                    }
                    });

                }

            // This returns one tweet as "account. interest. dd/MM/yyyy HH:mm:ss~text~status
            // link~image~text". It returns "" when no account belongs to the interest or when any
            // twitter4j call fails.
            public String DameUnTweet(int nInteresAhora) {

                String cResultado = "";

                // Interest 0 (no filter) maps to 1. That matches CargoTwitters, which stores
                // interests below 1 as 1.
                if (nInteresAhora==0) {
                    nInteresAhora = 1;
                }

                int nCantT=0;
                if (nCantTwitters>0) {

                    // At most 99 accounts per interest are collected.
                    String aTwitters[] = new String[99];
                    nCantT=0;


                        for (int n=0;n<nCantTwitters;n++){
                            if (TWITnInteres[n] == nInteresAhora) {
                                aTwitters[nCantT] = TWITcNombre[n];
                                nCantT++;
                            }
                        }


                        if (nCantT>0){

                            int pmin=0,pmax=(nCantT-1);
                            int pdiff = pmax - pmin + 1;
                            final Random rand2 = new Random();
                            // pmin is 0, so prand falls in 0 to nCantT-1 with equal odds. Example:
                            // 3 accounts give nextInt(3), which is 0, 1 or 2.
                            int prand = rand2.nextInt(pdiff) + pmin;

                            String cTwitterAhora = aTwitters[prand];
                            String cNombreInteresT = "";

                            cNombreInteresT = DameNombreInteres(nInteresAhora);;

                            try {

                                ConfigurationBuilder cb = new ConfigurationBuilder();
                                cb.setOAuthConsumerKey(consumerKey);
                                cb.setOAuthConsumerSecret(consumerSecret);

                                mSharedPreferences = NoticiasActivity.this
                                        .getSharedPreferences("sample_twitter_pref", Context.MODE_PRIVATE);


                                // The OAuth tokens are read from the "sample_twitter_pref" file.
                                // Missing keys give "".
                                String access_token = mSharedPreferences
                                        .getString("oauth_token", "");
                                String access_token_secret = mSharedPreferences
                                        .getString("oauth_token_secret", "");

                                AccessToken accessToken = new AccessToken(access_token,
                                        access_token_secret);
                                Twitter twitter = new TwitterFactory(cb.build())
                                        .getInstance(accessToken);

                                User user = twitter.showUser(cTwitterAhora.replace("@",""));

                                String name = user.getOriginalProfileImageURL();
                                String profileImageUrl = user.getProfileBannerMobileRetinaURL();

                                Status mStatus = twitter.showStatus(user.getStatus().getId());
                                MediaEntity[] mediaEntities = mStatus.getMediaEntities();

                                // The image starts as the profile banner. When the latest status
                                // has media, the last media URL wins.
                                for (int i = 0; i < mediaEntities.length; i++) {
                                    profileImageUrl = mediaEntities[i].getMediaURL().toString();
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                String cFechaTwitt =  sdf.format(mStatus.getCreatedAt());

                                // retorno FECHA~TITULO~LINK~IMAGEN~DESCRIPCION
                                cResultado = cTwitterAhora + ". " + cNombreInteresT  + ". " + cFechaTwitt +
                                "~" + user.getStatus().getText() +
                                        "~" + "https://twitter.com/" + cTwitterAhora.replace("@","") + "/status/" + user.getStatus().getId() +
                                        "~" + profileImageUrl  +"~"+user.getStatus().getText();
                            } catch (Exception e) {

                            }


                        }

                }





                return cResultado;
            }

            // This returns true only when the interest counts as selected for this mode and at
            // least one keyword of that interest occurs in cTexto, ignoring case.
            public boolean EstaSelecciondaByString(String cTexto, int nInteresActualS, int modo) {

                boolean lEncontre = false;

                if (InteresSeleccionada(nInteresActualS, modo).equals("S")){

                    for (int n=0;n<nCantInteresesString;n++){
                        if (INTSTRINGnId[n] == nInteresActualS) {

                            if (containsIgnoreCase(cTexto,INTSTRINGstring[n] )) {
                                lEncontre = true;
                            }
                        }
                    }
                }




                return lEncontre;
            }
            // A null on either side gives false, and an empty searchStr gives true. The scan runs
            // from the last possible start back to 0. A searchStr longer than str never enters the
            // loop and gives false.
            public boolean containsIgnoreCase ( String str, String searchStr ){
                if(str == null || searchStr == null) return false;

                final int length = searchStr.length();
                if (length == 0)
                    return true;

                for (int i = str.length() - length; i >= 0; i--) {
                    if (str.regionMatches(true, i, searchStr, 0, length))
                        return true;
                }
                return false;
            }
            // This turns literal backslash-u escapes, as they appear in the text, into the
            // accented letters. Real characters are left alone.
            public String Acentos2(String cTexto){
                cTexto = cTexto.replace("\\u00e1","á");
                cTexto = cTexto.replace("\\u00e9","é");
                cTexto = cTexto.replace("\\u00ed","í");
                cTexto = cTexto.replace("\\u00f3","ó");
                cTexto = cTexto.replace("\\u00fa","ú");
                cTexto = cTexto.replace("\\u00c1","Á");
                cTexto = cTexto.replace("\\u00c9","É");
                cTexto = cTexto.replace("\\u00cd","Í");
                cTexto = cTexto.replace("\\u00d3","Ó");
                cTexto = cTexto.replace("\\u00da","Ú");
                cTexto = cTexto.replace("\\u00f1","ñ");
                cTexto = cTexto.replace("\\u00d1","Ñ");
                return cTexto;
            }


            // The replacements run in order, and shorter patterns such as "Ã" and "Â" come after
            // the longer ones that contain them. Moving a short one earlier would break the longer
            // matches.
            public String CorregirAcentos(String cTexto){

                cTexto = cTexto.replace("Ã¡","á");
                cTexto = cTexto.replace("Ã¤","ä");
                cTexto = cTexto.replace("Ã©","é");
                cTexto = cTexto.replace("í©","é");
                cTexto = cTexto.replace("Ã³","ó");
                cTexto = cTexto.replace("íº","ú");
                cTexto = cTexto.replace("Ãº","ú");
                cTexto = cTexto.replace("Ã±","ñ");
                cTexto = cTexto.replace("í‘","Ñ");
                cTexto = cTexto.replace("Ã","í");
                cTexto = cTexto.replace("\u00e2\u20ac\u201c","\u2013");
                cTexto = cTexto.replace("â€™","\\");
                cTexto = cTexto.replace("â€¦","...");
                cTexto = cTexto.replace("\u00e2\u20ac\u201c","-");
                cTexto = cTexto.replace("â€œ","");
                cTexto = cTexto.replace("â€","");
                cTexto = cTexto.replace("â€˜","\\");
                cTexto = cTexto.replace("â€¢","-");
                cTexto = cTexto.replace("â€¡","c");
                cTexto = cTexto.replace("Â","");
                cTexto = cTexto.replace("\u00ed\u00a0","\u00e0");
                cTexto = cTexto.replace("í¨","è");
                cTexto = cTexto.replace("íˆ","È");
                cTexto = cTexto.replace("â‚¬","€");
                cTexto = cTexto.replace("eÌ€","è");
                cTexto = cTexto.replace("í²","ò");
                cTexto = cTexto.replace("í¹","ù");
                cTexto = cTexto.replace("&quot;","");
                return cTexto;
            }


            // This waits 1000 ms at most. It returns null on any IOException, so callers must
            // expect null.
            public Document DameDocXHtml (String url) throws SocketTimeoutException {
                Document doc = null;
                try {
                    doc = Jsoup.connect(url).timeout(1000).get();
                } catch (IOException e1) {

                }
                return doc;
            }


            public org.w3c.dom.Document getDomElement(String xml){
                org.w3c.dom.Document doc = null;
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // no external entities in downloaded feeds, where the parser supports it
                try {
                    // A parser that does not support a feature throws. That is swallowed, and
                    // parsing goes on with that feature's default.
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {

                }
                try {

                    DocumentBuilder db = dbf.newDocumentBuilder();

                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(xml));



                    // The test is on the text, not the URL. Any feed text mentioning this domain
                    // is parsed from UTF-8 bytes instead of the character stream.
                    if (xml.contains("lanacion.com.ar")){


                        DocumentBuilder docBUilderTmp = dbf.newDocumentBuilder();
                        ByteBuffer bBuffer = Charset.forName("UTF-8").encode( xml );
                        byte[] bArray = bBuffer.array();

                        InputStream in = new ByteArrayInputStream(bArray, 0, bBuffer.limit());

                        doc = docBUilderTmp.parse(in);

                    } else {
                        doc = db.parse(is);
                    }




                } catch (ParserConfigurationException e) {
                    // All three failures return null. Callers treat null as "skip this feed".
                    Log.e("Error: ", e.getMessage());
                    return null;
                } catch (SAXException e) {
                    Log.e("Error: ", e.getMessage());
                    return null;
                } catch (IOException e) {
                    Log.e("Error: ", e.getMessage());
                    return null;
                }
                return doc;
            }


            // This returns the text of the first element with that tag anywhere below item, or ""
            // when there is none.
            public String getValue(Element item, String str) {
                NodeList n = item.getElementsByTagName(str);
                return getElementValue(n.item(0));
            }


            public final String getElementValue( Node elem ) {
                Node child;
                if( elem != null ){
                    if (elem.hasChildNodes()){
                        for( child = elem.getFirstChild(); child != null; child = child.getNextSibling() ){
                            // Only the first text or CDATA child is returned. Text split across
                            // several nodes, or placed after a leading child element, is not
                            // joined.
                            if( child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE ){
                                return child.getNodeValue();
                            }
                        }
                    }
                }
                return "";
            }

            public boolean haySimilar(String cCadena,String[] aCadenas , int nCantidad){
                double nSimilar = 0;
                boolean lSimilar = false;
                int y=0;
                try {
                    while (y < nCantidad) {

                        nSimilar = similarity(cCadena, aCadenas[y]);
                        if (nSimilar > 0.9) {
                            lSimilar = true;
                        }
                        y++;
                    }
                }catch(Exception e){

                }

                return lSimilar;
            }
            public  double similarity(String s1, String s2) {
                String longer = s1, shorter = s2;
                if (s1.length() < s2.length()) { // longer should always have greater length
                    longer = s2; shorter = s1;
                }
                int longerLength = longer.length();
                if (longerLength == 0) { return 1.0; /* both strings are zero length */ }
                return (longerLength - editDistance(longer, shorter)) / (double) longerLength;

            }

            // Levenshtein edit distance
            public int editDistance(String s1, String s2) {
                s1 = s1.toLowerCase();
                s2 = s2.toLowerCase();

                int[] costs = new int[s2.length() + 1];
                for (int i = 0; i <= s1.length(); i++) {
                    int lastValue = i;
                    for (int j = 0; j <= s2.length(); j++) {
                        if (i == 0)
                            costs[j] = j;
                        else {
                            if (j > 0) {
                                int newValue = costs[j - 1];
                                if (s1.charAt(i - 1) != s2.charAt(j - 1))
                                    newValue = Math.min(Math.min(newValue, lastValue),
                                            costs[j]) + 1;
                                costs[j - 1] = lastValue;
                                lastValue = newValue;
                            }
                        }
                    }
                    if (i > 0)
                        costs[s2.length()] = lastValue;
                }
                return costs[s2.length()];
            }


            // The format of fuentes.txt is a first line with a count, then rows
            // "id;name;latlong;selected". The count only sizes the arrays. nCantFuentes becomes
            // the number of rows actually read. A row beyond the count throws, and nCantFuentes
            // keeps the header count.
            public void CargoFuentes() {



                File cSalidaS = new File(getFilesDir().getParent() + "/files/", "fuentes.txt");
                FileReader SalidaS;
                try {
                    SalidaS = new FileReader(cSalidaS);

                    BufferedReader bufferedReader = new BufferedReader(SalidaS);
                    String cLinea = "";

                    cLinea = bufferedReader.readLine();

                    nCantFuentes= Integer.valueOf(cLinea);

                    FUEnId = new int[nCantFuentes];
                    FUEcNombre = new String[nCantFuentes];
                    FUEcLatLong = new String[nCantFuentes];
                    FUEcSeleccionada = new String[nCantFuentes];


                    cLinea = bufferedReader.readLine();
                    String[] aLinea = cLinea.split(";");

                    FUEnId[0] = Integer.valueOf(aLinea[0]);
                    FUEcNombre[0] = aLinea[1];
                    FUEcLatLong[0] = aLinea[2];
                    FUEcSeleccionada[0] = aLinea[3];

                    int nFue=1;
                    while (cLinea != null) {
                        cLinea = bufferedReader.readLine();

                        if (cLinea!=null) {
                                aLinea = cLinea.split(";");


                                    FUEnId[nFue] = Integer.valueOf(aLinea[0]);
                                    FUEcNombre[nFue] = aLinea[1];
                                    FUEcLatLong[nFue] = aLinea[2];
                                    FUEcSeleccionada[nFue] = aLinea[3];



                                nFue++;
                        }
                    }

                    nCantFuentes = nFue;


                    bufferedReader.close();
                } catch (Exception e) {

                }
            }

            // The format of intereses.txt is a first line with a count, then rows
            // "id;name;selected". Counting and overflow work as in CargoFuentes.
            public void CargoIntereses() {

                // cargo las configuraciones del usuario


                File cSalidaS = new File(getFilesDir().getParent() + "/files/", "intereses.txt");
                FileReader SalidaS;
                try {
                    SalidaS = new FileReader(cSalidaS);

                    BufferedReader bufferedReader = new BufferedReader(SalidaS);
                    String cLinea = "";

                    cLinea = bufferedReader.readLine();


                    nCantIntereses = Integer.valueOf(cLinea);

                    INTnId = new int[nCantIntereses];
                    INTcNombre = new String[nCantIntereses];
                    INTcSeleccionada = new String[nCantIntereses];


                    cLinea = bufferedReader.readLine();
                    String[] aLinea = cLinea.split(";");

                    INTnId[0] = Integer.valueOf(aLinea[0]);
                    INTcNombre[0] = aLinea[1];
                    INTcSeleccionada[0] = aLinea[2];

                    int nFue=1;
                    while (cLinea != null) {
                        cLinea = bufferedReader.readLine();

                        if (cLinea!=null) {

                            aLinea = cLinea.split(";");

                            INTnId[nFue] = Integer.valueOf(aLinea[0]);
                            INTcNombre[nFue] = aLinea[1];
                            INTcSeleccionada[nFue] = aLinea[2];
                            nFue++;

                        }
                    }

                    nCantIntereses = nFue;




                    bufferedReader.close();
                } catch (Exception e) {

                }
            }

            // The format of interesesstring.txt has no header, only rows "id;keyword". There is
            // room for 99 rows, and a 100th throws and leaves the count at 0. An empty file also
            // leaves 0.
            public void CargoInteresesString() {

                String cNombreArchivo = "interesesstring.txt";
                AssetManager assetManager = getAssets();

                INTSTRINGnId = new int[99];
                INTSTRINGstring = new String[99];

                nCantInteresesString=0;

                try {

                    File cSalidaS = new File(getFilesDir().getParent() + "/files/", cNombreArchivo);

                    FileReader SalidaS;
                    SalidaS = new FileReader(cSalidaS);
                    BufferedReader bufferedReader = new BufferedReader(SalidaS);


                    String cLinea = "";
                    cLinea = bufferedReader.readLine();


                    String[] aLinea = cLinea.split(";");

                    INTSTRINGnId[0] = Integer.valueOf(aLinea[0]);
                    INTSTRINGstring[0] = aLinea[1];


                    int nFue=1;
                    while (cLinea != null) {
                        cLinea = bufferedReader.readLine();

                        if (cLinea!=null) {

                            aLinea = cLinea.split(";");
                            INTSTRINGnId[nFue] = Integer.valueOf(aLinea[0]);
                            INTSTRINGstring[nFue] = aLinea[1];
                            nFue++;
                        }
                    }

                    nCantInteresesString = nFue ;

                    bufferedReader.close();

                } catch (Exception e) {

                }
            }

            // The format of twitter.txt has no header, only rows "id;handle;interest". There is
            // room for 99 rows. The rows are then copied into arrays of exactly the row count.
            public void CargoTwitters() {

                try {

                    File cSalidaS = new File(getFilesDir().getParent() + "/files/", "twitter.txt");
                    FileReader SalidaS;
                    SalidaS = new FileReader(cSalidaS);
                    BufferedReader bufferedReader = new BufferedReader(SalidaS);

                    PRE_TWITnId = new int[99];
                    PRE_TWITcNombre = new String[99];
                    PRE_TWITnInteres = new int[99];

                    String cLinea = "";
                    cLinea = bufferedReader.readLine();
                    String[] aLinea = cLinea.split(";");

                    PRE_TWITnId[0] = Integer.valueOf(aLinea[0]);
                    PRE_TWITcNombre[0] = aLinea[1];
                    PRE_TWITnInteres[0] = Integer.valueOf(aLinea[2]);


                    int nCantLargo = 1;
                    while (cLinea != null) {
                        cLinea = bufferedReader.readLine();

                        if (cLinea!=null) {

                            aLinea = cLinea.split(";");
                            PRE_TWITnId[nCantLargo] = Integer.valueOf(aLinea[0]);
                            PRE_TWITcNombre[nCantLargo] = aLinea[1];
                            PRE_TWITnInteres[nCantLargo] = Integer.valueOf(aLinea[2]);
                            nCantLargo++;
                        }
                    }

                    PRE_nCantTwitters = nCantLargo;


                    bufferedReader.close();



                    TWITnId = new int[PRE_nCantTwitters];
                    TWITcNombre = new String[PRE_nCantTwitters];
                    TWITnInteres= new int[PRE_nCantTwitters];

                    for (int t=0; t<PRE_nCantTwitters;t++){

                        TWITnId[t]= PRE_TWITnId[t];
                        TWITcNombre[t]= PRE_TWITcNombre[t];
                        TWITnInteres[t]= PRE_TWITnInteres[t];
                        // An interest below 1 is stored as 1, to match the 0 to 1 mapping in
                        // DameUnTweet.
                        if (TWITnInteres[t]<1){
                            TWITnInteres[t]=1;
                        }
                    }

                    nCantTwitters = PRE_nCantTwitters;


                } catch (Exception e) {

                }
            }

            // When several rows share the id, the last match wins. Ids 50, 1000 and 1001 always
            // get the fixed names, whatever the table holds. An unknown id gives "".
            public String DameNombreFuente (int nFuenteActual){
                String cNombreFuente = "";

                for (int t=0; t<nCantFuentes;t++){
                    if (FUEnId[t]== nFuenteActual) {
                        cNombreFuente =  FUEcNombre[t];
                    }
                }

                if (nFuenteActual == 50) {
                    cNombreFuente = "Telam" ;
                }

                if (nFuenteActual == 1001) {

                        cNombreFuente = "Google News";
                }
                if (nFuenteActual == 1000) {

                    cNombreFuente = "News Argentina";
                }

                return cNombreFuente;
            }

            public String DameNombreInteres(int nInteresActualS){
                String cNombreInteres = "";

                for (int t=0; t<nCantIntereses;t++){
                    if (INTnId[t]== nInteresActualS) {

                        // This strips the non-breaking-space indentation from table names before
                        // display.
                        cNombreInteres =  INTcNombre[t].replace("\u00a0 \u00a0 ", "");

                    }
                }

                if (nInteresActualS == 1001) {

                        cNombreInteres = "Argentina";
                }
                if (nInteresActualS == 1015) {

                    cNombreInteres = "Deportes";
                }
                if (nInteresActualS == 1000) {

                    cNombreInteres = "Ultimas Noticias";
                }

                return cNombreInteres;
            }

            // This turns month abbreviations into Spanish ones, then keeps part of an RFC 822
            // style date. Example: "Www, DD Mmm YYYY HH:MM:SS +0000" gives "DD Mmm YYYY HH:MM:SS"
            // (characters 1 to 20 after the comma). If the text contains "0000", only "DD Mmm
            // YYYY" is kept.
            public  String DameFecha (String connectUrl){




            String cFecha = connectUrl;

                cFecha = cFecha.replace("Jan","Ene");
                cFecha = cFecha.replace("Apr","Abr");
                cFecha = cFecha.replace("Aug","Ago");
                cFecha = cFecha.replace("Dec","Dic");

            try {
                if (cFecha.length() > 2){

                    String[] aFecha;
                    try {
                        aFecha = cFecha.split(",");
                        String cFechaCorta = aFecha[1].substring(1, 21);

                        if (cFecha.contains("0000")){
                            cFechaCorta = aFecha[1].substring(1, 12);
                        }
                        cFecha = cFechaCorta;
                    } catch(Exception e){
                        // Without a comma, an ISO form "YYYY-MM-DDThh..." becomes "DD/MM/YYYY".
                        cFecha = cFecha.split("T")[0].substring(0,10);
                        String dd = cFecha.substring(8, 10);
                        String mmm = cFecha.substring(5, 7);
                        String yyyy = cFecha.substring(0, 4);
                        cFecha = dd + "/" + mmm + "/" + yyyy;
                    }


                }
            } catch (Exception e) {

            }

            return  cFecha;
        }

            // The result is "dd/mm" taken from the raw date. The rebuilt cFecha only feeds the
            // parse and difference below. A source name of 10 or more characters gives "".
            // Substring calls here have no try, so a date shorter than expected throws to the
            // caller's per-item catch, and that item is dropped.
            public  String DameFechaV2 (String nombre,String connectUrl){

                String cFechaResultado = "";
                String cFecha = connectUrl;

                String yyyy = "";
                String dd = "";
                String mmm = "";

                Log.d("mifecha ","mifecha viene "+ cFecha) ;
                Date dFecha = new Date();
                dFecha = Calendar.getInstance().getTime();

                    if (nombre.length() < 10){

                        if ( !(cFecha.contains("T") || cFecha.contains(","))  ){

                            yyyy = cFecha.substring(0,4);
                            mmm = cFecha.substring(5, 7);
                            dd = cFecha.substring(8, 10);

                            cFecha = yyyy + "-" + mmm + "-" + dd + " " + cFecha.substring(11, 16) + ":00";
                        } else {
                            mmm = "01";
                            dd = "01";
                        }

                        if (cFecha.contains("T")  && !cFecha.contains("GMT") && cFecha.contains("Z")){

                            yyyy = cFecha.substring(0,4);
                            mmm = cFecha.substring(5, 7);
                            dd = cFecha.substring(8, 10);

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + cFecha.substring(11, 16) + ":00";
                        }
                        if (cFecha.contains("T")  && !cFecha.contains(",") && !cFecha.contains("GMT") && !cFecha.contains("Z")){

                            yyyy = cFecha.substring(0,4);
                            mmm = cFecha.substring(5, 7);
                            dd = cFecha.substring(8, 10);

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + cFecha.substring(11, 16) + ":00";
                        }
                        if (cFecha.contains(",")  && cFecha.contains("GMT") ){

                            // RFC 822 positions: "Www, DD Mmm YYYY HH:MM:SS ..." has the day at
                            // 5-7, the month at 8-11, the year at 12-16 and the time at 17-22.
                            // After month names become two digits, the month sits at 8-10.
                            // Example: "Www, DD Mar YYYY" becomes "Www, DD 03 YYYY", and
                            // substring(8, 10) is "03".
                            yyyy = cFecha.substring(12, 14);
                            mmm = cFecha.replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").
                                    replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").
                                    replace("Dec","12").substring(8, 10);

                            dd = cFecha.substring(5, 7);

                            String LHora = cFecha.substring(17, 22);
                            // Hours from 3 on are moved back 2 here (3 in the "+0000" branch). Earlier hours
                            // become 00. Dropping the leading zero, as in 05 to "3", is accepted
                            // by the lenient parse below.
                            if (Integer.valueOf(cFecha.substring(17, 19))>=3){
                                LHora = Integer.toString(Integer.valueOf(cFecha.substring(17, 19))- 2)+ cFecha.substring(19,22);
                            } else {
                                LHora = "00"+cFecha.substring(19,22);
                            }

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + LHora + ":00";
                        }
                            if (cFecha.contains(",") && !cFecha.contains("GMT")
                                    && cFecha.length() > 26){

                                yyyy = cFecha.substring(12, 16);
                                mmm = cFecha.replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").
                                        replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                        replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").
                                        replace("Dec","12").substring(8, 10);

                                dd = cFecha.substring(5, 7);

                                String LHora = cFecha.substring(17, 22);

                                if (cFecha.contains("+0000")) {
                                    if (Integer.valueOf(cFecha.substring(17, 19)) >= 3) {
                                        LHora = Integer.toString(Integer.valueOf(cFecha.substring(17, 19)) - 3) + cFecha.substring(19, 22);
                                    } else {
                                        LHora = "00" + cFecha.substring(19, 22);
                                    }
                                }

                                cFecha = yyyy + "-" + mmm  + "-" + dd + " " + LHora + ":00";
                            }

                            if (cFecha.contains(",") && !cFecha.contains("GMT")
                                    && cFecha.length() < 26){

                                yyyy = cFecha.substring(12, 16);
                                mmm = cFecha.replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").
                                        replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                        replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").
                                        replace("Dec","12").substring(8, 10);

                                dd = cFecha.substring(5, 7);

                                cFecha = yyyy + "-" + mmm  + "-" + dd + " " + cFecha.substring(17, 22) + ":00";
                            }


                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date dateCfecha = null;
                        try {
                            dateCfecha = myFormat.parse(cFecha);
                        }catch(Exception e){

                        };

                        Log.d("mifecha ","mifecha converti "+ dateCfecha) ;
                        Log.d("mifecha ","mifecha ahora "+ dFecha) ;

                        try {
                            long diffMin = ((dFecha.getTime() - dateCfecha.getTime()) / 1000 / 60);
                            long diffHoras = diffMin / 60;
                            long diffDias = diffHoras / 24;
                            if (diffDias > 0 && diffDias < 30) {
                                int pp = 0;
                            } else {
                                if (diffHoras > 0 && diffHoras < 24) {
                                    int pp = 0  ;
                                } else {

                                    if (diffMin > 0) {
                                        if (diffMin < 60) {
                                            int pp = 0;
                                        } else {
                                            if (diffMin == 60) {
                                                int pp = 0;
                                            } else {
                                                int pp = 0;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch(Exception e) {

                        }



                        cFechaResultado = dd + "/" + mmm;




                    }

                Log.d("mifecha ","mifecha salida "+ cFechaResultado) ;
                // For that one source name, the first five characters of the raw date replace the
                // result.
                if (nombre.equals("Telam")){
                    cFechaResultado = connectUrl.substring(0,5);
                }

                return  cFechaResultado;
            }

            // This works like DameFechaV2, but it strips tabs first and wraps everything in a try,
            // so any bad date gives "". Sources whose name contains the two checked words take day
            // and month straight from the leading "DD Mmm" of the original text.
            public  String DameFechaV2_br (String nombre,String connectUrl){

                String cFechaResultado = "";
                String cFecha = connectUrl;
                cFecha = cFecha.replace("\t", "");
                String cFechaOriginal = cFecha;




                String yyyy = "";
                String dd = "";
                String mmm = "";

                Log.d("mifecha ","mifecha viene "+ cFecha) ;
                Date dFecha = new Date();
                dFecha = Calendar.getInstance().getTime();

                try {
                    if (nombre.length() < 10){

                        if ( !(cFecha.contains("T") || cFecha.contains(","))  ){

                            yyyy = cFecha.substring(0,4);
                            mmm = cFecha.substring(5, 7);
                            dd = cFecha.substring(8, 10);

                            cFecha = yyyy + "-" + mmm + "-" + dd + " " + cFecha.substring(11, 16) + ":00";
                        } else {
                            mmm = "01";
                            dd = "01";
                        }

                        if (cFecha.contains("T")  && !cFecha.contains("GMT") && cFecha.contains("Z")){

                            yyyy = cFecha.substring(0,4);
                            mmm = cFecha.substring(5, 7);
                            dd = cFecha.substring(8, 10);

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + cFecha.substring(11, 16) + ":00";
                        }
                        if (cFecha.contains("T")  && !cFecha.contains(",") && !cFecha.contains("GMT") && !cFecha.contains("Z")){

                            yyyy = cFecha.substring(0,4);
                            mmm = cFecha.substring(5, 7);
                            dd = cFecha.substring(8, 10);

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + cFecha.substring(11, 16) + ":00";
                        }
                        if (cFecha.contains(",")  && cFecha.contains("GMT") ){

                            yyyy = cFecha.substring(12, 14);
                            mmm = cFecha.replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").
                                    replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").
                                    replace("Dec","12").substring(8, 10);

                            dd = cFecha.substring(5, 7);

                            String LHora = cFecha.substring(17, 22);
                            if (Integer.valueOf(cFecha.substring(17, 19))>=3){
                                LHora = Integer.toString(Integer.valueOf(cFecha.substring(17, 19))- 2)+ cFecha.substring(19,22);
                            } else {
                                LHora = "00"+cFecha.substring(19,22);
                            }

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + LHora + ":00";
                        }
                        if (cFecha.contains(",") && !cFecha.contains("GMT")
                                && cFecha.length() > 26){

                            yyyy = cFecha.substring(12, 16);
                            mmm = cFecha.replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").
                                    replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").
                                    replace("Dec","12").substring(8, 10);

                            dd = cFecha.substring(5, 7);

                            String LHora = cFecha.substring(17, 22);

                            if (cFecha.contains("+0000")) {
                                if (Integer.valueOf(cFecha.substring(17, 19)) >= 3) {
                                    LHora = Integer.toString(Integer.valueOf(cFecha.substring(17, 19)) - 3) + cFecha.substring(19, 22);
                                } else {
                                    LHora = "00" + cFecha.substring(19, 22);
                                }
                            }

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + LHora + ":00";
                        }

                        if (cFecha.contains(",") && !cFecha.contains("GMT")
                                && cFecha.length() < 26){

                            yyyy = cFecha.substring(12, 16);
                            mmm = cFecha.replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").
                                    replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").
                                    replace("Dec","12").substring(8, 10);

                            dd = cFecha.substring(5, 7);

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + cFecha.substring(17, 22) + ":00";
                        }


                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date dateCfecha = null;
                        try {
                            dateCfecha = myFormat.parse(cFecha);
                        }catch(Exception e){

                        };

                        Log.d("mifecha ","mifecha converti "+ dateCfecha) ;
                        Log.d("mifecha ","mifecha ahora "+ dFecha) ;

                        try {
                            long diffMin = ((dFecha.getTime() - dateCfecha.getTime()) / 1000 / 60);
                            long diffHoras = diffMin / 60;
                            long diffDias = diffHoras / 24;
                            if (diffDias > 0 && diffDias < 30) {
                                int pp = 0;
                            } else {
                                if (diffHoras > 0 && diffHoras < 24) {
                                    int pp = 0  ;
                                } else {

                                    if (diffMin > 0) {
                                        if (diffMin < 60) {
                                            int pp = 0;
                                        } else {
                                            if (diffMin == 60) {
                                                int pp = 0;
                                            } else {
                                                int pp = 0;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch(Exception e) {

                        }

                        cFechaResultado = dd + "/" + mmm;

                        Log.d("mifecha ","mifecha salida "+ cFechaResultado) ;


                        if (nombre.contains("Folha") || nombre.contains("Valor")  ){
                            cFechaResultado = cFechaOriginal.substring(0,2) + "/"+cFechaOriginal.substring(3,6).replace("Jan","01").replace("Feb","02").
                                    replace("Mar","03").replace("Apr","04").
                                    replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").
                                    replace("Dec","12");
                        }



                    }
                } catch (Exception e) {
                    cFechaResultado = "";
                }




                return  cFechaResultado;
            }



            // The format of rsss.txt has no header, only rows
            // "id;url;sourceId;interestId;byString". A row is kept only when both its source and
            // its interest count as selected for modoF. There is room for 999 rows. Any failure
            // leaves nCantRSS unchanged.
            public  void CargoListaDeRSSs(int modoF){

                RSSnId = new  int[999];
                RSScUrl = new  String[999];
                RSSnFUEnId = new  int[999];
                RSSnINTnId = new  int[999];
                RSSnINTByString = new  String[999];



                String cNombreArchivo = "rsss.txt";

                AssetManager assetManager = getAssets();

                try {
                    File cSalidaS = new File(getFilesDir().getParent() + "/files/", cNombreArchivo);
                    FileReader SalidaS;






                    SalidaS = new FileReader(cSalidaS);
                    BufferedReader bufferedReader = new BufferedReader(SalidaS);




                    String cLinea = "";
                    cLinea = bufferedReader.readLine();
                    String[] aLinea = cLinea.split(";");

                    int nRSSnId=0;
                    int nRSScUrl=1;
                    int nFUEnId = 2;
                    int nINTnId = 3;
                    int nINTByString = 4;






                        int nFuente = Integer.valueOf(aLinea[nFUEnId]);
                        int nInteres = Integer.valueOf(aLinea[nINTnId]);

                    String cISelect = aLinea[nINTByString];

                    int nPry = 0;
                    if (FuenteSeleccionada(nFuente,modoF).equals("S") && InteresSeleccionada(nInteres,modoF).equals("S")){

                            RSSnId[0] = Integer.valueOf(aLinea[nRSSnId]);
                            RSScUrl[0] = aLinea[nRSScUrl];
                            RSSnFUEnId[0] = nFuente;
                            RSSnINTnId[0] = nInteres;
                            RSSnINTByString[0] = aLinea[4];

                            nPry = 1;
                        }

                    while (cLinea != null) {
                        cLinea = bufferedReader.readLine();

                        if (cLinea!=null) {

                            aLinea = cLinea.split(";");

                            nFuente = Integer.valueOf(aLinea[nFUEnId]);
                            nInteres = Integer.valueOf(aLinea[nINTnId]);
                            cISelect = aLinea[nINTByString];

                            if (FuenteSeleccionada(nFuente,modoF).equals("S") && InteresSeleccionada(nInteres,modoF).equals("S")){
                                RSSnId[nPry] = Integer.valueOf(aLinea[nRSSnId]);


                                RSScUrl[nPry] = aLinea[nRSScUrl];
                                RSSnFUEnId[nPry] = nFuente;
                                RSSnINTnId[nPry] = nInteres;
                                RSSnINTByString[nPry] =  aLinea[nINTByString];


                                // These URL rewrites, including the one that forces interest 1,
                                // run only for rows after the first. The first row is stored
                                // above as read.
                                if (RSScUrl[nPry].equals("http://www.laopinionaustral.com.ar/rss.asp")){
                                    RSScUrl[nPry] = "http://laopinionaustral.com.ar/feed/";
                                }
                                if (RSScUrl[nPry].equals("http://www.elancasti.com.ar/rss/feed.html?r=1")){
                                    RSScUrl[nPry] = "http://www.elancasti.com.ar/rss/feed.html?r=2";

                                    RSSnINTnId[nPry] = 1;

                                }

                                if (RSScUrl[nPry].equals("http://www.diariodigitalcomodororivadavia.com/index.php?format=feed&type=rss")){
                                    RSScUrl[nPry] = "https://diariodigitalcomodoro.com/feed/";

                                }

                                if (RSScUrl[nPry].equals("http://www.diarioprimeralinea.com.ar/rss/feed")){
                                    RSScUrl[nPry] = "http://diarioprimeralinea.com.ar/feed/";
                                }

                                if (RSScUrl[nPry].equals("http://new.losandes.com.ar/rss")){
                                    RSScUrl[nPry] = "https://losandes.com.ar/article/rss";
                                }
                                nPry++;
                            }
                        }
                    }

                    nCantRSS = nPry;

                    bufferedReader.close();
                } catch (Exception e) {
                }

            }



           // The return value is "S" or "N". With mode 0, or with any interest filter, the table
           // value is used, and unknown ids count as "S". Mode 1 without a filter needs the row to
           // be selected and either have a location other than "0,0" or an id from 1 to 5; unknown
           // ids count as "N". Mode 2 uses the table value, with "N" for unknown ids. Source 50 is
           // always "S".
           public String FuenteSeleccionada(int nFuenteActualS, int modoF) {
                String cSeleccionadaS = "N";

                if (modoF == 0  || nInteresFiltrado > 0) {
                    cSeleccionadaS = "S";

                    for (int t = 0; t < nCantFuentes; t++) {
                        if (FUEnId[t] == nFuenteActualS) {
                            cSeleccionadaS = FUEcSeleccionada[t];
                        }
                    }
                }

                if (modoF == 1  && nInteresFiltrado == 0) {
                    // cargo las fuentes seleccionadas Y las ACTIVADAS

                    for (int t = 0; t < nCantFuentes; t++) {

                        if (FUEnId[t] == nFuenteActualS) {

                            if (FUEcSeleccionada[t].equals("S")) {
                                if (!FUEcLatLong[t].equals("0,0") ||
                                        FUEnId[t]==1 || FUEnId[t]==2 || FUEnId[t]==3 || FUEnId[t]==4 || FUEnId[t]==5) {
                                    cSeleccionadaS = "S";
                                }
                            }
                        }
                    }
                }

                if (modoF == 2) {
                    cSeleccionadaS = "N";

                    for (int t = 0; t < nCantFuentes; t++) {
                        if (FUEnId[t] == nFuenteActualS) {
                            cSeleccionadaS = FUEcSeleccionada[t];
                        }
                    }
                }

               if (nFuenteActualS == 50) {
                    cSeleccionadaS = "S";
               }


                return cSeleccionadaS;
            }

            // Mode 0 uses the table value, and unknown ids count as "S". Mode 1 selects only
            // interest 1. Mode 2 selects the first nCantInteresesAgregados entries of
            // INTERERESagregados.
            public String InteresSeleccionada(int nInteresActualS, int modoI) {

                String cSeleccionadaS = "N";
                if (modoI == 0	) {


                    cSeleccionadaS = "S";
                    for (int t = 0; t < nCantIntereses; t++) {
                        if (INTnId[t] == nInteresActualS) {
                            cSeleccionadaS = INTcSeleccionada[t];
                        }
                    }
                }
                if (modoI == 1	&&  nInteresActualS == 1) {
                    // si el interes es 1 lo cargo automatico
                    cSeleccionadaS = "S";
                }

                if (modoI == 2	) {
                    cSeleccionadaS = "N";

                    for (int t = 0; t < nCantInteresesAgregados; t++) {
                        if (INTERERESagregados[t] == nInteresActualS) {
                            cSeleccionadaS = "S";
                        }
                    }
                }

            // A filter above 1 in modes 0 and 1 overrides everything and keeps only the filtered
            // interest. A filter value of exactly 1 does not narrow here.
            if (nInteresFiltrado > 1 && modoI < 2){
                cSeleccionadaS = "N";
                if (nInteresActualS == nInteresFiltrado ) {
                    cSeleccionadaS = "S";
                }
            }

            return cSeleccionadaS;
        }

    }.start();

}


    public void GuardoDatosUsuario(final String cGenero,final String cEdad) {

        // The thanks is shown at once, before the request runs and whatever its outcome.
        Toast.makeText(this, "Muchas Gracias!!!", Toast.LENGTH_LONG).show();

        final Handler hdl2 = new Handler();

        // The request runs on its own thread because Android rejects network calls on the main
        // thread. Handler() binds to the caller's Looper, so this method must be called from a
        // thread that has one, such as the UI thread.
        Thread thr2 = new Thread(new Runnable() {
            public void run() {

                GuardoDatosUsuarioServer( cGenero,  cEdad);

                hdl2.post(new Runnable() {
                    public void run() {
                    }
                });

            }
        });

        thr2.start();

    }


    public void GuardoDatosUsuarioServer(String cGenero, String cEdad) {

        String cDispositivo = Build.MODEL;

        String url = "" ;
        url = "https://www.news-server.example/est00510v2.php";

        try {
            HttpClient httpClient2 = new DefaultHttpClient();
            HttpPost httpPost2 = new HttpPost(url);

            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 7000;   // 7 segundos
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));
                nameValuePairs.add(new BasicNameValuePair("identificador", lists.cAdId));
                nameValuePairs.add(new BasicNameValuePair("genero", cGenero));
                nameValuePairs.add(new BasicNameValuePair("edad", cEdad));
                nameValuePairs.add(new BasicNameValuePair("app", "news"));
                nameValuePairs.add(new BasicNameValuePair("device", cDispositivo));
                httpPost2.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // The post goes through the client built with the 7000 ms connection timeout.
                HttpResponse response2 = httpClient.execute(httpPost2);

                InputStream inputStream = response2.getEntity().getContent();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line = bufferedReader.readLine();

                if (line != null) {
                    // Only the first response line is read. If it is not an integer,
                    // NumberFormatException falls to the generic catch and no preference is
                    // written.
                    int iInteresEntrada = Integer.valueOf(line);  //convierto a int
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("InteresPrincipal", iInteresEntrada);
                    // commit() writes synchronously, which is acceptable here because this runs
                    // off the UI thread.
                    editor.commit();
                }

                bufferedReader.close();

            } catch (ClientProtocolException e) {
                Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
            } catch (IOException e) {
                Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
            } catch (Exception e) {
                Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
            }

        } catch (Exception e) {
            Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
        }
    }


    public  void onItemClick(int nSolapa) {

        return;

    }


    class MyTimer extends TimerTask{

        private int counter;

        @Override
        public void run() {

            // TimerTask runs on the timer's thread, and view changes have to be made on the UI
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Random rand = new Random();

                    // Each tick flips between the two borders, blanking the text on the alternate
                    // one.
                    if (titulohistoriasBorde==1) {
                        titulohistorias.setBackgroundResource(R.drawable.borderbotonhistorias2);
                        titulohistoriasBorde = 2;
                        titulohistorias.setText("");
                    }
                    else {
                        titulohistorias.setBackgroundResource(R.drawable.borderbotonhistorias);
                        titulohistoriasBorde = 1 ;
                        titulohistorias.setText("Historias\ndel\nd\u00eda");  //d\u00eda = "día"
                    }

                    counter ++ ;
                    // After 20 ticks, which is 10 full on/off cycles, the final style is forced
                    // regardless of the last toggle.
                    if (counter==20) {
                        titulohistorias.setBackgroundResource(R.drawable.borderbotonhistorias);
                        titulohistoriasBorde = 1 ;
                        titulohistorias.setText("Historias\ndel\nd\u00eda");

                        // Only this final state is localized for BR, while the blinking text stays
                        // in Spanish.
                        if (lists.K_PAIS.equals("BR")) {
                            titulohistorias.setText("Hist\u00F3rias\ndo\ndia");
                        }

                        // This resolves to MyTimer.cancel(), since the anonymous Runnable has no
                        // cancel, so the timer task stops repeating.
                        cancel() ;
                    }

                }
            });
        }
    }


    class MyPagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // adapterNew must hold at least nTotalSolapas entries, or instantiateItem indexes past
            // its end.
            return nTotalSolapas;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = inflater.inflate(R.layout.cada_solapa, null);

            // 1# agarro la definicion del layout
            recyclerView = v.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(NoticiasActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapterNew[position]);


            final GestureDetector mGestureDetector = new GestureDetector(NoticiasActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {


                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        // On a move, the parent ViewPager is allowed to intercept again, so
                        // horizontal swipes can still change pages.
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    // Returning false leaves normal scrolling and clicks to the RecyclerView
                    // itself.
                    return false;

                }

                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }

                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
            });

            //Add the view
            ((ViewPager) container).addView(v, 0);
            return v;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches it.
            return arg0 == ((View) arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
