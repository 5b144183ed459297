package com.beltatia.news;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Screen that turns the local news file into one list per selected interest and one per saved
 * filter, one adapter per tab, and rewrites that file so prioritized news comes first.
 */
public class NoticiasActivity extends Activity
        implements SwipeRefreshLayout.OnRefreshListener {

    public String[] INTcNombre;
    public int[] INTnId;
    int nCantIntereses;
    /**
     * One adapter per tab, interests first and then filters. Its length must cover the selected
     * interests plus the saved filters, or the store into it throws.
     */
    public static RecyclerView.Adapter<RecyclerView.ViewHolder>[] adapterNew;
    public String[] INTcSeleccionada;

    public String[] TWITcNombre;
    int nCantTwitters;

    public String[] FUEcNombre;
    public String[] FUEcSeleccionada;
    public int nCantFuentes = 0;

    /**
     * Parallel arrays: index i of every LOCAL_ array is the same news item, and only indexes below
     * nCantLocales are filled.
     */
    public String[] LOCAL_TITLE;
    public String[] LOCAL_DESCRIPCION;
    public String[] LOCAL_PUB_DATE;
    public String[] LOCAL_LINK;
    public String[] LOCAL_IMAGEN;
    public String[] LOCAL_FECHA_CARGA;
    public int nCantLocales = 0;

    /**
     * Same layout as the LOCAL_ arrays, counted by TEMP_nCantLocales. LaTengo searches it and
     * Depurar writes from it.
     */
    public String[] TEMP_LOCAL_TITLE;
    public String[] TEMP_LOCAL_DESCRIPCION;
    public String[] TEMP_LOCAL_PUB_DATE;
    public String[] TEMP_LOCAL_LINK;
    public String[] TEMP_LOCAL_IMAGEN;
    public String[] TEMP_LOCAL_FECHA_CARGA;
    public int TEMP_nCantLocales = 0;


    public String[] PRIOR_TITLE;
    public String[] PRIOR_LINK;
    public String[] PRIOR_IMAGEN;
    public String[] PRIOR_PUB_DATE;
    public int nCantPrioritarias = 0;
    public boolean k_tengo_noticia_de_bb = false;
    public String k_texto_filtro = "";

    /**
     * Starts as "9999" so it is never empty. The index of every tab left without news is appended,
     * for example "9999,2,5".
     */
    public String solapasVacias;

    List<Object> rssItemListNew = new ArrayList<>();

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

                                String yy1 = LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + LOCAL_LINK[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado]
                                        + "~" + LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ").replace("\n", " ");
                                NoticiasItem rssItem = new NoticiasItem(LOCAL_LINK[k_rss_item_posicion_titulo_cargado], LOCAL_TITLE[k_rss_item_posicion_titulo_cargado], LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado], LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado], LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado], k_tipo_item_sin_imagen, yy1);
                                rssItemListNew.add(rssItem);
                                k_rss_item_posicion++;
                            }


                            ArrayList<String> agitadoresLIST = new ArrayList<String>(Arrays.asList(lists.AGITADORES_APositions));
                            if (agitadoresLIST.contains(Integer.toString(k_rss_item_posicion))) {
                                int min = 0;
                                int max = nCantIntereses - 1;
                                int i1 = 0;
                                Random random = new Random();
                                // This is a random index from 0 to nCantIntereses - 1. The loop
                                // only runs when nCantIntereses is at least 1, so nextInt gets a
                                // positive bound.
                                i1 = random.nextInt(max - min + 1) + min;
                                // The condition is true for every id except 24, so index 13 is
                                // used unless the pick has id 24. INTcNombre and INTnId must then
                                // have at least 14 entries, or the catch below drops this row.
                                if (INTnId[i1] == 11 || INTnId[i1] == 23 || INTnId[i1] != 24) {
                                    i1 = 13;
                                }
                                String IR_A_NOTAS;
                                IR_A_NOTAS = ("\nIR A NOTAS DE " + INTcNombre[i1].replace("\u00a0 \u00a0 Deportes ", "").replace(" Todos", "").replace("    ", "").replace("\u00a0 \u00a0 ", "").replace("Ultimas Noticias", "Ultimas").toUpperCase());
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE INTERNACIONALES", "INTERNACIONALES");
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE POLICIALES", "POLICIALES");
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE EL PAIS", "DEL PAIS");
                                IR_A_NOTAS = IR_A_NOTAS.replace("DE RURAL", "DEL CAMPO");
                                // The "agrega_interes" link and the "AGGR" type mark this row as a
                                // shortcut. The interest id travels in the last argument.
                                NoticiasItem rssItem = new NoticiasItem("agrega_interes", IR_A_NOTAS, "", "", "vaciohttp_AG", "AGGR", Integer.toString(INTnId[i1]));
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
                            String yy1 = LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_TITLE[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + LOCAL_LINK[k_rss_item_posicion_titulo_cargado] + "~" + LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado]
                                    + "~" + LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ").replace("\n", " ");
                            NoticiasItem rssItem = new NoticiasItem(LOCAL_LINK[k_rss_item_posicion_titulo_cargado], LOCAL_TITLE[k_rss_item_posicion_titulo_cargado], LOCAL_PUB_DATE[k_rss_item_posicion_titulo_cargado], LOCAL_DESCRIPCION[k_rss_item_posicion_titulo_cargado], LOCAL_IMAGEN[k_rss_item_posicion_titulo_cargado], k_tipo_item, yy1);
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
    } // termine de cargar de ahcivo local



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
    }//LaTengo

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
        for (int i1 = 0; i1 < nCantFuentes; i1++) {
            if (FUEcSeleccionada[i1].equals("S")) {
                if (P_NOTICIA.contains(FUEcNombre[i1])) {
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
                for (int i1 = 0; i1 < nCantTwitters; i1++) {
                    if (P_NOTICIA.contains(TWITcNombre[i1])) {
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
            for (int z = 0; z < nCantPrioritarias; z++) {                                        //las posiciones que ya estan las pongo en eldatos los priorios
                int link_encontrado = LaTengo(PRIOR_LINK[z]);
                if (link_encontrado != 9999) { //si la tengo

                    boolean yafuevisto = false;
                    // The priority's title is compared with the local titles already written as
                    // prioritized, so a repeated title is written once.
                    yafuevisto = Arrays.asList(PRIORIZADOS).contains(PRIOR_TITLE[z]);
                    if (esDeMisFuentes(PRIOR_PUB_DATE[z]) && esDeMisFuentes(TEMP_LOCAL_PUB_DATE[link_encontrado]) && !yafuevisto) {
                        if (esDeMisIntereses(PRIOR_PUB_DATE[z]) && esDeMisIntereses(TEMP_LOCAL_PUB_DATE[link_encontrado])) {
                            PRIORIZADOS[indice_prior_actual] = TEMP_LOCAL_TITLE[link_encontrado];
                            indice_prior_actual++;
                            String yy1 = "";
                            String imagen_priorizada;
                            imagen_priorizada = TEMP_LOCAL_IMAGEN[link_encontrado];

                            // A local item without an image takes the priority's image instead.
                            if (imagen_priorizada.contains("vaciohttp")) {
                                imagen_priorizada = PRIOR_IMAGEN[z];
                            }

                            yy1 = TEMP_LOCAL_PUB_DATE[link_encontrado] + "~" + TEMP_LOCAL_TITLE[link_encontrado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_LINK[link_encontrado] + "~" + imagen_priorizada +
                                    "~" + TEMP_LOCAL_DESCRIPCION[link_encontrado].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_FECHA_CARGA[link_encontrado];

                            fbw.write(yy1 + "\r\n");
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
                            String yy = TEMP_LOCAL_PUB_DATE[i] + "~" + TEMP_LOCAL_TITLE[i].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_LINK[i] + "~" + TEMP_LOCAL_IMAGEN[i] + "~" + TEMP_LOCAL_DESCRIPCION[i].replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_FECHA_CARGA[i];
                            fbw.write(yy + "\r\n");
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
        for (int i1 = 0; i1<nCantFuentes; i1++){
            if(FUEcSeleccionada[i1].equals("S")){
                if (k_noticia_a_fuente.contains(FUEcNombre[i1])){
                    retorno = i1;
                }
            }
        }

        if (k_noticia_a_fuente.contains("elam")){
            retorno = 50;
        }


        return retorno;
    }

    public boolean esDeMisIntereses(String P_NOTICIA){
        Boolean esDeLaFuente = false;
        //tengo que ver si la noticia es de un interes seleccionado
        for (int i1 = 0; i1<nCantIntereses; i1++){
            if(INTcSeleccionada[i1].equals("S")){
                if (P_NOTICIA.contains(INTcNombre[i1].replace("\u00a0 \u00a0 ",""))){
                    esDeLaFuente = true;
                }
            }
        }


        if (P_NOTICIA.contains("News")){
            esDeLaFuente=true;
        }

        return esDeLaFuente;
    }

    /**
     * Replaces only the lowercase á é í ó ú. A null argument throws, and callers inside try blocks
     * then skip that item.
     */
    public String sacarAcentos(String origin) {
        String newString = origin.replace("á","a").replace("é","e").replace("í","i").replace("ó","o").replace("ú","u");
        return newString;

    }

}
