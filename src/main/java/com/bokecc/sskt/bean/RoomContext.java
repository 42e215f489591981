/*
 * Holds a room id, a user count and the list of online users. The count is stored on its own and
 * is not derived from the list size, so the two can differ.
 */
package com.bokecc.sskt.bean;

import java.util.ArrayList;

/**
 * 房间在线用户
 */
public class RoomContext {
    private String roomId;
    private int userCount;
    private ArrayList<User> onLineUsers;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public ArrayList<User> getOnLineUsers() {
        return onLineUsers;
    }

    public void setOnLineUsers(ArrayList<User> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }
}
