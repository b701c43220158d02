/*
 * Holds the numeric code and the message text carried by a response.
 */
package com.lorlara.camp.base;

public class BaseResponseBean {
    public int code;//编码
    public String msg;//消息
}
