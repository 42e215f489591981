package com.ixletor.yzjc.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;

/** 笔记详情: a note as the notes list hands it on: its writer, title, text, time and counts. */
public class NoteCommentActivity extends MyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_comment);
        initCenterTitleToolbar(this, true, "笔记详情");
        Bundle extras = getIntent().getExtras();
        ImageLoaderUtils.displayImage((ImageView) findViewById(R.id.list_item_img), extras.getString("userFace"));
        ((TextView) findViewById(R.id.list_item_title)).setText(extras.getString("userName"));
        ((TextView) findViewById(R.id.details_title)).setText(extras.getString("noteTitle"));
        ((TextView) findViewById(R.id.details_description)).setText(extras.getString("noteDescription"));
        ((TextView) findViewById(R.id.notice)).setText(extras.getString("strtime") + "  赞 " + extras.getString("zan")
                + "  评论 " + extras.getString("noteCommentCount"));
    }
}
