/*
 * Has no screen of its own: onCreate sets the shared flag, starts the next step if a purchase is
 * running, and finishes at once.
 */
package com.beltatia.news.wow_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen check of the "robos y daño" coverage: marks the screen as checked
 * (CoverageStepOne.bCheckPantalla) and, while a purchase is in progress, goes on to CoverageStepTwo.
 */
public class ScreenCheck extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the check below, so CoverageStepTwo already sees the screen as checked.
        CoverageStepOne.bCheckPantalla = true;
        if (CoverageStepOne.bProcesandoContratacion) {
            startActivity(new Intent(this, CoverageStepTwo.class));
        }
        finish();
    }
}
