package com.ixletor.yzjc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** 广告: a banner of the home page, its title and its picture. */
public class AdvertBean implements Serializable {
    private String title;
    private String banner;

    public AdvertBean(JSONObject json) {
        title = json.optString("title");
        banner = json.optString("banner");
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }
}
