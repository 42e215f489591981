/*
 * Fills the 我的 list with one row per destination, kept as parallel title and intent lists that
 * showRows rebuilds from scratch. The rows depend on whether a user is signed in and on the VIP
 * tiers the server returns. onCreateView requests the tiers once, while onResume rebuilds the
 * rows, so a sign-in or sign-out made on another screen shows when the user comes back. A tap
 * starts the intent at the tapped row's position, and rows whose intent is null do nothing.
 */
package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bokecc.dwlivedemo_new.activity.PushActivity;
import com.ixletor.yzjc.R;
import com.ixletor.yzjc.activity.LoginActivity;
import com.ixletor.yzjc.activity.MemberCoursesActivity;
import com.ixletor.yzjc.bean.User;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.moudle.more.examination.activity.ExamMoudlesActivity;
import com.ixletor.yzjc.moudle.owner.OwnerRechargeActivity;
import com.ixletor.yzjc.moudle.owner.OwnerSchoolActivity;
import com.ixletor.yzjc.moudle.owner.OwnerSettingsActivity;
import com.ixletor.yzjc.moudle.owner.OwnerSystemMsg;
import com.ixletor.yzjc.moudle.offline.MyOfflineCoursesActivity;
import com.ixletor.yzjc.moudle.owner.orders.OrdersActivity;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的: the signed-in user's name (or a row to sign in), a row for each of the user's screens and
 * one for the courses of each VIP tier.
 */
public class MeFragment extends MyFragment_v4 implements AdapterView.OnItemClickListener {
    /**
     * Titles and intents share indexes: the row at position n shows titles[n] and opens
     * intents[n], so both should change only through add.
     */
    private final ArrayList<String> titles = new ArrayList<String>();
    private final ArrayList<Intent> intents = new ArrayList<Intent>();
    private ArrayAdapter<String> adapter;
    /**
     * Empty until the tier request succeeds, so rebuilds before then show no tier rows.
     */
    private JSONArray vips = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.fragment_me, container, false);
        ListView list = (ListView) main.findViewById(R.id.me_list);
        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        NetDataHelper.getJSON_0(mContext, vipHandler, MyConfig.GET_USER_VIP_LIST + Utils.getTokenString(mContext), false);
        return main;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRows();
    }

    /** The VIP tiers, each a row of its courses. */
    @SuppressLint("HandlerLeak")
    private final Handler vipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MyConfig.SUCCESS) {
                vips = (JSONArray) msg.obj;
                showRows();
            }
        }
    };

    /**
     * Rebuilds every row in a fixed order: the sign-in row or the user's name and screens, then
     * one row per VIP tier, then 在线考试 last. For a signed-in user with two tiers that is 12 user
     * rows, 2 tier rows and 1 exam row, 15 in all; signed out with two tiers, 4.
     */
    private void showRows() {
        titles.clear();
        intents.clear();
        User my = ChuYouApp.getMy();
        if (my == null) {
            add("登录 / 注册", new Intent(mContext, LoginActivity.class).putExtra("SkipToHome", false));
        } else {
            // The name row gets a null intent, so tapping it does nothing.
            add(my.getUname(), null);
            add("我的直播间", new Intent(mContext, PushActivity.class));
            add("系统消息", new Intent(mContext, OwnerSystemMsg.class));
            add("设置", new Intent(mContext, OwnerSettingsActivity.class));
            add("我的线下课", new Intent(mContext, MyOfflineCoursesActivity.class).putExtra("type", 0));
            add("收藏的线下课", new Intent(mContext, MyOfflineCoursesActivity.class).putExtra("type", 1));
            add("我的订单", new Intent(mContext, OrdersActivity.class));
            // The three order rows open the same screen as 我的订单 and differ only in the pay_status
            // extra, 1, 3 or 4, which the plain row does not send.
            add("未支付的订单", new Intent(mContext, OrdersActivity.class).putExtra("pay_status", 1));
            add("已支付的订单", new Intent(mContext, OrdersActivity.class).putExtra("pay_status", 3));
            add("退款中的订单", new Intent(mContext, OrdersActivity.class).putExtra("pay_status", 4));
            add("充值", new Intent(mContext, OwnerRechargeActivity.class));
            add("我的机构", new Intent(mContext, OwnerSchoolActivity.class));
        }
        for (int i = 0; i < vips.length(); i++) {
            JSONObject vip = vips.optJSONObject(i);
            // A tier titled X appears as X课程 and passes its numeric id and its title to the course
            // screen.
            add(vip.optString("title") + "课程", new Intent(mContext, MemberCoursesActivity.class)
                    .putExtra("vip_id", vip.optInt("id")).putExtra("title", vip.optString("title")));
        }
        add("在线考试", new Intent(mContext, ExamMoudlesActivity.class));
        // Rebuilding changes the adapter's backing list in place, so notifying it is enough to
        // redraw.
        adapter.notifyDataSetChanged();
    }

    private void add(String title, Intent intent) {
        titles.add(title);
        intents.add(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (intents.get(position) != null) {
            startActivity(intents.get(position));
        }
    }
}
