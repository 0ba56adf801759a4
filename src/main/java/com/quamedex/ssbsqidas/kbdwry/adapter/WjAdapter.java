/*
 * Lists FileBean rows with an icon, name, size and modified time from FileUtils. At most one row,
 * index pos, gets check level 2 and a visible edit view. setPos and setType store their value and
 * redraw every row.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.ssbsqidas.kbdwry.util.FileUtils;
import com.quamedex.ssbsqidas.kbdwry.entity.FileBean;

import java.util.ArrayList;
import java.util.List;

import jzfd.ssbsqidas.kbdwry.R;

public class WjAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    //需要管理的文件列表
    private final ArrayList<FileBean> checkModels = new ArrayList<>();

    /**
     * -1 marks no row; the value is compared against each holder's adapter position during
     * binding.
     */
    private int pos = -1;

    private int type = 1;

    public WjAdapter(List<FileBean> data) {
        super(R.layout.item_wj, data);

    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIconId());
        helper.setText(R.id.tv_name, item.getName());

        helper.setText(R.id.tv_size, item.getSize());

        // The file time is read from storage each time a row is bound, not cached on the item.
        String data = FileUtils.getFileTime(item.getPath());
        helper.setText(R.id.tv_time, data);

        ImageView check = helper.getView(R.id.iv_item_home_file_check);
        if (helper.getAdapterPosition() == pos) {
            check.setImageLevel(2);
            // setGone with false shows the edit view only on the marked row; true hides it on
            // every other row.
            helper.setGone(R.id.edit, false);
        } else {
            check.setImageLevel(1);
            helper.setGone(R.id.edit, true);
        }
    }
}
