/*
 * Helpers for picking office documents and turning the picked Uri into a local file path.
 * createDocumentPickerIntent builds the picker intent, and getFilePath resolves the result. On
 * Android Q and later it copies the content into the app's external Documents directory through
 * copyUriToDocumentsFile and copyStreamToFile. On older versions it maps document-provider,
 * content and file Uris to a path, querying the _data column with getDataColumn where needed. The
 * icon and type helpers only inspect the path string, either by substring or by extension.
 */
package com.lorlara.library_base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lorlara.library_base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DocumentFileUtils {

    /**
     * True only when the path exists, is a regular file and is at most maxSizeInBytes long, so a
     * directory or a missing file gives false whatever its size.
     */
    public static boolean isFileWithinSize(File file, long maxSizeInBytes) {
        return file.exists() && file.isFile() && file.length() <= maxSizeInBytes;
    }

    /**
     * Matches by substring anywhere in the path, so ".docx" and ".xlsx" match through ".doc" and
     * ".xls", and so does a folder such as "a.pdf/". A null path throws NullPointerException.
     */
    public static boolean isOfficeDocument(String filePath) {

        return filePath.contains(".pdf") || filePath.contains(".xls") || filePath.contains(".doc") || filePath.contains(".ppt");

    }

    /**
     * Copies in 1 KB chunks until read returns 0 or less; try-with-resources closes the output
     * file on both success and failure.
     */
    private static void copyStreamToFile(InputStream inputStream, File outputFile) {
        try (OutputStream outputStream = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A failed copy removes the partial file, so callers can tell the copy did not finish.
            outputFile.delete();
            e.printStackTrace();
        }
    }

    public static  Intent createDocumentPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Limits the picker to a single document.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        String[] mimeTypes = {
              "application/msword",
              "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
              "application/pdf",
              "application/vnd.ms-powerpoint",
              "application/vnd.openxmlformats-officedocument.presentationml.presentation",
              "application/vnd.ms-excel",
              "application/x-excel",
              "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        };
        intent.setType("application/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        return intent;
    }

    /**
     * Returns the _data value of the first row, or null when the cursor is null or empty or the
     * column is absent; the cursor is closed before returning.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 把文件复制到应用私有的文档目录，返回复制后的路径
     */
    private static String copyUriToDocumentsFile(Uri contentUri, Context context) {
        Cursor cursor = null;
        try {
            // Only the display name is read, to name the local copy.
            cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

                // getName keeps only the last path segment of the display name, so "a/b.pdf" is
                // saved as "b.pdf" directly inside the external Documents directory.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), new File(fileName).getName());

                // The document is copied on every call, replacing any earlier file with the same
                // display name.
                InputStream input = context.getContentResolver().openInputStream(contentUri);
                copyStreamToFile(input, file);
                // Checks the outcome of the copy: a failed copy leaves no file behind, and the
                // method then returns null instead of a path.
                if (!file.exists()) {
                    return null;
                }

                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            // Any failure, such as a missing display-name column or a stream that cannot be
            // opened, is logged and falls through to the null return below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取文档图标
     */
    public static int getDocumentIconRes(String filePath) {
        // Checks run in the order pdf, xls, doc, ppt and the first substring match wins, so
        // "report.docx" gets the Word icon and a path with none of them gets the generic icon.
        if(filePath.contains(".pdf")) {
            return R.mipmap.ic_document_pdf;
        }
        if(filePath.contains(".xls")) {
            return R.mipmap.ic_document_excel;
        }
        if(filePath.contains(".doc")) {
            return R.mipmap.ic_document_word;
        }
        if(filePath.contains(".ppt")) {
            return R.mipmap.ic_document_ppt;
        }

        return R.mipmap.ic_document_resource;
    }

    /**
     * Same order and substring matching as getDocumentIconRes, but with share icons; unmatched
     * paths fall back to the same generic document icon.
     */
    public static int getShareIconRes(String filePath) {
        if(filePath.contains(".pdf")) {
            return  R.mipmap.ic_share_pdf;
        }
        if(filePath.contains(".xls")) {
            return  R.mipmap.ic_share_excel;
        }
        if(filePath.contains(".doc")) {
            return  R.mipmap.ic_share_word;
        }
        if(filePath.contains(".ppt")) {
            return  R.mipmap.ic_share_ppt;
        }

        return R.mipmap.ic_document_resource;
    }

    /**
     * 根据 Uri 获取文件路径
     */
    public static String getFilePath(Context context, Uri path) throws Exception {

        // From Q on, the result is the path of a fresh private copy, or null if copying fails; the
        // Uri's own location is not resolved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return copyUriToDocumentsFile(path, context);
        }
        else {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, path)) {
                if (isExternalStorageDocument(path)) {
                    // ExternalStorageProvider
                    final String docId = DocumentsContract.getDocumentId(path);
                    // External storage document ids look like "primary:Download/a.pdf": split[0]
                    // is the volume and split[1] is the path relative to it.
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    // Only the primary volume is mapped to a path; other volumes fall through to
                    // the final null return.
                    if ("primary".equalsIgnoreCase(type)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            return MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/" + split[1];
                        }
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                } else if (isDownloadsDocument(path)) {
                    // DownloadsProvider
                    final String id = DocumentsContract.getDocumentId(path);
                    // A "raw:" document id already holds the file path; any other id is the
                    // numeric row id in the public downloads table.
                    if (id.startsWith("raw:")) {
                        return id.substring(4);
                    }
                    // Long.valueOf throws NumberFormatException for a non-numeric id, and that
                    // exception leaves getFilePath.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } else if (isMediaDocument(path)) {
                    // MediaProvider
                    final String docId = DocumentsContract.getDocumentId(path);
                    // Media document ids look like "image:42": the type picks the MediaStore table
                    // and the number is matched against _ID.
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    final String selection = MediaStore.Images.Media._ID + "=?";
                    final String[] selectionArgs = new String[]{split[1]};

                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(path.getScheme())) {
                // For other content Uris, the decoded Uri path is tried as several candidate files
                // before the method falls back to the _data column.
                List<File> possibleFiles = new ArrayList<>();
                String filePath = null;
                // The encoded path is URL-decoded as UTF-8, so escapes such as %20 become real
                // path characters.
                filePath = URLDecoder.decode(path.getEncodedPath(), "UTF-8");

                if (filePath != null) {

                    possibleFiles.add(new File(Environment.getExternalStorageDirectory() + filePath));
                    possibleFiles.add(new File(filePath));

                    // Drops the leading slash and splits off the first segment: for
                    // "/external/Download/a.pdf", parts[1] is "Download/a.pdf", which is then
                    // tried under the external storage root and as given.
                    String relativePath = filePath.replaceFirst("/", "");
                    String[] parts = relativePath.split("/", 2); // Split into root folder and the rest

                    if (parts.length > 1) {
                        String relativeFilePath = parts[1];

                        possibleFiles.add(new File(Environment.getExternalStorageDirectory() + "/" + relativeFilePath));
                        possibleFiles.add(new File(relativeFilePath));
                    }

                    // Candidates are checked in the order they were added, so a match under the
                    // external storage root wins over the raw decoded path.
                    for (File f : possibleFiles) {
                        if (f.exists()) {
                            return f.getPath();
                        }
                    }
                }
                return getDataColumn(context, path, null, null);
            } else if ("file".equalsIgnoreCase(path.getScheme())) {
                // A file Uri already holds the path.
                return path.getPath();
            }
            // Document Uris from other providers, non-primary volumes and other schemes all end
            // here with null.
            return null;
        }
    }

    /**
     * These checks compare only the Uri authority with the system external storage, downloads and
     * media document providers.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Unlike the substring checks above, these match the extension returned by FileUtils,
     * case-insensitively and by containment, so "PDF" counts; an empty or missing extension gives
     * false.
     */
    public static boolean isPdfFile(String filePath) {
        String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(extension)) return false;
        return extension.toLowerCase().contains("pdf");
    }

    public static boolean isPptFile(String filePath) {
        String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(extension)) return false;
        return extension.toLowerCase().contains("ppt");
    }

    public static boolean isExcelFile(String filePath) {
        String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(extension)) return false;
        boolean isExcel = extension.toLowerCase().contains("xls");
        isExcel = isExcel ? isExcel : extension.toLowerCase().contains("xlsx");
        return isExcel;
    }

    public static boolean isDocFile(String filePath) {
        String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(extension)) return false;
        return extension.toLowerCase().contains("doc");
    }

    /**
     * True when the extension contains mp3, wma, aac or wav; each later check runs only while no
     * earlier one has matched.
     */
    public static boolean isAudioFile(String filePath) {
        String extension = com.blankj.utilcode.util.FileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(extension)) return false;
        boolean isAudio = extension.toLowerCase().contains("mp3");
        isAudio = isAudio ? isAudio : extension.toLowerCase().contains("wma");
        isAudio = isAudio ? isAudio : extension.toLowerCase().contains("aac");
        isAudio = isAudio ? isAudio : extension.toLowerCase().contains("wav");
        return isAudio;
    }
}
