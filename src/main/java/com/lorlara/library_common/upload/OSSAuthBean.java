/*
 * Carries temporary OSS credentials in the shape the uploader's decoder serializes with Gson, so
 * each field name as spelled here becomes a JSON key.
 */
package com.lorlara.library_common.upload;

public class OSSAuthBean {
    /**
     * The decoder never sets this, so it stays null and Gson leaves it out of the output.
     */
    private String ErrorMessage;
    //鉴权码 （返回200 正常）
    private int StatusCode;
    // 0正常 或者其他异常
    private int ErrorCode = 0;
    /**
     * Filled together with AccessKeySecret, SecurityToken and Expiration from the same data object
     * of the STS response.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Copied from the server response as a string, with no parsing.
     */
    private String Expiration;
    private String SecurityToken;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }
}
