/*
 * Builds intents for taking a photo into a given file and for picking a JPEG image from external
 * media.
 */
package com.lorlara.library_base.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_common.utils.AndroidVersionUtils;

import java.io.File;

public class IntentUtils {

    public static Intent createCaptureIntent(File uploadFile) {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From Nougat on, the file is shared as a content URI under the FileProviderConfig
        // authority, with read and write grants for the camera app; older versions pass a plain
        // file URI.
        if (AndroidVersionUtils.isNougatOrLater()) {
            uri = FileProvider.getUriForFile(Utils.getApp(), FileProviderConfig.AUTHORITY, uploadFile);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(uploadFile);
        }
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return it;
    }
    public static Intent createPickImageIntent() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        // Targets the external images collection with the type image/jpeg.
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        return pickIntent;
    }

}
