/*
 * Wraps AlertDialog.Builder so callers chain a message and two buttons and get back a Dialog to
 * show. YesDialog.Builder inherits the same calls.
 */
package com.ixletor.yzjc.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** A question with a yes and a no button. */
public class YesOrNoDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * With a null listener the button only closes the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Dialog create() {
            // This only builds the dialog; the caller still shows it.
            return builder.create();
        }
    }
}
