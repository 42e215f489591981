package com.ixletor.yzjc.moudle.owner.money;

import org.json.JSONObject;

import java.io.Serializable;

/** 我的账户: the signed-in user's balance (learn), as User/accountInfo gives it. */
public class MMoney implements Serializable {
    private final String learn;

    public MMoney(JSONObject json) {
        learn = json.optString("learn", "0");
    }

    public String getLearn() {
        return learn;
    }
}
