package com.beltatia.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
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

@SuppressWarnings("ALL")
public  class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private static  SharedPreferences mSharedPreferences;
    private  SwipeRefreshLayout swipeContainer;
    public String cFiltroInteres;
    public int nInteresFiltrado;
    // consts
    private static String TAG_TITLE = "title";
    private static String TAG_LINK = "link";
    private static String TAG_PUB_DATE = "pubDate";
    private static String TAG_IMAGEN = "imagen";
    private static String TAG_DESRIPTION = "description";
    private static String TAG_GUID = "guid";
    private static String TAG_ENCLOSURE = "enclosure";
    private static String TAG_CHANNEL = "channel";
    private static String TAG_ITEM = "item";
    private static String TAG_MEDIA = "media";
    private static String TAG_LANGUAGE = "language";
    private static String TAG_CONTENT = "content";


    // DATOS PARA DIALOG
    public String cTituloCargando = "";
    /**
     * These are parallel arrays sharing one index. nCantLocales is the count in use. Tweets are
     * stored in the same slots as feed items.
     */
    public String[] LOCAL_LINK;
    public String[] LOCAL_TITLE;
    public String[] LOCAL_PUB_DATE;
    public String[] LOCAL_DESCRIPCION;
    public  String[] LOCAL_IMAGEN;
    public String[] LOCAL_FECHA_CARGA;

    /**
     * These are parallel arrays for the home-page entries, counted by nCantPrioritarias and capped
     * at 190.
     */
    public String[] PRIOR_LINK;
    public String[] PRIOR_TITLE;
    public String[] PRIOR_PUB_DATE;
    public String[] PRIOR_DESCRIPCION;
    public  String[] PRIOR_IMAGEN;
    public String[] PRIOR_FECHA_CARGA;


    public String[] REFRESH_LOCAL_TITLE = new String[19];
    public String[] REFRESH_LOCAL_IMAGEN = new String[19];

    /**
     * These are parallel arrays, one slot per selected feed row, counted by nCantRSS and filled by
     * CargoListaDeRSSs.
     */
    public String[] RSScUrl;
    public int[] RSSnFUEnId;
    public String[] RSSnINTByString;
    public int[] RSSnINTnId;
    public int[] RSSnId;
    int nCantRSS = 0;
    public int nCantFuentes = 0;
    public int[] FUEnId;
    public String[] FUEcNombre;
    public String[] FUEcLatLong;
    public String[] FUEcSeleccionada;
    int nCantIntereses;
    public int[] INTnId;
    public String[] INTcNombre;
    public String[] INTcSeleccionada;
    public int[] INTERERESagregados;

    public String[] INTSTRINGstring;
    public int[] INTSTRINGnId;
    String rss_feed_xml = "";
    int nCantInteresesString;
    public Runnable run;
    int nCantInteresesAgregados;
    ArrayList<HashMap<String, String>> rssItemList = new ArrayList<HashMap<String, String>>();

    /**
     * When true, the dialog shows the "updating" text and is displayed even after the first load.
     */
    public boolean k_refrescando_por_interes=false;
    String[] yaCargados;
    int nCantYaCargados = 0;
    public int nCantLocales = 0;
    public int nCantPrioritarias = 0;
    public String[] PRE_TWITcNombre;
    public int[] PRE_TWITnInteres;
    public int [] PRE_TWITnId;
    int PRE_nCantTwitters;

    public String[] TWITcNombre;
    public int[] TWITnInteres;
    public int [] TWITnId;
    int nCantTwitters;

    /**
     * This counts items added since the last inserted tweet. It is not reset per call.
     */
    public int nRefreshActual=0;
    public int nEntreTwitter=0;


    private String consumerKey  = null;
    private String consumerSecret = null;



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

        final ProgressDialog progress = new ProgressDialog(this, 5);

        // The dialog gets its first-load text only until "cargueprimera" has been written at 1005.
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
                                            // "author" gets cPeriod "N" and is not stored at 383.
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
                        // leaves cRespuestaXml null, and the feed is skipped at 456 and 628.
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
                        // TAG_ENCLOSURE) returns them and 686 can take the first quoted value.
                        // Example: <enclosure url="X" type="image/jpeg" /> becomes
                        // <enclosure><![CDATA[ url="X" type="image/jpeg" ]]></enclosure>. Split on
                        // quotes, that text gives X at index 1. The second replace rewrites every
                        // "/>" in the whole document, not only the enclosure's. The source
                        // excluded in the condition has its own narrower rule at 532.
                        if (rss_feed_xml.contains("<enclosure") && !RSScUrl[i].contains("laopinionaustral")) {
                            rss_feed_xml = rss_feed_xml.replace("<enclosure", "<enclosure><![CDATA[");
                            rss_feed_xml = rss_feed_xml.replace("/>", "]]></enclosure>");
                        }
                        // The DOM parser is not namespace aware, so getElementsByTagName matches
                        // the literal name. Renaming content:encoded to content lets getValue(f,
                        // TAG_CONTENT) find it.
                        if (rss_feed_xml.contains("<content:encoded>")) {
                            rss_feed_xml = rss_feed_xml.replace("<content:encoded>", "<content>");
                            rss_feed_xml = rss_feed_xml.replace("</content:encoded>", "</content>");
                        }
                        // The media:content start tag becomes "<media>" followed by its former
                        // attributes as text. 705 then takes the first single-quoted value of that
                        // text as the image. An item whose media text has no single quote is
                        // skipped at 707.
                        if (rss_feed_xml.contains("<media:content")) {
                            rss_feed_xml = rss_feed_xml.replace("<media:content", "<media>");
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
                            // description, id to link. It must finish before 630, which looks only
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
                                // leaves "text~imageUrl". 759 to 761 split on that marker. Any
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
                                // form as 478, with the text url="URL". The shared extraction at
                                // 686 (split on quotes, index 1) then returns URL.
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
                            // element with the rest as text, closed by the next line. This runs
                            // after 477, which has already rewritten every "/>" whenever the feed
                            // carried an enclosure. In that case 584 finds nothing to match.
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
                        // would make the parse at 630 fail.
                        rss_feed_xml = rss_feed_xml.replace("\u00e2\u0080\u009c", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#x201d;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#8221;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&rdquo;", "'");

                        rss_feed_xml = rss_feed_xml.replace("“", "'");
                        rss_feed_xml = rss_feed_xml.replace("”", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#148;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#147;", "'");
                        rss_feed_xml = rss_feed_xml.replace("&#039;", "'");

                        // For feeds matched here, byString makes 714 take the image from the first
                        // src=" inside the content element. Items without one are skipped. The
                        // load time is also stored under its own preference key, in the same
                        // yyyyMMddHHmmss long form as 245.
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
                                    // rules, then removal of a '#' fragment at 784. Anything not
                                    // containing "http" becomes the placeholder at 847.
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
                                            LAIMAGEN = getValue(f, TAG_MEDIA).split("'")[1];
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
                                    // at 847.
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
                                    // The description is stored at the feed index i. haySimilar
                                    // reads the first nCantYaCargados entries of yaCargados.
                                    yaCargados[i]=fDescripcion;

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
                        final int ff = i;
                        // Update the progress message
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                int nCantInter= RSSnINTnId[ff];
                                String cInteres = DameNombreInteres(nCantInter);
                                int nCantFuen= RSSnFUEnId [ff];
                                String cNombreFuente = DameNombreFuente(nCantFuen);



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
                                // dialog from 187 and 209.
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
                                        .getSharedPreferences("sample_twitter_pref", 0);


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
                                for (int i1 = 0; i1 < mediaEntities.length; i1++) {
                                    profileImageUrl = mediaEntities[i1].getMediaURL().toString();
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

                        InputStream in = new ByteArrayInputStream(bArray);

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
                        if (nSimilar > 2.9) {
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
                        if (cFecha.contains("T")  && !cFecha.contains("GMT") && !cFecha.contains("Z")){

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
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nob","11").
                                    replace("Dec","12").substring(8, 10);

                            dd = cFecha.substring(5, 7);

                            String LHora = cFecha.substring(17, 22);
                            // Hours from 3 on are moved back 2 here (3 at 1766). Earlier hours
                            // become 00. Dropping the leading zero, as in 05 to "3", is accepted
                            // by the lenient parse at 1793.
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
                                        replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nob","11").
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
                                        replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nob","11").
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
                        if (cFecha.contains("T")  && !cFecha.contains("GMT") && !cFecha.contains("Z")){

                            yyyy = cFecha.substring(0,4);
                            mmm = cFecha.substring(5, 7);
                            dd = cFecha.substring(8, 10);

                            cFecha = yyyy + "-" + mmm  + "-" + dd + " " + cFecha.substring(11, 16) + ":00";
                        }
                        if (cFecha.contains(",")  && cFecha.contains("GMT") ){

                            yyyy = cFecha.substring(12, 14);
                            mmm = cFecha.replace("Jan","01").replace("Feb","02").replace("Mar","03").replace("Apr","04").
                                    replace("May","05").replace("Jun","06").replace("Jul","07").replace("Aug","08").
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nob","11").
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
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nob","11").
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
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nob","11").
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
                                    replace("Set","09").replace("Sep","09").replace("Oct","10").replace("Nob","11").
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
                                // run only for rows after the first. The first row is stored at
                                // 2072 as read.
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

}
