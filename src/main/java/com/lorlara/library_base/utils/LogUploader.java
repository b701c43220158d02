/*
 * Lists the files in the directory LogUtils writes to and posts each non-empty regular file to the
 * upload endpoint, one request per file. Results come back through EasyHttp callbacks, so the
 * method returns before the uploads finish. Only a successful reply deletes its file, and a failed
 * upload leaves the file for the next call.
 */
package com.lorlara.library_base.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.api.AppConfig;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;

/**
 * Sends the app's log files (written by LogUtils while LogConfig has them on) to the server and
 * deletes each one the server took.
 */
public class LogUploader {

    public static void uploadLogs(Context context) {
        File dir = new File(LogUtils.getConfig().getDir());
        File[] files = dir.listFiles();
        // listFiles returns null when the directory does not exist or cannot be read.
        if (files == null) {
            return;
        }
        for (final File file : files) {
            if (!file.isFile() || file.length() == 0) {
                continue;
            }
            EasyHttp.post("app/ms_tech/v1/common/upload_file")
                    .baseUrl(AppConfig.vschoolBaseUrl)
                    .params("file", file, file.getName(), null)
                    .execute(new SimpleCallBack<Object>() {
                        @Override
                        public void onError(ApiException e) {
                        }

                        @Override
                        public void onSuccess(Object o) {
                            file.delete();
                        }
                    });
        }
    }
}
