/*
 * Wraps one AlertDialog whose texts default to a logout question. Setters replace them before
 * show, and the ok button hands the dialog to the Dialogcallback when one is set.
 */
package com.ixletor.yzjc.moudle.owner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks before something is done (leaving, clearing the cache, playing over mobile data); ok does it. */
public class OwnerExitOrCacheCleanDialog {
    private final AlertDialog dialog;
    /**
     * Read when ok is tapped, not when the button is made, so it may be set before or after
     * setOkMessage.
     */
    private Dialogcallback callback;

    public interface Dialogcallback {
        void dialogdo(Dialog dialog);
    }

    /** Asks about leaving until other texts are set. */
    public OwnerExitOrCacheCleanDialog(Context context) {
        // Created before the setters run, since each of them writes into it.
        dialog = new AlertDialog.Builder(context).create();
        setTitle("退出登录");
        setMessage("确定要退出当前账号吗？");
        setCancelMessage("取消");
        setOkMessage("确定");
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setCancelMessage(String text) {
        // A null listener leaves the button to just close the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setOkMessage(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (callback != null) {
                    callback.dialogdo(dialog);
                }
            }
        });
    }

    public void setDialogCallback(Dialogcallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }
}
