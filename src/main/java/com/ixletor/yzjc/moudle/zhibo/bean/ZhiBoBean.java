/*
 * Holds one live course read from JSON. Every field is read once in the constructor, and a missing
 * key gives "" for text or 0 for the score.
 */
package com.ixletor.yzjc.moudle.zhibo.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** 直播: a live course's title, score and introduction. */
public class ZhiBoBean implements Serializable {
    private String title;
    private float score;
    private String info;

    public ZhiBoBean(JSONObject json) {
        title = json.optString("title");
        // A score that is missing or not a number falls back to 0; the double is narrowed to
        // float.
        score = (float) json.optDouble("score", 0);
        info = json.optString("info");
    }

    public String getTitle() {
        return title;
    }

    public float getScore() {
        return score;
    }

    public String getInfo() {
        return info;
    }
}
