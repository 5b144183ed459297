/*
 * Sends one operation on coverage types to a web service and keeps the reply text. The caller sets
 * the operation code in the constructor, the optional query through setQuery, then calls ejecutar,
 * which picks the script for the code and stores the GET reply in respuesta through
 * PerformRequest.
 */
package com.beltatia.news.wow_dao;

import java.util.HashMap;

public class Dao_tiposdecobertura {

    public String respuesta = "";
    HashMap<String, String> params = new HashMap<>();

    int oper=0;

    public Dao_tiposdecobertura(int oper)
    {
        this.oper=oper;
    }

    /**
     * The only parameter; without setQuery the request carries none, and a repeated call replaces
     * the value under the same key.
     */
    public void setQuery(String query) {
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

            // A code outside the four sends nothing and leaves respuesta unchanged.
            if(this.getOper()==Api.CODE_INSERT){
                PerformRequest("http://api-server.example/ws/ws_ins_tiposdecobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_UPDATE){
                PerformRequest("http://api-server.example/ws/ws_upd_tiposdecobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_DELETE){
                PerformRequest("http://api-server.example/ws/ws_del_tiposdecobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_LIST){
                PerformRequest("http://api-server.example/ws/ws_list_tiposdecobertura.php", this.getParams(), Api.CODE_GET_REQUEST);
            }

    }

    /*
     * the call that handles the calling the rest api
     *  */
    private void PerformRequest(String url, HashMap<String, String> params, int requestCode) {

        // A new RequestHandler for each call, so no state carries over.
        RequestHandler rh = new RequestHandler();

        String s = "";
        if (requestCode == Api.CODE_GET_REQUEST) {
            s = rh.sendGetRequest(url, params);
        }
        // Only GET yields a body; the stored reply replaces the previous one.
        this.setRespuesta(s);

    }
}
