/*
 * Shows a full-screen splash, loads the local source and interest catalogues, downloads a list of
 * stories on a background thread, then opens the story viewer. CargoFuentes and CargoIntereses
 * fill parallel instance arrays from two semicolon-separated files in the app's files directory.
 * The story download fills the parallel static HISTO_* arrays, and nCantHistorias counts the
 * filled slots. Each downloaded line is split on "~". Ids become names through DameNombreFuente
 * and DameNombreInteres, and the raw date becomes a "dd/MM" label through DameFechaV2 or
 * DameFechaV2_br. The catalogues must be loaded before the download, because the name lookups scan
 * their arrays.
 */
package com.beltatia.news;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Catalogues live in per-instance arrays and stories in static arrays, so the stories stay
 * readable by MuestraHistoriasV2 after this activity finishes itself.
 */
public class PreMuestraHistoriasV2 extends Activity {
ViewFlipper mViewFlipper;
int  titulohistoriasBorde=1;
TextView titulohistorias;
/**
 * Starts as the count on the first line of fuentes.txt and is then replaced by the number of
 * records actually read; DameNombreFuente scans only this many slots.
 */
public int nCantFuentes=0;
int nCantIntereses;
int nCantInteresesAgregados;
/**
 * The HISTO_* arrays are parallel: the same index describes one story across link, title, label,
 * description, image, tag and image type. Each download reallocates them with 99 slots.
 */
public static String HISTO_LINK[];
public static String HISTO_TITLE[];
public static String HISTO_PUB_DATE[];
public static String HISTO_DESCRIPCION[];
public static String HISTO_IMAGEN[];
public static String HISTO_FECHA_CARGA[];
public static String HISTO_TAG[];

public static String HISTO_TIPO_IMAGEN[];

/**
 * Number of filled HISTO_* slots, from 0 to 99; a line is counted only after every one of its
 * fields has been stored.
 */
public static int nCantHistorias;

/**
 * Parallel arrays from fuentes.txt: id, name, the third field and the fourth field of each record,
 * at the same index.
 */
public int[] FUEnId;
public String[] FUEcNombre;
public String[] FUEcLatLong;
public String[] FUEcSeleccionada;
/**
 * Parallel arrays from intereses.txt; a third field of "+" is stored as "S".
 */
public int[] INTnId;
public String[] INTcNombre;
public String[] INTcSeleccionada;
/**
 * Ids of interests flagged "+", packed from index 0 up to nCantInteresesAgregados-1, in file
 * order.
 */
public int[] INTERERESagregados;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);   
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.splash);
    mViewFlipper= findViewById(R.id.view_flipper);
    // Both catalogues are read before the worker thread starts, so the name lookups made during
    // the download see filled arrays.
    CargoFuentes();
    CargoIntereses();
    
	// Created on the main thread, so runnables posted to it run on the main thread even when
	// posted from the worker.
	final Handler hdl = new Handler();
	// The HTTP request runs here because Android rejects network calls on the main thread.
	new Thread(new Runnable(){
		public void run(){	
			// The country code only selects the endpoint; both loaders parse the response
			// identically.
			if(lists.K_PAIS.equals("BR")){
				CargoHistoriasServer_br();
			}else{
				CargoHistoriasServer();
			}
            // Both loaders catch their own exceptions, so any failed download still reaches Lanzo
            // with whatever stories were stored.
            hdl.post(new Runnable(){	
				@Override
				public void run() {
				Lanzo();
				}}   
             );
    }}).start(); 
    
   }
    
    
/**
 * Called on the main thread after the download. It waits a further 3 seconds, then starts the
 * viewer at story "0" with origin "noti". It finishes this activity so Back does not return to the
 * splash.
 */
public void Lanzo() {
	//Lanzo activity
	  Handler h = new Handler();
    	h.postDelayed(new Runnable() {
    	    public void run() {
    	        Intent news = new Intent(getApplicationContext(), MuestraHistoriasV2.class);
    	        news.putExtra("indice", "0");
    	        news.putExtra("desde", "noti");
    	        startActivity(news);    	        
                finish();
    	    }
    	}, 3*1000);   
}
   
    
/**
 * Reads fuentes.txt: the first line is a count, and each following line is
 * "id;name;field3;field4". Any exception, including a missing file, bad number or short line, is
 * swallowed. If the file is missing, FUEnId stays null and nCantFuentes stays 0, so lookups return
 * only the fixed names.
 */
public void CargoFuentes (){
	try{
		String k_path="";	
		// The parent of getFilesDir() plus "/files/" resolves back to the app's files directory.
		k_path=this.getFilesDir().getParent();
		String sdc = k_path + "/files/";		
		File file = new File (sdc,"fuentes.txt");
		FileReader lector=null;
		lector = new FileReader(file);	      
			
			BufferedReader bf = new BufferedReader(lector);
			nCantFuentes=Integer.valueOf(bf.readLine());//primera linea es total
			// Arrays are sized by the header count. If there are more record lines than the header
			// says, the write past the end throws and is swallowed, and nCantFuentes keeps the
			// header value.
			FUEnId=new int[nCantFuentes];		
			FUEcNombre=new String[nCantFuentes];
			FUEcLatLong=new String[nCantFuentes];	
			FUEcSeleccionada=new String[nCantFuentes];
			int indice=0;
			String linea=bf.readLine();
			
			// The first record is parsed before the loop. If there is no line after the header,
			// linea is null, the split throws, and the catch leaves every slot at its default.
			String[] arrLinea = linea.split(";");
			
			FUEnId[indice]=Integer.valueOf(arrLinea[0]);							
			FUEcNombre[indice]=arrLinea[1];
			FUEcLatLong[indice]=arrLinea[2];
			FUEcSeleccionada[indice]=arrLinea[3];
						
			// Each pass reads the next line first, and the null check stops the loop at end of
			// file without storing anything.
			while(linea!=null) {
				linea=bf.readLine();	
				if (linea!=null){	
					++indice;	
					arrLinea= linea.split(";");
					FUEnId[indice]=Integer.valueOf(arrLinea[0]);							
					FUEcNombre[indice]=arrLinea[1];
					FUEcLatLong[indice]=arrLinea[2];					
					FUEcSeleccionada[indice]=arrLinea[3];					
				}	
			}
			// Example: a header of 5 with 3 records leaves indice at 2, so nCantFuentes becomes 3
			// and lookups skip the empty slots.
			nCantFuentes=indice+1;
			bf.close();		
			
	}catch(Exception e){}
	
}


/**
 * Reads intereses.txt, with a count line, then "id;name;flag" lines. Records flagged "+" are
 * marked "S" and their ids are appended to INTERERESagregados. Failures are swallowed just as in
 * CargoFuentes.
 */
public void CargoIntereses (){
	try{
		// Reset before reading, so a second call does not append past an earlier load's entries.
		nCantInteresesAgregados=0;		
		String k_path="";	
		k_path=this.getFilesDir().getParent();
		String sdc = k_path + "/files/";		
		File file = new File (sdc,"intereses.txt");
		FileReader lector=null;
		lector = new FileReader(file);			
			BufferedReader bf = new BufferedReader(lector);
			nCantIntereses=Integer.valueOf(bf.readLine());//primera linea es total			
			INTnId=new int[nCantIntereses];		
			INTcNombre=new String[nCantIntereses];
			INTcSeleccionada=new String[nCantIntereses];			
			// Sized like the catalogue, so even when every interest is flagged "+" the appended
			// ids fit.
			INTERERESagregados=new int[nCantIntereses];	
			
			int indice=0;
			String linea=bf.readLine();			
			String[] arrLinea = linea.split(";");			
			INTnId[indice]=Integer.valueOf(arrLinea[0]);							
			INTcNombre[indice]=arrLinea[1];
			INTcSeleccionada[indice]=arrLinea[2];
			
			if (INTcSeleccionada[indice].equals("+")){
				INTcSeleccionada[indice]="S";   
				INTERERESagregados[nCantInteresesAgregados]=INTnId[indice];
				++nCantInteresesAgregados;		
			}
				
			while(linea!=null) {
				linea=bf.readLine();	
				if (linea!=null){	
					++indice;	
					arrLinea= linea.split(";");
					INTnId[indice]=Integer.valueOf(arrLinea[0]);							
					INTcNombre[indice]=arrLinea[1];
					INTcSeleccionada[indice]=arrLinea[2];		
					if (INTcSeleccionada[indice].equals("+")){
						INTcSeleccionada[indice]="S";   
						INTERERESagregados[nCantInteresesAgregados]=INTnId[indice];
						++nCantInteresesAgregados;		
					}
					
				}	
			}
			// Example: records at indices 0..6 give nCantIntereses = 7, whatever count the header
			// gave.
			nCantIntereses=indice+1;
			bf.close();			
	}catch(Exception e){}	
}

 
 /**
  * Downloads stories for the default endpoint into the static arrays. Fresh empty arrays and a
  * zero count are set before the request, so a failed request leaves no stories from a previous
  * call.
  */
 public void CargoHistoriasServer(){
 	
 	// Only the first 99 valid lines can be stored. The 100th throws inside the per-line try and is
 	// logged and skipped, as is every later one.
 	nCantHistorias=0;
 	
 	//borrar historias
 	HISTO_LINK=new String[99];
 	HISTO_TITLE=new String[99];
 	HISTO_PUB_DATE=new String[99];
 	HISTO_DESCRIPCION=new String[99];
 	HISTO_IMAGEN=new String[99];
 	HISTO_FECHA_CARGA=new String[99];
 	HISTO_TAG=new String[99];
 	HISTO_TIPO_IMAGEN=new String[99];

	 
	 String k_server="";
	 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	 k_server= settings.getString("k_server_noticias", "");

	 HttpPost httppost = null;	
	 String hst_servidor="";

	hst_servidor="http://www." + k_server + "/rssdirect_histo.php";
	
	DefaultHttpClient httpclient = new DefaultHttpClient();
	httppost = new HttpPost(hst_servidor);
	final HttpParams httpParams = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParams, 4000);				
	HttpClient httpClient = new DefaultHttpClient(httpParams);
	HttpResponse response ;
	
	InputStream is ;
	BufferedReader reader;
	
	try{
	
	List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>(3);
	// The request body is a URL-encoded form with the single field "t".
	nameValuePairs.add(new BasicNameValuePair("t","YOUR_API_TOKEN"));			 		
	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	// Any failure while connecting or reading the headers lands in the catch below, and the method
	// returns with nCantHistorias still 0.
	response=(BasicHttpResponse) httpClient.execute(httppost);
	HttpEntity entity = response.getEntity();
	is = entity.getContent();
	reader = new BufferedReader(new InputStreamReader(is));
	
	
	} catch (Exception e) {
			return ;
		}   
	String line = null;
	  
	try {
		String[] arrLinea;
		int nIdFuenteaux;
		int nIdInteresaux;
		String FechaHisto="";
		String NombreFuenteAux="";
	
		Log.d("perfoserver","perfoserver termine carga web:" + System.currentTimeMillis());
		
		// Field layout per "~"-separated line: 0 source id, 1 interest id, 2 raw date, 3 title, 4
		// link, 5 description, 6 image, 8 tag, 9 image type; field 7 is not read.
		while((line = reader.readLine()) != null) {
			
			// A line with a non-numeric id, fewer than ten fields, or a date the formatter cannot
			// cut throws before the count grows. Its partly written slot is then overwritten by
			// the next valid line.
			try{
			arrLinea= line.split("~");
			nIdFuenteaux=Integer.valueOf(arrLinea[0]);
			nIdInteresaux=Integer.valueOf(arrLinea[1]);
			
			HISTO_TITLE[nCantHistorias]=arrLinea[3]; 			
			HISTO_LINK[nCantHistorias]=arrLinea[4]; 
			HISTO_DESCRIPCION[nCantHistorias]=arrLinea[5]; 
			FechaHisto=arrLinea[2];
			HISTO_IMAGEN[nCantHistorias]=arrLinea[6];
			NombreFuenteAux=DameNombreFuente(nIdFuenteaux);
			
			// The label reads "source. interest. dd/MM". For example, a source "Fuente", interest
			// 1015 and a date of 14 July give "Fuente. Deportes. 14/07".
			if(lists.K_PAIS.equals("BR")){
				HISTO_PUB_DATE[nCantHistorias]= NombreFuenteAux + ". " + DameNombreInteres(nIdInteresaux) + ". " + DameFechaV2_br(NombreFuenteAux,FechaHisto);
			}else{
				HISTO_PUB_DATE[nCantHistorias]= NombreFuenteAux + ". " + DameNombreInteres(nIdInteresaux) +  ". " + DameFechaV2(NombreFuenteAux,FechaHisto);
			}
			
			HISTO_TAG[nCantHistorias]=arrLinea[8];
			
			// Quotes and . , ; : are removed before the length test, so they do not count toward
			// the 10-character limit.
			HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("\"","");
			HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(".","");	
			HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(",","");	
			HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(";","");	
			HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(":","");	
			if(lists.K_PAIS.equals("BR")){
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Agora");
			}else{
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Ahora");
			}
			
				// Caps the tag at 10 characters. For example, "Internacional" has 13 characters
				// and becomes "Interna...", which is 7 plus the 3 dots.
				if (HISTO_TAG[nCantHistorias].length()>10){
					HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0,7) + "...";					
				}
			
			// The length guard matters because substring(0,1) throws on an empty tag.
			if (HISTO_TAG[nCantHistorias].length()>0){
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0,1).toUpperCase() + HISTO_TAG[nCantHistorias].substring(1);
			}
			
	   		Log.d("historias","historias " + HISTO_IMAGEN[nCantHistorias]);
	   		
	   		HISTO_TIPO_IMAGEN[nCantHistorias]=arrLinea[9];
	   		
			
			++nCantHistorias;
			  
	    } catch (Exception e) {
	    	// If the caught exception has no message, calling toString on null throws here. That
	    	// exception escapes to the outer catch and ends reading of the remaining lines.
	    	Log.d("historias","historias " + e.getMessage().toString());
        }   	
		}
		Log.d("perfoserver","perfoserver termine K_REG_NOTICIA:" + System.currentTimeMillis());    
		
		}catch (Exception ex) {}
		// Releases the client's connections once the response has been read or reading has failed.
		httpClient.getConnectionManager().shutdown();

 
 }
 
 /**
  * Same request and parsing as CargoHistoriasServer, but it posts to the "_br" script, and the
  * preference fallback is a fixed host instead of an empty string.
  */
 public void CargoHistoriasServer_br(){
	 	
	 	nCantHistorias=0;
	 	
	 	//borrar historias
	 	HISTO_LINK=new String[99];
	 	HISTO_TITLE=new String[99];
	 	HISTO_PUB_DATE=new String[99];
	 	HISTO_DESCRIPCION=new String[99];
	 	HISTO_IMAGEN=new String[99];
	 	HISTO_FECHA_CARGA=new String[99];
	 	HISTO_TAG=new String[99];
	 	HISTO_TIPO_IMAGEN=new String[99];

		 
		 String k_server="";
		 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 // The second argument is used only when "k_server_noticias" has never been stored.
		 k_server= settings.getString("k_server_noticias", "news-server.example");

		 HttpPost httppost = null;	
		 String hst_servidor="";

		hst_servidor="http://www." + k_server + "/rssdirect_histo_br.php";
		
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httppost = new HttpPost(hst_servidor);
		final HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 4000);				
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpResponse response ;
		
		InputStream is ;
		BufferedReader reader;
		
		try{
		
		List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>(3);
		nameValuePairs.add(new BasicNameValuePair("t","YOUR_API_TOKEN"));			 		
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		response=(BasicHttpResponse) httpClient.execute(httppost);
		HttpEntity entity = response.getEntity();
		is = entity.getContent();
		reader = new BufferedReader(new InputStreamReader(is));
		
		
		} catch (Exception e) {
				return ;
			}   
		String line = null;
		  
		try {
			String[] arrLinea;
			int nIdFuenteaux;
			int nIdInteresaux;
			String FechaHisto="";
			String NombreFuenteAux="";
		
			Log.d("perfoserver","perfoserver termine carga web:" + System.currentTimeMillis());
			
			while((line = reader.readLine()) != null) {
				
				try{
				// Same field layout as the default endpoint: ids in 0 and 1, date in 2, tag in 8,
				// image type in 9.
				arrLinea= line.split("~");
				nIdFuenteaux=Integer.valueOf(arrLinea[0]);
				nIdInteresaux=Integer.valueOf(arrLinea[1]);
				
				HISTO_TITLE[nCantHistorias]=arrLinea[3]; 			
				HISTO_LINK[nCantHistorias]=arrLinea[4]; 
				HISTO_DESCRIPCION[nCantHistorias]=arrLinea[5]; 
				FechaHisto=arrLinea[2];
				HISTO_IMAGEN[nCantHistorias]=arrLinea[6];
				NombreFuenteAux=DameNombreFuente(nIdFuenteaux);
				
				// onCreate calls this method only when K_PAIS is "BR", so this test normally picks
				// DameFechaV2_br.
				if(lists.K_PAIS.equals("BR")){
					HISTO_PUB_DATE[nCantHistorias]= NombreFuenteAux + ". " + DameNombreInteres(nIdInteresaux) + ". " + DameFechaV2_br(NombreFuenteAux,FechaHisto);
				}else{
					HISTO_PUB_DATE[nCantHistorias]= NombreFuenteAux + ". " + DameNombreInteres(nIdInteresaux) +  ". " + DameFechaV2(NombreFuenteAux,FechaHisto);
				}
				
				HISTO_TAG[nCantHistorias]=arrLinea[8];
				
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("\"","");
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(".","");	
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(",","");	
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(";","");	
				HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(":","");	
				if(lists.K_PAIS.equals("BR")){
					HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Agora");
				}else{
					HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Ahora");
				}
				
					// Same tag rules as the other loader: cleaned, at most 10 characters, first
					// letter upper-cased.
					if (HISTO_TAG[nCantHistorias].length()>10){
						HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0,7) + "...";					
					}
				
				if (HISTO_TAG[nCantHistorias].length()>0){
					HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0,1).toUpperCase() + HISTO_TAG[nCantHistorias].substring(1);
				}
				
		   		Log.d("historias","historias " + HISTO_IMAGEN[nCantHistorias]);
		   		
		   		HISTO_TIPO_IMAGEN[nCantHistorias]=arrLinea[9];
		   		
				
				++nCantHistorias;
				  
		    } catch (Exception e) {
		    	Log.d("historias","historias " + e.getMessage().toString());
	        }   	
			}
			Log.d("perfoserver","perfoserver termine K_REG_NOTICIA:" + System.currentTimeMillis());    
			
			}catch (Exception ex) {}
			httpClient.getConnectionManager().shutdown();

	 
	 }

/**
 * Linear scan of the source catalogue. When an id repeats, the last matching record wins, and an
 * unknown id gives "". Ids 50, 1000 and 1001 always get the fixed names below, even when the file
 * lists them.
 */
public String DameNombreFuente(int cId){
	String NombreFuente="";
	for (int indice=0; indice< nCantFuentes; indice++){
		if(FUEnId[indice]==cId){
			NombreFuente=FUEcNombre[indice];
		}
	}
	if (cId==50){
		NombreFuente="Telam";
	}
	if (cId==1001){
		NombreFuente="Google News";
	}
	if (cId==1000){
		NombreFuente="News Argentina";
	}
		
	
	return NombreFuente;
}

/**
 * Same lookup for interests. The fixed names for 1000, 1001 and 1015 override the file, and an
 * unknown id gives "".
 */
public String DameNombreInteres(int cId){
	String NombreInteres="";
	for (int indice=0; indice< nCantIntereses; indice++){
		if(INTnId[indice]==cId){
			// Removes the indentation run of non-breaking space, space, non-breaking space, space
			// that the catalogue stores in front of nested interest names.
			NombreInteres=INTcNombre[indice].replace("\u00a0 \u00a0 ", "");//quito los espacios de sangria
		}
	}
	
	if (cId==1001){
		NombreInteres="Argentina";
	}
	if (cId==1015){
		NombreInteres="Deportes";
	}	
	if (cId==1000){
		NombreInteres="Ultimas Noticias";
	}
	
	return NombreInteres;
}

	/**
	 * Turns a raw story date into a "dd/MM" label. Each branch recognises one format by the
	 * markers "T", "Z", "," and "GMT" and by its length, then rewrites cjsonFecha as "yyyy-MM-dd
	 * HH:mm:ss" and sets cDia to "/dd" and cMes to "/MM". The rewritten text contains no "T" or
	 * ",", so later branches skip it. Substring failures outside the inner try propagate to the
	 * caller, which then skips the story.
	 */
	public String DameFechaV2(String fuente,String cFecha){
		
		String PubDate="";
		String cFechaHisto=cFecha;
		
		String cDia="/01";
		String cMes="/01";
		String cjsonFecha=cFecha;
		String cjsonHora="00";
		
		Log.d("mifecha ","mifecha viene " + cFecha);
		
		Date ahora = new Date();
		ahora=Calendar.getInstance().getTime();
		// Dates are formatted only when the source name is shorter than 10 characters; otherwise
		// the label stays empty unless the source is "Telam".
		if (fuente.length() < 10){
	         
	         // Example: "2013-07-14 14:00:16" becomes "2013-07-14 14:00:00", with cDia "/14" and
	         // cMes "/07".
	         if (cFecha.contains("T")==false && cFecha.contains(",")==false){
		         cDia=cFecha.substring(0,4);//fecha 2000-01-01 00:00:00
				 cMes=cFecha.substring(5,7);
				 cjsonHora=cFecha.substring(11,16);
				 cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(8,10)+ " " + cjsonHora + ":00";	 
				 cDia="/" + cFecha.substring(8,10);
				 cMes="/" + cFecha.substring(5,7);
	         }	
	         
				// Example: "2013-07-14T14:00:16Z" gives the same "2013-07-14 14:00:00". cDia and
				// cMes are then re-read from the rewritten string, giving "/14" and "/07".
				if (cjsonFecha.contains("T") && cjsonFecha.contains("GMT")==false && cjsonFecha.contains("Z")==true){
			         cDia=cjsonFecha.substring(0,4);//fecha 2000-01-01T00:00:00Z
					 cMes=cjsonFecha.substring(5,7);
					 cjsonHora=cjsonFecha.substring(11,16);
					 cjsonFecha=cDia + "-" + cMes + "-" + cjsonFecha.substring(8,10)+ " " + cjsonHora + ":00";	 
					 cDia="/" + cjsonFecha.substring(8,10);
					 cMes="/" + cjsonFecha.substring(5,7);
	         
				}
					if (cjsonFecha.contains("T") && cjsonFecha.contains("GMT")==false && cjsonFecha.contains("Z")==false){
			         cDia=cjsonFecha.substring(0,4);//fecha 2000-01-01T00:00:00
					 cMes=cjsonFecha.substring(5,7);
					 cjsonHora=cjsonFecha.substring(11,16);
					 cjsonFecha=cDia + "-" + cMes + "-" + cjsonFecha.substring(8,10)+ " " + cjsonHora + ":00";	 
					 cDia="/" + cjsonFecha.substring(8,10);
					 cMes="/" + cjsonFecha.substring(5,7);
	         }	
	         
	         // For "Sun, 14 Jul 2013 14:00:16 GMT": month names become numbers, so chars 8-10 of
	         // "Sun, 14 07 ..." give "07". The day comes from chars 5-7, "14", so the label is
	         // "14/07". The hour is moved back 2 when it is 3 or more, and set to "00" otherwise.
	         if (cjsonFecha.contains(",") && cjsonFecha.contains("GMT")==true){
				  cDia=cjsonFecha.substring(12,14);
				  cMes=cjsonFecha.replace("Jan","01");
				  cMes=cMes.replace("Feb","02");
				  cMes=cMes.replace("Mar","03");
				  cMes=cMes.replace("Apr","04");
				  cMes=cMes.replace("May","05");
				  cMes=cMes.replace("Jun","06");
				  cMes=cMes.replace("Jul","07");
				  cMes=cMes.replace("Aug","08");
				  cMes=cMes.replace("Set","09");
				  cMes=cMes.replace("Sep","09");	
				  cMes=cMes.replace("Oct","10");
				  cMes=cMes.replace("Nov","11");
				  cMes=cMes.replace("Dec","12");				  
				  cMes=cMes.substring(8,10);
				  
				  cjsonFecha=cjsonFecha.substring(17,22);	
				  String horab="00";
				  int nHora=Integer.valueOf(cjsonFecha.substring(0,2));//hora, se restan 2
				  if (nHora>=3){
					  horab=Integer.toString(nHora-2) ;
					  horab=horab + cjsonFecha.substring(2,5);
				  }else{
					  horab="00" + cjsonFecha.substring(2,5);
				  }
				  
				  cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(5,7) + " " + horab + ":00";	
				  
				  cDia="/" + cFecha.substring(5,7);
				  cMes="/" + cMes;
	         }
	         
	         // For "Sun, 14 Jul 2013 14:00:16 +0200" (31 chars): chars 12-16 hold the year "2013",
	         // chars 17-22 the time "14:00", chars 5-7 the day. The result is "2013-07-14
	         // 14:00:00".
	         if (cjsonFecha.contains(",") && cjsonFecha.contains("GMT")==false && cjsonFecha.length() > 26){
	    cDia=cjsonFecha.substring(12,16);//año de Sun, 14 Jul 2013 14:00:16 +0200
	    
	    cMes=cjsonFecha.replace("Jan","01");
	    cMes=cMes.replace("Feb","02");
	    cMes=cMes.replace("Mar","03");
	    cMes=cMes.replace("Apr","04");
	    cMes=cMes.replace("May","05");
	    cMes=cMes.replace("Jun","06");
	    cMes=cMes.replace("Jul","07");
	    cMes=cMes.replace("Aug","08");
	    cMes=cMes.replace("Set","09");
	    cMes=cMes.replace("Sep","09"); 
	    cMes=cMes.replace("Oct","10");
	    cMes=cMes.replace("Nov","11");
	    cMes=cMes.replace("Dec","12");        
	    cMes=cMes.substring(8,10);
	    
	    cjsonFecha=cjsonFecha.substring(17,22);  
	    String horab="00";
	    String hora;
	    // Only a "+0000" offset shifts the hour, back by 3 when it is 3 or more. For example,
	    // "05:30" gives "2:30", and any hour below 3 gives "00" plus the minutes.
	    if(cFecha.contains("+0000")){
	         int nHora=Integer.valueOf(cjsonFecha.substring(0,2));     
	         if (nHora>=3){
	         horab=Integer.toString(nHora-3) ;
	         horab=horab + cjsonFecha.substring(2,5);
	      }else{
	         horab="00" + cjsonFecha.substring(2,5);   
	     }            
	     hora=horab;         
	    }else{
	     hora=cjsonFecha;
	    }
	    
	    cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(5,7) + " " + hora + ":00";   
	    
	    cDia="/" + cFecha.substring(5,7);
	    cMes="/" + cMes; 
	         }
	         
	         // Short form without seconds: "Sun, 14 Jul 2013 14:00" (22 chars) becomes "2013-07-14
	         // 14:00:00".
	         if (cjsonFecha.contains(",") && cjsonFecha.contains("GMT")==false && cjsonFecha.length() < 26){
					  cDia=cjsonFecha.substring(12,16);//año de Sun, 14 Jul 2013 14:00
					  cMes=cjsonFecha.replace("Jan","01");
					  cMes=cMes.replace("Feb","02");
					  cMes=cMes.replace("Mar","03");
					  cMes=cMes.replace("Apr","04");
					  cMes=cMes.replace("May","05");
					  cMes=cMes.replace("Jun","06");
					  cMes=cMes.replace("Jul","07");
					  cMes=cMes.replace("Aug","08");
					  cMes=cMes.replace("Set","09");
					  cMes=cMes.replace("Sep","09");	
					  cMes=cMes.replace("Oct","10");
					  cMes=cMes.replace("Nov","11");
					  cMes=cMes.replace("Dec","12");				  
					  cMes=cMes.substring(8,10);					  
					  cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(5,7) + " " + cjsonFecha.substring(17,22) + ":00";	
					  cDia="/" + cFecha.substring(5,7);
					  cMes="/" + cMes;
				}
	         
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				Date d2 = null;
				try{
					// A string that does not match the pattern leaves d2 null, and the null then
					// makes the elapsed-time block below throw into its empty catch.
					d2 = df.parse(cjsonFecha);
				} catch (Exception e){
				}	
				
				Log.d("mifecha ","mifecha converti " + d2);
				Log.d("mifecha ","mifecha ahora " + ahora);
		         
				try{
					long diff = ahora.getTime() - d2.getTime();
			        long diffMinutes = diff / (60 * 1000);
			        long diffHours = diff / (60 * 60 * 1000);
			        // Whole days come from whole hours, so 50 hours gives 2 days and 23 hours
			        // gives 0.
			        long diffDays = diffHours / 24 ;
			        
			        int respuesta;
			        
			      if (diffDays > 0 && diffDays < 30){
			           PubDate=cDia.substring(1,3) + cMes;
			    	}else{
			        if (diffHours > 0 && diffHours < 24){
			           PubDate=cDia.substring(1,3) + cMes;
			        }else{
			        if (diffMinutes > 0){
			           PubDate=cDia.substring(1,3) + cMes;
			        }
			    	}
			    }
			        
			    if (diffMinutes<60){
			        respuesta=-1;
			    }else{
			        if(diffMinutes==60){
			    	respuesta=0;
			        }else{
			        	respuesta=1;
			        }
			    }
				}catch (Exception error) {
					}
		    
			// Builds the label from the day and month parts. For example, "/14" and "/07" give
			// "14/07"; if no branch matched, the defaults give "01/01".
			PubDate=cDia.substring(1,3) + cMes;
	    }
		
			// Runs outside the length check: for this source, the label is simply the first five
			// characters of the raw date.
			if (fuente.equals("Telam")){
				PubDate=cFechaHisto.substring(0,5);
			}			
		
			Log.d("mifecha ","mifecha salida " + PubDate);
		return PubDate;
		}

		/**
		 * Same conversion as DameFechaV2, with three differences. Tabs are removed from the input
		 * first. The whole parse sits in a try that returns "" on any failure. Two named sources
		 * take their label straight from a "dd Mmm" raw date.
		 */
		public String DameFechaV2_br(String fuente,String cFechaorig){
			
			
			// Tabs are removed before the length and substring positions are used, so those
			// positions count only visible characters.
			String cFecha=cFechaorig.replace("\t", "");
			
			
			String PubDate="";
			String cFechaHisto=cFecha;
			
			String cDia="/01";
			String cMes="/01";
			String cjsonFecha=cFecha;
			String cjsonHora="00";
			
			Log.d("mifecha ","mifecha viene " + cFecha);
			
			Date ahora = new Date();
			ahora=Calendar.getInstance().getTime();
			if (fuente.length() < 10){
				try{
		         if (cFecha.contains("T")==false && cFecha.contains(",")==false){
			         cDia=cFecha.substring(0,4);//fecha 2000-01-01 00:00:00
					 cMes=cFecha.substring(5,7);
					 cjsonHora=cFecha.substring(11,16);
					 cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(8,10)+ " " + cjsonHora + ":00";	 
					 cDia="/" + cFecha.substring(8,10);
					 cMes="/" + cFecha.substring(5,7);
		         }	
		         
					if (cjsonFecha.contains("T") && cjsonFecha.contains("GMT")==false && cjsonFecha.contains("Z")==true){
				         cDia=cjsonFecha.substring(0,4);//fecha 2000-01-01T00:00:00Z
						 cMes=cjsonFecha.substring(5,7);
						 cjsonHora=cjsonFecha.substring(11,16);
						 cjsonFecha=cDia + "-" + cMes + "-" + cjsonFecha.substring(8,10)+ " " + cjsonHora + ":00";	 
						 cDia="/" + cjsonFecha.substring(8,10);
						 cMes="/" + cjsonFecha.substring(5,7);
						
		         
					}
						if (cjsonFecha.contains("T") && cjsonFecha.contains("GMT")==false && cjsonFecha.contains("Z")==false){
				         cDia=cjsonFecha.substring(0,4);//fecha 2000-01-01T00:00:00
						 cMes=cjsonFecha.substring(5,7);
						 cjsonHora=cjsonFecha.substring(11,16);
						 cjsonFecha=cDia + "-" + cMes + "-" + cjsonFecha.substring(8,10)+ " " + cjsonHora + ":00";	 
						 cDia="/" + cjsonFecha.substring(8,10);
						 cMes="/" + cjsonFecha.substring(5,7);
		         }	
		         
		         if (cjsonFecha.contains(",") && cjsonFecha.contains("GMT")==true){
					  cDia=cjsonFecha.substring(12,14);
					  cMes=cjsonFecha.replace("Jan","01");
					  cMes=cMes.replace("Feb","02");
					  cMes=cMes.replace("Mar","03");
					  cMes=cMes.replace("Apr","04");
					  cMes=cMes.replace("May","05");
					  cMes=cMes.replace("Jun","06");
					  cMes=cMes.replace("Jul","07");
					  cMes=cMes.replace("Aug","08");
					  cMes=cMes.replace("Set","09");
					  cMes=cMes.replace("Sep","09");	
					  cMes=cMes.replace("Oct","10");
					  cMes=cMes.replace("Nov","11");
					  cMes=cMes.replace("Dec","12");				  
					  cMes=cMes.substring(8,10);
					  
					  cjsonFecha=cjsonFecha.substring(17,22);	
					  String horab="00";
					  int nHora=Integer.valueOf(cjsonFecha.substring(0,2));//hora, se restan 2
					  if (nHora>=3){
						  horab=Integer.toString(nHora-2) ;
						  horab=horab + cjsonFecha.substring(2,5);
					  }else{
						  horab="00" + cjsonFecha.substring(2,5);
					  }
					  
					  cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(5,7) + " " + horab + ":00";	
					  
					  cDia="/" + cFecha.substring(5,7);
					  cMes="/" + cMes;
		         }
		         
		         if (cjsonFecha.contains(",") && cjsonFecha.contains("GMT")==false && cjsonFecha.length() > 26){
		    cDia=cjsonFecha.substring(12,16);//año de Sun, 14 Jul 2013 14:00:16 +0200
		    
		    cMes=cjsonFecha.replace("Jan","01");
		    cMes=cMes.replace("Feb","02");
		    cMes=cMes.replace("Mar","03");
		    cMes=cMes.replace("Apr","04");
		    cMes=cMes.replace("May","05");
		    cMes=cMes.replace("Jun","06");
		    cMes=cMes.replace("Jul","07");
		    cMes=cMes.replace("Aug","08");
		    cMes=cMes.replace("Set","09");
		    cMes=cMes.replace("Sep","09"); 
		    cMes=cMes.replace("Oct","10");
		    cMes=cMes.replace("Nov","11");
		    cMes=cMes.replace("Dec","12");        
		    cMes=cMes.substring(8,10);
		    
		    cjsonFecha=cjsonFecha.substring(17,22);  
		    String horab="00";
		    String hora;
		    if(cFecha.contains("+0000")){
		         int nHora=Integer.valueOf(cjsonFecha.substring(0,2));     
		         if (nHora>=3){
		         horab=Integer.toString(nHora-3) ;
		         horab=horab + cjsonFecha.substring(2,5);
		      }else{
		         horab="00" + cjsonFecha.substring(2,5);   
		     }            
		     hora=horab;         
		    }else{
		     hora=cjsonFecha;
		    }
		    
		    cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(5,7) + " " + hora + ":00";   
		    
		    cDia="/" + cFecha.substring(5,7);
		    cMes="/" + cMes; 
		         }
		         
		         if (cjsonFecha.contains(",") && cjsonFecha.contains("GMT")==false && cjsonFecha.length() < 26){
						  cDia=cjsonFecha.substring(12,16);//año de Sun, 14 Jul 2013 14:00
						  cMes=cjsonFecha.replace("Jan","01");
						  cMes=cMes.replace("Feb","02");
						  cMes=cMes.replace("Mar","03");
						  cMes=cMes.replace("Apr","04");
						  cMes=cMes.replace("May","05");
						  cMes=cMes.replace("Jun","06");
						  cMes=cMes.replace("Jul","07");
						  cMes=cMes.replace("Aug","08");
						  cMes=cMes.replace("Set","09");
						  cMes=cMes.replace("Sep","09");	
						  cMes=cMes.replace("Oct","10");
						  cMes=cMes.replace("Nov","11");
						  cMes=cMes.replace("Dec","12");				  
						  cMes=cMes.substring(8,10);					  
						  cjsonFecha=cDia + "-" + cMes + "-" + cFecha.substring(5,7) + " " + cjsonFecha.substring(17,22) + ":00";	
						  cDia="/" + cFecha.substring(5,7);
						  cMes="/" + cMes;
					}
		         
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					
					Date d2 = null;
					try{
						d2 = df.parse(cjsonFecha);
					} catch (Exception e){
					}	
					
					Log.d("mifecha ","mifecha converti " + d2);
					Log.d("mifecha ","mifecha ahora " + ahora);
			         
					try{
						long diff = ahora.getTime() - d2.getTime();
				        long diffMinutes = diff / (60 * 1000);
				        long diffHours = diff / (60 * 60 * 1000);
				        long diffDays = diffHours / 24 ;
				        
				        int respuesta;
				        
				      if (diffDays > 0 && diffDays < 30){
				           PubDate=cDia.substring(1,3) + cMes;
				    	}else{
				        if (diffHours > 0 && diffHours < 24){
				           PubDate=cDia.substring(1,3) + cMes;
				        }else{
				        if (diffMinutes > 0){
				           PubDate=cDia.substring(1,3) + cMes;
				        }
				    	}
				    }
				        
				    if (diffMinutes<60){
				        respuesta=-1;
				    }else{
				        if(diffMinutes==60){
				    	respuesta=0;
				        }else{
				        	respuesta=1;
				        }
				    }
					}catch (Exception error) {
						}
			    
				PubDate=cDia.substring(1,3) + cMes;
				Log.d("mifecha ","mifecha salida " + PubDate);
				
				// Example: a raw date "14 Jul 2013 ..." takes chars 0-2, "14", and chars 3-6,
				// "Jul", mapped to "07", giving "14/07".
				if (fuente.contains("Folha") ||fuente.contains("Valor") ){
					// fecha con formato dd Mmm
					PubDate=cFechaHisto.substring(0,2)+ "/" + cFechaHisto.substring(3,6).replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nov","11").replace("Dec","12");
				}			
				}catch (Exception error) {
					// Clears any label set before the failure, so a partly processed date always
					// yields "".
					PubDate="";
				}
		    }
			
			return PubDate;
			}
		
					

}
