/*
 * Base class for single-selection lists. baseCheckPosition holds the selected index, or -1 for
 * none. checkData reads the selected item with bounds checks, and updateCheckData replaces that
 * item. updateCheckPosition moves the selection and refreshes the old and new rows, so a
 * subclass's convert can redraw the highlight.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 不可用的设置为 -1
     */
    protected int baseCheckPosition;

    @Nullable
    public T checkData() {
        // Returns null for an out-of-range index; for example, index 3 in a three-item list gives
        // null.
        if (baseCheckPosition <= -1 || baseCheckPosition >= getDefItemCount()) {
            return null;
        }
        return getItem(baseCheckPosition);
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

    public void updateCheckData(T item) {
        if (baseCheckPosition <= -1) {
            return;
        }
        // Does nothing while nothing is selected; otherwise it replaces the data at the selected
        // index.
        setData(baseCheckPosition, item);
    }

    /**
     * -----注意-----,这个获取之后再要设置其他可见布局，一定要加判断 position>0，取消用-1，不要0
     */
    public boolean updateCheckPosition(int position) {
        // Returns false when the position is unchanged, so callers can skip work if nothing moved.
        if (baseCheckPosition == position) {
            return false;
        }
        // Only the upper bound is checked, so passing -1 clears the selection.
        if (position > getItemCount() - 1) {
            return false;
        }
        int lastPosition = baseCheckPosition;
        baseCheckPosition = position;
        // The old row is redrawn to remove its highlight, then the new row is redrawn with it.
        notifyItemChanged(lastPosition);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
