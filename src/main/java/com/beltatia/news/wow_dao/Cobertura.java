/*
 * Keeps one coverage record in static fields and moves it between the app and two remote services.
 * pushCobertura and pushCoberturaUpdate send those fields as one encrypted query parameter.
 * getCoberturaFromDb passes the first returned row to APIUtils.parseCobertura, and updateCobertura
 * sends the fields through Dao_cobertura. getReportFromOrbis posts the stored policy number and
 * keeps the returned report link in coberturaUrl. Each AsyncTask-based call runs its callback on
 * the main thread once the background work ends, even after a failure, so callers must check the
 * static state themselves.
 */
package com.beltatia.news.wow_dao;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.beltatia.news.wow_activities.CoverageStepOne;
import com.beltatia.news.wow_utils.APIUtils;
import com.beltatia.news.wow_utils.Utils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field below is static, so there is only one coverage record per process and an instance
 * holds no state of its own.
 */
public class Cobertura {

    private static Integer id;
    private static String idUsuario;
    private static Integer tipoCobertura;
    private static Integer franquicia;
    /**
     * Starts at 0 rather than null because getActiva unboxes it to int; if null is assigned here
     * later, getActiva throws NullPointerException.
     */
    private static Integer activa = 0;
    private static String nroPoliza;
    private static String idDispositivo;
    private static String fechaAlta;
    private static String fechaVencimiento;
    private static String fechaRenovacion;
    private static Integer valorAsegurado;
    private static Integer pagoMensual;

    /**
     * Set only by a successful getReportFromOrbis; it stays null, or keeps the previous link, when
     * that call fails.
     */
    private static String coberturaUrl;

    /**
     * Called from onPostExecute on the main thread after the background request ends; every error
     * in the requests is caught and only logged, so this also fires after failures.
     */
    public interface CoberturaCallback {
        void onSuccess();
    }


    /**
     * Assignments through this write the static fields, so building a Cobertura replaces the
     * shared record read by every static getter and by Dao_cobertura.setCobertura; updateCobertura
     * relies on this to load its merged values.
     */
    public Cobertura(Integer id, String idUsuario, Integer tipoCobertura, Integer franquicia, Integer activa, String nroPoliza, String idDispositivo, String fechaAlta, String fechaVencimiento, String fechaRenovacion, Integer valorAsegurado, Integer pagoMensual) {

        this.id = id;
        this.idUsuario = idUsuario;
        this.tipoCobertura = tipoCobertura;
        this.franquicia = franquicia;
        this.activa = activa;
        this.nroPoliza = nroPoliza;
        this.idDispositivo = idDispositivo;
        this.fechaAlta = fechaAlta;
        this.fechaVencimiento = fechaVencimiento;
        this.fechaRenovacion = fechaRenovacion;
        this.valorAsegurado = valorAsegurado;
        this.pagoMensual = pagoMensual;
    }

    /**
     * Builds the request body from fixed fields plus the current static policy number, so
     * nroPoliza must be set before calling; a JSONException here is only printed and the request
     * still goes out with whatever fields were added.
     */
    public static void getReportFromOrbis(CoberturaCallback coberturaCallback){
        JSONObject jobjCobertura = new JSONObject();
        try {
            jobjCobertura.put("origen", "ws_rv");
            jobjCobertura.put("usuario", "YOUR_USERNAME");
            jobjCobertura.put("password", "YOUR_PASSWORD");
            jobjCobertura.put("reporte", "POLIZA");
            jobjCobertura.put("seccion", "06");
            jobjCobertura.put("poliza", com.beltatia.news.wow_dao.Cobertura.getNroPoliza());
            jobjCobertura.put("endoso", "0");
            jobjCobertura.put("tipo", "1");
            Log.d("Constraints", "getReportFromOrbis: poliza " + com.beltatia.news.wow_dao.Cobertura.getNroPoliza());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // doInBackground runs the blocking HTTP exchange off the main thread, and onPostExecute
        // then runs the callback back on the main thread.
        new AsyncTask() {

            JSONObject result=null;
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    URL url = new URL("https://insurer-portal.example/Robo/GetReport");

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("POST");
                    //set headers
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setRequestProperty("Charset", "UTF-8");

                    conn.setRequestProperty("Accept","application/json");
                    // Must be set before getOutputStream so the JSON is written as the POST body;
                    // the bytes are encoded as UTF-8 to match the declared charset.
                    conn.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(jobjCobertura.toString().getBytes(StandardCharsets.UTF_8));
                    wr.flush();
                    wr.close();

                    // Only a 200 response is read; any other status is logged and coberturaUrl is
                    // left as it was.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = conn.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);

                        try {
                            // Expects the body to hold Result.file; a non-JSON body or a missing
                            // key throws, is logged, and leaves coberturaUrl unchanged.
                            result = new JSONObject(Utils.jsonToString(responseStreamReader));
                            // the report link points to an internal host; rewrite it to the public one
                            String myCoberturaUrl=result.getJSONObject("Result").getString("file").replace("http://10.80.0.128", "https://insurer-portal.example");
                            setCoberturaUrl(myCoberturaUrl);
                            Log.d("recibido", "recibido: " + result);
                        } catch (Exception e) {
                            Log.d("Error", "Error al procesar JSON: (" + e.getMessage() + ")");
                        }


                        conn.disconnect();
                    } else {
                        Log.d("Cobert from insurer", "Error de conexion");
                    }

                } catch (Exception e) {
                    Log.d("Cobert from insurer", "Error al conectarse (" + e.getMessage() + ")");
                }


                return null;
            }

            @Override
            protected void onPostExecute(Object aVoid) {
                // Runs even when the request failed, so the caller should read getCoberturaUrl and
                // handle a null or stale value.
                coberturaCallback.onSuccess();

            }

        }.execute();

    }

    /**
     * Sends the current static record to the insert endpoint. Integer fields go through
     * String.valueOf, so an unset field is sent as the text null rather than left out; the user id
     * comes from User.getId, not from the stored idUsuario.
     */
    public static void pushCobertura(CoberturaCallback coberturaCallback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", "50");
        params.put("idUsuario", User.getId());
        params.put("tipoCobertura", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getTipoCobertura()));
        params.put("franquicia", String.valueOf(getFranquicia()));
        params.put("activa", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getActiva()));
        params.put("nroPoliza", com.beltatia.news.wow_dao.Cobertura.getNroPoliza());
        params.put("idDispositivo", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getIdDispositivo()));
        params.put("fechaAlta", getFechaAlta());
        params.put("fechaVencimiento", getFechaVencimiento());
        params.put("fechaRenovacion", getFechaRenovacion());
        params.put("valorAsegurado", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getValorAsegurado()));
        params.put("pagoMensual", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getPagoMensual()));


        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                try {

                    // APIUtils.getDataString flattens the whole map, EasyAES encrypts the result,
                    // and it is appended as the single data parameter; HttpURLConnection then uses
                    // its default GET method.
                    String data = EasyAES.encryptString(APIUtils.getDataString(params));

                    String requestURL = "http://api-server.example/ws/ws_ins_cobertura.php?data=" + data;
                    Log.d("holahola requestURL ", requestURL);
                    URL url = new URL(requestURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();


                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = conn.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);


                        try {
                            // The reply is parsed only to log it and nothing from it is stored, so
                            // a failed insert shows up only in the log.
                            JSONObject jsonObject = new JSONObject(Utils.jsonToString(responseStreamReader));

                            Log.d("Constraints", "cobertura : " + jsonObject);
                        } catch (Exception e) {
                            Log.d("usuario", "Error al procesar JSON: (" + e.getMessage() + ")");
                        }

                    } else {
                        Log.d("usuario", "Error de conexion");
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    Log.d("usuario", "Error al conectarse (" + e.getMessage() + ")");
                }


                return null;
            }

            @Override
            protected void onPostExecute(Object aVoid) {
                // Fires after both success and failure, because all errors above end in a log
                // line.
                coberturaCallback.onSuccess();

            }

        }.execute();

    }

    /**
     * Sends the same payload as pushCobertura to the update endpoint, with the row id taken from
     * cobId and the user id from CoverageStepOne.nUsuaId instead of User.getId, so that value must
     * be set before calling.
     */
    public static void pushCoberturaUpdate(String cobId, CoberturaCallback coberturaCallback) {


        HashMap<String, String> params = new HashMap<>();
        params.put("id", cobId);
        params.put("idUsuario", Integer.toString(CoverageStepOne.nUsuaId));
        params.put("tipoCobertura", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getTipoCobertura()));
        params.put("franquicia", String.valueOf(getFranquicia()));
        params.put("activa", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getActiva()));
        params.put("nroPoliza", com.beltatia.news.wow_dao.Cobertura.getNroPoliza());
        params.put("idDispositivo", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getIdDispositivo()));
        params.put("fechaAlta", getFechaAlta());
        params.put("fechaVencimiento", getFechaVencimiento());
        params.put("fechaRenovacion", getFechaRenovacion());
        params.put("valorAsegurado", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getValorAsegurado()));
        params.put("pagoMensual", String.valueOf(com.beltatia.news.wow_dao.Cobertura.getPagoMensual()));


        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                try {

                    String data = EasyAES.encryptString(APIUtils.getDataString(params));

                    String requestURL = "http://api-server.example/ws/ws_upd_cobertura.php?data=" + data;
                    Log.d("holahola requestURL ", requestURL);
                    URL url = new URL(requestURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();


                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = conn.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);


                        try {
                            // As in pushCobertura, the reply is only logged and none of it reaches
                            // the static record.
                            JSONObject jsonObject = new JSONObject(Utils.jsonToString(responseStreamReader));

                            Log.d("Constraints", "cobertura : " + jsonObject);
                        } catch (Exception e) {
                            Log.d("usuario", "Error al procesar JSON: (" + e.getMessage() + ")");
                        }

                    } else {
                        Log.d("usuario", "Error de conexion");
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    Log.d("usuario", "Error al conectarse (" + e.getMessage() + ")");
                }


                return null;
            }

            @Override
            protected void onPostExecute(Object aVoid) {
                coberturaCallback.onSuccess();

            }

        }.execute();

    }

    /**
     * Merges the arguments with the stored record: each null argument falls back to the current
     * static value, so callers pass only what changes. For example, updateCobertura(null, 2, null,
     * ...) keeps the stored id and other fields and replaces only tipoCobertura with 2. It takes
     * no callback; the reply goes to APIUtils.parseCobertura.
     */
    public static void updateCobertura(
        Integer id,
        Integer tipoCobertura,
        Integer franquicia,
        Integer activa,
        String nroPoliza,
        String idDispositivo,
        String fechaAlta,
        String fechaVencimiento,
        String fechaRenovacion,
        Integer valorAsegurado,
        Integer pagoMensual){

        if(id==null){id=com.beltatia.news.wow_dao.Cobertura.getId();}
        // The user id always comes from User.getId, and rebuilding the record below overwrites the
        // stored idUsuario with it.
        String idUsuario=User.getId();
        if(tipoCobertura==null){tipoCobertura=com.beltatia.news.wow_dao.Cobertura.getTipoCobertura();}
        if(franquicia==null){franquicia=com.beltatia.news.wow_dao.Cobertura.getFranquicia();}
        if(activa==null){activa=com.beltatia.news.wow_dao.Cobertura.getActiva();}
        if(nroPoliza==null){nroPoliza=com.beltatia.news.wow_dao.Cobertura.getNroPoliza();}
        if(idDispositivo==null){idDispositivo=com.beltatia.news.wow_dao.Cobertura.getIdDispositivo();}
        if(fechaAlta==null){fechaAlta=com.beltatia.news.wow_dao.Cobertura.getFechaAlta();}
        if(fechaVencimiento==null){fechaVencimiento=com.beltatia.news.wow_dao.Cobertura.getFechaVencimiento();}
        if(fechaRenovacion==null){fechaRenovacion=com.beltatia.news.wow_dao.Cobertura.getFechaRenovacion();}
        if(valorAsegurado==null){valorAsegurado=com.beltatia.news.wow_dao.Cobertura.getValorAsegurado();}
        if(pagoMensual==null){pagoMensual=com.beltatia.news.wow_dao.Cobertura.getPagoMensual();}

        // ejecutar on this object blocks until the reply arrives, which is why it is called on the
        // worker thread started below.
        Dao_cobertura daoCobertura = new Dao_cobertura(Api.CODE_UPDATE);

        // Created on the calling thread, which must have a Looper (normally the main thread)
        // because the no-argument Handler constructor throws otherwise; the reply handling is
        // posted back to that thread.
        Handler handler = new Handler();
        // Final copies let the lambda capture values that the null fallbacks above reassigned.
        Integer finalId = id;
        Integer finalTipoCobertura = tipoCobertura;
        Integer finalFranquicia = franquicia;
        Integer finalActiva = activa;
        String finalNroPoliza = nroPoliza;
        String finalIdDispositivo = idDispositivo;
        String finalFechaAlta = fechaAlta;
        String finalFechaVencimiento = fechaVencimiento;
        String finalFechaRenovacion = fechaRenovacion;
        Integer finalValorAsegurado = valorAsegurado;
        Integer finalPagoMensual = pagoMensual;
        new Thread(() -> {


            // Building this object rewrites the static record with the merged values, and
            // setCobertura then reads those statics back to build the parameters. If id,
            // tipoCobertura, franquicia or activa is still null, setCobertura throws while
            // unboxing and the thread ends before any request is made.
            com.beltatia.news.wow_dao.Cobertura miCobertura = new com.beltatia.news.wow_dao.Cobertura(
                    finalId,
                    idUsuario,
                    finalTipoCobertura,
                    finalFranquicia,
                    finalActiva,
                    finalNroPoliza,
                    finalIdDispositivo,
                    finalFechaAlta,
                    finalFechaVencimiento,
                    finalFechaRenovacion,
                    finalValorAsegurado,
                    finalPagoMensual
            );
            daoCobertura.setCobertura(miCobertura);
            daoCobertura.ejecutar();

            // Posted to the Handler's thread so parseCobertura runs there rather than on the
            // worker.
            handler.post(() -> {
                Log.d("abm","abm respuesta: "+daoCobertura.getRespuesta());

                JSONObject resp=null;
                try {
                    // An empty or non-JSON reply leaves resp null, and null is what parseCobertura
                    // then receives.
                    resp=new JSONObject(daoCobertura.getRespuesta());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                APIUtils.parseCobertura(resp);
            });
        }).start();
    }



    /**
     * Loads the first coverage row for idUsuario and passes it to APIUtils.parseCobertura on the
     * background thread. The filter travels as a query clause inside the encrypted data parameter,
     * with idUsuario wrapped in double quotes.
     */
    public static void getCoberturaFromDb(String idUsuario, CoberturaCallback coberturaCallback) {

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                try {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("query","cobertura.idUsuario = " + "\"" + idUsuario + "\"");

                    String data = EasyAES.encryptString(APIUtils.getDataString(params));

                    String requestURL = "http://api-server.example/ws/ws_list_cobertura.php?data=" + data;
                    Log.d("holahola requestURL ", requestURL);
                    URL url = new URL(requestURL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();


                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = conn.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);


                        try {
                            JSONObject jsonObject = new JSONObject(Utils.jsonToString(responseStreamReader));


                            // Only element 0 of the cobertura array is used; an empty array or a
                            // missing key throws JSONException, which is logged, and
                            // parseCobertura is not called.
                            APIUtils.parseCobertura(jsonObject.getJSONArray("cobertura").getJSONObject(0));
                        } catch (Exception e) {
                            Log.d("usuario", "Error al procesar JSON: (" + e.getMessage() + ")");
                        }

                    } else {
                        Log.d("usuario", "Error de conexion");
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    Log.d("usuario", "Error al conectarse (" + e.getMessage() + ")");
                }


                return null;
            }

            @Override
            protected void onPostExecute(Object aVoid) {
                // Also fires when no row matched or the request failed, so the caller cannot tell
                // these cases apart from the callback alone.
                coberturaCallback.onSuccess();

            }

        }.execute();


    }

    public static Integer getId() {
        return id;
    }

    public static void setId(Integer id) {
        com.beltatia.news.wow_dao.Cobertura.id = id;
    }

    public static String getIdUsuario() {
        return idUsuario;
    }

    public static void setIdUsuario(String idUsuario) {
        com.beltatia.news.wow_dao.Cobertura.idUsuario = idUsuario;
    }

    public static Integer getTipoCobertura() {
        return tipoCobertura;
    }

    public static void setTipoCobertura(Integer tipoCobertura) {
        com.beltatia.news.wow_dao.Cobertura.tipoCobertura = tipoCobertura;
    }

    public static Integer getFranquicia() {
        return franquicia;
    }

    public static void setFranquicia(Integer franquicia) {
        com.beltatia.news.wow_dao.Cobertura.franquicia = franquicia;
    }

    /**
     * Returns a primitive by unboxing the stored Integer, so it throws if activa has been set to
     * null.
     */
    public static int getActiva() {
        return activa;
    }

    public static void setActiva(Integer activa) {
        com.beltatia.news.wow_dao.Cobertura.activa = activa;
    }

    public static String getNroPoliza() {
        return nroPoliza;
    }

    public static String getIdDispositivo() {
        return idDispositivo;
    }

    public static String getFechaAlta() {
        return fechaAlta;
    }

    public static String getFechaVencimiento() {
        return fechaVencimiento;
    }

    public static String getFechaRenovacion() {
        return fechaRenovacion;
    }

    public static Integer getValorAsegurado() {
        return valorAsegurado;
    }

    public static Integer getPagoMensual() {
        return pagoMensual;
    }

    public static void setNroPoliza(String nroPoliza) {
        com.beltatia.news.wow_dao.Cobertura.nroPoliza = nroPoliza;
    }

    public static void setIdDispositivo(String idDispositivo) {
        com.beltatia.news.wow_dao.Cobertura.idDispositivo = idDispositivo;
    }

    public static void setFechaAlta(String fechaAlta) {
        com.beltatia.news.wow_dao.Cobertura.fechaAlta = fechaAlta;
    }

    public static void setFechaVencimiento(String fechaVencimiento) {
        com.beltatia.news.wow_dao.Cobertura.fechaVencimiento = fechaVencimiento;
    }

    public static void setFechaRenovacion(String fechaRenovacion) {
        com.beltatia.news.wow_dao.Cobertura.fechaRenovacion = fechaRenovacion;
    }

    public static void setValorAsegurado(Integer valorAsegurado) {
        com.beltatia.news.wow_dao.Cobertura.valorAsegurado = valorAsegurado;
    }

    public static void setPagoMensual(Integer pagoMensual) {
        com.beltatia.news.wow_dao.Cobertura.pagoMensual = pagoMensual;
    }

    /**
     * Written on the AsyncTask worker thread by getReportFromOrbis and normally read on the main
     * thread after its callback.
     */
    public static String getCoberturaUrl() {
        return coberturaUrl;
    }

    public static void setCoberturaUrl(String coberturaUrl) {
        com.beltatia.news.wow_dao.Cobertura.coberturaUrl = coberturaUrl;
    }


}
