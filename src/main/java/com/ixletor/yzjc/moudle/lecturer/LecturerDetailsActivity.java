/*
 * Shows one teacher: its head picture, name, evaluation, follower count and introduction. It first
 * draws the Lecturer passed as the extra "teacher". It then requests that teacher's details by id,
 * and when the reply arrives the handler draws the same views again with the server's data. The
 * extra is required, because its id is needed to build the request URL.
 */
package com.ixletor.yzjc.moudle.lecturer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Lecturer;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.ImageLoaderUtils;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

/** 讲师详情: the teacher of the extra "teacher", shown at once and then as the server now gives it. */
public class LecturerDetailsActivity extends MyActivity {
    private ImageView head;
    private TextView name;
    private TextView evaluation;
    private TextView fans;
    private TextView info;

    /**
     * Runs on the main thread. On SUCCESS msg.obj is the teacher's JSON object and redraws every
     * view. Otherwise msg.obj is read as a message string and shown as a toast, leaving the
     * extra's data on screen.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MyConfig.SUCCESS) {
                show(new Lecturer((JSONObject) msg.obj));
            } else {
                ToastUtils.show(mContext, (String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecturer_details);
        // The extra must be present, because the next steps read its fields and its id without a
        // null check.
        Lecturer teacher = (Lecturer) getIntent().getSerializableExtra("teacher");
        initCenterTitleToolbar(this, true, "讲师详情");
        head = (ImageView) findViewById(R.id.list_item_img);
        name = (TextView) findViewById(R.id.list_item_title);
        evaluation = (TextView) findViewById(R.id.lecturer_teach_evaluation);
        fans = (TextView) findViewById(R.id.fans_num);
        info = (TextView) findViewById(R.id.notice);
        // Drawing from the extra first gives the screen content while the details request is still
        // in flight.
        show(teacher);
        // The teacher_id parameter comes from the extra, so the details shown next always belong
        // to the teacher that was tapped.
        NetDataHelper.getJSONObject(this, handler, MyConfig.LECTURER_DETAILS_URL + Utils.getTokenString(this)
                + "&teacher_id=" + teacher.getId());
    }

    /**
     * Both the extra and the server reply pass through here. The Lecturer must carry ext info,
     * because the follower count is read from it; for example, a count of 12 shows as "粉丝 12".
     */
    private void show(Lecturer teacher) {
        ImageLoaderUtils.displayImage(head, teacher.getHead_img());
        name.setText(teacher.getName());
        evaluation.setText(teacher.getTeach_evaluation());
        fans.setText("粉丝 " + teacher.getExt_info().getFollower_count());
        info.setText(teacher.getInfo());
    }
}
