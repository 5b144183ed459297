package com.beltatia.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Loads the day's stories from the server and fills the ten story circles and their captions in
 * the tab host.
 */
public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * The HISTO_* arrays are parallel, static and shared. Index i in each refers to the same
     * story, and nCantHistorias counts the filled leading slots.
     */
    public static int nCantHistorias = 0;
    public static String HISTO_LINK[];
    public static String HISTO_TITLE[];
    public static String HISTO_PUB_DATE[];
    public static String HISTO_DESCRIPCION[];
    public static String HISTO_IMAGEN[];
    public static String HISTO_FECHA_CARGA[];
    public static String HISTO_TAG[];
    public static String HISTO_TIPO_IMAGEN[];
    public Runnable run;
    TextView titulohistorias;
    public boolean k_tengo_noticia_de_bb=false;

    public void MuestroHistorias()
    {
        // The Handler binds to the looper of the calling thread. This method must be called from
        // the UI thread so the posted block below can touch views.
        final Handler hdl1 = new Handler();
        final Runnable  run1 = new Runnable() {
            public void run() {
                if (lists.K_PAIS.equals("BR")) {
                    CargoHistoriasServer_br();
                } else {CargoHistoriasServer();}

                hdl1.post(new Runnable() {
                    public void run() {
                        // Views are found through lists.tabHost, not this activity's own content
                        // view.
                        titulohistorias = (TextView) lists.tabHost.findViewById(R.id.titulohistorias);
                        if (lists.K_PAIS.equals("BR")) {
                            // Only for BR is the title text replaced, split over three lines.
                            // Other countries keep the layout text.
                            titulohistorias.setText("Hist\u00f3rias\ndo\ndia");
                        }
                        titulohistorias.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                // The extra "indice" is sent as a String holding the slot number,
                                // not as an int. "mostraad" is always "N" here.
                                i.putExtra("indice", "0");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                            }
                        });
                        ImageView history1 = (ImageView) lists.tabHost.findViewById(R.id.histo1);
                        // Slots 0 to 9 are read whatever nCantHistorias holds, one slot per circle
                        // histo1 to histo10.
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[0]).resize(300, 300).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.historia).into(history1);
                        history1.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                Intent i = new Intent(NoticiasActivity.this.getApplicationContext(), MuestraHistoriasV2.class);
                                i.putExtra("indice","0");
                                i.putExtra("mostraad","N");
                                NoticiasActivity.this.startActivity(i);
                                overridePendingTransition( R.anim.trans_left_in, R.anim.trans_left_out);
                            }
                        });

                        ImageView history2 = (ImageView) lists.tabHost.findViewById(R.id.histo2);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[1]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history2);
                        history2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "1");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history3 = (ImageView) lists.tabHost.findViewById(R.id.histo3);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[2]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history3);
                        history3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "2");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history4 = (ImageView) lists.tabHost.findViewById(R.id.histo4);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[3]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history4);
                        history4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "3");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history5 = (ImageView) lists.tabHost.findViewById(R.id.histo5);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[4]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history5);
                        history5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "4");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history6 = (ImageView) lists.tabHost.findViewById(R.id.histo6);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[5]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history6);
                        history6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "5");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history7 = (ImageView) lists.tabHost.findViewById(R.id.histo7);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[6]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history7);
                        history7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "6");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history8 = (ImageView) lists.tabHost.findViewById(R.id.histo8);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[7]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history8);
                        history8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "7");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history9 = (ImageView) lists.tabHost.findViewById(R.id.histo9);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[8]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history9);
                        history9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "8");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        ImageView history10 = (ImageView) lists.tabHost.findViewById(R.id.histo10);
                        Picasso.with(NoticiasActivity.this).load(HISTO_IMAGEN[9]).resize(300, 300).centerCrop().placeholder(R.drawable.historia).transform(new CircleTransform()).into(history10);
                        history10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(getApplicationContext(),MuestraHistoriasV2.class);
                                i.putExtra("indice", "9");
                                i.putExtra("mostraad", "N");
                                startActivity(i);
                            }
                        });
                        TextView tiulo1 = (TextView) lists.tabHost.findViewById(R.id.titulo1historias);
                        tiulo1.setText(HISTO_TAG[0]);
                        TextView tiulo2 = (TextView) lists.tabHost.findViewById(R.id.titulo2historias);
                        tiulo2.setText(HISTO_TAG[1]);
                        TextView tiulo3 = (TextView) lists.tabHost.findViewById(R.id.titulo3historias);
                        tiulo3.setText(HISTO_TAG[2]);
                        TextView tiulo4 = (TextView) lists.tabHost.findViewById(R.id.titulo4historias);
                        tiulo4.setText(HISTO_TAG[3]);
                        TextView tiulo5 = (TextView) lists.tabHost.findViewById(R.id.titulo5historias);
                        tiulo5.setText(HISTO_TAG[4]);
                        TextView tiulo6 = (TextView) lists.tabHost.findViewById(R.id.titulo6historias);
                        tiulo6.setText(HISTO_TAG[5]);
                        TextView tiulo7 = (TextView) lists.tabHost.findViewById(R.id.titulo7historias);
                        tiulo7.setText(HISTO_TAG[6]);
                        TextView tiulo8 = (TextView) lists.tabHost.findViewById(R.id.titulo8historias);
                        tiulo8.setText(HISTO_TAG[7]);
                        TextView tiulo9 = (TextView) lists.tabHost.findViewById(R.id.titulo9historias);
                        tiulo9.setText(HISTO_TAG[8]);
                        TextView tiulo10 = (TextView) lists.tabHost.findViewById(R.id.titulo10historias);
                        tiulo10.setText(HISTO_TAG[9]);
                        // MyTimer runs every 100 ms after a 100 ms delay, on the Timer's own
                        // thread rather than the UI thread. A new Timer is created on every call.
                        new Timer().schedule(new MyTimer(), 100, 100);
                    }
                });
            }
        };
        // Network I/O runs on this plain thread. The view update is posted back through hdl1 only
        // after the load returns.
        new Thread(run1).start();
    }

    public void CargoHistoriasServer()
    {
        // The count is reset and fresh 99-slot arrays are allocated before the request. A failed
        // request therefore leaves every slot null. Once 99 stories are stored, any further line
        // throws on the index and is skipped.
        nCantHistorias = 0;
        HISTO_LINK = new String[99];
        HISTO_TITLE = new String[99];
        HISTO_PUB_DATE = new String[99];
        HISTO_DESCRIPCION = new String[99];
        HISTO_IMAGEN = new String[99];
        HISTO_FECHA_CARGA = new String[99];
        HISTO_TAG = new String[99];
        HISTO_TIPO_IMAGEN = new String[99];
        String l_httpserver = "http://www.newsfeed.example/rssdirect_histo.php";

        // the configured server is read, but the fixed address above is the one used
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("k_server_noticias", "");

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(l_httpserver);
        // set parameters
        BasicHttpParams params = new BasicHttpParams();
        // The 4000 ms limit covers only opening the connection, not waiting for data. Only client
        // carries these params, and only client executes the post.
        HttpConnectionParams.setConnectionTimeout(params, 4000);
        HttpClient client = new DefaultHttpClient(params);
        try {
            // Enviar request-POST y recibir respuesta
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            // The form body is a single field "t".
            nameValuePairs.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            BasicHttpResponse resp = (BasicHttpResponse) client.execute(post);
            InputStream responseStream = resp.getEntity().getContent();
            // InputStreamReader with no charset uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader r = new BufferedReader(new InputStreamReader(responseStream));
            Log.d("perfoserver", "perfoserver termine carga web:" + System.currentTimeMillis());
            k_tengo_noticia_de_bb = false;
            // Each line is one story with "~"-separated fields: 0 source id, 1 interest type, 2
            // publication date, 3 title, 4 link, 5 description, 6 image, 8 tag, 9 image type.
            // Field 7 is not read. The loop header has no update step, so the readLine at the end
            // of the body is what advances it.
            for (String linea = r.readLine(); (linea != null); ) {
                String k_reg_noticia[];
                // A line with fewer than ten fields, a non-numeric id or an empty tag throws
                // inside this try and is skipped. String.split drops trailing empty strings, so a
                // line whose field 9 is empty also counts as too short.
                try {
                    k_reg_noticia = linea.split("~");
                    // Field 0 picks the source name and field 1 the interest name. Both are
                    // combined with the date into HISTO_PUB_DATE below.
                    int k_id_tipo_historia=Integer.valueOf(k_reg_noticia[0]);
                    int k_tipo_imagen=Integer.valueOf(k_reg_noticia[1]);
                    HISTO_TITLE[nCantHistorias] = k_reg_noticia[3];
                    HISTO_LINK[nCantHistorias] = k_reg_noticia[4];
                    HISTO_DESCRIPCION[nCantHistorias] = k_reg_noticia[5];
                    String k_pubdate = k_reg_noticia[2];
                    HISTO_IMAGEN[nCantHistorias] = k_reg_noticia[6];
                    String k_fuente=DameNombreFuente(k_id_tipo_historia);
                    if (lists.K_PAIS.equals("BR")) {
                        // BR formats the date with DameFechaV2_br. Every other country uses
                        // DameFechaV2.
                        HISTO_PUB_DATE[nCantHistorias] = k_fuente + ". " + DameNombreInteres(k_tipo_imagen) + ". " + DameFechaV2_br(k_fuente, k_pubdate);
                    }  else {HISTO_PUB_DATE[nCantHistorias] = k_fuente + ". " +  DameNombreInteres(k_tipo_imagen) + ". "  + DameFechaV2(k_fuente,k_pubdate); }
                    // Quotes and the punctuation . , ; : are removed. For example, "\"Deportes,
                    // hoy.\"" becomes "Deportes hoy".
                    HISTO_TAG[nCantHistorias] = k_reg_noticia[8].replace("\"", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(".", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(",", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(";", "");
                    HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace(":", "");
                    if (lists.K_PAIS.equals("BR")) {
                        // This replacement runs before the length check, so "Ultimas Noticias"
                        // shrinks to five letters and is never cut.
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias", "Agora");
                    } else
                    {HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].replace("Ultimas Noticias", "Ahora");}
                    // Tags over 10 characters become their first 7 plus "...", which is 10 in all.
                    // For example, "Internacional" (13) becomes "Interna...". Tags of 8 to 10
                    // characters stay whole.
                    if (HISTO_TAG[nCantHistorias].length() > 10) {
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias].substring(0, 7);
                        HISTO_TAG[nCantHistorias] = HISTO_TAG[nCantHistorias] + "...";
                    }
                    // Upper-cases the first character. A tag that is empty after stripping (for
                    // example one that was only "...") throws here, and its line is dropped.
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0,1).toUpperCase() + HISTO_TAG[nCantHistorias].substring(1);
                    Log.d("historias","historias "+HISTO_IMAGEN[nCantHistorias]);
                    HISTO_TIPO_IMAGEN[nCantHistorias] = k_reg_noticia[9];
                    // The count only moves once every field of the line has been stored. A line
                    // that throws part way leaves a half-filled slot, and the next good line
                    // overwrites it.
                    nCantHistorias++;
                } catch (Exception e) {
                    Log.d("historias", "historias " + e.getMessage().toString());
                }
                linea = r.readLine();
            }
            // Any connection, status or read failure lands in the outer catch and ends the load.
            // Stories parsed before the failure keep their slots, and nCantHistorias matches them.
            Log.d("perfoserver", "perfoserver termine K_REG_NOTICIA:" + System.currentTimeMillis());
        } catch (Exception e) {
        }
    }
}
