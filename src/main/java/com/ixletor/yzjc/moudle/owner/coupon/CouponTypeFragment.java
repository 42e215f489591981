/*
 * Lists coupons of one type as two-line rows, either the user's own (isMine) or those a school
 * offers. load picks the endpoint by isMine, adds the token, the school id for a school list, and
 * the type, then fetches through NetDataHelper with the inherited handler; row turns each JSON
 * item into a CouponBean row. In a school list a tap sends a take request for that coupon's id,
 * and takeHandler toasts the reply.
 */
package com.ixletor.yzjc.moudle.owner.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.fragment.JsonListFragment;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

/**
 * The coupons (type 1) or discount cards (type 2) of a school, a tap takes one for the user; or,
 * with isMine, the ones the user holds.
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class CouponTypeFragment extends JsonListFragment {
    private int type;
    private boolean isMine;
    private String schoolId;

    // Toasts msg.obj as a String whatever msg.what is, and never reloads the list after a take.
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
    protected void load() {
        // The type goes last on both paths: a school list of type 2 ends "&school_id=…&type=2".
        String url = isMine ? MyConfig.GET_MY_COUPON_LIST + Utils.getTokenString(mContext)
                : MyConfig.GET_SCHOOL_COUPIN_LIST + Utils.getTokenString(mContext) + "&school_id=" + schoolId;
        NetDataHelper.getJSON_0(mContext, handler, url + "&type=" + type, false);
    }

    @Override
    protected String emptyText() {
        return "暂无优惠券";
    }

    @Override
    protected String[] row(JSONObject item) {
        return new CouponBean(item).getRow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps in the user's own list do nothing.
        if (!isMine) {
            // The coupon id is read from the JSON item at the tapped position through CouponBean.
            NetDataHelper.getJSONObject_C3(mContext, takeHandler, MyConfig.GET_COUPON + Utils.getTokenString(mContext)
                    + "&coupon_id=" + new CouponBean(items.optJSONObject(position)).getCoupon_id());
        }
    }
}
