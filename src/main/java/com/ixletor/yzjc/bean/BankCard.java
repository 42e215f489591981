package com.ixletor.yzjc.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** 银行卡: the user's card for withdrawals, as the card reply gives it. */
public class BankCard implements Serializable {
    private final int id;
    private final String account;
    private final String accountmaster;
    private final String bankofdeposit;
    private final int area;
    private final String location;

    public BankCard(JSONObject json) throws JSONException {
        id = json.getInt("id");
        account = json.getString("account");
        accountmaster = json.getString("accountmaster");
        bankofdeposit = json.getString("bankofdeposit");
        area = json.optInt("area");
        location = json.optString("location");
    }

    public int getId() {
        return id;
    }

    /** The card's number. */
    public String getAccount() {
        return account;
    }

    /** The card holder's name. */
    public String getAccountmaster() {
        return accountmaster;
    }

    /** The bank's name. */
    public String getBankofdeposit() {
        return bankofdeposit;
    }

    /** The area_id of the card's city. */
    public int getArea() {
        return area;
    }

    /** The card's province and city, as text. */
    public String getLocation() {
        return location;
    }
}
