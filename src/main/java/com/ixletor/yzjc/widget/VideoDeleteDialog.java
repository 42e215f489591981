/*
 * Builds one AlertDialog around a checkbox up front. The setters then fill the title, message and
 * buttons of that same dialog, and show displays it.
 */
package com.ixletor.yzjc.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

/** Asks before a record is deleted, with a box for deleting its local file too; ok hands on the box's state. */
public class VideoDeleteDialog {
    private final AlertDialog dialog;
    private final CheckBox cb;
    private Dialogcallback callback;

    public interface Dialogcallback {
        void dialogdo(Dialog dialog, boolean isDelete);
    }

    public VideoDeleteDialog(Context context) {
        cb = new CheckBox(context);
        cb.setText("同时删除本地文件");
        dialog = new AlertDialog.Builder(context).setView(cb).create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setCbVisibility(boolean visible) {
        cb.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelMessage(String text) {
        // The cast picks the listener overload of setButton; with no listener the button only
        // closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setOkMessage(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // callback is read at click time, so setDialogCallback may come before or after
                // setOkMessage. Without a callback, ok just closes the dialog.
                if (callback != null) {
                    // A hidden box still reports its state, which stays unchecked unless the user
                    // ticked it.
                    callback.dialogdo(dialog, cb.isChecked());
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
