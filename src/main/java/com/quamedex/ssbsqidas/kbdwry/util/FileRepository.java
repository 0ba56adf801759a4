/*
 * Collects office documents and text files by walking external storage depth first and wrapping
 * each match in a FileBean with its name, absolute path, formatted size and icon. A tab type picks
 * a suffix set through suffixes, which queryFiles passes with one shared output list into the
 * recursive scan; queryByParent only forwards to queryFiles. The single instance holds the
 * application context that the size formatter needs. Each query rescans the disk on the calling
 * thread, so its cost grows with the number of files.
 */
package com.quamedex.ssbsqidas.kbdwry.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.quamedex.ssbsqidas.kbdwry.entity.FileBean;
import com.quamedex.ssbsqidas.kbdwry.entity.HomeFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Finds documents under external storage. Type ids follow WordFragment's tabs: 0 all, 3 Word,
 * 4 Excel, 5 PPT, 6 PDF, 7 TXT.
 */
public class FileRepository {
    /**
     * Created on the first getInstance call and kept for the process; later calls ignore their
     * context argument.
     */
    private static FileRepository instance;
    private final Context context;

    private FileRepository(Context context) {
        // Keeps the application context rather than the caller's, so the static instance does not
        // hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileRepository getInstance(Context context) {
        if (instance == null) {
            instance = new FileRepository(context);
        }
        return instance;
    }

    /**
     * Any type outside 3 to 7, including 0, gets the full list of eight suffixes, so an unknown id
     * lists every document. All suffixes are lower case because scan lowercases names before
     * matching.
     */
    private static String[] suffixes(int type) {
        switch (type) {
            case 3:
                return new String[]{".doc", ".docx"};
            case 4:
                return new String[]{".xls", ".xlsx"};
            case 5:
                return new String[]{".ppt", ".pptx"};
            case 6:
                return new String[]{".pdf"};
            case 7:
                return new String[]{".txt"};
            default:
                return new String[]{".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};
        }
    }

    /**
     * Every document when type is 0, else those of one type.
     */
    public ArrayList<FileBean> queryFiles(int type) {
        ArrayList<FileBean> list = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), suffixes(type), list);
        return list;
    }

    /**
     * The documents of one tab's type.
     */
    public ArrayList<FileBean> queryByParent(int parentId) {
        return queryFiles(parentId);
    }

    /**
     * Walks dir in name order, skipping hidden entries and the "Android" folder.
     */
    private void scan(File dir, String[] suffixes, ArrayList<FileBean> out) {
        // listFiles gives null for an unreadable folder or a non-directory, which ends this branch
        // quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting File objects compares their paths, so siblings are visited in name order and a
        // folder's contents are added where that folder sorts.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".") || name.equals("Android")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, suffixes, out);
            } else if (hasSuffix(name.toLowerCase(Locale.ROOT), suffixes)) {
                HomeFileModel model = new HomeFileModel();
                model.setFileName(name);
                // The icon depends on the name set just above, so setFileName must come before
                // this call.
                model.setFlagAndIcon();
                out.add(new FileBean(name, file.getAbsolutePath(),
                        Formatter.formatFileSize(context, file.length()), model.getIcon()));
            }
        }
    }

    private static boolean hasSuffix(String name, String[] suffixes) {
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
