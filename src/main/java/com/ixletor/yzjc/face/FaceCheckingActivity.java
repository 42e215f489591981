package com.ixletor.yzjc.face;

import com.ixletor.yzjc.my.MyActivity;

/** 人脸识别 (extra OperationType: 1 login, 2 verify, 3 and 4 collect a face). */
public class FaceCheckingActivity extends MyActivity {
}
