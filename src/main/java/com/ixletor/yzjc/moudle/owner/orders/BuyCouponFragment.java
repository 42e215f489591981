/*
 * Reuses the coupon list to show the user's coupons for a course being bought. kind 0 shows usable
 * coupons and kind 1 unusable ones. load picks the live or video endpoint by the course type.
 * After each list is shown, the tab title in BuyCouponAvtivity gets its count. A usable coupon,
 * when tapped, is returned to the caller and the screen closes.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.owner.coupon.CouponBean;
import com.ixletor.yzjc.moudle.owner.coupon.CouponTypeFragment;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;

/**
 * The user's coupons that can (kind 0) or cannot (kind 1) be used for a course, counted in the
 * tab's title. A tap on a usable one hands it back to the buying screen.
 */
@SuppressLint("ValidFragment")
public class BuyCouponFragment extends CouponTypeFragment {
    private int kind;
    private Courses course;

    public BuyCouponFragment() {
    }

    public BuyCouponFragment(int kind, Courses course) {
        this.kind = kind;
        this.course = course;
    }

    @Override
    protected void load() {
        String url;
        // Type "2" uses the live endpoint. live_id falls back to the course id when getLiveId is
        // 0: liveId 0 and id 35 give live_id=35.
        if ("2".equals(course.getType())) {
            url = MyConfig.ZHIBO_GET_CAN_USE_COUPOM_LIST + Utils.getTokenString(mContext)
                    + "&live_id=" + (course.getLiveId() == 0 ? course.getId() : course.getLiveId());
        } else {
            url = MyConfig.VIDEO_GET_CAN_USE_COUPOM_LIST + Utils.getTokenString(mContext) + "&id=" + course.getId();
        }
        // kind 0 adds nothing, so only kind 1 sends can_use=0.
        NetDataHelper.getJSON_0(mContext, handler, url + (kind == 1 ? "&can_use=0" : ""), false);
    }

    @Override
    protected void show(JSONArray items, String noticeText) {
        // The title uses the length of this fetch, so 3 usable coupons give "可用优惠券(3)".
        super.show(items, noticeText);
        ((BuyCouponAvtivity) getActivity()).setTitle(kind, (kind == 0 ? "可用优惠券(" : "不可用优惠券(") + items.length() + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This replaces the parent's take request. Taps on unusable coupons (kind 1) do nothing.
        if (kind == 0) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("couponBean", new CouponBean(items.optJSONObject(position))));
            getActivity().finish();
        }
    }
}
