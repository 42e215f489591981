package com.ixletor.yzjc.bean;

/** A cell of the timetable's month grid: a day (0 or less for a blank cell), its date and the lessons held. */
public class ArrangeClassDate {
    private int day;
    private String time;
    private String price = "";

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** The date, as TimeUtils.TIME3. */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** What the cell shows under the day: the number of lessons, or "". */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
