package com.intel.webrtc.conference;

/** Stand-in for Intel CS for WebRTC's conference User (the vendor SDK is not served here). */
public class User {
    private final String id, name;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
