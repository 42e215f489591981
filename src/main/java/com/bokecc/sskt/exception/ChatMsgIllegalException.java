/*
 * Checked exception, so callers must catch or declare it; message only.
 */
package com.bokecc.sskt.exception;

/**
 * 不允许发送聊天消息
 */
public class ChatMsgIllegalException extends Exception {
    public ChatMsgIllegalException(String message) {
        super(message);
    }
}
