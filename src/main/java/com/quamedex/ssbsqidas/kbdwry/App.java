package com.quamedex.ssbsqidas.kbdwry;

import android.app.Application;
import android.os.Environment;

import com.quamedex.ssbsqidas.kbdwry.ad.AdGate;

import java.io.File;

/**
 * The application. Static access through getContext is valid once onCreate has run.
 */
public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AdGate.load();
    }

    /**
     * The works folder, where takes and converted audio are saved. Created when missing.
     */
    public String getAudioPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music/VoiceWorks");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
