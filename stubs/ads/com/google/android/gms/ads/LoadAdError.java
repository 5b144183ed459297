// Stand-in for Google Mobile Ads' LoadAdError: the error handed to onAdFailedToLoad by the ads stand-in.
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Always 3 here, and getMessage a fixed text, whatever happened; the real error reports what
     * the SDK saw.
     */
    public int getCode() {
        return ERROR_CODE_NO_FILL;
    }

    public String getMessage() {
        return "No fill.";
    }
}
