/*
 * Shows a note passed in through intent extras, together with its comments, and lets a signed-in
 * user add a comment. onCreate fills the header from the extras. It shows the comment count from
 * the list, then adds a Comments fragment for the note id. When that fragment loads its comments,
 * it calls showCount again with the number it received, so the header reflects the server's list.
 */
package com.ixletor.yzjc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.fragment.JsonListFragment;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.PreferenceUtil;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 笔记详情: a note as the notes list hands it on (its writer, title, text, time and counts) and its
 * comments, to which a signed-in user adds one.
 */
public class NoteCommentActivity extends MyActivity {
    private TextView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_comment);
        initCenterTitleToolbar(this, true, "笔记详情");
        Bundle extras = getIntent().getExtras();
        // The extras must be present, since every field is read from them without a null check.
        ImageLoaderUtils.displayImage((ImageView) findViewById(R.id.list_item_img), extras.getString("userFace"));
        ((TextView) findViewById(R.id.list_item_title)).setText(extras.getString("userName"));
        ((TextView) findViewById(R.id.details_title)).setText(extras.getString("noteTitle"));
        ((TextView) findViewById(R.id.details_description)).setText(extras.getString("noteDescription"));
        header = (TextView) findViewById(R.id.notice);
        showCount(extras.getString("noteCommentCount"));
        // A missing id reads as 0.
        getSupportFragmentManager().beginTransaction().add(R.id.note_comments, new Comments(extras.getInt("id"))).commit();
    }

    /** The note's time, likes and number of comments. */
    void showCount(Object comments) {
        Bundle extras = getIntent().getExtras();
        header.setText(extras.getString("strtime") + "  赞 " + extras.getString("zan") + "  评论 " + comments);
    }

    /** The note's comments, and the row to add one. */
    @SuppressLint("ValidFragment")
    public static class Comments extends JsonListFragment {
        private int id;

        /**
         * Used when the system recreates the fragment. In that case id stays 0.
         */
        public Comments() {
        }

        public Comments(int id) {
            this.id = id;
        }

        @Override
        protected void load() {
            // The input row is set up before the comments are requested.
            showInput("请输入评论内容");
            NetDataHelper.getJSON_0(mContext, handler, MyConfig.NOTE_DETAIL_COMMENT_URI + Utils.getTokenString(mContext) + "&id=" + id, false);
        }

        @Override
        protected void send(String text) {
            // Without a stored oauth_token, the user is sent to log in with SkipToHome false and
            // nothing is posted.
            if (TextUtils.isEmpty(PreferenceUtil.getInstance(mContext).getString("oauth_token", null))) {
                startActivity(new Intent(mContext, LoginActivity.class).putExtra("SkipToHome", false));
            } else {
                post(MyConfig.ADD_NOTE_COMMENT_URI + Utils.getTokenString(mContext) + "&pid=" + id + "&content=" + text);
            }
        }

        @Override
        protected void show(JSONArray items, String noticeText) {
            // mContext must be a NoteCommentActivity, since the cast would fail inside any other
            // host.
            super.show(items, noticeText);
            ((NoteCommentActivity) mContext).showCount(items.length());
        }

        @Override
        protected String emptyText() {
            return "暂无评论";
        }

        @Override
        protected String[] row(JSONObject comment) {
            // Two lines a comment: "name  time" on top and the content below.
            return new String[]{comment.optString("username") + "  " + comment.optString("strtime"), comment.optString("content")};
        }
    }
}
