/*
 * Shows one system message: a title bar whose back button finishes the activity, plus the content
 * and time of the SystemMsg passed in the parcelable extra data.
 */
package com.ixletor.yzjc.moudle.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.SystemMsg;
import com.ixletor.yzjc.my.MyActivity;

public class OwnerSystemMsgDetails extends MyActivity{
    private static final String TITLE_NAME = "系统消息";

    private TextView title_back;
    private TextView title_name;
    private TextView msg_contents,msg_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_system_msg_details);

        title_back = (TextView) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.title_name);

        msg_contents = (TextView)findViewById(R.id.msg_contents);
        msg_time = (TextView)findViewById(R.id.msg_time);

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name.setText(TITLE_NAME);


        // The starting intent must carry a SystemMsg under data; without it getParcelableExtra
        // returns null and the next line throws.
        SystemMsg msg = getIntent().getParcelableExtra("data");
        String content = msg.getContents();
        String time = msg.getTime();

        msg_contents.setText(content);
        msg_time.setText(time);
    }
}
