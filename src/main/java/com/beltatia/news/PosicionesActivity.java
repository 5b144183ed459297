/*
 * Shows a standings table. On create it measures the screen width and shows a progress dialog,
 * then fetches a JSON payload on a worker thread. Back on the UI thread it parses the payload into
 * '~'-separated rows and binds them to a list. The fetch (PedirPosicionesServer) fills the static
 * POS_Json, the parse (LeoJsonPosiciones) turns it into the static POS_Datos, and PasoAPantalla
 * builds the adapter over POS_Datos, so the three must run in that order. Rows whose first column
 * starts a new group are tagged during parsing so the adapter can draw a group header with column
 * titles above them.
 */
package com.beltatia.news;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PosicionesActivity extends ListActivity {

    /**
     * Screen width in pixels, set in onCreate before any row is drawn; every column and image size
     * below is a fraction of it, e.g. a width of 1080 gives 67 px for a 1/16 column.
     */
    int nCanvasW = 0;
    /**
     * Raw reply body from the standings request, shared through a static field between the worker
     * thread that writes it and the UI-thread parse; a failed request leaves whatever it held
     * before.
     */
    public static String POS_Json;
    /**
     * Parsed rows backing the list. A failed parse leaves the previous array in place, or an
     * empty one when there is none yet.
     */
    public static String[] POS_Datos;
    /**
     * First column of the previous parsed row, used to spot where a new group begins; reset to
     * empty at the start of each parse so the first row opens a group unless its own first column
     * is empty.
     */
    String cGrupoActual = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Both branches hand the key to the default handling, so Back behaves as in any activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        // Measured before the layout and the load so nCanvasW is ready when the adapter first
        // sizes its columns.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        nCanvasW = metrics.widthPixels;

        setContentView(R.layout.posiciones);

        // Starts the asynchronous load; the list stays empty until the worker posts back.
        CargoPosiciones();

    }

    /****************************************************************************
     * PASO AL FORM
     ****************************************************************************/
    public void PasoAPantalla() {

        // Builds a new adapter over POS_Datos as it stands each time it runs, so LeoJsonPosiciones
        // must have filled the array first. Each item is one '~'-separated row that must have at
        // least 11 fields.
        final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setListAdapter(new ArrayAdapter<String>(this, R.layout.rowposiciones,
                POS_Datos) {

            // The ViewHoler pattern is used.
            // It is to recycle views and improve performance.
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                ViewHolder holder = null;

                // Views are looked up once per inflated row and kept in the ViewHolder tag; a
                // recycled row reuses those references instead of searching its tree again.
                if (convertView == null) {
                    convertView = mInflater
                            .inflate(R.layout.rowposiciones, null);

                    // inicializo las vistas, lo hago porque si se recicla la vista lo recupera del tag
                    holder = new ViewHolder();

                    holder.titulogrupo = convertView
                            .findViewById(R.id.titulogrupo);
                    holder.lineaposicion = convertView
                            .findViewById(R.id.lineaposicion);
                    holder.layouttituloposicion = convertView
                            .findViewById(R.id.layouttituloposicion);

                    holder.titulotexto1 = convertView
                            .findViewById(R.id.titulotexto1);
                    holder.titulotexto2 = convertView
                            .findViewById(R.id.titulotexto2);
                    holder.titulotexto3 = convertView
                            .findViewById(R.id.titulotexto3);
                    holder.titulotexto4 = convertView
                            .findViewById(R.id.titulotexto4);
                    holder.titulotexto5 = convertView
                            .findViewById(R.id.titulotexto5);
                    holder.titulotexto6 = convertView
                            .findViewById(R.id.titulotexto6);
                    holder.titulotexto7 = convertView
                            .findViewById(R.id.titulotexto7);
                    holder.titulotexto8 = convertView
                            .findViewById(R.id.titulotexto8);

                    holder.layoutposicion = convertView
                            .findViewById(R.id.layoutposicion);

                    holder.imagen1 = convertView.findViewById(R.id.imagen1);

                    holder.texto1 = convertView
                            .findViewById(R.id.texto1);

                    holder.texto2 = convertView
                            .findViewById(R.id.texto2);

                    holder.texto3 = convertView
                            .findViewById(R.id.texto3);
                    holder.texto4 = convertView
                            .findViewById(R.id.texto4);
                    holder.texto5 = convertView
                            .findViewById(R.id.texto5);
                    holder.texto6 = convertView
                            .findViewById(R.id.texto6);
                    holder.texto7 = convertView
                            .findViewById(R.id.texto7);
                    holder.texto8 = convertView
                            .findViewById(R.id.texto8);
                    holder.texto9 = convertView
                            .findViewById(R.id.texto9);

                    // Set only when the row is inflated; header rows override it to 1/16 of the
                    // width below, and in other rows this view is hidden.
                    holder.titulotexto2.setWidth(nCanvasW / 2);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Indexes 0 to 10 are read below, so a row with fewer than 11 fields makes one of
                // those reads throw.
                String[] cItem = getItem(position).split("~");

                String col1 = cItem[0];
                String col2 =cItem[1];
                String col3 = cItem[2];
                String col4 = cItem[3];
                String col5 = cItem[4];
                String col6 = cItem[5];
                String col7 = cItem[6];
                String col8 = cItem[7];
                String col9 = cItem[8];
                String col10 = cItem[9];
                String col11 = cItem[10];

                // The marker was written by LeoJsonPosiciones on the first row of each group; it
                // is turned back into 'Grupo' for display and the header, divider and eight column
                // titles are shown. Every visibility is set in both branches because a recycled
                // view may come from the other kind of row.
                if (col1.contains("CAMBIOGRUPO")) {
                    // MUESTRO EL TITULO DEL GRUPO AL QUE PERTENECE
                    col1 = col1.replace("CAMBIOGRUPO","Grupo");
                    holder.titulogrupo.setText(Html.fromHtml(col1));

                    holder.titulogrupo.setVisibility(View.VISIBLE);
                    holder.lineaposicion.setVisibility(View.VISIBLE);
                    holder.layouttituloposicion.setVisibility(View.VISIBLE);

                    holder.titulotexto1.setVisibility(View.VISIBLE);
                    holder.titulotexto2.setVisibility(View.VISIBLE);
                    holder.titulotexto3.setVisibility(View.VISIBLE);
                    holder.titulotexto4.setVisibility(View.VISIBLE);
                    holder.titulotexto5.setVisibility(View.VISIBLE);
                    holder.titulotexto6.setVisibility(View.VISIBLE);
                    holder.titulotexto7.setVisibility(View.VISIBLE);
                    holder.titulotexto8.setVisibility(View.VISIBLE);

                    // The first title takes a little under half the width, e.g. (int)(1080 / 2.02)
                    // = 534 px, beside seven 1/16 titles of 67 px each.
                    holder.titulotexto1.setWidth((int)(nCanvasW / 2.02));

                    holder.titulotexto2.setWidth(nCanvasW / 16);
                    holder.titulotexto3.setWidth(nCanvasW / 16);
                    holder.titulotexto4.setWidth(nCanvasW / 16);
                    holder.titulotexto5.setWidth(nCanvasW / 16);
                    holder.titulotexto6.setWidth(nCanvasW / 16);
                    holder.titulotexto7.setWidth(nCanvasW / 16);
                    holder.titulotexto8.setWidth(nCanvasW / 16);

                    // Team name gets one third of the width (360 px at 1080) and the eight number
                    // cells 1/16 each; the else branch sets the same widths so the data columns
                    // line up in header and plain rows alike.
                    holder.texto2.setWidth(nCanvasW / 3);

                    holder.texto1.setWidth(nCanvasW / 16);
                    holder.texto3.setWidth(nCanvasW / 16);
                    holder.texto4.setWidth(nCanvasW / 16);
                    holder.texto5.setWidth(nCanvasW / 16);
                    holder.texto6.setWidth(nCanvasW / 16);
                    holder.texto7.setWidth(nCanvasW / 16);
                    holder.texto8.setWidth(nCanvasW / 16);
                    holder.texto9.setWidth(nCanvasW / 16);

                } else {
                    holder.titulogrupo.setVisibility(View.GONE);
                    holder.lineaposicion.setVisibility(View.GONE);
                    holder.layouttituloposicion.setVisibility(View.GONE);

                    holder.titulotexto1.setVisibility(View.GONE);
                    holder.titulotexto2.setVisibility(View.GONE);
                    holder.titulotexto3.setVisibility(View.GONE);
                    holder.titulotexto4.setVisibility(View.GONE);
                    holder.titulotexto5.setVisibility(View.GONE);
                    holder.titulotexto6.setVisibility(View.GONE);
                    holder.titulotexto7.setVisibility(View.GONE);
                    holder.titulotexto8.setVisibility(View.GONE);

                    holder.texto2.setWidth(nCanvasW / 3);

                    holder.texto1.setWidth(nCanvasW / 16);
                    holder.texto3.setWidth(nCanvasW / 16);
                    holder.texto4.setWidth(nCanvasW / 16);
                    holder.texto5.setWidth(nCanvasW / 16);
                    holder.texto6.setWidth(nCanvasW / 16);
                    holder.texto7.setWidth(nCanvasW / 16);
                    holder.texto8.setWidth(nCanvasW / 16);
                    holder.texto9.setWidth(nCanvasW / 16);
                }

                // col2 es la posicion de los equipos
                holder.texto1.setText(Html.fromHtml(col2));

                // Loads the crest from the third field, scaled to a square one tenth of the screen
                // wide (108 px at 1080); Picasso ties the request to this ImageView, so a recycled
                // row drops the earlier row's pending image.
                Picasso.with(PosicionesActivity.this).load(col3).resize(nCanvasW/10, nCanvasW/10).into(holder.imagen1);

                // texto2 es el nombre del equipo
                holder.texto2.setText("  " + Html.fromHtml(col4));

                // col5 es los puntos
                holder.texto3.setText(Html.fromHtml(col5));

                // col6 partidos jugados
                holder.texto4.setText(Html.fromHtml(col6));

                // col7 total ganados
                holder.texto5.setText(Html.fromHtml(col7));

                // col8 total empatados
                holder.texto6.setText(Html.fromHtml(col8));

                // col9 total perdidos
                holder.texto7.setText(Html.fromHtml(col9));

                // col10 goles a favor
                holder.texto8.setText(Html.fromHtml(col10));

                // col11 goles en contra
                holder.texto9.setText(Html.fromHtml(col11));

                return convertView;
            }
        });
    }


    /****************************************************************************
     * CargoPosiciones
     ****************************************************************************/
    public void CargoPosiciones() {

        // muestro trobber
        final ProgressDialog progress = new ProgressDialog(this,
                ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progress.setMessage("Un momento...");
        // A mask of -1 clears every flag bit on the dialog's window.
        progress.getWindow().clearFlags(-1);
        progress.show();

        // mostrar el reloj mientras cargo los datos
        final Handler hdl = new Handler();
        // The Handler was created on the UI thread, so its posts run there: only the network call
        // stays on the worker, while the parse, closing the dialog and the adapter setup run on
        // the UI thread, in that order.
        Thread t = new Thread(new Runnable() {

            public void run() {

                // pedir al server
                PedirPosicionesServer();

                hdl.post(new Runnable() {
                    public void run() {
                        // Runs even when the request failed, so the list is rebuilt from whatever
                        // POS_Json holds at that moment.
                        LeoJsonPosiciones();
                        progress.cancel();

                        PasoAPantalla();

                    }
                });
            }
        });
        t.start();
    }


    /**
     * Parses POS_Json, an object whose 'Paneles' array holds entries shaped as Panel → Posicion →
     * row string. Rows are first written into a 999-slot scratch array, and POS_Datos is replaced
     * only after the whole array has been read; so an unparseable payload, a missing key or more
     * than 999 entries all end in the catch below.
     */
    public void LeoJsonPosiciones() {

        cGrupoActual = "";

        String[] POS_DatosC = new String[999];

        try {
            JSONObject jObjAll  = new JSONObject(POS_Json);
            JSONArray jArrayAll = jObjAll.getJSONArray("Paneles");
            int offset=0;

            for (int i=0; i < jArrayAll.length(); i++) {
                JSONObject oneObject = jArrayAll.getJSONObject(i);
                JSONObject  jObjPanel = (JSONObject) oneObject.get("Panel");
                POS_DatosC[i] = jObjPanel.getString("Posicion");

                // compruebo si es el nombre del grupo. Si vuelve a cambiar lo marco cambiando Grupo por CAMBIOGRUPO, y luego lo cambio a titulo
                String col1 = POS_DatosC[i].split("~")[0];
                // Example: first columns 'Grupo A', 'Grupo A', 'Grupo B' mark the first and third
                // rows. The comparison uses the first column as read, before the marker is
                // written, and replace changes every 'Grupo' in the row string, not only in the
                // first column.
                if (!col1.equals(cGrupoActual)) {
                    POS_DatosC[i] = POS_DatosC[i].replace("Grupo","CAMBIOGRUPO");
                    cGrupoActual = col1;
                }

                // Ends equal to the number of entries, which sizes the final array exactly.
                offset++;
            }

            // paso el array al final para el list view
            POS_Datos = new String[offset];

            for (int i=0; i < offset; i++) {
                POS_Datos[i] = POS_DatosC[i];
            }

        } catch (Exception ePosic) {
            ePosic.printStackTrace();
            // With no earlier rows the list gets an empty array, so the adapter is never built
            // over null.
            if (POS_Datos == null) {
                POS_Datos = new String[0];
            }
        }
    }


    /****************************************************************************
     * PedirPosicionesServer
     ****************************************************************************/
    public void PedirPosicionesServer() {

        // Runs on the worker thread. It posts a one-field form to pos001.php under the base
        // address from the sportsserver string resource and stores the whole reply body in
        // POS_Json.
        try {

            HttpClient httpclient = new DefaultHttpClient();
            String webServer = getResources().getString(R.string.sportsserver) + "/pos001.php";
            HttpPost httppost = new HttpPost(webServer);

            HttpParams httpParameters = new BasicHttpParams();
            // Limits only connection setup, to 7000 ms; these parameters set no read timeout.
            int timeoutConnection = 7000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

            // The request is sent through this client, which carries the timeout parameters.
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            try {

                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                NameValuePair pair1 = new BasicNameValuePair("t",
                        "YOUR_SPORTS_SERVER_TOKEN");
                pairs.add(pair1);

                httppost.setEntity(new UrlEncodedFormEntity(pairs));

                HttpResponse response = httpClient.execute(httppost);

                String result = EntityUtils.toString(response.getEntity());
                // Every 'Spain' in the body, wherever it appears, becomes 'España' before the
                // parse sees it; the log line below still prints the unchanged body.
                POS_Json = result.replace("Spain", "España");
                Log.d("panel ", "panel "+result);

            } catch (ClientProtocolException e) {
                // Failures are only logged; POS_Json keeps its earlier value and the UI-thread
                // parse still runs afterwards.
                Log.d("panel ", "panel NO " + e.getMessage().toString());

            } catch (IOException e) {
                Log.d("panel ", "panel NO " + e.getMessage().toString());

            } catch (Exception e) {
                Log.d("panel ", "panel NO " + e.getMessage().toString());
            }
        } catch (Exception eerm) {
            Log.d("panel ", "panel NO " + eerm.getMessage().toString());
        }
        return;
    }



    /**
     * Holds one row's views so getView looks them up once per inflate and reads them back from the
     * view's tag on reuse.
     */
    static class ViewHolder {
        TextView titulotexto1;
        TextView titulotexto2;
        TextView titulotexto3;
        TextView titulotexto4;
        TextView titulotexto5;
        TextView titulotexto6;
        TextView titulotexto7;
        TextView titulotexto8;
        TextView texto1;
        TextView texto2;
        TextView texto3;
        TextView texto4;
        TextView texto5;
        TextView texto6;
        TextView texto7;
        TextView texto8;
        TextView texto9;
        LinearLayout layoutposicion;
        LinearLayout lineaposicion;
        LinearLayout layouttituloposicion;
        TextView titulogrupo;
        ImageView imagen1;
    }
}
