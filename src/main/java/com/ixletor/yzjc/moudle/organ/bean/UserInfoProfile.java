/*
 * Profile bean whose array constructor ignores its argument, so every instance carries no data.
 */
package com.ixletor.yzjc.moudle.organ.bean;

import com.ixletor.yzjc.my.MyBean;

import org.json.JSONArray;

public class UserInfoProfile extends MyBean {
    public UserInfoProfile(){}
    public UserInfoProfile(JSONArray profile){
    }
}
