package com.ixletor.yzjc.bean;

/** An area (a province, or a city under its pid), as UpDataCityService keeps it on the device. */
public class Province_Entity {
    private int id;
    private int area_id;
    private int pid;
    private int sort;
    private String title;
    private long time;

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
