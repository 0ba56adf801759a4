package com.quamedex.ssbsqidas.kbdwry.util;

import android.media.MediaRecorder;

import com.quamedex.ssbsqidas.kbdwry.App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a take from the microphone into a cache file; stopping keeps a copy in the works
 * folder under the current file name.
 */
public class RecordUtils {
    private MediaRecorder recorder;
    private File recordFile;
    private String fileName;

    /**
     * Picks a new name for the next take and returns it.
     */
    public String setRecordFileName() {
        fileName = "录音_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".m4a";
        return fileName;
    }

    public String getCacheDir() {
        return App.getContext().getCacheDir() + "/record";
    }

    public String getOutputDir() {
        return App.getContext().getAudioPath();
    }

    public void startRecord(File file) {
        recordFile = file;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            reset();
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when the take holds no data; the file is kept as it is.
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        FileUtils.copyFile(recordFile.getAbsolutePath(), getOutputDir() + "/" + fileName);
    }

    /**
     * Drops a running take without keeping it.
     */
    public void reset() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
