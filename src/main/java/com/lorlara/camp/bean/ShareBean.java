/*
 * Groups the title, image URL, subtitle and link for a share action into public fields set once by
 * the constructor.
 */
package com.lorlara.camp.bean;

public class ShareBean {

    public String title;
    public String imageUrl;
    public String subTitle;
    public String url;

    public ShareBean(String title, String imageUrl, String subTitle, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.subTitle = subTitle;
        this.url = url;
    }
}
