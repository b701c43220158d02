// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: form fields and file parts of a request.
package com.zhouyou.http.model;

import com.zhouyou.http.body.ProgressResponseCallBack;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    public void put(String key, File file, String fileName, ProgressResponseCallBack callBack) {
        fileParamsMap.put(key, new FileWrapper(file, fileName, callBack));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParamsMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, FileWrapper> e : fileParamsMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue().fileName);
        }
        return sb.toString();
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final ProgressResponseCallBack responseCallBack;

        public FileWrapper(File file, String fileName, ProgressResponseCallBack responseCallBack) {
            this.file = file;
            this.fileName = fileName;
            this.responseCallBack = responseCallBack;
        }
    }
}
