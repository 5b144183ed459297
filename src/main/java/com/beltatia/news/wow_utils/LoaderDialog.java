/*
 * Shows a loading dialog over an activity that the user cannot cancel, and closes it later. The
 * field keeps the last dialog shown, so showDialog must run before closeDialog, or dismiss is
 * called on null.
 */
package com.beltatia.news.wow_utils;

import android.app.Activity;
import android.app.Dialog;

import com.beltatia.news.R;

public class LoaderDialog {

    Dialog dialog;

    public void showDialog(Activity activity, String msg){
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setTitle(msg);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.wow_layout_loader_dialog);
        dialog.show();
    }

    public void closeDialog(){
        dialog.dismiss();
    }

}
