/*
 * Wraps one blocking remote call on the coverage record. The constructor fixes the operation code,
 * setCobertura or setQuery fill the parameter map, and ejecutar picks the matching endpoint and
 * sends a GET through RequestHandler. The reply text is then left for getRespuesta. The call is
 * synchronous, so it must run off the main thread, as Cobertura.updateCobertura does.
 */
package com.beltatia.news.wow_dao;

import java.util.HashMap;

public class Dao_cobertura {

    Cobertura miCobertura;
    /**
     * Stays empty when no request is made, so callers parsing it must handle the empty string.
     */
    public String respuesta = "";
    String query = "";
    HashMap<String, String> params = new HashMap<>();

    int oper=0;



    public Dao_cobertura(int oper)
    {
        this.oper=oper;

    }

    /**
     * Takes every value from Cobertura's static getters, not from the object passed in, which is
     * only stored; Integer.toString unboxes id, tipoCobertura, franquicia and activa, so a null in
     * any of them throws NullPointerException.
     */
    public void setCobertura(Cobertura miCobertura) {
        this.miCobertura=miCobertura;

        params.put("id", Integer.toString(Cobertura.getId()));
        params.put("idUsuario", Cobertura.getIdUsuario());
        params.put("tipoCobertura", Integer.toString(Cobertura.getTipoCobertura()));
        params.put("franquicia", Integer.toString(Cobertura.getFranquicia()));
        params.put("activa", Integer.toString(Cobertura.getActiva()));
        params.put("idDispositivo", Cobertura.getIdDispositivo());
        params.put("fechaAlta", Cobertura.getFechaAlta());
        params.put("fechaVencimiento", Cobertura.getFechaVencimiento());
        params.put("fechaRenovacion", Cobertura.getFechaRenovacion());
        params.put("valorAsegurado", String.valueOf(Cobertura.getValorAsegurado()));
        params.put("pagoMensual", String.valueOf(Cobertura.getPagoMensual()));

    }

    /**
     * Adds to the same map without clearing it, so a query and record fields set on one instance
     * are all sent together.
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

            // If oper matches none of the four codes, nothing is sent and respuesta stays the
            // empty string.
            if(this.getOper()==Api.CODE_INSERT){
                PerformRequest("http://api-server.example/ws/ws_ins_cobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_UPDATE){
                PerformRequest("http://api-server.example/ws/ws_upd_cobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_DELETE){
                PerformRequest("http://api-server.example/ws/ws_del_cobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_LIST){
                PerformRequest("http://api-server.example/ws/ws_list_cobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }

    }

    /*
     * the call that handles the calling the rest api
     *  */
    private void PerformRequest(String url, HashMap<String, String> params, int requestCode) {

        RequestHandler rh = new RequestHandler();

        String s = "";
        // Only GET is handled, and ejecutar always asks for it; any other requestCode would store
        // an empty reply.
        if (requestCode == Api.CODE_GET_REQUEST) {
            s = rh.sendGetRequest(url, params);
        }
        this.setRespuesta(s);

    }

}
