package com.ixletor.yzjc.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.utils.Utils;

/**
 * The courses a search finds: the bundle gives the keyword (SEARCHCONTENT), category (SEARCHID),
 * kind (SEARCHTYPE: 1 courses, 2 lives, 4 a VIP tier's, VIPID), and order (SEARCHORDER). A row
 * opens its course.
 */
public class SearchResultVideoClassFragment extends CourseListFragment {
    private Bundle bundle;

    /** Searches anew with the bundle's terms. */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        if (main != null) {
            load();
        }
    }

    @Override
    protected String url() {
        return MyConfig.SEARCH + Utils.getTokenString(mContext)
                + "&keyword=" + Uri.encode(bundle.getString("SEARCHCONTENT", ""))
                + "&cate_id=" + Uri.encode(bundle.getString("SEARCHID", ""))
                + "&type=" + bundle.getInt("SEARCHTYPE")
                + "&orderBy=" + Uri.encode(bundle.getString("SEARCHORDER", ""))
                + "&vip_id=" + Uri.encode(bundle.getString("VIPID", "").trim());
    }

    @Override
    protected String emptyText() {
        return "暂无相关课程";
    }
}
