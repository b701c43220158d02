package com.lorlara.library_base.bean;

/**
 * A failed request: the HTTP (or server) code and the error text.
 */
public class ApiException extends RuntimeException {

    private final int code;

    /**
     * Being a RuntimeException, it need not be declared or caught.
     */
    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same text as getMessage().
     */
    public String getMsg() {
        return getMessage();
    }
}
