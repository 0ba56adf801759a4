/*
 * Describes one file shown in a list: its name, File, folder path, time and count strings, plus a
 * numeric flag and an icon resource that setFlagAndIcon derives from the extension of the file
 * name. Four static suffix lists are shared by every instance. Each is filled the first time its
 * check method runs and is then compared without regard to case. The other members only store and
 * return values, so setFlagAndIcon must be called after setFileName for the flag and icon to match
 * the name.
 */
package com.quamedex.ssbsqidas.kbdwry.entity;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import jzfd.ssbsqidas.kbdwry.R;

public class HomeFileModel {

    private String count;
    private File file;
    private String fileName;
    private int flag;
    private String folderPath;
    private int icon;
    private String time;

    /**
     * Each list starts empty and is filled on first use by its own is-method; the isEmpty test
     * stops later calls from adding the entries again.
     */
    private static final ArrayList<String> ZIP = new ArrayList<>();
    private static final ArrayList<String> VIDEO = new ArrayList<>();
    private static final ArrayList<String> MUSIC = new ArrayList<>();
    private static final ArrayList<String> PICTURE = new ArrayList<>();

    private boolean isMusic(String suffix) {
        if (MUSIC.isEmpty()) {
            MUSIC.add(".mpeg");
            MUSIC.add(".mp3");
            MUSIC.add(".mpeg-4");
            MUSIC.add(".midi");
            MUSIC.add(".wma");
            MUSIC.add(".flac");
            MUSIC.add(".m4a");
            MUSIC.add(".mid");
            MUSIC.add(".xmf");
            MUSIC.add(".ogg");
            MUSIC.add(".wav");
        }
        // The scan uses equalsIgnoreCase, so ".MP3" and ".mp3" both match.
        for (String s : MUSIC)
            if (s.equalsIgnoreCase(suffix)) return true;
        return false;
    }

    private boolean isPicture(String suffix) {
        if (PICTURE.isEmpty()) {
            PICTURE.add(".gif");
            PICTURE.add(".png");
            PICTURE.add(".jpg");
            PICTURE.add(".jpeg");
            PICTURE.add(".webp");
            PICTURE.add(".bmp");
        }
        for (String s : PICTURE)
            if (s.equalsIgnoreCase(suffix)) return true;
        return false;
    }

    private boolean isVideo(String suffix) {
        if (VIDEO.isEmpty()) {
            VIDEO.add(".avi");
            VIDEO.add(".mov");
            VIDEO.add(".rmvb");
            VIDEO.add(".rm");
            VIDEO.add(".flv");
            VIDEO.add(".mp4");
            VIDEO.add(".3gp");
        }
        for (String s : VIDEO)
            if (s.equalsIgnoreCase(suffix)) return true;
        return false;
    }

    private boolean isZip(String suffix) {
        if (ZIP.isEmpty()) {
            ZIP.add(".7z");
            ZIP.add(".zip");
            ZIP.add(".tar");
            ZIP.add("7z");
            ZIP.add(".xz");
            ZIP.add(".bzip2");
            ZIP.add(".gzip");
            ZIP.add(".rar");
        }
        for (String s : ZIP)
            if (s.equalsIgnoreCase(suffix)) return true;
        return false;
    }


    public String getCount() {
        return count;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFlag() {
        return flag;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Sets flag and icon together from the last extension of fileName, checking the groups in
     * order and stopping at the first match. Example: in "notes.final.DOCX" the last dot comes
     * before "DOCX", so the suffix is ".DOCX", which matches ".docx" ignoring case and gives flag
     * 3 with the word icon.
     */
    public void setFlagAndIcon() {
        // A null or empty name gets flag 1 with the unknown icon and is not parsed.
        if (TextUtils.isEmpty(fileName)) {
            setFlag(1);//未知
            setIcon(R.mipmap.file_unknown);
            return;
        }
        // index > 0 excludes names with no dot (index -1) and names whose only dot is the first
        // character, such as ".nomedia"; both fall through to flag 10.
        int index = fileName.lastIndexOf(".");
        if (index > 0) {
            // The suffix keeps its dot, so the comparisons below are against dotted forms such as
            // ".pdf".
            String suffix = fileName.substring(index);
            if (isZip(suffix)) {
                setFlag(1);//压缩包
                setIcon(R.mipmap.ic_iswj);
                return;
            }

            if (suffix.equalsIgnoreCase(".PDF")) {
                setFlag(2);//PDF
                setIcon(R.mipmap.file_pdf);
                return;
            }

            if (suffix.equalsIgnoreCase(".doc")
                    || suffix.equalsIgnoreCase(".docx")) {
                setFlag(3);//word
                setIcon(R.mipmap.file_word);
                return;
            }

            if (suffix.equalsIgnoreCase(".ppt")
                    || suffix.equalsIgnoreCase(".pptx")) {
                setFlag(4);//PPT
                setIcon(R.mipmap.file_ppt);
                return;
            }

            if (suffix.equalsIgnoreCase(".xls")
                    || suffix.equalsIgnoreCase(".xlsx")) {
                setFlag(5);//Excel
                setIcon(R.mipmap.file_excel);
                return;
            }

            if (isVideo(suffix)) {
                setFlag(6);//视频
                setIcon(R.mipmap.file_video);
                return;
            }

            if (isMusic(suffix)) {
                setFlag(7);//音乐
                setIcon(R.mipmap.file_music);
                return;
            }

            if (suffix.equalsIgnoreCase(".txt")) {
                setFlag(8);//文本文件
                setIcon(R.mipmap.file_text);
                return;
            }

            // A picture sets flag 9 but leaves icon at whatever value it already held.
            if (isPicture(suffix)) {
                setFlag(9);//图片
                return;
            }
        }
        // Reached for a suffix that matches no group and for a name with no usable dot.
        setFlag(10);//未知
        setIcon(R.mipmap.file_unknown);
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
