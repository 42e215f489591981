/*
 * Holds one chat message's content, its time as text and its kind. Only the content and the kind
 * have getters.
 */
package com.bokecc.sskt.bean;

/**
 * 聊天消息，type 0为文字，1为图片
 */
public class ChatMsg {
    private String msg;
    private String time;
    private int type;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
