/*
 * Holds one immutable server notification and lets it cross Android components as a Parcelable;
 * writeToParcel and CREATOR must keep the same field order (id, title, contents, time, read flag),
 * because the parcel carries no names.
 */
package com.ixletor.yzjc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 系统消息: one of the server's notifications to the user. */
public class SystemMsg implements Parcelable {
    private final int id;
    private final String title;
    private final String contents;
    private final String time;
    private final boolean isRead;

    public SystemMsg(int id, String title, String contents, String time, boolean isRead) {
        this.id = id;
        this.title = title;
        this.contents = contents;
        this.time = time;
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        out.writeString(contents);
        out.writeString(time);
        // The read flag travels as an int, 1 for read and 0 otherwise; createFromParcel maps only
        // 1 back to true.
        out.writeInt(isRead ? 1 : 0);
    }

    public static final Creator<SystemMsg> CREATOR = new Creator<SystemMsg>() {
        @Override
        public SystemMsg createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote the values.
            return new SystemMsg(in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public SystemMsg[] newArray(int size) {
            return new SystemMsg[size];
        }
    };
}
