package com.ixletor.yzjc.moudle.organ.bean;

import com.ixletor.yzjc.my.MyBean;

import org.json.JSONObject;

/** Whether the signed-in user follows a user or school: following 1. */
public class UserInfoFollowState extends MyBean {
    private int following;

    public UserInfoFollowState(JSONObject json) {
        if (json != null) {
            following = json.optInt("following");
        }
    }

    public int getFollowing() {
        return following;
    }
}
