/*
 * Receives a take as a serialized MediaModel, lists effect presets in a four-column grid and
 * output formats in a horizontal row, and on save builds an ffmpeg argument list from the two
 * checked items. ffmpeg runs on a new thread, and the result is reported on the UI thread with a
 * toast. Clicking items only moves the check marks; nothing is processed until save.
 */
package com.quamedex.ssbsqidas.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.b.d_2;
import com.doris.media.picker.model.MediaModel;
import com.quamedex.ssbsqidas.kbdwry.App;
import com.quamedex.ssbsqidas.kbdwry.adapter.AudioTransformTypeAdapter;
import com.quamedex.ssbsqidas.kbdwry.adapter.TransformTypeAdapter;
import com.quamedex.ssbsqidas.kbdwry.base.BaseActivity;
import com.quamedex.ssbsqidas.kbdwry.entity.TransformTypeModel;
import com.quamedex.ssbsqidas.kbdwry.util.AudioPresets;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ffmpeg.FFmpeg;
import jzfd.ssbsqidas.kbdwry.R;

/**
 * Applies a voice effect to a take and saves it, in the chosen format, to the works folder.
 */
public class VoiceActivity extends BaseActivity {
    /**
     * Set in init from the intent and read by save for the input path and the output name.
     */
    private MediaModel model;
    private TransformTypeAdapter effectAdapter;
    private AudioTransformTypeAdapter formatAdapter;

    public static void start(Context context, MediaModel model) {
        Intent intent = new Intent(context, VoiceActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Depends on start having put the model extra, because the next line reads its name
        // directly.
        model = (MediaModel) getIntent().getSerializableExtra("model");
        initTopBar("变声");
        ((TextView) findViewById(R.id.tv_name)).setText(model.getName());

        effectAdapter = new TransformTypeAdapter(AudioPresets.getEffectPresets());
        effectAdapter.setOnItemClickListener((adapter, view, position) -> effectAdapter.updateCheckPosition(position));
        RecyclerView rvEffect = findViewById(R.id.rv_effect);
        rvEffect.setLayoutManager(new GridLayoutManager(this, 4));
        rvEffect.setAdapter(effectAdapter);

        formatAdapter = new AudioTransformTypeAdapter();
        formatAdapter.setOnItemClickListener((adapter, view, position) -> formatAdapter.updateCheckPosition(position));
        RecyclerView rvFormat = findViewById(R.id.rv_format);
        rvFormat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvFormat.setAdapter(formatAdapter);

        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * Runs ffmpeg off the main thread: the preset's filter (none for 正常), then the format's own
     * arguments, into works/<take>_<effect>.<format>.
     */
    private void save() {
        TransformTypeModel effect = effectAdapter.checkData();
        TransformTypeModel format = formatAdapter.checkData();
        String name = model.getName();
        // Strips only the last extension, so "a.b.m4a" becomes "a.b"; a name with no dot is kept
        // whole.
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        // The effect label and the lowercased format label form the name: "take.m4a" with 正常 and
        // MP3 gives take_正常.mp3.
        File out = new File(App.getContext().getAudioPath(),
                base + "_" + effect.getType() + "." + format.getType().toLowerCase(Locale.ROOT));
        // -y lets ffmpeg overwrite an existing file, so saving the same combination again replaces
        // the earlier output.
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-i", model.getPath()));
        // A preset with a null cmd adds no audio filter, and the input is passed through as is.
        if (effect.getCmd() != null) {
            args.add("-af");
            args.add(effect.getCmd());
        }
        if (format.getCmd() != null) {
            // Format arguments are split on single spaces, so no single argument may contain a
            // space, and a double space would produce an empty argument.
            args.addAll(Arrays.asList(format.getCmd().split(" ")));
        }
        // The output path must come last, after all options, since ffmpeg treats it as the output
        // file.
        args.add(out.getAbsolutePath());
        showLoading("保存中");
        new Thread(() -> {
            int code = FFmpeg.execute(args.toArray(new String[0]));
            runOnUiThread(() -> {
                hideLoading();
                // Only exit code 0 counts as a successful save; any other code shows the failure
                // toast.
                if (code == 0) {
                    d_2.m(this, out.getAbsolutePath());
                    Toast.makeText(this, "已保存到我的作品", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }
}
