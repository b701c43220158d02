/*
 * Numeric codes telling the server why a verification code is being requested.
 */
package com.lorlara.camp.constant;

/**
 * 发验证码的方式
 */
public class CaptchaType {
    public static final int REG = 1;            //注册
    public static final int RESET = 2;          //重置密码
    public static final int LOGIN = 3;          //登陆
    public static final int BIND_PHONE = 4;     //绑定手机
}
