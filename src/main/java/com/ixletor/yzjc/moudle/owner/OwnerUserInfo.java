/*
 * Loads the user's profile by uid through infoHandler, which fills the name, sex and signature.
 * Save sends only the sex and signature, and SaveHandler closes the screen once the server
 * accepts.
 */
package com.ixletor.yzjc.moudle.owner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.global.ChuYouApp;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

import org.json.JSONObject;

/** 个人信息: the signed-in user's name, sex (1 男, 2 女) and signature, as the server has them; the sex and signature are saved there. */
public class OwnerUserInfo extends MyActivity {
    private TextView uname;
    private RadioGroup sex;
    private EditText intro;

    private final Handler infoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any reply but SUCCESS leaves the form as laid out and shows the reply as text.
            if (msg.what != MyConfig.SUCCESS) {
                ToastUtils.show(mContext, String.valueOf(msg.obj));
                return;
            }
            JSONObject data = (JSONObject) msg.obj;
            uname.setText(data.optString("uname"));
            // Only 2 selects 女; 1, 0 or a missing sex all show as 男.
            sex.check(data.optInt("sex") == 2 ? R.id.sex_woman : R.id.sex_man);
            intro.setText(data.optString("intro"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_user_info);
        initCenterTitleToolbar(this, true, "个人信息");
        uname = (TextView) findViewById(R.id.uname);
        sex = (RadioGroup) findViewById(R.id.sex);
        intro = (EditText) findViewById(R.id.intro);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is shown but never sent. Sex goes back as 2 for 女 and 1 otherwise, e.g.
                // an unset group (-1) sends 1.
                String url = MyConfig.SAVE_USER_URL + Utils.getTokenString(mContext)
                        + "&sex=" + (sex.getCheckedRadioButtonId() == R.id.sex_woman ? 2 : 1)
                        + SaveHandler.param("intro", intro.getText().toString().trim());
                // The handler keeps this activity so it can set RESULT_OK and finish it.
                NetDataHelper.getJSONObject_C3(mContext, new SaveHandler(OwnerUserInfo.this), url);
            }
        });
        // Sent once in onCreate; a successful save closes the screen, so the form is never
        // refreshed after one.
        NetDataHelper.getJSONObject(this, infoHandler, MyConfig.OWNER_INFO_URL + Utils.getTokenString(this)
                + "&user_id=" + ChuYouApp.getMy().getUid());
    }
}
