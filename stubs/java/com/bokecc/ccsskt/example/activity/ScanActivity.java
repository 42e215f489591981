package com.bokecc.ccsskt.example.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the camera QR-code scanner (a device, not rebuilt here): it shows no camera and
 * decodes nothing, so leaving it answers RESULT_CANCELED. A scanner hands the decoded text back
 * as EXTRA_RESULT.
 */
public class ScanActivity extends Activity {
    public static final String EXTRA_ZBAR = "zbar";
    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText((getIntent().getBooleanExtra(EXTRA_ZBAR, false) ? "ZBar" : "ZXing") + " 扫码：此设备没有可用的相机");
        setContentView(text);
    }
}
