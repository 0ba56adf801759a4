/*
 * Shows a file's name, path, size and modification time in a dialog whose OK button dismisses it.
 * The layout is set in the constructor, so setFmodel must be called after construction to fill the
 * labels; the time is read from disk at that call, while the size is the text already held in the
 * FileBean.
 */
package com.quamedex.ssbsqidas.kbdwry.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quamedex.ssbsqidas.kbdwry.entity.FileBean;
import com.quamedex.ssbsqidas.kbdwry.util.FileUtils;

import jzfd.ssbsqidas.kbdwry.R;

/**
 * A file's name, path, size and modification time.
 */
public class DetailsDialog extends Dialog {

    public DetailsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_details);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }

    public void setFmodel(FileBean fmodel) {
        ((TextView) findViewById(R.id.tv_name)).setText("名称：" + fmodel.getName());
        ((TextView) findViewById(R.id.tv_path)).setText("路径：" + fmodel.getPath());
        ((TextView) findViewById(R.id.tv_size)).setText("大小：" + fmodel.getSize());
        ((TextView) findViewById(R.id.tv_time)).setText("修改时间：" + FileUtils.getFileTime(fmodel.getPath()));
    }
}
