package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.bean.BankCard;
import com.ixletor.yzjc.my.MyBaseAdapter;
import com.ixletor.yzjc.my.MyHolder;

import java.util.ArrayList;

/** 我的银行卡: the bank and holder, then the card's last digits and area. */
public class OwnerBankCardAdapter extends MyBaseAdapter {

    public OwnerBankCardAdapter(Context context, ArrayList<BankCard> list) {
        super(context);
        setData(list);
    }

    @Override
    protected MyHolder createView(int position) {
        MyHolder holder = new MyHolder();
        holder.setView(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, null));
        return holder;
    }

    @Override
    protected void initView(int position, View convertView, MyHolder holder) {
        BankCard card = (BankCard) getItem(position);
        String account = card.getAccount();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(card.getBankofdeposit() + "  " + card.getAccountmaster());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("尾号 "
                + account.substring(Math.max(0, account.length() - 4)) + "  " + card.getLocation());
    }
}
