/*
 * Holds one postal address in class-wide static fields and sends it to the server through
 * Dao_direcciones on a worker thread. The constructor and the setters all write the same static
 * fields, so there is only ever one current address. pushDireccion copies those fields into a new
 * Direccion on the worker, hands it to the DAO and runs it. The DAO's reply is then logged back on
 * the thread that called pushDireccion.
 */
package com.beltatia.news.wow_dao;

import android.os.Handler;
import android.util.Log;

public class Direccion {

    private static int id;
    private static String idUsuario;
    private static String provincia;
    private static String localidad;
    private static String calle;
    private static int codigoPostal;
    private static String pisoDepartamento;

    /**
     * Assigning through this still writes the static fields, so each new Direccion replaces the
     * values that every other instance and the static getters see.
     */
    public Direccion(int id, String idUsuario, String provincia, String localidad, String calle, int codigoPostal, String pisoDepartamento) {
        this.id = id;
        this.idUsuario = idUsuario;
        this.provincia = provincia;
        this.localidad = localidad;
        this.calle = calle;
        this.codigoPostal = codigoPostal;
        this.pisoDepartamento = pisoDepartamento;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the main thread; otherwise the Handler constructor throws.
     */
    public static void pushDireccion(){
        Log.d("push", "pushDireccion" );

        Dao_direcciones miDao= new Dao_direcciones(Api.CODE_INSERT);
        Handler hdl = new Handler();
        Thread hiloAcceso= new Thread(new Runnable(){
            public void run(){

                // The static fields are read when the worker runs, not when pushDireccion is
                // called, so a setter called right after start may or may not be included in what
                // is sent.
                Direccion miDireccion= new Direccion(id, idUsuario, provincia, localidad, calle, codigoPostal, pisoDepartamento);
                miDao.setDirecciones(miDireccion);
                miDao.ejecutar();
                // getRespuesta is read only after ejecutar has returned on the worker, and the
                // read is posted to the caller's thread.
                hdl.post(()-> {
                    Log.d("abm","abm respuesta direccion: " + miDao.getRespuesta());
                });
            }
        });
        hiloAcceso.start();
    }

    /**
     * id has no setter, so only the constructor changes it; pushDireccion sends whatever id was
     * last constructed.
     */
    public static int getId() {
        return id;
    }

    public static String getIdUsuario() {
        return idUsuario;
    }

    public static void setIdUsuario(String idUsuario) {
        Direccion.idUsuario = idUsuario;
    }

    public static String getProvincia() {
        return provincia;
    }

    public static void setProvincia(String provincia) {
        Direccion.provincia = provincia;
    }

    public static String getLocalidad() {
        return localidad;
    }

    public static void setLocalidad(String localidad) {
        Direccion.localidad = localidad;
    }

    public static String getCalle() {
        return calle;
    }

    public static void setCalle(String calle) {
        Direccion.calle = calle;
    }

    public static int getCodigoPostal() {
        return codigoPostal;
    }

    public static void setCodigoPostal(int codigoPostal) {
        Direccion.codigoPostal = codigoPostal;
    }

    public static String getPisoDepartamento() {
        return pisoDepartamento;
    }

    public static void setPisoDepartamento(String pisoDepartamento) {
        Direccion.pisoDepartamento = pisoDepartamento;
    }
}
