package com.quamedex.ssbsqidas.kbdwry.entity;

/**
 * An effect preset or an output format: its label, icon (0 for none) and ffmpeg arguments
 * (null for none).
 */
public class TransformTypeModel {
    private final String type;
    private final int img;
    private String cmd;

    public TransformTypeModel(String type, int img) {
        this.type = type;
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public int getImg() {
        return img;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
