package com.beltatia.news;

import android.app.TabActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Locale;

/** The launcher: hosts the news tab (NoticiasActivity) and holds the program's shared state. */
public class lists extends TabActivity {

    public static String K_PAIS = Locale.getDefault().getLanguage().contains("pt") ? "BR" : "AR";
    public static TabHost tabHost;
    public static boolean K_SIN_SERVER = false;
    public static String K_SERVER_TIRA_FUENTES;
    public static String K_SERVER_TIRA_RSS;
    public static String[] K_REG_NOTICIA;
    public static int nCantRegistrosNoticias = 0;
    public static String K_PREMIUM = "N";
    public static boolean K_ADS_WOW = false;
    public static String K_CONVERSATIONAL = "";
    public static String CONV_ad_lista = "N";
    public static String[] GRANDES_APositions = {"0", "5", "10", "15", "20", "25", "30"};
    public static String[] AGITADORES_APositions = {"8", "28"};
    public static String[] BANNERS_APositions = {"3", "12", "22", "32", "42", "52"};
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

    public void ArmoSelectorInteres(int nBoton, String cFiltro) {
    }
}
