/*
 * Robolectric tests of the headline notification shown when the phone is unlocked while lists
 * runs. Each test seeds the files of an earlier run and launches lists, which registers the
 * receiver. unlock sends ACTION_USER_PRESENT and polls the posted notification's big view for a
 * new headline. minutesPass moves the saved last-run time back to simulate waiting. The
 * preferences K_CADA_CUANTO and K_VISTAS show which interval the server asked for and which
 * headline ids were already shown.
 */
package com.beltatia.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltatia.stub.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** Unlocking the phone while the program runs (lists registers ScreenReceiver). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the https stand-in
public class LockScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private ActivityController<lists> program;

    /**
     * The server starts once for the whole class because the method is static and runs before any
     * test.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void startProgram() throws Exception {
        ListsTest.seed();
        program = Robolectric.buildActivity(lists.class).setup();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void close() {
        program.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
    }

    /** Unlocks and waits until the lock-screen notification shows another headline (or 5 s pass). */
    private String unlock(String before) throws Exception {
        // Polls for up to 5 s; a test expecting no change therefore always waits the full 5 s
        // before comparing.
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        String title = before;
        for (int i = 0; i < 50 && title.equals(before); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            title = shown();
        }
        return title;
    }

    private String shown() {
        List<Notification> all = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        if (all.isEmpty()) {
            return "";
        }
        // Inflates the notification's big RemoteViews into a throwaway parent to read its title
        // view. An empty list gives "", which differs from any real headline.
        return ((TextView) all.get(0).bigContentView.apply(context, new FrameLayout(context)).findViewById(R.id.titulo)).getText().toString();
    }

    /** The interval the server asked for goes by. */
    private void minutesPass(int minutes) {
        // Shifts lastExecutionTime back by minutes × 60000 ms; 31 minutes is 1,860,000 ms. The
        // long literal keeps the product from overflowing int.
        prefs.edit().putLong("lastExecutionTime", System.currentTimeMillis() - minutes * 60000L).commit();
    }

    @Test
    public void unlockAfterIntervalShowsNextNewsNotTwice() throws Exception {
        String first = unlock("");
        assertEquals("El dólar cerró estable en la city", first);
        // The first fetch stores the server's interval of 30 minutes, which the later minutesPass
        // calls are measured against.
        assertEquals("30", prefs.getString("K_CADA_CUANTO", ""));
        // Both 31 and 46 minutes exceed the 30-minute interval, so each of the next two unlocks
        // fetches a headline.
        minutesPass(31);
        String second = unlock(first);
        assertEquals("River ganó el clásico en el Monumental", second);
        minutesPass(46);
        String third = unlock(second);
        assertEquals("Se estrena la nueva temporada de teatro", third);
        // the stand-in has no unseen news left: nothing new shows and no id is counted twice
        minutesPass(31);
        assertEquals(third, unlock(third));
        // The list keeps its leading entry, then gains one id per headline shown, 5001 to 5003.
        // The fourth unlock added nothing.
        assertEquals("999999999999999,5001,5002,5003", prefs.getString("K_VISTAS", ""));
    }

    @Test
    public void unlockBeforeIntervalFetchesNothing() throws Exception {
        String first = unlock("");
        assertEquals("El dólar cerró estable en la city", first);
        // At 29 minutes, under the 30-minute interval, the unlock must not fetch, so only 5001 is
        // recorded.
        minutesPass(29);
        assertEquals(first, unlock(first));
        assertEquals("999999999999999,5001", prefs.getString("K_VISTAS", ""));
    }
}
