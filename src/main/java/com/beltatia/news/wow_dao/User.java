/*
 * Keeps the signed-in user's profile in static fields shared by the whole process and moves it
 * between the app and remote services. The constructor and every setter write the same static
 * fields, so there is only ever one current user and the last writer wins. Full-record updates and
 * inserts go through Dao_usuarios on a plain worker thread, and the reply is handled back through
 * a Handler. Lookups and the initial insert send a parameter map, encrypted with EasyAES, as the
 * data query value. The two JSON POST methods use local AsyncTask classes, and each
 * callback-taking method answers once through UsuarioCallback on the main thread.
 */
package com.beltatia.news.wow_dao;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.beltatia.news.wow_utils.APIUtils;
import com.beltatia.news.wow_utils.Utils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User
{

    /**
     * Row id from the server; updateUser only reads it back and never takes a new value for it.
     */
    private static String id;
    private static String email;
    private static String username;
    private static String password;
    private static String nombre;
    private static String fecha_nacimiento;
    private static String numero_celular;
    private static String foto;
    /**
     * Lookup key for the user: pushUserToDbInicial sends it, and pushUserToDb uses it to fetch the
     * record again through getUserFromDbIdFirebase.
     */
    private static String google_id;
    private static String ad_id;
    private static String fecha_alta;
    private static String fcm_id;
    //estadoCivil - condicionIva - cuit_cuil - tipoDocumento - nroDocumento - numero_telefono_fijo
    private static String estadoCivil;
    private static String condicionIva;
    private static String cuit_cuil;
    private static String tipoDocumento;
    private static String nroDocumento;
    private static String numero_telefono_fijo;

    /**
     * Each assignment goes to a static field, so new User(...) replaces the whole current profile.
     * In updateUser and pushUserToDb this means the local profile changes before the server has
     * answered.
     */
    public User(String id, String email, String username, String password, String nombre, String fecha_nacimiento, String numero_celular, String foto, String google_id, String ad_id, String fecha_alta, String fcm_id,String estadoCivil,String condicionIva,String cuit_cuil,String tipoDocumento,String nroDocumento,String numero_telefono_fijo) {
        this.id = id;
        this.email = email;
        this.username = username;
        this.password = password;
        this.nombre = nombre;
        this.fecha_nacimiento = fecha_nacimiento;
        this.numero_celular = numero_celular;
        this.foto = foto;
        this.google_id = google_id;
        this.ad_id = ad_id;
        this.fecha_alta = fecha_alta;
        this.fcm_id = fcm_id;
        this.estadoCivil=estadoCivil;
        this.condicionIva=condicionIva;
        this.cuit_cuil=cuit_cuil;
        this.tipoDocumento=tipoDocumento;
        this.nroDocumento=nroDocumento;
        this.numero_telefono_fijo=numero_telefono_fijo;
    }

    // A null argument keeps the current value of that field
    public static void updateUser(String newEmail, String newUsername, String newPassword, String newNombre, String newFechaNacimiento, String newNumeroCelular, String newFoto, String newGoogleId, String newAdId, String newFechaAlta, String newFcmId,String newEstadoCivil,String newCondicionIva,String newCuitCuil,String newTipoDocumento,String newNroDocumento,String newNumeroTelefonoFijo){

        // The id is never taken from the arguments, so the update always targets the record
        // currently held.
        String _id= getId();
        // Every field merges the same way. With a stored email and a call such as updateUser(null,
        // "nuevo", null, ...), the stored email is kept and username becomes "nuevo". An empty
        // string is not null, so it does overwrite.
        String _email= (newEmail==null) ? getEmail() : newEmail;
        String _username= (newUsername==null) ? getUsername() : newUsername;
        String _password= (newPassword==null) ? getPassword() : newPassword;
        String _nombre= (newNombre==null) ? getNombre() : newNombre;
        String _fecha_nacimiento= (newFechaNacimiento==null) ? getFecha_nacimiento() : newFechaNacimiento;
        String _numero_celular= (newNumeroCelular==null) ? getNumero_celular() : newNumeroCelular;
        String _foto= (newFoto==null) ? getFoto() : newFoto;
        String _google_id= (newGoogleId==null) ? getGoogle_id() : newGoogleId;
        String _ad_id= (newAdId==null) ? getAd_id() : newAdId;
        String _fecha_alta= (newFechaAlta==null) ? getFecha_alta() : newFechaAlta;
        String _fcm_id= (newFcmId==null) ? getFcm_id() : newFcmId;
        String _estadoCivil= (newEstadoCivil==null) ? getEstadoCivil() : newEstadoCivil;
        String _condicionIva= (newCondicionIva==null) ? getCondicionIva() : newCondicionIva;
        String _cuit_cuil= (newCuitCuil==null) ? getCuit_cuil() : newCuitCuil;
        String _tipoDocumento= (newTipoDocumento==null) ? getTipoDocumento() : newTipoDocumento;
        String _nroDocumento= (newNroDocumento==null) ? getNroDocumento() : newNroDocumento;
        String _numero_telefono_fijo= (newNumeroTelefonoFijo==null) ? getNumero_telefono_fijo() : newNumeroTelefonoFijo;

        // Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, usually the main thread. The reply is parsed there.
        Dao_usuarios miDao= new Dao_usuarios(Api.CODE_UPDATE);
        Handler hdl = new Handler();
        Thread hiloAcceso= new Thread(()-> {
            // Because the constructor writes static fields, this line installs the merged values
            // on the worker thread immediately, whether or not the request later succeeds.
            User miUsuario= new User(_id, _email, _username, _password, _nombre, _fecha_nacimiento, _numero_celular, _foto, _google_id, _ad_id, _fecha_alta, _fcm_id,_estadoCivil,_condicionIva,_cuit_cuil,_tipoDocumento,_nroDocumento, _numero_telefono_fijo);
            miDao.setUsuarios(miUsuario);
            miDao.ejecutar();
            // getRespuesta is only read inside this posted block, which the worker queues after
            // ejecutar returns.
            hdl.post(()-> {
                Log.d("abm","abm respuesta: " + miDao.getRespuesta());
                JSONObject receivedObject = null;
                try {
                    // If the reply is not a JSON object, the exception is only printed and
                    // parseUser below still runs, receiving null.
                    receivedObject = new JSONObject(miDao.getRespuesta());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                APIUtils.parseUser(receivedObject);
            });
        });
        hiloAcceso.start();
    }

    /**
     * Posts json as a UTF-8 body. Any 200 reply counts as success: the parsed body is logged and
     * stored in result but not inspected, and a body that fails to parse is only logged. A non-200
     * status or a thrown exception yields the connection message.
     */
    public static void pushCancelToOrbis(JSONObject json, final UsuarioCallback usuarioCallback){

        // Local AsyncTask. doInBackground runs off the main thread and only sets boolError and
        // errorMsg. onPostExecute reads them on the main thread and calls exactly one callback
        // method.
        class Autenticacion extends AsyncTask
        {
            JSONObject result;
            boolean boolError= false;
            String errorMsg= "";
            @Override
            protected Object doInBackground(Object[] objects)
            {
                try {
                    URL url = new URL("https://insurer-portal.example/Robo/GetReport");
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Accept", "application/json");
                    // setDoOutput must be true before getOutputStream, so that the POST can carry
                    // the body.
                    connection.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                    // The body is encoded as UTF-8 to match the charset declared in Content-Type,
                    // and the same text is logged.
                    dos.write(json.toString().getBytes(StandardCharsets.UTF_8));
                    Log.i("JSON", json.toString());
                    dos.flush();
                    dos.close();
                    // getResponseCode completes the request and blocks until the status line
                    // arrives.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = connection.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);

                        try {
                            // The text returned by Utils.jsonToString must parse as a JSON object.
                            // Anything else throws into the catch below, which here only logs.
                            this.result = new JSONObject(Utils.jsonToString(responseStreamReader));
                            Log.d("recibido", "recibido: " + this.result);

                        } catch (Exception e) {
                            Log.d("Error", "Error al procesar JSON: (" + e.getMessage() + ")");
                        }
                        connection.disconnect();
                    } else {
                        Log.d("User to orbis", "Error de conexion");
                        errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                        boolError= true;
                    }
                } catch (Exception e) {
                    Log.d("User to orbis", "Error al conectarse (" + e.getMessage() + ")");
                    errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                    boolError= true;
                }
                // The return value is unused; onPostExecute decides by the two flags alone.
                return null;
            }
            @Override
            protected void onPostExecute(Object o) {
                if(!boolError){
                    usuarioCallback.onSuccess();
                }else{
                    usuarioCallback.onError(errorMsg);
                }
            }
        }

        Autenticacion autenticacion= new Autenticacion();
        // execute() starts the task with no parameters. AsyncTask expects this call on the main
        // thread.
        autenticacion.execute();
    }

    /**
     * Same POST flow as pushCancelToOrbis but to another endpoint. Here a 200 reply is also
     * inspected: its Err field decides between reporting an error and storing the returned poliza
     * value.
     */
    public static void pushUserToOrbis(JSONObject json, final UsuarioCallback usuarioCallback){

        class Autenticacion extends AsyncTask
        {
            JSONObject result;
            boolean boolError= false;
            String errorMsg= "";

            @Override
            protected Object doInBackground(Object[] objects)
            {
                try {
                    URL url = new URL("https://insurer-portal.example/Robo/GetPoliza");
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                    dos.write(json.toString().getBytes(StandardCharsets.UTF_8));
                    Log.i("JSON", json.toString());
                    dos.flush();
                    dos.close();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = connection.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);

                        try {
                            this.result = new JSONObject(Utils.jsonToString(responseStreamReader));
                            Log.d("user orbis recibido", "recibido: " + this.result);
                            // Err is compared with the string "True". A reply without Err, or with
                            // a different shape, throws, and the catch below turns that into the
                            // check-your-data message.
                            if(this.result.getString("Err").equals("True")){
                                JSONArray err= this.result.getJSONArray("Result");
                                // Only the first entry of the Result array is shown to the user;
                                // its mensaje is passed through Utils.upperFirst.
                                errorMsg= Utils.upperFirst(err.getJSONObject(0).getString("mensaje"));
                                boolError= true;
                            }else{
                                // On success Result is read as an object, not an array. Its poliza
                                // string goes to Cobertura.setNroPoliza before onSuccess is
                                // delivered.
                                Cobertura.setNroPoliza(this.result.getJSONObject("Result").getString("poliza"));
                            }


                        } catch (Exception e) {
                            Log.d("Error", "Error al procesar JSON: (" + e.getMessage() + ")");
                            errorMsg= "Por favor, revisá tus datos e intentá de nuevo";
                            boolError= true;
                        }
                        connection.disconnect();
                    } else {
                        Log.d("User to orbis", "Error de conexion");
                        errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                        boolError= true;
                    }
                } catch (Exception e) {
                    Log.d("User to orbis", "Error al conectarse (" + e.getMessage() + ")");
                    errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                    boolError= true;
                }
                return null;
            }
            @Override
            protected void onPostExecute(Object o) {
                if(!boolError){
                    usuarioCallback.onSuccess();
                }else{
                    usuarioCallback.onError(errorMsg);
                }

            }
        }

        Autenticacion autenticacion= new Autenticacion();
        autenticacion.execute();
    }

    /**
     * Sends an insert in which only google_id carries the current value. id is the fixed "50" and
     * every other column is an empty string.
     */
    public static void pushUserToDbInicial(final UsuarioCallback usuarioCallback){

        // Built on the calling thread and captured by the local task class, so the current
        // google_id is read once, here.
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("id", "50");
        dataParams.put("email", "");
        dataParams.put("username", "");
        dataParams.put("password", "");
        dataParams.put("nombre", "");
        dataParams.put("fecha_nacimiento", "");
        dataParams.put("numero_celular", "");
        dataParams.put("foto", "");
        dataParams.put("google_id", getGoogle_id());
        dataParams.put("ad_id", "");
        dataParams.put("fecha_alta", "");
        dataParams.put("fcm_id", "");
        dataParams.put("estadoCivil", "");
        dataParams.put("condicionIva", "");
        dataParams.put("cuit_cuil", "");
        dataParams.put("tipoDocumento", "");
        dataParams.put("nroDocumento", "");
        dataParams.put("numero_telefono_fijo", "");

        class Autenticacion extends AsyncTask
        {
            boolean boolError= false;
            String errorMsg= "";

            @Override
            protected Object doInBackground(Object[] objects)
            {
                try {
                    String serverUrl = "https://api-server.example/ws/ws_ins_usuarios.php?data=";
                    // APIUtils.getDataString serializes the map and EasyAES.encryptString encrypts
                    // it. The result is appended after data=, so all parameters travel in the URL.
                    String urlEncriptada= EasyAES.encryptString(APIUtils.getDataString(dataParams));
                    String requestURL = (serverUrl+ urlEncriptada);
                    Log.d("holahola requestURL ", requestURL);
                    URL url = new URL(requestURL);
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    // No method or body is set, so HttpURLConnection sends its default GET when
                    // the status is requested.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = connection.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);

                        try {
                            JSONObject json_general = new JSONObject(Utils.jsonToString(responseStreamReader));
                            // The first entry of usuarios goes to APIUtils.parseUser. An empty
                            // array or bad JSON is only logged here, so the callback still reports
                            // success.
                            JSONArray jsonArrayUsuarios= json_general.getJSONArray("usuarios");
                            JSONObject usuario = jsonArrayUsuarios.getJSONObject(0);

                            APIUtils.parseUser(usuario);
                        } catch (Exception e) {
                            Log.d("usuario", "Error al procesar JSON: (" + e.getMessage() + ")");
                        }
                    } else {
                        Log.d("usuario", "Error de conexion");
                        errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                        boolError= true;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.d("usuario", "Error al conectarse (" + e.getMessage() + ")");
                    errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                    boolError= true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if(!boolError){
                    usuarioCallback.onSuccess();
                }else{
                    usuarioCallback.onError(errorMsg);
                }
            }
        }

        Autenticacion autenticacion= new Autenticacion();
        autenticacion.execute();
    }


    /**
     * Inserts the current static profile through Dao_usuarios. It then looks the user up by
     * google_id, and after that lookup succeeds it applies the insert reply field by field through
     * updateUser.
     */
    public static void pushUserToDb(){
        Log.d("push", "pushUser" );


        // A null phone number is sent as an empty string. Every other field is sent as stored,
        // nulls included.
        String _numero_celular= (numero_celular==null) ? "" : numero_celular;
        String _foto= foto;
        String _google_id= getGoogle_id();


        Dao_usuarios miDao= new Dao_usuarios(Api.CODE_INSERT);
        Handler hdl = new Handler();
        Thread hiloAcceso= new Thread(()-> {
            // The worker reads id, email and the other fields when it runs, so a setter called in
            // between changes what is sent. Only the three locals above are fixed beforehand.
            User miUsuario= new User(id, email, username, password, nombre, fecha_nacimiento, _numero_celular, _foto, _google_id, ad_id, fecha_alta, fcm_id, estadoCivil, condicionIva, cuit_cuil, tipoDocumento, nroDocumento, numero_telefono_fijo);
            miDao.setUsuarios(miUsuario);
            miDao.ejecutar();
            hdl.post(()-> {
                Log.d("abm","abm respuesta 1: " + miDao.getRespuesta());
                // The lookup starts from the posted block on the Handler's thread, and its
                // AsyncTask calls back on the main thread. The onError override is empty, so a
                // failed lookup ends the chain without notice.
                getUserFromDbIdFirebase(getGoogle_id(), new UsuarioCallback(){
                    @Override
                    public void onError(String msgError) {
                    }
                    @Override
                    public void onSuccess() {
                        try {
                            // This parses the insert reply still held in miDao, not the lookup
                            // result. Bad JSON goes to the outer catch, whose onError call does
                            // nothing.
                            JSONObject receivedObject = new JSONObject(miDao.getRespuesta());
                            try {
                                // Every key must be present: one missing key throws JSONException,
                                // printed by the inner catch, and no update happens. When all are
                                // present, every field is overwritten and a separate update
                                // request starts.
                                updateUser(receivedObject.getString("email"), receivedObject.getString("username"), receivedObject.getString("password"), receivedObject.getString("nombre"), receivedObject.getString("fecha_nacimiento"), receivedObject.getString("numero_celular"), receivedObject.getString("foto"), receivedObject.getString("google_id"),receivedObject.getString("ad_id"), receivedObject.getString("fecha_alta"), receivedObject.getString("fcm_id"), receivedObject.getString("estadoCivil"), receivedObject.getString("condicionIva"), receivedObject.getString("cuit_cuil"), receivedObject.getString("tipoDocumento"), receivedObject.getString("nroDocumento"), receivedObject.getString("numero_telefono_fijo"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            Log.d("usuario", "Error al procesar JSON: (" + e.getMessage() + ")");
                            onError(e.getMessage());
                        }
                    }
                });
            });
        });
        // Nothing waits for the thread; the method returns at once.
        hiloAcceso.start();
    }


    /**
     * Fetches the user whose google_id equals firebaseId and passes the first match to
     * APIUtils.parseUser before reporting success.
     */
    public static void getUserFromDbIdFirebase(String firebaseId, final UsuarioCallback usuarioCallback){

        Log.d("firebase", "getUserFromDbIdFirebase: empiezo a traer x firebase");

        class Autenticacion extends AsyncTask {
            boolean boolError= false;
            String errorMsg= "";

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    HashMap<String, String> dataParams = new HashMap<>();
                    dataParams.put("query", "usuarios.google_id = \""+firebaseId+"\"");
                    String serverUrl = "https://api-server.example/ws/ws_list_usuarios.php?data=";
                    String urlEncriptada= EasyAES.encryptString(APIUtils.getDataString(dataParams));
                    String requestURL = (serverUrl+ urlEncriptada);
                    Log.d("holahola requestURL ", requestURL);
                    URL url = new URL(requestURL);
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = connection.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);

                        try {
                            JSONObject json_general = new JSONObject(Utils.jsonToString(responseStreamReader));
                            JSONArray jsonArrayUsuarios= json_general.getJSONArray("usuarios");
                            // No match gives an empty usuarios array, so getJSONObject(0) throws
                            // and the callback gets the check-your-data message. With several
                            // matches only the first is used.
                            JSONObject usuario = jsonArrayUsuarios.getJSONObject(0);

                            Log.d("firebase", "receivedObject: " + json_general);
                            APIUtils.parseUser(usuario);
                        } catch (Exception e) {
                            Log.d("usuario", "Error al procesar JSON: (" + e.getMessage() + ")");
                            errorMsg= "Por favor, revisá tus datos e intentá de nuevo";
                            boolError= true;
                        }
                    } else {
                        Log.d("usuario", "Error de conexion");
                        errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                        boolError= true;
                    }
                    // Reached after either status branch. An exception thrown earlier jumps past
                    // it to the outer catch.
                    connection.disconnect();
                } catch (Exception e) {
                    Log.d("usuario", "Error al conectarse (" + e.getMessage() + ")");
                    errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                    boolError= true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if(!boolError){
                    usuarioCallback.onSuccess();
                }else{
                    usuarioCallback.onError(errorMsg);
                }
            }
        }

        Autenticacion autenticacion= new Autenticacion();
        autenticacion.execute();
    }

    /**
     * Same lookup as getUserFromDbIdFirebase but by email. The query names the placeholder :email,
     * and the address travels as a separate entry in the same map.
     */
    public static void getUserFromDbEmail(String _email, final UsuarioCallback usuarioCallback){

        class Autenticacion extends AsyncTask {
            boolean boolError= false;
            String errorMsg= "";

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    HashMap<String, String> dataParams = new HashMap<>();
                    dataParams.put("query", "usuarios.email = :email");
                    dataParams.put("email", _email);
                    String serverUrl = "https://api-server.example/ws/ws_list_usuarios.php?data=";
                    String urlEncriptada= EasyAES.encryptString(APIUtils.getDataString(dataParams));
                    String requestURL = (serverUrl+ urlEncriptada);
                    Log.d("holahola requestURL ", requestURL);
                    URL url = new URL(requestURL);
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream responseStream = connection.getInputStream();
                        InputStreamReader responseStreamReader = new InputStreamReader(responseStream, StandardCharsets.UTF_8);

                        try {
                            JSONObject json_general = new JSONObject(Utils.jsonToString(responseStreamReader));
                            JSONArray jsonArrayUsuarios= json_general.getJSONArray("usuarios");
                            JSONObject usuario = jsonArrayUsuarios.getJSONObject(0);

                            // parseUser runs on the background thread, before onPostExecute
                            // delivers onSuccess.
                            APIUtils.parseUser(usuario);
                        } catch (Exception e) {
                            Log.d("usuario", "Error al procesar JSON: (" + e.getMessage() + ")");
                            errorMsg= "Por favor, revisá tus datos e intentá de nuevo";
                            boolError= true;
                        }
                    } else {
                        Log.d("usuario", "Error de conexion");
                        errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                        boolError= true;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.d("usuario", "Error al conectarse (" + e.getMessage() + ")");
                    errorMsg= "Por favor, revisá tu conexión e intentá de nuevo";
                    boolError= true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if(!boolError){
                    usuarioCallback.onSuccess();
                }else{
                    usuarioCallback.onError(errorMsg);
                }
            }
        }

        Autenticacion autenticacion= new Autenticacion();
        autenticacion.execute();
    }

    /**
     * Sets every field to null, id and google_id included. Later calls that read them, such as
     * pushUserToDbInicial or updateUser, then pick up those nulls.
     */
    public static void logOut() {
        setId(null);
        setEmail(null);
        setUsername(null);
        setPassword(null);
        setNombre(null);
        setFecha_nacimiento(null);
        setNumero_celular(null);
        setFoto(null);
        setGoogle_id(null);
        setAd_id(null);
        setFecha_alta(null);
        setFcm_id(null);
        setEstadoCivil(null);
        setCondicionIva(null);
        setCuit_cuil(null);
        setTipoDocumento(null);
        setNroDocumento(null);
        setNumero_telefono_fijo(null);
    }

    /**
     * Plain static accessors follow. They read and write the same fields the constructor fills,
     * with no copying or checks.
     */
    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        User.id = id;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        User.email = email;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        User.username = username;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        User.password = password;
    }

    public static String getNombre() {
        return nombre;
    }

    public static void setNombre(String nombre) {
        User.nombre = nombre;
    }

    public static String getFecha_nacimiento() {
        return fecha_nacimiento;
    }

    public static void setFecha_nacimiento(String fecha_nacimiento) {
        User.fecha_nacimiento = fecha_nacimiento;
    }

    public static String getNumero_celular() {
        return numero_celular;
    }

    public static void setNumero_celular(String numero_celular) {
        User.numero_celular = numero_celular;
    }

    public static String getFoto() {
        return foto;
    }

    public static void setFoto(String foto) {
        User.foto = foto;
    }

    public static String getGoogle_id() {
        return google_id;
    }

    public static void setGoogle_id(String google_id) {
        User.google_id = google_id;
    }

    public static String getAd_id() {
        return ad_id;
    }

    public static void setAd_id(String ad_id) {
        User.ad_id = ad_id;
    }

    public static String getFecha_alta() {
        return fecha_alta;
    }

    public static String getFcm_id() {
        return fcm_id;
    }
    public static String getEstadoCivil() {
        return estadoCivil;
    }

    public static String getCondicionIva() {
        return condicionIva;
    }

    public static String getCuit_cuil() {
        return cuit_cuil;
    }

    public static String getTipoDocumento() {
        return tipoDocumento;
    }

    public static String getNroDocumento() {
        return nroDocumento;
    }

    public static String getNumero_telefono_fijo() {
        return numero_telefono_fijo;
    }

    public static void setFcm_id(String fcm_id) {
        User.fcm_id = fcm_id;
    }

    public static void setEstadoCivil(String estadoCivil) {
        User.estadoCivil = estadoCivil;
    }

    public static void setCondicionIva(String condicionIva) {
        User.condicionIva = condicionIva;
    }

    public static void setCuit_cuil(String cuit_cuil) {
        User.cuit_cuil = cuit_cuil;
    }

    public static void setTipoDocumento(String tipoDocumento) {
        User.tipoDocumento = tipoDocumento;
    }

    public static void setNroDocumento(String nroDocumento) {
        User.nroDocumento = nroDocumento;
    }

    public static void setNumero_telefono_fijo(String numero_telefono_fijo) {
        User.numero_telefono_fijo = numero_telefono_fijo;
    }

    public static void setFecha_alta(String fecha_alta) {
        User.fecha_alta = fecha_alta;
    }

    /**
     * Result channel for the AsyncTask-based methods. Each request calls exactly one of these from
     * onPostExecute, on the main thread, and onError receives a user-facing message in Spanish.
     */
    public interface UsuarioCallback {
        void onSuccess();
        void onError(String msgError);
    }



}
