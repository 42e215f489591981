package org.webrtc;

/** Stand-in for libwebrtc's PeerConnection (not served here): only its ICE server entry. */
public class PeerConnection {
    public static class IceServer {
        public final String uri, username, password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }
}
