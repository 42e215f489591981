/*
 * Holds an announcement's action and text, both filled only through setters.
 */
package com.bokecc.sskt.bean;

/**
 * 公告
 */
public class Announcement {
    private String action;
    private String msg;

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
