/*
 * Shows short toasts; the resource form looks its text up in the context and hands it to the text
 * form.
 */
package com.ixletor.yzjc.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
