/*
 * Generic data-binding list adapter. Each row's binding receives the item under
 * bindingItemVariable, then its layout position under bindingPosition if set, then every entry of
 * bindingMaps. The entries of bindingMaps are shared by all rows. Values registered after rows are
 * bound only reach rows bound later, unless the list is refreshed.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseAdapterDataBinding<T, D extends ViewDataBinding> extends BaseQuickAdapter<T, BaseDataBindingHolder<D>> implements LoadMoreModule {
    private int bindingItemVariable;
    private int bindingPosition;
    /**
     * Maps a binding variable id to a value; putting the same id again replaces the earlier value.
     */
    public HashMap<Integer, Object> bindingMaps;

    public BaseAdapterDataBinding(int layoutResId, int bindingItemVariable) {
        this(layoutResId, bindingItemVariable, null);
    }

    /**
     * 单个
     */
    public void addBindingData(int variableId, Object model) {
        if (bindingMaps == null) {
            bindingMaps = new HashMap<>();
        }
        bindingMaps.put(variableId, model);
    }


    /**
     * Sets, rather than adds, the single variable id that receives the row position; the default
     * of 0 turns this off.
     */
    public void addBindingPosition(int bindingPosition) {
        this.bindingPosition = bindingPosition;
    }

    /**
     * 多个
     */
    public void addBindingData(HashMap hashMap) {
        if (bindingMaps == null) {
            bindingMaps = new HashMap<>();
        }
        bindingMaps.putAll(hashMap);
    }

    public BaseAdapterDataBinding(int layoutResId, int bindingItemVariable, List<T> data) {
        super(layoutResId, data);
        this.bindingItemVariable = bindingItemVariable;
    }

    @Override
    protected void convert(BaseDataBindingHolder<D> holder, T item) {
        D binding = holder.getDataBinding();
        if (binding != null) {
            // An id of 0 or less means the variable is not used, so a caller can pass 0 when the
            // layout has no item variable.
            if (bindingItemVariable > 0) {
                binding.setVariable(bindingItemVariable, item);
            }
            if (bindingPosition > 0) {
                // The position is captured at bind time and is not updated if rows move without
                // being bound again.
                binding.setVariable(bindingPosition, holder.getLayoutPosition());
            }
            // The map is applied last, so an entry with the same id as the item or position
            // variable overrides it.
            if (bindingMaps != null && bindingMaps.size() > 0) {
                Iterator<Map.Entry<Integer, Object>> iterator = bindingMaps.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Object> entry = iterator.next();
                    binding.setVariable(entry.getKey(), entry.getValue());
                }
            }

        }
    }
}
