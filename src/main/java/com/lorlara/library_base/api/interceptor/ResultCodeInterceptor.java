/*
 * Parses each response body as an HttpResult and reports codes -1001 and -1010 as expired; for
 * those codes, responseExpired logs the user out, and -1010 also clears the stored
 * privacy-agreement flag.
 */
package com.lorlara.library_base.api.interceptor;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.utils.UserManager;
import com.zhouyou.http.base_result.HttpResult;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResultCodeInterceptor extends BaseExpiredInterceptor {

    @Override
    public boolean isResponseExpired(Response response, String content) {
        // A null parse result falls through to false, so the body is not treated as expired.
        HttpResult result = GsonUtils.fromJson(content, HttpResult.class);
        if (result != null) {
            int code = result.getCode();
            switch (code) {
                case -1001:
                case -1010:
                    return true;
                default:
                    break;

            }
        }
        return false;
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String bodyString) {
        try {
            // Re-sends the original request, and that new response is what gets returned, not the
            // one carrying the code.
            Response response = chain.proceed(chain.request());
            HttpResult result = GsonUtils.fromJson(bodyString, HttpResult.class);
            int code = result.getCode();
            if (code == -1010) {
                SPUtils.getInstance().put("PRIVACY_PROTOCOL_IS_AGREE", false);
                UserManager.logout(true);
                return response;
            } else if (code == -1001) {
                UserManager.logout(true);
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null comes back when the code matches neither case or any step throws.
        return null;
    }
}
