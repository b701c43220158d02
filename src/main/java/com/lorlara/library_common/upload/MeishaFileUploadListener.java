/*
 * Callbacks a caller implements to follow one upload; the uploader invokes them on the UI thread,
 * and onUploadFail's string holds the joined client and service error messages.
 */
package com.lorlara.library_common.upload;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface MeishaFileUploadListener {
    void onUploadSuccess(PutObjectRequest file, PutObjectResult fileTargets);

    void onUploadFail(PutObjectRequest request, String fileTargets);

    void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent);


}
