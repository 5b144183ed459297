package com.beltatia.news;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/** The launcher: hosts the news tab (NoticiasActivity) and holds the program's shared state. */
public class lists extends TabActivity {

    /**
     * Chosen once, when the class loads: any language code containing "pt" gives BR, any other
     * gives AR; a later language change has no effect until the process restarts.
     */
    public static String K_PAIS = Locale.getDefault().getLanguage().contains("pt") ? "BR" : "AR";
    public static TabHost tabHost;
    public static boolean K_SIN_SERVER = false;
    public static String K_SERVER_TIRA_FUENTES = "0";
    public static String K_SERVER_TIRA_RSS = "1000;http://www.newsfeed.example/rss.xml;1000;1000;N";
    public static String[] K_REG_NOTICIA;
    public static int nCantRegistrosNoticias = 0;
    public static String K_PREMIUM = "N";
    public static boolean K_ADS_WOW = false;
    public static String K_CONVERSATIONAL = "";
    public static String CONV_ad_lista = "N";
    public static String[] GRANDES_APositions = {"0", "5", "10", "15", "20", "25", "30"};
    public static String[] AGITADORES_APositions = {"8", "28"};
    public static String[] BANNERS_APositions = {"3", "12", "22", "32", "42", "52"};
    /**
     * The banner containers; onCreate replaces all of them with new LinearLayouts bound to the
     * newest instance.
     */
    public static View miContenedorBannerPos1;
    public static View miContenedorBannerPos2;
    public static View miContenedorBannerPos21;
    public static View miContenedorBannerPos31;
    public static View miContenedorBannerPos41;
    public static View miContenedorBannerPos51;
    public static View miBannerOtrasPantallas;
    public static boolean miBBAdsBannerPos1Cargado = false;
    public static boolean miBBAdsBannerPos2Cargado = false;
    public static boolean miBBAdsBannerPos3Cargado = false;
    /**
     * Button slots filled from index 0 by ArmoSelectorInteres; nCantBotonesInteres and
     * nCantBotonesFiltro count the ones in use.
     */
    public static View[] btnInteres = new View[99];
    public static View[] btnFiltro = new View[99];
    public static HorizontalScrollView HSView;
    public static int nBotonActual = 0;
    public static int nCantBotonesInteres = 0;
    public static int nCantBotonesFiltro = 0;
    public static int nCantSolapasYaRecargas = 0;
    public static int[] solapasYaRecargadas = new int[30];
    public static int K_UBICACION_ULTIMAS = 3;
    public static int K_UBICACION_POLITICA = 3;
    public static int K_UBICACION_ECONOMIA = 3;
    public static int K_UBICACION_INTERNACIONALES = 3;
    public static int K_UBICACION_POLICIALES = 3;
    public static int K_UBICACION_ESPECTACULOS = 3;
    public static int K_UBICACION_DEPORTES = 3;
    public static String cAdId;
    public static InterstitialAd miAdInterstitial;
    public static int nCadaCuantoFull = 0;
    public static boolean wow_k_mostre_onboarding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lists);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The news server's name, read by every server call; unset, it is the name the code falls back to.
        if (prefs.getString("k_server_noticias", "").isEmpty()) {
            prefs.edit().putString("k_server_noticias", "newsserver.example").commit();
        }
        // The use count: NoticiasActivity asks gender and age past 2 uses and a rating at 10, 30 and 80.
        prefs.edit().putInt("vecesusuadas", prefs.getInt("vecesusuadas", 0) + 1).commit();
        // First launch: the setup (Configura) writes the data files; back here, onResume adds the news tab.
        boolean installed = prefs.getBoolean("installed", false);
        if (!installed) {
            // Configura opens on top while this onCreate carries on; the tabs come later, in
            // onResume, once vengodeconfig is set.
            startActivity(new Intent(this, Configura.class));
        }
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(lists.this, MiMenu.class));
            }
        });
        HSView = findViewById(R.id.HSView);
        miContenedorBannerPos1 = new LinearLayout(this);
        miContenedorBannerPos2 = new LinearLayout(this);
        miContenedorBannerPos21 = new LinearLayout(this);
        miContenedorBannerPos31 = new LinearLayout(this);
        miContenedorBannerPos41 = new LinearLayout(this);
        miContenedorBannerPos51 = new LinearLayout(this);
        miBannerOtrasPantallas = new LinearLayout(this);
        // Stored before armoTabs, which adds the tabs through it.
        tabHost = getTabHost();
        // Only an installed app gets its tabs here; otherwise onResume adds them after setup
        // reports back.
        if (installed) {
            armoTabs();
        }
        FirebaseApp.initializeApp(this);
        // USER_PRESENT can't be declared in the manifest: the running program registers the lock-screen news.
        getApplicationContext().registerReceiver(new ScreenReceiver(), ScreenReceiver.getIntentFilter());
        // A notification tap (desde "noti") goes on to the stories for a historias push, to the article for a
        // web address; any other page (lists.class, MuestraDolar.class) stays on the news list.
        if ("noti".equals(getIntent().getStringExtra("desde"))) {
            // String.valueOf turns a missing page_url into "null", so the checks below run on a
            // non-null string and neither one matches.
            String pageUrl = String.valueOf(getIntent().getStringExtra("page_url"));
            if (pageUrl.contains("PreMuestraHistoriasV2")) {
                // putExtras copies all of the notification's extras, desde and page_url included,
                // to the next screen.
                startActivity(new Intent(this, PreMuestraHistoriasV2.class).putExtras(getIntent()));
            } else if (pageUrl.startsWith("http://") || pageUrl.startsWith("https://")) {
                startActivity(new Intent(this, MuestraContenido.class).putExtras(getIntent()));
            }
        }
    }

    /**
     * The news tab and tab 1 (DummyActivity). Both carry FLAG_ACTIVITY_CLEAR_TOP, so switching to
     * tab 1 and back to 0 re-creates the news tab.
     */
    void armoTabs() {
        // onResume relies on this order: tab 0 is the news tab and tab 1 the dummy.
        tabHost.addTab(tabHost.newTabSpec("noticias").setIndicator("Noticias")
                .setContent(new Intent(this, NoticiasActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        tabHost.addTab(tabHost.newTabSpec("dummy").setIndicator("Dummy")
                .setContent(new Intent(this, DummyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    }

    /** Back from Configura, ConfiguraV2 or ConfiguraV2_BR (pref vengodeconfig): re-creates the news tab. */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume with no new setup does nothing.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("vengodeconfig", false)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("vengodeconfig", false).commit();
            // No tabs means the app was not installed at launch, so they are added for the first
            // time; otherwise the news tab is rebuilt by switching to tab 1 and back.
            if (tabHost.getTabWidget().getTabCount() == 0) {
                armoTabs();
            } else {
                tabHost.setCurrentTab(1);
                tabHost.setCurrentTab(0);
            }
        }
    }

    /** Back goes to the shown tab's activity: the news tab answers it with its exit dialog. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current embedded activity is null until a tab exists; the key then gets the default
        // handling.
        Activity tab = getLocalActivityManager().getCurrentActivity();
        if (keyCode == KeyEvent.KEYCODE_BACK && tab != null)
            return tab.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the strip of tab buttons: one per selected interest of intereses.txt, then one per
     * saved filter of pref todoslosfiltros, in the order of the news pages. Button nBoton is shown
     * as selected; a tap shows its page.
     */
    public void ArmoSelectorInteres(int nBoton, String cFiltro) {
        // Empties the strip and resets both counts, so each call rebuilds every button from the
        // current file and preference.
        LinearLayout tira = findViewById(R.id.tiraintereses);
        tira.removeAllViews();
        nCantBotonesInteres = 0;
        nCantBotonesFiltro = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(getFilesDir(), "intereses.txt")));
            // The first line is the row count; a bad count, or fewer rows than it states, throws
            // and ends the interest loop with the buttons made so far, and the filters are still
            // added.
            int nCant = Integer.valueOf(br.readLine().trim());
            for (int i = 0; i < nCant; i++) {
                String[] partes = br.readLine().split(";");
                // Only interests marked S get a button; rows marked N or "+" get none.
                if (partes[2].trim().equals("S")) {
                    // Interest buttons take pages 0 to nCantBotonesInteres-1.
                    btnInteres[nCantBotonesInteres] = boton(tira, partes[1], nCantBotonesInteres);
                    nCantBotonesInteres++;
                }
            }
            br.close();
        } catch (Exception e) {
        }
        String cFiltros = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("todoslosfiltros", "");
        // Filters are separated by "~"; the empty check matters because "".split gives one empty
        // string, which would make a blank button.
        if (!cFiltros.isEmpty()) {
            for (String filtro : cFiltros.split("~")) {
                // Filters follow the interests: with 3 interests, the second filter gets page 4.
                btnFiltro[nCantBotonesFiltro] = boton(tira, filtro, nCantBotonesInteres + nCantBotonesFiltro);
                nCantBotonesFiltro++;
            }
        }
        // nBoton counts across both groups: with 3 interests and 2 filters, 4 selects the second
        // filter, and 5 or more selects nothing.
        if (nBoton < nCantBotonesInteres) {
            btnInteres[nBoton].setBackgroundResource(R.drawable.interesseleccion);
        } else if (nBoton - nCantBotonesInteres < nCantBotonesFiltro) {
            btnFiltro[nBoton - nCantBotonesInteres].setBackgroundResource(R.drawable.interesseleccion);
        }
    }

    /**
     * Makes one unselected button that turns the pager to nPagina and appends it to the strip.
     */
    Button boton(LinearLayout tira, String texto, final int nPagina) {
        Button b = new Button(this);
        b.setText(texto);
        b.setAllCaps(false);
        b.setBackgroundResource(R.drawable.interesnoseleccion);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // NoticiasActivity.vp must already exist when a button is tapped.
                NoticiasActivity.vp.setCurrentItem(nPagina);
            }
        });
        tira.addView(b);
        return b;
    }
}
