/*
 * Shows a centered loading dialog from the app_progress_dialog layout, whose text view displays
 * the message, a loading prompt until setMessage replaces it.
 */
package com.ixletor.yzjc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.widget.TextView;

import com.ixletor.yzjc.R;

/**
 * 提示框
 */
public class AppProgressDialog extends Dialog {


    //提示信息
    private String message = "正在加载数据";

    private TextView define_progress_msg;

    public AppProgressDialog(Context context) {
        super(context);
    }

    public AppProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(String message) {
        // Only stored here; the text view picks it up on the next show.
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        //初始化控件
        define_progress_msg = (TextView) findViewById(R.id.define_progress_msg);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() because the first show runs onCreate, which looks up the
        // text view; before that the view is null.
        define_progress_msg.setText(message); //设置显示的信息
    }
}
