/*
 * Builds the option lists for format conversion and for voice effects as TransformTypeModel
 * entries. Each entry has a label and an icon resource, with 0 where no icon is used. Entries that
 * need extra processing carry an FFmpeg-style string in cmd, and entries without one, such as the
 * first effect, have no cmd set. Each call returns a new list, so callers may change it.
 */
package com.quamedex.ssbsqidas.kbdwry.util;

import android.os.Environment;

import com.quamedex.ssbsqidas.kbdwry.entity.TransformTypeModel;

import java.util.ArrayList;

import jzfd.ssbsqidas.kbdwry.R;

public class AudioPresets {
    /**
     * Computed once, when the class loads, from the primary external storage root.
     */
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static ArrayList<TransformTypeModel> getBasicFormats() {
        ArrayList<TransformTypeModel> list = new ArrayList<>();
        list.add(new TransformTypeModel("MP3", 0));
        list.add(new TransformTypeModel("WAV", 0));
        list.add(new TransformTypeModel("AAC", 0));
        return list;
    }

    public static ArrayList<TransformTypeModel> getAudioFormats() {
        ArrayList<TransformTypeModel> list = new ArrayList<>();
        list.add(new TransformTypeModel("MP3", 0));
        list.add(new TransformTypeModel("WAV", 0));
        TransformTypeModel mPcm = new TransformTypeModel("PCM", 0);
        // Raw output: signed 16-bit little-endian samples, one channel, 16000 Hz.
        mPcm.setCmd("-acodec pcm_s16le -f s16le -ac 1 -ar 16000");
        list.add(mPcm);
        list.add(new TransformTypeModel("AAC", 0));
        return list;
    }

    public static ArrayList<TransformTypeModel> getEffectPresets() {
        ArrayList<TransformTypeModel> list = new ArrayList<>();
        list.add(new TransformTypeModel("正常", R.mipmap.change_icon00));
        TransformTypeModel m1 = new TransformTypeModel("搞怪", R.mipmap.change_icon01);
        // asetrate scales the rate by 2^(n/12), which shifts pitch by n semitones when the input
        // is 48000 Hz, and atempo by the inverse restores the length. For example, n = 6 gives
        // factors of 1.414 and 0.707. aecho here uses in gain 0.8, out gain 0.9, a 1000 ms delay
        // and a decay of 0.3.
        m1.setCmd("asetrate=48000*2^(10/12),atempo=1/2^(10/12),aecho=0.8:0.9:1000:0.3");
        list.add(m1);
        TransformTypeModel m2 = new TransformTypeModel("搞笑", R.mipmap.change_icon02);
        m2.setCmd("asetrate=48000*2^(-6/12),atempo=1/2^(-6/12)");
        list.add(m2);
        TransformTypeModel m3 = new TransformTypeModel("萝莉", R.mipmap.change_icon03);
        m3.setCmd("asetrate=48000*2^(6/12),atempo=1/2^(6/12)");
        list.add(m3);
        TransformTypeModel m4 = new TransformTypeModel("机器人", R.mipmap.change_icon04);
        m4.setCmd("asetrate=48000*2^(-10/12),atempo=1/2^(-10/12),aecho=0.8:0.88:6:0.4");
        list.add(m4);
        TransformTypeModel m5 = new TransformTypeModel("空灵", R.mipmap.change_icon05);
        m5.setCmd("aecho=0.8:0.88:60:0.4");
        list.add(m5);
        TransformTypeModel m6 = new TransformTypeModel("颤音", R.mipmap.change_icon06);
        // Adds two echoes, at 1000 ms and 1800 ms, with decays of 0.3 and 0.25; the | separates
        // the values for each echo.
        m6.setCmd("aecho=0.8:0.9:1000|1800:0.3|0.25");
        list.add(m6);
        TransformTypeModel m7 = new TransformTypeModel("惊悚", R.mipmap.change_icon07);
        m7.setCmd("asetrate=48000*2^(-10/12),atempo=1/2^(-10/12),aecho=0.8:0.9:1000:0.3");
        list.add(m7);
        return list;
    }
}
