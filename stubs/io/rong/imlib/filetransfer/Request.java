// Stand-in for the RongCloud IM SDK (not served): one HTTP transfer of a file (or a byte range of it), with progress
package io.rong.imlib.filetransfer;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.rong.common.FileInfo;
import io.rong.common.FileUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class Request {
    public FtConst.MimeType mimeType;
    public String method;
    public String serverIp;
    public String filePath;
    public String tag;
    public String fileName;
    public boolean isMessage;
    public String uploadId;
    public String token;
    public String stcAuthorization;
    public String stcContentSha256;
    public String stcDate;
    public int retry;

    protected final Configuration configuration;
    protected final RequestCallBack callback;
    private Context context;
    volatile boolean canceled;

    public Request(Configuration configuration, RequestCallBack callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected String url() {
        return serverIp;
    }

    /** Byte range of the file sent; the whole file by default. */
    protected long start() {
        return 0;
    }

    protected long end() {
        FileInfo info = FileUtils.getFileInfoByUri(context, Uri.parse(filePath));
        return info == null ? 0 : info.getSize();
    }

    protected void progress(int percent) {
        callback.onProgress(this, percent);
    }

    protected void onResponse(Response response) throws IOException {
        callback.onComplete(this, response.body() == null ? "" : response.body().string());
    }

    private InputStream open() throws IOException {
        Uri uri = Uri.parse(filePath);
        if ("content".equals(uri.getScheme()) && context != null) {
            return context.getContentResolver().openInputStream(uri);
        }
        return new FileInputStream(uri.getPath() != null ? uri.getPath() : filePath);
    }

    protected RequestBody body() {
        final long start = start();
        final long length = end() - start;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(mimeType == null ? FtConst.MimeType.FILE_STREAM.getType() : mimeType.getType());
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = open()) {
                    long skipped = 0;
                    while (skipped < start) {
                        skipped += in.skip(start - skipped);
                    }
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while (done < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length - done))) > 0) {
                        if (canceled) {
                            throw new IOException("canceled");
                        }
                        sink.write(buffer, 0, n);
                        done += n;
                        progress((int) (done * 100 / length));
                    }
                }
            }
        };
    }

    void execute(OkHttpClient client) {
        if (canceled) {
            return;
        }
        if (!callback.doAuth(this)) {
            callback.onError(this, io.rong.imlib.IRongCoreEnum.CoreErrorCode.RC_MESSAGE_NULL_EXCEPTION.code);
            return;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url()).method(method, body());
        if (token != null) {
            builder.header("token", token);
        }
        if (stcAuthorization != null) {
            builder.header("Authorization", stcAuthorization);
            builder.header("x-amz-content-sha256", stcContentSha256 == null ? "" : stcContentSha256);
            builder.header("x-amz-date", stcDate == null ? "" : stcDate);
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (response.isSuccessful()) {
                onResponse(response);
            } else {
                callback.onError(this, response.code());
            }
        } catch (IOException e) {
            if (!canceled) {
                callback.onError(this, -1);
            }
        }
    }
}
