/*
 * Builds a teacher record from one JSON object of the teacher replies; missing keys fall back to 0
 * or empty text through the opt getters instead of throwing, and the record is read-only
 * afterwards.
 */
package com.ixletor.yzjc.bean;

import com.ixletor.yzjc.moudle.organ.bean.UserInfoCountInfo;

import org.json.JSONObject;

import java.io.Serializable;

/** 讲师: a teacher as the teacher replies give it; ext_info holds the follower count. */
public class Lecturer implements Serializable {
    private int id;
    private String name;
    private String head_img;
    private String teach_evaluation;
    private String info;
    private UserInfoCountInfo ext_info;

    public Lecturer(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        head_img = json.optString("head_img");
        teach_evaluation = json.optString("teach_evaluation");
        info = json.optString("info");
        // optJSONObject yields null when ext_info is absent or not an object, and that null is
        // handed on to UserInfoCountInfo as is.
        ext_info = new UserInfoCountInfo(json.optJSONObject("ext_info"));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getTeach_evaluation() {
        return teach_evaluation;
    }

    public String getInfo() {
        return info;
    }

    public UserInfoCountInfo getExt_info() {
        return ext_info;
    }
}
