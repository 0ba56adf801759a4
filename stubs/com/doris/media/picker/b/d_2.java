// Stand-in for the media picker library's media helpers: a small working replacement, not the library itself.
package com.doris.media.picker.b;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.doris.media.picker.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class d_2 {
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "m4a", "amr", "flac", "ogg", "pcm", "3gp");

    public interface a {
        void a(List<MediaModel> data);
    }

    // Lists the audio files directly in folderPath, newest first, off the main thread, and hands
    // them to the callback on the main thread. minDuration is not checked.
    public static void g(Context context, List<String> suffixes, long minSize, long minDuration,
                         String folderPath, String keyword, a callback) {
        List<String> wanted = suffixes != null ? suffixes : AUDIO;
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            File[] children = folderPath == null ? null : new File(folderPath).listFiles();
            if (children != null) {
                for (File file : children) {
                    String name = file.getName();
                    if (file.isFile() && wanted.contains(extension(name))
                            && (minSize <= 0 || file.length() >= minSize)
                            && (keyword == null || name.contains(keyword))) {
                        files.add(file);
                    }
                }
            }
            files.sort((x, y) -> Long.compare(y.lastModified(), x.lastModified()));
            List<MediaModel> data = new ArrayList<>();
            for (File file : files) {
                MediaModel model = new MediaModel();
                model.setName(file.getName());
                model.setPath(file.getAbsolutePath());
                data.add(model);
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.a(data));
        }).start();
    }

    // The file's audio content Uri, added to the media store as a ringtone when missing.
    public static Uri b(Context context, String path) {
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, new File(path).getName());
        values.put(MediaStore.Audio.Media.MIME_TYPE, mime != null ? mime : "audio/*");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        try {
            return context.getContentResolver().insert(table, values);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(new File(path)); // the media store refused a raw path
        }
    }

    public static void m(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static String o(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }
}
