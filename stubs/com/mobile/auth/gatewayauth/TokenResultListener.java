// Stand-in for Aliyun phone-number auth (not served by Maven Central): token results as JSON strings.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
