/*
 * A full-width, centred text row whose text follows its State: setState stores the state and
 * writes the matching text, and getState reads it back.
 */
package com.ixletor.yzjc.moudle.more.mall;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** The row under a paged list: empty (Normal), "正在加载…", or "没有更多了". */
public class LoadingFooter extends TextView {
    public enum State {
        Normal, TheEnd, Loading
    }

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12dp of vertical padding in pixels, e.g. 24 at density 2.0; the cast drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setText("正在加载…");
                break;
            case TheEnd:
                setText("没有更多了");
                break;
            // Normal clears the text, but the row keeps its padding.
            default:
                setText("");
                break;
        }
    }
}
