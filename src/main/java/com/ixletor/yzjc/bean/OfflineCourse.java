/*
 * Turns one offline-class JSON object into a serializable, read-only record. Construction fails
 * with DataInvalidException unless the object exists and names a non-empty course_id. The other
 * fields take defaults when the reply lacks them, and school_info is built only when the reply
 * carries it as an object.
 */
package com.ixletor.yzjc.bean;

import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 线下课: a class held at a school, as the offline replies give it. price is what it costs the
 * user, course_price the same as the lists show it, t_price the former price; listingtime and
 * uctime (seconds) are when it starts and ends.
 */
public class OfflineCourse implements Serializable {
    private String course_id;
    private String course_name;
    private String course_intro;
    private String imageurl;
    private double price;
    private String course_price;
    private String listingtime;
    private String uctime;
    private String teach_areas;
    private String teacher_uid;
    private String teacher_name;
    private int course_order_count;
    private int course_order_count_mark;
    private String is_buy;
    private String is_collect;
    private OrganiztionBean school_info;

    public OfflineCourse(JSONObject json) throws DataInvalidException {
        // A course_id of empty text counts as missing: {"course_id":""} throws here just as a null
        // object does, so no instance ever has an empty id.
        if (json == null || json.optString("course_id").isEmpty()) {
            throw new DataInvalidException("线下课数据无效");
        }
        course_id = json.optString("course_id");
        course_name = json.optString("course_name");
        course_intro = json.optString("course_intro");
        imageurl = json.optString("imageurl");
        // optDouble takes 0 when price is absent or can't be read as a number; numeric text such
        // as "12.5" still reads as 12.5.
        price = json.optDouble("price", 0);
        course_price = json.optString("course_price", "0");
        listingtime = json.optString("listingtime");
        uctime = json.optString("uctime");
        teach_areas = json.optString("teach_areas");
        // teacher_uid and the is_buy and is_collect flags stay text and fall back to "0" when the
        // key is absent, so callers comparing them with "0" need no null check.
        teacher_uid = json.optString("teacher_uid", "0");
        teacher_name = json.optString("teacher_name");
        course_order_count = json.optInt("course_order_count");
        course_order_count_mark = json.optInt("course_order_count_mark");
        is_buy = json.optString("is_buy", "0");
        is_collect = json.optString("is_collect", "0");
        // school_info stays null when the reply has no object under that key, so getSchool_info
        // can return null.
        if (json.optJSONObject("school_info") != null) {
            school_info = new OrganiztionBean(json.optJSONObject("school_info"));
        }
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_intro() {
        return course_intro;
    }

    public String getImageurl() {
        return imageurl;
    }

    public double getPrice() {
        return price;
    }

    public String getCourse_price() {
        return course_price;
    }

    public String getListingtime() {
        return listingtime;
    }

    public String getUctime() {
        return uctime;
    }

    public String getTeach_areas() {
        return teach_areas;
    }

    public String getTeacher_uid() {
        return teacher_uid;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public int getCourse_order_count() {
        return course_order_count;
    }

    public int getCourse_order_count_mark() {
        return course_order_count_mark;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getIs_collect() {
        return is_collect;
    }

    /** The school that holds the class, where the reply names it (orders do). */
    public OrganiztionBean getSchool_info() {
        return school_info;
    }
}
