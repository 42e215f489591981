package com.ixletor.yzjc.moudle.owner.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The coupons (type 1) or discount cards (type 2) of a school, a tap takes one for the user; or,
 * with isMine, the ones the user holds.
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class CouponTypeFragment extends MyFragment_v4 implements AdapterView.OnItemClickListener {
    private int type;
    private boolean isMine;
    private String schoolId;
    private final ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
    private ListView list;
    private TextView notice;

    private final Handler listHandler = new Handler() {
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
        }
    };

    private final Handler takeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.show(mContext, (String) msg.obj);
        }
    };

    public CouponTypeFragment() {
    }

    public CouponTypeFragment(int type, Activity activity, boolean isMine, String schoolId) {
        this.type = type;
        this.mContext = activity;
        this.isMine = isMine;
        this.schoolId = schoolId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.list_with_notice, container, false);
        list = (ListView) main.findViewById(R.id.list);
        notice = (TextView) main.findViewById(R.id.notice);
        list.setOnItemClickListener(this);
        String url = isMine ? MyConfig.GET_MY_COUPON_LIST + Utils.getTokenString(mContext)
                : MyConfig.GET_SCHOOL_COUPIN_LIST + Utils.getTokenString(mContext) + "&school_id=" + schoolId;
        NetDataHelper.getJSON_0(mContext, listHandler, url + "&type=" + type, false);
        return main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isMine) {
            NetDataHelper.getJSONObject_C3(mContext, takeHandler, MyConfig.GET_COUPON + Utils.getTokenString(mContext)
                    + "&coupon_id=" + coupons.get(position).getCoupon_id());
        }
    }
}
