/*
 * Sends one operation on a user record to a web service and keeps the reply text. The caller sets
 * the operation code in the constructor, fills the eighteen user fields through setUsuarios, then
 * calls ejecutar, which picks the script for the code. PerformRequest sends the parameters as a
 * GET through RequestHandler and stores the body in respuesta, so getRespuesta is meaningful only
 * after ejecutar returns.
 */
package com.beltatia.news.wow_dao;

import java.util.HashMap;

public class Dao_usuarios {

    User miUsuario;
    public String respuesta = "";
    /**
     * Filled only by setUsuarios; without that call the request carries no parameters.
     */
    HashMap<String, String> params = new HashMap<>();

    int oper=0;

    public Dao_usuarios(int oper)
    {
        this.oper=oper;
    }

    public void setUsuarios(User miUsuario) {
        this.miUsuario=miUsuario;

        // Every value is read from User's static getters and sent under its own key; HashMap
        // accepts null, so an unset field is stored as null.
        params.put("id", User.getId());
        params.put("email", User.getEmail());
        params.put("username", User.getUsername());
        params.put("password", User.getPassword());
        params.put("nombre", User.getNombre());
        params.put("fecha_nacimiento", User.getFecha_nacimiento());
        params.put("numero_celular", User.getNumero_celular());
        params.put("foto", User.getFoto());
        params.put("google_id", User.getGoogle_id());
        params.put("ad_id", User.getAd_id());
        params.put("fecha_alta", User.getFecha_alta());
        params.put("fcm_id", User.getFcm_id());
        params.put("estadoCivil", User.getEstadoCivil());
        params.put("condicionIva", User.getCondicionIva());
        params.put("cuit_cuil", User.getCuit_cuil());
        params.put("tipoDocumento", User.getTipoDocumento());
        params.put("nroDocumento", User.getNroDocumento());
        params.put("numero_telefono_fijo", User.getNumero_telefono_fijo());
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

            // A code outside the four sends no request and leaves respuesta at its previous value.
            if(this.getOper()==Api.CODE_INSERT){
                PerformRequest("https://api-server.example/ws/ws_ins_usuarios.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_UPDATE){
                PerformRequest("https://api-server.example/ws/ws_upd_usuarios.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_DELETE){
                PerformRequest("https://api-server.example/ws/ws_del_usuarios.php", this.getParams(), Api.CODE_GET_REQUEST);
            }else if(this.getOper()==Api.CODE_LIST){
                PerformRequest("https://api-server.example/ws/ws_list_usuarios.php", this.getParams(), Api.CODE_GET_REQUEST);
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
        // Replaces any earlier reply, so after two ejecutar calls only the second result remains.
        this.setRespuesta(s);

    }
}
