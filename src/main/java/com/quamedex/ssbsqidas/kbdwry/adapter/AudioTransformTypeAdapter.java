/*
 * Shows the basic formats from AudioPresets as selectable chips: the row at baseCheckPosition is
 * filled red with white text, and all others are outlined red with red text.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.ssbsqidas.kbdwry.util.AudioPresets;
import com.quamedex.ssbsqidas.kbdwry.entity.TransformTypeModel;

import java.util.List;

import jzfd.ssbsqidas.kbdwry.R;

public class AudioTransformTypeAdapter extends BaseCheckPositionAdapter<TransformTypeModel, BaseViewHolder> {


    public AudioTransformTypeAdapter() {
        this(AudioPresets.getBasicFormats());
    }

    public AudioTransformTypeAdapter(List<TransformTypeModel> data) {
        super(R.layout.item_transform_type, data);

        // Selects the first row by default, so checkData returns the first format before the user
        // picks one, provided the list is not empty.
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransformTypeModel item) {
        TextView textView = helper.getView(R.id.tv_item);
        textView.setText(item.getType());
        // Each row's highlight is decided while it is bound, so updateCheckPosition must refresh
        // both the old row and the new one for the change to show.
        if (getItemPosition(item) == baseCheckPosition) {
            textView.setBackgroundResource(R.drawable.shape_red_radius6);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_red_frame_radius6);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FF5C5C));
        }
    }
}
