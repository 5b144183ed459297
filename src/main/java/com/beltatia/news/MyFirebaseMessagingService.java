/*
 * Receives Firebase data messages for a news app and turns them into custom notifications with a
 * collapsed and an expanded RemoteViews layout. onMessageReceived reads the payload keys, picks an
 * action type from the url, and stores cLayout, cCorto, K_PAIS and picture in fields that
 * NotificoV2 and the Armo methods read later. For stories, NotificoV2 first has a CargoHistorias
 * method fill the static HISTO arrays from a "~"-separated server response, and
 * ArmoLayoutHistorias then reads them. For the dollar and preview types, one image is loaded with
 * Picasso and a ribbon is picked per category. A payload without a "layout" key triggers topic
 * resubscription instead, and nothing is shown unless K_VERSION_NOTIFICACION already reads
 * "NUEVA".
 */
package com.beltatia.news;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The static views, builder and story arrays are shared across every instance and call. They are
 * overwritten on each message, so NotificoV2 must run the fill and build steps in the order shown,
 * within a single call.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";
    public int k_corrida = 1;
    public int nMi_interes1 = 1;
    public int nMi_interes2 = 1;
    public int nMi_interes3 = 1;
    public int k_hora = 830;
    /**
     * Keys of the RemoteMessage data map. The map returns null for an absent key, so calling
     * toString on that result throws.
     */
    private static final String IMAGEN = "imagen";
    private static final String FUENTE = "fuente";
    private static final String NOTIFICACION = "noticia";
    private static final String URL = "url";
    String cAdId = "";
    public String cLaFuenteHabitual = "";
    public String cLaNoticiaHabitual = "";
    public String cUrlImagenLaNoticia = "";
    public String cLaNoticiaDeFoto = "";
    public String cUrlNoticiaHabitual = "";
    public String cLaDescripcionDeFoto = "";

    String cLayout = "";
    String cTipoAccion = "";
    String cCorto = "";
    /**
     * Defaults to "AR" and becomes "BR" for a Portuguese locale. It picks the story endpoint, the
     * topic set and the ribbon drawables.
     */
    private String K_PAIS = "AR";
    public String K_TOPIC = "";
    /**
     * Stays "V" until a message carries a "layout" key, and then holds "NUEVA" for the life of
     * this service instance. Only "NUEVA" leads to NotificoV2.
     */
    public String K_VERSION_NOTIFICACION = "V";

    private NotificationManager notificationManager;
    String picture;
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final String NOTIFICATION_ID_EXTRA = "notificationId";
    private static final String ADMIN_CHANNEL_ID = "admin_channel";
    Bitmap bGrande;
    Bitmap bmp;
    /**
     * Expanded layout. It is assigned by an Armo method and read by NotificoV2 in the same call.
     */
    public static RemoteViews notificationLayout;
    /**
     * Collapsed layout. It is always assigned together with notificationLayout, which is why
     * NotificoV2 checks only the expanded one for null.
     */
    public static RemoteViews notificationLayoutColapsada;
    /**
     * Created fresh in each NotificoV2 call before the Armo methods run, because ArmoLayoutPrevia
     * and ArmoLayoutDolar call build on it.
     */
    public static NotificationCompat.Builder builder;
    PendingIntent pendingIntentMain;
    Intent notificationIntentMain;
    public static NotificationManagerCompat notificationManagerExtendida;
    public final static int NOTIF_ID = 1;

    /**
     * Number of stories parsed by the last CargoHistorias call. The HISTO arrays are valid only at
     * indexes below it, and NotificoV2 posts a story notification only when it is above zero.
     */
    public static int nCantHistorias;
    /**
     * The parallel story arrays share one index per story. Each CargoHistorias call replaces them
     * with arrays of 99 entries, so at most 99 stories fit.
     */
    public static String[] HISTO_LINK;
    public static String[] HISTO_TITLE;
    public static String[] HISTO_PUB_DATE;
    public static String[] HISTO_DESCRIPCION;
    public static String[] HISTO_IMAGEN;
    public static String[] HISTO_FECHA_CARGA;
    public static String[] HISTO_TAG;
    public static String[] HISTO_TIPO_IMAGEN;




    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The match is a substring test on the language code, so "pt" from any Portuguese region
        // selects "BR". Other languages leave K_PAIS unchanged.
        if (Locale.getDefault().getLanguage().toString().contains("pt")) {
            // es portuguese
            K_PAIS = "BR";
        } else {
            // es castellano
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setupChannels();
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // This call comes after notificationManager is assigned, so setupChannels can register its
        // channel here. NotificationChannel exists only from API 26, which explains the version
        // guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setupChannels();

        }

        Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);



        String versionName = "";

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An absent key throws here and ends the method before anything is posted. That makes each
        // of these five keys a precondition.
        String respuesta = remoteMessage.getData().get(NOTIFICACION).toString();

        String fuente = remoteMessage.getData().get(FUENTE).toString();
        String noticia = remoteMessage.getData().get(NOTIFICACION).toString();
        String url = remoteMessage.getData().get(URL).toString();
        String imagen = remoteMessage.getData().get(IMAGEN).toString();
        String descripcion = remoteMessage.getData().get("descripcion").toString();


        // A present "layout" key both selects the layout and switches to the new notification
        // path. An absent one throws, and the catch moves the device to the v2 topics instead.
        try {
            cLayout = remoteMessage.getData().get("layout").toString();
            K_VERSION_NOTIFICACION = "NUEVA";
        }
        catch (Exception ex) {
            SuscribirAVersionNueva();
        }

        // Optional. When the key is absent the exception is caught and cCorto is not reassigned.
        try {
            cCorto = remoteMessage.getData().get("corto").toString();
        }
        catch (Exception ex) {
        }

        // The match is exact for the dollar class, and a substring test for the others, tried in
        // order. Example: url "x/lists.class" gives "lista". NotificoV2 treats "lista", "propia"
        // and "previa" alike, through ArmoLayoutPrevia.
        if (url.equals("MuestraDolar.class")) {
            cTipoAccion = "dolar";
        }
        else {
            if (url.contains("lists.class")) {
                cTipoAccion = "lista";
            }
            else {
                if (url.contains("PreMuestraHistoriasV2.class")) {
                    cTipoAccion = "historias";
                }
                else {
                    if (url.contains("MuestraContenidoPropio.class")) {
                        cTipoAccion = "propia";
                    }
                    else {
                        cTipoAccion = "previa";
                    }
                }
            }
        }

        if (K_VERSION_NOTIFICACION.equals("NUEVA")) {
            if (remoteMessage.getData().isEmpty()) {
            }
        }

        String titulo = "";

        try {
            titulo = remoteMessage.getData().get("title").toString();
        }
        catch(Exception ex) {
        }

        // ArmoLayoutPrevia and ArmoLayoutDolar load their image from picture, not from a
        // parameter, so it must be set before NotificoV2.
        picture = imagen;
        bGrande = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);

        // Without "NUEVA" the message is only logged.
        if (K_VERSION_NOTIFICACION.equals("NUEVA")) {
            NotificoV2(cTipoAccion,fuente,noticia,url,imagen,descripcion);
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().get("noticia").toString());
        Log.d("push ","push pusheaaaaa  ");



    }

    /**
     * Runs when a message has no "layout" key. Subscription calls are asynchronous, so this
     * returns before they finish. Each listener reads the success flag into a local that nothing
     * uses.
     */
    public void SuscribirAVersionNueva() {

        // Brazilian devices leave the three older topics and join the two "_br" v2 topics. Other
        // devices join the three v2 topics and keep any earlier subscription.
        if (K_PAIS.equals("BR")) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("news")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            boolean success = task.isSuccessful();
                        }
                    });
            FirebaseMessaging.getInstance().unsubscribeFromTopic("dolar")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            boolean success = task.isSuccessful();
                        }
                    });
            FirebaseMessaging.getInstance().unsubscribeFromTopic("cierredolar")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean success = task.isSuccessful();
                    }
                });


            FirebaseMessaging.getInstance().subscribeToTopic("news_br_new_v2")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            boolean success = task.isSuccessful();
                        }
                    });
            FirebaseMessaging.getInstance().subscribeToTopic("historias_br_v2")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            boolean success = task.isSuccessful();
                        }
                    });
        }
        else {
                FirebaseMessaging.getInstance().subscribeToTopic("newsv2")
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                boolean success = task.isSuccessful();
                            }
                        });
                FirebaseMessaging.getInstance().subscribeToTopic("cierredolarv2")
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                boolean success = task.isSuccessful();
                            }
                        });
                FirebaseMessaging.getInstance().subscribeToTopic("historiasv2")
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                boolean success = task.isSuccessful();
                            }
                        });

        }

    }

    /**
     * Registers "default_channel_id" with high importance, red lights and vibration. It does
     * nothing while notificationManager is null, and callers must guard it to API 26 or later.
     */
    private void setupChannels() {
        CharSequence adminChannelName = "Default Channel";

        NotificationChannel adminChannel;
        adminChannel = new NotificationChannel("default_channel_id", adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    /**
     * Builds and posts one notification. It sets up the tap intent and the builder, lets an Armo
     * method fill the static layouts, then attaches the layouts and posts. The "historias" type
     * also fetches stories first and posts only when at least one was parsed.
     */
    public void NotificoV2(String tipoAccion, String fuenteAviso, String titularAviso,
                           String linkAviso, String imagenAviso, String descripcionAviso) {

        // Every notification opens lists, whatever the action type. The extras below carry the
        // item and the layout.
        notificationIntentMain = new Intent(this, lists.class);

        // Salvo en Telam, quito los saltos de linea de la descripcion
        if (!fuenteAviso.contains("Telam")) {
            // For other sources, HTML breaks and newlines in the description become spaces, so it
            // stays on one line.
            descripcionAviso = descripcionAviso.replace("<br />", " ").replace("<br>", " ").replace("\n", " ").replace("\n", " ");
        }

        // Five fields joined with "~": source, title, link, image, description. Example: "A", "T",
        // "L", "I", "D" gives "A~T~L~I~D". A "~" inside any field adds an extra separator.
        String datosExtras = fuenteAviso + "~" + titularAviso.replace("<br />", " ").replace("<br>", " ").replace("\n", " ") + "~" + linkAviso + "~" + imagenAviso + "~" + descripcionAviso;
        notificationIntentMain.putExtra("string_noticia", datosExtras);
        notificationIntentMain.putExtra("page_url", linkAviso);
        notificationIntentMain.putExtra("desde", "noti");
        notificationIntentMain.putExtra("idnoticia", "vacio");
        notificationIntentMain.putExtra("layout", cLayout);

        // The value lies in 0 to 59999 and serves both as the PendingIntent request code and as
        // the notify id. Distinct values keep earlier notifications and their extras apart, and a
        // repeat replaces the one with that id.
        Random rand = new Random();
        int nNumeroAzar = rand.nextInt(60000);
        final int NOTIFICATION_ID = (nNumeroAzar);

        // FLAG_MUTABLE is passed explicitly. Recent Android versions require either a mutable or
        // an immutable flag on every PendingIntent.
        pendingIntentMain = PendingIntent.getActivity(this,NOTIFICATION_ID,notificationIntentMain,PendingIntent.FLAG_MUTABLE);

        notificationManagerExtendida = NotificationManagerCompat.from(this);

        // The channel id comes from a string resource. setChannelId below repeats it for API 26
        // and later.
        builder = new NotificationCompat.Builder(this,  this.getResources().getString(R.string.default_notification_channel_id));

        // Stories are fetched over the network and images are loaded with Picasso get() before
        // anything is posted. Both block, and Picasso get() refuses to run on the main thread.
        // This works because FirebaseMessagingService delivers onMessageReceived off the main
        // thread.
        // Cleared first, so that a layout value that no Armo method builds posts nothing rather
        // than the views of an earlier message.
        notificationLayout = null;
        notificationLayoutColapsada = null;
        // The stories must be loaded before ArmoLayoutHistorias, which reads HISTO_IMAGEN,
        // HISTO_TITLE and HISTO_TAG at indexes 0 to 2.
        if (tipoAccion.equals("historias")) {
            if (K_PAIS.equals("BR")) {
                CargoHistoriasServer_br();
            }
            else {
                CargoHistoriasServer();
            }

            ArmoLayoutHistorias(cLayout,titularAviso);
        }
        else {
            if (tipoAccion.equals("dolar")) {
                ArmoLayoutDolar(cLayout,titularAviso);
            }
            else {
                ArmoLayoutPrevia(cLayout,titularAviso,fuenteAviso);
            }
        }
        // Both static layouts are dereferenced here, so the chosen Armo method must assign them.
        // ArmoLayoutHistorias does so only for "h_1", and ArmoLayoutPrevia only for n_0, n_1, n_3,
        // n_6 and n_15. Otherwise they are still null and nothing is posted.
        if (notificationLayout == null) {
            return;
        }
        // The title view in both layouts fires the same intent as tapping the notification body.
        notificationLayoutColapsada.setOnClickPendingIntent(R.id.titulo,pendingIntentMain);
        notificationLayout.setOnClickPendingIntent(R.id.titulo,pendingIntentMain);



        bGrande = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);


        // The object built at the end of this chain is not kept. The notify calls below build
        // again, after the channel id and auto-cancel have been set.
        builder.setCustomContentView(notificationLayoutColapsada)
                .setCustomBigContentView(notificationLayout)
                .setSmallIcon(R.drawable.icon_noti)
                .setContentIntent(pendingIntentMain)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setShowWhen(false)
                .build();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(this.getResources().getString(R.string.default_notification_channel_id));
        }
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true);


        // A failed or empty story fetch leaves nCantHistorias at 0, and then nothing is posted.
        if (tipoAccion.equals("historias")) {
            if (nCantHistorias > 0) {
                notificationManager.notify(NOTIFICATION_ID,builder.build());
            }
        }
        else {
            notificationManager.notify(NOTIFICATION_ID,builder.build());
        }


    }

    /**
     * Only "h_1" builds views. Any other value leaves both static layouts null. It shows the first
     * three stories: one image each in both layouts, with titles and tags taken from the HISTO
     * arrays.
     */
    public void ArmoLayoutHistorias(String cTipo,String ctitularAviso) {

        Bitmap bmp=null;

        if (cTipo.equals("h_1")) {
            notificationLayout = new RemoteViews(getPackageName(), R.layout.notif_historias_h_1);
            notificationLayoutColapsada = new RemoteViews(getPackageName(), R.layout.notif_historias_h_1_colapsada);

            try {
                // Picasso get() loads synchronously. resize with centerInside scales the image to
                // fit inside 1000x1000 while keeping its aspect ratio, so 2000x1000 becomes
                // 1000x500. If the load fails, the exception is printed and the views are still
                // set with the current bmp.
                bmp = Picasso.with(getApplicationContext()).load(HISTO_IMAGEN[0]).resize(1000, 1000).centerInside().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationLayout.setImageViewBitmap(R.id.imahisto1, bmp);
            notificationLayoutColapsada.setImageViewBitmap(R.id.imahisto1,bmp);


            try {
                bmp = Picasso.with(getApplicationContext()).load(HISTO_IMAGEN[1]).resize(1000, 1000).centerInside().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationLayout.setImageViewBitmap(R.id.imahisto2,bmp);
            notificationLayoutColapsada.setImageViewBitmap(R.id.imahisto2,bmp);

            try {
                bmp = Picasso.with(getApplicationContext()).load(HISTO_IMAGEN[2]).resize(1000, 1000).centerInside().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationLayout.setImageViewBitmap(R.id.imahisto3,bmp);
            notificationLayoutColapsada.setImageViewBitmap(R.id.imahisto3,bmp);


            notificationLayoutColapsada.setTextViewText(R.id.fuente,"News. Historias.");
            // Example: title "Hoy: " with tags "Ahora", "Deport..." and "Cine" gives "Hoy: Ahora,
            // Deport..., Cine y mas".
            notificationLayoutColapsada.setTextViewText(R.id.titulo,ctitularAviso+HISTO_TAG[0]+", "+HISTO_TAG[1]+", "+HISTO_TAG[2]+" y mas");
            // The expanded layout shows the first story's title after the headline, then the tags
            // of the second and third stories.
            notificationLayout.setTextViewText(R.id.titulo,ctitularAviso+HISTO_TITLE[0]);
            notificationLayout.setTextViewText(R.id.titulo2,HISTO_TAG[1]);
            notificationLayout.setTextViewText(R.id.titulo3,HISTO_TAG[2]);

            // Only the expanded ribbon changes for Brazil. The collapsed layout keeps whatever the
            // XML defines.
            if (K_PAIS.equals("BR")) {
                notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.historiasbr);
            }
        }
    }

    /**
     * Builds the one-image preview for n_0, n_1, n_3, n_6 and n_15, and sets a ribbon and
     * separator color per type. Other values leave both layouts null.
     */
    public void ArmoLayoutPrevia(String cTipo,String ctitularAviso, String fuenteAviso) {
        if (cTipo.equals("n_1") || cTipo.equals("n_3") || cTipo.equals("n_0") || cTipo.equals("n_6") || cTipo.equals("n_15")) {
            notificationLayout = new RemoteViews(getPackageName(), R.layout.notif_previa_n_1);
            notificationLayoutColapsada = new RemoteViews(getPackageName(), R.layout.notif_previa_n_1_colapsada);
            try {
                // Loads the image from the picture field set in onMessageReceived. A failure skips
                // both setImageViewBitmap calls, because they sit inside the same try.
                bmp = Picasso.with(this).load(picture).resize(1000, 1000).centerInside().get();
                builder.build();
                notificationLayout.setImageViewBitmap(R.id.imagenexpandida, bmp);
                notificationLayoutColapsada.setImageViewBitmap(R.id.imagencolapsada, bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            notificationLayoutColapsada.setTextViewText(R.id.fuente,"News. Ahora.");

            // A non-empty "corto" switches to short-headline mode. Sizes and padding are in
            // pixels. Over 22 characters the collapsed size drops from 50 to 40.
            if (!cCorto.isEmpty()) {
                // Example: cCorto "Renuncia el ministro de economia" has 32 characters. The size
                // is set to 50 and then lowered to 40, with a 50 px left padding.
                notificationLayoutColapsada.setTextViewTextSize(R.id.titulo,TypedValue.COMPLEX_UNIT_PX, 50);
                if (cCorto.length() > 22) {
                    notificationLayoutColapsada.setTextViewTextSize(R.id.titulo,TypedValue.COMPLEX_UNIT_PX, 40);
                }
                notificationLayoutColapsada.setViewPadding(R.id.titulo,50,0,0,0);
                notificationLayout.setTextViewTextSize(R.id.titulo,TypedValue.COMPLEX_UNIT_PX, 85);

                // In short mode the expanded layout hides the normal button container and shows
                // the red one.
                notificationLayout.setViewVisibility(R.id.contenedorboton,View.GONE);

                notificationLayout.setViewVisibility(R.id.contenedorbotonrojo,View.VISIBLE);

                notificationLayoutColapsada.setTextViewText(R.id.titulo,cCorto);

                notificationLayout.setTextViewText(R.id.titulo,cCorto);

                // Changing cTipo to "n_x" skips every category branch below, so the short style
                // replaces the category ribbon.
                cTipo="n_x";
            }
            else {
                // The five leading spaces indent the collapsed headline. The expanded one has
                // none.
                notificationLayoutColapsada.setTextViewText(R.id.titulo,"     "+ctitularAviso);
                notificationLayout.setTextViewText(R.id.titulo,ctitularAviso);
            }

            // Each category branch sets both ribbons. Where a Brazil check follows, it overwrites
            // them with the "_br" drawables.
            if (cTipo.equals("n_3")) {
                    notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.economia);
                    notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.economiah);
                    notificationLayoutColapsada.setInt(R.id.rayaseparadora, "setBackgroundColor", Color.rgb(11,36,251));
            }

            if (cTipo.equals("n_1")) {
                notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.ultimahora);
                notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.ulitmahorah);


                if (K_PAIS.equals("BR")) {
                    notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.ultimahora_br);
                    notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.ultimahorah_br);
                }

            }
            if (cTipo.equals("n_0")) {
                notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.urgente);
                notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.urgenteh);
                if (K_PAIS.equals("BR")) {
                    notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.urgente_br);
                    notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.uregenteh_br);
                }

                // The separator colors are red for n_0 and n_x, blue for n_3, black for n_6 and
                // green for n_15. n_1 keeps the XML color.
                notificationLayoutColapsada.setInt(R.id.rayaseparadora, "setBackgroundColor", Color.rgb(255,0,0));
            }
            if (cTipo.equals("n_6")) {
                notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.espectaculos);
                notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.espectaculosh);
                if (K_PAIS.equals("BR")) {
                    notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.espectaculos_br);
                    notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.espectaculosh_br);
                }
                notificationLayoutColapsada.setInt(R.id.rayaseparadora, "setBackgroundColor", Color.rgb(0,0,0));
            }
            if (cTipo.equals("n_15")) {
                notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.deportes);
                notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.deportesh);
                if (K_PAIS.equals("BR")) {
                    notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.deportes_br);
                    notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.deportesh_br);
                }
                notificationLayoutColapsada.setInt(R.id.rayaseparadora, "setBackgroundColor", Color.rgb(0,199,27));
            }
            // In short mode, Brazil replaces the collapsed ribbon with the urgent one instead of
            // cortoh.
            if (cTipo.equals("n_x")) {
                notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.urgente);
                notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.cortoh);
                if (K_PAIS.equals("BR")) {
                    notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.urgente_br);
                    notificationLayoutColapsada.setImageViewResource(R.id.ribbon, R.drawable.uregenteh_br);
                }

                notificationLayoutColapsada.setInt(R.id.rayaseparadora, "setBackgroundColor", Color.rgb(255,0,0));
            }

        }
    }

    /**
     * Ignores cTipo and always builds the d_1 dollar layouts, so a "dolar" message always yields
     * views to post.
     */
    public void ArmoLayoutDolar(String cTipo,String ctitularAviso) {
        notificationLayout = new RemoteViews(getPackageName(), R.layout.notif_dolar_d_1);
        notificationLayoutColapsada = new RemoteViews(getPackageName(), R.layout.notif_dolar_d_1_colapsada);
        try {
            // Same synchronous Picasso load as the preview. A failure leaves the views without an
            // image but still shows the text.
            bmp = Picasso.with(this).load(picture).resize(1000, 1000).centerInside().get();
            builder.build();
            notificationLayout.setImageViewBitmap(R.id.imagenexpandida, bmp);
            notificationLayoutColapsada.setImageViewBitmap(R.id.imagencolapsada, bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationLayoutColapsada.setTextViewText(R.id.fuente,"News. Dolar Hoy");
        notificationLayout.setTextViewText(R.id.titulo,ctitularAviso);

        notificationLayoutColapsada.setTextViewText(R.id.titulo,ctitularAviso);

        // Only the expanded layout gets the economy ribbon. The collapsed one keeps its XML
        // drawable.
        notificationLayout.setImageViewResource(R.id.ribbon, R.drawable.economia);


    }

    /**
     * Downloads the story list. The response is read line by line, each line is split on "~", and
     * each valid line is stored at index nCantHistorias before the count is incremented. A network
     * or read failure is swallowed and leaves the count wherever it stopped, often 0.
     */
    public void CargoHistoriasServer() {

        // Resetting here means a failed fetch never leaves stories from an earlier message in
        // place.
        nCantHistorias = 0;
        HISTO_LINK = new String[99];
        HISTO_TITLE = new String[99];
        HISTO_PUB_DATE = new String[99];
        HISTO_DESCRIPCION = new String[99];
        HISTO_IMAGEN = new String[99];
        HISTO_FECHA_CARGA = new String[99];
        HISTO_TAG = new String[99];
        HISTO_TIPO_IMAGEN = new String[99];

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String cServerNoticias = preferences.getString("k_server_noticias", "");

        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("https://www."+cServerNoticias+"/rssdirect_histo.php");

        HttpParams httpParams = new BasicHttpParams();
        // Only the connection setup is limited to 4000 ms. Reading the response has no timeout set
        // here.
        int some_reasonable_timeout = (4000);
        HttpConnectionParams.setConnectionTimeout(httpParams,
                some_reasonable_timeout);
        client = new DefaultHttpClient(httpParams);


        try {

            List<NameValuePair> parametros = new ArrayList<NameValuePair>(3);

            // The request body is a form with a single field named "t".
            parametros.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));

            post.setEntity(new UrlEncodedFormEntity(parametros));

            HttpResponse response = client.execute(post);
            InputStream content = response.getEntity().getContent();

            BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
            String s;

            Log.d("perfoserver", "perfoserver termine carga web:"+System.currentTimeMillis());

            // readLine blocks until data arrives. The FCM worker thread allows this.
            while ((s = buffer.readLine()) != null) {

                try {

                    // Expected fields by index: 0 position and 1 run, both integers, then 2
                    // source, 3 title, 4 link, 5 description, 6 image, 8 tag and 9 image type.
                    // Index 7 is not read. Example: "1~3~src~T~L~D~img~x~deportes~jpg" stores tag
                    // "Deportes".
                    String[] parts = s.split("~");

                    try {

                        // Valido posicion y corrida
                        int rPosicion = Integer.valueOf(parts[0]).intValue();
                        // A non-numeric position or run throws and skips the line before anything
                        // is stored.
                        int rCorrida = Integer.valueOf(parts[1]).intValue();


                        // The fields are written before parts[9] is read. A line with fewer than
                        // 10 fields throws there without incrementing the count, and the next line
                        // overwrites those partial entries.
                        HISTO_TITLE[nCantHistorias] = parts[3];

                        HISTO_LINK[nCantHistorias] = parts[4];
                        HISTO_DESCRIPCION[nCantHistorias] = parts[5];
                        String cFuente = parts[2];
                        HISTO_IMAGEN[nCantHistorias] = parts[6];

                        String cFechaCarga = "";

                        if (K_PAIS.equals("BR")) {
                            cFechaCarga = cFechaCarga.replace("Ultimas Noticias", "Agora");
                        }
                        else {
                            cFechaCarga = cFechaCarga.replace("Ultimas Noticias", "Ahora");
                        }

                        // The tag loses quotes, periods, commas, semicolons and colons. "Ultimas
                        // Noticias" becomes "Agora" or "Ahora". Anything over 10 characters is cut
                        // to 7 plus "...", so "Economia Global" (15) becomes "Economi...". An
                        // empty tag stays empty.
                        HISTO_TAG[nCantHistorias] = parts[8].replace("\"","");
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(".","");
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(",","");
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(";","");
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(":","");

                        if (K_PAIS.equals("BR")) {
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Agora");
                        }
                        else {
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Ahora");
                        }

                        if (HISTO_TAG[nCantHistorias].length() > 10) {
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].substring(0, 7)+"...";
                        }
                        if (HISTO_TAG[nCantHistorias].length() > 0) {
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].substring(0, 1).toUpperCase() + HISTO_TAG[nCantHistorias].substring(1);
                        }

                        Log.d("historias", "historias "+HISTO_IMAGEN[nCantHistorias]);

                        // The index stays within 0 to 98. A 100th valid line throws on the array
                        // bounds and is only logged.
                        HISTO_TIPO_IMAGEN[nCantHistorias] = parts[9];

                        // Incremented only after every field of the line is stored, so indexes
                        // below nCantHistorias are complete.
                        nCantHistorias = nCantHistorias + 1;

                    } catch (Exception e) {
                        Log.d("historias", "historias "+e.getMessage().toString());
                    }

                } catch (Exception e1) {
                    return;
                }

            }
                Log.d("perfoserver", "perfoserver termine K_REG_NOTICIA:"+System.currentTimeMillis());
            } catch(Exception e){
            }
            // Releases the client's connections once reading ends or fails.
            client.getConnectionManager().shutdown();
        }

    /**
     * Same parse as CargoHistoriasServer, but it posts to rssdirect_histo_br.php and falls back to
     * a non-empty host when the preference is unset. NotificoV2 calls it only when K_PAIS is "BR".
     */
    public void CargoHistoriasServer_br() {

        nCantHistorias = 0;
        HISTO_LINK = new String[99];
        HISTO_TITLE = new String[99];
        HISTO_PUB_DATE = new String[99];
        HISTO_DESCRIPCION = new String[99];
        HISTO_IMAGEN = new String[99];
        HISTO_FECHA_CARGA = new String[99];
        HISTO_TAG = new String[99];
        HISTO_TIPO_IMAGEN = new String[99];

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String cServerNoticias = preferences.getString("k_server_noticias", "noticias-server.example");

        HttpClient client = new DefaultHttpClient();
        // Brazilian stories come from their own script on the same host.
        HttpPost post = new HttpPost("https://www."+cServerNoticias+"/rssdirect_histo_br.php");

        HttpParams httpParams = new BasicHttpParams();
        int some_reasonable_timeout = (4000);
        HttpConnectionParams.setConnectionTimeout(httpParams,
                some_reasonable_timeout);
        client = new DefaultHttpClient(httpParams);


        try {

            List<NameValuePair> parametros = new ArrayList<NameValuePair>(3);

            parametros.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));

            post.setEntity(new UrlEncodedFormEntity(parametros));

            HttpResponse response = client.execute(post);
            InputStream content = response.getEntity().getContent();

            BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
            String s;

            Log.d("perfoserver", "perfoserver termine carga web:"+System.currentTimeMillis());

            while ((s = buffer.readLine()) != null) {

                try {

                    String[] parts = s.split("~");

                    try {

                        // Valido posicion y corrida
                        int rPosicion = Integer.valueOf(parts[0]).intValue();
                        int rCorrida = Integer.valueOf(parts[1]).intValue();


                        // Same field layout and partial-write rule as the other fetch: entries
                        // count only after parts[9] is read.
                        HISTO_TITLE[nCantHistorias] = parts[3];

                        HISTO_LINK[nCantHistorias] = parts[4];
                        HISTO_DESCRIPCION[nCantHistorias] = parts[5];
                        String cFuente = parts[2];
                        HISTO_IMAGEN[nCantHistorias] = parts[6];

                        String cFechaCarga = parts[8];

                        if (K_PAIS.equals("BR")) {
                            cFechaCarga = cFechaCarga.replace("Ultimas Noticias", "Agora");
                        }
                        else {
                            cFechaCarga = cFechaCarga.replace("Ultimas Noticias", "Ahora");
                        }

                            // Since this method runs only for "BR", a tag "Ultimas Noticias"
                            // becomes "Agora", which has 5 characters and escapes truncation.
                            // Example: "internacionales" (15) becomes "Interna...".
                            HISTO_TAG[nCantHistorias] = parts[8].replace("\"","");
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(".","");
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(",","");
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(";","");
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(":","");

                           if (K_PAIS.equals("BR")) {
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Agora");
                           }
                           else {
                               HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Ahora");
                           }


                           if (HISTO_TAG[nCantHistorias].length() > 10) {
                               HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].substring(0, 7)+"...";
                         }
                        if (HISTO_TAG[nCantHistorias].length() > 0) {
                            HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].substring(0, 1).toUpperCase() + HISTO_TAG[nCantHistorias].substring(1);
                        }

                        Log.d("historias", "historias "+HISTO_IMAGEN[nCantHistorias]);

                        HISTO_TIPO_IMAGEN[nCantHistorias] = parts[9];

                        // Only fully parsed lines raise nCantHistorias, which NotificoV2 checks
                        // before posting.
                        nCantHistorias = nCantHistorias + 1;

                    } catch (Exception e) {
                        Log.d("historias", "historias "+e.getMessage().toString());
                    }

                } catch (Exception e1) {
                    return;
                }

            }
            Log.d("perfoserver", "perfoserver termine K_REG_NOTICIA:"+System.currentTimeMillis());
        } catch(Exception e){
        }
        // Shuts the connection manager down after the loop, or after a swallowed request failure.
        client.getConnectionManager().shutdown();
    }


}
