package com.beltatia.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Seeds what an earlier run leaves on the device: sources, interests and the saved news. */
    static void seed() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        write(new File(c.getFilesDir(), "fuentes.txt"), "2\r\n1;Clarin;0,0;S\r\n2;La Nacion;0,0;S\r\n");
        write(new File(c.getFilesDir(), "intereses.txt"), "3\r\n1000;Ultimas Noticias;S\r\n1;Politica;S\r\n2;Economia;N\r\n");
        write(new File(c.getFilesDir().getParent(), "noticiaslocal.dat"),
                "Clarin. Politica. 16/12~Ley aprobada~http://www.newsfeed.example/ley.html~file:///android_asset/vaciohttp.png~El senado aprobo~20261216050000\r\n"
              + "La Nacion. Ultimas Noticias. 16/12~Llueve en Rosario~http://www.newsfeed.example/lluvia.html~file:///android_asset/vaciohttp.png~Tormentas~20261216050100\r\n"
              + "Clarin. Ultimas Noticias. 16/12~Sube el dolar~http://www.newsfeed.example/dolar.html~file:///android_asset/vaciohttp.png~Mercados~20261216050200\r\n");
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("cargueprimera", true).putBoolean("mostretutoV2", true).commit();
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) { w.write(text); }
    }

    /** Titles shown on pager page nPage (the pager lays page n out at n page widths). */
    static List<String> titles(int nPage) {
        RecyclerView rv = null;
        for (int i = 0; i < NoticiasActivity.vp.getChildCount(); i++)
            if (NoticiasActivity.vp.getChildAt(i).getLeft() == nPage * NoticiasActivity.vp.getWidth())
                rv = NoticiasActivity.vp.getChildAt(i).findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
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

    @Test
    public void startShowsSavedNewsInInterestTabs() throws Exception {
        seed();
        lists host = Robolectric.buildActivity(lists.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Activity news = host.getLocalActivityManager().getCurrentActivity();
        assertEquals(NoticiasActivity.class, news.getClass());
        assertEquals(2, lists.nCantBotonesInteres);
        assertEquals("Ultimas Noticias", ((Button) lists.btnInteres[0]).getText().toString());
        assertEquals("Politica", ((Button) lists.btnInteres[1]).getText().toString());

        // The first selected source (Clarin) takes the first places of a tab.
        assertEquals(List.of("Sube el dolar", "Llueve en Rosario"), titles(0));

        lists.btnInteres[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NoticiasActivity.vp.getCurrentItem());
        assertEquals(List.of("Ley aprobada"), titles(1));
    }
}
