package com.beltatia.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltatia.news.wow_activities.CoverageStepOne;
import com.beltatia.news.wow_activities.CoverageStepThree;
import com.beltatia.news.wow_activities.CoverageStepTwo;
import com.beltatia.news.wow_activities.OnBoarding;
import com.beltatia.news.wow_activities.ScreenCheck;
import com.beltatia.news.wow_dao.tiposdecoberturaList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WowFlowTest {

    @BeforeClass
    public static void server() throws Exception {
        com.beltatia.stub.StubServer.start();
    }

    @Before
    public void freshState() {
        lists.wow_k_mostre_onboarding = true;
        CoverageStepOne.cMarcaModelo = "";
        CoverageStepOne.bCheckPantalla = false;
        CoverageStepOne.geoLocalizacionAceptada = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static CoverageStepOne stepOne() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverageStepOne.class);
        CoverageStepOne one = Robolectric.buildActivity(CoverageStepOne.class, intent).setup().get();
        waitFor(() -> !CoverageStepOne.cMarcaModelo.isEmpty());
        return one;
    }

    /** Step one with "robos y daño", the screen check, step two. */
    private static CoverageStepTwo toStepTwo() throws InterruptedException {
        CoverageStepOne one = stepOne();
        one.findViewById(R.id.secondOption).performClick();
        one.findViewById(R.id.continueBtn).performClick();
        ScreenCheck check = next(one, ScreenCheck.class);
        assertTrue(CoverageStepOne.bCheckPantalla);
        return next(check, CoverageStepTwo.class);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void stepOneShowsTheDeviceFoundByTheStandIn() throws Exception {
        lists.wow_k_mostre_onboarding = false;
        CoverageStepOne one = stepOne();
        assertEquals(OnBoarding.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Robolectric Virtual", text(one, R.id.detectedDeviceTxt));
        assertEquals(View.INVISIBLE, one.findViewById(R.id.continueBtn).getVisibility());
    }

    @Test
    public void unknownDeviceGetsTheExitDialog() throws Exception {
        ShadowBuild.setModel("Nokia 3310");
        CoverageStepOne one = stepOne();
        assertEquals("No Identificado", text(one, R.id.detectedDeviceTxt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.mensajegeneral)).getText().toString().contains("no esta alcanzado"));
        dialog.findViewById(R.id.boton2general).performClick();
        assertTrue(one.isFinishing());
    }

    @Test
    public void robosYDanoPassesTheScreenCheckAndTheQuoteFollowsTheSliders() throws Exception {
        CoverageStepTwo two = toStepTwo();
        assertEquals("Pago Mensual: $1368", text(two, R.id.estimatedCostTxt));
        ((SeekBar) two.findViewById(R.id.roboSeekBar)).setProgress(50);
        assertEquals("$ 112500", text(two, R.id.roboMaxTxt));
        assertEquals("Pago Mensual: $1817", text(two, R.id.estimatedCostTxt));
        ((SeekBar) two.findViewById(R.id.roboSeekBar)).setProgress(10);
        ((SeekBar) two.findViewById(R.id.danoSeekBar)).setProgress(50);
        assertEquals("$ 37500", text(two, R.id.danoMaxTxt));
        assertEquals("Pago Mensual: $1459", text(two, R.id.estimatedCostTxt));
    }

    @Test
    public void robosAloneSkipsTheScreenCheckAndPricesNoDamage() throws Exception {
        CoverageStepOne one = stepOne();
        one.findViewById(R.id.firstOption).performClick();
        one.findViewById(R.id.continueBtn).performClick();
        CoverageStepTwo two = next(one, CoverageStepTwo.class);
        assertEquals(View.GONE, two.findViewById(R.id.danoSeekBar).getVisibility());
        assertEquals("Pago Mensual: $1232", text(two, R.id.estimatedCostTxt));
    }

    @Test
    public void stepThreeRefusesEmptyAndMalformedData() throws Exception {
        CoverageStepThree three = Robolectric.buildActivity(CoverageStepThree.class).setup().get();
        three.findViewById(R.id.continueBtn).performClick();
        assertEquals("Ingresá un nombre válido", text(three, R.id.nameErrorMsg));
        assertEquals("Ingresá un número válido", text(three, R.id.nroCErrorMsg));
        assertEquals("¡Complete todos los datos!", ShadowToast.getTextOfLatestToast());
        ((EditText) three.findViewById(R.id.nameEditTxt)).setText("Ana");
        ((EditText) three.findViewById(R.id.surNameEditTxt)).setText("Paz");
        ((EditText) three.findViewById(R.id.nroCelularEditTxt)).setText("1155550000");
        ((EditText) three.findViewById(R.id.emailEditTxt)).setText("ana@mail");
        three.findViewById(R.id.continueBtn).performClick();
        assertEquals("Ingresá un email válido", text(three, R.id.emailErrorMsg));
        assertEquals(null, shadowOf(three).getNextStartedActivity());
    }

    @Test
    public void stepThreeStoresThePurchaseAndOpensTheSalePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CoverageStepTwo two = toStepTwo();
        two.findViewById(R.id.continueBtn).performClick();
        CoverageStepThree three = next(two, CoverageStepThree.class);
        String email = "ana" + System.nanoTime() + "@mail.com";
        ((EditText) three.findViewById(R.id.nameEditTxt)).setText("Ana");
        ((EditText) three.findViewById(R.id.surNameEditTxt)).setText("Paz");
        ((EditText) three.findViewById(R.id.nroCelularEditTxt)).setText("1155550000");
        ((EditText) three.findViewById(R.id.emailEditTxt)).setText(email);
        three.findViewById(R.id.continueBtn).performClick();
        waitFor(() -> CoverageStepOne.nUsuaId > 0 && shadowOf(three).peekNextStartedActivity() != null);
        Intent sale = shadowOf(three).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sale.getAction());
        assertTrue(sale.getDataString(), sale.getDataString().startsWith("https://www.broker.example/app/venta.php?e="));
        assertTrue(sale.getDataString(), sale.getDataString().contains("&v_rsuma=82500&v_rproducto=1&v_prima1=9161.25"));
        assertTrue(sale.getDataString(), sale.getDataString().contains("&v_premio=16460.81"));
        String api = "http://api-server.example/ws/ws_list_";
        String user = "idUsuario='" + CoverageStepOne.nUsuaId + "'";
        assertTrue(get(api + "usuarios.php?query=" + URLEncoder.encode("email='" + email + "'", "UTF-8"))
                .contains("\"id\":\"" + CoverageStepOne.nUsuaId + "\""));
        waitFor(() -> {
            try {
                return get(api + "dispositivoporusuario.php?query=" + user).contains("\"idDispositivo\":\"3\"")
                        && get(api + "direcciones.php?query=" + user).contains("\"localidad\":\"CABA\"")
                        && get(api + "cobertura.php?query=" + user).contains("\"pagoMensual\":\"1368\"");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void coverageTypesListShowsTheStandInTypes() throws Exception {
        tiposdecoberturaList list = Robolectric.buildActivity(tiposdecoberturaList.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getAdapter() != null && recycler.getChildCount() == 2);
        assertEquals("Robo", ((TextView) recycler.getChildAt(0).findViewById(R.id.tipo)).getText().toString());
        assertEquals("Robo y daño", ((TextView) recycler.getChildAt(1).findViewById(R.id.tipo)).getText().toString());
    }
}
