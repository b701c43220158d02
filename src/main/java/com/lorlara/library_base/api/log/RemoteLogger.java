/*
 * Reads every stored failed-call record and turns each into an HttpLogPostRequest tagged with the
 * current user's phone number and project "android". It posts them all at once as a JSON array
 * under the "data" parameter. On success it deletes exactly the records it loaded, so records
 * added while the upload runs stay for the next run. On error nothing is deleted, and the same
 * records go out again on the next upload.
 */
package com.lorlara.library_base.api.log;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.HttpLogPostRequest;
import com.lorlara.library_base.rongcloud.db.HttpLog;
import com.lorlara.library_base.rongcloud.db.HttpLogManager;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the recorded failed calls (HttpLogInterceptor) to the server; the records are removed once
 * the server took them.
 */
public class RemoteLogger {

    private static final RemoteLogger INSTANCE = new RemoteLogger();

    public static RemoteLogger getInstance() {
        return INSTANCE;
    }

    public void upload() {
        final List<HttpLog> logs = HttpLogManager.getInstance().loadAll();
        // Nothing stored means no request is made.
        if (logs.isEmpty()) {
            return;
        }
        List<HttpLogPostRequest> list = new ArrayList<>();
        for (HttpLog log : logs) {
            HttpLogPostRequest item = new HttpLogPostRequest();
            item.setPhoneNo(UserManager.getUserInfo().getPhoneNo());
            item.setProject("android");
            item.setUrl(log.getUrl());
            item.setRequestData(log.getRequest());
            item.setResponseError(log.getResponse());
            item.setTimestamp(log.getTimestamp());
            list.add(item);
        }
        // One request carries the whole batch, e.g. three records become a JSON array of three
        // objects.
        EasyHttp.post("app/ms_tech/v1/common/http_log")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(list))
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        for (HttpLog log : logs) {
                            HttpLogManager.getInstance().getDao().delete(log);
                        }
                    }
                });
    }
}
