package com.ixletor.yzjc.bean;

/** A bank's name, as UpDataCityService keeps it on the device. */
public class Bank {
    private int _id;
    private String bank;
    private long time;

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
