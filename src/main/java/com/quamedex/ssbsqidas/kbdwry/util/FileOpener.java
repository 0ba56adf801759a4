/*
 * Opens a file in another app by wrapping it in a FileProvider content URI, typing it by
 * extension, and granting read access. When no app can handle it, a toast is shown instead of
 * throwing.
 */
package com.quamedex.ssbsqidas.kbdwry.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class FileOpener {
    /**
     * Hands the file to a viewer app through the app's FileProvider, typed by its extension.
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // Takes the text after the last dot, lowercased: "Report.PDF" gives "pdf", and a name with
        // no dot gives the whole name, so "README" gives "readme".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app; FileProvider throws IllegalArgumentException for a file outside
        // its configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                type != null ? type : "*/*");
        // Lets the receiving app read the content URI without needing storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
