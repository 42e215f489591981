/*
 * Reads one JSON object of counts into fields with Android's opt readers; a null object leaves
 * every field at its default, so the getters can always be called.
 */
package com.ixletor.yzjc.moudle.organ.bean;

import com.ixletor.yzjc.my.MyBean;

import org.json.JSONObject;

/** The counts shown for a user, teacher or school; those the reply lacks are 0 (or ""). */
public class UserInfoCountInfo extends MyBean {
    private int follower_count;
    private int video_count;
    private int learn_count;
    private int view_count;
    private int comment_star;
    /**
     * Preset to "" so a null object still yields an empty string rather than null.
     */
    private String comment_score = "";
    private String comment_rate = "";

    public UserInfoCountInfo(JSONObject json) {
        // optInt gives 0 for a missing or unreadable key, e.g. a reply with only follower_count 5
        // yields 5 there and zeros elsewhere.
        if (json != null) {
            follower_count = json.optInt("follower_count");
            video_count = json.optInt("video_count");
            learn_count = json.optInt("learn_count");
            view_count = json.optInt("view_count");
            comment_star = json.optInt("comment_star");
            comment_score = json.optString("comment_score");
            comment_rate = json.optString("comment_rate");
        }
    }

    public int getFollower_count() {
        return follower_count;
    }

    public int getVideo_count() {
        return video_count;
    }

    public int getLearn_count() {
        return learn_count;
    }

    public int getView_count() {
        return view_count;
    }

    public int getComment_star() {
        return comment_star;
    }

    public String getComment_score() {
        return comment_score;
    }

    public String getComment_rate() {
        return comment_rate;
    }
}
