/*
 * Holds one discussion group as read from JSON, exposed through getters with no setters, so it
 * does not change after construction.
 */
package com.ixletor.yzjc.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** 小组: a discussion group, its founder (uid), its category (cid0) and its member and topic counts. */
public class Group implements Serializable {
    private int id;
    private int uid;
    private int cid0;
    private String name;
    private int membercount;
    private int threadcount;

    public Group(JSONObject json) throws JSONException {
        // getInt and getString throw JSONException when "id" or "name" is missing, so a group
        // without them is never built; the optInt fields become 0 instead.
        id = json.getInt("id");
        uid = json.optInt("uid");
        cid0 = json.optInt("cid0");
        name = json.getString("name");
        membercount = json.optInt("membercount");
        threadcount = json.optInt("threadcount");
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getCid0() {
        return cid0;
    }

    public String getName() {
        return name;
    }

    public int getMembercount() {
        return membercount;
    }

    public int getThreadcount() {
        return threadcount;
    }
}
