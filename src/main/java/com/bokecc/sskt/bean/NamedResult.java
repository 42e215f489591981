/*
 * Immutable pair of whether the roll call was allowed and which ids it names. The list is stored
 * and returned as the same object, so caller changes show through.
 */
package com.bokecc.sskt.bean;

import java.util.ArrayList;

/**
 * 点名发起结果及被点名的用户
 */
public class NamedResult {
    private boolean allow;
    private ArrayList<String> namedids;

    public NamedResult(boolean allow, ArrayList<String> namedids) {
        this.allow = allow;
        this.namedids = namedids;
    }

    public boolean isAllow() {
        return allow;
    }

    public ArrayList<String> getNamedids() {
        return namedids;
    }
}
