/*
 * Draws page dots. setCount rebuilds them as round 8dp views, each with its own drawable, and
 * setCurrent recolours every dot by whether its index is the given position.
 */
package com.ixletor.yzjc.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of dots, one a page of a RollPagerView: the current page's in focusColor, the others in normalColor. */
public class ColorPointHintView extends LinearLayout {
    private final int focusColor;
    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        // At density 2 a dot is 16px, with 8px side margins and 16px top and bottom margins, so
        // each dot takes 32px of the row.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dot.setBackground(new GradientDrawable());
            ((GradientDrawable) dot.getBackground()).setShape(GradientDrawable.OVAL);
            addView(dot, params);
        }
        // With count 0 there are no dots and this does nothing. A position past the last dot
        // leaves every dot in normalColor.
        setCurrent(0);
    }

    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? focusColor : normalColor);
        }
    }
}
