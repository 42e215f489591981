/*
 * Holds one course parsed from a JSON reply. The constructor rejects a reply with neither id nor
 * live_id, then hands it to setData, which can also be called later on the same object to merge in
 * a fuller reply: every field takes the reply's value when present and keeps its current one
 * otherwise. Recommended courses are parsed into Courses of their own, and a live's sessions are
 * kept as JSON text and parsed again on each getSections call.
 */
package com.ixletor.yzjc.bean;

import com.ixletor.yzjc.exception.DataInvalidException;
import com.ixletor.yzjc.moudle.organ.bean.OrganiztionBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程: a video course (type "1") or a live course (type "2"), as the lists and the details
 * replies give it. price is what the course costs now, t_price the price a coupon is taken off,
 * v_price the former price.
 */
public class Courses implements Serializable {
    private int id;
    private int live_id;
    private String type;
    private String video_title;
    private String video_intro;
    private String img_url;
    private String cover;
    private String big_ids;
    private double price;
    private double t_price;
    private double v_price;
    private float video_score;
    private String video_score_rate;
    private int video_order_count;
    private int video_order_count_mark;
    private int section_count;
    private int review_count;
    private int iscollect;
    private int is_buy;
    private int is_play_all;
    private int is_tlimit;
    private int teacher_id;
    /**
     * Starts empty rather than null, so getRecommend_list has a list even when no reply carried
     * one.
     */
    private ArrayList<Courses> recommend_list = new ArrayList<Courses>();
    private OrganiztionBean school_info;
    /** A live's sessions, kept as the reply's JSON text. */
    private String sections;

    public Courses(JSONObject json) throws DataInvalidException {
        // || binds looser than &&, so this rejects null, or a reply where both id and live_id are
        // 0 or absent; {"live_id":12} alone passes.
        if (json == null || json.optInt("id") == 0 && json.optInt("live_id") == 0) {
            throw new DataInvalidException("课程数据无效");
        }
        setData(json);
    }

    /** Takes the values the reply holds, keeping the others. */
    public void setData(JSONObject json) {
        // Each existing value is the default, so with id 5 already set a reply without "id" keeps
        // 5, while a reply with "id":7 makes it 7.
        id = json.optInt("id", id);
        live_id = json.optInt("live_id", live_id);
        type = json.optString("type", type);
        video_title = json.optString("video_title", video_title);
        video_intro = json.optString("video_intro", video_intro);
        img_url = json.optString("img_url", img_url);
        cover = json.optString("cover", cover);
        big_ids = json.optString("big_ids", big_ids);
        price = json.optDouble("price", price);
        t_price = json.optDouble("t_price", t_price);
        v_price = json.optDouble("v_price", v_price);
        // The double is narrowed to float; the current score, widened, serves as the default.
        video_score = (float) json.optDouble("video_score", video_score);
        video_score_rate = json.optString("video_score_rate", video_score_rate);
        video_order_count = json.optInt("video_order_count", video_order_count);
        video_order_count_mark = json.optInt("video_order_count_mark", video_order_count_mark);
        section_count = json.optInt("section_count", section_count);
        review_count = json.optInt("review_count", review_count);
        iscollect = json.optInt("iscollect", iscollect);
        is_buy = json.optInt("is_buy", is_buy);
        is_play_all = json.optInt("is_play_all", is_play_all);
        is_tlimit = json.optInt("is_tlimit", is_tlimit);
        teacher_id = json.optInt("teacher_id", teacher_id);
        // The recommendations are replaced only when the reply has that array; an array present
        // but empty clears them.
        JSONArray list = json.optJSONArray("recommend_list");
        if (list != null) {
            recommend_list = new ArrayList<Courses>();
            for (int i = 0; i < list.length(); i++) {
                try {
                    // An entry that is not an object, or has neither id, throws and is skipped, so
                    // the list can be shorter than the array.
                    recommend_list.add(new Courses(list.optJSONObject(i)));
                } catch (DataInvalidException e) {
                    e.printStackTrace();
                }
            }
        }
        // school_info and sections likewise change only when the reply carries them.
        if (json.optJSONObject("school_info") != null) {
            school_info = new OrganiztionBean(json.optJSONObject("school_info"));
        }
        if (json.optJSONArray("sections") != null) {
            // Kept as text, which, unlike a JSONArray, can be serialized with the rest of the
            // course.
            sections = json.optJSONArray("sections").toString();
        }
    }

    public int getId() {
        return id;
    }

    public int getLiveId() {
        return live_id;
    }

    public void setLiveId(int live_id) {
        this.live_id = live_id;
    }

    public String getType() {
        return type;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCover() {
        return cover;
    }

    public String getBig_ids() {
        return big_ids;
    }

    public double getPrice() {
        return price;
    }

    public double getT_price() {
        return t_price;
    }

    public double getV_price() {
        return v_price;
    }

    public float getVideo_score() {
        return video_score;
    }

    public String getVideo_score_rate() {
        return video_score_rate;
    }

    public int getVideo_order_count() {
        return video_order_count;
    }

    public int getVideo_order_count_mark() {
        return video_order_count_mark;
    }

    public int getSection_count() {
        return section_count;
    }

    public int getReviewCount() {
        return review_count;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    /**
     * Only an is_buy of exactly 1 counts as bought.
     */
    public boolean isBuy() {
        return is_buy == 1;
    }

    public int getIs_play_all() {
        return is_play_all;
    }

    public int getIs_tlimit() {
        return is_tlimit;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public ArrayList<Courses> getRecommend_list() {
        return recommend_list;
    }

    public OrganiztionBean getSchool_info() {
        return school_info;
    }

    /** A live's sessions (id, title, start_time, end_time), empty for a video course. */
    public JSONArray getSections() {
        try {
            // Parsed again on each call, so callers get a new array each time; no stored text
            // gives an empty array, as does text that fails to parse.
            return new JSONArray(sections == null ? "[]" : sections);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
