package com.ixletor.yzjc.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A lesson of a school's timetable (start and end in seconds), or a heading ("上午", "下午") above its lessons. */
public class ArrangeClassContent {
    private String title;
    private String teacher_name;
    private long start_time;
    private long end_time;
    private String noon_time;

    /** A heading; its text is set by setNoon_time. */
    public ArrangeClassContent() {
    }

    public ArrangeClassContent(JSONObject json) throws JSONException {
        title = json.getString("title");
        teacher_name = json.optString("teacher_name");
        start_time = json.getLong("start_time");
        end_time = json.getLong("end_time");
    }

    public void setNoon_time(String noon_time) {
        this.noon_time = noon_time;
    }

    /** The heading's text; null for a lesson. */
    public String getNoon_time() {
        return noon_time;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
