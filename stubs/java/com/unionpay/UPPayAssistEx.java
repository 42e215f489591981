package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment SDK's UPPayAssistEx (not served anywhere reachable). Paying is
 * a billing service that is not rebuilt here: the payment screen it starts pays nothing.
 */
public class UPPayAssistEx {
    /** Starts the SDK's payment screen for the trade number tn in the mode given. */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        activity.startActivity(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode));
    }
}
