/*
 * Holds the settings of a custom share dialog: four hide flags for its buttons, plus the title,
 * subtitle, link and image shown in it. It is a plain Serializable holder whose accessors only
 * read and write fields.
 */
package com.lorlara.library_base.bean.webview;

import java.io.Serializable;

public class WebViewCustomAppShareDialogBean implements Serializable {
    /**
     * On a fresh instance all four flags are false, and each becomes true only through its setter.
     */
    private boolean hideCopyBtn;
    private boolean hideMoreBtn;
    private boolean hideRefreshBtn;
    private boolean hideWechatBtn;
    /**
     * The four Strings start as null and are stored as given, without checks.
     */
    private String title;
    private String subTitle;
    private String url;
    private String imageUrl;

    public boolean isHideCopyBtn() {
        return hideCopyBtn;
    }

    public void setHideCopyBtn(boolean hideCopyBtn) {
        this.hideCopyBtn = hideCopyBtn;
    }

    public boolean isHideMoreBtn() {
        return hideMoreBtn;
    }

    public void setHideMoreBtn(boolean hideMoreBtn) {
        this.hideMoreBtn = hideMoreBtn;
    }

    public boolean isHideRefreshBtn() {
        return hideRefreshBtn;
    }

    public void setHideRefreshBtn(boolean hideRefreshBtn) {
        this.hideRefreshBtn = hideRefreshBtn;
    }

    public boolean isHideWechatBtn() {
        return hideWechatBtn;
    }

    public void setHideWechatBtn(boolean hideWechatBtn) {
        this.hideWechatBtn = hideWechatBtn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
