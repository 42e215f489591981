package com.ixletor.yzjc.face;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.ixletor.yzjc.Net;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.my.MyActivity;

public class FaceUtils {
    /** Asks the question with 是/否; 是 runs the listener, 否 takes away the screen's progress dialog. */
    public static void showYesOrNoDialog(Context context, String message, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("是", yes)
                .setNegativeButton("否", (dialog, which) -> ((MyActivity) context).dimissProgressDialog())
                .show();
    }

    /**
     * Starts the face check of a scene. Returns true when none is needed and the caller goes on at
     * once: the face module is off, or the scene checks once a run (singleCheck) and a face check
     * has passed already. Otherwise returns false, and the handler gets what
     * Net.checkFaceScene posts for the scene.
     */
    public static boolean faceCheck(Context context, String scene, Handler handler, boolean singleCheck) {
        if (!ChuYouApp.isOpenFaceMoudle || singleCheck && ChuYouApp.getInstance().isFaceChecking()) {
            return true;
        }
        Net.checkFaceScene(context, scene, handler, false);
        return false;
    }
}
