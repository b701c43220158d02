package com.lorlara.library_base.bean.webview;

/**
 * H5通知界面有自定义服务号
 */
public class WebviewCommitCustomBean {
}
