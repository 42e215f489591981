package com.ixletor.yzjc.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.my.MyActivity;

/** Shows the web page of the extra "url" under the title of the extra "title". */
public class WebActivity extends MyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initCenterTitleToolbar(this, true, getIntent().getStringExtra("title"));
        WebView web = (WebView) findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
