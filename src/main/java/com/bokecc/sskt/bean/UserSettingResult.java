/*
 * Reports one permission change: which user, the name of the changed setting, and that user's full
 * settings afterwards. The name is free text, such as allow_audio in RoomSocket's changed field.
 */
package com.bokecc.sskt.bean;

/**
 * 某个用户的权限变化
 */
public class UserSettingResult {
    private String changed;
    private String userId;
    private UserSetting userSetting;

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }
}
