/*
 * Drives the account-following screens, TwitterActivity and TwitterActivity_br, through sign-in,
 * account search, interest choice and deletion against the local StubServer. Results are checked
 * through the default preferences and through twitter.txt in the app's files directory. Each test
 * starts the server and launches Configura once before doing anything else. The helpers then open
 * a screen, press buttons in the latest dialog, and read or seed the file. The login helper plays
 * the WebView's part by posting credentials to the page the web activity loads and handing the
 * redirect back, so the whole result path runs without a browser.
 */
package com.beltatia.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.beltatia.stub.StubServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {
    /**
     * twitter.txt is read and seeded in this application's files directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(Configura.class).setup(); // first launch writes intereses.txt
    }

    private static TwitterActivity open() {
        return open(TwitterActivity.class);
    }

    /**
     * setup runs create, start and resume, and visible attaches the window so list rows are laid
     * out and getChildAt can return them. The idle then runs whatever the screen posted during
     * creation.
     */
    private static <T extends ListActivity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Robolectric keeps only the most recently shown AlertDialog, so each call must come after the
     * action that opens the dialog wanted.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Taps "Ok, ir al login", signs in on the stand-in's page as the WebView would, returns the result to the screen. */
    private void login(TwitterActivity a, String password) throws Exception {
        // This assumes the screen is already showing its login prompt; the positive button starts
        // WebViewTwitterActivity for a result.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        Activity web = Robolectric.buildActivity(WebViewTwitterActivity.class, started.intent).setup().get();
        // The WebView is taken as the first child of the content frame, so this depends on that
        // activity making the WebView its whole content.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric does not fetch pages, so the last loaded URL is posted to directly as the
        // sign-in form would be.
        String page = shadowOf(view).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed so that the 302 Location can be passed to the page's
        // WebViewClient, just as a real WebView would report the navigation.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("screen_name=lector&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // The server answers 302 to the accepted password, clave123 in these tests. For any other
        // answer the branch backs out, so the web activity still ends with a result code.
        if (c.getResponseCode() == 302) {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, c.getHeaderField("Location"));
        } else {
            web.onBackPressed(); // the user gives up on the sign-in page
        }
        // receiveResult matches the original request by its intent, so the screen's
        // onActivityResult gets its own request code with the web activity's result.
        shadowOf(a).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String twitterFile() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "twitter.txt").toPath()), StandardCharsets.UTF_8);
    }

    private void seedTwitterFile(String lines) throws Exception {
        Files.write(new File(app.getFilesDir(), "twitter.txt").toPath(), lines.getBytes(StandardCharsets.UTF_8));
    }

    private static TextView row(ListActivity a, int id) {
        // This reads only the first row that is currently laid out. The scrolling test instead
        // works from getFirstVisiblePosition to reach a later row.
        return (TextView) a.getListView().getChildAt(0).findViewById(id);
    }

    @Test
    public void loginSearchAddChangeInterestDelete() throws Exception {
        // The login runs on one screen, then a new instance is opened, so the follow label and the
        // search depend on state saved by the login.
        login(open(), "clave123");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("estwittero", false));

        TwitterActivity a = open();
        assertEquals("@lector Following", ((TextView) a.findViewById(R.id.agregar)).getText().toString());
        EditText cuenta = a.findViewById(R.id.cuenta);
        cuenta.setText("news");
        cuenta.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(2, dialog().getListView().getAdapter().getCount()); // @newsroom, @breakingnews
        shadowOf(dialog()).clickOnItem(0);
        shadowOf(dialog()).clickOnItem(1); // interest picker: Politica (id 2)
        // Each line is position;account;interest id followed by CRLF, so one added account gives
        // exactly one line.
        assertEquals("1;@newsroom;2\r\n", twitterFile());

        a = open();
        assertEquals("@newsroom", row(a, R.id.toptext).getText().toString());
        assertEquals("Politica", row(a, R.id.seleinteres).getText().toString());
        row(a, R.id.seleinteres).performClick();
        // Clicking the row's label reopens the picker, and the change rewrites the same line
        // rather than adding another.
        shadowOf(dialog()).clickOnItem(2); // Economia (id 3)
        assertEquals("1;@newsroom;3\r\n", twitterFile());

        a.getListView().getChildAt(0).findViewById(R.id.deletetwitter).performClick();
        // Removing the only account empties the file, and a reopened screen then shows its
        // placeholder row.
        assertEquals("", twitterFile());
        assertEquals("Agregue una cuenta...", row(open(), R.id.toptext).getText().toString());
    }

    @Test
    public void failedLoginAndEmptySearchKeepTheScreen() throws Exception {
        TwitterActivity a = open();
        login(a, "wrong");
        assertEquals("Usuario o password incorrecta.", shadowOf(dialog()).getMessage().toString());
        assertFalse(a.isFinishing());
        // The default passed here is true, so a false result proves estwittero was written as
        // false rather than left missing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("estwittero", true));

        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.agregar).performClick(); // not logged in: offers the login again
        login(a, "clave123");
        a = open();
        EditText cuenta = a.findViewById(R.id.cuenta);
        cuenta.setText("@nobodyhere");
        cuenta.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A search with no match still opens the picker, only empty, and the screen stays open.
        assertEquals("Seleccione la cuenta", shadowOf(dialog()).getTitle().toString());
        assertEquals(0, dialog().getListView().getAdapter().getCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void twoFollowedAccountsMixTheirTweetsIntoTheNews() throws Exception {
        login(open(), "clave123");
        TwitterActivity a = open();
        a.findViewById(R.id.agregar).performClick(); // the accounts @lector follows
        ListView followed = dialog().getListView();
        // @lector follows three accounts here; clicking items 0 and 1 selects the first two, and
        // Hecho stores both with interest 0.
        assertEquals(3, followed.getAdapter().getCount());
        followed.performItemClick(null, 0, 0);
        followed.performItemClick(null, 1, 1);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Hecho"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1;@newsroom;0\r\n2;@breakingnews;0\r\n", twitterFile());

        // the news from the news server stand-in: the first load, then a refresh that mixes in tweets
        lists.K_SIN_SERVER = false;
        // With K_SIN_SERVER off, lists loads from the news server. Clearing the static vp makes
        // its return to non-null the sign that a new pager was built.
        NoticiasActivity.vp = null;
        org.robolectric.android.controller.ActivityController<lists> start = Robolectric.buildActivity(lists.class).setup();
        lists host = start.get();
        // cargueprimera set in the preferences marks the first load as done.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("cargueprimera", false) && NoticiasActivity.vp != null);
        ((NoticiasActivity) host.getLocalActivityManager().getCurrentActivity()).onRefresh();
        // After the refresh, a title from either followed account on the first tab is enough to
        // show the tweets were mixed in.
        waitFor(() -> ListsTest.titles(0).stream().anyMatch(t -> t.startsWith("Morning briefing") || t.startsWith("BREAKING: heavy rain")));
        start.pause().stop().destroy();
    }

    @Test
    public void failedSearchKeepsTheScreen() throws Exception {
        login(open(), "clave123");
        for (Class<? extends ListActivity> screen : Arrays.asList(TwitterActivity.class, TwitterActivity_br.class)) {
            ListActivity a = open(screen);
            EditText cuenta = a.findViewById(R.id.cuenta);
            cuenta.setText("news");
            // twitter4j reads these system properties for its HTTP proxy. Nothing answers on that
            // local port, so the search fails. They are cleared in finally so the next screen and
            // later tests reach the server again.
            System.setProperty("twitter4j.http.proxyHost", "127.0.0.1"); // the network is down: nothing answers
            System.setProperty("twitter4j.http.proxyPort", "9");
            try {
                cuenta.onEditorAction(EditorInfo.IME_ACTION_DONE);
            } finally {
                System.clearProperty("twitter4j.http.proxyHost");
                System.clearProperty("twitter4j.http.proxyPort");
            }
            // A failed search must neither crash the screen nor finish it.
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void scrolledRowsShowAndChangeTheirOwnInterest() throws Exception {
        for (Class<? extends ListActivity> screen : Arrays.asList(TwitterActivity.class, TwitterActivity_br.class)) {
            StringBuilder lines = new StringBuilder();
            for (int i = 1; i <= 30; i++) {
                // Accounts 1 to 15 get interest 2 and 16 to 30 get 0. Account 30, the last row,
                // therefore has no interest and its label must show the placeholder.
                lines.append(i).append(";@cuenta").append(i).append(i <= 15 ? ";2\r\n" : ";0\r\n"); // the first 15 in Politica
            }
            seedTwitterFile(lines.toString());
            ListView list = open(screen).getListView();
            for (int i = 0; i < 20 && list.getLastVisiblePosition() < 29; i++) {
                // The list scrolls half its height at a time, at most 20 times, until position 29
                // is laid out. By then row views are reused, so a view that showed Politica must
                // not carry that label onto row 29.
                list.scrollListBy(list.getHeight() / 2); // scrolled to the end: the rows' views are reused
            }
            // The child index is the position minus the first visible one; for example 29 - 22 = 7
            // when rows from 22 on are laid out.
            TextView label = list.getChildAt(29 - list.getFirstVisiblePosition()).findViewById(R.id.seleinteres);
            assertEquals("  Interés  ", label.getText().toString());
            label.performClick();
            shadowOf(dialog()).clickOnItem(2); // Economia (id 3)
            // Only the last line may change, from interest 0 to 3, and every other line must stay
            // exactly as seeded.
            assertEquals(lines.toString().replace("30;@cuenta30;0", "30;@cuenta30;3"), twitterFile());
        }
    }

    @Test
    public void deletingAnAccountAddedTwiceRemovesBoth() throws Exception {
        for (Class<? extends ListActivity> screen : Arrays.asList(TwitterActivity.class, TwitterActivity_br.class)) {
            seedTwitterFile("1;@newsroom;2\r\n2;@newsroom;3\r\n"); // searched and added twice
            open(screen).getListView().getChildAt(0).findViewById(R.id.deletetwitter).performClick();
            // Deleting the first row removes every line for that account name, so both @newsroom
            // lines go and the file is empty.
            assertEquals("", twitterFile());
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // The wait lasts at most 200 rounds of 100 ms, about 20 seconds, and idles the main looper
        // each round so callbacks posted from background work run. The final assert fails with
        // "timed out" if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
