/*
 * Fills each two-line row from a BankCard: bank and holder on the first line, last four digits of
 * the account and its location on the second.
 */
package com.ixletor.yzjc.adapter;

import android.content.Context;
import android.view.View;

import com.ixletor.yzjc.bean.BankCard;
import com.ixletor.yzjc.my.MyHolder;

import java.util.ArrayList;

/** 我的银行卡: the bank and holder, then the card's last digits and area. */
public class OwnerBankCardAdapter extends TwoLineAdapter {

    public OwnerBankCardAdapter(Context context, ArrayList<BankCard> list) {
        super(context);
        setData(list);
    }

    @Override
    protected void initView(int position, View convertView, MyHolder holder) {
        BankCard card = (BankCard) getItem(position);
        String account = card.getAccount();
        // Math.max keeps the start at 0 for short numbers: "6222021234" gives "1234", while "12"
        // stays "12".
        show(convertView, card.getBankofdeposit() + "  " + card.getAccountmaster(),
                "尾号 " + account.substring(Math.max(0, account.length() - 4)) + "  " + card.getLocation());
    }
}
