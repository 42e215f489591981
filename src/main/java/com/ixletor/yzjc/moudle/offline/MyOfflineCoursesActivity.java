/*
 * Shows OwnerOfflineCoursesFragment under a title, both chosen by the intent's int extra "type",
 * read as 0 when absent.
 */
package com.ixletor.yzjc.moudle.offline;

import com.ixletor.yzjc.fragment.OwnerOfflineCoursesFragment;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.my.MyShowFragmentActivity;

/** 我的线下课: the offline classes the user bought (extra type 0) or collected (type 1). */
public class MyOfflineCoursesActivity extends MyShowFragmentActivity {
    @Override
    protected String getMyTitle() {
        // Any type other than 0, not just 1, gets the collected title.
        return getIntent().getIntExtra("type", 0) == 0 ? "我的线下课" : "收藏的线下课";
    }

    @Override
    protected MyFragment_v4 getFragment() {
        return new OwnerOfflineCoursesFragment(getIntent().getIntExtra("type", 0));
    }

    @Override
    protected int getLayout() {
        return 0;
    }
}
