// Stand-in for the media picker library's result: a small working replacement, not the library itself.
package com.doris.media.picker.result;

import java.util.List;

public class MediaPickerResult {
    private final boolean picker;
    private final int requestCode;
    private final List<String> paths;

    public MediaPickerResult(boolean picker, int requestCode, List<String> paths) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.paths = paths;
    }

    public boolean isPicker() {
        return picker;
    }

    public String getFirstPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int size() {
        return paths.size();
    }
}
