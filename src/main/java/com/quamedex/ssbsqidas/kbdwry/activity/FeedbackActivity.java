/*
 * Runs the feedback form, which has a description field, a contact field and an image slot.
 * Tapping the image launches the media picker registered in init, and onPickResult loads the first
 * picked path into the slot with Glide. Submitting checks only that at least one text field is not
 * blank, then shows a thank-you toast and closes the screen.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.quamedex.ssbsqidas.kbdwry.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

public class FeedbackActivity extends AdActivity {
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @BindView(R.id.edit_des)
    EditText editDes;

    @BindView(R.id.qiv_choice)
    QMUIRadiusImageView2 qivChoice;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    /**
     * Set in init and used by onViewClick, so it must be registered before any click arrives.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    private void onBackClick(View view) {
        finish();
    }

    private void onPickResult(MediaPickerResult result) {
        // A cancelled pick leaves the current image as it is.
        if (result.isPicker()) {
            Glide.with(activity).load(result.getFirstPath()).placeholder(R.mipmap.feed_ic_empty).into(qivChoice);
        }
    }

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);
        // The Activity Result API requires registration before the activity is started, so it
        // happens here rather than at click time.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onPickResult);
    }

    @OnClick({
            R.id.btnSubmit,
            R.id.qiv_choice
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                String content = editDes.getText().toString();
                String contactInfo = editPhone.getText().toString();

                // Blank means empty after trim. Either field alone is enough, and the picked image
                // is not checked.
                if (content.trim().isEmpty() && contactInfo.trim().isEmpty()) {
                    Toast.makeText(activity, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "反馈成功，根据您提出的问题，我们会尽快给您解决，感谢您的支持！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case R.id.qiv_choice:
                // Limits the picker to images; the result comes back through onPickResult.
                pickerLauncher.launch(new MediaPickerParameter().image().requestCode(1));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
