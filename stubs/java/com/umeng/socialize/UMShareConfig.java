package com.umeng.socialize;

/** Stand-in for the umeng social SDK's UMShareConfig: holds the two settings the app makes. */
public class UMShareConfig {
    private boolean openShareEditActivity;
    private int sinaAuthType;

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }
}
