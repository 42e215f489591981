/*
 * Builds a school from one JSON object with Android's opt readers, so missing keys become 0 or ""
 * rather than errors. Nested objects go to their own beans: user_info only when present,
 * follow_state and count always, which those beans turn into zeros when absent. recommend_list
 * fills recommendLists, skipping courses that fail to parse.
 */
package com.ixletor.yzjc.moudle.organ.bean;

import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.my.MyBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** 机构: a school, its counts, whether the signed-in user follows it, and its recommended courses. */
public class OrganiztionBean extends MyBean {
    private int school_id;
    private int uid;
    private String title;
    private String logo;
    private String location;
    private String type;
    private String info;
    private String idcard;
    private String phone;
    private String doadmin;
    /**
     * Null when the reply has no user_info object; callers must check.
     */
    private OrganiztionBeanUserInfo userInfo;
    /**
     * Never null; following reads 0 when follow_state is missing.
     */
    private UserInfoFollowState followState;
    /**
     * Never null; its counts read 0 when count is missing.
     */
    private UserInfoCountInfo count;
    /**
     * Starts empty, so a missing recommend_list leaves an empty list rather than null.
     */
    private ArrayList<Courses> recommendLists = new ArrayList<Courses>();

    public OrganiztionBean(JSONObject json) {
        school_id = json.optInt("school_id");
        uid = json.optInt("uid");
        title = json.optString("title");
        logo = json.optString("logo");
        location = json.optString("location");
        type = json.optString("type");
        info = json.optString("info");
        idcard = json.optString("idcard");
        phone = json.optString("phone");
        doadmin = json.optString("doadmin");
        if (json.optJSONObject("user_info") != null) {
            userInfo = new OrganiztionBeanUserInfo(json.optJSONObject("user_info"));
        }
        followState = new UserInfoFollowState(json.optJSONObject("follow_state"));
        count = new UserInfoCountInfo(json.optJSONObject("count"));
        JSONArray list = json.optJSONArray("recommend_list");
        // The null check in the loop condition covers a missing array; a non-object element gives
        // optJSONObject null, which is passed to Courses as it is.
        for (int i = 0; list != null && i < list.length(); i++) {
            try {
                recommendLists.add(new Courses(list.optJSONObject(i)));
            } catch (DataInvalidException e) {
                e.printStackTrace();
            }
        }
    }

    public int getSchool_id() {
        return school_id;
    }

    /** The school's own user, whom following the school follows. */
    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPhone() {
        return phone;
    }

    /** The school's own address name, "" when it has none. */
    public String getDoadmin() {
        return doadmin;
    }

    public OrganiztionBeanUserInfo getUserInfo() {
        return userInfo;
    }

    public UserInfoFollowState getFollowState() {
        return followState;
    }

    public UserInfoCountInfo getCount() {
        return count;
    }

    /**
     * Returns the bean's own list, so changes made by the caller show in the bean.
     */
    public ArrayList<Courses> getRecommendLists() {
        return recommendLists;
    }
}
