package com.ixletor.yzjc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager inside a scrolling screen: it is as tall as the page shown (resetHeight(position)
 * when another page is selected), or as its tallest page before the pages are laid out.
 */
public class AutoHeightViewPager extends ViewPager {
    private int current;

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At most (not unspecified) any height, as a ListView measured unspecified is one row tall.
        int unlimited = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // ViewPager lays page n out at n page widths (and margins) from its left.
        int left = getPaddingLeft() + current * (pageWidth + getPageMargin());
        int tallest = 0;
        int shown = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, unlimited);
            tallest = Math.max(tallest, child.getMeasuredHeight());
            if (child.getLeft() == left && child.getRight() > child.getLeft()) {
                shown = child.getMeasuredHeight();
            }
        }
        int height = shown >= 0 ? shown : tallest;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
