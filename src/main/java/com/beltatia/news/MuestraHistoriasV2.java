/*
 * Steps through stories held in another activity's static arrays, one per tap. onCreate picks the
 * source arrays and the start index from the intent. muestro fills the image, tag and title for
 * indice, or closes the screen once indice runs past nCant. The arrays are assigned by reference,
 * so they must be filled before this screen starts.
 */
package com.beltatia.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows story "indice" of its caller's stories (PreMuestraHistoriasV2's when "desde" is "noti",
 * NoticiasActivity's otherwise): image, tag and title. A tap shows the next story; after the last
 * one the screen closes.
 */
public class MuestraHistoriasV2 extends Activity {

    String[] imagenes, tags, titulos;
    /**
     * The number of valid stories; indices 0 to nCant-1 are shown.
     */
    int nCant;
    int indice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muestra_historias);
        if ("noti".equals(getIntent().getStringExtra("desde"))) {
            imagenes = PreMuestraHistoriasV2.HISTO_IMAGEN;
            tags = PreMuestraHistoriasV2.HISTO_TAG;
            titulos = PreMuestraHistoriasV2.HISTO_TITLE;
            nCant = PreMuestraHistoriasV2.nCantHistorias;
        } else {
            imagenes = NoticiasActivity.HISTO_IMAGEN;
            tags = NoticiasActivity.HISTO_TAG;
            titulos = NoticiasActivity.HISTO_TITLE;
            nCant = NoticiasActivity.nCantHistorias;
        }
        // The index arrives as a string extra; a missing or non-numeric value makes parseInt
        // throw, and the screen fails to start.
        indice = Integer.parseInt(getIntent().getStringExtra("indice"));
        findViewById(R.id.historia).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap moves one story on: with nCant 3 and a start of 1, the screen shows 1,
                // then 2, then closes.
                indice++;
                muestro();
            }
        });
        muestro();
    }

    void muestro() {
        // A null titulos means no stories were loaded; closing here avoids indexing a null array.
        if (titulos == null || indice >= nCant) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.taghistoria)).setText(tags[indice]);
        ((TextView) findViewById(R.id.titulohistoria)).setText(titulos[indice]);
        // Picasso shows the historia drawable until the image arrives.
        Picasso.with(this).load(imagenes[indice]).placeholder(R.drawable.historia).into((ImageView) findViewById(R.id.imagenhistoria));
    }
}
