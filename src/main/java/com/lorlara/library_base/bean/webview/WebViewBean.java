/*
 * Bundles the settings a web page screen is opened with: the address and title, whether it loads
 * by POST with a body, whether image preview and the right-hand button are on, and an optional
 * nested share description. The bean and its nested ShareDialogBean both implement Serializable,
 * so a whole instance can be written and read back with Java serialization. Defaults matter: a
 * bean built with no setters shows the right button, shares only the first URL, does not allow
 * big-image viewing and does not use POST.
 */
package com.lorlara.library_base.bean.webview;

import com.lorlara.library_base.api.result.ServiceListResult;

import java.io.Serializable;

public class WebViewBean implements Serializable {
    /**
     * Java serialization writes this field too. Serializing the bean fails if the field holds a
     * non-null object whose class is not Serializable.
     */
    private ServiceListResult.CustomBean cusApplicationBean;
    /**
     * 是否显示页面点击大图
     */
    private boolean canSeeBigImage = false;
    /**
     * 是否显示分享
     */
    private boolean isShowRightButton = true;
    /**
     * 后缀不包含参数的条件分享
     */
    private boolean onlyShareFirstUrl = true;
    /**
     * Plain String body. Nothing here ties it to isUsePostUrl, so each must be set on its own.
     */
    private String postData;
    /**
     * 分享数据对象
     */
    private ShareDialogBean shareDialogBean;
    /**
     * h5标题
     */
    private String title;
    /**
     * 使用POST的网络路径
     */
    private boolean isUsePostUrl;
    /**
     * 网络路径
     */
    private String url;

    public ServiceListResult.CustomBean getCusApplicationBean() {
        return cusApplicationBean;

    }

    public String getPostData() {
        return postData;
    }


    public ShareDialogBean getShareDialogBean() {
        return shareDialogBean;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanSeeBigImage() {
        return canSeeBigImage;
    }

    public boolean isOnlyShareFirstUrl() {
        return onlyShareFirstUrl;
    }

    /**
     * Getter for the isShowRightButton field. With the default of true, the button shows unless
     * setShowRightButton(false) is called.
     */
    public boolean isShowRightButton() {
        return isShowRightButton;
    }

    public boolean isUsePostUrl() {
        return isUsePostUrl;
    }

    public void setCanSeeBigImage(boolean canSeeBigImage) {
        this.canSeeBigImage = canSeeBigImage;
    }

    public void setCusApplicationBean(ServiceListResult.CustomBean cusApplicationBean) {
        this.cusApplicationBean = cusApplicationBean;
    }


    public void setOnlyShareFirstUrl(boolean onlyShareFirstUrl) {
        this.onlyShareFirstUrl = onlyShareFirstUrl;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void setShareDialogBean(ShareDialogBean shareDialogBean) {
        this.shareDialogBean = shareDialogBean;
    }

    /**
     * Writes the isShowRightButton field; the parameter and setter drop the is prefix, so the
     * setter name does not mirror the field name.
     */
    public void setShowRightButton(boolean showRightButton) {
        isShowRightButton = showRightButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes isUsePostUrl; if never called, the field stays false.
     */
    public void setUsePostUrl(boolean usePostUrl) {
        isUsePostUrl = usePostUrl;
    }

    /**
     * Static and Serializable itself, so it can be built without a WebViewBean and serialized as
     * part of one.
     */
    public static class ShareDialogBean implements Serializable {
        /**
         * 分享内容
         */
        private String shareContent;
        /**
         * 分享图标
         */
        private int shareLogo;
        /**
         * 分享图标URL
         */
        private String shareLogoUrl;
        private String shareTip;
        /**
         * 分享标题
         */
        private String shareTitle;
        /**
         * 分享URL
         */
        private String shareUrl;

        public String getShareContent() {
            return shareContent;
        }

        /**
         * An int held alongside the String shareLogoUrl. Both can be set at once, and nothing here
         * picks one over the other.
         */
        public int getShareLogo() {
            return shareLogo;
        }

        public String getShareLogoUrl() {
            return shareLogoUrl;
        }

        public String getShareTip() {
            return shareTip;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareLogo(int shareLogo) {
            this.shareLogo = shareLogo;
        }

        public void setShareLogoUrl(String shareLogoUrl) {
            this.shareLogoUrl = shareLogoUrl;
        }

        public void setShareTip(String shareTip) {
            this.shareTip = shareTip;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
