package com.ixletor.yzjc.activity;

import com.ixletor.yzjc.my.MyActivity;

/** 手机注册 (extras token, logintype: bind a third-party account instead). */
public class PhoneRegisterActivity extends MyActivity {
}
