/*
 * Builds one text tab per ViewPager page and keeps the tab of the selected page coloured and
 * underlined. setViewPager listens to the pager and makes the tabs. A tap sets the pager's page;
 * the selection comes back through onPageSelected, which moves current, recolours the tabs and has
 * onDraw redraw the underline. current is the one index that recolouring and drawing share.
 */
package com.ixletor.yzjc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletor.yzjc.R;

/**
 * The tabs of a ViewPager: one per page, titled by the adapter's page titles. A tap shows its
 * page; the current page's tab is underlined and coloured.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private boolean shouldExpand;
    private int current;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, so tabs weighted 1 under
        // shouldExpand share all of it.
        setFillViewport(true);
        // Without this the strip skips onDraw and no underline is drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(getResources().getColor(R.color.blue));
    }

    /** Whether the tabs share the strip's width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before a pager is set this only stores the flag; the tabs pick it up when setViewPager
        // builds them.
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Makes the tabs again from the adapter's pages and titles. */
    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        tabsContainer.removeAllViews();
        // 12dp of side padding, e.g. 36px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share when expanding. Otherwise a tab
            // is as wide as its title plus padding.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(
                    i == current ? R.color.blue : R.color.text_dark));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is null when current is past the last tab, e.g. before any tabs exist, and then no
        // underline is drawn.
        View tab = tabsContainer.getChildAt(current);
        if (tab != null) {
            // A 2dp bar along the strip's bottom, spanning the current tab: at density 2 it runs
            // 4px, from getHeight()-4 to getHeight().
            int height = (int) (2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicator);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        updateTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
