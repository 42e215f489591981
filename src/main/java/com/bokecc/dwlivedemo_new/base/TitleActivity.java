package com.bokecc.dwlivedemo_new.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;

import butterknife.ButterKnife;

/**
 * Base of the live screens that have a title bar: back on the left, the title, a text button on
 * the right that a screen may use, and a frame for the screen's content.
 */
public abstract class TitleActivity extends AppCompatActivity {
    Toolbar mTitleBar;
    ImageView mLeft;
    TextView mTitle;
    TextView mRight;
    FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw_activity_title);
        ButterKnife.bind(this);
    }

    void onLeftClick() {
        finish();
    }

    void onRightClick() {
    }
}
