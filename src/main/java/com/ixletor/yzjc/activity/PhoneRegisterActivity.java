/*
 * Drives an SMS-verified form with three fields: phone, code and password. A subclass can reuse
 * the steps and override only the title and the endpoints. Both buttons share one phone check.
 * "Get code" sends just the phone. "Submit" also needs the code and the password, which are
 * URL-encoded. Replies are shown as toasts, and the screen closes only when a submit succeeds.
 */
package com.ixletor.yzjc.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 手机注册: phone, SMS code, password (extras token, logintype: bind a third-party account
 * instead). GetPwdByPhoneActivity does the same steps against the password endpoints.
 */
public class PhoneRegisterActivity extends MyActivity implements View.OnClickListener {
    private EditText phone;
    private EditText code;
    private EditText password;
    /**
     * Set only when a third-party login hands over its token. Null means plain registration.
     */
    private String token;
    private String logintype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        token = getIntent().getStringExtra("token");
        logintype = getIntent().getStringExtra("logintype");
        // The token is read first, so the overridable title can tell registering apart from
        // binding.
        initCenterTitleToolbar(this, true, getTitleText());
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.get_code).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    protected String getTitleText() {
        return token == null ? "手机注册" : "绑定手机";
    }

    /** Sends a code to the phone. */
    protected String getCodeUrl() {
        return MyConfig.AUTH_PHONE_CODE_URL;
    }

    /** Takes the phone, code and password. */
    protected String getSubmitUrl() {
        // In binding mode the third-party token is encoded, while the login type is appended as it
        // is.
        return token == null ? MyConfig.REGISTER_URL
                : MyConfig.REGISTER_URL + "&app_token=" + encode(token) + "&app_login_type=" + logintype;
    }

    @Override
    public void onClick(View v) {
        String phoneText = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneText)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        // Requires 11 digits starting with 1. For example, "12345678901" passes but "2345678901"
        // fails.
        if (!phoneText.matches("1\\d{10}")) {
            ToastUtils.show(this, "请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.get_code) {
            // The code request never closes the screen, whatever the reply.
            NetDataHelper.getJSONObject_C3(this, replyHandler(false), getCodeUrl() + "&phone=" + phoneText);
            return;
        }
        String codeText = code.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(codeText)) {
            ToastUtils.show(this, "请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(this, "请输入密码");
        } else {
            // The phone needs no encoding because it has already passed the digits-only check.
            NetDataHelper.getJSONObject_C3(this, replyHandler(true), getSubmitUrl() + "&phone=" + phoneText
                    + "&code=" + encode(codeText) + "&password=" + encode(pwd));
        }
    }

    /** Shows the server's message; once it accepted, finishOnSuccess closes the screen. */
    @SuppressLint("HandlerLeak")
    private Handler replyHandler(final boolean finishOnSuccess) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any message object is shown, whether the reply succeeded or not.
                if (msg.obj != null) {
                    ToastUtils.show(mContext, msg.obj.toString());
                }
                if (msg.what == MyConfig.SUCCESS && finishOnSuccess) {
                    finish();
                }
            }
        };
    }

    private static String encode(String s) {
        // UTF-8 is a charset every JVM must support, so the raw fallback is not reached in
        // practice.
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
