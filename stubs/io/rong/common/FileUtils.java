// Stand-in for the RongCloud IM SDK (not served): file facts for a file:// or content:// URI
package io.rong.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public class FileUtils {

    /** Null when the file cannot be found. */
    public static FileInfo getFileInfoByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            if (context == null) {
                return null;
            }
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                return new FileInfo(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)),
                        cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
        File file = new File(uri.getPath() != null ? uri.getPath() : uri.toString());
        return file.isFile() ? new FileInfo(file.getName(), file.length()) : null;
    }
}
