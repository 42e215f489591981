/*
 * Holds the parts of an upload credential for chat images: access id, callback, directory, expiry,
 * host, policy and signature. All are strings, each filled by its own setter, with no check that
 * they belong together.
 */
package com.bokecc.sskt.bean;

/**
 * 聊天图片上传凭证
 */
public class PicToken {
    private String accessid;
    private String callback;
    private String dir;
    /**
     * Kept as text; nothing in this class parses or compares it as a time.
     */
    private String expire;
    private String host;
    private String policy;
    private String signature;

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAccessid() {
        return accessid;
    }

    public String getCallback() {
        return callback;
    }

    public String getDir() {
        return dir;
    }

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }
}
