/*
 * Runs a settings screen where the user turns sources and interests on or off, saving each change
 * at once to fuentes.txt and intereses.txt in the app's files folder. onCreate calls ArmoDiarios,
 * which uses CargoOrden to load a position list from shared preferences. ArmoDiarios then uses
 * CargoFuentes to read the source file into two parallel sets of arrays: one kept in file order
 * for saving, and one sorted by that position list for display in numbered slot views.
 * ArmoIntereses does the same for interests through CargoIntereses, which also paints each slot's
 * background. Every tap toggles a flag in the arrays, rewrites the whole file and restyles the
 * slot. Shared preferences hold the expanded state of the source panel and flags read elsewhere,
 * and leaving through back or the back image always passes through evaluaBack.
 */
package com.beltatia.news;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;

public class ConfiguraV2_BR extends Activity {

    /**
     * Screen width in pixels, recorded once in onCreate.
     */
    int nCanvasW=0;
    /**
     * Raw lines of fuentes.txt, each prefixed with a five-digit sort key and a semicolon, so that
     * field 0 is the key and the file's own fields start at index 1; CargoFuentes sorts this array
     * after copying it into the file-order arrays.
     */
    public String[] TIRA_FUENTES;
    /**
     * FUEnId, FUEcNombre, FUEcLatLong and FUEcSeleccionada are parallel arrays in display order:
     * index k is drawn in slot k, names carry accents added for display, and the selection field
     * is "S" or "N".
     */
    public int [] FUEnId;
    public String [] FUEcNombre;
    public String [] FUEcLatLong;
    public String [] FUEcSeleccionada;

    /**
     * Parallel arrays in the order the lines appear in fuentes.txt, holding names exactly as read;
     * GuardoFuentes writes these back, so the file keeps its own order whatever the display order
     * is.
     */
    public int [] NO_ORD_FUEnId;
    public String [] NO_ORD_FUEcNombre;
    public String [] NO_ORD_FUEcLatLong;
    public String [] NO_ORD_FUEcSeleccionada;
    /**
     * Number of sources read from the file; nCantFuentesServer counts extra entries appended after
     * them, and within this class only CargoFuentesServer assigns it.
     */
    public int nCantFuentes = 0;
    public int nCantFuentesServer = 0;


    /**
     * 99 entries where position p holds a source id minus one; DameOrden turns an id back into its
     * position.
     */
    public int[] aOrden;
    public int [] FUEcOrden;

    /**
     * Interest arrays in file order, parallel by index; the selection field is "S" or "+" for
     * chosen and "N" otherwise.
     */
    public int [] INTnId;
    public String [] INTcNombre;
    public String [] INTcSeleccionada;
    /**
     * Number of interest lines actually read, which GuardoIntereses also writes as the file's
     * header.
     */
    int nCantIntereses;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must define every numbered slot id looked up below, because each lookup
        // result is dereferenced without a null check.
        setContentView(R.layout.configurav2_br);

        ImageView btnbackdetalle = findViewById(R.id.backdetalle);
        btnbackdetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluaBack();
            }
        });

        // setStatusBarColor exists only from API 21. The color takes effect only when the window
        // draws its own system bar backgrounds and the status bar is not translucent, hence the
        // flag changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(30, 36, 124));
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        nCanvasW = displayMetrics.widthPixels;

        // Sources are built before interests; each section reads its own file and binds its own
        // views, so the two calls do not depend on each other.
        ArmoDiarios();
        ArmoIntereses();


        Button btntwitter = findViewById(R.id.btntwitter);
        btntwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TwitterActivity_br.class);
                startActivity(intent);

            }
        });

        TextView orden = findViewById(R.id.orden);
        orden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // finish comes before startActivity so this screen leaves the back stack.
                    // evaluaBack is skipped on this path, so the stored "expandidofuentes" value
                    // is kept for the next visit.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), Configura.class);
                    startActivity(intent);
            }
        });



        ImageView ordenyprio = findViewById(R.id.ordenyprio);
        ordenyprio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Same navigation as the orden text, offered from the image as well.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), Configura.class);
                    startActivity(intent);
            }
        });

    }


    /**
     * Loads the position list and the source file, then binds display entry k to slot views
     * numbered k+1 and wires each slot to toggle its source. It also restores or sets the expanded
     * height of the source panel.
     */
    public void ArmoDiarios() {

        // CargoOrden must run first because CargoFuentes calls DameOrden, which reads aOrden.
        CargoOrden();
        CargoFuentes();

        RelativeLayout[]  reladiario = new RelativeLayout[nCantFuentes+nCantFuentesServer];
        ImageView[]  selediario = new ImageView[nCantFuentes+nCantFuentesServer];
        TextView[]  textodiario = new TextView[nCantFuentes+nCantFuentesServer];

        // Slot k uses view ids with suffix k+1; the same index k is used for the data arrays and
        // the view arrays in the loop below.
        reladiario[0] = findViewById(R.id.reladiario1);
        reladiario[1] = findViewById(R.id.reladiario2);
        reladiario[2] = findViewById(R.id.reladiario3);
        reladiario[3] = findViewById(R.id.reladiario4);
        reladiario[4] = findViewById(R.id.reladiario5);
        reladiario[5] = findViewById(R.id.reladiario6);
        reladiario[6] = findViewById(R.id.reladiario7);
        reladiario[7] = findViewById(R.id.reladiario8);
        reladiario[8] = findViewById(R.id.reladiario9);
        reladiario[9] = findViewById(R.id.reladiario10);
        reladiario[10] = findViewById(R.id.reladiario11);
        reladiario[11] = findViewById(R.id.reladiario12);
        reladiario[12] = findViewById(R.id.reladiario13);
        reladiario[13] = findViewById(R.id.reladiario14);
        reladiario[14] = findViewById(R.id.reladiario15);
        reladiario[15] = findViewById(R.id.reladiario16);
        reladiario[16] = findViewById(R.id.reladiario17);
        reladiario[17] = findViewById(R.id.reladiario18);
        reladiario[18] = findViewById(R.id.reladiario19);
        reladiario[19] = findViewById(R.id.reladiario20);
        reladiario[20] = findViewById(R.id.reladiario21);
        reladiario[21] = findViewById(R.id.reladiario22);
        reladiario[22] = findViewById(R.id.reladiario23);
        reladiario[23] = findViewById(R.id.reladiario24);
        reladiario[24] = findViewById(R.id.reladiario25);
        reladiario[25] = findViewById(R.id.reladiario26);
        reladiario[26] = findViewById(R.id.reladiario27);
        reladiario[27] = findViewById(R.id.reladiario28);
        reladiario[28] = findViewById(R.id.reladiario29);
        reladiario[29] = findViewById(R.id.reladiario30);
        reladiario[30] = findViewById(R.id.reladiario31);
        reladiario[31] = findViewById(R.id.reladiario32);
        reladiario[32] = findViewById(R.id.reladiario33);
        reladiario[33] = findViewById(R.id.reladiario34);
        reladiario[34] = findViewById(R.id.reladiario35);
        reladiario[35] = findViewById(R.id.reladiario36);
        reladiario[36] = findViewById(R.id.reladiario37);
        reladiario[37] = findViewById(R.id.reladiario38);
        reladiario[38] = findViewById(R.id.reladiario39);
        reladiario[39] = findViewById(R.id.reladiario40);
        reladiario[40] = findViewById(R.id.reladiario41);
        reladiario[41] = findViewById(R.id.reladiario42);

        selediario[0] = findViewById(R.id.selediario1);
        selediario[1] = findViewById(R.id.selediario2);
        selediario[2] = findViewById(R.id.selediario3);
        selediario[3] = findViewById(R.id.selediario4);
        selediario[4] = findViewById(R.id.selediario5);
        selediario[5] = findViewById(R.id.selediario6);
        selediario[6] = findViewById(R.id.selediario7);
        selediario[7] = findViewById(R.id.selediario8);
        selediario[8] = findViewById(R.id.selediario9);
        selediario[9] = findViewById(R.id.selediario10);
        selediario[10] = findViewById(R.id.selediario11);
        selediario[11] = findViewById(R.id.selediario12);
        selediario[12] = findViewById(R.id.selediario13);
        selediario[13] = findViewById(R.id.selediario14);
        selediario[14] = findViewById(R.id.selediario15);
        selediario[15] = findViewById(R.id.selediario16);
        selediario[16] = findViewById(R.id.selediario17);
        selediario[17] = findViewById(R.id.selediario18);
        selediario[18] = findViewById(R.id.selediario19);
        selediario[19] = findViewById(R.id.selediario20);
        selediario[20] = findViewById(R.id.selediario21);
        selediario[21] = findViewById(R.id.selediario22);
        selediario[22] = findViewById(R.id.selediario23);
        selediario[23] = findViewById(R.id.selediario24);
        selediario[24] = findViewById(R.id.selediario25);
        selediario[25] = findViewById(R.id.selediario26);
        selediario[26] = findViewById(R.id.selediario27);
        selediario[27] = findViewById(R.id.selediario28);
        selediario[28] = findViewById(R.id.selediario29);
        selediario[29] = findViewById(R.id.selediario30);
        selediario[30] = findViewById(R.id.selediario31);
        selediario[31] = findViewById(R.id.selediario32);
        selediario[32] = findViewById(R.id.selediario33);
        selediario[33] = findViewById(R.id.selediario34);
        selediario[34] = findViewById(R.id.selediario35);
        selediario[35] = findViewById(R.id.selediario36);
        selediario[36] = findViewById(R.id.selediario37);
        selediario[37] = findViewById(R.id.selediario38);
        selediario[38] = findViewById(R.id.selediario39);
        selediario[39] = findViewById(R.id.selediario40);
        selediario[40] = findViewById(R.id.selediario41);
        selediario[41] = findViewById(R.id.selediario42);

        textodiario[0] = findViewById(R.id.textodiario1);
        textodiario[1] = findViewById(R.id.textodiario2);
        textodiario[2] = findViewById(R.id.textodiario3);
        textodiario[3] = findViewById(R.id.textodiario4);
        textodiario[4] = findViewById(R.id.textodiario5);
        textodiario[5] = findViewById(R.id.textodiario6);
        textodiario[6] = findViewById(R.id.textodiario7);
        textodiario[7] = findViewById(R.id.textodiario8);
        textodiario[8] = findViewById(R.id.textodiario9);
        textodiario[9] = findViewById(R.id.textodiario10);
        textodiario[10] = findViewById(R.id.textodiario11);
        textodiario[11] = findViewById(R.id.textodiario12);
        textodiario[12] = findViewById(R.id.textodiario13);
        textodiario[13] = findViewById(R.id.textodiario14);
        textodiario[14] = findViewById(R.id.textodiario15);
        textodiario[15] = findViewById(R.id.textodiario16);
        textodiario[16] = findViewById(R.id.textodiario17);
        textodiario[17] = findViewById(R.id.textodiario18);
        textodiario[18] = findViewById(R.id.textodiario19);
        textodiario[19] = findViewById(R.id.textodiario20);
        textodiario[20] = findViewById(R.id.textodiario21);
        textodiario[21] = findViewById(R.id.textodiario22);
        textodiario[22] = findViewById(R.id.textodiario23);
        textodiario[23] = findViewById(R.id.textodiario24);
        textodiario[24] = findViewById(R.id.textodiario25);
        textodiario[25] = findViewById(R.id.textodiario26);
        textodiario[26] = findViewById(R.id.textodiario27);
        textodiario[27] = findViewById(R.id.textodiario28);
        textodiario[28] = findViewById(R.id.textodiario29);
        textodiario[29] = findViewById(R.id.textodiario30);
        textodiario[30] = findViewById(R.id.textodiario31);
        textodiario[31] = findViewById(R.id.textodiario32);
        textodiario[32] = findViewById(R.id.textodiario33);
        textodiario[33] = findViewById(R.id.textodiario34);
        textodiario[34] = findViewById(R.id.textodiario35);
        textodiario[35] = findViewById(R.id.textodiario36);
        textodiario[36] = findViewById(R.id.textodiario37);
        textodiario[37] = findViewById(R.id.textodiario38);
        textodiario[38] = findViewById(R.id.textodiario39);
        textodiario[39] = findViewById(R.id.textodiario40);
        textodiario[40] = findViewById(R.id.textodiario41);
        textodiario[41] = findViewById(R.id.textodiario42);

        LinearLayout lineardiarios = findViewById(R.id.lineardiarios);

        // The loop runs over file sources plus nCantFuentesServer entries, in display order, and
        // sets each slot's text and its selected or unselected look.
        for (int ondiario=0; ondiario<nCantFuentes+nCantFuentesServer; ondiario++) {
            textodiario[ondiario].setText(FUEcNombre[ondiario]);
            if (FUEcSeleccionada[ondiario].equals("S")) {
                reladiario[ondiario].setBackground(ContextCompat.getDrawable(this, R.drawable.borderbotonseleccionon));
                selediario[ondiario].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seleccionada));
                textodiario[ondiario].setTextColor(Color.WHITE);
            } else {
                reladiario[ondiario].setBackground(ContextCompat.getDrawable(this, R.drawable.borderbotonseleccion));
                selediario[ondiario].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.seleccionar));
                textodiario[ondiario].setTextColor(Color.rgb(30, 36, 124));
            }

            // A per-iteration final copy, so each click listener keeps its own slot index instead
            // of the loop variable.
            final int fuenteIndex = ondiario;

            reladiario[fuenteIndex].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning a source off is always allowed. Turning one on is refused once ten
                    // are already on: with ten "S" entries, CantFuentesSeleccionadas returns 10,
                    // which is greater than 9, and the toast shows instead.
                    boolean puedoSeleccionar=true;
                    if (FUEcSeleccionada[fuenteIndex].equals("N")) {
                        if (CantFuentesSeleccionadas()>9) puedoSeleccionar=false;
                    }
                    if (puedoSeleccionar) {
                        // SeleccionaONo flips the flag in both array sets and rewrites
                        // fuentes.txt, so the state read on the next line is already the new one.
                        SeleccionaONo(FUEnId[fuenteIndex],FUEcNombre[fuenteIndex]);
                        if (FUEcSeleccionada[fuenteIndex].equals("S")) {
                            reladiario[fuenteIndex].setBackground(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.borderbotonseleccionon));
                            selediario[fuenteIndex].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.seleccionada));
                            textodiario[fuenteIndex].setTextColor(Color.WHITE);
                        } else {
                            reladiario[fuenteIndex].setBackground(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.borderbotonseleccion));
                            selediario[fuenteIndex].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.seleccionar));
                            textodiario[fuenteIndex].setTextColor(Color.rgb(30, 36, 124));
                        }
                        // "agregueundiario" is raised only when "cargueprimera" is already true;
                        // otherwise taps leave both flags as they were.
                        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            sharedPreferences.edit().putBoolean("agregueundiario", true).commit();
                       }
                    } else {
                       // The toast says at most ten can be selected.
                       Toast.makeText(ConfiguraV2_BR.this, "Podem ser selecionados no máximo 10 periódicos ...", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        LinearLayout masmenosdiarios = findViewById(R.id.masmenosdiarios);
        TextView titulo = findViewById(R.id.titdiarios);
        LinearLayout lineardiariosfuera = findViewById(R.id.lineardiariosfuera);
        masmenosdiarios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // The expanded state is stored as "S" so the next onCreate reopens the panel
                // expanded (see the check below), until evaluaBack resets it to "N".
                sharedPreferences.edit().putString("expandidofuentes","S").commit();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineardiariosfuera.getLayoutParams();
                // 990 dp is converted to pixels for the current density and truncated to int; at a
                // density of 2.0 this gives 1980 px.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 990, getResources().getDisplayMetrics());
                lineardiariosfuera.setLayoutParams(params);
                masmenosdiarios.setVisibility(View.GONE);

            }
        });
        // Tapping the title does exactly what the expand control does.
        titulo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sharedPreferences.edit().putString("expandidofuentes","S").commit();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineardiariosfuera.getLayoutParams();
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 990, getResources().getDisplayMetrics());
                lineardiariosfuera.setLayoutParams(params);
                masmenosdiarios.setVisibility(View.GONE);

            }
        });

        // Restores the expanded panel when the last visit left "expandidofuentes" at "S"; the
        // default "N" keeps the layout's own height.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("expandidofuentes","N").equals("S")) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineardiariosfuera.getLayoutParams();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 990, getResources().getDisplayMetrics());
            lineardiariosfuera.setLayoutParams(params);
            masmenosdiarios.setVisibility(View.GONE);

        }

    }



    /**
     * Loads interests, then writes their names and chosen marks into up to 15 slot views and wires
     * each slot to toggle its interest. Backgrounds for the same slots were already set by
     * CargoIntereses.
     */
    public void ArmoIntereses() {
        // CargoIntereses fills the INT arrays and paints slot backgrounds; it must run before the
        // loop, which reads those arrays.
        CargoIntereses();

        RelativeLayout[]  relainteres = new RelativeLayout[32];
        ImageView[]  seleinteres = new ImageView[32];
        TextView[]  textos = new TextView[32];



        relainteres[0] = findViewById(R.id.relainteres1);
        relainteres[1] = findViewById(R.id.relainteres2);
        relainteres[2] = findViewById(R.id.relainteres3);
        relainteres[3] = findViewById(R.id.relainteres4);
        relainteres[4] = findViewById(R.id.relainteres5);
        relainteres[5] = findViewById(R.id.relainteres6);
        relainteres[6] = findViewById(R.id.relainteres7);
        relainteres[7] = findViewById(R.id.relainteres8);
        relainteres[8] = findViewById(R.id.relainteres9);
        relainteres[9] = findViewById(R.id.relainteres10);
        relainteres[10] = findViewById(R.id.relainteres11);
        relainteres[11] = findViewById(R.id.relainteres12);
        relainteres[12] = findViewById(R.id.relainteres13);
        relainteres[13] = findViewById(R.id.relainteres14);
        relainteres[14] = findViewById(R.id.relainteres15);


        seleinteres[0] = findViewById(R.id.seleinteres1);
        seleinteres[1] = findViewById(R.id.seleinteres2);
        seleinteres[2] = findViewById(R.id.seleinteres3);
        seleinteres[3] = findViewById(R.id.seleinteres4);
        seleinteres[4] = findViewById(R.id.seleinteres5);
        seleinteres[5] = findViewById(R.id.seleinteres6);
        seleinteres[6] = findViewById(R.id.seleinteres7);
        seleinteres[7] = findViewById(R.id.seleinteres8);
        seleinteres[8] = findViewById(R.id.seleinteres9);
        seleinteres[9] = findViewById(R.id.seleinteres10);
        seleinteres[10] = findViewById(R.id.seleinteres11);
        seleinteres[11] = findViewById(R.id.seleinteres12);
        seleinteres[12] = findViewById(R.id.seleinteres13);
        seleinteres[13] = findViewById(R.id.seleinteres14);
        seleinteres[14] = findViewById(R.id.seleinteres15);

        textos[0] = findViewById(R.id.textointeres1);
        textos[1] = findViewById(R.id.textointeres2);
        textos[2] = findViewById(R.id.textointeres3);
        textos[3] = findViewById(R.id.textointeres4);
        textos[4] = findViewById(R.id.textointeres5);
        textos[5] = findViewById(R.id.textointeres6);
        textos[6] = findViewById(R.id.textointeres7);
        textos[7] = findViewById(R.id.textointeres8);
        textos[8] = findViewById(R.id.textointeres9);
        textos[9] = findViewById(R.id.textointeres10);
        textos[10] = findViewById(R.id.textointeres11);
        textos[11] = findViewById(R.id.textointeres12);
        textos[12] = findViewById(R.id.textointeres13);
        textos[13] = findViewById(R.id.textointeres14);
        textos[14] = findViewById(R.id.textointeres15);

        // Next free slot index; it advances only for entries that are shown, so it lags behind the
        // data index.
        int interesdentro = 0;

        // Entry 0 is never shown, nor are the entries CargoIntereses gives no background
        // ("Gimnasia", "Pais", "Handball"), so each shown entry sits on its own background. Only
        // 15 slots have views assigned, so at most 15 entries after entry 0 can be placed.
        for (int nointeres=0; nointeres<nCantIntereses; nointeres++) {
            if (nointeres != 0 && !INTcNombre[nointeres].contains("Gimnasia") && !INTcNombre[nointeres].contains("Pais") && !INTcNombre[nointeres].contains("Handball")) {
                textos[interesdentro].setText(INTcNombre[nointeres]);
                // "+" counts as chosen just like "S", because SeleccionaONoInteres writes "+" when
                // it turns an interest on.
                if (INTcSeleccionada[nointeres].equals("S") || INTcSeleccionada[nointeres].equals("+")) {
                    seleinteres[interesdentro].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.seleccionadainte));
                } else {
                    seleinteres[interesdentro].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.seleccionarinte));
                }
                // Two captured indexes are needed because they differ: entry 0 is skipped, so data
                // entry 1 lands in slot 0, and each later filtered entry widens the gap further.
                final  int interesFinal=nointeres;
                final int interesdentroFinal=interesdentro;
                relainteres[interesdentro].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling by id flips every entry with that id and rewrites intereses.txt
                        // before the icon is refreshed from the new value.
                        SeleccionaONoInteres(INTnId[interesFinal]);
                        if (INTcSeleccionada[interesFinal].equals("S") || INTcSeleccionada[interesFinal].equals("+")) {
                            seleinteres[interesdentroFinal].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.seleccionadainte));
                        } else {
                            seleinteres[interesdentroFinal].setImageDrawable(ContextCompat.getDrawable(ConfiguraV2_BR.this, R.drawable.seleccionarinte));
                        }
                        // As with sources, "agregueuninteres" is raised only when "cargueprimera"
                        // is already true.
                        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cargueprimera", false)) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            sharedPreferences.edit().putBoolean("agregueuninteres", true).commit();
                        }

                    }
                });
                interesdentro++;
            }
        }

        LinearLayout masmenosinteress = findViewById(R.id.masmenosintereses);
        TextView titulo = findViewById(R.id.titintereses);
        LinearLayout linearinteressfuera = findViewById(R.id.linearinteresesfuera);
        masmenosinteress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearinteressfuera.getLayoutParams();
                // Expands the interest panel to 565 dp. Unlike the source panel, nothing is
                // stored, so the panel opens collapsed on each visit.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 565, getResources().getDisplayMetrics());
                linearinteressfuera.setLayoutParams(params);
                masmenosinteress.setVisibility(View.GONE);

            }
        });
        titulo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearinteressfuera.getLayoutParams();
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 565, getResources().getDisplayMetrics());
                linearinteressfuera.setLayoutParams(params);
                masmenosinteress.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Counts display entries marked "S", over file and appended sources together. Any other value,
     * including the interest-style "+", is not counted.
     */
    public int CantFuentesSeleccionadas() {
        int cantseleccionadas=0;
        for (int nolafuente=0; nolafuente<nCantFuentes+nCantFuentesServer; nolafuente++) {
            if (FUEcSeleccionada[nolafuente].equals("S")) cantseleccionadas++;
        }
        return cantseleccionadas;
    }

    /**
     * Toggles one source in both array sets and saves. The display set is matched by id; the
     * file-order set is matched by name, because that is the only field the caller passes that
     * lines up with it.
     */
    public void SeleccionaONo (int elid, String fuen) {
        // Undoes the accents CargoFuentes added for display, so a display name such as "La Nación"
        // becomes "La Nacion" and matches the name read from the file.
        fuen = fuen.replace("Nación", "Nacion");
        fuen = fuen.replace("Olé", "Ole");
        fuen = fuen.replace("Opinión", "Opinion");

        for (int lafuen=0; lafuen<nCantFuentes+nCantFuentesServer; lafuen++) {
            // The scan does not stop at the first hit, so every display entry with this id is
            // flipped.
            if (FUEnId[lafuen]==elid) {
                if (FUEcSeleccionada[lafuen].equals("S")) {
                    FUEcSeleccionada[lafuen] = "N";
                } else {
                    FUEcSeleccionada[lafuen] = "S";
                }
            }
        }

        // Only the first nCantFuentes entries exist in the file-order arrays. An appended entry
        // changes there only if its name equals a file source's name.
        for (int lafuen=0; lafuen<nCantFuentes; lafuen++) {
            if (NO_ORD_FUEcNombre[lafuen].equals(fuen)) {
                if (NO_ORD_FUEcSeleccionada[lafuen].equals("S")) {
                    NO_ORD_FUEcSeleccionada[lafuen] = "N";
                } else {
                    NO_ORD_FUEcSeleccionada[lafuen] = "S";
                }
            }
        }
        // The file is rewritten after every single toggle, so its contents always follow the last
        // tap.
        GuardoFuentes();
    }


    /**
     * Overwrites fuentes.txt with a count line followed by one "id;name;latlong;selection" line
     * per file source, each ending in CRLF. The lines come from the file-order arrays, so order
     * and unaccented names are kept.
     */
    public void GuardoFuentes() {
        String rutaarchivo = "";
        // The path is built from the parent of getFilesDir plus "/files/", the same folder that
        // CargoFuentes reads from.
        rutaarchivo = getFilesDir().getParent()+"/files/";
        File archfuentes = new File(rutaarchivo, "fuentes.txt");
        // The header count is nCantFuentes, which CargoFuentes set to the number of lines it
        // actually read, not to the old header value.
        int numero_fuentes=nCantFuentes;
        int codigo_fuente=0;
        String nombre_fuente="";
        String latitud_y_longitud="";
        String fuente_seleccionada="";
        try {
            FileWriter fw = new FileWriter(archfuentes);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(numero_fuentes+ "\r\n");
            for (int nro_fuente = 0; nro_fuente < nCantFuentes; nro_fuente++) {
                codigo_fuente=NO_ORD_FUEnId[nro_fuente];
                nombre_fuente=NO_ORD_FUEcNombre[nro_fuente];
                latitud_y_longitud=NO_ORD_FUEcLatLong[nro_fuente];
                fuente_seleccionada=NO_ORD_FUEcSeleccionada[nro_fuente];
                // For example, id 7 with selection "S" is written as "7;" then the name, the
                // latlong field and "S", separated by semicolons.
                bw.write(codigo_fuente+";"+nombre_fuente+";"+latitud_y_longitud+";"+fuente_seleccionada+"\r\n");
            }
            // Closing the buffered writer flushes it; an exception from any step is caught and
            // ignored, and the in-memory arrays keep the new state either way.
            bw.close();
        } catch (Exception e) {
        }

    }


    /**
     * Fills aOrden from the "ordenfuentes" preference, a comma-separated list of ids minus one,
     * one per display position.
     */
    public void CargoOrden() {
        String sintroorden = "0";
        // The default string is "0,1,2,…,98": 99 values in identity order, so position p holds p
        // and sources appear by ascending id.
        for (int siguiente=1; siguiente<99; siguiente++) {
            sintroorden=sintroorden+","+siguiente;
        }
        String ordenStr = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ordenfuentes",sintroorden);
        // The stored list must hold at least 99 comma-separated integers; only the first 99 are
        // read, and a shorter list or a non-numeric item throws here, since nothing in this method
        // catches it.
        String[] aOrdenStr=ordenStr.split(",");
        aOrden = new int[99];
        for (int posicion=0; posicion<99; posicion++) {
            aOrden[posicion] = Integer.valueOf(aOrdenStr[posicion]);
        }

        Log.d("orden ", "orden " + ordenStr);
    }


    /**
     * Reads fuentes.txt, whose first line is a count and each later line is
     * "id;name;latlong;selection". It fills the file-order arrays, sorts the raw lines by
     * DameOrden position, and fills the display arrays from the sorted lines.
     */
    public void CargoFuentes(){



        String rutaarchivo = "";
        rutaarchivo = getFilesDir().getParent()+"/files/";
        File archfuentes = new File(rutaarchivo, "fuentes.txt");
        try {
            FileReader fr = new FileReader(archfuentes);
            BufferedReader br = new BufferedReader(fr);
            String linea_de_texto;
            linea_de_texto = br.readLine();
            // The header count only sizes TIRA_FUENTES; nCantFuentes is replaced further down by
            // the number of lines actually read.
            nCantFuentes = Integer.valueOf(linea_de_texto);
            TIRA_FUENTES = new String[nCantFuentes];
            linea_de_texto = br.readLine();
            String[] aDatos = linea_de_texto.split(";");
            // each line gets its sort position (+10000) in front so Arrays.sort orders by it
            int nOrden = DameOrden(Integer.valueOf(aDatos[0]));
            nOrden+=10000;
            // For example, the line "7;…" whose id sits at position 0 becomes "10000;7;…". An id
            // missing from the list gets DameOrden's 10000, so its key is 20000 and it sorts after
            // every listed id.
            TIRA_FUENTES[0]=Integer.toString(nOrden)+";"+linea_de_texto;
            int cuenta=1;
            while (linea_de_texto != null) {
                linea_de_texto = br.readLine();
                if (linea_de_texto != null) {
                    String[] aDatos2 = linea_de_texto.split(";");
                    int nOrden2 = DameOrden(Integer.valueOf(aDatos2[0]));
                    nOrden2+=10000;
                    TIRA_FUENTES[cuenta]=Integer.toString(nOrden2)+";"+linea_de_texto;
                    cuenta++;
                }
            }
            // From here on, nCantFuentes is the number of data lines read. Any exception while
            // reading is swallowed, and the arrays below are built from whatever count is current.
            nCantFuentes=cuenta;
            br.close();
        } catch (Exception ex) {
        }

        NO_ORD_FUEnId = new int[nCantFuentes];
        NO_ORD_FUEcNombre = new String[nCantFuentes];
        NO_ORD_FUEcLatLong = new String[nCantFuentes];
        NO_ORD_FUEcSeleccionada = new String[nCantFuentes];

        for (int lafuen=0; lafuen<nCantFuentes; lafuen++) {
            // The file's fields sit one index later because field 0 is the sort key.
            String[] aDatos = TIRA_FUENTES[lafuen].split(";");
            NO_ORD_FUEnId[lafuen]=Integer.valueOf(aDatos[1]);
            NO_ORD_FUEcNombre[lafuen]=aDatos[2];
            NO_ORD_FUEcLatLong[lafuen]=aDatos[3];
            NO_ORD_FUEcSeleccionada[lafuen]=aDatos[4];
        }



        // Every key is five digits, so string order matches numeric order. Ties between unlisted
        // sources fall to the rest of the line: "20000;12;…" sorts before "20000;7;…" because "1"
        // is less than "7".
        Arrays.sort(TIRA_FUENTES);




        FUEnId = new int[nCantFuentes];
        FUEcNombre = new String[nCantFuentes];
        FUEcLatLong = new String[nCantFuentes];
        FUEcSeleccionada = new String[nCantFuentes];

        for (int lafuen=0; lafuen<nCantFuentes; lafuen++) {
            String[] aDatos = TIRA_FUENTES[lafuen].split(";");
            FUEnId[lafuen]=Integer.valueOf(aDatos[1]);
            FUEcNombre[lafuen]=aDatos[2];
            // Accents are added for display only. SeleccionaONo strips them again to find the
            // file-order entry, and GuardoFuentes writes the unaccented file-order names.
            FUEcNombre[lafuen]=FUEcNombre[lafuen].replace("Nacion", "Nación");
            FUEcNombre[lafuen]=FUEcNombre[lafuen].replace("Ole", "Olé");
            FUEcNombre[lafuen]=FUEcNombre[lafuen].replace("Opinion", "Opinión");
            FUEcLatLong[lafuen]=aDatos[3];
            FUEcSeleccionada[lafuen]=aDatos[4];
        }
    }



    /**
     * Does the same load as CargoFuentes, then appends entries taken from
     * lists.K_SERVER_TIRA_FUENTES after the sorted file sources in the display arrays. The
     * file-order arrays still hold file sources only.
     */
    public void CargoFuentesServer(){
        nCantFuentesServer=0;
        try {
            // The first "~"-separated field is a count; it is added only when positive, and a
            // parse failure leaves nCantFuentesServer at 0.
            String[] aInfo = lists.K_SERVER_TIRA_FUENTES.split("~");
            if (Integer.valueOf(aInfo[0])>0) nCantFuentesServer=nCantFuentesServer+Integer.valueOf(aInfo[0]);
        } catch (Exception ex) {
        }




        String rutaarchivo = "";
        rutaarchivo = getFilesDir().getParent()+"/files/";
        File archfuentes = new File(rutaarchivo, "fuentes.txt");
        try {
            FileReader fr = new FileReader(archfuentes);
            BufferedReader br = new BufferedReader(fr);
            String linea_de_texto;
            linea_de_texto = br.readLine();
            nCantFuentes = Integer.valueOf(linea_de_texto);
            TIRA_FUENTES = new String[nCantFuentes];
            linea_de_texto = br.readLine();
            String[] aDatos = linea_de_texto.split(";");
            int nOrden = DameOrden(Integer.valueOf(aDatos[0]));
            nOrden+=10000;
            TIRA_FUENTES[0]=Integer.toString(nOrden)+";"+linea_de_texto;
            int cuenta=1;
            while (linea_de_texto != null) {
                linea_de_texto = br.readLine();
                if (linea_de_texto != null) {
                    String[] aDatos2 = linea_de_texto.split(";");
                    int nOrden2 = DameOrden(Integer.valueOf(aDatos2[0]));
                    nOrden2+=10000;
                    TIRA_FUENTES[cuenta]=Integer.toString(nOrden2)+";"+linea_de_texto;
                    cuenta++;
                }
            }
            nCantFuentes=cuenta;
            br.close();
        } catch (Exception ex) {
        }

        NO_ORD_FUEnId = new int[nCantFuentes];
        NO_ORD_FUEcNombre = new String[nCantFuentes];
        NO_ORD_FUEcLatLong = new String[nCantFuentes];
        NO_ORD_FUEcSeleccionada = new String[nCantFuentes];

        for (int lafuen=0; lafuen<nCantFuentes; lafuen++) {
            String[] aDatos = TIRA_FUENTES[lafuen].split(";");
            NO_ORD_FUEnId[lafuen]=Integer.valueOf(aDatos[1]);
            NO_ORD_FUEcNombre[lafuen]=aDatos[2];
            NO_ORD_FUEcLatLong[lafuen]=aDatos[3];
            NO_ORD_FUEcSeleccionada[lafuen]=aDatos[4];
        }




        Arrays.sort(TIRA_FUENTES);





        // The display arrays are sized for file sources plus appended entries; the file-order
        // arrays above stay at nCantFuentes.
        FUEnId = new int[nCantFuentes+nCantFuentesServer];
        FUEcNombre = new String[nCantFuentes+nCantFuentesServer];
        FUEcLatLong = new String[nCantFuentes+nCantFuentesServer];
        FUEcSeleccionada = new String[nCantFuentes+nCantFuentesServer];

        int nFila=0;

        for (int lafuen=0; lafuen<nCantFuentes; lafuen++) {
            String[] aDatos = TIRA_FUENTES[lafuen].split(";");
            FUEnId[lafuen]=Integer.valueOf(aDatos[1]);
            FUEcNombre[lafuen]=aDatos[2];
            FUEcNombre[lafuen]=FUEcNombre[lafuen].replace("Nacion", "Nación");
            FUEcNombre[lafuen]=FUEcNombre[lafuen].replace("Ole", "Olé");
            FUEcNombre[lafuen]=FUEcNombre[lafuen].replace("Opinion", "Opinión");
            FUEcLatLong[lafuen]=aDatos[3];
            FUEcSeleccionada[lafuen]=aDatos[4];
            nFila++;
        }


        // Every field after the first is "id;name;latlong;selection" with no sort key, so its
        // indexes start at 0. These entries keep their given order after the file sources and are
        // not accented.
        String[] aFuenteFull = lists.K_SERVER_TIRA_FUENTES.split("~");
        for (int nServer=1; nServer<aFuenteFull.length; nServer++) {
            String[] aDatosSer= aFuenteFull[nServer].split(";");
            FUEnId[nFila]=Integer.valueOf(aDatosSer[0]);
            FUEcNombre[nFila]=aDatosSer[1];
            FUEcLatLong[nFila]=aDatosSer[2];
            FUEcSeleccionada[nFila]=aDatosSer[3];
            nFila++;
        }

    }


    /**
     * Returns the display position of a source id, or 10000 when the id is absent from aOrden.
     */
    public int DameOrden(int id_de_fuente) {
        int elorden = 10000;
        int idfue = id_de_fuente;
        // aOrden stores ids minus one. For example, if aOrden[0] is 6, DameOrden(7) returns 0. The
        // loop scans all 99 positions, so a value listed twice yields its last position.
        idfue--;
        for (int orden=0; orden<99; orden++) {
            if (aOrden[orden]==idfue) elorden=orden;
        }
        return elorden;
    }

    /**
     * Flips every interest with this id and saves. Chosen, whether "S" or "+", becomes "N", and
     * anything else becomes "+", so a value of "S" never comes back from a tap.
     */
    public void SeleccionaONoInteres (int elid) {
        for (int elin=0; elin<nCantIntereses; elin++) {
            if (INTnId[elin]==elid) {
                if (INTcSeleccionada[elin].equals("S") || INTcSeleccionada[elin].equals("+")) {
                    INTcSeleccionada[elin]="N";
                } else {
                    INTcSeleccionada[elin]="+";
                }
            }
        }
        GuardoIntereses();
    }

    /**
     * Reads intereses.txt, whose first line is a count and each later line is "id;name;selection".
     * It cleans each name for display and sets the background of the slot the entry will use in
     * ArmoIntereses.
     */
    public void CargoIntereses() {

        // Only the first 15 entries get views, matching the slots ArmoIntereses fills.
        RelativeLayout[]  relainteres = new RelativeLayout[22];

        relainteres[0] = findViewById(R.id.relainteres1);
        relainteres[1] = findViewById(R.id.relainteres2);
        relainteres[2] = findViewById(R.id.relainteres3);
        relainteres[3] = findViewById(R.id.relainteres4);
        relainteres[4] = findViewById(R.id.relainteres5);
        relainteres[5] = findViewById(R.id.relainteres6);
        relainteres[6] = findViewById(R.id.relainteres7);
        relainteres[7] = findViewById(R.id.relainteres8);
        relainteres[8] = findViewById(R.id.relainteres9);
        relainteres[9] = findViewById(R.id.relainteres10);
        relainteres[10] = findViewById(R.id.relainteres11);
        relainteres[11] = findViewById(R.id.relainteres12);
        relainteres[12] = findViewById(R.id.relainteres13);
        relainteres[13] = findViewById(R.id.relainteres14);
        relainteres[14] = findViewById(R.id.relainteres15);


        String rutaarchivo = "";
        rutaarchivo = getFilesDir().getParent()+"/files/";
        File arch = new File(rutaarchivo, "intereses.txt");
        try {
            Log.d("lacarpeta ", "lacarpeta " + getFilesDir().getParent().toString());
            FileReader fr = new FileReader(arch);
            BufferedReader br = new BufferedReader(fr);
            String linea_de_texto;
            linea_de_texto = br.readLine();
            nCantIntereses = Integer.valueOf(linea_de_texto);
            INTnId = new int[nCantIntereses];
            INTcNombre = new String[nCantIntereses];
            INTcSeleccionada = new String[nCantIntereses];
            linea_de_texto = br.readLine();
            String[] aDatos = linea_de_texto.split(";");
            // The first data line is stored as read, with no name cleanup and no background, in
            // line with ArmoIntereses never showing entry 0.
            INTnId[0]=Integer.valueOf(aDatos[0]);
            INTcNombre[0]=aDatos[1];
            INTcSeleccionada[0]=aDatos[2];
            int elin = 1;
            int elInDentro = 0;
            while (linea_de_texto != null) {
                linea_de_texto = br.readLine();
                // The loop ends at end of file; elin is then the number of entries stored.
                if (linea_de_texto == null) break;
                String[] aDatos2 = linea_de_texto.split(";");
                INTnId[elin]=Integer.valueOf(aDatos2[0]);
                INTcNombre[elin]=aDatos2[1];
                INTcSeleccionada[elin]=aDatos2[2];
                // The name cleanup runs before saving, and GuardoIntereses writes the INT arrays,
                // so after the first toggle the file holds the cleaned names.
                INTcNombre[elin]=INTcNombre[elin].replace("Tecnologia y Ciencia", "Tec. y Ciencia");
                if (INTcNombre[elin].contains("Deportes")) {
                    INTcNombre[elin]=INTcNombre[elin].replace("Deportes Todos", "Deportes");
                    INTcNombre[elin]=INTcNombre[elin].replace("Deportes ", "");
                    INTcNombre[elin]=INTcNombre[elin].replace("   ", "");
                }
                INTcNombre[elin]=INTcNombre[elin].replace("Politica", "Política");
                INTcNombre[elin]=INTcNombre[elin].replace("Economia", "Economía");
                INTcNombre[elin]=INTcNombre[elin].replace("Espectaculos", "Espectáculos");
                INTcNombre[elin]=INTcNombre[elin].replace("Musica", "Música");
                INTcNombre[elin]=INTcNombre[elin].replace("Rural", "Campo");
                // Runs of spaces are removed in the order four, two, three, followed by the
                // non-breaking-space pattern. For example, five spaces lose four and then keep the
                // single space left over.
                INTcNombre[elin]=INTcNombre[elin].replace("    ", "");
                INTcNombre[elin]=INTcNombre[elin].replace("  ", "");
                INTcNombre[elin]=INTcNombre[elin].replace("   ", "");
                INTcNombre[elin]=INTcNombre[elin].replace("\u00a0 \u00a0 ", "");



                // The skip test looks at the raw line, while ArmoIntereses tests the cleaned name
                // for the same three words, so both advance their slot counters over the same
                // entries.
                if (linea_de_texto != null && !linea_de_texto.contains("Gimnasia") && !linea_de_texto.contains("Pais") && !linea_de_texto.contains("Handball")) {

                    // Ids 2 to 15 each map to one background. Any other id that is shown leaves
                    // its slot with the layout's own background, while the slot counter still
                    // advances.
                    if (INTnId[elin]==2) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.poiticagr));
                    if (INTnId[elin]==3) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.econominagr));
                    if (INTnId[elin]==4) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.internacionalesgr));
                    if (INTnId[elin]==5) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.policiagr));
                    if (INTnId[elin]==6) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.espectaculosgr));
                    if (INTnId[elin]==7) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.cinegr));
                    if (INTnId[elin]==8) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.tvgr));
                    if (INTnId[elin]==9) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.autogr));
                    if (INTnId[elin]==10) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.musicagr));
                    if (INTnId[elin]==11) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.tecnogr));
                    if (INTnId[elin]==12) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.cultiragr));
                    if (INTnId[elin]==13) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.deportesgr));
                    if (INTnId[elin]==14) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.sociedadgr));
                    if (INTnId[elin]==15) relainteres[elInDentro].setBackground(ContextCompat.getDrawable(this, R.drawable.tursimogr));

                    Log.d("elinteres ", "elinteres "+elInDentro+" "+INTcNombre[elin]);

                    // Advanced only for shown entries, so slot k here is the same slot that
                    // ArmoIntereses fills for that entry.
                    elInDentro++;




                }
                elin++;
            }
            // The real number of lines read replaces the header count. An exception anywhere,
            // including a missing file, is swallowed, and the arrays keep whatever was filled so
            // far.
            nCantIntereses = elin;
            br.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Overwrites intereses.txt with a count line and one "id;name;selection" line per interest,
     * each ending in CRLF; errors are ignored.
     */
    public void GuardoIntereses() {
        String rutaarchivo = "";
        rutaarchivo = getFilesDir().getParent()+"/files/";
        File arch = new File(rutaarchivo, "intereses.txt");

        try {
            FileWriter fw = new FileWriter(arch);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(nCantIntereses + "\r\n");
            for (int elin = 0; elin < nCantIntereses; elin++) {
                Log.d("interes ", "interes " + INTnId[elin] + ";" + INTcNombre[elin] + ";" + INTcSeleccionada[elin] + "\r\n");
                bw.write(INTnId[elin] + ";" + INTcNombre[elin] + ";" + INTcSeleccionada[elin] + "\r\n");
            }
            bw.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the selection value of the last entry with the given id, or "S" when no entry has
     * that id.
     */
    public String InteresSeleccionada(int unid) {
        String devolver="S";
        for (int elin=0; elin<nCantIntereses; elin++) {
            if (INTnId[elin]==unid) {
                devolver = INTcSeleccionada[elin];
            }
        }
        return devolver;

    }

    /**
     * Back goes through evaluaBack. Returning true for every key marks all key presses as handled,
     * so default key handling never runs, and the finish comes from evaluaBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            evaluaBack();
        }
        return true;
    }

    /**
     * Resets "expandidofuentes" to "N" so the next visit starts with the source panel collapsed,
     * sets "vengodeconfig" for whatever reads it next, then closes the screen. commit writes each
     * value before moving on.
     */
    public void evaluaBack() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.edit().putString("expandidofuentes","N").commit();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.edit().putBoolean("vengodeconfig", true).commit();
        finish();

    }
}
