package com.quamedex.ssbsqidas.kbdwry.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * File operations. Those returning boolean report whether they succeeded.
 */
public class FileUtils {

    public static String getFileTime(String path) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new File(path).lastModified());
    }

    /**
     * Refuses to copy a file onto itself, which would empty it before it is read.
     */
    public static boolean copyFile(String src, String dest) {
        try {
            if (new File(src).getCanonicalFile().equals(new File(dest).getCanonicalFile())) {
                return false;
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the folder with everything in it; dest is the new folder's path.
     */
    public static boolean copyDir(String src, String dest) {
        File[] children = new File(src).listFiles();
        if (children == null || !(new File(dest).mkdirs() || new File(dest).isDirectory())) {
            return false;
        }
        for (File child : children) {
            String target = dest + "/" + child.getName();
            if (!(child.isDirectory() ? copyDir(child.getPath(), target) : copyFile(child.getPath(), target))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Renames when it can, else copies and deletes the source.
     */
    public static boolean moveFile(File src, String dest) {
        if (src.renameTo(new File(dest))) {
            return true;
        }
        return copyFile(src.getPath(), dest) && src.delete();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * A new empty file in dir, which is created when missing.
     */
    public static File createFile(String dir) {
        File file = new File(dir, System.currentTimeMillis() + ".m4a");
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns the file under its new name, or the unchanged file when renaming fails.
     */
    public static File rename(String path, String newPath) {
        File file = new File(path);
        File target = new File(newPath);
        return file.renameTo(target) ? target : file;
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
