package com.ixletor.yzjc.bean;

import com.ixletor.yzjc.exception.DataInvalidException;

import org.json.JSONObject;

/** 会员课程: a course (type "1") or a live of a VIP tier, opened as a Courses by the details screens. */
public class MemberCourse extends Courses {
    public MemberCourse(JSONObject json) throws DataInvalidException {
        super(json);
    }
}
