/*
 * Holds the parsed STS reply: a status code, a message, and a nested Data block with the temporary
 * access key id, secret, security token and expiration. With getters only, the fields can be
 * filled only by reflection, as a JSON parser does. The expiration stays a string and is never
 * parsed here.
 */
package com.lorlara.library_common.upload;

/**
 * Reply of the STS auth request: code 0 on success, the temporary credentials in data.
 */
public class OSSAuthResult {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessKeyId;
        private String accessKeySecret;
        private String expiration;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getExpiration() {
            return expiration;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
