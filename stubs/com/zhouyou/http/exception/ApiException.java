// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: a failed request as code + message.
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException extends Exception {
    /** No reply from the server: no connection, timeout, unknown host. */
    public static final int NETWORK_ERROR = 1002;
    /** The reply could not be parsed. */
    public static final int PARSE_ERROR = 1001;
    public static final int UNKNOWN = 1000;

    private final int code;
    private final boolean networkError;

    public ApiException(int code, String message) {
        this(code, message, null, false);
    }

    private ApiException(int code, String message, Throwable cause, boolean networkError) {
        super(message, cause);
        this.code = code;
        this.networkError = networkError;
    }

    public int getCode() {
        return code;
    }

    /** True when the server could not be reached (the screens then show their network-error state). */
    public boolean isNetworkError() {
        return networkError;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException he = (HttpException) e;
            return new ApiException(he.code(), he.getMessage(), e, false);
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, e.getMessage() != null ? e.getMessage() : e.toString(), e, true);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof IllegalStateException) {
            return new ApiException(PARSE_ERROR, e.getMessage(), e, false);
        }
        return new ApiException(UNKNOWN, e.getMessage() != null ? e.getMessage() : e.toString(), e, false);
    }
}
