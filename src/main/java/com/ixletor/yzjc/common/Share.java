package com.ixletor.yzjc.common;

import android.text.TextUtils;

/** The web addresses the app shares. */
public class Share {
    /** A school's home page: under its own address name when it has one, else under its id. */
    public static String getSchoolHome(String schoolId, String doadmin) {
        return MyConfig.DOMAIN_NAME + "/school/" + (TextUtils.isEmpty(doadmin) ? schoolId : doadmin);
    }
}
