/*
 * Robolectric tests that drive the article screen MuestraContenido from the ways a user reaches
 * it. Each test starts the stub server, seeds the files of an earlier run through ListsTest.seed
 * and launches lists once, then launches the screens it needs. Taps are checked by reading the
 * intents the application records, after idling the main looper so posted work has run. Every
 * controller a test builds is kept in screens and torn down in order after the test.
 */
package com.beltatia.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltatia.stub.ArticleStub;
import com.beltatia.stub.NewsStub;
import com.beltatia.stub.StubServer;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** Reading an article: from a news row or a notification tap through `lists`, share, back, background reports. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the https stand-in
public class ArticleTest {
    private static final String RESERVAS = "http://www.newsfeed.example/articulos/reservas-bcra.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The seeded files and the first lists launch make every test start as a returning user,
        // past the setup screens.
        StubServer.start();
        ListsTest.seed();
        launch(lists.class, null); // the program ran before
        // Drops the intents started by that first launch, so started() returns only what the test
        // itself causes.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Holds every controller launch builds, so close can pause, stop and destroy each of them even
     * when a test fails midway.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Idling lets work posted during teardown run before the next test. Clearing the added
        // records keeps records added by one test out of the next.
        shadowOf(getMainLooper()).idle();
        NewsStub.clearAddedRecords();
    }

    private Intent started() {
        // Clicks often post their startActivity, so the looper is idled first; the result is null
        // when nothing was started.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** What a tap on the posted notification starts. */
    private Intent tapped() {
        // Takes the first posted notification and returns the Intent saved in its content
        // PendingIntent, which is what a real tap would deliver.
        return shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    private static String loaded(Activity article) {
        // Reads the last URL the article's WebView was asked to load.
        return shadowOf((WebView) article.findViewById(R.id.webpage)).getLastLoadedUrl();
    }

    @Test
    public void newsRowTapShowsArticleAndShareOffersTitleAndLink() throws Exception {
        launch(lists.class, null);
        shadowOf(getMainLooper()).idle();
        View row = null;
        // Pager children are not in page order, so every laid-out page is searched. If no row with
        // that title exists, row stays null and performClick fails the test.
        for (int p = 0; p < NoticiasActivity.vp.getChildCount(); p++) {
            RecyclerView rows = NoticiasActivity.vp.getChildAt(p).findViewById(R.id.recycler_view);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView t = rows.getChildAt(i).findViewById(R.id.titulonoticia);
                if (t != null && t.getText().toString().equals("Sube el dolar")) {
                    row = rows.getChildAt(i);
                }
            }
        }
        row.performClick();

        // The article is built from the very intent the row tap started, so its extras are the
        // ones the list produced.
        Activity article = launch(MuestraContenido.class, started());
        assertEquals("http://www.newsfeed.example/dolar.html", loaded(article));
        article.findViewById(R.id.sharear2).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must begin with the title, one space, then the article link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sube el dolar http://www.newsfeed.example/dolar.html"));
    }

    @Test
    public void newsNotificationTapOpensArticle() throws Exception {
        PushTest.deliver(PushTest.message(RESERVAS, "n_1", "http://www.newsfeed.example/img/push-previa.png"));
        Intent tap = tapped();

        // The tap intent goes to lists, which is expected to start MuestraContenido rather than
        // show the article itself.
        launch(lists.class, tap);
        Intent opened = started();
        assertEquals(MuestraContenido.class.getName(), opened.getComponent().getClassName());
        Activity article = launch(MuestraContenido.class, opened);
        assertEquals(RESERVAS, loaded(article));
        // idnoticia "vacio" does not parse: Share offers the page's link alone
        article.findViewById(R.id.sharear2).performClick();
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).startsWith(RESERVAS + " \n\n"));
    }

    @Test
    public void dolarNotificationTapStaysOnTheNewsList() throws Exception {
        PushTest.deliver(PushTest.message("MuestraDolar.class", "d_1", "http://www.newsfeed.example/img/push-dolar.png"));

        lists host = launch(lists.class, tapped());
        // A dollar notification must start nothing; it leaves lists on its news tab.
        assertNull(started());
        assertEquals(NoticiasActivity.class, host.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void historiasNotificationTapOpensStories() throws Exception {
        PushTest.deliver(PushTest.message("PreMuestraHistoriasV2.class", "h_1", ""));
        Intent tap = tapped();

        launch(lists.class, tap);
        Intent opened = started();
        assertEquals(PreMuestraHistoriasV2.class.getName(), opened.getComponent().getClassName());
        launch(PreMuestraHistoriasV2.class, opened);
        assertTrue(storiesOpened());
        // The count is checked after the stories screen has opened, because the splash only opens
        // it after loading.
        assertEquals(11, PreMuestraHistoriasV2.nCantHistorias); // the stand-in's stories
    }

    /** Waits until the splash has loaded the stories and opened the stories screen. */
    private boolean storiesOpened() throws Exception {
        boolean stories = false;
        // Polls for up to about 10 s of real time. Each pass sleeps so background loading can
        // progress, and advances the looper one virtual second so the splash's delayed work runs.
        for (int i = 0; i < 100 && !stories; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Drains every started intent, so a stories screen started after some other activity
            // still counts.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                stories |= next.getComponent().getClassName().equals(MuestraHistoriasV2.class.getName());
            }
        }
        return stories;
    }

    @Test
    public void storiesSplashKeepsStoryWithoutTag() throws Exception {
        // One extra story with an empty tag field should raise the count from 11 to 12 and be
        // listed first.
        NewsStub.addStory("1~1~2026-12-14 10:00:00~Historia sin etiqueta~http://www.clarin.com/historias/12.html~Resumen~http://www.newsfeed.example/img/news-story.png~-~~1");

        launch(PreMuestraHistoriasV2.class, new Intent(app, PreMuestraHistoriasV2.class));
        assertTrue(storiesOpened());
        assertEquals(12, PreMuestraHistoriasV2.nCantHistorias);
        assertEquals("Historia sin etiqueta", PreMuestraHistoriasV2.HISTO_TITLE[0]);
    }

    @Test
    public void shareLinkInPageOffersArticleAndIsNotFollowed() {
        Activity article = launch(MuestraContenido.class, new Intent().putExtra("page_url", RESERVAS));
        WebView page = article.findViewById(R.id.webpage);

        // a tapped link goes through the page's client before the WebView follows it
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "whatsapp://send?text=Reservas"));
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share carries the article's own URL, not the text from the tapped link.
        assertEquals(RESERVAS, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(RESERVAS, loaded(article));
    }

    @Test
    public void backShowsLoadedAdAsksForNextAndCloses() {
        boolean[] shown = {false};
        // The anonymous ad only records that show was called, so no real ad SDK is needed.
        lists.miAdInterstitial = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0] = true;
            }
        };
        Activity article = launch(MuestraContenido.class, new Intent().putExtra("page_url", RESERVAS));

        // Back must show the loaded ad and finish the article in the same click.
        article.findViewById(R.id.backdetalle).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown[0]);
        assertTrue(article.isFinishing());
        assertNull(lists.miAdInterstitial); // the ads stand-in had no next ad
    }

    @Test
    public void visitReportAndScrapedImageReachStandIn() throws Exception {
        // The ad id set here is the key under which the stub server files the visit report.
        lists.cAdId = "lector-articulo";
        launch(MuestraContenido.class, new Intent().putExtra("page_url", RESERVAS));

        // Both reports come from background threads, so the test polls up to 10 s for the scraped
        // image and the visit to arrive.
        for (int i = 0; i < 100 && (ArticleStub.image(RESERVAS) == null || ArticleStub.visits("lector-articulo").isEmpty()); i++) {
            Thread.sleep(100);
        }
        assertEquals("http://www.newsfeed.example/img/reservas.jpg", ArticleStub.image(RESERVAS));
        assertEquals(RESERVAS, ArticleStub.visits("lector-articulo").get(0));
        // The preference is written later still, so it gets its own wait of up to 5 s before its
        // value 3 is checked.
        for (int i = 0; i < 50 && PreferenceManager.getDefaultSharedPreferences(app).getInt("InteresPrincipal", 0) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("InteresPrincipal", 0));
    }
}
