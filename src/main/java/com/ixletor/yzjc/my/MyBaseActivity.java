package com.ixletor.yzjc.my;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixletor.yzjc.R;

/**
 * Screens whose layout the subclass names in getContentViewId(). The status bar takes the app's
 * colour unless isPointHeadColor is cleared before onCreate.
 */
public abstract class MyBaseActivity extends MyActivity {
    protected boolean isPointHeadColor = true;
    protected ViewGroup contentLayout;

    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        contentLayout = (ViewGroup) findViewById(android.R.id.content);
        if (isPointHeadColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
        }
    }

    /** Makes the status bar translucent, so the content is drawn under it. */
    public void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
