/*
 * Converts between the app's data and the server's wire formats: getDataString builds a
 * URL-encoded form body from a string map, and the parse methods turn response JSON into model
 * objects. Each parser reads named fields straight into a model constructor. A missing or mistyped
 * field throws inside the try, is logged under TAG and stops the parse, so callers of the
 * returning parsers must handle null. parseTiposDeCobertura instead fills the static list held by
 * tiposdecobertura, one entry per array element.
 */
package com.beltatia.news.wow_utils;

import android.util.Log;

import com.beltatia.news.wow_dao.Cobertura;
import com.beltatia.news.wow_dao.Direccion;
import com.beltatia.news.wow_dao.User;
import com.beltatia.news.wow_dao.metodosdepagoporusuario;
import com.beltatia.news.wow_dao.tiposdecobertura;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIUtils {

    private static final String TAG = APIUtils.class.getSimpleName();

    /**
     * Joins entries as key=value pairs separated by &, with each side UTF-8 URL-encoded so spaces
     * become + and a literal & is escaped; e.g. {a: "x y", b: "1&2"} gives a=x+y&b=1%262, in
     * HashMap iteration order, which is not fixed. An empty map yields an empty string.
     */
    public static String getDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first flag puts & only between pairs, never before the first one.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * ccNumber is read as a string and turned into a BigInteger because a card number is too long
     * for an int. The method returns null after logging if any field is absent or not numeric, or
     * if ccNumber is not an integer string.
     */
    public static metodosdepagoporusuario parseMetodo(JSONObject _metodoObject){
        try {

            return new metodosdepagoporusuario(
                    _metodoObject.getInt("id"),
                    _metodoObject.getInt("idUsuario"),
                    _metodoObject.getInt("payment_option"),
                    new BigInteger(_metodoObject.getString("ccNumber")),
                    _metodoObject.getString("ccName"),
                    _metodoObject.getInt("ccExp"),
                    _metodoObject.getInt("ccCode")
            );

        } catch (Exception e) {
            Log.e(TAG, ": (" + e.getMessage() + ")");
        }
        return null;
    }

    /**
     * Reads all eighteen user fields as strings, in the order the User constructor takes them;
     * org.json getString turns numbers into text, so a numeric id is accepted, but one missing key
     * makes the whole result null.
     */
    public static User parseUser(JSONObject _userObject){
        try {
            return new User(
                    _userObject.getString("id"),
                    _userObject.getString("email"),
                    _userObject.getString("username"),
                    _userObject.getString("password"),
                    _userObject.getString("nombre"),
                    _userObject.getString("fecha_nacimiento"),
                    _userObject.getString("numero_celular"),
                    _userObject.getString("foto"),
                    _userObject.getString("google_id"),
                    _userObject.getString("ad_id"),
                    _userObject.getString("fecha_alta"),
                    _userObject.getString("fcm_id"),
                    _userObject.getString("estadoCivil"),
                    _userObject.getString("condicionIva"),
                    _userObject.getString("cuit_cuil"),
                    _userObject.getString("tipoDocumento"),
                    _userObject.getString("nroDocumento"),
                    _userObject.getString("numero_telefono_fijo")
            );
        } catch (Exception e) {
            Log.e(TAG, ": (" + e.getMessage() + ")");
        }
        return null;
    }

    /**
     * tipoCobertura, franquicia, activa, valorAsegurado and pagoMensual must be integers, while
     * idUsuario is read as a string here, unlike the int read in parseMetodo.
     */
    public static void parseCobertura(JSONObject _coberturaObject){
        try {
            Cobertura nueva = new Cobertura(
                    _coberturaObject.getInt("id"),
                    _coberturaObject.getString("idUsuario"),
                    _coberturaObject.getInt("tipoCobertura"),
                    _coberturaObject.getInt("franquicia"),
                    _coberturaObject.getInt("activa"),
                    _coberturaObject.getString("nroPoliza"),
                    _coberturaObject.getString("idDispositivo"),
                    _coberturaObject.getString("fechaAlta"),
                    _coberturaObject.getString("fechaVencimiento"),
                    _coberturaObject.getString("fechaRenovacion"),
                    _coberturaObject.getInt("valorAsegurado"),
                    _coberturaObject.getInt("pagoMensual")
            );

        } catch (Exception e) {
            Log.e(TAG, "Error al procesar JSON: (" + e.getMessage() + ")");
        }
    }


    /**
     * id and codigoPostal go through getInt, so a postal code that is not a number makes getInt
     * throw and the method return null.
     */
    public static Direccion parseDireccion(JSONObject _direccionObject){
        try {

            return new Direccion(_direccionObject
                    .getInt("id"),
                    _direccionObject.getString("idUsuario"),
                    _direccionObject.getString("provincia"),
                    _direccionObject.getString("localidad"),
                    _direccionObject.getString("calle"),
                    _direccionObject.getInt("codigoPostal"),
                    _direccionObject.getString("pisoDepartamento")
            );

        } catch (Exception e) {
            Log.e(TAG, "Error al procesar JSON: (" + e.getMessage() + ")");
        }
        return null;
    }

    /**
     * Adds one tiposdecobertura per element to the shared static list and returns 1 as a success
     * marker, or null after logging. If an element fails partway through, the elements before it
     * stay added; an empty array adds nothing but still returns 1.
     */
    public static Integer parseTiposDeCobertura(JSONArray _arrayTipos){
        try {
            for (int i = 0; i < _arrayTipos.length(); i++) {
                JSONObject _newTipoCobertura = _arrayTipos.getJSONObject(i);
                tiposdecobertura.addTiposDeCobertura(new tiposdecobertura(
                        _newTipoCobertura.getInt("id"),
                        _newTipoCobertura.getString("tipo"),
                        _newTipoCobertura.getString("descripcion"),
                        _newTipoCobertura.getString("urlVideo")
                ));
            }
            return 1;

        } catch (Exception e) {
            Log.e(TAG, "Error al procesar JSON: (" + e.getMessage() + ")");
        }

        return null;
    }

    /**
     * Callback with only a success hook; it has no failure method and carries no data.
     */
    public interface ApiCallback{
        void onSuccess();
    }
}
