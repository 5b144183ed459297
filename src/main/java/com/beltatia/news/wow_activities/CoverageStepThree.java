/*
 * Collects the policy holder's contact details, validates them, and stores them in the static
 * User, Cobertura and Direccion models before saving. GuardarUsuarioYDerivarAWow copies the User
 * values on the main thread and inserts the user from a worker thread. It then opens a browser
 * page whose query string carries the quote amounts held in CoverageStepOne's static fields. Back
 * on the main thread, it uses the returned id to push the device link, the address and the
 * coverage. cargarJson assembles the same quote as a JSON object into CoverageStepOne.bigJson.
 * Address, birth date and document fields are filled with fixed values, not user input.
 */
package com.beltatia.news.wow_activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltatia.news.R;
import com.beltatia.news.wow_dao.Api;
import com.beltatia.news.wow_dao.Cobertura;
import com.beltatia.news.wow_dao.Dao_usuarios;
import com.beltatia.news.wow_dao.Direccion;
import com.beltatia.news.wow_dao.User;
import com.beltatia.news.wow_dao.dispositivoporusuario;
import com.beltatia.news.wow_utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverageStepThree extends Activity {
    private ImageView back;
    private Button continueBtn;
    private static final String TAG = "CoverageStepThree";
    private EditText nameEditTxt;
    private EditText apellidoEditTxt;
    private EditText nroCelularEditTxt;
    private EditText pisoEditTxt;
    private EditText emailEditTxt;
    public String elImei = "";

    /**
     * Sent as rcodIdentificacion in the item block built by cargarJson.
     */
    String imei = "1111";
    /**
     * Starts empty and is copied into the client map, User and the tomador entry.
     */
    String dni = "";
    /**
     * The last entry of each label array is a hint, which the adapters hide by reporting one item
     * fewer. Each code array lines up with its label array by index; for example, index 1,
     * Femenino, maps to F, and the hint position maps to a default code.
     */
    String[] items = {"Masculino","Femenino","Seleccioná tu sexo"};
    String[] itemsSexoCodes = {"M","F","M"};
    String[] itemsIva = {"Consumidor Final","Responsable Inscripto","Monotributista","Exento","Seleccioná tu IVA"};
    String[] itemsIvaCodes = {"CF","IN","MT","EX","CF"};
    Calendar myCalendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(97, 170, 69));
        }

        setContentView(R.layout.wow_layout_coverage_step_three);

        back = findViewById(R.id.backArrow);
        back.setOnClickListener(view -> finish());

        nameEditTxt = findViewById(R.id.nameEditTxt);
        apellidoEditTxt = findViewById(R.id.surNameEditTxt);
        nroCelularEditTxt = findViewById(R.id.nroCelularEditTxt);
        emailEditTxt = findViewById(R.id.emailEditTxt);



        myCalendar = Calendar.getInstance();

        // Stores the picked year, month and day in myCalendar, then calls updateLabel.
        DatePickerDialog.OnDateSetListener date =  (view, year, monthOfYear, dayOfMonth) -> {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            };

        // Spinner de Sexo (the last item is the hint and is not counted)
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Arrays.asList(items)) {
            @Override
            public int getCount() {
                // With 3 items this returns 2, so the hint never appears as a selectable entry.
                return (Arrays.asList(items).size()-1);
            }
        };
        // Spinner IVA
        ArrayAdapter<String> spinnerArrayAdapterIva = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Arrays.asList(itemsIva)) {
            @Override
            public int getCount() {
                return (Arrays.asList(itemsIva).size()-1);
            }
        };



        continueBtn = findViewById(R.id.continueBtn);

        continueBtn.setBackgroundResource(R.drawable.design_rounded_button);

        continueBtn.setOnClickListener(view -> {
            // All checks run before the early return, so every invalid field shows its own message
            // at once rather than only the first one.
            boolean isPassed = true;
            String nro = nroCelularEditTxt.getText().toString();

            if (!Utils.isValidName(nameEditTxt.getText().toString())) {
                setNameErrorMsg("Ingresá un nombre válido");
                isPassed = false;
            }

            if (!Utils.isValidName(apellidoEditTxt.getText().toString())) {
                setSurnameErrorMsg("Ingresá un apellido válido");
                isPassed = false;
            }

            // The phone number is only checked for being non-empty, while name, surname and email
            // go through the Utils validators.
            if (nro.isEmpty()) {
                setCelErrorMsg("Ingresá un número válido");
                isPassed = false;
            }


            if (!Utils.isValidEmail(emailEditTxt.getText().toString())) {
                setEmailErrorMsg("Ingresá un email válido");
                isPassed = false;
            }

            if(!isPassed) {
                Toast.makeText(this, "¡Complete todos los datos!",Toast.LENGTH_SHORT).show();
                return;
            }


            // tipoPersona is stored as a char here, while cargarJson writes it as a String.
            HashMap<String, Object> cliente = new HashMap<>();
            cliente.put("tipoPersona",'F');
            cliente.put("tipoDocumento","DNI");
            cliente.put("nroDocumento",dni);
            cliente.put("apellido",apellidoEditTxt.getText().toString());
            cliente.put("nombre",nameEditTxt.getText().toString());
            cliente.put("localidad","CABA");
            cliente.put("calle","Calle Ejemplo 100 piso 1ro.");
            cliente.put("piso","");
            cliente.put("codPostal","1053");
            cliente.put("fechaNacimiento","1980-01-01");
            cliente.put("estadoCivil","1");
            cliente.put("mail",emailEditTxt.getText().toString());
            cliente.put("telefonoCelular",nroCelularEditTxt.getText().toString());

            /** Guardamos datos en modelo Usuario y Poliza */
            User.setEmail(emailEditTxt.getText().toString());
            // The name is stored as first name and surname joined by a space. User is static, so
            // these values are what GuardarUsuarioYDerivarAWow reads next.
            User.setNombre(nameEditTxt.getText().toString() + " " + apellidoEditTxt.getText().toString());
            User.setFecha_nacimiento("1980-01-01");
            User.setFecha_alta(Utils.formatFechaObj(new Date()));
            User.setNumero_celular(nroCelularEditTxt.getText().toString());
            User.setTipoDocumento("DNI");
            User.setNroDocumento(dni);

            // The policy number starts at 0, and both expiry and renewal are set one year after
            // today through Utils.addYear.
            Cobertura.setNroPoliza("0");
            Cobertura.setIdDispositivo("");
            Cobertura.setFechaAlta(Utils.formatFechaObj(new Date()));
            Cobertura.setFechaVencimiento(Utils.formatFechaObj(Utils.addYear(new Date())));
            Cobertura.setFechaRenovacion(Utils.formatFechaObj(Utils.addYear(new Date())));

            // The id set here is replaced by the new user's id once the insert reply parses as a
            // number.
            Direccion.setIdUsuario(User.getId());
            Direccion.setProvincia("");
            Direccion.setLocalidad("CABA");
            Direccion.setCalle("Calle Ejemplo 100 piso 1ro.");
            Direccion.setCodigoPostal(1053);
            Direccion.setPisoDepartamento("");

            // Reached only when every check above has passed.
            GuardarUsuarioYDerivarAWow();
        });
    }

    /**
     * User values are copied into finals on the main thread before the worker starts, so the
     * insert uses what the click handler has just stored.
     */
    private void GuardarUsuarioYDerivarAWow() {

        final String _email = User.getEmail();
        final String _nombre = User.getNombre();
        final String _fecha_nacimiento = User.getFecha_nacimiento();
        final String _numero_celular = User.getNumero_celular();
        final String _fecha_alta = User.getFecha_alta();
        final String _estadoCivil = User.getEstadoCivil();
        final String _tipoDocumento = User.getTipoDocumento();

        final Dao_usuarios miDao = new Dao_usuarios(Api.CODE_INSERT);

        Handler hdl = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The id is sent as 0, and the number returned in the server reply is taken as the
                // real id. Only email, name, birth date, phone, registration date, marital status
                // and document type are filled; the other slots are empty strings.
                User unUsuario = new User(
                        "0",
                        _email,
                        "",
                        "",
                        _nombre,
                        _fecha_nacimiento,
                        _numero_celular,
                        "",
                        "",
                        "",
                        _fecha_alta,
                        "",
                        _estadoCivil,
                        "",
                        "",
                        _tipoDocumento,
                        "",
                        ""
                );

                // Runs on the worker thread; its reply is read only in the posted block below.
                miDao.setUsuarios(unUsuario);
                miDao.ejecutar();


                // Opens the sales page in the browser with the quote data as GET parameters
                String modoPantalla = CoverageStepOne.bCheckPantalla ? " // PANTALLA" : "";
                // Email, name and surname go through Uri.encode, while the description and amounts
                // are appended as they are. v_comisionOrganizador is always 0.0 here, whereas
                // cargarJson uses CoverageStepOne.APIcomisionOrganizador. The page opens whether
                // or not the insert succeeded.
                String parametrosGet = "?e="+Uri.encode(User.getEmail())+
                "&n="+Uri.encode(CoverageStepThree.this.nameEditTxt.getText().toString()) +
                "&a="+Uri.encode(CoverageStepThree.this.apellidoEditTxt.getText().toString()) +
                "&v_rdescripcion="+Utils.getDeviceName()+" // Daños: "+CoverageStepOne.nValorDano+modoPantalla +
                "&v_rsuma="+Cobertura.getValorAsegurado() +
                "&v_rproducto=1"+
                        "&v_prima1="+CoverageStepOne.APIprima1+
                        "&v_prima2="+CoverageStepOne.APIprima2+
                        "&v_recargoAdministrativo="+CoverageStepOne.APIrecargoAdministrativo+
                        "&v_derechoEmision="+CoverageStepOne.APIderechoEmision+
                        "&v_adicionalFinanciero="+CoverageStepOne.APIadicionalFinanciero+
                        "&v_selladoProvincial="+CoverageStepOne.APIselladoProvincial+
                        "&v_sellado2="+CoverageStepOne.APIsellado2+
                        "&v_otrosGastos="+CoverageStepOne.APIotrosGastos+
                        "&v_iva="+CoverageStepOne.APIiva+
                        "&v_premio="+CoverageStepOne.APIpremio+
                        "&v_comisionProductor="+CoverageStepOne.APIcomisionProductor+
                        "&v_comisionOrganizador="+0.0;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broker.example/app/venta.php"+parametrosGet));
                startActivity(browserIntent);

                // Posted to the Handler made on the main thread, so the reply is handled and the
                // follow-up pushes run there.
                hdl.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("abm", "abm respuesta: " + miDao.getRespuesta());

                        // The text before the first semicolon is taken as the new id; for example,
                        // 57;ok yields 57. If that part is not numeric, the method returns here
                        // and nothing else is pushed.
                        String idNuevoUsuario = miDao.getRespuesta().split(";")[0];
                        try {
                            CoverageStepOne.nUsuaId = Integer.valueOf(idNuevoUsuario);
                        } catch (NumberFormatException e) {
                            Log.d("abm", "abm usuario no guardado: " + miDao.getRespuesta());
                            return;
                        }

                        User.setId(idNuevoUsuario);

                        // The device found by CoverageStepOne is linked to the new user, then the
                        // address and the coverage are pushed; each relies on the id set just
                        // above.
                        dispositivoporusuario.setIdDispositivo(CoverageStepOne.idDispositivo);
                        dispositivoporusuario.pushDispositivoToDb(CoverageStepOne.nUsuaId);

                        Direccion.setIdUsuario(idNuevoUsuario);
                        Direccion.pushDireccion();

                        Cobertura.pushCobertura(() -> Log.d(TAG,"fini"));
                    }
                });

            }
        }).start();


    }

    /**
     * Called by the date listener after myCalendar is updated; it builds a day/month/year
     * formatter.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ITALY);
    }

    /**
     * Builds the issue request from the header and policy codes, one tomador entry taken from the
     * form, the insured item with the device description, and a price block from CoverageStepOne's
     * static amounts. The result is stored in CoverageStepOne.bigJson; on a JSONException, bigJson
     * keeps its previous value.
     */
    private void cargarJson() {

        try {
            Date hoy = new Date();
            JSONObject unJson = new JSONObject();
            unJson.put("origen","ws_rv");
            unJson.put("usuario","YOUR_USERNAME");
            unJson.put("password","YOUR_PASSWORD");
            unJson.put("vendedor","YOUR_SELLER_ID");
            unJson.put("tipoPoliza","01");
            unJson.put("seccion","06");
            unJson.put("subseccion","99");
            unJson.put("poliza","");
            unJson.put("nroInterno","1234567");
            unJson.put("periodo","A");
            unJson.put("fechaEmision",Utils.formatFechaJson(hoy));
            unJson.put("fechainicio",Utils.formatFechaJson(hoy));
            // Date.setYear changes the same object, so this must come after fechaEmision and
            // fechainicio are written; the end date is the same day one year later.
            hoy.setYear(hoy.getYear()+1);
            unJson.put("fechafin",Utils.formatFechaJson(hoy));
            unJson.put("cuotas","12");

            JSONArray tomador = new JSONArray();
            JSONObject tomadorJson = new JSONObject();
            tomadorJson.put("tipoPersona","F");
            tomadorJson.put("tipoDocumento","DNI");
            tomadorJson.put("nroDocumento",dni);
            tomadorJson.put("apellido",apellidoEditTxt.getText().toString());
            tomadorJson.put("nombre",nameEditTxt.getText().toString());
            tomadorJson.put("sexo","M");
            tomadorJson.put("provincia","02");
            tomadorJson.put("localidad","CABA");
            tomadorJson.put("piso","");
            tomadorJson.put("depto","");
            tomadorJson.put("fechaNacimiento","01/01/1980");
            tomadorJson.put("estadoCivil","1");
            tomadorJson.put("mail",emailEditTxt.getText().toString());
            tomadorJson.put("telefonoFijo","");
            tomadorJson.put("telefonoCelular",nroCelularEditTxt.getText().toString());
            tomador.put(tomadorJson);
            unJson.put("tomador",tomador);

            JSONObject bien = new JSONObject();
            bien.put("rprovincia","01");
            bien.put("rsuma",Cobertura.getValorAsegurado());
            bien.put("rproducto","1");
            String modoPantalla = CoverageStepOne.bCheckPantalla ? " // PANTALLA" : "";
            // Uses the same format as v_rdescripcion in the browser query, so both carry the
            // damage value and the optional screen marker.
            bien.put("rdescripcion",Utils.getDeviceName()+" // Daños: "+CoverageStepOne.nValorDano+modoPantalla);
            bien.put("rcodIdentificacion",imei);

            unJson.put("bien",bien);

            JSONObject precio = new JSONObject();
            precio.put("prima1",CoverageStepOne.APIprima1);
            precio.put("prima2",CoverageStepOne.APIprima2);
            precio.put("recargoAdministrativo",CoverageStepOne.APIrecargoAdministrativo);
            precio.put("derechoEmision",CoverageStepOne.APIderechoEmision);
            precio.put("adicionalFinanciero",CoverageStepOne.APIadicionalFinanciero);
            precio.put("selladoProvincial",CoverageStepOne.APIselladoProvincial);
            precio.put("sellado2",CoverageStepOne.APIsellado2);
            precio.put("otrosGastos",CoverageStepOne.APIotrosGastos);
            precio.put("iva",CoverageStepOne.APIiva);
            precio.put("premio",CoverageStepOne.APIpremio);
            precio.put("comisionProductor",CoverageStepOne.APIcomisionProductor);
            precio.put("comisionOrganizador",CoverageStepOne.APIcomisionOrganizador);
            unJson.put("precio",precio);

            CoverageStepOne.bigJson = unJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg under the surname field, or hides the message when msg is null. The other error
     * setters follow the same pattern for their own views.
     */
    public void setSurnameErrorMsg(String msg) {
        TextView tvErrorMessage = findViewById(R.id.surnameErrorMsg);
        if (msg != null) {
            tvErrorMessage.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(msg);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
    }

    public void setNameErrorMsg(String msg) {
        TextView tvErrorMessage = findViewById(R.id.nameErrorMsg);
        if (msg != null) {
            tvErrorMessage.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(msg);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
    }

    public void setDobErrorMsg(String msg) {
        TextView tvErrorMessage = findViewById(R.id.dobErrorMsg);
        if (msg != null) {
            tvErrorMessage.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(msg);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
    }

    public void setEmailErrorMsg(String msg) {
        TextView tvErrorMessage = findViewById(R.id.emailErrorMsg);
        if (msg != null) {
            tvErrorMessage.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(msg);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
    }

    public void setCelErrorMsg(String msg) {
        TextView tvErrorMessage = findViewById(R.id.nroCErrorMsg);
        if (msg != null) {
            tvErrorMessage.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(msg);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }
    }


}
