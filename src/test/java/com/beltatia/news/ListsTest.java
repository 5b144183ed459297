/*
 * Robolectric tests of the news list screen that lists hosts. seed writes the files and
 * preferences an earlier run leaves, so lists opens directly on NoticiasActivity with saved news.
 * page and titles read what the static pager NoticiasActivity.vp has laid out. The tests then
 * check interest and filter buttons, tab contents, the exit dialog, row taps and key handling.
 */
package com.beltatia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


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
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Seeds what an earlier run leaves on the device: sources, interests and the saved news. */
    static void seed() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Each data file starts with its line count and uses CRLF line ends. Both sources end in
        // S. In intereses.txt Economia ends in N, so only two interest buttons appear, as
        // startShowsSavedNewsInInterestTabs expects.
        write(new File(c.getFilesDir(), "fuentes.txt"), "2\r\n1;Clarin;0,0;S\r\n2;La Nacion;0,0;S\r\n");
        write(new File(c.getFilesDir(), "intereses.txt"), "3\r\n1000;Ultimas Noticias;S\r\n1;Politica;S\r\n2;Economia;N\r\n");
        // noticiaslocal.dat lives in the parent of the files directory, not in it. Each line is
        // "source. interest. day/month~title~link~image~summary~timestamp".
        write(new File(c.getFilesDir().getParent(), "noticiaslocal.dat"),
                "Clarin. Politica. 16/12~Ley aprobada~http://www.newsfeed.example/ley.html~file:///android_asset/vaciohttp.png~El senado aprobo~20261216050000\r\n"
              + "La Nacion. Ultimas Noticias. 16/12~Llueve en Rosario~http://www.newsfeed.example/lluvia.html~file:///android_asset/vaciohttp.png~Tormentas~20261216050100\r\n"
              + "Clarin. Ultimas Noticias. 16/12~Sube el dolar~http://www.newsfeed.example/dolar.html~file:///android_asset/vaciohttp.png~Mercados~20261216050200\r\n");
        // These flags skip the first-run setup and tutorial, so lists goes straight to the news
        // tab.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("cargueprimera", true).putBoolean("mostretutoV2", true).putBoolean("installed", true).commit();
    }

    static void write(File f, String text) throws Exception {
        // Creates the directory first, because the seeded files may be written before the app has
        // made it.
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) { w.write(text); }
    }

    /** The list on pager page nPage (the pager lays page n out at n page widths). */
    static RecyclerView page(int nPage) {
        RecyclerView rv = null;
        // ViewPager keeps its children in creation order, not page order, so a page is found by
        // its left edge. With a 480-pixel pager, page 2 starts at 960. The result is null when
        // that page isn't laid out.
        for (int i = 0; i < NoticiasActivity.vp.getChildCount(); i++)
            if (NoticiasActivity.vp.getChildAt(i).getLeft() == nPage * NoticiasActivity.vp.getWidth())
                rv = NoticiasActivity.vp.getChildAt(i).findViewById(R.id.recycler_view);
        return rv;
    }

    static List<String> titles(int nPage) {
        RecyclerView rv = page(nPage);
        List<String> out = new ArrayList<>();
        // Only rows the RecyclerView has laid out are children, and rows without a titulonoticia
        // view are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.titulonoticia);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Before
    public void server() throws Exception {
        com.beltatia.stub.StubServer.start();
    }

    ActivityController<lists> controller;

    lists launch() {
        // setup runs create, start and resume; the idle then lets posted work fill the pager
        // before tests read it.
        controller = Robolectric.buildActivity(lists.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A test's screens end with it (the next test's pager shares their static counts). */
    @After
    public void end() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void startShowsSavedNewsInInterestTabs() throws Exception {
        seed();
        lists host = launch();

        Activity news = host.getLocalActivityManager().getCurrentActivity();
        assertEquals(NoticiasActivity.class, news.getClass());
        assertEquals(2, lists.nCantBotonesInteres);
        // Interest buttons follow the file's order among the interests marked S.
        assertEquals("Ultimas Noticias", ((Button) lists.btnInteres[0]).getText().toString());
        assertEquals("Politica", ((Button) lists.btnInteres[1]).getText().toString());

        // The first selected source (Clarin) takes the first places of a tab.
        assertEquals(List.of("Sube el dolar", "Llueve en Rosario"), titles(0));

        lists.btnInteres[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second interest button moves the pager to page 1, which shows only that
        // interest's news.
        assertEquals(1, NoticiasActivity.vp.getCurrentItem());
        assertEquals(List.of("Ley aprobada"), titles(1));
    }

    @Test
    public void savedFilterGetsAButtonAndATabAfterTheInterests() throws Exception {
        seed();
        Context c = RuntimeEnvironment.getApplication();
        // A single saved filter word produces one filter button.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("todoslosfiltros", "DOLAR").commit();
        launch();

        assertEquals(1, lists.nCantBotonesFiltro);
        lists.btnFiltro[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter's page index comes after the two interest pages, so it is page 2; its list
        // shows only the row matching the word.
        assertEquals(2, NoticiasActivity.vp.getCurrentItem());
        assertEquals(List.of("Sube el dolar"), titles(2));
    }

    @Test
    public void interestWithoutNewsShowsTheDragRow() throws Exception {
        seed();
        write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "intereses.txt"),
                "3\r\n1000;Ultimas Noticias;S\r\n1;Politica;S\r\n2;Economia;+\r\n");
        launch();

        assertEquals(3, lists.nCantBotonesInteres);
        // Page 1 shown lays out its neighbour page 2 (showing page 2 itself starts its reload).
        lists.btnInteres[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no news for the interest, the page shows a single placeholder row instead.
        assertEquals(List.of("No hay noticias en este momento..."), titles(2));
    }

    @Test
    public void backShowsExitDialogAndSiLeaves() throws Exception {
        seed();
        // The exit dialog is expected to appear only in touch mode, as on a phone.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);  // a phone's screen
        lists host = launch();
        Activity news = host.getLocalActivityManager().getCurrentActivity();

        // Both halves of the key press are sent to the host lists, which hands Back to the news
        // screen.
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button si = dialog.findViewById(R.id.salirahora);
        assertEquals("Si, salir ahora", si.getText().toString());
        si.performClick();
        // The affirmative button finishes the news activity itself.
        assertTrue(news.isFinishing());
    }

    @Test
    public void tappingARowOpensTheArticle() throws Exception {
        seed();
        lists host = launch();

        // Row 0 of page 0 is "Sube el dolar", which is first by the ordering checked in
        // startShowsSavedNewsInInterestTabs.
        page(0).getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.beltatia.news.MuestraContenido", started.getComponent().getClassName());
        assertEquals("http://www.newsfeed.example/dolar.html", started.getStringExtra("page_url"));
        // idnoticia is the saved line without its last field: the "~20261216050200" timestamp is
        // dropped.
        assertEquals("Clarin. Ultimas Noticias. 16/12~Sube el dolar~http://www.newsfeed.example/dolar.html~file:///android_asset/vaciohttp.png~Mercados",
                started.getStringExtra("idnoticia"));
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() throws Exception {
        seed();
        lists host = launch();
        Activity news = host.getLocalActivityManager().getCurrentActivity();

        // false means the news screen did not consume the key, so the system handles volume
        // itself.
        assertFalse(news.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
