/*
 * Robolectric tests of the standings screen PosicionesActivity, fed by StubServer. The first test
 * loads two groups of four rows and checks each row's heading views, cell texts and the crest
 * image that a row loads later. The second test clears the activity's static cached data and stops
 * the server, then expects an empty list. Both tests build the activity and then poll, sleeping
 * and draining the main looper, because the data arrive from background work that posts back to
 * the main thread. The second test restarts the server in finally, because the @BeforeClass start
 * runs only once for the class.
 */
package com.beltatia.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatia.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PosicionesActivityTest {

    /**
     * Runs once before any test in the class, so a test that stops the server must start it again
     * itself.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Casts the found view to TextView, so an id that is missing or belongs to another view type
     * fails the test with an exception rather than an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothGroupsWithHeadingsAndRows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosicionesActivity.class);
        PosicionesActivity activity = Robolectric.buildActivity(PosicionesActivity.class, intent).setup().get();
        ListView list = activity.getListView();
        // Waits up to 200 rounds of 100 ms, about 20 s, until an adapter is set and the list has
        // laid out at least one child; each idle runs the tasks the background load posted to the
        // main looper.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // Eight rows is two groups of four.
        assertEquals(8, list.getAdapter().getCount());
        String[] shown = new String[8];
        for (int i = 0; i < 8; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only the first row of each group of four, at positions 0 and 4, shows the group
            // title and column heading; the other rows hide both with GONE, not INVISIBLE.
            boolean heading = i == 0 || i == 4;
            assertEquals(heading ? View.VISIBLE : View.GONE, row.findViewById(R.id.titulogrupo).getVisibility());
            assertEquals(heading ? View.VISIBLE : View.GONE, row.findViewById(R.id.layouttituloposicion).getVisibility());
            // Heading rows add a group-title|column-title| prefix and texto2 is trimmed, so row 0
            // reads "Grupo A|Pts|" followed by position, name, points, played and the texto9
            // value.
            shown[i] = (heading ? text(row, R.id.titulogrupo) + "|" + text(row, R.id.titulotexto2) + "|" : "")
                    + text(row, R.id.texto1) + "|" + text(row, R.id.texto2).trim() + "|" + text(row, R.id.texto3)
                    + "|" + text(row, R.id.texto4) + "|" + text(row, R.id.texto9);
        }
        assertEquals("Grupo A|Pts|1|Riestra|7|3|1", shown[0]);
        assertEquals("2|Club Norte|4|3|3", shown[1]);
        assertEquals("Grupo B|Pts|1|Union España|9|3|2", shown[4]);
        assertEquals("4|Llanura|1|3|7", shown[7]);
        // Checks the crest on a row the list itself laid out, not on the rows built by getView
        // above.
        View first = list.getChildAt(0);
        ImageView crest = first.findViewById(R.id.imagen1);
        // Up to 100 rounds; each round moves the main looper clock forward by 300 ms so the
        // delayed image delivery can run.
        for (int i = 0; i < 100 && crest.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // Picasso batches after 200 ms
        }
        assertNotNull(crest.getDrawable());
    }

    @Test
    public void firstLoadWithoutServerShowsEmptyTable() throws Exception {
        // These statics outlive an activity, so clearing them keeps the activity from showing data
        // left by the earlier test.
        PosicionesActivity.POS_Json = null; // the program starts afresh
        PosicionesActivity.POS_Datos = null;
        StubServer.stop(); // the sports server can't be reached
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosicionesActivity.class);
            ListView list = Robolectric.buildActivity(PosicionesActivity.class, intent).setup().get().getListView();
            // Polls only for the adapter, because an empty list never gets children and the first
            // test's condition would wait the full time.
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            // An adapter that is still null here makes getCount throw, so the test fails either
            // way unless an empty adapter was set.
            assertEquals(0, list.getAdapter().getCount());
        } finally {
            StubServer.start();
        }
    }
}
