/*
 * A centred blue text row reading "查看更多" that calls the listener's onLoadMoreFooterClick on each
 * tap.
 */
package com.ixletor.yzjc.moudle.more.mall;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.listener.LoadMoreListener;

/** A list's "查看更多" footer, which tells its listener when tapped. */
public class SampleMoreFooter extends TextView {
    public SampleMoreFooter(Context context, final LoadMoreListener listener) {
        super(context);
        setText("查看更多");
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.blue));
        // 16dp top and bottom, converted to pixels by screen density, e.g. 48 at density 3.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is captured at construction, so it must not be null or the tap
                // throws.
                listener.onLoadMoreFooterClick();
            }
        });
    }
}
