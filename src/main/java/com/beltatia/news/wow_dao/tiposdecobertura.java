/*
 * Keeps one static list of coverage types loaded from the server, along with a plain value object
 * for each type. getTipoCoberturasFromDb replaces the list with an empty one and runs a list query
 * through Dao_tiposdecobertura on a worker thread. Back on the handler's thread, it passes the
 * tiposdecobertura array to APIUtils.parseTiposDeCobertura. A caller that reads
 * getTiposdecoberturas right after the call sees the empty list until that posted work has run.
 */
package com.beltatia.news.wow_dao;

import android.util.Log;

import com.beltatia.news.wow_utils.APIUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class tiposdecobertura {

    private int id;
    private String tipo;
    private String descripcion;
    private String urlVideo;
    /**
     * Null until getTipoCoberturasFromDb or setTiposdecoberturas assigns it; addTiposDeCobertura
     * throws NullPointerException before then.
     */
    private static ArrayList<tiposdecobertura> tiposdecoberturas;


    public tiposdecobertura(int id, String tipo, String descripcion, String urlVideo){

        this.id = id;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.urlVideo = urlVideo;

    }

    public static void getTipoCoberturasFromDb(){
        // Reset first, so a repeated call does not add to the previous load.
        tiposdecoberturas= new ArrayList<tiposdecobertura>();

        final Dao_tiposdecobertura miDao = new Dao_tiposdecobertura(Api.CODE_LIST);

        // Must be created on a thread with a Looper, because the parsing below is posted to that
        // thread.
        final android.os.Handler handler = new android.os.Handler();
        new Thread(() -> {

            // The condition 1=1 matches every row, so all coverage types are requested.
            miDao.setQuery("1=1");
            miDao.ejecutar();
            handler.post(new Runnable() {
                public void run() {

                        String cResultadoJson = miDao.getRespuesta();

                        Log.d("database", "database respuesta: "+miDao.getRespuesta());


                        JSONObject json_aux;
                        JSONArray json_array;

                        try {
                            json_aux = new JSONObject(cResultadoJson);
                            json_array = json_aux.getJSONArray("tiposdecobertura");
                            APIUtils.parseTiposDeCobertura(json_array);
                            Log.d("database", "objeto "+ json_array);


                        } catch (Exception e) {
                            // A malformed reply or a missing tiposdecobertura key is only logged,
                            // and the list stays empty.
                            Log.d("database","Error al procesar JSON: ("+e.getMessage()+")");
                        }

                }
            });
        }).start();

    }

    public static ArrayList<tiposdecobertura> getTiposdecoberturas() {
        return tiposdecoberturas;
    }

    public static void setTiposdecoberturas(ArrayList<tiposdecobertura> tiposdecoberturas) {
        tiposdecobertura.tiposdecoberturas = tiposdecoberturas;
    }

    public void setId(int id){
        this.id=id;
    }

    public void setTipo(String tipo){
        this.tipo=tipo;
    }

    public void setDescripcion(String descripcion){
        this.descripcion=descripcion;
    }

    public void setUrlVideo(String urlVideo){
        this.urlVideo=urlVideo;
    }

    public int getId(){
        return this.id;
    }

    public String getTipo(){
        return this.tipo;
    }

    public String getDescripcion(){
        return this.descripcion;
    }

    public String getUrlVideo(){
        return this.urlVideo;
    }

    public static void addTiposDeCobertura(tiposdecobertura nuevo){
        tiposdecoberturas.add(nuevo);
    }
}
