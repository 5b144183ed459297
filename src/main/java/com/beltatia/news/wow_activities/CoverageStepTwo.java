/*
 * The second step of a coverage purchase flow. The screen shows a slider for the theft-insured
 * amount and, for coverage types 1 and 2, a slider for the damage-insured amount, and recomputes a
 * monthly installment whenever either slider moves. Both amounts are derived from
 * CoverageStepOne.nValoEnArs and rounded up to multiples of 100 by redondeara100. CalcularCuota
 * turns the amounts into an installment and also writes a breakdown of the premium into
 * CoverageStepOne's API* strings. On continue, the chosen figures are stored in Cobertura; if
 * location permission is missing, a dialog showing the lower geolocated installment asks for it
 * first, and in either case the flow moves on to CoverageStepThree.
 */
package com.beltatia.news.wow_activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beltatia.news.R;
import com.beltatia.news.wow_dao.Cobertura;
import com.beltatia.news.wow_dao.tiposdecobertura;
import com.beltatia.news.wow_utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CoverageStepTwo extends Activity {
    private static final String TAG = "CoverageStepTwo" ;
    private ImageView back;
    private Button continueBtn;

    public static TextView deviceTxt;

    private int roboCost = 300;
    private int danoCost = 0;

    private double totalCost;

    private SeekBar roboSeekBar, danoSeekBar;
    private TextView roboMax, danoMax, descripcion, estimatedCostTxt;
    /**
     * maxXRobo and maxXDano hold the current slider amounts, which are read by CalcularCuota and
     * the continue button; maxXRoboInicial is the device value rounded up to 100 and is the base
     * for the damage amount.
     */
    private double maxXRobo, maxXDano, maxXRoboInicial;
    private ImageView videoBtn;
    private String videUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(97, 170, 69));
        }

        setContentView(R.layout.wow_layout_coverage_step_two);

        back = findViewById(R.id.backArrow);
        back.setOnClickListener(v -> finish());

        //Set the detected device
        deviceTxt = findViewById(R.id.detectedDeviceTxt);
        deviceTxt.setText(Utils.getDeviceName());

        //Set the coverage prompt
        TextView coverageName = findViewById(R.id.selectCoverTxt);
        coverageName.setText("Elegi el valor máximo por el\nque querés asegurar tu " + CoverageStepOne.cMarcaModelo);

        estimatedCostTxt = findViewById(R.id.estimatedCostTxt);

        //Veo El Video
        videoBtn = findViewById(R.id.btnVideo);

        CoverageStepOne.bProcesandoContratacion = true;

        videoBtn.setOnClickListener(v -> {


                // videUrl is assigned later in onCreate, and clicks arrive after that, so it holds
                // the looked-up video id, or null if the lookup threw.
                MuestraVideo(videUrl);
        });

        // The damage section runs only for types 1 and 2; for other types maxXDano stays 0, and
        // CalcularCuota ignores the damage term for those types anyway.
        if (Cobertura.getTipoCobertura() == 1 || Cobertura.getTipoCobertura() == 2)
        {
            //Asignar valores iniciales
            findViewById(R.id.danoTxt).setVisibility(View.VISIBLE);
            findViewById(R.id.danoMaxTxt).setVisibility(View.VISIBLE);
            findViewById(R.id.circuloGreen).setVisibility(View.VISIBLE);
            findViewById(R.id.danoSeekBar).setVisibility(View.VISIBLE);

            //Start danoSeekBar
            danoMax = findViewById(R.id.danoMaxTxt);

            estimatedCostTxt.setText("Pago Mensual: $0");

            danoCost = 150;
            danoSeekBar = findViewById(R.id.danoSeekBar);

            double nPorcientoSeleccionado;


            maxXRoboInicial = redondeara100(CoverageStepOne.nValoEnArs,100);
            // The listener is not attached yet, so this call triggers no recompute and the initial
            // amount is computed by hand below.
            danoSeekBar.setProgress(15);
            nPorcientoSeleccionado = 15;
            maxXDano = (CoverageStepOne.nValoEnArs * (0.3 * nPorcientoSeleccionado + 10) / 100);

            // This overwrites the previous line's value: the initial damage amount is 15% of the
            // rounded device value, e.g. 123,500 gives 18,525, which rounds up to 18,600.
            maxXDano = (maxXRoboInicial * (nPorcientoSeleccionado) / 100);
            maxXDano = redondeara100(maxXDano,100);

            danoMax.setText("$ " + String.format("%.0f", maxXDano).replace(".0",""));

            // maxXRobo is still 0 here because the theft slider is set up further down, so this
            // figure is replaced by the recomputes that follow.
            totalCost = CalcularCuota(maxXRobo, maxXDano,false);
            estimatedCostTxt.setText("Pago Mensual: $" + String.format("%.0f", totalCost));


            danoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        double dProgreso;
                        double nPorcientoSeleccionado;

                        // Moving the slider to 0 pushes it back to 1, which re-enters this
                        // listener with progress 1 before the rest of this call runs with 0.
                        if (progress == 0) {
                            danoSeekBar.setProgress(1);
                        }
                        nPorcientoSeleccionado = progress;

                        // Progress p maps to (0.3p + 10)% of maxXRoboInicial; for example, p = 50
                        // gives 25%, so 123,500 becomes 30,875 and rounds up to 30,900.
                        dProgreso = 0.3 * nPorcientoSeleccionado + 10;
                        maxXDano = (maxXRoboInicial * dProgreso / 100);
                        maxXDano = redondeara100(maxXDano,100);
                        danoMax.setText("$ " + String.format("%.0f", maxXDano).replace(".0",""));
                        totalCost = CalcularCuota(maxXRobo, maxXDano,false);
                        estimatedCostTxt.setText("Pago Mensual: $" + String.format("%.0f", totalCost));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        }


        try {
            //apari veo video
            videUrl = (tiposdecobertura.getTiposdecoberturas().get(Cobertura.getTipoCobertura())).getUrlVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Start roboSeekBar
        roboSeekBar = findViewById(R.id.roboSeekBar);
        roboMax = findViewById(R.id.roboMaxTxt);

        double dProgreso;
        double nPorcientoSeleccionado;

        // As with the damage slider, no listener is attached yet, so the starting amount is
        // computed explicitly here.
        roboSeekBar.setProgress(10);
        nPorcientoSeleccionado = 10;
        // Progress 10 gives 0.5*10 + 50 = 55%; a device value of 123,456 yields 67,900.8, which
        // redondeara100 raises to 68,000.
        dProgreso = 0.5 * nPorcientoSeleccionado + 50;
        maxXRobo = (CoverageStepOne.nValoEnArs * dProgreso)/ 100;
        maxXRobo = redondeara100(maxXRobo,100);
        // This is recomputed here so that maxXRoboInicial is also set when the damage section was
        // skipped.
        maxXRoboInicial = redondeara100(CoverageStepOne.nValoEnArs,100);

        roboMax.setText("$ " + String.format("%.0f", maxXRobo).replace(".0",""));
        totalCost = CalcularCuota(maxXRobo, maxXDano,false);
        estimatedCostTxt.setText("Pago Mensual: $" + String.format("%.0f", totalCost));


        roboSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                double dProgreso;
                double nPorcientoSeleccionado;

                if (progress == 0) {
                    roboSeekBar.setProgress(1);
                }
                nPorcientoSeleccionado = progress;

                // Progress p maps to (0.5p + 50)% of the device value, so p = 60 gives 80%.
                dProgreso = 0.5*nPorcientoSeleccionado + 50;
                maxXRobo = (CoverageStepOne.nValoEnArs * dProgreso / 100);
                maxXRobo = redondeara100(maxXRobo,100);

                roboMax.setText("$ " + String.format("%.0f", maxXRobo).replace(".0",""));
                totalCost = CalcularCuota(maxXRobo, maxXDano,false);
                estimatedCostTxt.setText("Pago Mensual: $" + String.format("%.0f", totalCost));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //End roboSeekBar

        continueBtn = findViewById(R.id.continueBtn);
        continueBtn.setBackgroundResource(R.drawable.design_rounded_button);
        continueBtn.setOnClickListener(v -> {

            //Asigno los valores de esta cobertura antes de ir a contratar
            Cobertura.setValorAsegurado((int)maxXRobo);
            Cobertura.setFranquicia(0);
            Cobertura.setPagoMensual((int)totalCost);
            CoverageStepOne.nValorDano = (int) maxXDano;

            // Either fine or coarse permission is enough to skip the geolocation dialog and go
            // straight to the next step.
            if (!hasLocationPermission(CoverageStepTwo.this)) {
               pedirGeo();
            } else {
                Intent intent = new Intent(CoverageStepTwo.this, CoverageStepThree.class);
                startActivity(intent);
            }

        });

        // This final recompute runs after both sliders are initialised, so the first installment
        // shown uses both amounts.
        totalCost = CalcularCuota(maxXRobo, maxXDano,false);
        estimatedCostTxt.setText("Pago Mensual: $" + String.format("%.0f", totalCost));
    }

    /**
     * Returns the monthly installment for a theft amount and a damage amount. Example for a type
     * other than 1 or 2, with 68,000 theft and no geolocation: pure premium 6,800, plus 10% gives
     * 7,480, the financial surcharge brings it to about 9,998.49, adding stamp duty and VAT gives
     * a premium of about 12,218.15, and the installment is about 1,015.77.
     */
    public double CalcularCuota(double nImporteAsegurado, double nSumaAsegurada,boolean bConGeo){

        //Caculo la proporción de sobreprima por geolocalización
            double fProsoprimaPorGelocalizacion ;

            fProsoprimaPorGelocalizacion = 100;

        // The theft rate is 100 per thousand, or 90 per thousand when location was granted earlier
        // or the caller asks for the geolocated figure.
        if (CoverageStepOne.geoLocalizacionAceptada || bConGeo) {
            fProsoprimaPorGelocalizacion = 90;
        }

        //Tasa por mil aplicada a la suma asegurada por daño
        double fTasaDano = 45.0;

        // A passed screen check lowers the damage rate from 45 to 40.5 per thousand.
        if (CoverageStepOne.bCheckPantalla) {
            fTasaDano = 40.5;
        }


        double nPrimaPura =0.00 ;
        double nRecargoAdministrativo =0.00 ;

        if (Cobertura.getTipoCobertura() ==  1 || Cobertura.getTipoCobertura() ==2 ){
            // For example, 68,000 theft and 18,600 damage at rates 100 and 45 give 6,800 + 837 =
            // 7,637.
            nPrimaPura = (fProsoprimaPorGelocalizacion/ 1000.0 ) * nImporteAsegurado + (fTasaDano / 1000.0 ) * nSumaAsegurada;
        }else {
            nPrimaPura = (fProsoprimaPorGelocalizacion/ 1000.0 ) * nImporteAsegurado;
        }

        // El truncamiento a dos Decimales está demás
        DecimalFormat df = new DecimalFormat("0.00");

        nRecargoAdministrativo = nPrimaPura * 0.10;
        double nPrimaTecnica = nPrimaPura + nRecargoAdministrativo;

        //Recargo financiero
        double adicionalFinanciero = (nPrimaTecnica) * 0.33669610462449;
        double nPrimaTarifa = nPrimaTecnica + adicionalFinanciero;

        //Otro Sellado
        double nSellado2 = nPrimaTarifa * 0.012;

        // Stamp duty and VAT are both taken on the tariff premium, so the annual premium equals
        // the tariff times 1.222.
        double nIva        = nPrimaTarifa * 0.21;

        double nPremio                 = nPrimaTarifa + nSellado2 + nIva;
        // The producer commission is 6% of one twelfth of the tariff premium.
        double nComisionProductor      = (nPrimaTarifa / 12.0) * 0.06;


        Log.d("salida", "salida robo=" + nImporteAsegurado);
        Log.d("salida", "salida dano=" + nSumaAsegurada);

        //primas decimal
        Log.d("salida", "salida primaPura=" + nPrimaPura);
        Log.d("salida", "salida primaTecnica=" + nPrimaTecnica);
        Log.d("salida", "salida recargoFinanciero=" + adicionalFinanciero);
        Log.d("salida", "salida primaTarifa=" + nPrimaTarifa);
        Log.d("salida", "salida sellado2=" + nSellado2);
        Log.d("salida", "salida iva=" + nIva);
        Log.d("salida", "salida premioAnual=" + nPremio);

        // The installment spreads 91.45% of the annual premium over 11 payments; the line below
        // only logs the 8.54% share labelled as a special installment.
        double nCuota  =   (nPremio * 0.9145 ) / 11.00;

        Log.d("salida", "salida valorCuotaMensual=" + nCuota);
        Log.d("salida", "salida valorCuotaEspecial=" + (nPremio * 0.0854));

        //punto es el delimitador decimal para el tratamiento contable numerico en JAVA
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);

        DecimalFormat decimaltest = new DecimalFormat("0.00", otherSymbols);

        // Every call overwrites these shared CoverageStepOne.API* strings, so they always hold the
        // figures of the most recent call; pedirGeo calls again after the preview call made for
        // the location dialog.
        CoverageStepOne.APIprima1               = decimaltest.format(nPrimaPura);
        CoverageStepOne.APIprima2               = decimaltest.format(0);
        CoverageStepOne.APIrecargoAdministrativo= decimaltest.format(nRecargoAdministrativo);
        CoverageStepOne.APIderechoEmision       = decimaltest.format(0);
        CoverageStepOne.APIadicionalFinanciero    = decimaltest.format(adicionalFinanciero);
        CoverageStepOne.APIselladoProvincial    = decimaltest.format(0);
        CoverageStepOne.APIsellado2             = decimaltest.format(nSellado2);
        CoverageStepOne.APIotrosGastos          = decimaltest.format(0);
        CoverageStepOne.APIiva         = decimaltest.format(nIva);
        CoverageStepOne.APIpremio      = decimaltest.format(nPremio);
        CoverageStepOne.APIcomisionProductor    = decimaltest.format(nComisionProductor);
        CoverageStepOne.APIcomisionOrganizador  = decimaltest.format(0); //No usar

        Log.d("salida2", "salida2 CoverageStepOne.APIprima1=" + CoverageStepOne.APIprima1);
        Log.d("salida2", "salida2 CoverageStepOne.APIrecargoAdministrativo=" + CoverageStepOne.APIrecargoAdministrativo);
        Log.d("salida2", "salida2 CoverageStepOne.APIadicionalFinanciero=" + CoverageStepOne.APIadicionalFinanciero);
        Log.d("salida2", "salida2 CoverageStepOne.APIsellado2=" + CoverageStepOne.APIsellado2);
        Log.d("salida2", "salida2 CoverageStepOne.APIiva=" + CoverageStepOne.APIiva);
        Log.d("salida2", "salida2 CoverageStepOne.APIpremio=" + CoverageStepOne.APIpremio);
        Log.d("salida2", "salida2 CoverageStepOne.APIcomisionProductor=" + CoverageStepOne.APIcomisionProductor);

        //Correcion decimal
        //Primas
        double dTestTotal = Double.valueOf(CoverageStepOne.APIprima1)
                           + Double.valueOf(CoverageStepOne.APIrecargoAdministrativo)
                           + Double.valueOf(CoverageStepOne.APIadicionalFinanciero)
                           + Double.valueOf(CoverageStepOne.APIsellado2)
                           + Double.valueOf(CoverageStepOne.APIiva);

        //Control
        double dDifer = Double.valueOf(CoverageStepOne.APIpremio) - dTestTotal;

        String cTestTotal = decimaltest.format(dTestTotal);
        String cDifer = decimaltest.format(dDifer);

        Log.d("salida2", "salida2 cTestTotal=" + cTestTotal);
        Log.d("salida2", "salida2 cDifer=" + cDifer); //Resto a la diferencia

        //El recargo administrativo absorbe la diferencia de redondeo
        String cnewRecargoAdministrativo = decimaltest.format(Double.valueOf(CoverageStepOne.APIrecargoAdministrativo) + dDifer);
        Log.d("salida2", "salida2 cnewRecargoAdministrativo=" + cnewRecargoAdministrativo);

        CoverageStepOne.APIrecargoAdministrativo = cnewRecargoAdministrativo;
        Log.d("salida2", "salida2 CoverageStepOne.APIrecargoAdministrativo=" + CoverageStepOne.APIrecargoAdministrativo);


        //Comprobando la operacion
        //Primas
        dTestTotal = Double.valueOf(CoverageStepOne.APIprima1)
                + Double.valueOf(CoverageStepOne.APIrecargoAdministrativo)
                + Double.valueOf(CoverageStepOne.APIadicionalFinanciero)
                + Double.valueOf(CoverageStepOne.APIsellado2)
                + Double.valueOf(CoverageStepOne.APIiva);

        //Control
        dDifer = Double.valueOf(CoverageStepOne.APIpremio) - dTestTotal;

        cTestTotal = decimaltest.format(dTestTotal);
        cDifer = decimaltest.format(dDifer);

        Log.d("salida2", "salida2 NUEVO cTestTotal=" + cTestTotal);
        Log.d("salida2", "salida2 NUEVO cDifer=" + cDifer); //Resto a la diferencia

        // The result is returned unrounded; callers either format it with no decimals or truncate
        // it with an int cast.
        return nCuota ;
    }


    private static boolean hasLocationPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED);

    }

    /**
     * The dialog's only button requests permission, and onRequestPermissionsResult then moves to
     * the next step whatever the answer.
     */
    public void pedirGeo() {

        //Aun pulsando NO PERMITIR se pasa a la siguiente etapa

        Dialog dialog = new Dialog(CoverageStepTwo.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wow_dialog_general);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.wow_dialog_general, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This second setContentView replaces the first one with the inflated view, and all views
        // below are looked up in that instance.
        dialog.setContentView(customView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        //Solicita el permiso

        LinearLayout llGeneralDialog = customView.findViewById(R.id.generaldialog);
        TextView titulo = customView.findViewById(R.id.titulogeneral);
        TextView mensaje = customView.findViewById(R.id.mensajegeneral);
        Button boton1 = customView.findViewById(R.id.boton1general);
        Button boton2 = customView.findViewById(R.id.boton2general);

        // This computes the quota as if location were granted, for the dialog text only. CalcularCuota
        // also rewrites the API* fields, so they are computed again for the current quota.
        double dCuota = CalcularCuota(maxXRobo, maxXDano,true);
        CalcularCuota(maxXRobo, maxXDano,false);

        titulo.setText("Geo Localización");
        mensaje.setText("Permití que Wow! acceda a tu ubicación y reducí un 10% el valor de cobertura." + "" +
                "\n" + "" +
                "\n" + "Aceptando este permiso tu cuota mensual sería de" + "" +
                "\n" + "$ " + String.format("%.0f", dCuota));

        boton1.setVisibility(View.GONE);
        boton2.setText("Continuar");
        boton2.setBackgroundResource(R.drawable.design_rounded_button);

        boton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Solicitar Location
                requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 1);
                dialog.dismiss();
            }
        });

        // Because the dialog cannot be cancelled, the Continuar button is the only way out of it.
        dialog.setCancelable(false);
        dialog.show();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant sets the shared flag, so every later CalcularCuota call uses the 90 rate; the
        // recompute also rewrites the API* strings and the monthly payment with the geolocated
        // figures.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CoverageStepOne.geoLocalizacionAceptada = true;

                //Aca deberia generar el presupuesto y guardarlo en la Cobertura
                double dCuota = CalcularCuota(maxXRobo, maxXDano,true);
                Cobertura.setPagoMensual((int)dCuota);

            }

            Intent intent = new Intent(CoverageStepTwo.this, CoverageStepThree.class);
            startActivity(intent);
        }
    }

    /**
     * The dialog shows the embedded video page for the given id and can be dismissed with back or
     * an outside tap.
     */
    public void MuestraVideo(String videUrl){

        Dialog dialog = new Dialog(CoverageStepTwo.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wow_dialog_video);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.wow_dialog_video, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(customView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        WebView mYoutubeWebView = customView.findViewById(R.id.youtube_web_view);

        // Returning false keeps any navigation inside this WebView.
        mYoutubeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The WebView itself loads the requested url
                return false;
            }
        });

        WebSettings wSettings = mYoutubeWebView.getSettings();

        // JavaScript is enabled for the loaded page, and wide viewport with overview mode fits the
        // page to the dialog width.
        wSettings.setJavaScriptEnabled(true);
        wSettings.setLoadWithOverviewMode(true);
        wSettings.setUseWideViewPort(true);

        // This only reassigns the parameter, so the videUrl field keeps the bare id for later
        // clicks.
        videUrl = "https://www.youtube.com/embed/" + videUrl;
        mYoutubeWebView.loadUrl(videUrl);

        dialog.setCancelable(true);

        dialog.show();

    }

    //Redondea hacia arriba al siguiente multiplo de nMultiplo
    public double redondeara100(double dValortaxed, int nMultiplo) {

        double resto;
        double nrta;
        // An exact multiple, including 0, is returned unchanged; for example, 68,000 stays 68,000.
        resto = dValortaxed % nMultiplo ;

        if (resto == 0.0) {
            nrta = dValortaxed;
            return nrta;
        }

        if (resto != 0.0) {
            // The int cast truncates toward zero, so adding 1 before the cast gives the next
            // multiple for positive values: 67,900.8 / 100 + 1 = 680.008, which becomes 680, so
            // the result is 68,000.
            int c  =  (int) (dValortaxed / nMultiplo + 1.0);
            nrta = nMultiplo * c;
        } else{
            nrta = nMultiplo;
        }
        return nrta;
    }

}
