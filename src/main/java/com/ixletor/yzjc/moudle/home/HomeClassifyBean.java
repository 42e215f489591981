/*
 * Builds a home page category from its JSON: the title and category id as strings, and one Courses
 * for each entry of video_list.
 */
package com.ixletor.yzjc.moudle.home;

import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.exception.DataInvalidException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** A home page section: a category's title and id and its courses (video_list). */
public class HomeClassifyBean implements Serializable {
    private String title;
    private String zy_currency_category_id;
    private ArrayList<Courses> video_list = new ArrayList<Courses>();

    public HomeClassifyBean() {
    }

    public HomeClassifyBean(JSONObject json) {
        title = json.optString("title");
        zy_currency_category_id = json.optString("zy_currency_category_id");
        JSONArray list = json.optJSONArray("video_list");
        // A missing video_list leaves the list empty, and an entry that Courses rejects with
        // DataInvalidException is skipped, so three entries with one invalid yield two courses.
        for (int i = 0; list != null && i < list.length(); i++) {
            try {
                video_list.add(new Courses(list.optJSONObject(i)));
            } catch (DataInvalidException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZy_currency_category_id(String zy_currency_category_id) {
        this.zy_currency_category_id = zy_currency_category_id;
    }

    /**
     * Stores the given list reference itself, so later changes made by the caller show here.
     */
    public void setVideo_list(ArrayList<Courses> video_list) {
        this.video_list = video_list;
    }
}
