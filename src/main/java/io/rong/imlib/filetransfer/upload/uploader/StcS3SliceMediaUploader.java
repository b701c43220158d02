/*
 * Uploads a file message in parts. An init request obtains a multipart upload id, the file is cut
 * into 10 MB parts sent as separate calls, and a completion request lists the part results in
 * order. run rebuilds the option and enqueues the init request. Every request is created with this
 * object as its SliceRequestCallBack, and the callbacks drive the rest: onSliceInitComplete splits
 * and enqueues the parts, and onSliceProgress merges part progress into one percentage.
 * onSliceUploadComplete collects results and enqueues the completion request once all parts have
 * reported, while onError retries a failed call once and then cancels the upload. partCount,
 * mResultList and the two progress counters are shared across these callbacks and updated under
 * the object's lock.
 */
package io.rong.imlib.filetransfer.upload.uploader;

import android.net.Uri;
import android.os.SystemClock;

import io.rong.common.FileInfo;
import io.rong.common.FileUtils;
import io.rong.common.fwlog.FwLog;
import io.rong.common.rlog.RLog;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.NativeClient;
import io.rong.imlib.NativeObject;
import io.rong.imlib.filetransfer.Call;
import io.rong.imlib.filetransfer.CallDispatcher;
import io.rong.imlib.filetransfer.Configuration;
import io.rong.imlib.filetransfer.FtConst;
import io.rong.imlib.filetransfer.FtUtilities;
import io.rong.imlib.filetransfer.Request;
import io.rong.imlib.filetransfer.RequestOption;
import io.rong.imlib.filetransfer.SliceRequestCallBack;
import io.rong.imlib.filetransfer.StcSliceCompleteRequest;
import io.rong.imlib.filetransfer.StcSliceInitRequest;
import io.rong.imlib.filetransfer.StcSliceUploadRequest;
import io.rong.imlib.filetransfer.upload.FilePlatformInfo;
import io.rong.imlib.filetransfer.upload.MediaUploadAuthorInfo;
import io.rong.imlib.filetransfer.upload.MediaUploadEngine;
import io.rong.imlib.filetransfer.upload.StcSliceUploadResult;
import io.rong.imlib.model.Message;
import io.rong.imlib.stats.StatsDataManager;
import io.rong.message.FileMessage;
import io.rong.message.MediaMessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** stc s3 分片文件上传 */
public class StcS3SliceMediaUploader extends BaseMediaUploader
        implements SliceRequestCallBack {

    private static final String TAG = "StcS3SliceMediaUploader";

    /**
     * Counts enqueued part requests; onSliceUploadComplete compares it with the collected results
     * to detect the last part.
     */
    private int partCount = 0;
    /**
     * Holds part results in arrival order; buildEndRequest sorts them by part number.
     */
    private List<StcSliceUploadResult> mResultList = new ArrayList<>();
    private CallDispatcher dispatcher;
    private FtConst.MediaType mediaType;
    private String mimeKey;
    private FtConst.MimeType mimeType;
    private int currentProgress = 0;
    /**
     * Percentage points charged by parts that failed and are being retried. While this value is
     * positive, incoming progress pays it down before currentProgress grows.
     */
    private int errorProgress = 0;
    /**
     * Set on the first cancel notice, so the callback hears of a cancel once even when several
     * part calls are canceled.
     */
    protected boolean notifyCancel;
    private long fileSize;

    /**
     * elapsedRealtime at the start of run, used for the duration sent with upload stats.
     */
    private long startTs;

    public StcS3SliceMediaUploader(
            FilePlatformInfo host, NativeObject nativeObject, Message message) {
        super(host, nativeObject, message);
    }

    @Override
    protected Configuration getConfiguration() {
        return null;
    }

    @Override
    public void buildDownloadUrl(String key, IGetUrlResultCallback buildUrlCallback) {
        FileInfo fileInfo =
                FileUtils.getFileInfoByUri(
                        NativeClient.getApplicationContext(), Uri.parse(option.getFilePath()));
        FwLog.write(
                3,
                1,
                FwLog.LogTag.L_MEDIA_URL_T.getTag(),
                "id|type",
                uploadId,
                "SS3");
        // As in the single-request uploaders, the native lookup runs only when the local file
        // resolves, and listener code 0 means success.
        if (fileInfo != null) {
            nativeObj.GetDownloadUrl(
                    option.getMediaType().getValue(),
                    option.getFileName(),
                    fileInfo.getName(),
                    new NativeObject.TokenListener() {

                        @Override
                        public void OnError(int errorCode, String url) {
                            if (errorCode == 0) {
                                FwLog.write(
                                        3,
                                        1,
                                        FwLog.LogTag.L_MEDIA_URL_R.getTag(),
                                        "id|type|code",
                                        uploadId,
                                        "SS3",
                                        0);
                                buildUrlCallback.onSuccess(url);
                            } else {
                                FwLog.write(
                                        3,
                                        1,
                                        FwLog.LogTag.L_MEDIA_URL_R.getTag(),
                                        "id|type|code",
                                        uploadId,
                                        "SS3",
                                        errorCode);
                                RLog.d(TAG, "GetDownloadUrl onError code =" + errorCode);
                                buildUrlCallback.onError(errorCode);
                            }
                        }
                    },
                    3);
        }
    }

    /**
     * Returns null because this uploader builds its own init, part and completion requests in run
     * and in the slice callbacks.
     */
    @Override
    public Request buildRequest() {
        return null;
    }

    @Override
    public boolean doAuth(Request request) {
        // Each branch signs one step of the upload, passing getAuth the same method and query that
        // the step's URL carries. The method returns false for an unknown request type or when no
        // author info comes back.
        if (request instanceof StcSliceInitRequest) {
            MediaUploadAuthorInfo authorInfo =
                    getAuth(
                            option.getMediaType().getValue(),
                            option.getFileName(),
                            "POST",
                            "uploads");
            if (authorInfo != null) {
                request.stcAuthorization = authorInfo.getStcAuthorization();
                request.stcContentSha256 = authorInfo.getStcContentSha256();
                request.stcDate = authorInfo.getStcDate();
                // <serverIp>/<bucketName>/<fileName>?uploads
                StringBuilder builder = new StringBuilder();
                builder.append(option.getServerIp());
                builder.append("/");
                builder.append(authorInfo.getStcBucketName());
                builder.append("/");
                builder.append(option.getFileName());
                builder.append("?uploads");
                String serverIp = builder.toString();
                if (!serverIp.toLowerCase().startsWith("http")) {
                    serverIp = "https://" + serverIp;
                }
                request.serverIp = serverIp;

                if (message.getContent() instanceof MediaMessageContent) {
                    MediaMessageContent msg = (MediaMessageContent) message.getContent();
                    request.filePath = msg.getLocalPath().toString();
                }

                return true;
            }
        } else if (request instanceof StcSliceUploadRequest) {
            // The part number and multipart upload id come from the UploadFileInfo that splitFile
            // built for this part.
            UploadFileInfo uploadFileInfo =
                    ((StcSliceUploadRequest) request).getUploadFileInfo();
            MediaUploadAuthorInfo authorInfo =
                    getAuth(
                            option.getMediaType().getValue(),
                            option.getFileName(),
                            "PUT",
                            "partNumber="
                                    + uploadFileInfo.getPartNumber()
                                    + "&uploadId="
                                    + uploadFileInfo.getUploadId());
            if (authorInfo != null) {
                request.stcAuthorization = authorInfo.getStcAuthorization();
                request.stcContentSha256 = authorInfo.getStcContentSha256();
                request.stcDate = authorInfo.getStcDate();
                // <serverIp>/<bucketName>/<fileName>?partNumber=<n>&uploadId=<id>
                StringBuilder builder = new StringBuilder();
                builder.append(option.getServerIp());
                builder.append("/");
                builder.append(authorInfo.getStcBucketName());
                builder.append("/");
                builder.append(option.getFileName());
                // Example: part 2 of upload id "u1" targets "host/b/f?partNumber=2&uploadId=u1".
                builder.append("?partNumber=");
                builder.append(uploadFileInfo.getPartNumber());
                builder.append("&uploadId=");
                builder.append(uploadFileInfo.getUploadId());
                String serverIp = builder.toString();

                if (!serverIp.toLowerCase().startsWith("http")) {
                    serverIp = "https://" + serverIp;
                }
                request.serverIp = serverIp;

                if (message.getContent() instanceof MediaMessageContent) {
                    MediaMessageContent msg = (MediaMessageContent) message.getContent();
                    request.filePath = msg.getLocalPath().toString();
                }

                return true;
            }

        } else if (request instanceof StcSliceCompleteRequest) {
            // This local holds the multipart id returned by init and shadows the uploadId field
            // inherited from the base class.
            String uploadId = ((StcSliceCompleteRequest) request).getUploadId();
            MediaUploadAuthorInfo authorInfo =
                    getAuth(
                            option.getMediaType().getValue(),
                            option.getFileName(),
                            "POST",
                            "uploadId=" + uploadId);
            if (authorInfo != null) {
                request.stcAuthorization = authorInfo.getStcAuthorization();
                request.stcContentSha256 = authorInfo.getStcContentSha256();
                request.stcDate = authorInfo.getStcDate();
                // <serverIp>/<bucketName>/<fileName>?uploadId=<id>
                StringBuilder builder = new StringBuilder();
                builder.append(option.getServerIp());
                builder.append("/");
                builder.append(authorInfo.getStcBucketName());
                builder.append("/");
                builder.append(option.getFileName());
                builder.append("?uploadId=");
                builder.append(uploadId);
                String serverIp = builder.toString();
                if (!serverIp.toLowerCase().startsWith("http")) {
                    serverIp = "https://" + serverIp;
                }
                request.serverIp = serverIp;

                if (message.getContent() instanceof MediaMessageContent) {
                    MediaMessageContent msg = (MediaMessageContent) message.getContent();
                    request.filePath = msg.getLocalPath().toString();
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public void onError(Request request, int errCode) {
        // A request whose retry count is still zero or below gets one more try: it is re-enqueued
        // as a new Call on the same dispatcher. On a second failure, the calls tagged with this
        // message id are canceled and the error is reported with the platform host.
        if (request.retry <= 0) {
            synchronized (this) {
                if (request instanceof StcSliceUploadRequest) {
                    // The failed part's getCurProportion value is added to errorProgress.
                    // onSliceProgress then subtracts incoming progress from it before raising the
                    // total.
                    errorProgress += ((StcSliceUploadRequest) request).getCurProportion();
                }
            }
            request.retry += 1;
            Call call = Call.create(dispatcher, request);
            call.enqueue();
        } else {
            dispatcher.cancel(String.valueOf(message.getMessageId()), null);
            if (callback != null) {
                callback.onError(errCode, platform.getHost());
            }
        }

        // A failure is recorded for every error, including ones that are retried, so one file can
        // log several failures.
        StatsDataManager.getInstance()
                .recordMediaUpload(false, "SS3", request.serverIp, -1, -1);
    }

    @Override
    public void onCanceled(String canceledTag) {
        // Only the first cancel reaches the callback, even if every part call reports one.
        if (callback != null && !notifyCancel) {
            notifyCancel = true;
            callback.onCanceled(canceledTag, platform.getHost());
        }
    }

    @Override
    public void onSliceInitComplete(String uploadId) {
        // Runs when init returns the multipart id and does nothing once the upload is canceled.
        // Unlike the single-request uploaders, a message dropped by the interceptor is reported to
        // callback with the null-message code and no host.
        if (isCancel) {
            return;
        }

        if (NativeClient.getInstance().hasIPCMessageInterceptor()) {
            message =
                    NativeClient.getInstance()
                            .getMessageInterceptor()
                            .onUploadMediaMessage(message);
            if (message == null || message.getContent() == null) {
                FwLog.write(
                        2,
                        1,
                        FwLog.LogTag.L_INTERCEPT_MSG_S.getTag(),
                        "method|code",
                        "onUploadMediaMessage",
                        IRongCoreEnum.CoreErrorCode.RC_MESSAGE_NULL_EXCEPTION.code);
                if (callback != null) {
                    callback.onError(IRongCoreEnum.CoreErrorCode.RC_MESSAGE_NULL_EXCEPTION.code, null);
                }
                return;
            }
        }

        // 初始化完成，获取到 uploadId ，开始上传文件
        List<UploadFileInfo> uploadFileInfos =
                splitFile(
                        ((FileMessage) message.getContent()).getLocalPath(),
                        ((FileMessage) message.getContent()).getSize(),
                        uploadId);
        // The content is cast to FileMessage above, so only file messages can use this path. The
        // lock is held while every part is counted and enqueued. Without it,
        // onSliceUploadComplete, which takes the same lock, could see partCount 1 equal one result
        // and start completion early.
        synchronized (this) {
            for (UploadFileInfo uploadFileInfo : uploadFileInfos) {
                if (uploadFileInfo != null) {
                    uploadPart(uploadFileInfo);
                }
            }
        }
    }

    @Override
    public void onSliceProgress(Request request, int progress) {
        // progress is treated as an increment from one part, not a running total. Example: with
        // errorProgress 20, an increment of 5 leaves errorProgress at 15 and the total unchanged.
        // A following increment of 25 adds 10 to the total and clears errorProgress. The total
        // never exceeds 100.
        synchronized (this) {
            if (errorProgress == 0) {
                currentProgress += progress;
                if (currentProgress > 100) {
                    currentProgress = 100;
                }
            } else {
                if (errorProgress >= progress) {
                    errorProgress -= progress;
                } else {
                    int curProgress = progress - errorProgress;
                    errorProgress = 0;
                    currentProgress += curProgress;
                    if (currentProgress > 100) {
                        currentProgress = 100;
                    }
                }
            }
        }
        // The base class's onProgress receives the running total, not the increment.
        onProgress(request, currentProgress);
    }

    @Override
    public void onSliceUploadComplete(StcSliceUploadResult uploadResult) {
        // Results arriving after a cancel are dropped. The completion request is built under the
        // lock but enqueued after the lock is released. It is also stored in the shared request
        // field.
        if (isCancel) {
            return;
        }
        Request endRequest = null;
        synchronized (this) {
            mResultList.add(uploadResult);
            // 上传完成，发起合并分块请求
            if (partCount == mResultList.size()) {
                RLog.d(TAG, "auth upload  end start");
                request = buildEndRequest(uploadResult.getUploadId());
                endRequest = request;
            }
        }
        if (endRequest != null) {
            Call call = Call.create(dispatcher, endRequest);
            call.enqueue();
        }
        // Success stats are recorded on every part completion, using the whole file size and the
        // time since run, both cast to int. request.serverIp is that of the shared request field.
        long endTs = SystemClock.elapsedRealtime() - startTs;
        StatsDataManager.getInstance()
                .recordMediaUpload(
                        true, "SS3", request.serverIp, (int) fileSize, (int) endTs);
    }

    @Override
    public void run(
            CallDispatcher dispatcher,
            FileInfo curFileInfo,
            MediaUploadEngine.IMediaUploadResultCallback callback) {
        // A canceled uploader starts nothing.
        if (isCancel) {
            return;
        }
        // 第一步 初始化请求，生成分块信息
        startTs = SystemClock.elapsedRealtime();
        fileSize = curFileInfo.getSize();
        this.callback = callback;
        mimeType = FtUtilities.getMimeType(message);
        mediaType = FtUtilities.getMediaType(message);
        // The key joins the app key and user id through FtUtilities and adds the file's suffix. It
        // is passed as the extra argument when option is rebuilt, and buildInitRequest and doAuth
        // read that option.
        mimeKey =
                FtUtilities.generateKey(mAppKey, mCurUserId)
                        + FtUtilities.getSuffixName(curFileInfo.getName());
        this.dispatcher = dispatcher;

        // The cast requires the message content to be a MediaMessageContent.
        MediaMessageContent content = (MediaMessageContent) message.getContent();
        Uri uri = content.getLocalPath();
        String extra = mimeKey;
        RequestOption.Upload option =
                RequestOption.Upload.newBuilder(
                                uri, extra, mimeType, mediaType, message, message.getMessageId(), platform.getHost())
                        .build();
        this.option = option;
        // The init request is kept in the shared request field; everything after enqueueing is
        // driven by the callbacks.
        request = buildInitRequest();
        Call call = Call.create(dispatcher, request);

        call.enqueue();
    }

    private Request buildInitRequest() {
        // The init POST has no server address or signature yet; doAuth adds both along with the
        // "?uploads" query.
        Request request = new StcSliceInitRequest(configuration, this);
        request.setContext(NativeClient.getApplicationContext());
        request.mimeType = option.getMimeType();
        request.method = "POST";

        request.tag = String.valueOf(option.getMessageId());
        request.fileName = option.getFileName();
        request.isMessage = true;
        request.uploadId = this.uploadId;
        return request;
    }

    private Request buildEndRequest(String uploadId) {
        // Parts finish in any order, so the results are sorted by ascending part number before the
        // completion request takes the list.
        Collections.sort(
                mResultList,
                new Comparator<StcSliceUploadResult>() {
                    @Override
                    public int compare(StcSliceUploadResult r1, StcSliceUploadResult r2) {
                        return r1.getPartNumber() - r2.getPartNumber();
                    }
                });
        Request request = new StcSliceCompleteRequest(configuration, this, mResultList);
        request.setContext(NativeClient.getApplicationContext());
        request.mimeType = option.getMimeType();
        request.method = "POST";

        request.filePath = option.getFilePath();
        request.tag = String.valueOf(option.getMessageId());
        request.fileName = option.getFileName();
        request.isMessage = true;
        return request;
    }

    private Request buildMultiUploadRequest(UploadFileInfo uploadFileInfo) {
        // Part requests are PUT, and each carries its UploadFileInfo, which doAuth reads for the
        // signature and the URL.
        Request request = new StcSliceUploadRequest(configuration, this, uploadFileInfo);
        request.setContext(NativeClient.getApplicationContext());
        request.mimeType = option.getMimeType();
        request.method = "PUT";

        request.filePath = option.getFilePath();
        request.tag = String.valueOf(option.getMessageId());
        request.fileName = option.getFileName();
        request.isMessage = true;
        return request;
    }

    private void uploadPart(UploadFileInfo uploadFileInfo) {
        // partCount is raised before the call is enqueued, so the count already includes this part
        // when its result arrives.
        synchronized (this) {
            partCount++;
        }
        Request request = buildMultiUploadRequest(uploadFileInfo);
        Call call = Call.create(dispatcher, request);
        call.enqueue();
    }

    protected List<UploadFileInfo> splitFile(Uri path, long fileSize, String uploadId) {
        // Parts are 10,485,760 bytes, and the 100 percentage points are spread across them, with
        // the remainder going to the first parts. Example: a 26,214,400-byte file gives need2part
        // 3, proportion 33 and extra 1. Part 1 spans 0 to 10,485,760 with 34 points, part 2 spans
        // up to 20,971,520 with 33, and part 3 spans up to 26,214,400 with 33, for 100 in total.
        double MB = 1024 * 1024 * 10d; // 以10MB的大小切分
        List<UploadFileInfo> fileList = new ArrayList<>();

        long onePartSize = (long) MB;
        // Because the division is rounded up, a size even one byte past a 10 MB multiple adds a
        // whole extra part.
        int need2part = (int) Math.ceil(fileSize * 1.0 / onePartSize);
        long currentPosition = 0;
        int partNumber = 1;

        int proportion = 100 / need2part;
        int extra = 100 % need2part;
        while (fileSize > 0) {
            int initProportion = proportion;
            if (extra > 0) {
                initProportion = proportion + 1;
                extra--;
            }
            UploadFileInfo uploadFileInfo;
            // A remainder of exactly 10 MB or less falls through to the final-part branch, whose
            // end is the start plus the bytes left. Part numbers start at 1.
            if (fileSize > onePartSize) {

                uploadFileInfo =
                        new UploadFileInfo(
                                path,
                                uploadId,
                                partNumber,
                                currentPosition,
                                currentPosition + onePartSize,
                                initProportion);
                currentPosition += onePartSize;
                fileSize -= onePartSize;
            } else { // 最后一部分
                uploadFileInfo =
                        new UploadFileInfo(
                                path,
                                uploadId,
                                partNumber,
                                currentPosition,
                                currentPosition + fileSize,
                                initProportion);
                fileSize = 0;
            }
            partNumber++;
            fileList.add(uploadFileInfo);
        }
        return fileList;
    }
}
