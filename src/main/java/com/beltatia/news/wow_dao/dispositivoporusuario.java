/*
 * Holds one device-per-user record in static fields and inserts it on the server through
 * Dao_dispositivoporusuario on a worker thread. As in User, the constructor assigns static fields,
 * so building an instance replaces the shared values. pushDispositivoToDb builds that instance
 * with fixed id, imei and checkGeneral values and only logs the server reply.
 */
package com.beltatia.news.wow_dao;

import android.os.Handler;
import android.util.Log;

public class dispositivoporusuario {

    private static int id;
    private static int idDispositivo;
    private static String imei;
    private static int checkGeneral;
    private static int checkPantalla;
    private static int idUsuario;

    public dispositivoporusuario(int id, int idDispositivo, String imei, int checkGeneral, int checkPantalla,int idUsuario) {
        this.id = id;
        this.idDispositivo = idDispositivo;
        this.imei = imei;
        this.checkGeneral = checkGeneral;
        this.checkPantalla = checkPantalla;
        this.idUsuario = idUsuario;
    }

    public static void pushDispositivoToDb(int _idUsuario){
        Log.d("push", "pushUser" );

        // checkPantalla is copied now, while idDispositivo is read later on the worker thread, so
        // a setter called in between changes only the latter.
        int _checkPantalla= checkPantalla;
        Dao_dispositivoporusuario miDao= new Dao_dispositivoporusuario(Api.CODE_INSERT);
        // Handler() needs a Looper on the calling thread, which is where the reply log runs.
        Handler hdl = new Handler();
        Thread hiloAcceso= new Thread(new Runnable(){
            public void run(){

                // Constructing this also overwrites the static fields with 2, "9999" and 1 before
                // the insert runs.
                dispositivoporusuario miDispositivoPorUsuario= new dispositivoporusuario(2, idDispositivo, "9999", 1, _checkPantalla, _idUsuario);
                miDao.setDispositivoPorUsuario(miDispositivoPorUsuario);
                miDao.ejecutar();
                hdl.post(()-> {
                    Log.d("abm","abm respuesta 1: " + miDao.getRespuesta());
                });
            }
        });
        hiloAcceso.start();
    }

    public static int getId() {
        return id;
    }

    public static void setId(int id) {
        dispositivoporusuario.id = id;
    }

    public static int getIdDispositivo() {
        return idDispositivo;
    }

    public static void setIdDispositivo(int idDispositivo) {
        dispositivoporusuario.idDispositivo = idDispositivo;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        dispositivoporusuario.imei = imei;
    }

    public static int getCheckGeneral() {
        return checkGeneral;
    }

    public static void setCheckGeneral(int checkGeneral) {
        dispositivoporusuario.checkGeneral = checkGeneral;
    }

    public static int getCheckPantalla() {
        return checkPantalla;
    }

    public static void setCheckPantalla(int checkPantalla) {
        dispositivoporusuario.checkPantalla = checkPantalla;
    }

    public static int getIdUsuario() {
        return idUsuario;
    }

    public static void setIdUsuario(int idUsuario) {
        dispositivoporusuario.idUsuario = idUsuario;
    }
}
