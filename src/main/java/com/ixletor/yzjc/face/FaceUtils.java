package com.ixletor.yzjc.face;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class FaceUtils {
    /** Asks the question with 是/否; 是 runs the listener. */
    public static void showYesOrNoDialog(Context context, String message, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("是", yes)
                .setNegativeButton("否", null)
                .show();
    }
}
