/*
 * Holds two separate online counts, one for audience and one for class members. Both start at 0
 * and change only through setters.
 */
package com.bokecc.sskt.bean;

/**
 * 在线人数
 */
public class Count {
    private int audienceCount;
    private int classCount;

    public int getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }
}
