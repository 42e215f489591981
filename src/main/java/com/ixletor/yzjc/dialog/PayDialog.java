package com.ixletor.yzjc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;

/** 支付: shows the price and lets the user pick Alipay, WeChat or the balance; the listener gets the way picked. */
public class PayDialog extends Dialog implements View.OnClickListener {
    private final BuyListener listener;
    private final TextView price;

    public interface BuyListener {
        /** payStyle: "alipay", "wxpay" or "lcnpay" (the balance). */
        void buy_ls(String payStyle);
    }

    public PayDialog(Context context, BuyListener listener) {
        super(context, R.style.dialog_style);
        this.listener = listener;
        setContentView(R.layout.dialog_pay);
        price = (TextView) findViewById(R.id.pay_dialog_price);
        findViewById(R.id.pay_dialog_alipay).setOnClickListener(this);
        findViewById(R.id.pay_dialog_wxpay).setOnClickListener(this);
        findViewById(R.id.pay_dialog_balance).setOnClickListener(this);
    }

    public void setPrice(String text) {
        price.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        listener.buy_ls(id == R.id.pay_dialog_alipay ? "alipay" : id == R.id.pay_dialog_wxpay ? "wxpay" : "lcnpay");
    }
}
