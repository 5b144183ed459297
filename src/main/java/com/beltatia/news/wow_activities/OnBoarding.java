/*
 * Shows a single full-screen Continuar button built in code, with no layout file; the tap finishes
 * the activity and returns to whatever started it.
 */
package com.beltatia.news.wow_activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/** Shown once, before the first purchase step (CoverageStepOne starts it on the first run); "Continuar" goes back to it. */
public class OnBoarding extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button continuar = new Button(this);
        continuar.setText("Continuar");
        continuar.setOnClickListener(view -> finish());
        setContentView(continuar);
    }
}
