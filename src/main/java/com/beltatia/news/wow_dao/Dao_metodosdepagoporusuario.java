/*
 * Sends one operation on a user's payment method to a web service and keeps the reply text. The
 * caller builds the object with an operation code, fills params through
 * setMetodosDePagoPorUsuario, then calls ejecutar. ejecutar picks the script for that code and
 * passes it to PerformRequest, which stores the reply body in respuesta. Every operation goes as a
 * GET through RequestHandler, whose sendGetRequest returns the body directly, so the call waits
 * for the reply.
 */
package com.beltatia.news.wow_dao;

import java.util.HashMap;

public class Dao_metodosdepagoporusuario {

    metodosdepagoporusuario miMetodo;
    public String respuesta = "";
    /**
     * Request parameters, filled only by setMetodosDePagoPorUsuario; without that call the request
     * carries no parameters.
     */
    HashMap<String, String> params = new HashMap<>();

    int oper=0;

    public Dao_metodosdepagoporusuario(int oper)
    {
        this.oper=oper;
    }

    public void setMetodosDePagoPorUsuario(metodosdepagoporusuario miMetodo) {
        this.miMetodo=miMetodo;

        // Values come from metodosdepagoporusuario's static getters; numbers are sent as decimal
        // strings.
        params.put("id", Integer.toString(metodosdepagoporusuario.getId()));
        params.put("idUsuario", Integer.toString(metodosdepagoporusuario.getIdUsuario()));
        params.put("payment_option", Integer.toString(metodosdepagoporusuario.getPayment_option()));
        params.put("ccNumber", String.valueOf(metodosdepagoporusuario.getCcNumber()));
        params.put("ccName", metodosdepagoporusuario.getCcName());
        params.put("ccExp", Integer.toString(metodosdepagoporusuario.getCcExp()));
        params.put("ccCode", Integer.toString(metodosdepagoporusuario.getCcCode()));
    }

    public int getOper() {
        return this.oper;
    }

    /**
     * Returns the same map object, so changes the caller makes reach the request.
     */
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

            // A code outside the four leaves respuesta as it was, "" if never set.
            if(this.getOper()==Api.CODE_INSERT){
                PerformRequest("http://api-server.example/ws/ws_ins_metodosdepagoporusuario.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_UPDATE){
                PerformRequest("http://api-server.example/ws/ws_upd_metodosdepagoporusuario.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_DELETE){
                PerformRequest("http://api-server.example/ws/ws_del_metodosdepagoporusuario.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_LIST){
                PerformRequest("http://api-server.example/ws/ws_list_metodosdepagoporusuario.php", this.getParams(), Api.CODE_GET_REQUEST);
            }

    }

    /*
     * the call that handles the calling the rest api
     *  */
    private void PerformRequest(String url, HashMap<String, String> params, int requestCode) {

        // A new RequestHandler for each call, so no state carries from one request to the next.
        RequestHandler rh = new RequestHandler();

        String s = "";
        // Only the GET code is handled; any other code stores "".
        if (requestCode == Api.CODE_GET_REQUEST) {
            s = rh.sendGetRequest(url, params);
        }
        // Overwrites the previous reply, so each ejecutar keeps only its own result.
        this.setRespuesta(s);

    }
}
