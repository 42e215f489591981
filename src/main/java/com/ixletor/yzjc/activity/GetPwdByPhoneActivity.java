package com.ixletor.yzjc.activity;

import com.ixletor.yzjc.my.MyActivity;

/** 通过手机找回密码 */
public class GetPwdByPhoneActivity extends MyActivity {
}
