/*
 * Robolectric tests of how news and stories reach the user, both from the stub news server and
 * from RSS feeds once the server is down. Each test resets the static state that lists and
 * NoticiasActivity keep, then goes through a new user's first launch with firstLaunch or newUser
 * and waits for the pager. Results are read in two places: from noticiaslocal.dat, where loaded
 * news is saved, and from the visible text of a pager page. Server failure is simulated by
 * pointing k_server_noticias at a port that doesn't answer. waitFor drives the main looper while
 * background loads finish.
 */
package com.beltatia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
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
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Issue 9: news and stories from the news server stand-in and from the feeds, as a user gets them. */
@RunWith(RobolectricTestRunner.class)
public class NewsLoadingTest {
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
        // These statics outlive an activity and carry over between tests, so each is reset to its
        // state in a fresh process. K_SIN_SERVER false starts in server mode.
        lists.K_PAIS = "AR";
        lists.K_SIN_SERVER = false;
        lists.nBotonActual = 0;
        lists.nCantSolapasYaRecargas = 0;
        NoticiasActivity.vp = null;
        // A fresh 30-slot array replaces the one the previous test filled.
        lists.solapasYaRecargadas = new int[30];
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
        // Server news is saved as "source. interest. day/month~title", even for interests whose
        // tab isn't checked on screen.
        assertTrue(localFile().contains("Clarin. Economia. 14/12~Sube el precio de los alimentos"));
        assertTrue(localFile().contains("Telam. Politica. 14/12~Reunion de gobernadores"));
        assertFalse(localFile().contains("Pagina 12"));
    }

    @Test
    public void datesWithADayNameAndANumericZoneKeepTheirNews() throws Exception {
        // The record's date has a weekday name and a numeric zone; it must still be saved under
        // its day/month.
        NewsStub.addRecord(false, "1~1~Thu, 17 Dec 2026 11:00:00 -0300~Paritarias docentes en marcha~http://www.clarin.com/ultimas/paritarias.html~<p>Primera reunion.</p>~http://www.newsserver.example/img/news-red.png");
        NoticiasActivity noticias = (NoticiasActivity) firstLaunch(() -> addFeeds("fechas"));
        assertTrue(localFile().contains("Clarin. Ultimas Noticias. 17/12~Paritarias docentes en marcha"));
        // Both date helpers must reduce the same weekday-and-zone form to day/month.
        assertEquals("15/12", noticias.DameFechaV2("Clarin", "Tue, 15 Dec 2026 09:00:00 -0300")); // as stories' dates
        assertEquals("15/12", noticias.DameFechaV2_br("Clarin", "Tue, 15 Dec 2026 09:00:00 -0300"));
        loadFromTheFeeds(noticias);
        // Feed lines are saved with only a space between interest and day/month, where server
        // lines have a period and a space.
        waitFor(() -> localFile().contains("Clarin. Ultimas Noticias 15/12~Feriado puente el martes"));
        assertTrue(localFile().contains("Clarin. Ultimas Noticias 30/11~Balance del mes de noviembre"));
    }

    @Test
    public void newsInTwoFeedsIsListedOnce() throws Exception {
        // The feed's copy of a news item already in Clarin's feed must not add a second line.
        loadFromTheFeeds(firstLaunch(() -> addFeeds("repetidas"))); // after Clarin's, which has the first
        waitFor(() -> localFile().contains("Llega la ola de calor"));
        assertTrue(localFile().contains("Corte de luz en el conurbano"));
        // The variant title from the added feed is absent, so only one of the two copies is
        // listed.
        assertFalse(localFile().contains("Cortes de luz en el conurbano"));
    }

    @Test
    public void feedsWithOtherSelfClosingTagsOrDoubleQuotedMediaKeepTheirNews() throws Exception {
        loadFromTheFeeds(firstLaunch(() -> addFeeds("enclosure", "media")));
        waitFor(() -> localFile().contains("Nuevo horario de trenes~http://feeds.example/notas/trenes.html~http://feeds.example/img/news-blue.png"));
        assertTrue(localFile().contains("Abre la feria del libro~http://feeds.example/notas/feria.html~http://feeds.example/img/news-green.png"));
        assertTrue(localFile().contains("Vuelve el cine de verano~http://feeds.example/notas/cine.html~http://feeds.example/img/news-red.png"));
    }

    /** Adds feeds of the stand-in (stubs/data/www/feeds.example/rss/) to rsss.txt as Clarin's, for the latest news. */
    private void addFeeds(String... names) {
        // Must run inside the setup, after rsss.txt has been written. Lines get ids from 900 up,
        // so two names append ids 900 and 901.
        try {
            Path file = new File(app.getFilesDir(), "rsss.txt").toPath();
            StringBuilder text = new StringBuilder(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            for (int i = 0; i < names.length; i++) {
                text.append(900 + i).append(";http://feeds.example/rss/").append(names[i]).append(";1;1;N\r\n");
            }
            Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            // IO failure becomes an AssertionError so the test fails with the cause, since the
            // Runnable can't throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** The server stops answering: a refresh finds it down, the next one loads from the feeds. */
    private void loadFromTheFeeds(Activity noticias) throws Exception {
        // Nothing answers on port 1, so the first refresh fails and sets K_SIN_SERVER.
        prefs.edit().putString("k_server_noticias", "newsserver.example:1").commit();
        ((NoticiasActivity) noticias).onRefresh();
        waitFor(() -> lists.K_SIN_SERVER);
        ((NoticiasActivity) current()).onRefresh();
    }

    @Test
    public void pullToRefreshBringsARecordAddedSince() throws Exception {
        Activity noticias = firstLaunch();
        NewsStub.addRecord(false, "1~1~2026-12-14 11:00:00~Ultimo momento: nueva noticia~http://www.clarin.com/ultimas/nueva.html~<p>Recien llegada.</p>~http://www.newsserver.example/img/news-red.png");
        // The added record must not appear before a refresh, which shows it isn't loaded on its
        // own.
        assertFalse(tab(noticias, 0).contains("Ultimo momento"));
        ((NoticiasActivity) noticias).onRefresh();
        waitFor(() -> tab(current(), 0).contains("Ultimo momento: nueva noticia"));
    }

    @Test
    public void anEmptyTabIsReloadedWhenShown() throws Exception {
        Activity noticias = firstLaunch(() -> choose("4;Internacionales;S")); // chosen in the setup
        // Internacionales is selected during the setup but has no server news at first launch, so
        // its tab starts empty.
        assertFalse(localFile().contains("Internacionales"));
        NewsStub.addRecord(false, "1~4~2026-12-14 11:30:00~Cumbre europea en Bruselas~http://www.clarin.com/mundo/cumbre.html~<p>Lideres reunidos.</p>~http://www.newsserver.example/img/news-blue.png");
        tab(noticias, 3); // showing the empty tab reloads it
        waitFor(() -> tab(current(), 3).contains("Cumbre europea en Bruselas"));
    }

    @Test
    public void anInterestAddedInTheSettingsGetsItsNews() throws Exception {
        firstLaunch();
        NewsStub.addRecord(false, "2~4~2026-12-14 11:40:00~Elecciones en Chile~http://www.lanacion.com.ar/mundo/chile.html~<p>Segunda vuelta.</p>~http://www.newsserver.example/img/news-red.png");
        choose("4;Internacionales;+");
        // The flag tells the news tab that an interest was added, so it loads that interest when
        // re-created.
        prefs.edit().putBoolean("agregueuninteres", true).commit();
        // back in the news tab, re-created the way the program does it
        lists.tabHost.setCurrentTab(1);
        lists.tabHost.setCurrentTab(0);
        // The saved line names source 2 as La Nacion, following the sources the setup wrote.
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
        // The second circle passes the zero-based index "1".
        assertEquals("1", open.getStringExtra("indice"));
        Activity story = Robolectric.buildActivity(MuestraHistoriasV2.class, open).setup().get();
        assertEquals("Historia 2: Politica del dia", ((TextView) story.findViewById(R.id.titulohistoria)).getText().toString());
    }

    @Test
    public void theStoriesSplashLoadsThemAndOpensTheFirst() throws Exception {
        firstLaunch(); // the program ran before
        Robolectric.buildActivity(PreMuestraHistoriasV2.class).setup();
        waitFor(() -> PreMuestraHistoriasV2.nCantHistorias == 11);
        // Three virtual seconds let the splash's delayed start of the first story run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("noti", open.getStringExtra("desde"));
        Activity story = Robolectric.buildActivity(MuestraHistoriasV2.class, open).setup().get();
        assertEquals("Historia 1: Ultimas Noticias del dia", ((TextView) story.findViewById(R.id.titulohistoria)).getText().toString());
    }

    @Test
    public void theThirdStartAsksGenderAndAgeAndTheChoiceReachesTheServer() throws Exception {
        firstLaunch();
        // The second and third starts are checked first: neither may show the gender dialog. The
        // latest dialog may be the first load's progress dialog, hence the null check.
        for (int start = 2; start <= 3; start++) {
            Dialog shown = ShadowDialog.getLatestDialog(); // the first load's progress dialog, if any
            assertNull(shown == null ? null : shown.findViewById(R.id.feme));
            launched.pause().stop().destroy();
            launched = Robolectric.buildActivity(lists.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the third start, the latest dialog is the gender-and-age question.
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.feme).performClick();
        asked.findViewById(R.id.edad2).performClick();
        // The pref reaching 6 marks that the answer was handled; the stub server's recorded
        // answers must include F and the 18-24 range from edad2.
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
        // That title comes only from the feeds, so seeing it proves the refresh after the failure
        // used them.
        waitFor(() -> tab(current(), 0).contains("Corte de luz en el conurbano"));
    }

    @Test
    public void whenTheFirstLoadFailsTheNextStartFillsTheTabsFromTheSetupsFeeds() throws Exception {
        prefs.edit().putString("k_server_noticias", "newsserver.example:1").commit(); // a port nothing answers
        // With the server down from the start, the first launch's load fails and flips to feed
        // mode.
        launched = newUser(() -> { });
        waitFor(() -> lists.K_SIN_SERVER);
        launched.pause().stop().destroy();
        launched = Robolectric.buildActivity(lists.class).setup(); // the next start
        host = launched.get();
        waitForNews(host);
        File saved = new File(app.getFilesDir().getParent(), "noticiaslocal.dat");
        // Pass 0 checks the tabs that the next start's load filled. Pass 1 refreshes, waits for
        // the saved file to be rewritten, then checks that the same news remains.
        for (int load = 0; load < 2; load++) { // the next start's load, then a refresh that keeps its news
            if (load == 1) {
                long before = saved.lastModified();
                ((NoticiasActivity) current()).onRefresh();
                waitFor(() -> saved.lastModified() != before);
            }
            // Each checked tab has news from Clarin's feeds, while La Nacion's lines must be in
            // the saved file.
            waitFor(() -> tab(current(), 0).contains("Corte de luz en el conurbano"));
            assertTrue(tab(current(), 1).contains("El Senado aprueba la reforma"));
            assertTrue(tab(current(), 2).contains("Suben las tarifas de gas en enero"));
            assertTrue(tab(current(), 3).contains("Racing presenta a su nuevo DT"));
            for (String laNacion : new String[] {"Ultimas Noticias 14/12~Alerta por tormentas en el litoral",
                    "Politica 14/12~Cambios en el gabinete nacional", "Economia 14/12~La inflacion de noviembre fue de 2%",
                    "Deportes Todos 14/12~Boca busca refuerzos para 2027"}) {
                assertTrue(laNacion, localFile().contains("La Nacion. " + laNacion));
            }
            // Returns the pager to page 0 before the refresh in the next pass.
            tab(current(), 0);
        }
    }

    /** A new user's first launch, until the news tab shows its tabs. */
    private Activity firstLaunch() throws Exception {
        return firstLaunch(() -> { });
    }

    private Activity firstLaunch(Runnable inSetup) throws Exception {
        // Stores the controller in launched, so close destroys it after the test.
        launched = newUser(inSetup);
        host = launched.get();
        waitForNews(host);
        return current();
    }

    /** A new user's first launch: `lists` opens the setup, which writes the data files; inSetup runs there; Back. */
    static ActivityController<lists> newUser(Runnable inSetup) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A launcher intent makes lists treat this as an app start; with no first-run flags, it
        // opens the Configura setup.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, lists.class);
        ActivityController<lists> start = Robolectric.buildActivity(lists.class, intent).setup();
        Configura setup = Robolectric.buildActivity(Configura.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs while the setup is open, after its files exist, so inSetup can edit them before
        // lists reads them.
        inSetup.run();
        setup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Pausing and resuming lists mirrors returning from the setup, which begins the first
        // load.
        return start.pause().resume();
    }

    /** Waits until the news tab of host shows its tabs. */
    static void waitForNews(lists host) throws Exception {
        // All three conditions must hold: the first load finished, the news tab is the current
        // activity, and its pager has an adapter.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(host).getBoolean("cargueprimera", false)
                && host.getLocalActivityManager().getCurrentActivity() instanceof NoticiasActivity
                && NoticiasActivity.vp != null && NoticiasActivity.vp.getAdapter() != null);
    }

    private Activity current() {
        return host.getLocalActivityManager().getCurrentActivity();
    }

    /** The texts the given tab of the news pager shows. */
    private String tab(Activity noticias, int page) {
        ViewPager vp = noticias.findViewById(R.id.viewpager);
        // Showing a page may itself start that tab's reload. The virtual second lets the pager lay
        // it out.
        vp.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < vp.getChildCount(); i++) {
            RecyclerView rv = vp.getChildAt(i).findViewById(R.id.recycler_view);
            // Pager children are not in page order, so the page is identified by its adapter. If
            // no child matches, the result is "".
            if (rv.getAdapter() == NoticiasActivity.adapterNew[page]) {
                texts(vp.getChildAt(i), out);
            }
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            // Depth-first over the page's views, one line per TextView, headers included.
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
            // A missing file reads as "", so waitFor keeps polling instead of throwing.
            return "";
        }
    }

    /** Rewrites an interest's line of intereses.txt ("id;name;S|N|+"), as the settings screens do. */
    private void choose(String line) {
        try {
            Path file = new File(app.getFilesDir(), "intereses.txt").toPath();
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            // The line's last field is cut off to find the interest: "4;Internacionales;+" matches
            // "4;Internacionales;N" and replaces it with the new line.
            Files.write(file, text.replaceAll(line.replaceAll(";[^;]*$", "") + ";[SN+]", line).getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls for up to 20 s of real time, idling the main looper on each pass so UI work posted
        // by background loads runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void whenTheFirstLoadFailsItsProgressDialogCloses() throws Exception {
        prefs.edit().putString("k_server_noticias", "newsserver.example:1").commit(); // a port nothing answers
        launched = newUser(() -> { });
        // Right after the launch, the latest dialog must be the first load's progress dialog; the
        // same instance is then watched until it closes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> lists.K_SIN_SERVER && !progress.isShowing());
    }

    @Test
    public void whenAnEmptyTabsReloadFailsItsProgressDialogCloses() throws Exception {
        Activity noticias = firstLaunch(() -> choose("4;Internacionales;S"));
        prefs.edit().putString("k_server_noticias", "newsserver.example:1").commit();
        // Showing the empty tab starts its reload against the unreachable server, and that
        // reload's progress dialog must also close.
        tab(noticias, 3); // showing the empty tab reloads it
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> lists.K_SIN_SERVER && !progress.isShowing());
    }

    @Test
    public void aStoryWithoutAnImageJoinsTheStrip() throws Exception {
        // The story's image field is empty. It must still appear, with its tag "Clima" in the
        // first place of the strip.
        NewsStub.addStory("1~1~2026-12-14 10:00:00~Historia sin foto~http://www.clarin.com/historias/0.html~Sin imagen~~-~Clima~1");
        firstLaunch();
        TextView tag1 = lists.tabHost.findViewById(R.id.titulo1historias);
        waitFor(() -> "Clima".equals(tag1.getText().toString()));
    }

    @Test
    public void aStoryWithAnEmptyTagJoinsTheStrip() throws Exception {
        // The story's tag field is empty, yet it must still join the strip.
        NewsStub.addStory("1~1~2026-12-14 10:00:00~Historia sin etiqueta~http://www.clarin.com/historias/0.html~Resumen~http://www.newsfeed.example/img/news-story.png~-~~1");
        firstLaunch();
        TextView tag2 = lists.tabHost.findViewById(R.id.titulo2historias);
        waitFor(() -> "Ahora".equals(tag2.getText().toString())); // the file's first story comes second
    }
}
