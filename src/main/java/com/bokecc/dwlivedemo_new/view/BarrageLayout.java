/*
 * Runs text lines across the video. While running is true, addBarrage makes a white single-line
 * TextView, puts it in one of ROWS rows and slides it from the right edge to past the left edge
 * over 8 seconds, then removes it. stop clears every running line and drops new ones until start.
 */
package com.bokecc.dwlivedemo_new.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Barrage over the live video: while it is on, each line added runs once across it, right to left. */
public class BarrageLayout extends RelativeLayout {
    private static final int ROWS = 4;
    private boolean running = true;

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
    }

    /** Turns it off and clears what is running. */
    public void stop() {
        running = false;
        removeAllViews();
    }

    public void addBarrage(String text) {
        if (!running) {
            return;
        }
        final TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setSingleLine();
        float density = getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The row comes from the number of lines now on screen: topMargin = (48 + (count % 4) ×
        // 24) dp, so with 5 children on screen, 5 % 4 = 1 gives 72 dp.
        params.topMargin = (int) ((48 + getChildCount() % ROWS * 24) * density);
        addView(view, params);
        // Starts one full width to the right and ends one full width to the left, so the text
        // enters and leaves fully off-screen.
        view.setTranslationX(getWidth());
        view.animate().translationX(-getWidth()).setDuration(8000).setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing finished lines keeps the child count, and with it the row
                        // choice, matching what is on screen.
                        removeView(view);
                    }
                });
    }
}
