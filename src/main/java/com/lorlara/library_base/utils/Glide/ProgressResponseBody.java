/*
 * OkHttp response body wrapper that passes bytes through unchanged while telling the
 * ProgressListener registered for its URL how much has been read. Length and type come straight
 * from the wrapped body. source() wraps that body's stream once in a ProgressSource, whose read
 * computes a percentage after every chunk.
 */
package com.lorlara.library_base.utils.Glide;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Source;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    //包装完成的BufferedSource
    private okio.BufferedSource bufferedSource;
    //实际的待包装响应体
    private ResponseBody responseBody;
    //进度回调接口
    private ProgressListener listener;

        /**
         * 构造函数，赋值
         * @param url 请求地址，用于查找进度回调接口
         * @param responseBody 待包装的响应体
         */
    public ProgressResponseBody(String url, ResponseBody responseBody) {
            this.responseBody = responseBody;
            // The listener is looked up only once, so it must be in GlideCallbacks.listeners
            // before the response arrives; null means nothing is reported.
            this.listener = GlideCallbacks.listeners.get(url);
        }

        /**
         * 重写调用实际的响应体的contentLength
         * @return contentLength
         */
        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        /**
         * 重写调用实际的响应体的contentType
         * @return MediaType
         */
        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

    /**
     * 重写进行包装source
     * @return BufferedSource
     */
    @Override
    public okio.BufferedSource source() {
        if (bufferedSource == null) {
            // Built lazily and kept, so repeated source() calls share one stream and one byte
            // count.
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        /**
         * Starts at 0, so a first chunk that rounds down to 0% is not reported.
         */
        int lastPercent;
        // 当前读取字节数
        long totalBytesRead = 0L;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(okio.Buffer sink, long byteCount) throws IOException {
            //调用的原来的read方法
            long bytesRead = super.read(sink, byteCount);

            final long contentLength = responseBody.contentLength();
            // At end of stream (-1) the count is set to contentLength, which forces the percentage
            // to 100.
            totalBytesRead = (bytesRead == -1) ? contentLength : totalBytesRead + bytesRead;
            // For example, 512 of 2048 bytes gives 25; a change to 26 is reported, but a second 25
            // is not.
            final int percent = totalBytesRead == contentLength ? 100 : (int) (100.0f * totalBytesRead / contentLength);
            if (listener != null && percent != lastPercent) {
                listener.onProgress(percent);
            }
            if (listener != null && totalBytesRead == contentLength) {
                // Dropping the listener once everything has been read means this body makes no
                // further callbacks after 100%.
                listener = null;
            }
            lastPercent = percent;
            return bytesRead;
        }
    }
}
