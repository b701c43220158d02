/*
 * Request body carrying the single code string for a WeChat login.
 */
package com.lorlara.camp.bean.request;

// AUTO
public class WechatLogin implements java.io.Serializable {
    private String code;
    public void setCode(String code) { this.code = code; }
}

