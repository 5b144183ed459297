/*
 * Lets the user pick which news sources (at most 10 selected) and which interests to follow, and
 * keeps both choices in two semicolon-separated text files in the app's files directory. For
 * sources, CargoOrden first loads a saved position order from shared preferences. CargoFuentes
 * then reads fuentes.txt into two parallel array sets: one in file order, which is the set written
 * back, and one sorted by that saved order for display. Interests go through CargoIntereses into
 * one array set read from intereses.txt. ArmoDiarios and ArmoIntereses bind these arrays to fixed
 * tiles in the layout, and each tap toggles the in-memory flag, rewrites the whole file and
 * repaints the tile. Shared preferences also carry screen flags such as "expandidofuentes",
 * "agregueundiario", "agregueuninteres" and "vengodeconfig".
 */
package com.beltatia.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;

/**
 * Every array below is parallel by index within its own family (INT*, NO_ORD_FUE*, FUE*), so any
 * code that resizes or reorders one member of a family must do the same to the others.
 */
public class ConfiguraV2 extends Activity{

	/**
	 * Number of interest rows. CargoIntereses sets it to the number of lines actually read, it
	 * bounds every INT* loop, and GuardoIntereses writes it as the file header.
	 */
	int nCantIntereses;
	int nCanvasW = 0;
	/**
	 * Per-interest selection flag. "S" and "+" both count as selected and anything else, such as
	 * "N", counts as not selected.
	 */
	public String[] INTcSeleccionada;
	public String[] INTcNombre;
	public int[] INTnId;
	/**
	 * Number of sources read from fuentes.txt. It is first taken from the header line and then
	 * replaced by the number of data lines actually read.
	 */
	public int nCantFuentes = 0;
	/**
	 * Count of extra sources appended after the local ones. Only CargoFuentesServer raises it;
	 * CargoFuentes leaves it as it is, so after ArmoDiarios loads the data it still holds its
	 * starting 0 unless CargoFuentesServer ran.
	 */
	public int nCantFuentesServer = 0;
	/**
	 * NO_ORD_FUE* hold the sources in file order. GuardoFuentes writes only these, so a toggle
	 * that is not mirrored here is lost on the next load.
	 */
	public String[] NO_ORD_FUEcNombre;
	public String[] NO_ORD_FUEcLatLong; 
	public String[] NO_ORD_FUEcSeleccionada;
	public int[] NO_ORD_FUEnId;
	/**
	 * Each file line with a five-digit order key put in front, as "key;id;name;latlong;flag".
	 * Sorting it as text gives the display order.
	 */
	public String[] TIRA_FUENTES;
	/**
	 * FUE* hold the sources in display order with accented names. Index a here is tile a on
	 * screen.
	 */
	public String[] FUEcNombre;
	public String[] FUEcLatLong; 
	public String[] FUEcSeleccionada;
	public int[] FUEnId;
	/**
	 * 99 entries, where aOrden[k] is the zero-based source number placed at position k. DameOrden
	 * searches it in reverse, from number to position.
	 */
	public int[] aOrden;
	public int[] FUEcOrden;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configurav2);
		
		ImageView imageback = findViewById(R.id.backdetalle);
		imageback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				evaluaBack();
				
			}
		});

		// setStatusBarColor exists only from API 21. Clearing the translucent flag and asking the
		// window to draw system bar backgrounds is what lets the color show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			 Window window = this.getWindow();
	         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
	         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	         window.setStatusBarColor(Color.rgb(30, 36, 124)); 
		}			
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		// Screen width in physical pixels of the default display.
		nCanvasW = displaymetrics.widthPixels;
		
		// Sources and interests each load their own file inside these calls, so the two can run in
		// either order.
		ArmoDiarios();
		ArmoIntereses();
		
		Button btntwitter =  findViewById(R.id.btntwitter);
		btntwitter.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View view) 
            {
            	Intent intent = new Intent(getApplicationContext(), TwitterActivity.class);
				startActivity(intent) ;
            }
        });
		
		TextView textoorden = findViewById(R.id.orden);
		textoorden.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() removes this screen from the back stack, so returning from
				// Configura (its Diarios tab orders the sources) does not land here. This path skips evaluaBack, so
				// "expandidofuentes" and "vengodeconfig" are left as they are.
				finish();
				Intent intent = new Intent(getApplicationContext(), Configura.class);
				startActivity(intent) ;
				
			}
		});

		ImageView imagenordenyprio = findViewById(R.id.ordenyprio);
		imagenordenyprio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same path as the "orden" text above: close this screen and open Configura.
				finish();
				Intent intent = new Intent(getApplicationContext(), Configura.class);
				startActivity(intent) ;
				
			}
		});
	}
	
	
	/**
	 * Builds the source tiles. CargoOrden must run before CargoFuentes, because DameOrden reads
	 * aOrden while CargoFuentes builds the sort keys.
	 */
	public void ArmoDiarios()
	{
		CargoOrden();
	    CargoFuentes();
		// These arrays are sized from the source count, but 32 layout slots are stored and index a
		// is read for every source. The source count and the 32 prepared slots must therefore
		// match.
		RelativeLayout[] reladiario = new RelativeLayout[nCantFuentes+nCantFuentesServer];
		ImageView[] selediario = new ImageView[nCantFuentes+nCantFuentesServer];
		TextView[] textodiario = new TextView[nCantFuentes+nCantFuentesServer]; 
	    
		reladiario[0] = findViewById(R.id.reladiario1);
	    reladiario[1] = findViewById(R.id.reladiario2);
	    reladiario[2] = findViewById(R.id.reladiario3);
	    reladiario[3] = findViewById(R.id.reladiario4);
	    reladiario[4] = findViewById(R.id.reladiario5);
	    reladiario[5] = findViewById(R.id.reladiario6);
	    reladiario[6] = findViewById(R.id.reladiario7);
	    reladiario[7] = findViewById(R.id.reladiario8);
	    reladiario[8] = findViewById(R.id.reladiario9);
	    reladiario[9] = findViewById(R.id.reladiario10);
	    reladiario[10] = findViewById(R.id.reladiario11);
	    reladiario[11] = findViewById(R.id.reladiario12);
	    reladiario[12] = findViewById(R.id.reladiario13);
	    reladiario[13] = findViewById(R.id.reladiario14);
	    reladiario[14] = findViewById(R.id.reladiario15);
	    reladiario[15] = findViewById(R.id.reladiario16);
	    reladiario[16] = findViewById(R.id.reladiario17);
	    reladiario[17] = findViewById(R.id.reladiario18);
	    reladiario[18] = findViewById(R.id.reladiario19);
	    reladiario[19] = findViewById(R.id.reladiario20);
	    reladiario[20] = findViewById(R.id.reladiario21);
	    reladiario[21] = findViewById(R.id.reladiario22);
	    reladiario[22] = findViewById(R.id.reladiario23);
	    reladiario[23] = findViewById(R.id.reladiario24);
	    reladiario[24] = findViewById(R.id.reladiario25);
	    reladiario[25] = findViewById(R.id.reladiario26);
	    reladiario[26] = findViewById(R.id.reladiario27);
	    reladiario[27] = findViewById(R.id.reladiario28);
	    reladiario[28] = findViewById(R.id.reladiario29);
	    reladiario[29] = findViewById(R.id.reladiario30);
	    reladiario[30] = findViewById(R.id.reladiario31);
	    reladiario[31] = findViewById(R.id.reladiario32);
	    
	    selediario[0] = findViewById(R.id.selediario1);
	    selediario[1] = findViewById(R.id.selediario2);
	    selediario[2] = findViewById(R.id.selediario3);
	    selediario[3] = findViewById(R.id.selediario4);
	    selediario[4] = findViewById(R.id.selediario5);
	    selediario[5] = findViewById(R.id.selediario6);
	    selediario[6] = findViewById(R.id.selediario7);
	    selediario[7] = findViewById(R.id.selediario8);
	    selediario[8] = findViewById(R.id.selediario9);
	    selediario[9] = findViewById(R.id.selediario10);
	    selediario[10] = findViewById(R.id.selediario11);
	    selediario[11] = findViewById(R.id.selediario12);
	    selediario[12] = findViewById(R.id.selediario13);
	    selediario[13] = findViewById(R.id.selediario14);
	    selediario[14] = findViewById(R.id.selediario15);
	    selediario[15] = findViewById(R.id.selediario16);
	    selediario[16] = findViewById(R.id.selediario17);
	    selediario[17] = findViewById(R.id.selediario18);
	    selediario[18] = findViewById(R.id.selediario19);
	    selediario[19] = findViewById(R.id.selediario20);
	    selediario[20] = findViewById(R.id.selediario21);
	    selediario[21] = findViewById(R.id.selediario22);
	    selediario[22] = findViewById(R.id.selediario23);
	    selediario[23] = findViewById(R.id.selediario24);
	    selediario[24] = findViewById(R.id.selediario25);
	    selediario[25] = findViewById(R.id.selediario26);
	    selediario[26] = findViewById(R.id.selediario27);
	    selediario[27] = findViewById(R.id.selediario28);
	    selediario[28] = findViewById(R.id.selediario29);
	    selediario[29] = findViewById(R.id.selediario30);
	    selediario[30] = findViewById(R.id.selediario31);
	    selediario[31] = findViewById(R.id.selediario32);
	    
	    textodiario[0] = findViewById(R.id.textodiario1);
		textodiario[1] = findViewById(R.id.textodiario2);
		textodiario[2] = findViewById(R.id.textodiario3);
		textodiario[3] = findViewById(R.id.textodiario4);
		textodiario[4] = findViewById(R.id.textodiario5);
		textodiario[5] = findViewById(R.id.textodiario6);
		textodiario[6] = findViewById(R.id.textodiario7);
		textodiario[7] = findViewById(R.id.textodiario8);
		textodiario[8] = findViewById(R.id.textodiario9);
		textodiario[9] = findViewById(R.id.textodiario10);
		textodiario[10] = findViewById(R.id.textodiario11);
		textodiario[11] = findViewById(R.id.textodiario12);
		textodiario[12] = findViewById(R.id.textodiario13);
		textodiario[13] = findViewById(R.id.textodiario14);
		textodiario[14] = findViewById(R.id.textodiario15);
		textodiario[15] = findViewById(R.id.textodiario16);
		textodiario[16] = findViewById(R.id.textodiario17);
		textodiario[17] = findViewById(R.id.textodiario18);
		textodiario[18] = findViewById(R.id.textodiario19);
		textodiario[19] = findViewById(R.id.textodiario20);
		textodiario[20] = findViewById(R.id.textodiario21);
		textodiario[21] = findViewById(R.id.textodiario22);
		textodiario[22] = findViewById(R.id.textodiario23);
		textodiario[23] = findViewById(R.id.textodiario24);
		textodiario[24] = findViewById(R.id.textodiario25);
		textodiario[25] = findViewById(R.id.textodiario26);
		textodiario[26] = findViewById(R.id.textodiario27);
		textodiario[27] = findViewById(R.id.textodiario28);
		textodiario[28] = findViewById(R.id.textodiario29);
		textodiario[29] = findViewById(R.id.textodiario30);
		textodiario[30] = findViewById(R.id.textodiario31);
		textodiario[31] = findViewById(R.id.textodiario32);
		
		 LinearLayout listadiarios = findViewById(R.id.lineardiarios);

			 // Paints the saved state of each tile. "S" gets the filled border, the tick image and
			 // white text; any other flag gets the plain border and dark-blue text.
			 for (int a=0;a<nCantFuentes+nCantFuentesServer;a++)
			    {
					textodiario[a].setText(FUEcNombre[a]);
				    if (FUEcSeleccionada[a].equals("S"))
				    {
				    	reladiario[a].setBackground(ContextCompat.getDrawable(this, R.drawable.borderbotonseleccionon));	
				    	selediario[a].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seleccionada));
				    	textodiario[a].setTextColor(Color.WHITE);
				    }
				    else
				    {
				    	reladiario[a].setBackground(ContextCompat.getDrawable(this, R.drawable.borderbotonseleccion));
				     	selediario[a].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seleccionar));
				    	textodiario[a].setTextColor(Color.rgb(30, 36, 124));
			    	}
				
					// The listener needs a final copy of the loop index, because a keeps changing
					// after the listener is created.
					final int fuenteIndex=a;
				   	 reladiario[a].setOnClickListener(new View.OnClickListener()  {
				            public void onClick(View view) 
				            {
				            	 // No se puede agregar una fuente mas si ya hay 10 seleccionadas
				         		 boolean estaoktengo9 = !(FUEcSeleccionada[fuenteIndex].equals("N") && CantFuentesSeleccionadas() > 9);
								 // Worked case: with 10 sources at "S", tapping an unselected one
								 // gives CantFuentesSeleccionadas() = 10 > 9, so a toast is shown.
								 // Tapping a selected one is always allowed, because the first
								 // operand is false.
								 if (estaoktengo9) {
				         		 // SeleccionaONo flips the flag in both array sets and rewrites
				         		 // the file before the lines below read FUEcSeleccionada, so the
				         		 // repaint shows the new state.
				         		 SeleccionaONo(FUEnId[fuenteIndex], FUEcNombre[fuenteIndex]);
					        	
					    			if (FUEcSeleccionada[fuenteIndex].equals("S")) {
					    				reladiario[fuenteIndex].setBackground(ContextCompat.getDrawable(ConfiguraV2.this, R.drawable.borderbotonseleccionon));
					    				selediario[fuenteIndex].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2.this, R.drawable.seleccionada)); 
					    				 textodiario[fuenteIndex].setTextColor(Color.WHITE);
					    			}
					    			else {
					    				reladiario[fuenteIndex].setBackground(ContextCompat.getDrawable(ConfiguraV2.this, R.drawable.borderbotonseleccion));
						    			selediario[fuenteIndex].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2.this, R.drawable.seleccionar));
						    			textodiario[fuenteIndex].setTextColor(Color.rgb(30, 36, 124));
					    			}
					    			// "agregueundiario" is raised only once "cargueprimera" is
					    			// already true.
					    			if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
					    				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueundiario", true).commit();
					    			}
								 }
								 else
								 {
									 Toast.makeText(ConfiguraV2.this, "Se pueden seleccionar como máximo 10 diarios...", Toast.LENGTH_LONG).show();					
								 }
				            }
				        });
			    }
			 
			 // Both the expand control and the section title open the full source list, and both
			 // save "expandidofuentes" so the next ArmoDiarios opens it at once.
			 LinearLayout linearlessdiarios = findViewById(R.id.masmenosdiarios);
			 TextView textotitulodiarios = findViewById(R.id.titdiarios);
			 final LinearLayout linearotros = findViewById(R.id.lineardiariosfuera);
			 linearlessdiarios.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("expandidofuentes", "S").commit();
					 LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) linearotros.getLayoutParams();
					 // 777 dp converted to pixels for this screen's density; at density 2.0 that
					 // is 1554 px.
					 params1.height  =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  777, getResources().getDisplayMetrics());
					 linearotros.setLayoutParams(params1); 
					 linearlessdiarios.setVisibility(View.GONE); 
				}
			});
			 
			 textotitulodiarios.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("expandidofuentes", "S").commit();
						 LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) linearotros.getLayoutParams();
						 params1.height  =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  777, getResources().getDisplayMetrics());
						 linearotros.setLayoutParams(params1); 
						 linearlessdiarios.setVisibility(View.GONE); 
					}
				});
			 
			 // Si ya se habian expandido las fuentes, las muestro expandidas
			 if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("expandidofuentes", "N").equals("S")) {
				 LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) linearotros.getLayoutParams();
				     params1.height  =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  777, getResources().getDisplayMetrics());
				     linearotros.setLayoutParams(params1); 
				     linearlessdiarios.setVisibility(View.GONE); 
			 }
	    
	   }

	/**
	 * Builds the interest tiles. CargoIntereses must run first, because it fills INT* and sets
	 * each tile's background picture.
	 */
	public void ArmoIntereses()
	{
		CargoIntereses();
		
			 	// Sized 32, but only the 22 layout slots below are looked up, and only those are
			 	// used.
			 	RelativeLayout[] relainfo = new RelativeLayout[32];
			 	ImageView[] seleinteres = new ImageView[32];
				TextView[] textoInteres = new TextView[32]; 
			    
				relainfo[0] = findViewById(R.id.relainteres1);
			    relainfo[1] = findViewById(R.id.relainteres2);
			    relainfo[2] = findViewById(R.id.relainteres3);
			    relainfo[3] = findViewById(R.id.relainteres4);
			    relainfo[4] = findViewById(R.id.relainteres5);
			    relainfo[5] = findViewById(R.id.relainteres6);
			    relainfo[6] = findViewById(R.id.relainteres7);
			    relainfo[7] = findViewById(R.id.relainteres8);
			    relainfo[8] = findViewById(R.id.relainteres9);
			    relainfo[9] = findViewById(R.id.relainteres10);
			    relainfo[10] = findViewById(R.id.relainteres11);
			    relainfo[11] = findViewById(R.id.relainteres12);
			    relainfo[12] = findViewById(R.id.relainteres13);
			    relainfo[13] = findViewById(R.id.relainteres14);
			    relainfo[14] = findViewById(R.id.relainteres15);
			    relainfo[15] = findViewById(R.id.relainteres16);
			    relainfo[16] = findViewById(R.id.relainteres17);
			    relainfo[17] = findViewById(R.id.relainteres18);
			    relainfo[18] = findViewById(R.id.relainteres19);
			    relainfo[19] = findViewById(R.id.relainteres20);
			    relainfo[20] = findViewById(R.id.relainteres21);
			    relainfo[21] = findViewById(R.id.relainteres22);
			    
			    seleinteres[0] = findViewById(R.id.seleinteres1);
			    seleinteres[1] = findViewById(R.id.seleinteres2);
			    seleinteres[2] = findViewById(R.id.seleinteres3);
			    seleinteres[3] = findViewById(R.id.seleinteres4);
			    seleinteres[4] = findViewById(R.id.seleinteres5);
			    seleinteres[5] = findViewById(R.id.seleinteres6);
			    seleinteres[6] = findViewById(R.id.seleinteres7);
			    seleinteres[7] = findViewById(R.id.seleinteres8);
			    seleinteres[8] = findViewById(R.id.seleinteres9);
			    seleinteres[9] = findViewById(R.id.seleinteres10);
			    seleinteres[10] = findViewById(R.id.seleinteres11);
			    seleinteres[11] = findViewById(R.id.seleinteres12);
			    seleinteres[12] = findViewById(R.id.seleinteres13);
			    seleinteres[13] = findViewById(R.id.seleinteres14);
			    seleinteres[14] = findViewById(R.id.seleinteres15);
			    seleinteres[15] = findViewById(R.id.seleinteres16);
			    seleinteres[16] = findViewById(R.id.seleinteres17);
			    seleinteres[17] = findViewById(R.id.seleinteres18);
			    seleinteres[18] = findViewById(R.id.seleinteres19);
			    seleinteres[19] = findViewById(R.id.seleinteres20);
			    seleinteres[20] = findViewById(R.id.seleinteres21);
			    seleinteres[21] = findViewById(R.id.seleinteres22);
			    
			    textoInteres[0] = findViewById(R.id.textointeres1);
				textoInteres[1] = findViewById(R.id.textointeres2);
				textoInteres[2] = findViewById(R.id.textointeres3);
				textoInteres[3] = findViewById(R.id.textointeres4);
				textoInteres[4] = findViewById(R.id.textointeres5);
				textoInteres[5] = findViewById(R.id.textointeres6);
				textoInteres[6] = findViewById(R.id.textointeres7);
				textoInteres[7] = findViewById(R.id.textointeres8);
				textoInteres[8] = findViewById(R.id.textointeres9);
				textoInteres[9] = findViewById(R.id.textointeres10);
				textoInteres[10] = findViewById(R.id.textointeres11);
				textoInteres[11] = findViewById(R.id.textointeres12);
				textoInteres[12] = findViewById(R.id.textointeres13);
				textoInteres[13] = findViewById(R.id.textointeres14);
				textoInteres[14] = findViewById(R.id.textointeres15);
				textoInteres[15] = findViewById(R.id.textointeres16);
				textoInteres[16] = findViewById(R.id.textointeres17);
				textoInteres[17] = findViewById(R.id.textointeres18);
				textoInteres[18] = findViewById(R.id.textointeres19);
				textoInteres[19] = findViewById(R.id.textointeres20);
				textoInteres[20] = findViewById(R.id.textointeres21);
				textoInteres[21] = findViewById(R.id.textointeres22);


				// interesdentro counts shown slots separately from c, the interest index. Indexes 0,
				// 10, 22 and 23 are skipped, so c=1 goes to slot 0 and c=11 to slot 9. With 26
				// interests, exactly the 22 prepared slots are filled.
				int interesdentro=0;
				 for (int c =0;c<nCantIntereses;c++)
				    {
					 if ((c!=0)&&(c!= 10)&&(c!=22)&&( c != 23)) { // Estas posiciones no se muestran
						// Slot interesdentro already got its background from CargoIntereses, which
						// skips by name, not by index. For text and picture to describe the same
						// interest, both skips must leave out the same rows.
						textoInteres[interesdentro].setText(INTcNombre[c]);
				    	// A "+" flag, written by SeleccionaONoInteres when an interest is turned
				    	// on, counts as selected just like "S".
				    	if ((INTcSeleccionada[c].equals("S"))||(INTcSeleccionada[c].equals("+"))) {
				    		seleinteres[interesdentro].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seleccionadainte));
				    		}
				        else {
				        	seleinteres[interesdentro].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seleccionarinte));
				    	}
				    
				   	    	final int interesIndex = c;
				   	    	final int botonIndex = interesdentro;
				    	 relainfo[interesdentro].setOnClickListener(new View.OnClickListener()  {
				            public void onClick(View view) 
				            {
				         		 // Toggles by id, not by index, then rewrites intereses.txt. The
				         		 // flag read just below is the new one.
				         		 SeleccionaONoInteres(INTnId[interesIndex]);
				         		 
				         		 if ((INTcSeleccionada[interesIndex].equals("S")||(INTcSeleccionada[interesIndex].equals("+"))) )
								    { 
										  seleinteres[botonIndex].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2.this, R.drawable.seleccionadainte));
								    }
								    else
								    {
								    	seleinteres[botonIndex].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2.this, R.drawable.seleccionarinte));
								     
								    }
				    			// "agregueuninteres" is raised only once "cargueprimera" is
				    			// already true.
				    			if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
				    				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agregueuninteres", true).commit();
				    			}
				            }
				        });
				    	 interesdentro++;
				    }
				 }
				
				 LinearLayout linearlessintereses = findViewById(R.id.masmenosintereses);
				 TextView titulotextointeres = findViewById(R.id.titintereses);
				 final LinearLayout linearotrinte = findViewById(R.id.linearinteresesfuera);
				 // Unlike sources, expanding interests saves nothing, so each opening of the
				 // screen shows them collapsed.
				 linearlessintereses.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) linearotrinte.getLayoutParams();
						 params1.height  =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  777, getResources().getDisplayMetrics());
						 linearotrinte.setLayoutParams(params1); 
						 linearlessintereses.setVisibility(View.GONE); 
					}
				});
				 
				 titulotextointeres.setOnClickListener(new View.OnClickListener() {
					 
						@Override
						public void onClick(View v) {
							 LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams) linearotrinte.getLayoutParams();
							 params1.height  =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  777, getResources().getDisplayMetrics());
							 linearotrinte.setLayoutParams(params1); 
							 linearlessintereses.setVisibility(View.GONE); 
						}
					});
	    
	   }
   

	/**
	 * Counts only the "S" flags in the display-order array, including appended server sources when
	 * present. "N" or any other value is not counted.
	 */
	public int CantFuentesSeleccionadas ()
	{
		int laCantidad = 0;
		for (int p=0;p<nCantFuentes+nCantFuentesServer;p++)
	     {
			if (FUEcSeleccionada[p].equals("S")) laCantidad++;
		 }
		return laCantidad;
	}
	public void SeleccionaONo(int id,String nombre)
	   {
		    // FUEcNombre carries the accented display form, but NO_ORD_FUEcNombre keeps the file's
		    // unaccented form. Stripping the accents lets the name search below match; a name
		    // containing "Opinión" becomes "Opinion" here.
		    nombre = nombre.replace("Nación","Nacion");
		    nombre = nombre.replace("Olé","Ole");
		    nombre = nombre.replace("Opinión","Opinion");
		    
		 	// Hago el cambio en el array ordenado, buscando por id
		 	for (int m = 0; m<nCantFuentes+nCantFuentesServer;m++)
		 	{
		 		// Every entry with this id is flipped, so duplicate ids would all toggle together.
		 		if (FUEnId[m]==id)
		 		{
		 			if (FUEcSeleccionada[m].equals("S"))
		 			{
		 				FUEcSeleccionada[m]="N";
		 			}
		 			else
		 			{
		 				FUEcSeleccionada[m]="S";
		 			}
		 		}
		 	}
		 	
		 	// Hago el mismo cambio en el array sin ordenar (el que se guarda), buscando por nombre
		 	for (int n = 0; n<nCantFuentes;n++)
		 	{
		 		// Searches only nCantFuentes entries: appended server sources have no file-order
		 		// entry and are never saved.
		 		if (NO_ORD_FUEcNombre[n].equals(nombre))
		 		{
		 			if (NO_ORD_FUEcSeleccionada[n].equals("S"))
		 			{
		 				NO_ORD_FUEcSeleccionada[n]="N";
		 			}
		 			else
		 			{
		 				NO_ORD_FUEcSeleccionada[n]="S";
		 			}
		 		}
		 	}
		 	
		 	
		 	// Guardo la tira con el cambio realizado a ese item
		 	GuardoFuentes();
		  
	   }
	/**
	 * Rewrites fuentes.txt from scratch in file order: the header count, then one
	 * "id;name;latlong;flag" line per source, each ending in CRLF. This is the format CargoFuentes
	 * reads back.
	 */
	public void GuardoFuentes()
	{
	   	 // Parent of the files directory plus "/files/" is the files directory itself, the same
	   	 // place CargoFuentes reads from.
	   	 File grabovos = new File(getFilesDir().getParent() + "/files/", "fuentes.txt");
	   	 try {
	 		 FileWriter fww = new FileWriter(grabovos);
	 		 BufferedWriter bww = new BufferedWriter(fww);
	 		 String linea;
	 		 
	 		 linea=nCantFuentes+"\r\n";
	 		 bww.write(linea);
	 		 for (int b = 0; b<nCantFuentes;b++)
	    		 {
	 				linea=NO_ORD_FUEnId[b]+";"+NO_ORD_FUEcNombre[b]+";"+NO_ORD_FUEcLatLong[b]+";"+NO_ORD_FUEcSeleccionada[b]+"\r\n";
	    			 bww.write(linea);
	    		 }
	 		 bww.close(); // Cierro el archivo.
	    			}
	 	catch (Exception e)
	    		 {
	    			 
	    		 }
	}

	/**
	 * Fills aOrden from the "ordenfuentes" preference, falling back to identity order when it is
	 * absent.
	 */
	public void CargoOrden()
	{
		// Cargo el orden guardado (por defecto 0,1,...,98)
		String elOrdenInicial= "0";

		// Builds "0,1,2,...,98", 99 numbers in all.
		for (int i=1;i<99;i++)
			elOrdenInicial=elOrdenInicial+","+i;
   		String elOrden = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ordenfuentes",elOrdenInicial);
   		String[] gUDElOrden = elOrden.split(",");
	    aOrden=new int[99]; // Dimensiono fijo en 99
   		// A saved string must hold at least 99 comma-separated integers. With "3,0,1,...",
   		// aOrden[0] = 3, so source number 3 comes first.
   		for (int i=0;i<99;i++)
   			aOrden[i] = Integer.valueOf(gUDElOrden[i]);	
   		Log.d("orden ","orden "+elOrden);
	}
	/**
	 * Reads fuentes.txt into TIRA_FUENTES, fills the file-order arrays, then sorts and fills the
	 * display-order arrays.
	 */
	public void CargoFuentes()
	{
		 File carpeta = new File(getFilesDir().getParent() + "/files/", "fuentes.txt");
		    try {

		    	 
		    	    FileReader fXX = new FileReader(carpeta);
		    		BufferedReader bXX = new BufferedReader(fXX);
		    		String linea;
		    		linea = bXX.readLine();
		    		// The header line sizes TIRA_FUENTES, so it must be at least the number of
		    		// data lines that follow.
		    		nCantFuentes = Integer.valueOf(linea);
		    		TIRA_FUENTES = new String[nCantFuentes];
		    		linea = bXX.readLine();
		    		String[] guuDatos = linea.split(";");
		    		// Antepongo el orden + 10000 para que todos tengan el mismo largo y se ordenen como texto
		    		int nOrden = DameOrden(Integer.valueOf(guuDatos[0]))+10000;
		    		// With the first line "4;name;ll;S" and DameOrden(4) = 0, the stored string is
		    		// "10000;4;name;ll;S".
		    		TIRA_FUENTES[0] = Integer.toString(nOrden)+";"+linea;
		    		int aTodos = 1;
		    		while (linea != null)
		    		{
		    			linea = bXX.readLine();
		    		    if (linea != null)
		    		    {
		    		    	nOrden = DameOrden(Integer.valueOf(linea.split(";")[0]))+10000;
		    		    	TIRA_FUENTES[aTodos] = Integer.toString(nOrden)+";"+linea;
		    		    	aTodos=aTodos+1;
		    		    }
		    		}
		    		// From here on the count is the number of data lines read, not the header
		    		// value.
		    		nCantFuentes=aTodos;
		    		bXX.close(); 
		    		 	
		    } catch (Exception e)  { }
		    
		    // Cargo los arrays sin ordenar, tal como esta guardado el archivo
		    NO_ORD_FUEnId =new int [nCantFuentes]; 
    		NO_ORD_FUEcNombre =new String[nCantFuentes];
    		NO_ORD_FUEcLatLong = new String[nCantFuentes];
    		NO_ORD_FUEcSeleccionada = new String[nCantFuentes];
		    
			// The file-order arrays are filled before Arrays.sort so they keep the file's order.
			// Fields sit one place later than in the file because of the key in front.
			for (int j=0;j<nCantFuentes;j++)
    		{
	    		String[] weDatos = TIRA_FUENTES[j].split(";");
	    		NO_ORD_FUEnId[j] = Integer.valueOf(weDatos[1]);
	    		NO_ORD_FUEcNombre[j] = weDatos[2];
	    		NO_ORD_FUEcLatLong[j] = weDatos[3];
	    		NO_ORD_FUEcSeleccionada[j] = weDatos[4];
    		}
			
			// Keys 10002 and 10012 sort as text in numeric order; unpadded, "12" would come before
			// "2". Equal keys fall back to comparing the rest of the line, starting with the id.
			Arrays.sort(TIRA_FUENTES);

    		FUEnId =new int [nCantFuentes]; 
    		FUEcNombre =new String[nCantFuentes];
    		FUEcLatLong = new String[nCantFuentes];
    		FUEcSeleccionada = new String[nCantFuentes];
		    
			for (int j=0;j<nCantFuentes;j++)
    		{
	    		String[] weDatos = TIRA_FUENTES[j].split(";");
	    		FUEnId[j] = Integer.valueOf(weDatos[1]);
	    		FUEcNombre[j] = weDatos[2];
	    		// Accents are added for display only; SeleccionaONo removes them again before
	    		// matching against file names.
	    		FUEcNombre[j] = FUEcNombre[j].replace("Nacion","Nación");
	    		FUEcNombre[j] = FUEcNombre[j].replace("Ole","Olé");
	    		FUEcNombre[j] = FUEcNombre[j].replace("Opinion","Opinión");
	    		FUEcLatLong[j] = weDatos[3];
	    		FUEcSeleccionada[j] = weDatos[4];
    		}
			
			
			
	}

	/**
	 * Loads local sources like CargoFuentes, then appends the sources described by
	 * lists.K_SERVER_TIRA_FUENTES after them in display order only.
	 */
	public void CargoFuentesServer()
	{
		//Cargo las fuentes del server.. como NO las guardo en local, no perturban el archivo... los agrego al final
		nCantFuentesServer = 0;
		try
		{
			// Format: a count, then one "id;name;latlong;flag" piece per source, all joined by
			// "~". A count that fails to parse leaves nCantFuentesServer at 0.
			String[] segFuS = lists.K_SERVER_TIRA_FUENTES.split("~");
			if (Integer.valueOf(segFuS[0]) > 0)
			{
				nCantFuentesServer = nCantFuentesServer + Integer.valueOf(segFuS[0]);
			}
		}
		catch (Exception e) {}
		
		File carpeta = new File(getFilesDir().getParent() + "/files/", "fuentes.txt");
	    try {

	    	 
	    	    FileReader fXX = new FileReader(carpeta);
	    		BufferedReader bXX = new BufferedReader(fXX);
	    		String linea;
	    		linea = bXX.readLine();
	    		nCantFuentes = Integer.valueOf(linea);
	    		TIRA_FUENTES = new String[nCantFuentes];
	    		linea = bXX.readLine();
	    		String[] guuDatos = linea.split(";");
	    		// Antepongo el orden + 10000 para que todos tengan el mismo largo y se ordenen como texto
	    		int nOrden = DameOrden(Integer.valueOf(guuDatos[0]))+10000;
	    		TIRA_FUENTES[0] = Integer.toString(nOrden)+";"+linea;
	    		int aTodos = 1;
	    		while (linea != null)
	    		{
	    			linea = bXX.readLine();
	    		    if (linea != null)
	    		    {
	    		    	nOrden = DameOrden(Integer.valueOf(linea.split(";")[0]))+10000;
	    		    	TIRA_FUENTES[aTodos] = Integer.toString(nOrden)+";"+linea;
	    		    	aTodos=aTodos+1;
	    		    }
	    		}
	    		nCantFuentes=aTodos;
	    		bXX.close(); 
	    		 	
	    } catch (Exception e)  { }
	    
	    // Cargo los arrays sin ordenar, tal como esta guardado el archivo
	    NO_ORD_FUEnId =new int [nCantFuentes]; 
		NO_ORD_FUEcNombre =new String[nCantFuentes];
		NO_ORD_FUEcLatLong = new String[nCantFuentes];
		NO_ORD_FUEcSeleccionada = new String[nCantFuentes];
	    
		for (int j=0;j<nCantFuentes;j++)
		{
    		String[] weDatos = TIRA_FUENTES[j].split(";");
    		NO_ORD_FUEnId[j] = Integer.valueOf(weDatos[1]);
    		NO_ORD_FUEcNombre[j] = weDatos[2];
    		NO_ORD_FUEcLatLong[j] = weDatos[3];
    		NO_ORD_FUEcSeleccionada[j] = weDatos[4];
		}
		
		Arrays.sort(TIRA_FUENTES);

		// The display arrays get room for the server sources; the file-order arrays above do not.
		FUEnId =new int [nCantFuentes+nCantFuentesServer]; 
		FUEcNombre =new String[nCantFuentes+nCantFuentesServer];
		FUEcLatLong = new String[nCantFuentes+nCantFuentesServer];
		FUEcSeleccionada = new String[nCantFuentes+nCantFuentesServer];
	    
		int j;
		for (j=0;j<nCantFuentes;j++)
		{
    		String[] weDatos = TIRA_FUENTES[j].split(";");
    		FUEnId[j] = Integer.valueOf(weDatos[1]);
    		FUEcNombre[j] = weDatos[2];
    		FUEcNombre[j] = FUEcNombre[j].replace("Nacion","Nación");
    		FUEcNombre[j] = FUEcNombre[j].replace("Ole","Olé");
    		FUEcNombre[j] = FUEcNombre[j].replace("Opinion","Opinión");
    		FUEcLatLong[j] = weDatos[3];
    		FUEcSeleccionada[j] = weDatos[4];
		}
		
		// j continues from nCantFuentes, so server entries land right after the sorted local ones.
		String[] segFues = lists.K_SERVER_TIRA_FUENTES.split("~");
		for (int h = 1; h<segFues.length;h++)
		{
			String[] n = segFues[h].split(";");
			// Each piece after the count takes one slot, so the count must equal the number of
			// pieces that follow it.
			FUEnId[j] = Integer.valueOf(n[0]);
    		FUEcNombre[j] = n[1];
    		FUEcLatLong[j] = n[2];
    		FUEcSeleccionada[j] = n[3];
			j++;
		}
					
	}	

	/**
	 * Turns a file id into its display position. Ids start at 1 and aOrden values at 0, so id 4
	 * looks for 3; if aOrden[0] = 3 the result is 0, giving the key 10000. An id not listed
	 * returns 10000, giving key 20000, which sorts after all listed sources.
	 */
	public int DameOrden(int nPosicion)
	{
		int nFinal = 10000; // Valor por defecto si el id no figura en el orden
		int nNro = nPosicion-1; // Los ids del archivo empiezan en 1 y el orden en 0
		for (int k = 0; k<99;k++)
		{
			// There is no break, so if a number appears more than once the last position wins.
			if (aOrden[k]== nNro) nFinal=k;
		}

		return nFinal;
	}
	
	/**
	 * Flips the interest with this id and saves the file. Turning one on writes "+", not "S", and
	 * turning it off writes "N" whether it was "S" or "+".
	 */
	public void SeleccionaONoInteres(int id)
	{ 

	 	// Hago el cambio 
	 	for (int i = 0; i<nCantIntereses;i++)
	 	{
	 		if (INTnId[i]==id)
	 		{
	 			if ((INTcSeleccionada[i].equals("S")||INTcSeleccionada[i].equals("+")))
	 			{
					 INTcSeleccionada[i]="N";
	 			}
	 			else
	 			{
	 				INTcSeleccionada[i]="+";
	 			}
	 		}
	 		
	 	}
	 	// Guardo la tira con el cambio realizado a ese item
	 	GuardoIntereses();
	}
	
	/**
	 * Reads intereses.txt into the INT* arrays, shortens and accents names for display, and sets
	 * the background picture of each shown tile.
	 */
	public void CargoIntereses()
	{
	 	// Same 22 layout slots as in ArmoIntereses, needed here only to set backgrounds.
	 	RelativeLayout[] relainteres = new RelativeLayout[32];
	 	relainteres[0] = findViewById(R.id.relainteres1);
	    relainteres[1] = findViewById(R.id.relainteres2);
	    relainteres[2] = findViewById(R.id.relainteres3);
	    relainteres[3] = findViewById(R.id.relainteres4);
	    relainteres[4] = findViewById(R.id.relainteres5);
	    relainteres[5] = findViewById(R.id.relainteres6);
	    relainteres[6] = findViewById(R.id.relainteres7);
	    relainteres[7] = findViewById(R.id.relainteres8);
	    relainteres[8] = findViewById(R.id.relainteres9);
	    relainteres[9] = findViewById(R.id.relainteres10);
	    relainteres[10] = findViewById(R.id.relainteres11);
	    relainteres[11] = findViewById(R.id.relainteres12);
	    relainteres[12] = findViewById(R.id.relainteres13);
	    relainteres[13] = findViewById(R.id.relainteres14);
	    relainteres[14] = findViewById(R.id.relainteres15);
	    relainteres[15] = findViewById(R.id.relainteres16);
	    relainteres[16] = findViewById(R.id.relainteres17);
	    relainteres[17] = findViewById(R.id.relainteres18);
	    relainteres[18] = findViewById(R.id.relainteres19);
	    relainteres[19] = findViewById(R.id.relainteres20);
	    relainteres[20] = findViewById(R.id.relainteres21);
	    relainteres[21] = findViewById(R.id.relainteres22);
	    
	    // Format: a header count, then "id;name;flag" per line.
	    File carpeta = new File(getFilesDir().getParent() + "/files/", "intereses.txt");
	    try {

	    	 Log.d("lacarpeta ","lacarpeta "+getFilesDir().getParent().toString());
	    	    FileReader fXX = new FileReader(carpeta);
	    		BufferedReader bXX = new BufferedReader(fXX);
	    		String linea;
	    		linea = bXX.readLine();
	    		// The header sizes the INT* arrays, so it must be at least the number of data
	    		// lines.
	    		nCantIntereses = Integer.valueOf(linea);
	    		INTnId = new int[nCantIntereses];
	    		INTcNombre = new String[nCantIntereses];
	    		INTcSeleccionada = new String[nCantIntereses];
	    		linea = bXX.readLine();
	    		
	    		// Cargo el primer interes
	    		String[] guuDatos = linea.split(";");
	    		// The first row is loaded as it stands: no renaming and no tile, matching
	    		// ArmoIntereses, which never shows index 0.
	    		INTnId[0] =  Integer.valueOf(guuDatos[0]);
	    		INTcNombre[0] =guuDatos[1];
	    		INTcSeleccionada[0] =guuDatos[2];
	    		
	    		int aTodos = 1;
	    		int elInDentro=0;
	    		while (linea != null)
	    		{
	    			linea = bXX.readLine();
	    		    if (linea != null)
	    		    {
	    		   		guuDatos = linea.split(";");
	    		   		INTnId[aTodos] =  Integer.valueOf(guuDatos[0]);
	    		   		INTcNombre[aTodos] =guuDatos[1];
	    		   		INTcSeleccionada[aTodos] =guuDatos[2]; 	
	    		   		
	    		   		// Acorto y acentuo los nombres para mostrarlos
	    		   		
	    		   		if (INTcNombre[aTodos].contains("Ciencia"))
	    		   		{
	    		   		// "Tecnologia y Ciencia" becomes "Tec. y Ciencia"; names without "Ciencia"
	    		   		// skip this step.
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Tecnologia y Ciencia", "Tec. y Ciencia");
	    		   		
	    		   		}
	    		   		if (INTcNombre[aTodos].contains("Deportes"))
	    		   		{
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Deportes Todos", "Deportes");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Deportes ", "");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("   ", "");
	    		   		}
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Politica", "Política");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Economia", "Economía");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Espectaculos", "Espectáculos");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Musica", "Música");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("Rural", "Campo");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("    ", "");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("  ", "");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace("   ", "");
	    		   		INTcNombre[aTodos]=INTcNombre[aTodos].replace(""+'\u00A0'+" "+'\u00A0'+" ","");
	    		   		
	    		  		// The skip test reads the raw line, not the renamed name. Only rows that
	    		  		// pass use up a slot, so elInDentro advances once per shown interest.
	    		  		if ((linea != null)&&(!linea.contains("Gimnasia"))&&(!linea.contains("Pais"))&&(!linea.contains("Handball")))
	    		   		{

	    		  		// Ids not listed here, such as 1, 11, 23 and 24, still use up a slot but
	    		  		// keep the layout's own background.
	    		  		if (INTnId[aTodos]==2) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.poiticagr));
	    		   		if (INTnId[aTodos]==3) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.econominagr));
	    		   		if (INTnId[aTodos]==4) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.internacionalesgr));
	    		   		if (INTnId[aTodos]==5) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.policiagr));
	    		   		if (INTnId[aTodos]==6) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.espectaculosgr));
	    		   		if (INTnId[aTodos]==7) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.cinegr));
	    		   		if (INTnId[aTodos]==8) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.tvgr));
	    		   		if (INTnId[aTodos]==9) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.teatrogr));
	    		   		if (INTnId[aTodos]==10) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.musicagr));
	    		   		if (INTnId[aTodos]==12) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.tecnogr));
	    		   		if (INTnId[aTodos]==13) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.cultiragr));
	    		   		if (INTnId[aTodos]==14) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.sociedadgr));
	    		   		if (INTnId[aTodos]==15) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.deportesgr));
	    		   		if (INTnId[aTodos]==16) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.futbolgr));
	    		   		if (INTnId[aTodos]==17) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.basketgr));
	    		   		if (INTnId[aTodos]==18) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.tenisgr));
	    		   		if (INTnId[aTodos]==19) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.boxgr));
	    		   		if (INTnId[aTodos]==20) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.autogr));
	    		   		if (INTnId[aTodos]==21) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.hockeygr));
	    		   		if (INTnId[aTodos]==22) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.rugbygr));
	    		   		if (INTnId[aTodos]==25) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.campogr));
	    		   		if (INTnId[aTodos]==26) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.tursimogr));

	    		   		Log.d("elinteres ","elinteres "+elInDentro+" "+INTcNombre[aTodos]);
	    		   		elInDentro++;
	    		   		}
	    		   		aTodos++;
	    		    }
	    		}
	    		// From here on the count is the number of lines actually read.
	    		nCantIntereses=aTodos;
	    		bXX.close(); 
	    		 	
	    } catch (Exception e)  { }
	}
	
	/**
	 * Rewrites intereses.txt in full: the header count, then "id;name;flag" lines ending in CRLF.
	 * The names written are the display forms made by CargoIntereses.
	 */
	public void GuardoIntereses()
	{
	   	 File grabovos = new File(getFilesDir().getParent() + "/files/", "intereses.txt");
	   	 try {
	 		 FileWriter fww = new FileWriter(grabovos);
	 		 BufferedWriter bww = new BufferedWriter(fww);
	 		 String linea;
	 		 
	 		 linea=nCantIntereses+"\r\n";
	 		 bww.write(linea);
	 		 for (int b = 0; b<nCantIntereses;b++)
	    		 {
	 				Log.d("interes ","interes "+INTnId[b]+";"+INTcNombre[b]+";"+INTcSeleccionada[b]+"\r\n");
	 				linea = INTnId[b]+";"+INTcNombre[b]+";"+INTcSeleccionada[b]+"\r\n";
	    			 bww.write(linea);
	    		 }
	 		 bww.close(); // Cierro el archivo.
	    			}
	 	catch (Exception e)
	    		 {
	    			 
	    		 }
	}
	
	/**
	 * Returns the flag of the interest with this id, or "S" when none matches. If the id appears
	 * more than once, the last row wins.
	 */
	public String InteresSeleccionada(int elInteres)
	{
		String laseleccion="S";
		for (int i = 0; i<=nCantIntereses-1;i++)
		{
			if (INTnId[i]==elInteres)
			{
				laseleccion=INTcSeleccionada[i];
			}
		}
		return laseleccion;
	}
	
	/**
	 * Returns true for every key, so the event is consumed and the default back handling never
	 * runs; only BACK triggers evaluaBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				evaluaBack();
			}
		return true;

	}
	/**
	 * Resets "expandidofuentes" to "N", so the next opening shows sources collapsed, sets
	 * "vengodeconfig" to true and closes the screen. It is shared by the back image and the back
	 * key.
	 */
	public void evaluaBack()
	{
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("expandidofuentes", "N").commit();
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("vengodeconfig", true).commit();
		finish();
	}
}
