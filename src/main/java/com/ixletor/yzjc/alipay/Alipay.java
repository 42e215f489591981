package com.ixletor.yzjc.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixletor.yzjc.utils.ToastUtils;
import com.alipay.sdk.app.PayTask;

/** Pays an order through Alipay, off the main thread, and tells how it went. */
public class Alipay {
    public static final int PAID = 274;
    public static final int NOT_PAID = 275;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public Alipay(Context context) {
        this.context = context;
    }

    /**
     * Pays the order (the order text the server signed). The outcome goes to handler, PAID or
     * NOT_PAID with the PayResult, or without a handler shows as a toast.
     */
    public void pay(final String orderInfo, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                final PayResult result = new PayResult(new PayTask((Activity) context).pay(orderInfo, true));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean paid = "9000".equals(result.getResultStatus());
                        if (handler != null) {
                            handler.obtainMessage(paid ? PAID : NOT_PAID, result).sendToTarget();
                        } else {
                            ToastUtils.show(context, paid ? "支付成功" : "支付失败：" + result.getMemo());
                        }
                    }
                });
            }
        }.start();
    }
}
