package com.lorlara.camp.bean;

/**
 * Reply of every ApiService call: code 0 is success, msg tells why not, data is the payload.
 */
public class HttpResult<T> {
    /**
     * No setters are shown, so these fields can only be filled reflectively, as a deserializer
     * does.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
