/*
 * Builds a category tree from JSON: each object's "child" array is parsed recursively into
 * sub-categories at any depth, and a select flag marks the chosen entry for the list that shows
 * it.
 */
package com.ixletor.yzjc.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** 分类 (a category, with its sub-categories). */
public class CommonCategory extends BeanContent {
    private String id;
    private String title;
    /**
     * Starts false; only setSelect changes it.
     */
    private boolean select;
    /** The sub-categories, null for a category that has none. */
    private ArrayList<CommonCategory> secondCategory;

    public CommonCategory(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.getString("title");
        JSONArray child = json.optJSONArray("child");
        // An absent or empty "child" array leaves secondCategory null, so callers test for null
        // rather than for an empty list.
        if (child != null && child.length() > 0) {
            secondCategory = new ArrayList<CommonCategory>();
            for (int i = 0; i < child.length(); i++) {
                secondCategory.add(new CommonCategory(child.getJSONObject(i)));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<CommonCategory> getSecondCategory() {
        return secondCategory;
    }
}
