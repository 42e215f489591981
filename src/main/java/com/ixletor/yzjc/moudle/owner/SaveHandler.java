package com.ixletor.yzjc.moudle.owner;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Answers a save sent with NetDataHelper.getJSONObject_C3: shows the server's message and, once
 * the server took it (274), closes the screen with RESULT_OK (or the result code given).
 */
public class SaveHandler extends Handler {
    private final Activity activity;
    private final int resultCode;

    public SaveHandler(Activity activity) {
        this(activity, Activity.RESULT_OK);
    }

    public SaveHandler(Activity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtils.show(activity, String.valueOf(msg.obj));
        if (msg.what == MyConfig.SUCCESS) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    /** "&name=value", the value URL-encoded. */
    public static String param(String name, String value) {
        try {
            return "&" + name + "=" + URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
