/*
 * Holds one payment method for the current user in static fields and moves it between the app and
 * the server. getCcDataFromDb fetches the user's methods over HTTP on a background AsyncTask,
 * hands the first record to APIUtils.parseMetodo, and then calls the callback on the main thread.
 * pushMetodo copies the static fields and sends them as an insert through
 * Dao_metodosdepagoporusuario on a worker thread, then logs the reply on the handler's thread.
 * Because every field is static, building an instance or calling a setter changes the values that
 * pushMetodo and the getters see.
 */
package com.beltatia.news.wow_dao;

import android.os.AsyncTask;
import android.util.Log;

import com.beltatia.news.wow_activities.CoverageStepOne;
import com.beltatia.news.wow_utils.APIUtils;
import com.beltatia.news.wow_utils.Utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class metodosdepagoporusuario {

    /**
     * All fields are static, so there is one shared set of values per process, not one per
     * instance.
     */
    private static  int id;
    private static  int idUsuario;
    private static  int payment_option;
    private static  BigInteger ccNumber;
    private static  String ccName;
    private static  int ccExp;
    private static  int ccCode;

    /**
     * Writes through this to the static fields, so each new instance replaces the values left by
     * the one before it, including the instance that pushMetodo builds.
     */
    public metodosdepagoporusuario(int id, int idUsuario, int payment_option, BigInteger ccNumber, String ccName, int ccExp, int ccCode)  {

        this.id         =id;
        this.idUsuario  =idUsuario;
        this.payment_option    =payment_option;
        this.ccNumber   =ccNumber;
        this.ccName     =ccName;
        this.ccExp      =ccExp;
        this.ccCode     =ccCode;

    }


    /**
     * Runs the request off the main thread. onPostExecute calls onSuccess whether the request or
     * the parsing failed or not, so the callback alone does not tell the caller the outcome.
     */
    public static void getCcDataFromDb(final MetodoPagoCallback metodoPagoCallback){

        new AsyncTask() {

            JSONArray jsonMetodos;

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    HashMap<String, String> data = new HashMap<String, String>();
                    // The filter compares idUsuario with CoverageStepOne.nUsuaId, formatted as a
                    // quoted string. APIUtils.getDataString serializes the whole map, and the
                    // result is encrypted before it goes into the URL.
                    data.put("query", String.format("metodosDePagoPorUsuario.idUsuario = \"%s\"",CoverageStepOne.nUsuaId));
                    String link = "http://wowserver.example/ws/ws_list_metodosdepagoporusuario.php?data=" + EasyAES.encryptString(APIUtils.getDataString(data));
                    Log.d("holahola requestURL ", link);
                    URL url = new URL(link);
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    // Only an HTTP 200 leads to parsing; any other status is logged and leaves the
                    // stored method as it was.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream reponseStream = conn.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(reponseStream, StandardCharsets.UTF_8);

                        try {

                            JSONObject objetoJSON = new JSONObject(Utils.jsonToString(inputStreamReader));
                            jsonMetodos = objetoJSON.getJSONArray("metodosdepagoporusuario");
                            // Only the first record is used. An empty array makes getJSONObject(0)
                            // throw, and the inner catch logs it.
                            APIUtils.parseMetodo(jsonMetodos.getJSONObject(0));

                        } catch (Exception e) {

                            Log.d("usuario","Error al procesar JSON: ("+e.getMessage()+")");

                        }

                    } else {

                        Log.d("usuario","Error de conexion");

                    }
                    // Skipped when an earlier step throws, because the outer catch only logs.
                    conn.disconnect();

                }
                catch (Exception e){
                    Log.d("usuario","Error al conectarse"+" ("+e.getMessage()+")");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                metodoPagoCallback.onSuccess();
            }
        }.execute();
    }

    /**
     * Call this from a thread with a Looper, because new Handler() binds to the calling thread's
     * looper.
     */
    public static void  pushMetodo(){
        Log.d("push", "pushMetodo"+ User.getId());

         // User.getId() must be a decimal string, or parseInt throws NumberFormatException on the
         // calling thread before the worker starts.
         final int userID = Integer.parseInt(User.getId());
         // The static values are copied here on the calling thread, so setter calls made after
         // this point do not change what this push sends.
         final int payment = payment_option;
         final BigInteger cc = ccNumber;
         final String name = ccName;
         final int exp = ccExp;
         final int code = ccCode;

        final Dao_metodosdepagoporusuario miDao = new Dao_metodosdepagoporusuario(Api.CODE_INSERT);

        final android.os.Handler handler = new android.os.Handler();
        new Thread(() -> {
            metodosdepagoporusuario miMetodo = new metodosdepagoporusuario(20, userID , payment, cc,name ,exp, code);
            miDao.setMetodosDePagoPorUsuario(miMetodo);
            miDao.ejecutar();
            // The reply is read back on the thread that created the handler.
            handler.post(() -> {

                Log.d("abm", "abm metodo de pago: "+ miDao.getRespuesta());

                JSONObject json_aux;
                try {
                    json_aux = new JSONObject(miDao.getRespuesta());
                } catch (Exception e) {
                    Log.d("usuario","Error al procesar JSON: ("+e.getMessage()+")");
                }

            });
        }).start();
    }

    public static int getId() {
        return id;
    }

    public static int getIdUsuario() {
        return idUsuario;
    }

    public static int getPayment_option() {
        return payment_option;
    }

    public static BigInteger getCcNumber() {
        return ccNumber;
    }

    public static String getCcName() {
        return ccName;
    }

    public static int getCcExp() {
        return ccExp;
    }

    public static int getCcCode() {
        return ccCode;
    }

    public static void setId(int id) {
        metodosdepagoporusuario.id = id;
    }

    public static void setIdUsuario(int idUsuario) {
        metodosdepagoporusuario.idUsuario = idUsuario;
    }

    public static void setPayment_option(int payment_option) {
        metodosdepagoporusuario.payment_option = payment_option;
    }

    public static void setCcNumber(BigInteger ccNumber) {
        metodosdepagoporusuario.ccNumber = ccNumber;
    }

    public static void setCcName(String ccName) {
        metodosdepagoporusuario.ccName = ccName;
    }

    public static void setCcExp(int ccExp) {
        metodosdepagoporusuario.ccExp = ccExp;
    }

    public static void setCcCode(int ccCode) {
        metodosdepagoporusuario.ccCode = ccCode;
    }

    public interface MetodoPagoCallback  {
       void onSuccess();
    }

}
