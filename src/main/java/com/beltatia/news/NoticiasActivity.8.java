package com.beltatia.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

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

/**
 * Activity that loads news records and optional tweets into parallel arrays and refreshes them on
 * swipe.
 */
public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private static SharedPreferences mSharedPreferences;


    public boolean k_tengo_noticia_de_bb = false;
    public int k_id_fuente_bb = 36;
    public boolean k_carga_full = false;

    /**
     * Each record holds "~"-separated fields: source id, interest id, raw date, title, link,
     * description, image.
     */
    public String K_REG_NOTICIA[];
    public int nCantRegistrosNoticias = 0;

    public int nInteresPrimeraCarga = 0;
    public int nFuentePrimeraCarga = 0;
    public String cTiraFuentes = "";

    public String cTituloCargando = "";

    int nCantRSS = 0;

    public int nInteresFiltrado = 0;
    public String cFiltroInteres;
    public boolean k_refrescando_por_interes = false;
    String yaCargados[];
    int nCantYaCargados = 0;

    public int RSSnId[];
    public String RSScUrl[];
    public int RSSnFUEnId[];
    public int RSSnINTnId[];
    public String RSSnINTByString[];

    public int nCantFuentes = 0;

    public int FUEnId[];
    public String FUEcNombre[];
    public String FUEcLatLong[];
    public String FUEcSeleccionada[];

    public int nCantLocales = 0;
    /**
     * Parallel arrays sharing one index, filled up to nCantLocales.
     */
    public String LOCAL_LINK[];
    public String LOCAL_TITLE[];
    public String LOCAL_PUB_DATE[];
    public String LOCAL_DESCRIPCION[];
    public String LOCAL_IMAGEN[];
    public String LOCAL_FECHA_CARGA[];

    public int nCantPrioritarias = 0;
    public String PRIOR_LINK[];
    public String PRIOR_TITLE[];
    public String PRIOR_PUB_DATE[];
    public String PRIOR_DESCRIPCION[];
    public String PRIOR_IMAGEN[];
    public String PRIOR_FECHA_CARGA[];

    public String REFRESH_LOCAL_TITLE[] = new String[19];
    public String REFRESH_LOCAL_IMAGEN[] = new String[19];
    public int nRefreshActual = 0;

    public int nEntreTwitter = 0;
    int nCantTwitters;
    public int TWITnId[];
    public String TWITcNombre[];
    public int TWITnInteres[];
    public int INTERERESagregados[];
    int nCantInteresesAgregados;

    /**
     * Staging rows for CargoTwitters before they are copied into the exact-size TWIT arrays.
     */
    public int PRE_TWITnId[];
    public String PRE_TWITcNombre[];
    public int PRE_TWITnInteres[];
    int PRE_nCantTwitters;

    public int INTnId[];
    public String INTcNombre[];
    public String INTcSeleccionada[];
    int nCantIntereses;

    public int INTSTRINGnId[];
    public String INTSTRINGstring[];
    int nCantInteresesString;

    public Runnable run;
    private SwipeRefreshLayout swipeContainer;
    private String consumerKey = null;
    private String consumerSecret = null;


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
                    // built. The progress dialog is cancelled only when this run came from an
                    // interest refresh.
                    if (!lAnduvo) {
                        lists.K_SIN_SERVER = true;
                        try {
                            swipeContainer.setRefreshing(false);
                        } catch (Exception ee) {
                        }
                        if (k_refrescando_por_interes) {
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
                            mSharedPreferences = getSharedPreferences("sample_twitter_pref", 0);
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
                        byte[] sb = ch.encode(xml).array();
                        java.io.InputStream is2 = new ByteArrayInputStream(sb);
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

                    if (cFechaCruda.contains("T") && !cFechaCruda.contains("GMT") && !cFechaCruda.contains("Z")) {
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


}
