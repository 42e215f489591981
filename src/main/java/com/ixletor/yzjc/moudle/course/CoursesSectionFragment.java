/*
 * Lists a course's sections inside CoursesDetailsActivity, which must be the fragment's context.
 * load reads the course id from it, show tells it that loading has finished, and a tap asks it to
 * play a section. The pull-to-refresh passed to the constructor lets the base class enable it only
 * while the list is at its top.
 */
package com.ixletor.yzjc.moudle.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.db.DBVideoDownload;
import com.ixletor.yzjc.fragment.JsonListFragment;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** 章节: the sections of the course CoursesDetailsActivity shows; a tap plays the section there. */
@SuppressLint("ValidFragment")
public class CoursesSectionFragment extends JsonListFragment {

    public CoursesSectionFragment() {
    }

    public CoursesSectionFragment(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        this.mContext = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Casts the context given to the constructor, so any other context type throws
     * ClassCastException here.
     */
    private CoursesDetailsActivity activity() {
        return (CoursesDetailsActivity) mContext;
    }

    @Override
    protected void load() {
        NetDataHelper.getJSON_0(mContext, handler, MyConfig.COURSES_List + Utils.getTokenString(mContext)
                + "&id=" + activity().courses.getId(), false);
    }

    @Override
    protected void show(JSONArray items, String noticeText) {
        // Runs for success and failure alike, since the base handler always calls show, so the
        // activity hears that loading ended even when the list is empty.
        activity().loadDataSuccessData();
        super.show(items, noticeText);
    }

    @Override
    protected String emptyText() {
        return "暂无章节";
    }

    @Override
    protected String[] row(JSONObject section) {
        // A free section's text puts 免费试看 before its duration, as in "免费试看  12:30"; other sections
        // show only the duration.
        return new String[]{section.optString("title"),
                (section.optInt("is_free") == 1 ? "免费试看  " : "") + section.optString("duration")};
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject section = items.optJSONObject(position);
        // Builds the item to play from the section's title, video address, id and type through the
        // download store.
        activity().play(DBVideoDownload.getInstance(mContext).getBean(section.optString("title"),
                section.optString("video_address"), section.optString("id"), section.optInt("type")));
    }
}
