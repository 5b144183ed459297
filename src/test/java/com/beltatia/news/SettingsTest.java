/*
 * Robolectric tests of the first-launch setup Configura: its location, sources and interests tabs,
 * the first-run location fix, and the ConfiguraV2 pickers with their ten-source limit, for
 * Argentina and for Brazil. Configura hosts its tabs through a LocalActivityManager, and each
 * switch to a tab builds that tab's activity anew, so tests switch away and back to see changes.
 * The helpers reset "installed" to false before building the setup, tap list rows and arrow
 * buttons, and read the written data files back from the app's files directory. Several tests then
 * open lists with StubServer running and read the first news tab's titles, which shows that a
 * setting reaches the news. Statics on NoticiasActivity and lists outlive a test in the same JVM,
 * so they are reset where they matter.
 */
package com.beltatia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The files directory of this context is where the setup writes fuentes.txt, provincias.txt,
     * rsss.txt and intereses.txt.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The setup as on a first launch: it writes its data files. */
    private static Configura setup() {
        // commit writes synchronously, so Configura already sees installed as false when it is
        // built and writes its data files.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("installed", false).commit();
        // visible() attaches the window, so list rows are laid out and getChildAt returns views.
        Configura c = Robolectric.buildActivity(Configura.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private String file(String name) throws Exception {
        // Reads the whole file as UTF-8 text; a missing file throws instead of giving an empty
        // string.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void configuraV2RefusesAnEleventhSource() throws Exception {
        ListsTest.seed(); // saved news of Clarin and La Nacion; the setup then writes its own data files
        setup();
        ConfiguraV2 v2 = Robolectric.buildActivity(ConfiguraV2.class).setup().get();
        // The two preselected sources plus these eight taps make ten, the maximum; the tap on row
        // 11 below is the eleventh.
        for (int row = 3; row <= 10; row++) { // Clarin and La Nacion come selected
            v2.findViewById(v2.getResources().getIdentifier("reladiario" + row, "id", v2.getPackageName())).performClick();
        }
        v2.findViewById(R.id.reladiario11).performClick();
        // The refused row stays N in the file while row 10 is marked S, and records are separated
        // by CRLF.
        assertEquals("Se pueden seleccionar como máximo 10 diarios...", ShadowToast.getTextOfLatestToast());
        assertTrue(file("fuentes.txt").contains("10;La Opinion Austral;-51.623189, -69.216049;S\r\n11;Diario Digital Comodoro;-43.293425,-65.111482;N"));

        // Deselecting row 1 writes N for it at once. news() then opens lists afresh, so the reload
        // uses the new selection.
        v2.findViewById(R.id.reladiario1).performClick(); // deselect Clarin
        assertTrue(file("fuentes.txt").contains("1;Clarin;0,0;N"));
        // Only the other seeded source's single title remains.
        assertEquals(List.of("Alerta por calor en Buenos Aires"), news()); // the reload brings La Nacion's news, not Clarin's
    }

    @Test
    public void movingASourceUpChangesTheOrder() throws Exception {
        ListsTest.seed(); // saved news of Clarin and La Nacion; the setup then writes its own data files
        Configura c = setup();
        // Right after setup the current tab is the sources tab, FuentesActivity.
        ListView list = ((FuentesActivity) c.getLocalActivityManager().getCurrentActivity()).getListView();
        assertEquals("La Nacion", ((TextView) list.getChildAt(1).findViewById(R.id.toptext)).getText().toString());
        // The up arrow on row 1 swaps it with row 0.
        list.getChildAt(1).findViewById(R.id.subir).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ordenfuentes is a comma-separated order of source indexes: after the swap it begins 1,0
        // and the rest stays 2,3 onward.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("ordenfuentes", "").startsWith("1,0,2,3,"));
        // The list is fetched again after the click, so the assertion reads the list as it is now.
        list = ((FuentesActivity) c.getLocalActivityManager().getCurrentActivity()).getListView();
        assertEquals("La Nacion", ((TextView) list.getChildAt(0).findViewById(R.id.toptext)).getText().toString());
        assertEquals("Alerta por calor en Buenos Aires", news().get(0)); // the reload puts La Nacion's news first
    }

    /** Shows tab n of the setup; a tab shown again is made anew. */
    private static Object tab(Configura c, int n) {
        // The idle lets the new tab activity finish its posted work before the caller uses it.
        c.getTabHost().setCurrentTab(n);
        shadowOf(Looper.getMainLooper()).idle();
        return c.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps a province of the Ubicacion tab, then goes back to the Diarios tab. */
    private static void province(Configura c, int row) {
        // Tab 0 is the location tab, GeoActivity; the row index also serves as position and id.
        ListView geo = ((GeoActivity) tab(c, 0)).getListView();
        geo.performItemClick(geo.getChildAt(row), row, row);
        // Switching back to tab 1 rebuilds the sources tab, so it reflects the new province
        // choice.
        tab(c, 1);
    }

    /** Taps the up or down arrow of a row of the Diarios tab. */
    private static void press(Configura c, int row, int arrow) {
        ((FuentesActivity) c.getLocalActivityManager().getCurrentActivity()).getListView().getChildAt(row).findViewById(arrow).performClick();
        // Drains the work the arrow click posted, so a following sources() call sees the new
        // order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sources the Diarios tab shows, in order. */
    private static List<String> sources(Configura c) {
        // The names come from the tab's FUEcNombreParaMostrar array in display order, which leaves
        // out hidden sources.
        return Arrays.asList(((FuentesActivity) c.getLocalActivityManager().getCurrentActivity()).FUEcNombreParaMostrar);
    }

    @Test
    public void movingUpPassesOneShownSourceWhenHiddenOnesComeFirst() throws Exception {
        Configura c = setup();
        province(c, 5); // Cordoba: La voz del Interior is shown as row 6
        // Each press moves the source up by one row, so six presses lift it from row 6 to row 0.
        for (int row = 6; row > 0; row--) {
            press(c, row, R.id.subir);
        }
        assertEquals("La voz del Interior", sources(c).get(0));
        // A second tap on the same province turns it off again, hiding that source while it stays
        // first in the stored order.
        province(c, 5); // Cordoba off: La voz del Interior is hidden, first in the order
        // The row-5 source trades places only with the shown row 4, even though a hidden source
        // sits earlier in the stored order.
        press(c, 5, R.id.subir); // Ole
        List<String> shown = List.of("Clarin", "La Nacion", "Infobae", "Pagina 12", "Ole", "TN");
        assertEquals(shown, sources(c));
        // With only a hidden source above it, the top row stays where it is and the list is
        // unchanged.
        press(c, 0, R.id.subir); // the top row has no shown source above it
        assertEquals(shown, sources(c));
    }

    @Test
    public void movingDownPassesTheNextShownSource() throws Exception {
        Configura c = setup();
        province(c, 2); // Catamarca: El Ancasti is shown as row 6, La voz del Interior stays hidden before it
        // The row-5 source moves past the row-6 source and skips the hidden one stored before
        // them, so the two trade places.
        press(c, 5, R.id.bajar); // Ole
        assertEquals(List.of("Clarin", "La Nacion", "Infobae", "Pagina 12", "TN", "El Ancasti", "Ole"), sources(c));
    }

    @Test
    public void firstRunSelectsTheProvinceNearTheLocationFix() throws Exception {
        Configura c = setup();
        // A fix at -31.42, -64.19 lies closest to the province stored as -31.435473, -64.200902,
        // which the file then marks S.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-31.42);
        fix.setLongitude(-64.19);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The idle delivers the simulated fix to the listener that Configura registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file("provincias.txt").contains("6;C\u00f3rdoba;-31.435473, -64.200902;S"));
        // Leaving and re-entering the sources tab rebuilds it with that province's sources.
        tab(c, 0);
        tab(c, 1);
        assertTrue(sources(c).contains("La voz del Interior"));
    }

    @Test
    public void closingTheSetupBeforeALocationFixStopsTheUpdates() throws Exception {
        // Like setup(), but without visible() or idle(), so no fix arrives before the setup
        // closes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("installed", false).commit();
        ActivityController<Configura> setup = Robolectric.buildActivity(Configura.class).setup();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Configura registered at least one location listener while it started.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // After the back key and a full teardown, no listener remains registered with the
        // LocationManager.
        setup.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        setup.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** Opens the start (lists) with the stand-in running. */
    private static ActivityController<lists> start() throws Exception {
        com.beltatia.stub.StubServer.start();
        // vp is static; detaching its adapter means the new lists does not start with the old
        // pager's pages.
        if (NoticiasActivity.vp != null) {
            NoticiasActivity.vp.setAdapter(null); // a news pager an earlier test left in this JVM (static)
        }
        // Building lists starts StubServer loading, and the idle lets the loaded results reach the
        // views.
        ActivityController<lists> host = Robolectric.buildActivity(lists.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The titles of the first news tab of a fresh start. */
    private static List<String> news() throws Exception {
        start();
        // ListsTest.titles(0) reads the first news tab of the lists just opened.
        return ListsTest.titles(0);
    }

    @Test
    public void firstLaunchShowsTheSetupAndBackReloadsTheNewsTab() throws Exception {
        ActivityController<lists> host = start();
        // Without installed set to true, lists starts Configura first.
        Intent setup = shadowOf((Activity) host.get()).getNextStartedActivity();
        assertEquals(Configura.class.getName(), setup.getComponent().getClassName());
        assertNull(host.get().getLocalActivityManager().getCurrentActivity()); // no news tab before the data files

        // Built from the very intent that lists started, so the setup runs as it would after that
        // launch.
        Configura c = Robolectric.buildActivity(Configura.class, setup).setup().get();
        // fuentes.txt begins with the record count, 32, followed by id;name;coordinates;S-or-N
        // records.
        assertTrue(file("fuentes.txt").startsWith("32\r\n1;Clarin;0,0;S\r\n") && file("rsss.txt").contains("151;http://www.infobae.com/feeds/rss/;3;26;S"));
        // The back key finishes the setup, so the host can reload.
        c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(c.isFinishing());
        // Pausing and resuming the host makes it build the news tab from the new files.
        // vengodeconfig is then false, and reading it with a default of true means a missing key
        // would also fail.
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        NoticiasActivity reloaded = (NoticiasActivity) host.get().getLocalActivityManager().getCurrentActivity();
        assertEquals(32, reloaded.nCantFuentes); // the news tab read the files the setup wrote
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("vengodeconfig", true));
    }

    @Test
    public void menuOpensTheSettings() throws Exception {
        ListsTest.seed();
        // With installed true, no setup is launched and the menu button is the first thing the
        // test taps.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("installed", true).commit();
        lists host = start().get();
        host.findViewById(R.id.menu).performClick();
        Intent opened = shadowOf((Activity) host).getNextStartedActivity();
        assertEquals(MiMenu.class.getName(), opened.getComponent().getClassName());
        MiMenu menu = Robolectric.buildActivity(MiMenu.class, opened).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = menu.getListView();
        // Item 1 of the menu opens ConfiguraV2, and the menu finishes itself.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(ConfiguraV2.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void brazilianSettingsShowTheBrazilianSourcesAndRefuseAnEleventh() throws Exception {
        // K_PAIS is static, so the finally block restores it for later tests in the JVM.
        lists.K_PAIS = "BR"; // what lists derives from a phone in Portuguese (a static set once per JVM)
        try {
            setup();
            lists host = start().get();
            host.findViewById(R.id.menu).performClick();
            MiMenu menu = Robolectric.buildActivity(MiMenu.class, shadowOf((Activity) host).getNextStartedActivity()).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            menu.getListView().performItemClick(menu.getListView().getChildAt(1), 1, 1); // "Configurar"
            ConfiguraV2_BR v2 = Robolectric.buildActivity(ConfiguraV2_BR.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            // The Brazilian picker has 42 sources, rows 1 to 42.
            assertEquals("O Globo", ((TextView) v2.findViewById(R.id.textodiario1)).getText().toString());
            assertEquals("Jornal do Tocantins", ((TextView) v2.findViewById(R.id.textodiario42)).getText().toString());
            // Nine taps: eight bring the two preselected sources up to ten, and the ninth, row 11,
            // is refused.
            for (int row = 3; row <= 11; row++) { // O Globo and Folha come selected
                v2.findViewById(v2.getResources().getIdentifier("reladiario" + row, "id", v2.getPackageName())).performClick();
            }
            assertEquals("Podem ser selecionados no máximo 10 periódicos ...", ShadowToast.getTextOfLatestToast());
            // The file starts with the count 42; row 10 is written S and the refused row 11 stays
            // N.
            assertTrue(file("fuentes.txt").startsWith("42\r\n1;O Globo;0,0;S\r\n2;Folha;0,0;S\r\n") && file("fuentes.txt").contains("10;Exame;0,0;S\r\n11;Lance;0,0;N"));
        } finally {
            lists.K_PAIS = "AR";
        }
    }

    @Test
    public void locationAndInterestTabsRewriteTheirFiles() throws Exception {
        Configura c = setup();
        c.getTabHost().setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView geo = ((GeoActivity) c.getLocalActivityManager().getCurrentActivity()).getListView();
        geo.performItemClick(geo.getChildAt(5), 5, 5);
        // provincias.txt begins with its count, 24, and the tapped row 5 is province 6, marked S.
        assertTrue(file("provincias.txt").startsWith("24\r\n") && file("provincias.txt").contains("6;C\u00f3rdoba;-31.435473, -64.200902;S"));
        c.getTabHost().setCurrentTab(1); // the Diarios tab now shows the sources near Cordoba
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(((FuentesActivity) c.getLocalActivityManager().getCurrentActivity()).FUEcNombreParaMostrar).contains("La voz del Interior"));

        // Tab 2 is InteresesActivity; tapping row 3 and then row 0 toggles them.
        c.getTabHost().setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView intereses = ((InteresesActivity) c.getLocalActivityManager().getCurrentActivity()).getListView();
        intereses.performItemClick(intereses.getChildAt(3), 3, 3);
        intereses.performItemClick(intereses.getChildAt(0), 0, 0);
        // Row 0 was selected and is written N after the tap, while row 3 becomes interest 4,
        // written with "+" rather than S; the file count is 26.
        assertTrue(file("intereses.txt").startsWith("26\r\n1;Ultimas Noticias;N\r\n") && file("intereses.txt").contains("4;Internacionales;+\r\n"));
    }
}
