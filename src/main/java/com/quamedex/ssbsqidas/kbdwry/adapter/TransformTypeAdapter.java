/*
 * Same single-selection chip list as the audio variant, but over AudioPresets.getAudioFormats,
 * with an image on each row; the chosen row is marked through the TextView's selected state.
 */
package com.quamedex.ssbsqidas.kbdwry.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.ssbsqidas.kbdwry.util.AudioPresets;
import com.quamedex.ssbsqidas.kbdwry.entity.TransformTypeModel;

import java.util.List;

import jzfd.ssbsqidas.kbdwry.R;

public class TransformTypeAdapter extends BaseCheckPositionAdapter<TransformTypeModel, BaseViewHolder> {


    public TransformTypeAdapter() {
        this(AudioPresets.getAudioFormats());
    }

    public TransformTypeAdapter(List<TransformTypeModel> data) {
        super(R.layout.item_transform_type, data);

        // The first row starts selected, so checkData gives the first format until the user picks
        // another.
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransformTypeModel item) {
        TextView textView = helper.getView(R.id.tv_item);
        textView.setText(item.getType());
        helper.setImageResource(R.id.img, item.getImg());
        if (getItemPosition(item) == baseCheckPosition) {
            // The selected flag lets any state-based background or text colour on the TextView
            // show the highlight.
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
