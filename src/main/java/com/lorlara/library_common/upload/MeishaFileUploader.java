/*
 * Uploads local files to Alibaba Cloud OSS through one OSSClient built when the uploader is
 * constructed. The client fetches temporary credentials from the STS address, and a decoder
 * rewrites that server's JSON into an OSSAuthBean the SDK reads. Each uploadFile call builds a
 * PutObjectRequest keyed fileUploadPath + fileName from the local path objectPath, starts it
 * asynchronously, and relays progress, success and failure to the listener on the given Activity's
 * UI thread. The two overloads differ only in the bucket, and both write the shared percent field.
 */
package com.lorlara.library_common.upload;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

/**
 * desc : OSS文件上传类
 */
public class MeishaFileUploader {

    // Backend replacement: the endpoint and the STS address come from backend.properties (AppConfig.server)
    public final static String OSS_BUCKET_HOST_ID = com.lorlara.library_base.api.AppConfig.server("https://oss-cn-shenzhen.aliyuncs.com");
    /**
     * Bucket used by the uploadFile overload that takes no bucket name.
     */
    public final static String OSS_BUCKET = "example-oss1";
    public final static String OSS_AUTH_BASE_URL = com.lorlara.library_base.api.AppConfig.server("https://sts.example/api/common/sts_info");
    /**
     * One Gson instance serves the credential decoder, both for parsing the STS response and for
     * writing the bean it returns.
     */
    private Gson gson = new Gson();

    private OSS oss;

    private static MeishaFileUploader mInstance;
    /**
     * Shared by all uploads on this instance: each progress callback stores its latest percentage
     * here before posting it.
     */
    private long   percent    = 0 ;


    /**
     * Returns the lazily created shared uploader; the first call builds the OSS client through the
     * constructor.
     */
    public static MeishaFileUploader getInstance() {
        if (mInstance == null) {
            synchronized (MeishaFileUploader.class) {
                mInstance = new MeishaFileUploader();
            }
        }
        return mInstance;
    }

    public MeishaFileUploader() {
        initOss();
    }

    private void initOss() {

        // The provider requests temporary credentials from OSS_AUTH_BASE_URL and passes the
        // response body through the decoder set below.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(OSS_AUTH_BASE_URL);
        credentialProvider.setDecoder(data -> {
            //json解析
            OSSAuthResult OSSauthResult = gson.fromJson(data, OSSAuthResult.class);
            // Returns null, so that no credentials are produced, when the body does not parse or
            // carries no data object.
            if (OSSauthResult == null || OSSauthResult.getData() == null) return null;
            OSSAuthBean S = new OSSAuthBean();
            // The server reports success as code 0 while the bean carries a status where 200 means
            // normal. So 0 becomes 200, and any other code passes through unchanged, e.g. 401
            // stays 401.
            S.setStatusCode(OSSauthResult.getCode() == 0 ? 200 : OSSauthResult.getCode());
            S.setAccessKeyId(OSSauthResult.getData().getAccessKeyId());
            S.setAccessKeySecret(OSSauthResult.getData().getAccessKeySecret());
            S.setExpiration(OSSauthResult.getData().getExpiration());
            S.setSecurityToken(OSSauthResult.getData().getSecurityToken());
            // Gson writes the field names as declared, so the keys are StatusCode, AccessKeyId,
            // AccessKeySecret, Expiration, SecurityToken and ErrorCode. The null ErrorMessage is
            // omitted.
            return gson.toJson(S);
        });

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(3); // 失败后最大重试次数3次

        // The client is built from the application context rather than from any Activity passed to
        // uploadFile.
        oss = new OSSClient(Utils.getApp(), OSS_BUCKET_HOST_ID, credentialProvider, conf);

    }

    /**
     * 文件上传,对外接口
     */
    public OSSAsyncTask uploadFile(final Context context, final String fileUploadPath, final String objectPath, String fileName,
                                   final MeishaFileUploadListener listener) {

        // A null or empty local path returns null and starts no upload, so callers must handle a
        // null task.
        if (TextUtils.isEmpty(objectPath)) {
            return null;
        }
        // The object key is plain concatenation, so fileUploadPath needs its own trailing
        // separator; e.g. "avatar/" + "a.jpg" gives "avatar/a.jpg".
        PutObjectRequest bucketRequest = new PutObjectRequest(OSS_BUCKET,  fileUploadPath + fileName, objectPath);
        // Progress is an integer percentage, 0 when the total size is 0; e.g. 512 of 2048 bytes
        // gives 51200 / 2048 = 25. The listener call is posted through the Activity, so context
        // must be an Activity or the cast throws.
        bucketRequest.setProgressCallback((request, currentSize, totalSize) ->
        {
            // 上传进度回调
            if (listener != null) {
                //计算上传进度
                percent = totalSize == 0 ? 0 : currentSize * 100 / totalSize;
                ((Activity) context).runOnUiThread(() -> listener.onProgress(request, currentSize, totalSize, percent));
            }

        });
        //异步上传
        return oss.asyncPutObject(bucketRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // 对失败请求处理
            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // 请求异常
                ((Activity) context).runOnUiThread(() -> {
                    if (listener != null) {
                        // Client and service messages are joined, client first; if neither
                        // exception is present the listener receives an empty string.
                        String errorLog = "";
                        //客户端异常，如网络异常等
                        if (clientExcepion != null) {
                            errorLog = clientExcepion.getMessage();
                        }
                        //服务端异常
                        if (serviceException != null) {
                            errorLog += serviceException.getMessage();
                        }
                        listener.onUploadFail(request, errorLog);
                    }
                });
            }

            // 对上传成功的任务进行处理
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                ((Activity) context).runOnUiThread(() -> {
                    // Success, like failure, is delivered on the UI thread, and a null listener
                    // drops it.
                    if (listener != null) {
                        listener.onUploadSuccess(request, result);
                    }
                });
            }
        });
    }

    /**
     * 文件上传,对外接口
     */
    public OSSAsyncTask uploadFile(final Context context, final String os_bucker, final String fileUploadPath, final String objectPath, String fileName,
                                   final MeishaFileUploadListener listener) {
        // Same contract as the overload above, except that objects go into the bucket named by
        // os_bucker instead of OSS_BUCKET.
        if (TextUtils.isEmpty(objectPath)) {
            return null;
        }

        PutObjectRequest bucketRequest = new PutObjectRequest(os_bucker,  fileUploadPath + fileName, objectPath);
        bucketRequest.setProgressCallback((request, currentSize, totalSize) ->
        {
            // 上传进度回调
            if (listener != null) {
                //计算上传进度
                percent = totalSize == 0 ? 0 : currentSize * 100 / totalSize;
                ((Activity) context).runOnUiThread(() -> listener.onProgress(request, currentSize, totalSize, percent));
            }

        });
        //异步上传
        return oss.asyncPutObject(bucketRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // 对失败请求处理
            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // 请求异常
                ((Activity) context).runOnUiThread(() -> {
                    if (listener != null) {
                        String errorLog = "";
                        //客户端异常，如网络异常等
                        if (clientExcepion != null) {
                            errorLog = clientExcepion.getMessage();
                        }
                        //服务端异常
                        if (serviceException != null) {
                            errorLog += serviceException.getMessage();
                        }
                        listener.onUploadFail(request, errorLog);
                    }
                });
            }

            // 对上传成功的任务进行处理
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                ((Activity) context).runOnUiThread(() -> {
                    if (listener != null) {
                        listener.onUploadSuccess(request, result);
                    }
                });
            }
        });
    }

    public void onDestroy() {

    }
}
