/*
 * Pairs a ChatMsg with the User who sent it; both stay null until set.
 */
package com.bokecc.sskt.bean;

/**
 * 一条聊天及其发送者
 */
public class ChatPublic {
    private ChatMsg msg;
    private User from;

    public ChatMsg getMsg() {
        return msg;
    }

    public void setMsg(ChatMsg msg) {
        this.msg = msg;
    }

    public User getFrom() {
        return from;
    }

    public void setFrom(User from) {
        this.from = from;
    }
}
