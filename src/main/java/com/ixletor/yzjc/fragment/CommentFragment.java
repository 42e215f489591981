package com.ixletor.yzjc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RatingBar;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Courses;
import com.ixletor.yzjc.bean.OfflineCourse;
import com.ixletor.yzjc.bean.Special;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

/**
 * 点评: the reviews of a course (fromIndex 2), a live (fromIndex 1), an offline class (fromIndex 4)
 * or an album (special). One who has bought it writes a review here, with its stars.
 */
@SuppressLint("ValidFragment")
public class CommentFragment extends JsonListFragment {
    private Special special;
    private Courses courses;
    private OfflineCourse offline;
    private int fromIndex;
    /** Whether the user has bought what the reviews are of. */
    private boolean isBuy;
    /** kztype and kzid of what the reviews are of, as load last asked for them. */
    private String target;

    public CommentFragment() {
    }

    public CommentFragment(Context context, Special special, Courses courses, int fromIndex, SwipeRefreshLayout swipeRefreshLayout) {
        this.mContext = context;
        this.special = special;
        this.courses = courses;
        this.fromIndex = fromIndex;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.isBuy = courses != null && courses.isBuy();
    }

    public CommentFragment(Context context, Special special, OfflineCourse offline, int fromIndex, SwipeRefreshLayout swipeRefreshLayout) {
        this(context, special, (Courses) null, fromIndex, swipeRefreshLayout);
        this.offline = offline;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    /** Shows the reviews of the offline class as its details now give it. */
    public void setData(OfflineCourse offline) {
        this.offline = offline;
        if (main != null) {
            load();
        }
    }

    /** Shows the reviews of the course as its details now give it. */
    public void setData(Courses courses) {
        this.courses = courses;
        this.isBuy = courses.isBuy();
        if (main != null) {
            load();
        }
    }

    @Override
    protected void load() {
        if (special != null) {
            target = "&kztype=2&kzid=" + special.getId();
        } else if (offline != null) {
            target = "&kztype=1&kzid=" + offline.getCourse_id();
        } else {
            target = "&kztype=1&kzid=" + (fromIndex == 1 && courses.getLiveId() != 0 ? courses.getLiveId() : courses.getId());
        }
        showInput(isBuy ? "请输入点评内容" : null);
        main.findViewById(R.id.comment_star).setVisibility(View.VISIBLE);
        NetDataHelper.getJSON_0(mContext, handler, MyConfig.SPECIAL_NOTE_URL + Utils.getTokenString(mContext) + target + "&type=1", false);
    }

    @Override
    protected void send(String text) {
        post(MyConfig.APPEND_COURSE_SPECIAL_COMMENT + Utils.getTokenString(mContext) + target + "&content=" + text
                + "&star=" + (int) ((RatingBar) main.findViewById(R.id.comment_star)).getRating());
    }

    @Override
    protected String emptyText() {
        return "暂无点评";
    }

    @Override
    protected String[] row(JSONObject review) {
        return new String[]{review.optString("username") + "  评分 " + review.optInt("star") + "  " + review.optString("strtime"),
                review.optString("review_description")};
    }
}
