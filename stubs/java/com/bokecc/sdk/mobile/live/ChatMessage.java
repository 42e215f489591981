package com.bokecc.sdk.mobile.live;

/** Stand-in for the live SDK's chat message: a public or private chat line, or a question. */
public class ChatMessage {
    public static final int PUBLIC = 0;
    public static final int PRIVATE = 1;
    public static final int QUESTION = 2;

    public final int type;
    public final String userId;
    public final String userName;
    /** The addressee of a private message, else null. */
    public final String toUserId;
    public final String toUserName;
    public final String content;

    public ChatMessage(int type, String userId, String userName, String toUserId, String toUserName, String content) {
        this.type = type;
        this.userId = userId;
        this.userName = userName;
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.content = content;
    }
}
