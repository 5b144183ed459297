/*
 * Turns a device unlock into at most one news notification per interval. On ACTION_USER_PRESENT it
 * asks MyPreferences whether the interval in minutes stored under K_CADA_CUANTO has passed; if so
 * it records the time and fetches one '~'-separated news record on a worker thread
 * (ObtengoNoticia). Back on the main thread it splits the record, saves the server's new interval
 * and the shown id, and has ArmoLayoutPreviaV2 build the notification views and start the image
 * load. Only when Glide delivers the bitmap does the callback fill the views, create the channel
 * and post the notification, so a failed image load posts nothing.
 */
package com.beltatia.news;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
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

public class ScreenReceiver extends BroadcastReceiver {

    public static NotificationCompat.Builder builder;
    /**
     * Expanded and collapsed notification views, recreated by every ArmoLayoutPreviaV2 call and
     * filled later by the image callback.
     */
    public static RemoteViews notificationLayout = null;
    public static RemoteViews notificationLayoutColapsada = null;
    public static NotificationManagerCompat notificationManagerExtendida = null;
    public static String cAdId = "";

    /**
     * Last record line from the server, written on the worker thread in ObtengoNoticia and split
     * on the main thread after the post.
     */
    String K_REG_NOTICIA = "";

    String k_title = "";
    String k_link = "";
    String k_description1 = "";
    String k_language = "";
    String k_date = "";
    String k_laImagen = "";
    String k_not_id = "";
    /**
     * Set by ObtengoNoticia, which clears it first, so an empty or failed fetch shows nothing.
     */
    boolean k_tengo_noticia = false;

    String picture;
    Intent notificationIntentMain;
    Bitmap bmp;
    Bitmap bGrande;

    PendingIntent pendingIntentMain;

    private NotificationManager notificationManager;

    // Declare constants for notification IDs
    public static final int NOTIF_ID = 1;

    /**
     * Only the unlock action is added, so the screen-off branch in onReceive is reached only if
     * the receiver is registered with a different filter.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        return filter;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            Log.d("desblock", "desblock" + " Phone locked");

            // The interval is stored as a string with a default of 30 minutes; it must parse as an
            // integer, since Integer.valueOf throws on anything else, including a value later
            // saved from the server.
            String cCadaCuanto = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("K_CADA_CUANTO",  "30");
            MyPreferences myPreferences = new MyPreferences(context);
            boolean moreThanMinutesPassed = myPreferences.isMoreThanMinutesPassed(
                    Integer.valueOf(cCadaCuanto));
            if (moreThanMinutesPassed) {
                // The time is saved before the fetch starts, so a failed fetch still waits out a
                // full interval before the next try.
                myPreferences.saveLastExecutionTime();


                // onReceive runs on the main thread, so this Handler posts back there while the
                // blocking request runs on the worker.
                final Handler hdl = new Handler();
                Thread t = new Thread(new Runnable() {
                    public void run() {

                        ObtengoNoticia(context);

                        hdl.post(new Runnable() {
                            public void run() {

                                // Set by the worker before it posts, so it reflects this fetch.
                                if (k_tengo_noticia==true) {
                                    try {
                                        // Record fields by index: 2 date, 3 title, 4 link, 5
                                        // description, 6 image URL, 7 news id, 8 next interval in
                                        // minutes. All nine are read before any preference is
                                        // written, so a shorter record throws into the catch below
                                        // and changes nothing.
                                        String[] datos = K_REG_NOTICIA.split("~");
                                        k_title = datos[3].trim();
                                        k_link = datos[4];
                                        k_description1 = datos[5];
                                        k_language = "";
                                        k_date = datos[2];
                                        k_laImagen = datos[6];
                                        k_not_id = datos[7];
                                        String cCadaCuantoNuevo = datos[8];

                                        // guardo cual es la nueva frecuencia en minutos que el server me dice
                                        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString("K_CADA_CUANTO", cCadaCuantoNuevo).commit();


                                        // Guardo la ultima noticia mostrada
                                        String k_vistasC = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("K_VISTAS", "999999999999999");
                                        // Each shown id is appended after a comma to the stored
                                        // list, starting from the default when none is stored,
                                        // e.g. list X and id 42 give 'X,42'; ObtengoNoticia sends
                                        // this list as 'vistas' on every request.
                                        k_vistasC = k_vistasC + "," + k_not_id;
                                        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putString("K_VISTAS", k_vistasC).commit();


                                        // Armo el layout de la notificacion y cargo la imagen de la noticia
                                        ArmoLayoutPreviaV2("n_1", k_title, "News", context, k_laImagen, new ImageLoadCallback() {
                                            @Override
                                            public void onImageLoaded(Bitmap bitmap) {
                                                // Called only when Glide delivers the bitmap; the
                                                // views filled here are the ones created by the
                                                // latest ArmoLayoutPreviaV2 call.
                                                bmp = bitmap;
                                                // Cargar la imagen
                                                ScreenReceiver.notificationLayout.setImageViewBitmap(R.id.imagenexpandida, bmp);
                                                // Both views get the bitmap and the click target,
                                                // but only the expanded one gets the title text
                                                // below.
                                                ScreenReceiver.notificationLayoutColapsada.setImageViewBitmap(R.id.imagenexpandida, bmp);

                                                // Cargar el titulo
                                                ScreenReceiver.notificationLayout.setTextViewText(R.id.titulo, k_title);

                                                // Crear el canal de notificación
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    // This id must match CHANNEL_ID_NOTI used by the
                                                    // builder; registering a channel id that already
                                                    // exists is allowed, so this can run for every
                                                    // notification.
                                                    final String CHANNEL_ID = "channel_id";
                                                    CharSequence name="Nombre del canal";
                                                    int importance = NotificationManager.IMPORTANCE_HIGH;
                                                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);

                                                    // Registrar el canal de notificación
                                                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

                                                    notificationManager.createNotificationChannel(channel);
                                                }

                                                // Crea un Intent que se activará cuando se presione la notificación
                                                Intent notificationIntentMain1 = new Intent(context, lists.class);

                                                // Line breaks in the description and title become
                                                // spaces before they are joined with '~' into one
                                                // extra.
                                                String cTextoNoticiaSinHtml = k_description1;
                                                cTextoNoticiaSinHtml= k_description1.replace("<br />", " ");
                                                cTextoNoticiaSinHtml= cTextoNoticiaSinHtml.replace("<br>", " ");
                                                cTextoNoticiaSinHtml= cTextoNoticiaSinHtml.replace("\n", " ");
                                                cTextoNoticiaSinHtml= cTextoNoticiaSinHtml.replace("\n", " ");

                                                String laNot_normalizado=k_title.replace("<br />", " ");
                                                laNot_normalizado=laNot_normalizado.replace("<br>", " ");
                                                laNot_normalizado=laNot_normalizado.replace("\n", " ");

                                                // Extra layout: source label, title, link, image
                                                // URL, description, joined with '~'.
                                                notificationIntentMain1.putExtra("string_noticia", "News" + "~" + laNot_normalizado + "~" + k_link + "~" + k_laImagen+ "~"+cTextoNoticiaSinHtml);

                                                notificationIntentMain1.putExtra("page_url", k_link);
                                                notificationIntentMain1.putExtra("desde", "noti");

                                                // ir sin cargar la desde el principio
                                                notificationIntentMain1.putExtra("idnoticia", "vacio");
                                                notificationIntentMain1.putExtra("layout", "n_1");

                                                // Crea una id al azar para que no me cuelgue sobre escribiendo el intent
                                                Random random = new Random();
                                                // Request codes run from 0 to 59999. getActivity
                                                // hands back an existing PendingIntent for the same
                                                // code and an equal intent, and extras do not count
                                                // in that comparison, so a fresh code keeps the new
                                                // notification from carrying an earlier one's extras
                                                // unless two draws match.
                                                int codigoAzar = random.nextInt(60000);

                                                // Crea el PendingIntent a partir del Intent
                                                PendingIntent pendingIntentMain = PendingIntent.getActivity(context,codigoAzar, notificationIntentMain1, PendingIntent.FLAG_MUTABLE);

                                                // Asigno el PendingIntent al titulo
                                                ScreenReceiver.notificationLayout.setOnClickPendingIntent(R.id.titulo, pendingIntentMain);
                                                ScreenReceiver.notificationLayoutColapsada.setOnClickPendingIntent(R.id.titulo, pendingIntentMain);

                                                // Obtenemos el administrador de notificaciones
                                                NotificationManager notificationManager =
                                                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                                String CHANNEL_ID_NOTI="channel_id";
                                                // Posted below under the fixed NOTIF_ID, so each
                                                // news notification replaces the previous one
                                                // instead of stacking; tapping it fires the same
                                                // PendingIntent as the title.
                                                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_NOTI)

                                                        .setSmallIcon(R.drawable.icon_noti)

                                                        .setCustomBigContentView(ScreenReceiver.notificationLayout)  /*DEFINO EL LAYOUT DE LA NOTIFICACION EXPANDIDA*/
                                                        .setCustomContentView(ScreenReceiver.notificationLayoutColapsada)

                                                        .setContentIntent(pendingIntentMain)
                                                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                                                        .setShowWhen(true);

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                                    builder.setChannelId(CHANNEL_ID_NOTI);
                                                }

                                                builder.setFullScreenIntent(null, true);

                                                // Notificamos la notificación creada
                                                notificationManager.notify(NOTIF_ID, builder.build());
                                            }
                                        });
                                    }catch (Exception eNoti){
                                        // For example a record with fewer than nine fields ends
                                        // here, with nothing posted.
                                        Log.d("desblock", "block" + " error en backend " + eNoti.toString());
                                    }
                                }

                            }
                        });
                    }
                });t.start();

            }else{
                Log.d("desblock", "block" + " No paso el tiempo");
            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.d("desblock", "block" + " Phone locked");
        }
    }

    /**
     * Runs on the worker thread and blocks on the request. It posts the token, two fixed id lists,
     * the stored 'vistas' list and a flag as a form, then keeps only the first line of the reply
     * in K_REG_NOTICIA and sets the flag; any further lines are ignored.
     */
    public void ObtengoNoticia(Context context){
        k_tengo_noticia = false;

        // Create new HttpClient and Post Header

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://news-server.example//rssdirect_all_v12_lock.php");

        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.

        int timeoutConnection = 7000;
        // Only the connection phase is limited, to 7000 ms.
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);

        // The request is sent through this client so the timeout applies.
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);


        String k_vistasC = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("K_VISTAS", "999999999999999");
        try {

            // Add your data
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
            NameValuePair pair1 = new BasicNameValuePair("t",
                    "YOUR_NEWS_SERVER_TOKEN");
            pairs.add(pair1);

            NameValuePair pair2 = new BasicNameValuePair("iid",
                    "1,2,3,4,5,6,7,8,12,15,16");
            pairs.add(pair2);

            NameValuePair pair3 = new BasicNameValuePair("fids",
                    "1,2,3,4,5,6,7,8,9");
            pairs.add(pair3);

            NameValuePair pair6 = new BasicNameValuePair("vistas",k_vistasC);
            pairs.add(pair6);

            NameValuePair pair11 = new BasicNameValuePair("cpmeador","N");
            pairs.add(pair11);

            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = httpClient.execute(httppost);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();

            // leo la primera linea de la respuesta
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is));

            Log.d("perfoserver","perfoserver termine carga web:"+System.currentTimeMillis());


            // A null here means the body was empty, so K_REG_NOTICIA keeps its old value and the
            // flag stays false.
            String lineaLeida = reader.readLine();
            if (lineaLeida != null) {

                try {

                    // tengo noticia nueva de esta conexion
                    k_tengo_noticia=true;
                    K_REG_NOTICIA = lineaLeida;

                }catch(Exception ejk){
                    Log.d("perfoserver","perfoserver termine carga web:"+ejk.toString());
                }


            }

        } catch (Exception et){
            // Any failure before the first line is read is only logged and the flag stays false.
            Log.d("perfoserver","perfoserver termine carga web:"+et.toString());
        }
        // Closes the connection, and with it the reply's unread rest.
        httpClient.getConnectionManager().shutdown();


    }

    // Interfaz para el callback
    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap);
    }

    /**
     * Replaces both static RemoteViews with fresh inflations of the same layout, then starts an
     * asynchronous Glide load and returns at once. The callback runs on the main thread only when
     * the bitmap is ready; no failure method is overridden, so a failed load calls nothing.
     */
    public void ArmoLayoutPreviaV2(String cTipoLayout,String cTextoTitulo,String cFuenteNoticia,Context context,String url_imagen,final ImageLoadCallback callback) {

        notificationLayout = new RemoteViews(context.getPackageName(), R.layout.notif_previa_n_1_colapsada_lock);
        notificationLayoutColapsada = new RemoteViews(context.getPackageName(), R.layout.notif_previa_n_1_colapsada_lock);

        Log.d("perfoserver","perfoserver termine carga web:"+url_imagen);

        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url_imagen)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Llamar al callback con la imagen cargada
                            callback.onImageLoaded(resource);
                        }
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Este método se llama cuando se limpia el destino si es necesario
                        }
                    });
        }catch (Exception eExpa) {
            // Only errors thrown while starting the request reach this catch; load results arrive
            // later through the target.
            Log.d("perfoserver", "perfoserver termine carga web:" + eExpa.toString());
        }


    }

}
