/*
 * Lets the user apply to join as an organisation with a name, a phone and an optional
 * introduction, sent as one request. onCreate binds the three fields and the submit button.
 * onClick checks the name first and then the phone, and only shows a toast for the first one that
 * is empty. A SaveHandler receives the server's reply.
 */
package com.ixletor.yzjc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.moudle.owner.SaveHandler;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.Utils;

/** 申请入驻机构: the school's name, phone and introduction; once the server took them, RESULT_OK. */
public class ApplyForOrganActivity extends MyActivity implements View.OnClickListener {
    private EditText title, phone, info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_organ);
        initCenterTitleToolbar(this, true, "申请入驻机构");
        title = (EditText) findViewById(R.id.organ_title);
        phone = (EditText) findViewById(R.id.organ_phone);
        info = (EditText) findViewById(R.id.organ_info);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = title.getText().toString().trim();
        String tel = phone.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.show(this, "请输入机构名称");
        } else if (tel.isEmpty()) {
            ToastUtils.show(this, "请输入联系电话");
        } else {
            // The introduction is sent even when blank. Each value goes through SaveHandler.param,
            // after the endpoint base and the token string.
            String url = MyConfig.APPLY_ORGAN + Utils.getTokenString(this) + SaveHandler.param("title", name)
                    + SaveHandler.param("phone", tel) + SaveHandler.param("info", info.getText().toString().trim());
            NetDataHelper.getJSONObject_C3(this, new SaveHandler(this), url);
        }
    }
}
