/*
 * Lists one group's topics inside MyShowFragmentActivity's frame, titled with the GROUPNAME extra.
 * TopicListFragment requests the topics of the GROUPID extra and shows each one as its title over
 * its author and reply count.
 */
package com.ixletor.yzjc.moudle.more;

import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.fragment.JsonListFragment;
import com.ixletor.yzjc.my.MyFragment_v4;
import com.ixletor.yzjc.my.MyShowFragmentActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

/** A group's topics (extras: GROUPID, GROUPNAME, and UID, GROUPCATEGORYID, GROUPCATEGORYNAME). */
public class GroupTopciListActivity extends MyShowFragmentActivity {
    @Override
    protected String getMyTitle() {
        // The title comes straight from the intent, so a caller that leaves out GROUPNAME gets no
        // title text.
        return getIntent().getStringExtra("GROUPNAME");
    }

    @Override
    protected MyFragment_v4 getFragment() {
        return new TopicListFragment();
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    public static class TopicListFragment extends JsonListFragment {
        @Override
        protected void load() {
            // The fragment reads GROUPID from its host activity's intent, not from its own
            // arguments. It therefore only finds its group when this activity hosts it.
            NetDataHelper.getJSON_0(mContext, handler, MyConfig.GET_GROUP_INVITATION_LIST_URL + Utils.getTokenString(mContext)
                    + "&gid=" + getActivity().getIntent().getStringExtra("GROUPID"), false);
        }

        @Override
        protected String emptyText() {
            return "暂无话题";
        }

        @Override
        protected String[] row(JSONObject item) {
            // A topic with uname "u1" and replycount 3 gives the second line "u1 · 3条回复". A
            // missing replycount shows as 0.
            return new String[]{item.optString("title"), item.optString("uname") + " · " + item.optInt("replycount") + "条回复"};
        }
    }
}
