package com.ixletor.yzjc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** 专辑: an album of courses; its notes are asked for by its id. */
public class Special implements Serializable {
    private int id;

    public Special(JSONObject json) {
        id = json.optInt("id");
    }

    public int getId() {
        return id;
    }
}
