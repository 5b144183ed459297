/*
 * Screen that lists every coverage type in a RecyclerView. onCreate sets up the toolbar, whose
 * navigation button closes the screen. CargoRegistros then shows a progress dialog and queries all
 * rows through Dao_tiposdecobertura on a worker thread. The reply is posted back to the main
 * thread, where PasoAlAdapter turns each JSON row into a tiposdecobertura and installs a new
 * tiposdecoberturaViewAdapter.
 */
package com.beltatia.news.wow_dao;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltatia.news.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class tiposdecoberturaList extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    private RecyclerView recyclerView;
    List<Object> rssItemListNew = new ArrayList<>();
    ArrayList<HashMap<String,String>> rssItemList = new  ArrayList<>();
    /**
     * Static, so it outlives the activity. onCreate clears it and PasoAlAdapter sets it on each
     * successful load.
     */
    public static RecyclerView.Adapter<RecyclerView.ViewHolder> adapterNew;

    private Toolbar mToolbar;

    String cResultadoJson ;

    Dao_tiposdecobertura miDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wow_tiposdecobertura_rows_container);



        mToolbar=findViewById(R.id.toolbartiposdecobertura);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();

        // getSupportActionBar returns the toolbar just passed to setSupportActionBar, so ab is not
        // null here.
        ab.setDisplayHomeAsUpEnabled(true);


        ab.setDisplayShowHomeEnabled(true);


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        adapterNew = null;
        rssItemList = new  ArrayList<>();
        // Starts before recyclerView is looked up. This works because the result is posted to the
        // main thread and cannot run until onCreate has returned, and by then recyclerView is
        // assigned.
        CargoRegistros();

        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(tiposdecoberturaList.this);
        recyclerView.setLayoutManager(mLayoutManager);

        GestureDetector gestureDetector = new GestureDetector(tiposdecoberturaList.this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override public void onRequestDisallowInterceptTouchEvent (boolean disallowIntercept) {}

            // During a drag, this lets the parent intercept touches again. Returning false leaves
            // the RecyclerView's own touch handling in charge.
            @Override public boolean onInterceptTouchEvent(RecyclerView Rview, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                    Rview.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }

            @Override public void onTouchEvent(RecyclerView Rview, MotionEvent motionEvent) {
            }

        });

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false means no navigation item is handled or shown as selected.
        return false;
    }



    public void CargoRegistros(){

        final ProgressDialog progress = new ProgressDialog(this, R.style.AppTheme);
        progress.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // A failure to show the dialog is ignored, so loading still goes ahead.
        try {
            progress.show();
        } catch (Exception e) {
        }




        miDao = new Dao_tiposdecobertura(Api.CODE_LIST);

        final android.os.Handler handler = new android.os.Handler();
        new Thread(() -> {

            miDao.setQuery("1=1");
            miDao.ejecutar();
            handler.post(() -> {
                // Skips dismiss once the activity is destroyed; the reply is still stored and
                // passed to PasoAlAdapter.
                if (!isDestroyed())
                    progress.dismiss();
                cResultadoJson = miDao.getRespuesta();

                Log.d("database", "database respuesta: "+miDao.getRespuesta());

                PasoAlAdapter();
            });
        }).start();

    }

    public void PasoAlAdapter(){


        // Rebuilt from scratch each time, so a reload replaces the rows instead of adding to them.
        rssItemListNew= new ArrayList<Object>();
        try {

            JSONObject json_aux = new JSONObject(cResultadoJson);



            JSONArray json_array = (JSONArray) json_aux.get("tiposdecobertura");

            for(int i=0; i<json_array.length(); i++)
            {



                // id arrives as a string and is converted. A non-numeric value throws, and so does
                // a missing field, which sends control to the catch.
                int id = Integer.valueOf(json_array.getJSONObject(i).getString("id"));
                String tipo = json_array.getJSONObject(i).getString("tipo");
                String descripcion = json_array.getJSONObject(i).getString("descripcion");
                String urlVideo = json_array.getJSONObject(i).getString("urlVideo");

                tiposdecobertura objeto = new tiposdecobertura(
                        id,
                        tipo,
                        descripcion,
                        urlVideo);



                rssItemListNew.add(objeto);



            }

            // Reached only if every row parsed. Any exception leaves the previous adapter, or no
            // adapter, in place.
            adapterNew = new tiposdecoberturaViewAdapter(tiposdecoberturaList.this, rssItemListNew);
            recyclerView.setAdapter(adapterNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
