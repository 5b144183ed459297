package com.beltatia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltatia.stub.NewsStub;
import com.beltatia.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Issue 9: news and stories from the news server stand-in and from the feeds, as a user gets them. */
@RunWith(RobolectricTestRunner.class)
public class NewsLoadingTest {
    private static final String[] INTERESES = {"15", "1;Ultimas Noticias;S", "2;Politica;S", "3;Economia;S",
            "4;Internacionales;N", "5;Policiales;N", "6;Espectaculos;N", "7;\u00a0 \u00a0 Cine;N", "8;\u00a0 \u00a0 TV;N",
            "9;\u00a0 \u00a0 Teatro;N", "10;\u00a0 \u00a0 Musica;N", "11;El Pais;N", "12;Tecnologia y Ciencia;N",
            "13;Cultura;N", "14;Sociedad;N", "15;Deportes Todos;S"};
    private Application app;
    private SharedPreferences prefs;
    private lists host;
    private ActivityController<lists> launched;

    @Before
    public void seed() throws Exception {
        StubServer.start();
        NewsStub.clearAddedRecords();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        lists.K_PAIS = "AR";
        lists.K_SIN_SERVER = false;
        lists.nBotonActual = 0;
        lists.nCantSolapasYaRecargas = 0;
        NoticiasActivity.vp = null;
        lists.solapasYaRecargadas = new int[30];
        // What the first launch's setup (Configura.CreoArchivos) leaves: its first sources and
        // interests with the same ids, names and choices; feeds pointing at the stand-in.
        write("fuentes.txt", "6", "1;Clarin;0,0;S", "2;La Nacion;0,0;S", "3;Infobae;0,0;N", "4;Pagina 12;0,0;N",
                "5;TN;0,0;N", "6;Ole;0,0;N");
        write("intereses.txt", INTERESES);
        write("interesesstring.txt", "6;teleshow", "3;economia", "2;politica", "15;deportes", "1;infobae");
        write("rsss.txt", "1;http://feeds.example/feeds/clarin.com/lo-ultimo.xml;1;1;N",
                "2;http://feeds.example/feeds/clarin.com/politica.xml;1;2;N",
                "3;http://feeds.example/feeds/lanacion.com.ar/economia.xml;2;3;N",
                "4;http://feeds.example/feeds/clarin.com/deportes.xml;1;15;N");
        prefs.edit().putBoolean("installed", true).putString("k_server_noticias", "newsserver.example").commit();
    }

    @After
    public void close() {
        if (launched != null) {
            launched.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverModeFirstLaunchShowsServerNewsInInterestTabs() throws Exception {
        Activity noticias = firstLaunch();
        assertTrue(tab(noticias, 0).contains("El gobierno anuncia nuevas medidas"));
        assertTrue(tab(noticias, 1).contains("El Congreso debate el presupuesto"));
        assertTrue(tab(noticias, 3).contains("River gana el clasico"));
        assertTrue(localFile().contains("Clarin. Economia. 14/12~Sube el precio de los alimentos"));
        assertTrue(localFile().contains("Telam. Politica. 14/12~Reunion de gobernadores"));
        assertFalse(localFile().contains("Pagina 12"));
    }

    @Test
    public void withoutServerTheFeedsFillTheTabs() throws Exception {
        lists.K_SIN_SERVER = true;
        Activity noticias = firstLaunch();
        assertTrue(tab(noticias, 0).contains("Corte de luz en el conurbano"));
        assertTrue(tab(noticias, 1).contains("El Senado aprueba la reforma"));
        assertTrue(tab(noticias, 2).contains("La inflacion de noviembre fue de 2%"));
        assertTrue(tab(noticias, 3).contains("Racing presenta a su nuevo DT"));
    }

    @Test
    public void pullToRefreshBringsARecordAddedSince() throws Exception {
        Activity noticias = firstLaunch();
        NewsStub.addRecord(false, "1~1~2026-12-14 11:00:00~Ultimo momento: nueva noticia~http://www.clarin.com/ultimas/nueva.html~<p>Recien llegada.</p>~http://www.newsserver.example/img/news-red.png");
        assertFalse(tab(noticias, 0).contains("Ultimo momento"));
        ((NoticiasActivity) noticias).onRefresh();
        waitFor(() -> tab(current(), 0).contains("Ultimo momento: nueva noticia"));
    }

    @Test
    public void anEmptyTabIsReloadedWhenShown() throws Exception {
        String[] intereses = INTERESES.clone();
        intereses[4] = "4;Internacionales;S";
        write("intereses.txt", intereses);
        Activity noticias = firstLaunch();
        assertFalse(localFile().contains("Internacionales"));
        NewsStub.addRecord(false, "1~4~2026-12-14 11:30:00~Cumbre europea en Bruselas~http://www.clarin.com/mundo/cumbre.html~<p>Lideres reunidos.</p>~http://www.newsserver.example/img/news-blue.png");
        tab(noticias, 3); // showing the empty tab reloads it
        waitFor(() -> tab(current(), 3).contains("Cumbre europea en Bruselas"));
    }

    @Test
    public void anInterestAddedInTheSettingsGetsItsNews() throws Exception {
        firstLaunch();
        NewsStub.addRecord(false, "2~4~2026-12-14 11:40:00~Elecciones en Chile~http://www.lanacion.com.ar/mundo/chile.html~<p>Segunda vuelta.</p>~http://www.newsserver.example/img/news-red.png");
        String[] intereses = INTERESES.clone();
        intereses[4] = "4;Internacionales;+";
        write("intereses.txt", intereses);
        prefs.edit().putBoolean("agregueuninteres", true).commit();
        // back in the news tab, re-created the way the program does it
        lists.tabHost.setCurrentTab(1);
        lists.tabHost.setCurrentTab(0);
        waitFor(() -> localFile().contains("La Nacion. Internacionales. 14/12~Elecciones en Chile"));
        assertTrue(tab(current(), 3).contains("Elecciones en Chile"));
    }

    @Test
    public void storiesStripShowsStoriesAndATapOpensThem() throws Exception {
        firstLaunch();
        TextView tag1 = lists.tabHost.findViewById(R.id.titulo1historias);
        waitFor(() -> "Ahora".equals(tag1.getText().toString()));
        assertEquals("Politica", ((TextView) lists.tabHost.findViewById(R.id.titulo2historias)).getText().toString());
        lists.tabHost.findViewById(R.id.histo2).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MuestraHistoriasV2.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("indice"));
        Activity story = Robolectric.buildActivity(MuestraHistoriasV2.class, open).setup().get();
        assertEquals("Historia 2: Politica del dia", ((TextView) story.findViewById(R.id.titulohistoria)).getText().toString());
    }

    @Test
    public void theStoriesSplashLoadsThemAndOpensTheFirst() throws Exception {
        Robolectric.buildActivity(PreMuestraHistoriasV2.class).setup();
        waitFor(() -> PreMuestraHistoriasV2.nCantHistorias == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("noti", open.getStringExtra("desde"));
        Activity story = Robolectric.buildActivity(MuestraHistoriasV2.class, open).setup().get();
        assertEquals("Historia 1: Ultimas Noticias del dia", ((TextView) story.findViewById(R.id.titulohistoria)).getText().toString());
    }

    @Test
    public void genderAndAgeChoiceReachesTheServer() throws Exception {
        prefs.edit().putInt("vecesusuadas", 3).commit();
        firstLaunch();
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.feme).performClick();
        asked.findViewById(R.id.edad2).performClick();
        waitFor(() -> prefs.getInt("InteresPrincipal", 0) == 6);
        assertTrue(String.join("\n", NewsStub.answers()).contains(";F;18-24;news;"));
    }

    @Test
    public void afterAServerFailureTheNextLoadComesFromTheFeeds() throws Exception {
        Activity noticias = firstLaunch();
        assertFalse(lists.K_SIN_SERVER);
        prefs.edit().putString("k_server_noticias", "newsserver.example:1").commit();
        ((NoticiasActivity) noticias).onRefresh();
        waitFor(() -> lists.K_SIN_SERVER);
        ((NoticiasActivity) current()).onRefresh();
        waitFor(() -> tab(current(), 0).contains("Corte de luz en el conurbano"));
    }

    /** Launches the app as a new user and waits until the news tab shows its tabs. */
    private Activity firstLaunch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, lists.class);
        launched = Robolectric.buildActivity(lists.class, intent).setup();
        host = launched.get();
        waitFor(() -> prefs.getBoolean("cargueprimera", false) && current() instanceof NoticiasActivity
                && NoticiasActivity.vp != null && NoticiasActivity.vp.getAdapter() != null);
        return current();
    }

    private Activity current() {
        return host.getLocalActivityManager().getCurrentActivity();
    }

    /** The texts the given tab of the news pager shows. */
    private String tab(Activity noticias, int page) {
        ViewPager vp = noticias.findViewById(R.id.viewpager);
        vp.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < vp.getChildCount(); i++) {
            RecyclerView rv = vp.getChildAt(i).findViewById(R.id.recycler_view);
            if (rv.getAdapter() == NoticiasActivity.adapterNew[page]) {
                texts(vp.getChildAt(i), out);
            }
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private String localFile() {
        try {
            return new String(Files.readAllBytes(new File(app.getFilesDir().getParent(), "noticiaslocal.dat").toPath()),
                    StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private void write(String name, String... lines) throws Exception {
        File dir = app.getFilesDir();
        Files.write(new File(dir, name).toPath(), (String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
