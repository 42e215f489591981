/*
 * Stacks a ViewPager and an optional dot hint in one frame. A self-reposting runnable, started by
 * setPlayDelay and stopped on detach, advances the pager. Page selections, whether from the
 * runnable or a swipe, move the hint's dot, and the adapter's change notices rebuild the hint's
 * dots.
 */
package com.ixletor.yzjc.widget.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/** A banner: pages that turn by themselves every play delay, with a hint of the current page at the bottom. */
public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private ColorPointHintView hint;
    private int delay;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                // Wraps to the first page after the last: with 3 pages, page 2 goes to 0. With
                // fewer than 2 pages it stays put but still posts again, so turning resumes once
                // pages arrive.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, delay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hint != null) {
                    hint.setCurrent(position);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        // Removing first keeps repeated calls from running two loops at once. The first turn comes
        // one delay after this call.
        removeCallbacks(turn);
        postDelayed(turn, delay);
    }

    public void setAdapter(final PagerAdapter adapter) {
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (hint != null) {
                    hint.setCount(adapter.getCount());
                }
            }
        });
    }

    public void setHintView(ColorPointHintView hint) {
        if (this.hint != null) {
            removeView(this.hint);
        }
        this.hint = hint;
        // Added after the pager, so it draws full width over the pager's bottom edge.
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        hint.setCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
