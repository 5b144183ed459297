/*
 * Holds only the context it is built with and has no behaviour of its own.
 */
package com.beltatia.news;

import android.content.Context;

/** The reader's saved notes; NoticiasActivity only creates it. */
public class NotasGuardadas {

    Context context;

    public NotasGuardadas(Context context) {
        this.context = context;
    }
}
