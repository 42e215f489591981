/*
 * Holds the tally of one answer sheet: id, type, counts, and the correct answer, either as one
 * option or as an array of options. It also holds a list of Statisic rows, each with an option,
 * its count and a percent kept as text. Everything is filled through setters.
 */
package com.bokecc.sskt.bean;

import java.util.ArrayList;

/**
 * 答题卡统计结果
 */
public class VoteResult {
    /**
     * The several-answer form is an int array, while correctOptionSingle holds one option. Both
     * are stored, and no code here picks one by voteType.
     */
    private int[] correctOptionMul;
    private boolean set;
    private int correctOptionSingle;
    private int answerCount;
    private int voteCount;
    private String voteId;
    private int voteType;
    private ArrayList<Statisic> statisics;

    public void setCorrectOptionMul(int[] correctOptionMul) {
        this.correctOptionMul = correctOptionMul;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public void setCorrectOptionSingle(int correctOptionSingle) {
        this.correctOptionSingle = correctOptionSingle;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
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

    public void setStatisics(ArrayList<Statisic> statisics) {
        this.statisics = statisics;
    }

    /**
     * The spelling Statisic is part of the public type name. percent is a String, so it carries
     * whatever formatting it was given and is not numeric here.
     */
    public static class Statisic {
        private int count;
        private int option;
        private String percent;

        public void setCount(int count) {
            this.count = count;
        }

        public void setOption(int option) {
            this.option = option;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }
    }
}
