package com.beltatia.news;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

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

public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    public static RecyclerView.Adapter<RecyclerView.ViewHolder> [] adapterNew;
    static int nTotalSolapas;
    LayoutInflater inflater;  // for the page adapter

    TextView titulohistorias;
    int titulohistoriasBorde = 1 ;
    public Runnable run ;

    private RecyclerView recyclerView;

    public void GuardoDatosUsuario(final String cGenero,final String cEdad) {

        // The thanks is shown at once, before the request runs and whatever its outcome.
        Toast.makeText(this, "Muchas Gracias!!!", Toast.LENGTH_LONG).show();

        final Handler hdl2 = new Handler();

        // The request runs on its own thread because Android rejects network calls on the main
        // thread. Handler() binds to the caller's Looper, so this method must be called from a
        // thread that has one, such as the UI thread.
        Thread thr2 = new Thread(new Runnable() {
            public void run() {

                GuardoDatosUsuarioServer( cGenero,  cEdad);

                hdl2.post(new Runnable() {
                    public void run() {
                    }
                });

            }
        });

        thr2.start();

    }

    public void GuardoDatosUsuarioServer(String cGenero, String cEdad) {

        String cDispositivo = Build.MODEL;

        String url = "" ;
        url = "http://www.news-server.example/est00510v2.php";

        try {
            HttpClient httpClient2 = new DefaultHttpClient();
            HttpPost httpPost2 = new HttpPost(url);

            HttpParams httpParams = new BasicHttpParams();
            int timeoutConnection = 7000;   // 7 segundos
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("t", "YOUR_API_TOKEN"));
                nameValuePairs.add(new BasicNameValuePair("identificador", lists.cAdId));
                nameValuePairs.add(new BasicNameValuePair("genero", cGenero));
                nameValuePairs.add(new BasicNameValuePair("edad", cEdad));
                nameValuePairs.add(new BasicNameValuePair("app", "news"));
                nameValuePairs.add(new BasicNameValuePair("device", cDispositivo));
                httpPost2.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // The post goes through the client built with the 7000 ms connection timeout.
                HttpResponse response2 = httpClient.execute(httpPost2);

                InputStream inputStream = response2.getEntity().getContent();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line = bufferedReader.readLine();

                if (line != null) {
                    // Only the first response line is read. If it is not an integer,
                    // NumberFormatException falls to the generic catch and no preference is
                    // written.
                    int iInteresEntrada = Integer.valueOf(line);  //convierto a int
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("InteresPrincipal", iInteresEntrada);
                    // commit() writes synchronously, which is acceptable here because this runs
                    // off the UI thread.
                    editor.commit();
                }

                bufferedReader.close();

            } catch (ClientProtocolException e) {
                Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
            } catch (IOException e) {
                Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
            } catch (Exception e) {
                Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
            }

        } catch (Exception e) {
            Log.d("Guarde Log ", "Guarde Log NO " + e.getMessage().toString());
        }
    }

    public  void onItemClick(int nSolapa) {

        return;

    }

    class MyTimer extends TimerTask{

        private int counter;

        @Override
        public void run() {

            // TimerTask runs on the timer's thread, and view changes have to be made on the UI
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Random rand = new Random();

                    // Each tick flips between the two borders, blanking the text on the alternate
                    // one.
                    if (titulohistoriasBorde==1) {
                        titulohistorias.setBackgroundResource(R.drawable.borderbotonhistorias2);
                        titulohistoriasBorde = 2;
                        titulohistorias.setText("");
                    }
                    else {
                        titulohistorias.setBackgroundResource(R.drawable.borderbotonhistorias);
                        titulohistoriasBorde = 1 ;
                        titulohistorias.setText("Historias\ndel\nd\u00eda");  //d\u00eda = "día"
                    }

                    counter ++ ;
                    // After 20 ticks, which is 10 full on/off cycles, the final style is forced
                    // regardless of the last toggle.
                    if (counter==20) {
                        titulohistorias.setBackgroundResource(R.drawable.borderbotonhistorias);
                        titulohistoriasBorde = 1 ;
                        titulohistorias.setText("Historias\ndel\nd\u00eda");

                        // Only this final state is localized for BR, while the blinking text stays
                        // in Spanish.
                        if (lists.K_PAIS.equals("BR")) {
                            titulohistorias.setText("Hist\u00F3rias\ndo\ndia");
                        }

                        // This resolves to MyTimer.cancel(), since the anonymous Runnable has no
                        // cancel, so the timer task stops repeating.
                        cancel() ;
                    }

                }
            });
        }
    }

    class MyPagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // adapterNew must hold at least nTotalSolapas entries, or instantiateItem indexes past
            // its end.
            return nTotalSolapas;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = inflater.inflate(R.layout.cada_solapa, null);

            // 1# agarro la definicion del layout
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(NoticiasActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapterNew[position]);


            final GestureDetector mGestureDetector = new GestureDetector(NoticiasActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {


                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        // On a move, the parent ViewPager is allowed to intercept again, so
                        // horizontal swipes can still change pages.
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    // Returning false leaves normal scrolling and clicks to the RecyclerView
                    // itself.
                    return false;

                }

                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }

                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
            });

            //Add the view
            ((ViewPager) container).addView(v, 0);
            return v;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches it.
            return arg0 == ((View) arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


}
