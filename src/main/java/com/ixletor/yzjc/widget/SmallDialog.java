/*
 * A titleless dialog laid out from dialog_small, showing a text that can change while it is open.
 */
package com.ixletor.yzjc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ixletor.yzjc.R;

/** A small waiting dialog with a spinner and a line of text; dimAmount dims what lies behind it. */
public class SmallDialog extends Dialog {
    private String content;
    private final float dimAmount;
    private TextView contentView;

    /**
     * dimAmount goes to the window, where 0 leaves the background undimmed and 1 makes it fully
     * dark.
     */
    public SmallDialog(Context context, String content, float dimAmount) {
        super(context);
        this.content = content;
        this.dimAmount = dimAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as a window feature must be asked for before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_small);
        getWindow().setDimAmount(dimAmount);
        contentView = (TextView) findViewById(R.id.dialog_content);
        contentView.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
        // contentView exists only after onCreate; earlier calls just keep the text, which onCreate
        // then shows.
        if (contentView != null) {
            contentView.setText(content);
        }
    }
}
