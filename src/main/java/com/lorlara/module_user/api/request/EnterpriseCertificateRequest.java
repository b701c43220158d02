package com.lorlara.module_user.api.request;

/**
 * Enterprise certification by company mailbox: company id, mailbox and the captcha sent to it.
 */
public class EnterpriseCertificateRequest {

    /**
     * Setters store the values as given; none checks format or emptiness.
     */
    private String id;
    private String captcha;
    private String email;

    public void setId(String id) {
        this.id = id;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
