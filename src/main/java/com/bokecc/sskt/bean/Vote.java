/*
 * Holds an answer sheet's id, its publisher and its voteCount and voteType ints. All are filled
 * through setters, with no getters.
 */
package com.bokecc.sskt.bean;

/**
 * 答题卡
 */
public class Vote {
    private String publisherId;
    private int voteCount;
    private String voteId;
    private int voteType;

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }
}
