// Stand-in for the media picker library's request parameters: a small working replacement, not the library itself.
package com.doris.media.picker.model;

import java.io.Serializable;

public class MediaPickerParameter implements Serializable {
    private String type = "image/*";
    private int min = 1;
    private int max = 1;
    private int requestCode;

    public MediaPickerParameter image() {
        type = "image/*";
        return this;
    }

    public MediaPickerParameter video() {
        type = "video/*";
        return this;
    }

    public MediaPickerParameter audio() {
        type = "audio/*";
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    // The system picker chooses its own layout, so the column count is not used.
    public MediaPickerParameter spanCount(int spanCount) {
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
