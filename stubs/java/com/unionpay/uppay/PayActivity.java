package com.unionpay.uppay;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the UnionPay SDK's payment screen (not served anywhere reachable): it pays nothing and closes at once, unpaid. */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
