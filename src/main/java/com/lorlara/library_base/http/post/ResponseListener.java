/*
 * Receives the outcome from ResponseHandler: either body text or an ApiException.
 */
package com.lorlara.library_base.http.post;

import com.lorlara.library_base.bean.ApiException;

public interface ResponseListener {
    void onSuccess(String result);

    void onFail(ApiException exception);
}
