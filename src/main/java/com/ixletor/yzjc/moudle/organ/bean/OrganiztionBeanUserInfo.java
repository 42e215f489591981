/*
 * Holds one user's profile data read from a JSON object. The constructor copies each key that is
 * present into a field through its setter, so keys that are absent leave the field at null or 0.
 * The three nested parts (follow state, profile and count info) are built by passing the raw
 * sub-JSON to the setter, which wraps it in its own bean. Their getters therefore return the bean,
 * while their setters take JSON.
 */
package com.ixletor.yzjc.moudle.organ.bean;

import com.ixletor.yzjc.my.MyBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganiztionBeanUserInfo extends MyBean {
    private String uname;
    private String space_url;
    private UserInfoFollowState followState;
    private UserInfoProfile profile;
    private int avatar_big;
    private int avatar_middle;
    private int avatar_small;
    private int sex;
    private String intro;
    private String location;
    private UserInfoCountInfo countInfo;


    public OrganiztionBeanUserInfo(){}
    /**
     * Each key is tested with has() before it is read, so a missing key never reaches a setter; in
     * particular, no nested bean is built for an absent key and its getter returns null. The item
     * itself must not be null, since item.has would then throw a NullPointerException.
     */
    public OrganiztionBeanUserInfo(JSONObject item){
        if(item.has("uname")){
            setUname(item.optString("uname"));
        }
        if(item.has("space_url")){
            setSpace_url(item.optString("space_url"));
        }
        if(item.has("follow_state")){
            // optJSONObject yields null when the value is not a JSON object, so in that case
            // UserInfoFollowState is constructed from null.
            setFollowState(item.optJSONObject("follow_state"));
        }
        if(item.has("profile")){
            // Profile is read as an array; UserInfoProfile's array constructor keeps nothing from
            // it.
            setProfile(item.optJSONArray("profile"));
        }
        if(item.has("avatar_big")){
            // The avatar fields are read with optInt, so they hold numbers, not URLs.
            setAvatar_big(item.optInt("avatar_big"));
        }
        if(item.has("avatar_middle")){
            setAvatar_middle(item.optInt("avatar_middle"));
        }
        if(item.has("avatar_small")){
            setAvatar_small(item.optInt("avatar_small"));
        }
        if(item.has("sex")){
            setSex(item.optInt("sex"));
        }
        if(item.has("intro")){
            setIntro(item.optString("intro"));
        }
        if(item.has("location")){
            setLocation(item.optString("location"));
        }
        if(item.has("count_info")){
            setCountInfo(item.optJSONObject("count_info"));
        }
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSpace_url() {
        return space_url;
    }

    public void setSpace_url(String space_url) {
        this.space_url = space_url;
    }

    public UserInfoFollowState getFollowState() {
        return followState;
    }

    /**
     * Replaces any previous follow state with a new bean built from the given JSON; the getter
     * returns the bean, not the JSON.
     */
    public void setFollowState(JSONObject follow_state){
        this.followState = new UserInfoFollowState(follow_state);
    }

    public UserInfoProfile getProfile() {
        return profile;
    }

    /**
     * Builds a fresh UserInfoProfile from the array on every call.
     */
    public void setProfile(JSONArray profile) {
        this.profile = new UserInfoProfile(profile);
    }

    public int getAvatar_big() {
        return avatar_big;
    }

    public void setAvatar_big(int avatar_big) {
        this.avatar_big = avatar_big;
    }

    public int getAvatar_middle() {
        return avatar_middle;
    }

    public void setAvatar_middle(int avatar_middle) {
        this.avatar_middle = avatar_middle;
    }

    public int getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(int avatar_small) {
        this.avatar_small = avatar_small;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public UserInfoCountInfo getCountInfo() {
        return countInfo;
    }

    /**
     * Same pattern as the follow state: the JSON is wrapped in a new UserInfoCountInfo each time.
     */
    public void setCountInfo(JSONObject countInfo) {
        this.countInfo = new UserInfoCountInfo(countInfo);
    }
}
