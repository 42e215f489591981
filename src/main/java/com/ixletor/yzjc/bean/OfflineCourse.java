package com.ixletor.yzjc.bean;

import com.ixletor.yzjc.exception.DataInvalidException;

import org.json.JSONObject;

import java.io.Serializable;

/** 线下课: a class held at a school, as the offline replies give it. */
public class OfflineCourse implements Serializable {
    private String course_id;
    private String course_name;
    private String imageurl;
    private double price;

    public OfflineCourse(JSONObject json) throws DataInvalidException {
        if (json == null || json.optString("course_id").isEmpty()) {
            throw new DataInvalidException("线下课数据无效");
        }
        course_id = json.optString("course_id");
        course_name = json.optString("course_name");
        imageurl = json.optString("imageurl");
        price = json.optDouble("price", 0);
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public double getPrice() {
        return price;
    }
}
