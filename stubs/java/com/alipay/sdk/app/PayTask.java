package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (not served anywhere reachable). Paying is a billing
 * service that is not rebuilt here: every order answers unpaid, the user having left the
 * payment (status 6001).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays an order the server signed; answers with the payment's outcome as "key={value};" pairs. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
