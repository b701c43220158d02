// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: upload progress listener (called off the main thread).
package com.zhouyou.http.body;

public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
