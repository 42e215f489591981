package io.vov.vitamio;

import java.io.Serializable;

/**
 * Stand-in for the player module's video entry: a course's section (tid) with its name, its
 * address (uri), its kind (type) and where its download is kept (path + extensions).
 */
public class DBVideoBean implements Serializable {
    private final String name;
    private final String uri;
    private final String tid;
    private final int type;
    private final String path;
    private final String extensions;

    public DBVideoBean(String name, String uri, String tid, int type, String path, String extensions) {
        this.name = name;
        this.uri = uri;
        this.tid = tid;
        this.type = type;
        this.path = path;
        this.extensions = extensions;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getTid() {
        return tid;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getExtensions() {
        return extensions;
    }
}
