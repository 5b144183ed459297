/*
 * First screen of a coverage purchase flow: it shows the detected phone model and lets the user
 * pick one of two mutually exclusive coverage options before moving on. onCreate may launch
 * OnBoarding when the static flag in lists is not yet set, loads coverage types, wires the views
 * and calls CargoDatosDispositivo. CargoDatosDispositivo resolves the device on a worker thread
 * and posts the UI updates back through a Handler. The many public static fields hold quote
 * amounts, the device id, prices and flags that CoverageStepThree reads later, so they act as
 * state shared across activities and outlive any one instance.
 */
package com.beltatia.news.wow_activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltatia.news.R;
import com.beltatia.news.lists;
import com.beltatia.news.wow_dao.Api;
import com.beltatia.news.wow_dao.Cobertura;
import com.beltatia.news.wow_dao.Dao_dispositivos;
import com.beltatia.news.wow_dao.tiposdecobertura;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoverageStepOne extends Activity {
    /**
     * Read by CoverageStepThree and concatenated into its query string and JSON; a field never
     * assigned appears in the query string as the text null.
     */
    public static String APIprima1;
    public static String APIprima2;
    public static String APIrecargoAdministrativo;
    public static String APIderechoEmision;
    public static String APIadicionalFinanciero;
    public static String APIselladoProvincial;
    public static String APIsellado2;
    public static String APIotrosGastos;
    public static String APIiva;
    public static String APIpremio;
    public static String APIcomisionProductor;
    public static String APIcomisionOrganizador;
    private static final String TAG = "CoverageStepOne";
    private ImageView back;
    private CheckBox robosChk;
    private CheckBox robosYdanoChk;
    private Button continueBtn;
    private LinearLayout navigationBtns;
    public CoverageStepOne pasoUno;
    public CoverageStepTwo pasoDos;
    public CoverageStepThree pasoTres;

    /**
     * Static so the posted callback in CargoDatosDispositivo can reach it; it refers to the view
     * of the most recently created instance.
     */
    public static TextView deviceTxt;
    /**
     * Reset to false on every onCreate and set to true just before ScreenCheck is launched for the
     * second option.
     */
    public static boolean bProcesandoContratacion;
    /**
     * When true, the second option skips ScreenCheck and goes straight to CoverageStepTwo;
     * CoverageStepThree also appends a screen marker to the device description when it is set.
     */
    public static boolean bCheckPantalla;
    public static boolean geoLocalizacionAceptada;
    /**
     * Id of the matched device row, filled by CargoDatosDispositivo and later linked to the new
     * user by CoverageStepThree.
     */
    public static int idDispositivo;
    public static double nValoEnArs;
    /**
     * Cached brand and model. A non-empty value that is not the failure text lets
     * CargoDatosDispositivo skip the query on later visits. It starts empty, so the first creation
     * always queries.
     */
    public static String cMarcaModelo = "";
    public static JSONObject bigJson;
    Bundle params;
    public static int nUsuaId;
    /**
     * Appended after the damage label in the device description that CoverageStepThree sends.
     */
    public static int nValorDano;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(97, 170, 69));
        }

        // The flag is raised before the launch, so re-entering this screen does not show
        // OnBoarding again while the flag stays set.
        if(!lists.wow_k_mostre_onboarding) {
            lists.wow_k_mostre_onboarding = true;
            startActivity(new Intent(CoverageStepOne.this, OnBoarding.class));
        }
        tiposdecobertura.getTipoCoberturasFromDb();

        setContentView(R.layout.wow_layout_coverage_step_one);

        back = findViewById(R.id.backArrow);
        back.setOnClickListener(view -> finish());
        robosChk = findViewById(R.id.firstOptionBtn);
        robosYdanoChk = findViewById(R.id.secondOptionBtn);
        // Cleared here so that an earlier attempt's state does not carry into this pass.
        bProcesandoContratacion = false;

        deviceTxt = findViewById(R.id.detectedDeviceTxt);
        // Must come after deviceTxt is bound, because the method writes to it directly or from its
        // posted callback.
        CargoDatosDispositivo();

        continueBtn = findViewById(R.id.continueBtn);
        navigationBtns = findViewById(R.id.navigationBtns);


        // The checkbox toggles itself on tap, and clearing the other box keeps the two options
        // exclusive. Continue is revealed by any tap, even one that unchecks, which is why the
        // continue handler checks the state again.
        robosChk.setOnClickListener(view -> {
            robosYdanoChk.setChecked(false);

            continueBtn.setVisibility(View.VISIBLE);
        });
        robosYdanoChk.setOnClickListener(view -> {
            robosChk.setChecked(false);

            continueBtn.setVisibility(View.VISIBLE);
        });

        continueBtn.setOnClickListener(view -> {

            // Both boxes can be clear if the user tapped a checked box off; in that case only the
            // toast is shown.
            if(robosChk.isChecked() || robosYdanoChk.isChecked()) {
                if(robosChk.isChecked())
                    Cobertura.setTipoCobertura(0);
                if(robosYdanoChk.isChecked())
                    Cobertura.setTipoCobertura(1);

                // Type 0 always goes to CoverageStepTwo. Type 1 needs the screen check first
                // unless bCheckPantalla is already true.
                if (Cobertura.getTipoCobertura() == 1) {
                    if (!bCheckPantalla) {
                        bProcesandoContratacion = true;
                        startActivity(new Intent(CoverageStepOne.this,ScreenCheck.class));
                    } else {
                        startActivity(new Intent(CoverageStepOne.this, CoverageStepTwo.class));
                    }
                } else {
                    startActivity(new Intent(CoverageStepOne.this, CoverageStepTwo.class));
                }

            }
            else {
                Toast.makeText(this, "Seleccione algun tipo de cobertura!",Toast.LENGTH_SHORT).show();
            }

        });

        // The whole row acts as a selector. It forces this option on instead of toggling it.
        findViewById(R.id.firstOption).setOnClickListener(view -> {
            robosChk.setChecked(true);
            robosYdanoChk.setChecked(false);

            continueBtn.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.secondOption).setOnClickListener(view -> {
            robosChk.setChecked(false);
            robosYdanoChk.setChecked(true);

            continueBtn.setVisibility(View.VISIBLE);
        });


    }

    /**
     * A cached name is shown at once; otherwise a lookup runs on a new thread and its result is
     * applied on the main thread. A failed or empty lookup sets cMarcaModelo to the failure text.
     * That text contains the substring tested above, so the next call queries again, and it also
     * triggers the exit dialog.
     */
    public void CargoDatosDispositivo() {
        if(!cMarcaModelo.isEmpty() && !cMarcaModelo.contains("dentifica")) {
            deviceTxt.setText(cMarcaModelo);
        }
        else {
            Dao_dispositivos dao_dispositivos = new Dao_dispositivos(Api.CODE_LIST);

            // Created on the main thread, so the posted block runs there; views are touched only
            // inside that block.
            Handler hdl = new Handler();
            new Thread(() -> {

                // Looks the device up by the first 7 characters of its build model
                int lonBuscada = 7;
                // Models shorter than 7 characters are matched at full length, which keeps
                // substring in range; for example, a 5-character model is used whole.
                if(Build.MODEL.length() < 7)
                    lonBuscada = Build.MODEL.length();
                String criterio = "build_model='"+Build.MODEL.substring(0,lonBuscada)+"'";
                dao_dispositivos.setQuery(criterio);
                dao_dispositivos.ejecutar();


                hdl.post(() -> {
                    String respuesta = dao_dispositivos.getRespuesta();

                    Log.d("database", "database respuesta: "+dao_dispositivos.getRespuesta());

                    try {
                        JSONObject jsonRespuesta = new JSONObject(respuesta);
                        JSONArray dispositivos = (JSONArray)jsonRespuesta.get("dispositivos");
                        // An empty array marks the device as unknown, and the loop below then runs
                        // zero times.
                        if(dispositivos.length() < 1) {
                            deviceTxt.setText("No Identificado" );
                            cMarcaModelo = "No Identificado";
                        }

                        // With several matches each row overwrites the previous one, so the last
                        // row's name, id and ARS price win. A non-numeric id or price throws and
                        // ends in the catch.
                        for(int x = 0; x < dispositivos.length(); x++) {

                            int unId = Integer.valueOf(dispositivos.getJSONObject(x).getString("id"));
                            String unBuildModel = dispositivos.getJSONObject(x).getString("build_model");
                            String unaMarca = dispositivos.getJSONObject(x).getString("marca");
                            String unoModelo = dispositivos.getJSONObject(x).getString("modelo");
                            int precioUsd = Integer.valueOf(dispositivos.getJSONObject(x).getString("precio_usd"));
                            int precioArs = Integer.valueOf(dispositivos.getJSONObject(x).getString("precio_ars"));

                            cMarcaModelo = unaMarca +" "+unoModelo;
                            idDispositivo = unId;
                            nValoEnArs = precioArs;
                            deviceTxt.setText(unaMarca+" "+unoModelo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        deviceTxt.setText("No Identificado" );
                        cMarcaModelo = "No Identificado";
                    }

                    // The reply arrives asynchronously, so isFinishing keeps the dialog from being
                    // shown after the user has left.
                    if(cMarcaModelo.equals("No Identificado") && !isFinishing()) {
                        final Dialog dialog_dispositivo = new Dialog(this);

                        dialog_dispositivo.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_dispositivo.setContentView(R.layout.wow_dialog_general);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated here so its child views can be looked up through this view; it
                        // replaces the content set just above.
                        View view = inflater.inflate(R.layout.wow_dialog_general,null);

                        dialog_dispositivo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog_dispositivo.setContentView(view);

                        TextView titulo = view.findViewById(R.id.titulogeneral);
                        TextView mensaje = view.findViewById(R.id.mensajegeneral);
                        Button cancelar = view.findViewById(R.id.boton1general);
                        Button continuar = view.findViewById(R.id.boton2general);

                        titulo.setText("¡Atención!");
                        mensaje.setText("Lamentablemente tu modelo de dispositivo no esta alcanzado por nuestra promoción");
                        cancelar.setVisibility(View.GONE);
                        continuar.setText("Salir de Wow");
                        continuar.setOnClickListener(view1 -> {
                                    finish();
                                }
                        );
                        // Not cancelable, so the only way out is the button, which finishes this
                        // activity.
                        dialog_dispositivo.setCancelable(false);
                        dialog_dispositivo.show();

                    }

                });

            }).start();
        }
    }

}
