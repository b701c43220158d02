/*
 * Two public string fields, an email address and an id, with no constructor.
 */
package com.lorlara.camp.bean.request;

public class EmailCaptcha {
    public String email;
    public String id;
}
