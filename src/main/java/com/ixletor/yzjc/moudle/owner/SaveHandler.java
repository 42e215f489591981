package com.ixletor.yzjc.moudle.owner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixletor.yzjc.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Answers a save sent with NetDataHelper.getJSONObject_C3: shows the server's message and, once
 * the server took it (274), closes the screen with RESULT_OK.
 */
class SaveHandler extends Handler {
    private final Activity activity;

    SaveHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtils.show(activity, String.valueOf(msg.obj));
        if (msg.what == 274) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /** "&name=value", the value URL-encoded. */
    static String param(String name, String value) {
        try {
            return "&" + name + "=" + URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
