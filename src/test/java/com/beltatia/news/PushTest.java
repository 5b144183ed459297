/*
 * Delivers push data messages to MyFirebaseMessagingService and inspects what the
 * NotificationManager received, through Robolectric's shadow. deliver builds the service, wraps a
 * data map in a RemoteMessage and runs onMessageReceived on its own thread, draining the main
 * looper while that thread is alive. message builds the data map. The tests vary its url, image
 * and layout key (n_, h_, d_ or none), then inflate the notification's RemoteViews to read text
 * and images. Before each test the server is started and stories added by earlier tests are
 * cleared. Story tests first run lists so that the program's stored settings exist.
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import com.beltatia.stub.NewsStub;
import com.beltatia.stub.StubServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Push messages as Firebase hands them to the app: a RemoteMessage to onMessageReceived, off the main thread. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the https stand-in
public class PushTest {
    /**
     * The application context; its NotificationManager shadow collects every notification posted
     * in the current test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so stories added with NewsStub.addStory in one test never reach the
     * next.
     */
    @Before
    public void server() throws Exception {
        StubServer.start();
        NewsStub.clearAddedRecords();
    }

    static void deliver(Map<String, String> data) throws Exception {
        // setupService creates the service and runs its onCreate before any message arrives.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only a data map is set; the service reads every field, including layout, from that map.
        RemoteMessage message = new RemoteMessage.Builder("news@fcm.googleapis.com").setData(data).build();
        // A separate thread runs onMessageReceived off the main thread, as in real delivery; any
        // work it posts to the main looper runs only when the loop below calls idle.
        Thread host = new Thread(() -> service.onMessageReceived(message));
        host.start();
        // Waits at most 200 × 100 ms. If the thread is still alive after that, the method returns
        // anyway and the assertions decide the result.
        for (int i = 0; i < 200 && host.isAlive(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Headline, source and a description with a <br> are fixed. Only url, image and layout vary
     * between tests.
     */
    static Map<String, String> message(String url, String layout, String imagen) {
        Map<String, String> data = new HashMap<>();
        data.put("noticia", "Suben las tasas de interés");
        data.put("fuente", "Ambito");
        data.put("url", url);
        data.put("imagen", imagen);
        data.put("descripcion", "El Central<br>subió la tasa.");
        // A null layout leaves the key out entirely, which is the no-layout path tested at the
        // end.
        if (layout != null) {
            data.put("layout", layout);
        }
        return data;
    }

    /**
     * All notifications posted during this test, in the shadow's order.
     */
    private List<Notification> posted() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Inflates the expanded RemoteViews into real views under a throwaway FrameLayout so
     * findViewById works; a notification without a bigContentView throws here.
     */
    private View expanded(Notification n) {
        return n.bigContentView.apply(context, new FrameLayout(context));
    }

    @Test
    public void newsMessagePostsHeadlineAndImage() throws Exception {
        // An n_1 layout with an ordinary article url and an image served by StubServer.
        deliver(message("http://www.newsfeed.example/articulos/reservas-bcra.html", "n_1", "http://www.newsfeed.example/img/push-previa.png"));

        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("default_channel_id", n.getChannelId());
        View big = expanded(n);
        // The expanded view shows the noticia headline. The collapsed view shows fixed text, not
        // the fuente field "Ambito".
        assertEquals("Suben las tasas de interés", ((TextView) big.findViewById(R.id.titulo)).getText().toString());
        BitmapDrawable image = (BitmapDrawable) ((ImageView) big.findViewById(R.id.imagenexpandida)).getDrawable();
        assertNotNull(image.getBitmap());
        View small = n.contentView.apply(context, new FrameLayout(context));
        assertEquals("News. Ahora.", ((TextView) small.findViewById(R.id.fuente)).getText().toString());
    }

    @Test
    public void historiasMessagePostsStoriesNotification() throws Exception {
        // Stories need the settings that a previous run of lists leaves behind.
        programRan();
        deliverStories("h_1");

        assertEquals(1, posted().size());
        View big = expanded(posted().get(0));
        // The title starts with the message's noticia text "Hoy: ", followed by text taken from
        // the story list, not from the message.
        assertEquals("Hoy: Historia 1: Ultimas Noticias del dia", ((TextView) big.findViewById(R.id.titulo)).getText().toString());
        assertNotNull(((ImageView) big.findViewById(R.id.imahisto1)).getDrawable());
        View small = posted().get(0).contentView.apply(context, new FrameLayout(context));
        // The collapsed view carries a fixed summary after the same prefix instead of a story
        // title.
        assertEquals("Hoy: Ahora, Politica, Economia y mas", ((TextView) small.findViewById(R.id.titulo)).getText().toString());
    }

    /** The program ran on the device before (it keeps the news server setting). */
    private static void programRan() throws Exception {
        // Seeds saved news, then takes lists through its whole lifecycle so that its stored
        // settings stay in place for the service.
        ListsTest.seed();
        Robolectric.buildActivity(lists.class).setup().pause().stop().destroy();
    }

    private static void deliverStories(String layout) throws Exception {
        // For stories the url names a class instead of a web address, and the image is empty; the
        // stories themselves come from the server.
        Map<String, String> data = message("PreMuestraHistoriasV2.class", layout, "");
        data.put("noticia", "Hoy: ");
        deliver(data);
    }

    @Test
    public void storyWithoutImageStillPostsStoriesNotification() throws Exception {
        programRan();
        // Adds a record whose image field, the one after the summary, is empty; the expected title
        // shows that this story is still the one used in the notification.
        NewsStub.addStory("1~1~2026-12-14 10:00:00~Historia sin imagen~http://www.clarin.com/historias/12.html~Resumen~~-~Mundo~1");
        deliverStories("h_1");

        assertEquals(1, posted().size());
        View big = expanded(posted().get(0));
        assertEquals("Hoy: Historia sin imagen", ((TextView) big.findViewById(R.id.titulo)).getText().toString());
    }

    @Test
    public void storyWithoutTagIsKeptInStoriesNotification() throws Exception {
        programRan();
        // Here the image is present but the field before the last one is empty, and the story is
        // still used for the title.
        NewsStub.addStory("1~1~2026-12-14 10:00:00~Historia sin etiqueta~http://www.clarin.com/historias/12.html~Resumen~http://www.newsfeed.example/img/news-story.png~-~~1");
        deliverStories("h_1");

        View big = expanded(posted().get(0));
        assertEquals("Hoy: Historia sin etiqueta", ((TextView) big.findViewById(R.id.titulo)).getText().toString());
    }

    @Test
    public void storiesMessageWithNewsLayoutPostsNothing() throws Exception {
        programRan();
        // A news notification is posted first. The assertion only checks that the stories message
        // with an n_ layout leaves the total at one.
        deliver(message("http://www.newsfeed.example/articulos/reservas-bcra.html", "n_1", "http://www.newsfeed.example/img/push-previa.png"));
        deliverStories("n_1");

        assertEquals(1, posted().size());
    }

    @Test
    public void dolarMessagePostsDolarNotification() throws Exception {
        // The dollar variant is chosen by a d_ layout together with a MuestraDolar.class url.
        deliver(message("MuestraDolar.class", "d_1", "http://www.newsfeed.example/img/push-dolar.png"));

        assertEquals(1, posted().size());
        View small = posted().get(0).contentView.apply(context, new FrameLayout(context));
        // The collapsed view of this variant shows fixed text and the downloaded image, not the
        // headline.
        assertEquals("News. Dolar Hoy", ((TextView) small.findViewById(R.id.fuente)).getText().toString());
        assertNotNull(((ImageView) small.findViewById(R.id.imagencolapsada)).getDrawable());
    }

    @Test
    public void messageWithoutLayoutSubscribesAndPostsNothing() throws Exception {
        ListsTest.seed();
        Robolectric.buildActivity(lists.class).setup().pause().stop().destroy(); // the program ran before
        // No layout key is set: the service posts nothing and queues topic subscriptions instead.
        deliver(message("lists.class", null, "http://www.newsfeed.example/img/push-previa.png"));

        assertTrue(posted().isEmpty());
        String queue = "";
        // Polls up to 100 × 100 ms until the historiasv2 subscription appears, rereading
        // Firebase's stored queue after each idle has let the queued work run.
        for (int i = 0; i < 100 && !queue.contains("S!historiasv2"); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            // Firebase keeps its pending topic operations in its own preferences
            queue = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getString("topic_operation_queue", "");
        }
        // All three topic subscriptions must be queued; the queue text is the failure message.
        assertTrue(queue, queue.contains("S!newsv2") && queue.contains("S!cierredolarv2") && queue.contains("S!historiasv2"));
    }
}
