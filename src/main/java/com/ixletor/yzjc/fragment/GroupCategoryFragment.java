/*
 * Builds the group screen's tabbed pager. It starts with a single 全部 tab whose GroupFragment gets
 * an empty category id, then asks the server for the category list and appends one tab per
 * category when the reply arrives. onCreateView and GroupCategoryHandler share fragmenList, so
 * after the handler appends pages both the adapter and the tab strip must be told of the change.
 */
package com.ixletor.yzjc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.more.group.FragmentBean;
import com.ixletor.yzjc.moudle.more.group.VPFragmentAdapter;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;
import com.ixletor.yzjc.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 小组: a tab for all groups, then one for each group category the server lists, each its GroupFragment. */
public class GroupCategoryFragment extends MyFragment_v4 {
    private final ArrayList<FragmentBean> fragmenList = new ArrayList<FragmentBean>();
    private VPFragmentAdapter vpFragmentAdapter;
    private PagerSlidingTabStrip tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_vp_f, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("小组");
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.projectPager);
        // Clearing first keeps a recreated view from keeping tabs added in an earlier pass, since
        // the list field outlives the view; without it 全部 and the categories would appear twice.
        fragmenList.clear();
        fragmenList.add(new FragmentBean("全部", new GroupFragment(mContext, "")));
        vpFragmentAdapter = new VPFragmentAdapter(getChildFragmentManager(), fragmenList);
        viewPager.setAdapter(vpFragmentAdapter);
        tabs.setViewPager(viewPager);
        // The request goes out only after the adapter and tabs exist, because the handler writes
        // into fragmenList and refreshes both.
        NetDataHelper.getJSON_1(mContext, new GroupCategoryHandler(),
                MyConfig.GET_GROUP_CATEGORY_LIST_URL + Utils.getTokenString(mContext), true);
        return view;
    }

    public class GroupCategoryHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On any other result nothing is appended and only the 全部 tab stays. Each category
            // becomes a tab titled by its title field, with a GroupFragment for its id, so two
            // categories give three tabs in all.
            if (msg.what == MyConfig.SUCCESS) {
                JSONArray data = (JSONArray) msg.obj;
                for (int i = 0; i < data.length(); i++) {
                    JSONObject cate = data.optJSONObject(i);
                    fragmenList.add(new FragmentBean(cate.optString("title"), new GroupFragment(mContext, cate.optString("id"))));
                }
                // Both are refreshed: the adapter so the pager knows the new pages, and the strip
                // so it draws the new titles.
                vpFragmentAdapter.notifyDataSetChanged();
                tabs.notifyDataSetChanged();
            }
        }
    }
}
