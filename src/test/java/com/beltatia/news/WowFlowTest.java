/*
 * Walks the insurance coverage flow against the local StubServer. It goes from device detection
 * through the optional screen check and the sliders that set the quote, to the personal-data step
 * that stores the purchase and opens the sale page. It also calls User, Dao_usuarios and Cobertura
 * directly to check lookups, sends and logout. These classes keep their state in static fields
 * such as cMarcaModelo, bCheckPantalla, nUsuaId and the User fields, so each test first resets the
 * step-one flags. Results of network work arrive off the main thread, so the checks poll while
 * idling the main looper.
 */
package com.beltatia.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.beltatia.news.wow_dao.Cobertura;
import com.beltatia.news.wow_dao.Dao_usuarios;
import com.beltatia.news.wow_dao.User;
import com.beltatia.news.wow_dao.tiposdecoberturaList;

import org.json.JSONObject;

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
        // One server start serves the whole class.
        com.beltatia.stub.StubServer.start();
    }

    @Before
    public void freshState() {
        // Static flags outlive activities in the same JVM, so they are reset here. true keeps step
        // one from opening OnBoarding, as the first test shows by setting it false. An empty
        // cMarcaModelo is what stepOne waits to see filled.
        lists.wow_k_mostre_onboarding = true;
        CoverageStepOne.cMarcaModelo = "";
        CoverageStepOne.bCheckPantalla = false;
        CoverageStepOne.geoLocalizacionAceptada = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait lasts at most 200 rounds of 100 ms, idling the main looper each round so posted
        // callbacks run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This removes the next started intent from the queue, checks its target class, and builds
     * that activity from it, so extras passed between steps reach the next screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static CoverageStepOne stepOne() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverageStepOne.class);
        CoverageStepOne one = Robolectric.buildActivity(CoverageStepOne.class, intent).setup().get();
        // The device lookup answers asynchronously, and a non-empty cMarcaModelo shows that the
        // answer arrived.
        waitFor(() -> !CoverageStepOne.cMarcaModelo.isEmpty());
        return one;
    }

    /** Step one with "robos y daño", the screen check, step two. */
    private static CoverageStepTwo toStepTwo() throws InterruptedException {
        CoverageStepOne one = stepOne();
        one.findViewById(R.id.secondOption).performClick();
        one.findViewById(R.id.continueBtn).performClick();
        ScreenCheck check = next(one, ScreenCheck.class);
        // bCheckPantalla is already true right after ScreenCheck is built, before step two is
        // opened.
        assertTrue(CoverageStepOne.bCheckPantalla);
        return next(check, CoverageStepTwo.class);
    }

    private static void fill(CoverageStepThree three, String email) {
        ((EditText) three.findViewById(R.id.nameEditTxt)).setText("Ana");
        ((EditText) three.findViewById(R.id.surNameEditTxt)).setText("Paz");
        ((EditText) three.findViewById(R.id.nroCelularEditTxt)).setText("1155550000");
        ((EditText) three.findViewById(R.id.emailEditTxt)).setText(email);
    }

    /** What a User lookup or sending answered. */
    private static class Answer implements User.UsuarioCallback {
        /**
         * ok and error stay unset until a callback fires; await accepts either one as the answer.
         */
        boolean ok;
        String error;

        @Override
        public void onSuccess() {
            ok = true;
        }

        @Override
        public void onError(String msgError) {
            error = msgError;
        }
    }

    private static void await(Answer answer) throws InterruptedException {
        waitFor(() -> answer.ok || answer.error != null);
    }

    /**
     * The whole body is read as UTF-8, which lets tests query the server's listing endpoints
     * directly.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void stepOneShowsTheDeviceFoundByTheStandIn() throws Exception {
        // With the flag false, step one opens OnBoarding, and that must be the first activity it
        // starts.
        lists.wow_k_mostre_onboarding = false;
        CoverageStepOne one = stepOne();
        assertEquals(OnBoarding.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        // The default Robolectric build model is known to the server. Continue stays invisible
        // before any option is picked.
        assertEquals("Robolectric Virtual", text(one, R.id.detectedDeviceTxt));
        assertEquals(View.INVISIBLE, one.findViewById(R.id.continueBtn).getVisibility());
    }

    @Test
    public void unknownDeviceGetsTheExitDialog() throws Exception {
        // ShadowBuild changes Build.MODEL for this test. A model the server does not know shows No
        // Identificado and a dialog whose second button finishes step one.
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
        // This is the starting quote for robos y daño. Moving the robo slider to 50 gives a limit
        // of 112500 and a payment of 1817. With robo back at 10 and daño at 50, the daño limit is
        // 37500 and the payment 1459, so both sliders feed one quote.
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
        // Robos alone goes straight to step two with the damage slider gone, and it starts at 1232
        // instead of 1368.
        assertEquals("Pago Mensual: $1232", text(two, R.id.estimatedCostTxt));
    }

    @Test
    public void stepThreeRefusesEmptyAndMalformedData() throws Exception {
        CoverageStepThree three = Robolectric.buildActivity(CoverageStepThree.class).setup().get();
        // An empty form gives the name and number errors plus a toast. A form that is filled in
        // but has the email ana@mail still gets the email error and starts nothing.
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
        // With location already granted, step two goes straight on, without the permission dialog
        // the denied-location test has to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CoverageStepTwo two = toStepTwo();
        two.findViewById(R.id.continueBtn).performClick();
        CoverageStepThree three = next(two, CoverageStepThree.class);
        // nanoTime makes the address new on every run, so the lookup by email below can only match
        // this user.
        String email = "ana" + System.nanoTime() + "@mail.com";
        fill(three, email);
        three.findViewById(R.id.continueBtn).performClick();
        // Storing runs in the background, so both the stored user id and the started sale intent
        // are awaited.
        waitFor(() -> CoverageStepOne.nUsuaId > 0 && shadowOf(three).peekNextStartedActivity() != null);
        Intent sale = shadowOf(three).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sale.getAction());
        assertTrue(sale.getDataString(), sale.getDataString().startsWith("https://www.broker.example/app/venta.php?e="));
        // These fragments fix the amounts the quote put into the sale URL.
        assertTrue(sale.getDataString(), sale.getDataString().contains("&v_rsuma=82500&v_rproducto=1&v_prima1=9161.25"));
        assertTrue(sale.getDataString(), sale.getDataString().contains("&v_premio=16460.81"));
        String api = "http://api-server.example/ws/ws_list_";
        String user = "idUsuario='" + CoverageStepOne.nUsuaId + "'";
        assertTrue(get(api + "usuarios.php?query=" + URLEncoder.encode("email='" + email + "'", "UTF-8"))
                .contains("\"id\":\"" + CoverageStepOne.nUsuaId + "\""));
        // The device, address and coverage rows are polled rather than read once. The coverage row
        // must hold 1368, the payment step two showed before any slider moved.
        waitFor(() -> {
            try {
                return get(api + "dispositivoporusuario.php?query=" + user).contains("\"idDispositivo\":\"3\"")
                        && get(api + "direcciones.php?query=" + user).contains("\"localidad\":\"CABA\"")
                        && get(api + "cobertura.php?query=" + user).contains("\"pagoMensual\":\"1368\"");
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so an IO failure is wrapped and
                // ends the test.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void coverageTypesListShowsTheStandInTypes() throws Exception {
        tiposdecoberturaList list = Robolectric.buildActivity(tiposdecoberturaList.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Both the adapter and two bound children are waited for, since the types load
        // asynchronously.
        waitFor(() -> recycler.getAdapter() != null && recycler.getChildCount() == 2);
        assertEquals("Robo", ((TextView) recycler.getChildAt(0).findViewById(R.id.tipo)).getText().toString());
        assertEquals("Robo y daño", ((TextView) recycler.getChildAt(1).findViewById(R.id.tipo)).getText().toString());
    }

    @Test
    public void unknownDeviceLeftBeforeTheLookupShowsNoDialog() throws Exception {
        ShadowBuild.setModel("Nokia 3310");
        // Only create runs, and the back arrow is pressed at once. The lookup answer then arrives
        // after leaving, and it must not open the unknown-device dialog.
        CoverageStepOne one = Robolectric.buildActivity(CoverageStepOne.class).create().get();
        one.findViewById(R.id.backArrow).performClick();
        waitFor(() -> !CoverageStepOne.cMarcaModelo.isEmpty());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedLocationSendsTheBreakdownOfTheUndiscountedPayment() throws Exception {
        CoverageStepTwo two = toStepTwo();
        two.findViewById(R.id.continueBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boton2general).performClick();
        // The dialog's second button asks for location, and Robolectric records that request as a
        // started intent. The denial is then delivered by hand with request code 1.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(two).getNextStartedActivity().getAction());
        two.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        CoverageStepThree three = next(two, CoverageStepThree.class);
        fill(three, "ana" + System.nanoTime() + "@mail.com");
        three.findViewById(R.id.continueBtn).performClick();
        waitFor(() -> shadowOf(three).peekNextStartedActivity() != null);
        String sale = shadowOf(three).getNextStartedActivity().getDataString();
        // With location denied, the payment stays 1368 and the URL carries the same prima1 and
        // premio as the granted case.
        assertEquals(1368, (int) Cobertura.getPagoMensual());
        assertTrue(sale, sale.contains("&v_prima1=9161.25"));
        assertTrue(sale, sale.contains("&v_premio=16460.81"));
    }

    @Test
    public void stepThreeGoesOnWhenTheUserCannotBeSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CoverageStepTwo two = toStepTwo();
        two.findViewById(R.id.continueBtn).performClick();
        CoverageStepThree three = next(two, CoverageStepThree.class);
        fill(three, "ana" + System.nanoTime() + "@mail.com");
        // The id is reset so that the final assert shows no stored id came back.
        CoverageStepOne.nUsuaId = 0;
        // no network: every request goes to a proxy that refuses it
        for (String scheme : new String[] {"http", "https"}) {
            // The standard http and https proxy properties send every HttpURLConnection to a local
            // port that refuses it. They are cleared in finally so later tests reach the server.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        try {
            three.findViewById(R.id.continueBtn).performClick();
            waitFor(() -> shadowOf(three).peekNextStartedActivity() != null);
            // The extra half second lets a late failure callback run before nUsuaId is checked.
            Thread.sleep(500);
            shadowOf(getMainLooper()).idle();
        } finally {
            for (String scheme : new String[] {"http", "https"}) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
        assertEquals(0, CoverageStepOne.nUsuaId);
    }

    @Test
    public void pushUserToDbKeepsTheLoadedUser() throws Exception {
        new User("0", "ana@mail.com", "", "", "Ana Paz", "", "1155550000", "", "g" + System.nanoTime(), "", "", "", "", "", "", "", "", "");
        User.pushUserToDb();
        // The wait ends once the id is neither 0 nor empty, meaning a stored id replaced the one
        // given; the unique google id keeps runs apart.
        waitFor(() -> !"0".equals(User.getId()) && !"".equals(User.getId()));
        assertEquals("ana@mail.com", User.getEmail());
        assertEquals("Ana Paz", User.getNombre());
    }

    @Test
    public void userLookupsLoadTheStoredUserAndReportAMissingOne() throws Exception {
        String email = "ana" + System.nanoTime() + "@mail.com";
        Dao_usuarios alta = new Dao_usuarios(1);
        alta.setUsuarios(new User("0", email, "", "", "Ana Paz", "", "", "", "", "", "", "", "", "", "", "", "", ""));
        alta.ejecutar();
        // Clearing the id first makes the comparison below prove that the email lookup set it.
        User.setId(null);
        Answer found = new Answer();
        User.getUserFromDbEmail(email, found);
        await(found);
        assertTrue(found.ok);
        // The part of alta's answer before the first semicolon must match the id that the lookup
        // loaded.
        assertEquals(alta.getRespuesta().split(";")[0], User.getId());
        Answer missing = new Answer();
        User.getUserFromDbIdFirebase("g-nadie", missing);
        await(missing);
        // await only returns once ok is true or error is set, so false here means onError was
        // called.
        assertEquals(false, missing.ok);
    }

    @Test
    public void cancellationThatCannotBeSentIsReportedAsAnError() throws Exception {
        Answer answer = new Answer();
        // Even when it cannot be sent, the cancellation must answer through the callback.
        User.pushCancelToOrbis(new JSONObject().put("poliza", "123"), answer);
        await(answer);
        assertEquals(false, answer.ok);
    }

    @Test
    public void coverageIsPushedBeforeAnInsuredValueWasChosen() throws Exception {
        // With both values null, pushCobertura must still reach its callback instead of stopping
        // before it finishes.
        Cobertura.setValorAsegurado(null);
        Cobertura.setPagoMensual(null);
        boolean[] done = {false};
        Cobertura.pushCobertura(() -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void logOutForgetsEveryUserField() {
        new User("7", "ana@mail.com", "ana", "x", "Ana Paz", "1980-01-01", "1155550000", "f", "g", "ad", "01-01-2024", "token", "1", "CF", "27-1-2", "DNI", "1", "44440000");
        User.logOut();
        // logOut must null every field the constructor filled, so a new User field needs a getter
        // added to this array.
        for (String field : new String[] {User.getId(), User.getEmail(), User.getUsername(), User.getPassword(), User.getNombre(),
                User.getFecha_nacimiento(), User.getNumero_celular(), User.getFoto(), User.getGoogle_id(), User.getAd_id(),
                User.getFecha_alta(), User.getFcm_id(), User.getEstadoCivil(), User.getCondicionIva(), User.getCuit_cuil(),
                User.getTipoDocumento(), User.getNroDocumento(), User.getNumero_telefono_fijo()}) {
            assertEquals(null, field);
        }
    }
}
