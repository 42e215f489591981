package com.ixletor.yzjc.moudle.owner.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.adapter.TwoLineAdapter;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.owner.coupon.CouponBean;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The user's coupons that can (kind 0) or cannot (kind 1) be used for a course, counted in the
 * tab's title. A tap on a usable one hands it back to the buying screen.
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class BuyCouponFragment extends MyFragment_v4 implements AdapterView.OnItemClickListener {
    private int kind;
    private Courses course;
    private final ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
    private ListView list;
    private TextView notice;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TwoLineAdapter adapter = new TwoLineAdapter(mContext);
            coupons.clear();
            if (msg.what == 274) {
                JSONArray array = (JSONArray) msg.obj;
                for (int i = 0; i < array.length(); i++) {
                    CouponBean coupon = new CouponBean(array.optJSONObject(i));
                    coupons.add(coupon);
                    adapter.add(coupon.getName(), coupon.getInfo());
                }
            } else {
                notice.setText(msg.what == 276 ? "暂无优惠券" : (String) msg.obj);
            }
            notice.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            list.setAdapter(adapter);
            ((BuyCouponAvtivity) getActivity()).setTitle(kind,
                    (kind == 0 ? "可用优惠券(" : "不可用优惠券(") + coupons.size() + ")");
        }
    };

    public BuyCouponFragment() {
    }

    public BuyCouponFragment(int kind, Courses course) {
        this.kind = kind;
        this.course = course;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.list_with_notice, container, false);
        list = (ListView) main.findViewById(R.id.list);
        notice = (TextView) main.findViewById(R.id.notice);
        list.setOnItemClickListener(this);
        String url;
        if ("2".equals(course.getType())) {
            url = MyConfig.ZHIBO_GET_CAN_USE_COUPOM_LIST + Utils.getTokenString(mContext)
                    + "&live_id=" + (course.getLiveId() == 0 ? course.getId() : course.getLiveId());
        } else {
            url = MyConfig.VIDEO_GET_CAN_USE_COUPOM_LIST + Utils.getTokenString(mContext) + "&id=" + course.getId();
        }
        NetDataHelper.getJSON_0(mContext, handler, url + (kind == 1 ? "&can_use=0" : ""), false);
        return main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("couponBean", coupons.get(position)));
            getActivity().finish();
        }
    }
}
