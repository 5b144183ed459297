package com.beltatia.news;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	public String[] K_REG_NOTICIA;
	public int nCantRegistrosNoticias = 0;
	public String 		cTiraFuentes	= "";
	public String[] FUEcSeleccionada;
	
	public boolean k_tengo_noticia_de_bb = false;
	public int 	k_id_fuente_bb =36;
	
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
		
	
	
}
