package com.beltatia.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This screen is a pager of tabs, interests first and then filters, with pull-to-refresh. It
 * shares state with lists through its static fields.
 */
public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	public Runnable run;
	
	public String solapasVacias;

	 public String[] cUrlcrawleadas;
	 public String[] cUrlcrawleadasImagen;
	 public int nCantUrlcrawleadas;

	/**
	 * vp and the adapter arrays are static, so a new instance replaces what an earlier one set.
	 */
	static ViewPager vp;
	public boolean k_carga_full = false; 
	public static Bitmap bCargaChica;
	public static Bitmap bCargaGrande;
	public Bitmap bCargaChicaFace;
	BitmapDrawable bCargaChicaFaceDrawable;
	
	int idTutorial = 1;

    String seleccionGenero = "";
    String seleccionEdad = "";
    
    int nCanvasW = 0;
    int nCanvasH = 0;
    
    int[] lvPosicionesInteres;
    String[] lvPosicionesInteresString;
    
    static public NotasGuardadas MisGuardadas;

    public  boolean K_BANNER_PRENDIDO = false;
	
	static int nTotalSolapas;

    public boolean k_mostre_publi = false;
    public boolean k_busco_recien = false;
    
    public  String[] INTcNombre;
    public String[] INTcSeleccionada;
    public int[] INTnId;
    
    int nCantIntereses;

    private SwipeRefreshLayout swipeContainer;

    LayoutInflater inflater;
	public static ListAdapter[] adapter;
	public static RecyclerView.Adapter<RecyclerView.ViewHolder>[] adapterNew;
    ArrayList<HashMap<String, String>> rssItemList = new ArrayList<HashMap<String, String>>();
  
    public LocationManager mLocationManager;
    
    public boolean k_refrescando_por_interes = false;
    public boolean k_agregue_un_diario = false;
    public boolean k_agregue_un_interes = false;
    public boolean k_cambie_orden_fuentes = false;
    
    public int EstoyEn = 1;
    
    private String consumerKey = null;
    private String consumerSecret = null;
    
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
        
        swipeContainer = (SwipeRefreshLayout)  findViewById(R.id.srlContainer);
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
    		final RelativeLayout topLevelLayout = (RelativeLayout) lists.tabHost.findViewById(R.id.tutorial);
    		final ImageView tutodenuevo = (ImageView) lists.tabHost.findViewById(R.id.tutodenuevo);
    		final ImageView tutoconfig = (ImageView) lists.tabHost.findViewById(R.id.tutoconfig);
    		final ImageView tutodrag = (ImageView) lists.tabHost.findViewById(R.id.tutodrag);
    		final ImageView tutodolar = (ImageView) lists.tabHost.findViewById(R.id.tutodolar);
    		final ImageView dots = (ImageView) lists.tabHost.findViewById(R.id.dots);
    		final RelativeLayout tutorialhistorias = (RelativeLayout) lists.tabHost.findViewById(R.id.tutorialhistorias);
    		Button button = (Button) lists.tabHost.findViewById(R.id.omitir);
    		final Button seguir = (Button) lists.tabHost.findViewById(R.id.seguir);
    		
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
        
        vp = (ViewPager) findViewById(R.id.viewpager);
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
        Long nFechaActual = Long.valueOf(new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()));
        Long nFechaUltimaCarga =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("ultimacarga", 20001212020303L);
        // The stored default 20001212020303 is below the 20011212020303 threshold. So a device
        // that never saved "ultimacarga" skips this refresh branch, however old the clock
        // difference looks.
        if (((nFechaActual - nFechaUltimaCarga) > 300) && (nFechaUltimaCarga > 20011212020303L) && lists.K_SIN_SERVER == false) {
        	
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
       		
             LinearLayout lvPedir = (LinearLayout)layoutdatos.findViewById(R.id.pedir);
             final Button feme = (Button)layoutdatos.findViewById(R.id.feme);
             final Button mascu = (Button)layoutdatos.findViewById(R.id.mascu);
             final Button nodecirlo = (Button)layoutdatos.findViewById(R.id.nodecirlo);
             final Button edad1= (Button)layoutdatos.findViewById(R.id.edad1);
             final Button edad2= (Button)layoutdatos.findViewById(R.id.edad2);
             final Button edad3= (Button)layoutdatos.findViewById(R.id.edad3);
             final Button edad4= (Button)layoutdatos.findViewById(R.id.edad4);
             final Button edad5= (Button)layoutdatos.findViewById(R.id.edad5);
             final Button edad6= (Button)layoutdatos.findViewById(R.id.edad6);
             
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
}
