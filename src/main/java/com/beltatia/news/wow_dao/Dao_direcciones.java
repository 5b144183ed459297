/*
 * Runs one blocking remote call on an address record. The operation code is fixed at construction,
 * and setDirecciones or setQuery fill a parameter map. ejecutar then sends a GET through
 * RequestHandler to the endpoint for that code, and the reply text waits in respuesta. Callers
 * must run ejecutar off the main thread and read getRespuesta afterwards.
 */
package com.beltatia.news.wow_dao;

import java.util.HashMap;


class Dao_direcciones {

    Direccion miDirecciones;
    public String respuesta = "";
    String query = "";
    HashMap<String, String> params = new HashMap<>();

    int oper=0;

    public Dao_direcciones(int oper)
    {
        this.oper=oper;

    }

    /**
     * Values come from Direccion's static getters, not from the passed object, so they reflect
     * whatever address record is currently stored there.
     */
    public void setDirecciones(Direccion miDirecciones) {
        this.miDirecciones=miDirecciones;

        params.put("id", Integer.toString(Direccion.getId()));
        params.put("idUsuario", Direccion.getIdUsuario());
        params.put("provincia", Direccion.getProvincia());
        params.put("localidad", Direccion.getLocalidad());
        params.put("calle", Direccion.getCalle());
        params.put("codigoPostal", Integer.toString(Direccion.getCodigoPostal()));
        params.put("pisoDepartamento", Direccion.getPisoDepartamento());

    }

    /**
     * Shares the map with setDirecciones and never clears it, so both sets of keys go out in one
     * request.
     */
    public void setQuery(String query) {
        this.query=query;
        params.put("query", query);
    }


    public int getOper() {
        return this.oper;
    }

    public HashMap getParams() {
        return this.params;
    }

    public void setRespuesta(String resp){
        this.respuesta=resp;
    }

    public String getRespuesta(){
        return this.respuesta;
    }

    // oper: 1 insert, 2 update, 3 delete, 4 list
    public void ejecutar() {

        // An oper outside the four known codes sends nothing and leaves respuesta empty.
        if(this.getOper()== Api.CODE_INSERT){
            PerformRequest("http://api-server.example/ws/ws_ins_direcciones.php", this.getParams(), Api.CODE_GET_REQUEST);
        }else if(this.getOper()==Api.CODE_UPDATE){
            PerformRequest("http://api-server.example/ws/ws_upd_direcciones.php", this.getParams(), Api.CODE_GET_REQUEST);
        }else if(this.getOper()==Api.CODE_DELETE){
            PerformRequest("http://api-server.example/ws/ws_del_direcciones.php", this.getParams(), Api.CODE_GET_REQUEST);
        }else if(this.getOper()==Api.CODE_LIST){
            PerformRequest("http://api-server.example/ws/ws_list_direcciones.php", this.getParams(), Api.CODE_GET_REQUEST);
        }

    }

    /*
     * the call that handles the calling the rest api
     *  */
    private void PerformRequest(String url, HashMap<String, String> params, int requestCode) {

        RequestHandler rh = new RequestHandler();

        String s = "";
        // Only the GET code leads to a request; any other requestCode stores the empty string.
        if (requestCode == Api.CODE_GET_REQUEST) {
            s = rh.sendGetRequest(url, params);
        }
        this.setRespuesta(s);

    }
}
