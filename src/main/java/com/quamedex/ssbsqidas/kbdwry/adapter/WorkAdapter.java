/*
 * Lists picked media items by name and by the last-modified time of the file at each item's path,
 * formatted as yyyy-MM-dd HH:mm.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jzfd.ssbsqidas.kbdwry.R;

public class WorkAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    /**
     * One formatter per adapter, shared by all rows; the time zone is the device default, and the
     * locale only sets the formatting symbols.
     */
    private final SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public WorkAdapter() {
        super(R.layout.item_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        // A path with no file gives lastModified 0, so the row shows the epoch in the device's
        // time zone.
        helper.setText(R.id.tv_item2, mSdf.format(new Date(new File(item.getPath()).lastModified())));
    }
}
