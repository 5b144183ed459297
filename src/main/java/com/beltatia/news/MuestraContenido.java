/*
 * Shows one news article in a WebView while background threads report the visit and fill in a
 * missing image for a feed entry on the feed servers. onCreate reads the article URL and a
 * "~"-separated article record from the intent, then starts two worker threads: one runs the photo
 * pass chosen by lists.K_PAIS, the other runs GuardoStats. On the main thread it updates
 * per-section click counters in shared preferences, wires the share button and installs a WebView
 * client that turns share-scheme links into a share sheet and answers some requests with an empty
 * body. The photo pass reads url~source lines from the feed server, scrapes one page with Jsoup
 * under a per-source rule and posts the chosen image URL back, or a default image when none is
 * found. Back, from the key or the toolbar image, goes through evaluaBackV2, which may show a
 * preloaded interstitial and queue the next one before finishing.
 */
package com.beltatia.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MuestraContenido extends Activity {
	private static final int DELETE_CONTACT = 1;
	private static final int EDIT_CONTACT = 0;
	
	/**
	 * Article URL from the intent; loaded into the WebView, posted by GuardoStats, used as share
	 * text when the article record cannot be parsed, and reloaded whenever a share-scheme link is
	 * caught.
	 */
	String page_url = "";
	/**
	 * Set to true in evaluaBackV2 right after a preloaded interstitial is shown.
	 */
	boolean k_ya_mostre = false;
	String idad = "";
	String idadFull = "";
	
	AdRequest adRequest;
	
	String desde = "";
	/**
	 * Intent extra that is forced back to "N" in onCreate when the extra is absent.
	 */
	String sinad = "N";
	/**
	 * Read from the "cAdMediador" preference in onCreate, falling back to "G" when the key was
	 * never stored.
	 */
	String LOCAL_K_AD_MEDIADIOR = "G";
    Bitmap bmap;
    
    /**
     * Number of lines parsed in the current photo pass; each pass resets it to zero and it indexes
     * the nine-slot local arrays there.
     */
    int nCantSinFoto = 0;
    String[] FOTO_URL;
	int[] FOTO_FUENTE;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    		String K_SECCION = "";
    		String K_FID = "";
    		String K_LOCAL_IMAGEN = "";
                
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detalle_noticia);
        
        // The toolbar back image follows the same path as the hardware back key, so both can show
        // the interstitial before the activity closes.
        ImageView toolbar = this
    			.findViewById(R.id.backdetalle);
    			toolbar.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					evaluaBackV2();
    					
    				}
    		});
		        
        LOCAL_K_AD_MEDIADIOR = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cAdMediador","G");
        // The window flags and status bar color exist only from Lollipop on, so older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	Window window = this.getWindow();
        	// clear FLAG_TRANSLUCENT_STATUS flag:
        	window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        	window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        	// finally change the color
        	// int alpha, int red, int green, int blue
        	window.setStatusBarColor(Color.argb(255,30,36,124));
        	
        }

   
        // The extras must be read before the worker threads start, because the stats thread reads
        // the page_url field as soon as it runs.
        Intent i = getIntent();
        page_url = i.getStringExtra("page_url");
        desde = i.getStringExtra("desde");
        sinad = i.getStringExtra("sinad");
        
        // A missing extra returns null, so the default keeps later string comparisons on sinad
        // from seeing null.
        if (sinad == null) {
        	sinad = "N";
        }
        
        // Field separator of the "idnoticia" record, which holds section, title, link, source id
        // and an optional image, in that order.
        String cNespacio = "~";
       
        final ImageView sharear2 = findViewById(R.id.sharear2);
				// Created on the main thread, so posts to it run on the main looper; the network
				// work itself stays on the new thread.
				Handler hdl2 = new Handler();
			     new Thread(new Runnable(){
			            @Override
						public void run() {
			                 // lists.K_PAIS picks the pass: "BR" uses the _br endpoint and
			                 // scrapers, any other value uses the default ones.
			                 if (lists.K_PAIS.equals("BR")) {
			                	ArregloAlgunaFoto_br();
			                 } else {
			                	ArregloAlgunaFoto();
			                 }
			                // The posted runnable has an empty body; the pass writes only to the
			                // servers and to nCantSinFoto, so nothing is handed back to the UI.
			                hdl2.post(new Runnable(){
			                    @Override
								public void run(){
			                    }
			                });
			            }
			     }).start();
		
			     // A second independent thread, so the stats request and the photo pass run in
			     // parallel and neither delays the page load.
			     Handler hdl3 = new Handler();
			     new Thread(new Runnable(){
			            @Override
						public void run() {
			            	 GuardoStats(page_url);
			                hdl3.post(new Runnable(){
			                    @Override
								public void run(){
			                    }
			                });
			            }
			     }).start();
				 	// Any failure in this block, such as a missing "idnoticia" extra (split on
				 	// null) or fewer than four fields, jumps to the catch, which shares only
				 	// page_url.
				 	try {
		    			String K_LOCAL_ID = i.getStringExtra("idnoticia");
		    			String [] separated = K_LOCAL_ID.split(cNespacio);
		    			K_SECCION = separated[0];
		    			final String K_LOCAL_TITLE = separated[1];
		    			final String K_LOCAL_LINK = separated[2];
		    			K_FID = separated[3];
		    			// The fifth field, the image, is optional, so a four-field record still
		    			// parses.
		    			if (separated.length>4) {
		    				K_LOCAL_IMAGEN = separated[4];
		    			}
					// Shares the article title and link as plain text through the system chooser;
					// the values are captured as final locals from the parsed record.
					sharear2.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							Intent sendIntent = new Intent();
			    			sendIntent.setAction(Intent.ACTION_SEND);
			    			sendIntent.putExtra(Intent.EXTRA_TEXT, K_LOCAL_TITLE+" "+ K_LOCAL_LINK+ "\n\nMantenete al día con las ultimas noticias. Descarga News https://play.google.com/store/apps/details?id=com.beltatia.news");
			    			sendIntent.setType("text/plain");
			    			startActivity(sendIntent);							
						}
					});
					
		    			 // Runs on the main thread and only when the record parsed; its own
		    			 // failures are swallowed so the rest of onCreate still configures the
		    			 // WebView.
		    			 try {
		    				 GuardoEstadisticas(page_url,K_SECCION,K_LOCAL_TITLE);
		    			 } catch (Exception e)	{
		    			 }
			         } catch (Exception e)	{
			        	 // Fallback share listener when the record is missing or short: shares
			        	 // page_url with the same promotional text.
			        	 sharear2.setOnClickListener(new View.OnClickListener() {
								
			    				public void onClick(View v) {
			    					Intent sendIntent = new Intent();
						    		sendIntent.setAction(Intent.ACTION_SEND);
						    		sendIntent.putExtra(Intent.EXTRA_TEXT, page_url + " \n\nMantenete al día con las ultimas noticias. Descarga News https://play.google.com/store/apps/details?id=com.beltatia.news");
						    		sendIntent.setType("text/plain");
						    		startActivity(sendIntent);							
			    				}
			    			});
			         }
			     
        WebView browser=findViewById(R.id.webpage);
        // Every page is requested with this fixed mobile browser user agent rather than the
        // WebView default.
        browser.getSettings().setUserAgentString( "Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36" );
        
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache, history and cookies are cleared before the first load, so each article opens
        // without state left from earlier pages.
        browser.clearCache(true);
        browser.clearHistory();
		CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
		cookieSyncMngr.startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		// Both persistent and session cookies are removed; the sync manager calls push the cleared
		// store out before loading.
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();
		cookieSyncMngr.stopSync();
		cookieSyncMngr.sync();
       //Start the Browser using the given URL
		browser.loadUrl(page_url);
	   
		// The client is shared by all navigation in this WebView; it replaces share-scheme links
		// and some subresources, and hands some links to outside apps.
		browser.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Becomes true only when the clicked URL parses as a java.net.URL and the article
				// URL, not the clicked one, contains the fixed domain tested below.
				boolean k_es_samsung = false;
				
				// A substring test over the whole URL, so "mailto:a@b" matches and so does a web
				// link carrying "tg:" in its query; the share text is the article URL, not the
				// clicked link.
				if (url.contains("whatsapp:") || url.contains("mailto:") || url.contains("tg:")) {
    		    	Intent sendIntent = new Intent();
	    			sendIntent.setAction(Intent.ACTION_SEND);
	    			sendIntent.putExtra(Intent.EXTRA_TEXT, page_url);
	    			sendIntent.setType("text/plain");
	    			startActivity(sendIntent);
	    			// Reloading the article puts the WebView back on it after the share sheet is
	    			// started.
	    			browser.loadUrl(page_url);
				} else {
					try {
						// A scheme java.net.URL does not accept throws MalformedURLException here,
						// which skips the domain test and leaves k_es_samsung false.
						URL u = new URL(url);
						u.getHost();
						
						k_es_samsung = page_url.contains("samsung.com");
						
					} catch (MalformedURLException e) {
					}
					
					try {
			    		Uri uri = Uri.parse(url);
			    		// Uri.getHost returns null for URLs without a host, and the equals call
			    		// then throws into the empty catch, so that check is skipped.
			    		String hostname = uri.getHost();
			    		// When the host matches, the article URL, not the clicked link, is opened
			    		// in an outside viewer and reloaded here; control then still reaches the
			    		// domain test below.
			    		if (hostname.equals("m.facebook.comSS")||hostname.equals("www.facebook.comSS")||hostname.contains("google")) {
	    		    		Intent intent = new Intent(Intent.ACTION_VIEW,
	    		    				Uri.parse(page_url));
					   		startActivity(intent);
					   		browser.loadUrl(page_url);
						}
				    } catch (Exception e) {
				        
				    }
					
					// When the article comes from the fixed domain, every clicked link opens in an
					// outside app and returning true stops the WebView from loading it.
					if (k_es_samsung == true) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
	    		    				Uri.parse(url));
					   	startActivity(intent);
					   	return true;
					}else {
						// The default WebViewClient returns false, so the WebView loads the link
						// itself.
						return super.shouldOverrideUrlLoading(view, url);
					}
				}
		    	
				// Reached only after the share branch, which already reloaded the article.
				return true;

			}
			

			// Requests to ad and tracking hosts get an empty response
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
			        String url) {
				// The test is on the full URL string, so any request whose path or query holds one
				// of the three substrings is answered empty, not only requests to those hosts.
				if (url.contains("google")||url.contains("facebook")||url.contains("doubleclick")) {
					// A fresh empty stream per request, since each WebResourceResponse reads its
					// own stream.
					ByteArrayInputStream EMPTY = new ByteArrayInputStream("".getBytes());
			        	return getTextWebResource(EMPTY); 
				} else {
					return super.shouldInterceptRequest(view, url);
				}
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				
				// Subresources are checked with the same share-scheme test, so each matching
				// resource starts a share sheet and reloads the article.
				if (url.contains("whatsapp:") || url.contains("mailto:") || url.contains("tg:")) {
    		    	Intent sendIntent = new Intent();
	    			sendIntent.setAction(Intent.ACTION_SEND);
	    			sendIntent.putExtra(Intent.EXTRA_TEXT, page_url);
	    			sendIntent.setType("text/plain");
	    			startActivity(sendIntent);
	    			browser.loadUrl(page_url);
				}
								
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
			}
		});
        
    }

    /**
     * Runs on the photo worker thread: asks the feed server for url~source lines, keeps up to
     * nine, and hands entries to CambioImagen until one returns true.
     */
    public void ArregloAlgunaFoto() {
		String K_LOCAL_URL = "";
		
		nCantSinFoto = 0;
		// Local buffers with nine slots; a tenth parsed line throws on the store and is only
		// logged, so at most nine entries are tried.
		String[] lclFOTO_URL = new String[9];
	    int[] lclFOTO_FUENTE = new int[9];
	    
	    // Host of the feed server; with no stored value the URL has an empty host, execute throws
	    // and the outer catch ends the pass without posting anything.
	    String k_server_noticias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("k_server_noticias", "");
		
		HttpClient httpclient;  
		httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://www."+k_server_noticias+"/rssdirect_sf.php");
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 4000;
		// Only the connect timeout is set, four seconds here; reads fall back to the client's
		// default socket timeout.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpClient client = new DefaultHttpClient(httpParameters);

		InputStream is;
		
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("t", "FEED_TOKEN_PLACEHOLDER"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
			HttpResponse response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			is=entity.getContent();
			
			BufferedReader reader = new BufferedReader
				(new InputStreamReader(is));
			String sResponse;
			Log.d("perfoserver", "perfoserver termine carga web:"+System.currentTimeMillis());
			// One entry per line until the server closes the stream; lines that fail to parse are
			// logged and skipped.
			while ((sResponse = reader.readLine()) != null) {
	
				try {
					String [] separated = sResponse.split("~");
					K_LOCAL_URL = separated[0];
					// The URL is stored before the number is parsed, so a bad source field leaves
					// a URL in the slot, but the unchanged count lets the next good line overwrite
					// it.
					lclFOTO_URL[nCantSinFoto] = K_LOCAL_URL;
					lclFOTO_FUENTE[nCantSinFoto] = Integer.valueOf(separated[1]);
					
					nCantSinFoto++;
					
		        } catch (Exception e)	{
		    			Log.d("historias", "historias "+e.getMessage().toString());
		        }
				
				
	
			}
			Log.d("perfoserver", "perfoserver termine K_REG_NOTICIA:"+System.currentTimeMillis());
			
			// Stops calling CambioImagen once one call returns true; sources without a scraper
			// return false, so with sources 5 then 2 the first is skipped and the second does the
			// work.
			boolean k_cambie = false;
			for(int i=0; i < nCantSinFoto ; i++) {
				if (lclFOTO_URL[i].isEmpty() == false) {
					if (k_cambie== false) {
						k_cambie = CambioImagen(lclFOTO_FUENTE[i],lclFOTO_URL[i]);
					}
				}
			}
		} catch (Exception e)	{
		}
	
		
	}

/////////////////////////////////////////////////////////
	
	// Looks up an image for the article and reports it to both servers; falls back to a default image
	public boolean CambioImagen(int nFuente,String cUrl) {
		// Guards each source so only the first matching image is posted, even when several
		// elements match.
		boolean k_cambie = false;
		
		// Source 2: takes the first img inside each article element and accepts its src when it
		// contains ".jpg".
		if (nFuente==2) {
			try {
	        	org.jsoup.nodes.Document lclDoc;
	        	// DameDocXHtml returns null when the fetch fails, so select throws a
	        	// NullPointerException and the outer catch posts the default image.
	        	lclDoc = DameDocXHtml(cUrl);
	        	
	        	Elements paral = lclDoc.select("article");
				
	        	for (Element l : paral) {
	        		try {
	        			
	        			// first() returns null for an article without an img, which throws on attr
	        			// and is caught per element, so the loop moves on to the next article.
	        			Element lclext = l.select("img").first();
	        					
	        			String externalUrl = lclext.attr("src").toString();
	        			
	        			if (externalUrl.contains(".jpg")) {
	        				if (k_cambie==false) {
	        					ActualizarFoto(cUrl,nFuente,"http:"+lclext.attr("src").toString(),"feedhost-one.example");
	        					ActualizarFoto(cUrl,nFuente,"http:"+lclext.attr("src").toString(),"feedhost-two.example");
	        					k_cambie = true;
	        				}
	        			}
	                } catch (Exception e)	{
	                	Log.d("salida ","salida rel "+e.getMessage().toString());
	                }
    			
	        	}	        	
	        } catch (Exception e)	{
	        	// Any failure before or during the element loop, including a null document, posts
	        	// the default image to both hosts and counts as handled.
	        	ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-one.example");
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
	        }
			
			// No matching image after a full scan also posts the default image, so sources 2, 4
			// and 6 end with k_cambie true.
			if (k_cambie== false) {
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-one.example");
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
			}
			
			
		}		

		/////////////////////////////////////////////////////////////////
		
		if (nFuente==6) {
			// Source 6: scans every meta tag and takes the first content value containing a fixed
			// image-host substring.
			try {
	        	org.jsoup.nodes.Document lclDoc;
	        	lclDoc = DameDocXHtml(cUrl);
	        	
	        	Elements paral = lclDoc.select("meta");
				
	        	for (Element l : paral) {
	        		try {
	        			// attr returns an empty string when content is missing, so tags without it
	        			// simply fail the contains test.
	        			String ck = l.attr("content");
	        			
	        			if (ck.contains("images.ole.com.ar")) {
		        			if (k_cambie==false) {
		        				ActualizarFoto(cUrl,nFuente,l.attr("content"),"feedhost-one.example");
		        				ActualizarFoto(cUrl,nFuente,l.attr("content"),"feedhost-two.example");
		        				k_cambie = true;
	        				}	
	        			}
	        		} catch (Exception e)	{
	        			Log.d("salida ","salida rel "+e.getMessage().toString());
	        		}
    			
	        	}	        	
	        } catch (Exception e)	{
	        	ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-one.example");
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
	        }
			
			if (k_cambie== false) {
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-one.example");
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
			}
			
		}
		
		
/////////////////////////////////////////////////////////////////
		
		if (nFuente==4) {
			// Source 4: like source 2, but reads the lazy-load "data-src" attribute of the first
			// img in each article and tests it for a fixed host substring.
			try {
	        	org.jsoup.nodes.Document lclDoc;
	        	lclDoc = DameDocXHtml(cUrl);
	        	
	        	Elements paral = lclDoc.select("article");
				
	        	for (Element l : paral) {
	        		try {
	        			Element lclext = l.select("img").first();
	        			String externalUrl = lclext.attr("data-src").toString();
	        	
	        			if (externalUrl.contains("images.pagina12")) {
		        			if (k_cambie==false) {
		        				// The empty-string prefix leaves the value unchanged; unlike
		        				// source 2 no scheme is added.
		        				ActualizarFoto(cUrl,nFuente,""+lclext.attr("data-src").toString(),"feedhost-one.example");
		        				ActualizarFoto(cUrl,nFuente,""+lclext.attr("data-src").toString(),"feedhost-two.example");
		        				k_cambie = true;
	        				}	
	        			}
	                } catch (Exception e)	{
	                	Log.d("salida ","salida rel "+e.getMessage().toString());
	                }
    			
	        	}	        	
	        } catch (Exception e)	{
	        	ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-one.example");
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
	        }
			
			if (k_cambie== false) {
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-one.example");
				ActualizarFoto(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
			}
			
			
		}
		
		// True once an image or the default was posted for source 2, 4 or 6; false for any other
		// source, which makes the caller try the next entry.
		return k_cambie;
	}
	
	/**
	 * Posts one url/image/source record to rssputimg.php on the given host and reads a single
	 * reply line without using it; every exception is logged, none reaches the caller.
	 */
	public void ActualizarFoto(String cUrl,int nFuente, String cFoto, String cServer) {
		
		try {
			HttpClient httpclient;  
			httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www."+cServer+"/rssputimg.php");
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 7000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Seven-second connect timeout; the earlier plain client is never used to send
			// anything.
			HttpClient client = new DefaultHttpClient(httpParameters);
	
			InputStream is;
			
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				// Form fields: "t" token, "url" article, "img" image, "fid" source id as decimal
				// text, e.g. source 4 is sent as "4".
				nameValuePairs.add(new BasicNameValuePair("t", "UPLOAD_TOKEN_PLACEHOLDER"));
				nameValuePairs.add(new BasicNameValuePair("url", cUrl));
				nameValuePairs.add(new BasicNameValuePair("img", cFoto));

				nameValuePairs.add(new BasicNameValuePair("fid", Integer.toString(nFuente)));
				
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		
				HttpResponse response = client.execute(httppost);
				HttpEntity entity = response.getEntity();
				is=entity.getContent();
				
				BufferedReader reader = new BufferedReader
					(new InputStreamReader(is));
		
				// The reply is read only so the response body is consumed before the reader is
				// closed.
				reader.readLine();
	
				reader.close();
				
			} catch (ClientProtocolException e) {
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			} catch (IOException e) {
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			} catch (Exception e)	{
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			}
		} catch (Exception e)	{
			Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
		}
		
		
	}
	
	/////////////////////////////////////////////////
	public void ArregloAlgunaFoto_br() {
		// Same flow as ArregloAlgunaFoto, but against rssdirect_sf_br.php and with CambioImagen_br
		// choosing the image.
		String K_LOCAL_URL = "";
		
		nCantSinFoto = 0;
		String[] lclFOTO_URL = new String[9];
	    int[] lclFOTO_FUENTE = new int[9];
	    
	    String k_server_noticias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("k_server_noticias", "");
		
		HttpClient httpclient;  
		httpclient = new DefaultHttpClient();
		// Same feed host preference as the default pass; only the script name differs.
		HttpPost httppost = new HttpPost("http://www."+k_server_noticias+"/rssdirect_sf_br.php");
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 4000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpClient client = new DefaultHttpClient(httpParameters);

		InputStream is;
		
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("t", "FEED_TOKEN_PLACEHOLDER"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
			HttpResponse response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			is=entity.getContent();
			
			BufferedReader reader = new BufferedReader
				(new InputStreamReader(is));
			String sResponse;
			Log.d("perfoserver", "perfoserver termine carga web:"+System.currentTimeMillis());
			while ((sResponse = reader.readLine()) != null) {
	
				try {
					String [] separated = sResponse.split("~");
					K_LOCAL_URL = separated[0];
					lclFOTO_URL[nCantSinFoto] = K_LOCAL_URL;
					lclFOTO_FUENTE[nCantSinFoto] = Integer.valueOf(separated[1]);
					
					nCantSinFoto++;
					
		        } catch (Exception e)	{
		    			Log.d("historias", "historias "+e.getMessage().toString());
		        }
				
				
	
			}
			Log.d("perfoserver", "perfoserver termine K_REG_NOTICIA:"+System.currentTimeMillis());
			
			boolean k_cambie = false;
			for(int i=0; i < nCantSinFoto ; i++) {
				if (lclFOTO_URL[i].isEmpty() == false) {
					if (k_cambie== false) {
						// First entry whose source is 1, 2 or 3 ends the loop; other sources
						// return false and the next entry is tried.
						k_cambie = CambioImagen_br(lclFOTO_FUENTE[i],lclFOTO_URL[i]);
					}
				}
			}
		} catch (Exception e)	{
		}
	
		
	}

/////////////////////////////////////////////////
	
	public boolean CambioImagen_br(int nFuente,String cUrl) {
		// Scrapers for the BR feed; each posts to the second feed host only, through
		// ActualizarFoto_br.
		boolean k_cambie = false;
				
		// Source 1: first meta content containing a fixed host substring; a failed fetch or no
		// match posts the default image.
		if (nFuente==1) {
			try {
	        	org.jsoup.nodes.Document lclDoc;
	        	lclDoc = DameDocXHtml(cUrl);
	        	
	        	Elements paral = lclDoc.select("meta");
	        	for (Element l : paral) {
	        		try {
	        			String ck = l.attr("content");
	        			
	        			if (ck.contains("infoglobo")) {
		        			if (k_cambie==false) {
		        				// Only one host receives the BR record, unlike the default pass,
		        				// which posts to two.
		        				ActualizarFoto_br(cUrl,nFuente,l.attr("content"),"feedhost-two.example");
		        				Log.d("foto br","foto br "+ck);
		        				k_cambie = true;
	        				}	
	        			}
	        			
	        			
	        		} catch (Exception e)	{
	        			Log.d("salida br","salida br rel "+e.getMessage().toString());
	        		}
    			
	        	}	        	
	        } catch (Exception e)	{
	        	ActualizarFoto_br(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
	        }
			
			if (k_cambie== false) {
				ActualizarFoto_br(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
			}
		}
		
		
		if (nFuente==3) {
			// Source 3: the first meta content containing "jpg" anywhere wins, with no host check,
			// so any jpg meta value is accepted.
			try {
	        	org.jsoup.nodes.Document lclDoc;
	        	lclDoc = DameDocXHtml(cUrl);
	        	
	        	Elements paral = lclDoc.select("meta");
	        	for (Element l : paral) {
	        		try {
	        			String ck = l.attr("content");
	        			
	        			if (ck.contains("jpg")) {
		        			if (k_cambie==false) {
		        				Log.d("foto br","foto br "+ck);
		        				ActualizarFoto_br(cUrl,nFuente,l.attr("content"),"feedhost-two.example");
		        				k_cambie = true;
	        				}	
	        			}
	        			
	        			
	        		} catch (Exception e)	{
	        			Log.d("salida ","salida rel "+e.getMessage().toString());
	        		}
    			
	        	}	        	
	        } catch (Exception e)	{
	        	ActualizarFoto_br(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
	        }
			
			if (k_cambie== false) {
				ActualizarFoto_br(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
			}
		}

		if (nFuente==2) {
			// Source 2: first meta content containing "incoming"; every meta content is logged
			// before the test, not only matches.
			try {
	        	org.jsoup.nodes.Document lclDoc;
	        	lclDoc = DameDocXHtml(cUrl);
	        	
	        	Elements paral = lclDoc.select("meta");
	        	for (Element l : paral) {
	        		try {
	        			String ck = l.attr("content");
	        			Log.d("foto br","foto br "+ ck);
	        			if (ck.contains("incoming")) {
		        			if (k_cambie==false) {
		        				Log.d("foto br","foto br "+ ck);
		        				ActualizarFoto_br(cUrl,nFuente,l.attr("content"),"feedhost-two.example");
		        				k_cambie = true;
	        				}	
	        			}
	        			
	        			
	        		} catch (Exception e)	{
	        			Log.d("salida ","salida rel "+e.getMessage().toString());
	        		}
    			
	        	}	        	
	        } catch (Exception e)	{
	        	ActualizarFoto_br(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
	        }
			
			if (k_cambie== false) {
				ActualizarFoto_br(cUrl,nFuente,"http://www.imagehost.example/fondos/diario8.jpg#111","feedhost-two.example");
				k_cambie = true;
			}
		}
		// True for sources 1, 2 and 3 once a post was attempted; false for any other source.
		return k_cambie;
	}

	/**
	 * BR twin of ActualizarFoto: same fields and timeout, posted to rssputimg_br.php.
	 */
	public void ActualizarFoto_br(String cUrl,int nFuente, String cFoto, String cServer) {
		
		try {
			HttpClient httpclient;  
			httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www."+cServer+"/rssputimg_br.php");
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 7000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpClient client = new DefaultHttpClient(httpParameters);
	
			InputStream is;
			
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("t", "UPLOAD_TOKEN_PLACEHOLDER"));
				nameValuePairs.add(new BasicNameValuePair("url", cUrl));
				nameValuePairs.add(new BasicNameValuePair("img", cFoto));

				nameValuePairs.add(new BasicNameValuePair("fid", Integer.toString(nFuente)));
				
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		
				HttpResponse response = client.execute(httppost);
				HttpEntity entity = response.getEntity();
				is=entity.getContent();
				
				BufferedReader reader = new BufferedReader
					(new InputStreamReader(is));
		
				// The single reply line is read and dropped, as in ActualizarFoto.
				reader.readLine();
	
				reader.close();
				
			} catch (ClientProtocolException e) {
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			} catch (IOException e) {
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			} catch (Exception e)	{
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			}
		} catch (Exception e)	{
			Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
		}
	}

    
    /**
     * WebViewClient that loads every clicked URL in the same view and consumes the navigation; the
     * client installed in onCreate is a separate anonymous class.
     */
    private class DisPlayWebPageActivityClient extends WebViewClient
    { 

   	 @Override
   	 public boolean shouldOverrideUrlLoading(WebView view, String url){
   		view.loadUrl(url);
   		return true;
   	 }
    }
    
	/**
	 * Runs on its own worker thread: reports the opened article with an identifier from
	 * lists.cAdId and stores the integer the server returns.
	 */
	public void GuardoStats(String K_LINK) {
		
		String K_APP = "";
		// The app name sent to the server follows the same lists.K_PAIS test as the photo pass.
		if (lists.K_PAIS.equals("BR")) {
			K_APP = "news_br";
		} else {
			K_APP = "news";
		}
		
		try {
			HttpClient httpclient;  
			httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www.feedhost-one.example/est00500.php");
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 7000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpClient client = new DefaultHttpClient(httpParameters);
	
			InputStream is;
			
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("t", "UPLOAD_TOKEN_PLACEHOLDER"));
				// lists.cAdId is sent as the "identificador" field; its value comes from
				// elsewhere.
				nameValuePairs.add(new BasicNameValuePair("identificador", lists.cAdId));
				nameValuePairs.add(new BasicNameValuePair("url", K_LINK));
				nameValuePairs.add(new BasicNameValuePair("app", K_APP));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		
				HttpResponse response = client.execute(httppost);
				HttpEntity entity = response.getEntity();
				is=entity.getContent();
				
				BufferedReader reader = new BufferedReader
					(new InputStreamReader(is));
				// Only the first reply line is used; further lines are ignored.
				String sResponse = reader.readLine();
			
				// The server answers with the user's main interest
				if (sResponse != null) {
					// A non-numeric reply throws NumberFormatException, which is logged, and the
					// stored preference stays as before.
					int nInteres = Integer.valueOf(sResponse);
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("InteresPrincipal", nInteres).commit();
				}
	
				reader.close();
				
			} catch (ClientProtocolException e) {
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			} catch (IOException e) {
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			} catch (Exception e)	{
				Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
			}
		} catch (Exception e)	{
			Log.d("Guarde Log ", "Guarde Log NO "+e.getMessage().toString());
		}
		
		

	}
	
	/**
	 * Runs on the main thread from onCreate: bumps stored counters for keywords found in the title
	 * and for one section, all in default shared preferences.
	 */
	public void GuardoEstadisticas(String K_LINK, String K_SECCION, String K_TITLE) {
		// The keyword count comes from NoticiasActivity.nCantPalabrasABuscar; keywords live under
		// "ListapalabrasABuscar0", "ListapalabrasABuscar1" and so on.
		for (int i=0; i < NoticiasActivity.nCantPalabrasABuscar; i++) {
			// A missing keyword reads as "sinpalabra", so an unset slot matches only titles that
			// contain that literal word.
			String aPalabraES = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ListapalabrasABuscar"+i, "sinpalabra");
			// Matching lowercases both sides; several keywords can match one title and each gets
			// its own increment.
			if (K_TITLE.toLowerCase().contains(aPalabraES.toLowerCase())) {
				// Counter i lives under the same index suffix as keyword i, so the two key lists
				// must stay aligned.
				int cont_clics_dia_pb = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsPalabrasABuscar"+i, 0);
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsPalabrasABuscar"+i, cont_clics_dia_pb + 1).commit();	
			}
		}
		
				
		// All 25 section counters are read first, at most one is incremented, then all are written
		// back.
		int cont_clics_dia_politica = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaPolitica", 0);
		int cont_clics_dia_economia = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaEconomia", 0);
		int cont_clics_dia_internacionales = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaInternacionales", 0);
		int cont_clics_dia_policiales = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaPoliciales", 0);
		int cont_clics_dia_espectaculos = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaEspectaculos", 0);
		int cont_clics_dia_cine = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaCine", 0);
		int cont_clics_dia_tv = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaTV", 0);
		int cont_clics_dia_teatro = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaTeatro", 0);
		int cont_clics_dia_musica = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaMusica", 0);
		int cont_clics_dia_elpais = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaElPais", 0);
		int cont_clics_dia_tec = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaTecnologia", 0);
		int cont_clics_dia_cultura = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaCultura", 0);
		int cont_clics_dia_sociedad = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaSociedad", 0);
		int cont_clics_dia_deportes = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaDeportes", 0);
		int cont_clics_dia_futbol = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaFutbol", 0);
		int cont_clics_dia_basquet = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaBasquet", 0);
		int cont_clics_dia_tenis = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaTenis", 0);
		int cont_clics_dia_box = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaBox", 0);
		int cont_clics_dia_automovilismo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaAutomovilismo", 0);
		int cont_clics_dia_hockey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaHockey", 0);
		int cont_clics_dia_rugby = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaRugby", 0);
		int cont_clics_dia_gimnasia = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaGimnasia", 0);
		int cont_clics_dia_handball = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaHandball", 0);
		int cont_clics_dia_rural = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaRural", 0);
		int cont_clics_dia_turismo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("indUltimosNDiasCantidadClicsNotaTurismo", 0);
		
		// Section tests come first and the first match wins, so "Deportes-Futbol" counts only
		// Deportes; link tests run only when no section test matched.
		if (K_SECCION.contains("Politica")) {
			cont_clics_dia_politica++;
		} else if (K_SECCION.contains("Economia")) {
			cont_clics_dia_economia++;
		} else if (K_SECCION.contains("Internacionales")) {
			cont_clics_dia_internacionales++;
		} else if (K_SECCION.contains("Policiales")) {
			cont_clics_dia_policiales++;
		} else if (K_SECCION.contains("Espectaculos")) {
			cont_clics_dia_espectaculos++;
		} else if (K_SECCION.contains("Cine")) {
			cont_clics_dia_cine++;
		} else if (K_SECCION.contains("TV")) {
			cont_clics_dia_tv++;
		} else if (K_SECCION.contains("Teatro")) {
			cont_clics_dia_teatro++;
		} else if (K_SECCION.contains("Musica")) {
			cont_clics_dia_musica++;
		} else if (K_SECCION.contains("ElPais")) {
			cont_clics_dia_elpais++;
		} else if (K_SECCION.contains("Tec.")) {
			cont_clics_dia_tec++;
		} else if (K_SECCION.contains("Cultura")) {
			cont_clics_dia_cultura++;
		} else if (K_SECCION.contains("Sociedad")) {
			cont_clics_dia_sociedad++;
		} else if (K_SECCION.contains("Deportes")) {
			cont_clics_dia_deportes++;
		} else if (K_SECCION.contains("Futbol")) {
			cont_clics_dia_futbol++;
		} else if (K_SECCION.contains("Basquet")) {
			cont_clics_dia_basquet++;
		} else if (K_SECCION.contains("Tenis")) {
			cont_clics_dia_tenis++;
		} else if (K_SECCION.contains("Box")) {
			cont_clics_dia_box++;
		} else if (K_SECCION.contains("Automovilismo")) {
			cont_clics_dia_automovilismo++;
		} else if (K_SECCION.contains("Hockey")) {
			cont_clics_dia_hockey++;
		} else if (K_SECCION.contains("Rugby")) {
			cont_clics_dia_rugby++;
		} else if (K_SECCION.contains("Gimnasia")) {
			cont_clics_dia_gimnasia++;
		} else if (K_SECCION.contains("Handball")) {
			cont_clics_dia_handball++;
		} else if (K_SECCION.contains("Rural")) {
			cont_clics_dia_rural++;
		} else if (K_SECCION.contains("Turismo")) {
			cont_clics_dia_turismo++;
		} else if (K_LINK.contains("politica")) {
			cont_clics_dia_politica++;
		} else if (K_LINK.contains("economia")) {
			cont_clics_dia_economia++;
		} else if (K_LINK.contains("internacionales")) {
			cont_clics_dia_internacionales++;
		} else if (K_LINK.contains("policiales")) {
			cont_clics_dia_policiales++;
		} else if (K_LINK.contains("espectaculos")) {
			cont_clics_dia_espectaculos++;
		} else if (K_LINK.contains("cine")) {
			cont_clics_dia_cine++;
		} else if (K_LINK.contains("tv")) {
			cont_clics_dia_tv++;
		} else if (K_LINK.contains("teatro")) {
			cont_clics_dia_teatro++;
		} else if (K_LINK.contains("musica")) {
			cont_clics_dia_musica++;
		} else if (K_LINK.contains("pais")) {
			cont_clics_dia_elpais++;
		} else if (K_LINK.contains("tecno")) {
			cont_clics_dia_tec++;
		} else if (K_LINK.contains("cultura")) {
			cont_clics_dia_cultura++;
		} else if (K_LINK.contains("sociedad")) {
			cont_clics_dia_sociedad++;
		} else if (K_LINK.contains("deporte")) {
			cont_clics_dia_deportes++;
		} else if (K_LINK.contains("futbol")) {
			cont_clics_dia_futbol++;
		} else if (K_LINK.contains("basquet")) {
			cont_clics_dia_basquet++;
		} else if (K_LINK.contains("tenis")) {
			cont_clics_dia_tenis++;
		} else if (K_LINK.contains("box")) {
			cont_clics_dia_box++;
		} else if (K_LINK.contains("auto")) {
			cont_clics_dia_automovilismo++;
		} else if (K_LINK.contains("hockey")) {
			cont_clics_dia_hockey++;
		} else if (K_LINK.contains("rugby")) {
			cont_clics_dia_rugby++;
		} else if (K_LINK.contains("gimnasia")) {
			cont_clics_dia_gimnasia++;
		} else if (K_LINK.contains("handball")) {
			cont_clics_dia_handball++;
		} else if (K_LINK.contains("rural")) {
			cont_clics_dia_rural++;
		} else if (K_LINK.contains("turismo")) {
			cont_clics_dia_turismo++;
		}
		// Every counter is written back even when unchanged; each commit is a synchronous write,
		// made on the main thread here.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaPolitica", cont_clics_dia_politica).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaEconomia", cont_clics_dia_economia).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaInternacionales", cont_clics_dia_internacionales).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaPoliciales", cont_clics_dia_policiales).commit();
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaEspectaculos", cont_clics_dia_espectaculos).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaCine", cont_clics_dia_cine).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaTV", cont_clics_dia_tv).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaTeatro", cont_clics_dia_teatro).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaMusica", cont_clics_dia_musica).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaElPais", cont_clics_dia_elpais).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaTecnologia", cont_clics_dia_tec).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaCultura", cont_clics_dia_cultura).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaSociedad", cont_clics_dia_sociedad).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaDeportes", cont_clics_dia_deportes).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaFutbol", cont_clics_dia_futbol).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaBasquet", cont_clics_dia_basquet).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaTenis", cont_clics_dia_tenis).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaBox", cont_clics_dia_box).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaAutomovilismo", cont_clics_dia_automovilismo).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaHockey", cont_clics_dia_hockey).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaRugby", cont_clics_dia_rugby).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaGimnasia", cont_clics_dia_gimnasia).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaHandball", cont_clics_dia_handball).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaRural", cont_clics_dia_rural).commit();	
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("indUltimosNDiasCantidadClicsNotaTurismo", cont_clics_dia_turismo).commit();	
	}
	
	  /**
	   * Case-insensitive substring test: null on either side gives false, an empty search gives
	   * true.
	   */
	  public static boolean containsIgnoreCase(String str, String searchStr)     {
	        if(str == null || searchStr == null) return false;

	        // Example: str "Hola", search "LA" gives length 2; the scan starts at offset 2, where
	        // "la" matches ignoring case, so the result is true.
	        final int length = searchStr.length();
	        if (length == 0)
	            return true;

	        // Offsets run from the last position where the search still fits down to zero; a
	        // search longer than str gives a negative start, so the loop never runs and the result
	        // is false.
	        for (int i = str.length() - length; i >= 0; i--) {
	            if (str.regionMatches(true, i, searchStr, 0, length))
	                return true;
	        }
	        return false;
	    }

	/**
	 * Fetches and parses a page with Jsoup; on IOException it prints the trace and returns null,
	 * which callers turn into the default-image path through the exception it causes.
	 */
	public Document DameDocXHtml(String cUrl) {
		Document lclDoc = null;
		
		try {
			// This is a blocking network call, so callers must be off the main thread, as the
			// photo passes are.
			lclDoc = Jsoup.connect(cUrl).get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return lclDoc;
	}
	
	
 	/**
 	 * Back goes through evaluaBackV2. Every other key gets the default handling.
 	 */
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
 	    	evaluaBackV2();
 	        // Consuming the key stops the default back handling; evaluaBackV2 calls finish itself.
 	        return true;
 	    } else {
 	    	return super.onKeyDown(keyCode, event);
 	    }
 	}
    
    /**
     * Shows the stored interstitial when there is one, starts loading its successor into the same
     * static field, resets the ad counter, then finishes the activity in every case.
     */
    public void evaluaBackV2() {
    	AdRequest adRequest;
    	
    	if (lists.miAdInterstitial != null) {
    		// lists.miAdInterstitial is shared state; it is null when nothing was loaded or the
    		// last load failed, and then the activity just finishes.
    		lists.miAdInterstitial.show(this);
    		idadFull = getString(R.string.interstitial_v2);
			adRequest = new AdRequest.Builder().build();
			// The load runs asynchronously; its callbacks set the static field after this activity
			// has finished, ready for the next article.
			InterstitialAd.load(getApplicationContext(),idadFull ,adRequest , new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd mInterstitialAd) {
				  // The mInterstitialAd reference will be null until
				  // an ad is loaded.
				    lists.miAdInterstitial = mInterstitialAd;
				}
				
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
				    lists.miAdInterstitial = null;
				}
			});
			// The counter is reset in memory and in the "nCadaCuantoFull" preference, so both
			// agree after restart.
			lists.nCadaCuantoFull = 0;
			 PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("nCadaCuantoFull", lists.nCadaCuantoFull).commit();
        	k_ya_mostre = true;
    	}
    	
		// Reached with or without an ad, so back always leaves the article screen from here.
		finish();
		
    }
    
	/**
	 * Fetches up to three interest names for the stored device id and saves them as codes 2 to 26
	 * under mi_interes_1, mi_interes_2 and mi_interes_3.
	 */
	public void DameMisIntereses() {
		String K_DEVICE_ID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("DEVICE_ID", "");
			
		// No network call without a stored DEVICE_ID; an empty or missing value leaves the three
		// preferences unchanged.
		if (K_DEVICE_ID.isEmpty() == false) {
			HttpClient httpclient;  
			httpclient = new DefaultHttpClient();
			// The server base URL comes from the R.string.adserver resource; "/ind001.php" is
			// appended to it.
			HttpPost httppost = new HttpPost(getResources().getString(R.string.adserver)+"/ind001.php");
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpClient client = new DefaultHttpClient(httpParameters);
	
			InputStream is;
	
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("t", "FEED_TOKEN_PLACEHOLDER"));
				nameValuePairs.add(new BasicNameValuePair("identificador",K_DEVICE_ID));
	
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
				HttpResponse response = client.execute(httppost);
				HttpEntity entity = response.getEntity();
				is=entity.getContent();
				
				BufferedReader reader = new BufferedReader
					(new InputStreamReader(is));
				String sResponse;
				// Codes start at 1, the value kept for a name that matches none of the 25 counter
				// keys.
				int nMi_interes2 = 1;
				int nMi_interes1 = 1;
				int nMi_interes3= 1;
				
				
				
				// Codes are declared outside the loop, so they carry over between lines; the
				// preferences end with the last line that had three fields.
				while ((sResponse = reader.readLine()) != null) {
					try {
						// Example:
						// "indUltimosNDiasCantidadClicsNotaCine~indUltimosNDiasCantidadClicsNotaTV~x"
						// yields codes 7, 8 and 1.
						String [] separated = sResponse.split("~");					
						
						// Plain ifs, not else-ifs, but equals can match only one key; codes follow
						// the order of the counters in GuardoEstadisticas, Politica 2 through
						// Turismo 26.
						if (separated[0].equals("indUltimosNDiasCantidadClicsNotaPolitica")) {
							nMi_interes1=2;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaEconomia")) {
							nMi_interes1=3;	
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaInternacionales")) {	
							nMi_interes1=4;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaPoliciales")) {
							nMi_interes1=5;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaEspectaculos")) {
							nMi_interes1=6;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaCine")) {
							nMi_interes1=7;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaTV")) {
							nMi_interes1=8;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaTeatro")) {						
							nMi_interes1=9;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaMusica")) {
							nMi_interes1=10;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaElPais")) {
							nMi_interes1=11;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaTecnologia")) {
							nMi_interes1=12;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaCultura")) {
							nMi_interes1=13;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaSociedad")) {
							nMi_interes1=14;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaDeportes")) {
							nMi_interes1=15;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaFutbol")) {
							nMi_interes1=16;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaBasquet")) {
							nMi_interes1=17;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaTenis")) {
							nMi_interes1=18;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaBox")) {
							nMi_interes1=19;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaAutomovilismo")) {
							nMi_interes1=20;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaHockey")) {
							nMi_interes1=21;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaRugby")) {
							nMi_interes1=22;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaGimnasia")) {
							nMi_interes1=23;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaHandball")) {
							nMi_interes1=24;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaRural")) {
							nMi_interes1=25;
						} if (separated[0].equals("indUltimosNDiasCantidadClicsNotaTurismo")) {
							nMi_interes1=26;
						}
						
						
						
						// A line with only one field throws here; the first code is already set
						// and carries into the next line, while this line writes nothing.
						if (separated[1].equals("indUltimosNDiasCantidadClicsNotaPolitica")) {
							nMi_interes2=2;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaEconomia")) {
							nMi_interes2=3;	
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaInternacionales")) {	
							nMi_interes2=4;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaPoliciales")) {
							nMi_interes2=5;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaEspectaculos")) {
							nMi_interes2=6;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaCine")) {
							nMi_interes2=7;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaTV")) {
							nMi_interes2=8;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaTeatro")) {						
							nMi_interes2=9;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaMusica")) {
							nMi_interes2=10;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaElPais")) {
							nMi_interes2=11;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaTecnologia")) {
							nMi_interes2=12;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaCultura")) {
							nMi_interes2=13;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaSociedad")) {
							nMi_interes2=14;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaDeportes")) {
							nMi_interes2=15;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaFutbol")) {
							nMi_interes2=16;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaBasquet")) {
							nMi_interes2=17;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaTenis")) {
							nMi_interes2=18;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaBox")) {
							nMi_interes2=19;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaAutomovilismo")) {
							nMi_interes2=20;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaHockey")) {
							nMi_interes2=21;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaRugby")) {
							nMi_interes2=22;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaGimnasia")) {
							nMi_interes2=23;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaHandball")) {
							nMi_interes2=24;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaRural")) {
							nMi_interes2=25;
						} if (separated[1].equals("indUltimosNDiasCantidadClicsNotaTurismo")) {
							nMi_interes2=26;
						}
						
						
						// A two-field line throws at this index, so its first two codes are kept
						// for later lines but not stored yet.
						if (separated[2].equals("indUltimosNDiasCantidadClicsNotaPolitica")) {
							nMi_interes3=2;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaEconomia")) {
							nMi_interes3=3;	
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaInternacionales")) {	
							nMi_interes3=4;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaPoliciales")) {
							nMi_interes3=5;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaEspectaculos")) {
							nMi_interes3=6;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaCine")) {
							nMi_interes3=7;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaTV")) {
							nMi_interes3=8;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaTeatro")) {						
							nMi_interes3=9;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaMusica")) {
							nMi_interes3=10;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaElPais")) {
							nMi_interes3=11;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaTecnologia")) {
							nMi_interes3=12;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaCultura")) {
							nMi_interes3=13;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaSociedad")) {
							nMi_interes3=14;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaDeportes")) {
							nMi_interes3=15;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaFutbol")) {
							nMi_interes3=16;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaBasquet")) {
							nMi_interes3=17;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaTenis")) {
							nMi_interes3=18;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaBox")) {
							nMi_interes3=19;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaAutomovilismo")) {
							nMi_interes3=20;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaHockey")) {
							nMi_interes3=21;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaRugby")) {
							nMi_interes3=22;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaGimnasia")) {
							nMi_interes3=23;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaHandball")) {
							nMi_interes3=24;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaRural")) {
							nMi_interes3=25;
						} if (separated[2].equals("indUltimosNDiasCantidadClicsNotaTurismo")) {
							nMi_interes3=26;
						}
						
						
						// Stored once per complete line, so later lines overwrite earlier ones.
						PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("mi_interes_1", nMi_interes1).commit();
						PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("mi_interes_2", nMi_interes2).commit();
						PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("mi_interes_3", nMi_interes3).commit();
							
						
			        } catch (Exception e)	{
			        	Log.d("notcheckr", "notificacionChequer Server Error " + e.getMessage().toString());
			        }
				}
            
			} catch (Exception e) {
			}
		}
	}
	
    /**
     * Wraps a stream as a plain-text UTF-8 response; with the empty stream from
     * shouldInterceptRequest the WebView receives a zero-length body.
     */
    private WebResourceResponse getTextWebResource(InputStream data) {
        return new WebResourceResponse("text/plain", "UTF-8", data);
    }
	
}
