/*
 * Lists the server's teachers under the title 讲师 inside MyShowFragmentActivity's single-fragment
 * frame. TeacherListFragment requests the list and turns each JSON row into a name line and a
 * teaching-evaluation line. A tap opens LecturerDetailsActivity for that row.
 */
package com.ixletor.yzjc.moudle.lecturer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.fragment.JsonListFragment;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.my.MyShowFragmentActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

/** 讲师: the server's teachers; a teacher opens the teacher's page. */
public class LectureListActivity extends MyShowFragmentActivity {
    @Override
    protected String getMyTitle() {
        return "讲师";
    }

    @Override
    protected MyFragment_v4 getFragment() {
        return new TeacherListFragment();
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    public static class TeacherListFragment extends JsonListFragment {
        @Override
        protected void load() {
            // The request is the list URL followed by the user's token string, and the reply goes
            // to the handler inherited from JsonListFragment.
            NetDataHelper.getJSON_0(mContext, handler, MyConfig.LECTURER_LIST_URL + Utils.getTokenString(mContext), false);
        }

        @Override
        protected String emptyText() {
            return "暂无讲师";
        }

        @Override
        protected String[] row(JSONObject item) {
            // optString yields an empty string for a missing key, so a row without a teaching
            // evaluation shows a blank second line instead of failing.
            return new String[]{item.optString("name"), item.optString("teach_evaluation")};
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes items directly, and the row's JSON becomes a Lecturer, so this
            // screen sends the same "teacher" extra as the home page grid.
            startActivity(new Intent(mContext, LecturerDetailsActivity.class).putExtra("teacher", new Lecturer(items.optJSONObject(position))));
        }
    }
}
