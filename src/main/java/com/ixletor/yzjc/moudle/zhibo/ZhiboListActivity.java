/*
 * A screen titled 直播 that shows one fragment listing lives. MyShowFragmentActivity builds the
 * toolbar and adds the fragment. Returning 0 from getLayout selects its default layout. Loading,
 * rows and clicks come from CourseListFragment; only the URL and the empty text are set here.
 */
package com.ixletor.yzjc.moudle.zhibo;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.fragment.CourseListFragment;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.my.MyShowFragmentActivity;
import com.ixletor.yzjc.utils.Utils;

/** 直播: the server's lives; a live opens its details. */
public class ZhiboListActivity extends MyShowFragmentActivity {
    @Override
    protected String getMyTitle() {
        return "直播";
    }

    @Override
    protected MyFragment_v4 getFragment() {
        return new LiveListFragment();
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    public static class LiveListFragment extends CourseListFragment {
        @Override
        protected String url() {
            // mContext is set when the fragment attaches, so this must run after that.
            return MyConfig.LIVE_LIST_URL + Utils.getTokenString(mContext);
        }

        @Override
        protected String emptyText() {
            return "暂无直播";
        }
    }
}
