// Stand-in for the media picker library's media item: a small working replacement, not the library itself.
package com.doris.media.picker.model;

import java.io.Serializable;

public class MediaModel implements Serializable {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
