/*
 * Reuses PhoneRegisterActivity's form and checks, changing only the title and both endpoints, to
 * reset a password by SMS code.
 */
package com.ixletor.yzjc.activity;

import com.ixletor.yzjc.common.MyConfig;

/** 通过手机找回密码: phone, SMS code, new password. */
public class GetPwdByPhoneActivity extends PhoneRegisterActivity {
    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected String getCodeUrl() {
        return MyConfig.AUTH_PHONE_CODE_GET_PWD;
    }

    @Override
    protected String getSubmitUrl() {
        return MyConfig.SET_NEW_PWD;
    }
}
