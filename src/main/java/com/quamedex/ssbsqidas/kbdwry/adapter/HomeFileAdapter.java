/*
 * Shows home file rows and keeps the selected rows in checkModels. convert binds the name, time,
 * icon or thumbnail, an optional count line and a check mark: image level 2 means selected and 1
 * means not. Row clicks and long clicks go to the Listener, and check-mark taps go to
 * handleCheckClick. setCheck, setunCheck and checkAll reset or fill the selection and redraw all
 * rows. getCheckModels returns the live list.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.ssbsqidas.kbdwry.entity.HomeFileModel;

import java.util.ArrayList;
import java.util.List;

import jzfd.ssbsqidas.kbdwry.R;

public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    /**
     * When true, tapping a check mark replaces the whole selection with that single item.
     */
    private boolean single = false;
    private boolean isCheck;


    //需要管理的文件列表
    private final ArrayList<HomeFileModel> checkModels = new ArrayList<>();
    private Listener listener;

    public HomeFileAdapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());

        ImageView icon = helper.getView(R.id.iv_item_home_file);
        // Rows with flag 9 load the file itself as a centre-cropped Glide thumbnail, showing
        // default_bg until it loads; all other flags use the item's drawable resource.
        if (item.getFlag() != 9) {
            icon.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext())
                    .load(item.getFile())
                    .placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(icon);
        }
        TextView des = helper.getView(R.id.tv_item_home_file_des);
        // A null or empty count hides the description line, so rows without a count take up less
        // space.
        if (TextUtils.isEmpty(item.getCount())) {
            des.setVisibility(View.GONE);
        } else {
            des.setVisibility(View.VISIBLE);
            des.setText(item.getCount());
        }
        ImageView check = helper.getView(R.id.iv_item_home_file_check);
        check.setVisibility(View.VISIBLE);
        // Selection is looked up by list membership, using HomeFileModel equality, each time the
        // row is bound.
        check.setImageLevel(checkModels.contains(item) ? 2 : 1);
        // The listeners are set again on every bind so they capture this row's current item rather
        // than a recycled one.
        helper.getView(R.id.ll_item_home_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(item, v);
            }
        });
        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCheckClick(item, check, v);
            }
        });
        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return handleItemLongClick(item, v);
            }
        });
    }

    private boolean handleItemLongClick(HomeFileModel item, View v) {
        if (listener != null) {
            listener.onItemLongClick(item, getItemPosition(item));
        }
        // Returning false leaves the event unconsumed, so Android may still fire the row's normal
        // click after a long press.
        return false;
    }


    private void handleCheckClick(HomeFileModel item, ImageView check, View v) {
        // Single mode does not check for a listener and redraws the whole list, so the previously
        // marked row is cleared.
        if (single) {
            checkModels.clear();
            checkModels.add(item);
            notifyDataSetChanged();
            return;
        }
        // In multi mode a tap toggles only when a listener is set. The new state comes from the
        // drawable's current level, so 1 becomes 2 and adds the item, and 2 becomes 1 and removes
        // it. Only this row's image changes; nothing else is notified.
        if (listener != null) {
            int level = check.getDrawable().getLevel();
            level = level == 1 ? 2 : 1;
            check.setImageLevel(level);
            //改变数据
            if (level == 2) {
                checkModels.add(item);
            } else {
                checkModels.remove(item);
            }
        }
    }

    private void handleItemClick(HomeFileModel item, View v) {
        if (listener != null) {
            listener.onItemClick(item, getItemPosition(item));
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that edits it changes the selection without
     * any redraw.
     */
    public ArrayList<HomeFileModel> getCheckModels() {
        return checkModels;
    }

    /**
     * 清空选中的
     */
    public void setunCheck() {
        checkModels.clear();
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The selection is cleared and every row redrawn, whatever value is passed.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        checkModels.clear();
        notifyDataSetChanged();
    }

    /**
     * true selects every item in the current data and false clears the selection; both redraw all
     * rows.
     */
    public void checkAll(boolean isCheck) {
        checkModels.clear();
        if (isCheck) {
            checkModels.addAll(getData());
        }
        notifyDataSetChanged();
    }

    public interface Listener {
        void onItemClick(HomeFileModel model, int position);

        void onItemLongClick(HomeFileModel model, int position);
    }

    public void setSingle(boolean single) {
        // Changing the mode keeps the current selection and does not redraw until the next tap.
        this.single = single;
    }
}
