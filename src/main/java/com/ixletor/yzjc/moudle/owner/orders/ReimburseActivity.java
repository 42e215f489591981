/*
 * Sends a refund request for the order handed over in the intent extra "order". onCreate reads
 * that order and shows its course title. The submit button's click checks the typed reason. It
 * then builds the refund URL from the user's token, the order type, the order id and the reason.
 * The reply is handed to a SaveHandler created with code 1.
 */
package com.ixletor.yzjc.moudle.owner.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.owner.SaveHandler;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

/** 申请退款: the reason for taking back the paid order "order"; once the server took it, result code 1 (the order changed). */
public class ReimburseActivity extends MyActivity implements View.OnClickListener {
    private OrdersBean order;
    private EditText reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse);
        initCenterTitleToolbar(this, true, "申请退款");
        // The extra is required: the next line reads the order's course, so a missing extra fails
        // there.
        order = (OrdersBean) getIntent().getSerializableExtra("order");
        ((TextView) findViewById(R.id.course_title)).setText(order.getCourse().getVideo_title());
        reason = (EditText) findViewById(R.id.reason);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a reason of only spaces count as empty, so no request is sent for it.
        String text = reason.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(this, "请填写退款原因");
            return;
        }
        String url = MyConfig.REFUND + Utils.getTokenString(this) + "&order_type=" + order.getOrder_type()
                + "&order_id=" + order.getOrder_id() + SaveHandler.param("refund_reason", text);
        NetDataHelper.getJSONObject_C3(this, new SaveHandler(this, 1), url);
    }
}
