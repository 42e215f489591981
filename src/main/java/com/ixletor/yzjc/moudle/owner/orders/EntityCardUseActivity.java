/*
 * Reads the course and any coupon already in use from the intent. The cancel button is shown only
 * when such a coupon exists, and its text names that coupon. Sure trims the typed card number and
 * rejects an empty one. Otherwise it sends the encoded number with the course id to the exchange
 * endpoint. On SUCCESS the returned JSON becomes a CouponBean, which finishWith returns. Any other
 * reply is toasted. Cancel also returns through finishWith, with null, so the caller tells the two
 * outcomes apart by whether "cb" is null.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.owner.coupon.CouponBean;
import com.ixletor.yzjc.my.MyFragmentActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 使用实体卡: takes the number of a card bought in a shop, which the server turns into a coupon for
 * the course ("cb", result 101); or gives up the card in use (extra "coupon": "cb" none).
 */
public class EntityCardUseActivity extends MyFragmentActivity implements View.OnClickListener {
    /**
     * Both outcomes, a new card or giving one up, finish with this code rather than RESULT_OK.
     */
    public static final int RESULT_CARD = 101;
    private Courses course;
    private EditText number;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other what is treated as an error whose obj is the message text.
            if (msg.what == MyConfig.SUCCESS) {
                finishWith(new CouponBean((JSONObject) msg.obj));
            } else {
                ToastUtils.show(mContext, (String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_card);
        initCenterTitleToolbar(this, true, "使用实体卡");
        course = (Courses) getIntent().getSerializableExtra("course");
        // Absent when no coupon is in use; then inUse is null and cancel stays hidden.
        CouponBean inUse = (CouponBean) getIntent().getSerializableExtra("coupon");
        number = (EditText) findViewById(R.id.number);
        findViewById(R.id.sure).setOnClickListener(this);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        cancel.setVisibility(inUse == null ? View.GONE : View.VISIBLE);
        if (inUse != null) {
            cancel.setText("不再使用 " + inUse.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Only sure and cancel get this listener, so any click that is not cancel is sure.
        if (v.getId() == R.id.cancel) {
            finishWith(null);
            return;
        }
        // Trimming makes a number of only spaces count as empty.
        String code = number.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.show(this, "请输入卡号");
            return;
        }
        // Encoding keeps characters such as & or spaces in the card number from breaking the
        // query.
        NetDataHelper.getJSONObject_C1(this, handler, MyConfig.GET_EXCHANGE_CARD + Utils.getTokenString(this)
                + "&code=" + URLEncoder.encode(code) + "&id=" + course.getId());
    }

    private void finishWith(CouponBean card) {
        // With card null the "cb" extra is null, which the caller reads as no card in use.
        setResult(RESULT_CARD, new Intent().putExtra("cb", card));
        finish();
    }
}
