/*
 * Wraps ShareSDK to share to QQ, WeChat chats and WeChat Moments. Each method gets the Platform
 * and calls isClientValid. Inside that asynchronous callback it either shows a not-installed toast
 * or fills ShareParams, sets the listener and calls share. The bean-based web-page shares also log
 * a ClassMoment_Share analytics event with a share_type. For the image they take the cover URL
 * first, else a local drawable. The variants without a listener pass null.
 */
package com.lorlara.library_base.utils;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.bean.ShareDialogBean;
import com.lorlara.library_common.utils.ImageSizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareUtils {

    /**
     * Passes a null PlatformActionListener, so no share result reaches the caller.
     */
    public static void shareBeanToQq(ShareDialogBean shareDialogBean) {
        shareBeanToQqWithListener(shareDialogBean, null);
    }

    public static void shareBeanToQqWithListener(final ShareDialogBean shareDialogBean, final PlatformActionListener platformActionListener) {
        // The Platform is final so the anonymous callback can still use it after isClientValid
        // returns.
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //判断指定平台的客户端是否可用
        qq.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                // False means the QQ client is not usable, so only a toast is shown and nothing is
                // shared.
                if (!aBoolean) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_qq));
                } else {
                    // The event is logged before share() is called, so it counts attempts, not
                    // completed shares.
                    Map<String, String> event = new HashMap<>();
                    event.put("share_type", "qq");
                    AnalyticsUtils.trackEventWithParams(Utils.getApp(), "ClassMoment_Share", event);
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    // For QQ the link goes in setTitleUrl, whereas the WeChat bean methods put it
                    // in setUrl.
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setTitle(shareDialogBean.getTitle());
                    shareParams.setText(shareDialogBean.getDescription());
                    shareParams.setTitleUrl(shareDialogBean.getShareUrl());// 网友点进链接后，可以看到分享的详情
                    // A cover URL takes precedence. The drawable is used only when StringUtils.isTrimEmpty rejects
                    // the cover and the resource id is non-zero. With neither, the share carries
                    // no image.
                    if (!StringUtils.isTrimEmpty(shareDialogBean.getCoverUrl())) {
                        shareParams.setImageUrl(shareDialogBean.getCoverUrl());
                    } else if (shareDialogBean.getResourceId() != 0) {
                        // Only the two round logos go through ImageSizeUtils.resizeBitmap; other
                        // resources are sent at the size com.blankj.utilcode.util.ImageUtils.getBitmap returns.
                        if (shareDialogBean.getResourceId() == R.mipmap.ic_logo_camps_round || shareDialogBean.getResourceId() == R.mipmap.ic_logo_vschool_round) {
                            shareParams.setImageData(ImageSizeUtils.resizeBitmap(com.blankj.utilcode.util.ImageUtils.getBitmap(shareDialogBean.getResourceId())));
                        } else {
                            shareParams.setImageData(com.blankj.utilcode.util.ImageUtils.getBitmap(shareDialogBean.getResourceId()));
                        }
                    }
                    // The listener is set right before share() so this share's callbacks go to it.
                    // Null leaves no listener set.
                    qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行图文分享
                    qq.share(shareParams);
                }
            }
        });
    }

    /**
     * Shares a file to a WeChat chat. imagePath supplies both the file and, via FileUtils.getFileName, the title.
     * The text is always the literal "text".
     */
    public static void shareWechatImageFile(final String imagePath, final Bitmap bitmap, final PlatformActionListener platformActionListener) {
        // Nothing is logged to analytics here, unlike the bean shares.
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //判断指定平台的客户端是否可用
        wechat.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_wechat));
                } else {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    // Both the file path and the bitmap are set. The bitmap is passed as given,
                    // without the logo resizing used elsewhere.
                    shareParams.setFilePath(imagePath);
                    shareParams.setImageData(bitmap);
                    shareParams.setText("text");
                    shareParams.setTitle(FileUtils.getFileName(imagePath));
                    // The share type is SHARE_FILE here, while the URL-based image shares use
                    // SHARE_IMAGE.
                    shareParams.setShareType(Platform.SHARE_FILE);
                    wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行分享
                    wechat.share(shareParams);
                }
            }
        });
    }

    /**
     * Shares a single image by URL to a WeChat chat, with no result listener and no analytics
     * event.
     */
    public static void shareWechatImageUrl(final String url) {
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //判断指定平台的客户端是否可用
        wechat.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_wechat));
                } else {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImageUrl(url);
                    // Null is set explicitly, so this share reports no result.
                    wechat.setPlatformActionListener(null); // 设置分享事件回调
                    // 执行分享
                    wechat.share(shareParams);
                }
            }
        });
    }

    /**
     * Same as shareWechatImageUrl but aimed at WeChat Moments.
     */
    public static void shareWechatMomentsImageUrl(final String url) {
        final Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        //判断指定平台的客户端是否可用
        wechatMoments.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_wechat));
                } else {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_IMAGE);

                    shareParams.setImageUrl(url);
                    wechatMoments.setPlatformActionListener(null); // 设置分享事件回调
                    // 执行分享
                    wechatMoments.share(shareParams);
                }
            }
        });
    }

    /**
     * Moments version of shareWechatBeanWithListener. It picks the image the same way and also
     * logs share_type "wechat", so this event cannot tell Moments shares from chat shares.
     */
    public static void shareWechatMomentsBeanWithListener(final ShareDialogBean shareDialogBean, final PlatformActionListener platformActionListener) {
        final Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        //判断指定平台的客户端是否可用
        wechatMoments.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_wechat));
                } else {
                    Map<String, String> event = new HashMap<>();
                    event.put("share_type", "wechat");
                    AnalyticsUtils.trackEventWithParams(Utils.getApp(), "ClassMoment_Share", event);
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setTitle(shareDialogBean.getTitle());
                    shareParams.setText(shareDialogBean.getDescription());
                    // The WeChat targets take the link through setUrl rather than QQ's
                    // setTitleUrl.
                    shareParams.setUrl(shareDialogBean.getShareUrl());
                    // Same precedence as the QQ share: the cover URL first, then a non-zero
                    // drawable, and only the two round logos are resized.
                    if (!StringUtils.isTrimEmpty(shareDialogBean.getCoverUrl())) {
                        shareParams.setImageUrl(shareDialogBean.getCoverUrl());
                    } else if (shareDialogBean.getResourceId() != 0) {
                        if (shareDialogBean.getResourceId() == R.mipmap.ic_logo_camps_round || shareDialogBean.getResourceId() == R.mipmap.ic_logo_vschool_round) {
                            shareParams.setImageData(ImageSizeUtils.resizeBitmap(com.blankj.utilcode.util.ImageUtils.getBitmap(shareDialogBean.getResourceId())));
                        } else {
                            shareParams.setImageData(com.blankj.utilcode.util.ImageUtils.getBitmap(shareDialogBean.getResourceId()));
                        }
                    }
                    wechatMoments.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行图文分享
                    wechatMoments.share(shareParams);
                }
            }
        });
    }

    /**
     * Plain-text share to a WeChat chat with no result listener.
     */
    public static void shareWechatText(final String text) {
        shareWechatTextWithListener(text, null);
    }

    public static void shareWechatTextWithListener(final String text, final PlatformActionListener platformActionListener) {
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //判断指定平台的客户端是否可用
        wechat.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_wechat));
                } else {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    // SHARE_TEXT carries only the text; no title, URL or image is set.
                    shareParams.setShareType(Platform.SHARE_TEXT);
                    shareParams.setText(text);
                    wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行分享
                    wechat.share(shareParams);
                }
            }
        });
    }

    /**
     * Passes a null listener, so the caller gets no share result.
     */
    public static void shareWechatBean(final ShareDialogBean shareDialogBean) {
        shareWechatBeanWithListener(shareDialogBean, null);
    }

    /**
     * Sends the bean as a web page to a WeChat chat. Title, description and share URL come from
     * the bean, and the image comes from the cover URL or the drawable.
     */
    public static void shareWechatBeanWithListener(final ShareDialogBean shareDialogBean, final PlatformActionListener platformActionListener) {
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //判断指定平台的客户端是否可用
        wechat.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (!aBoolean) {
                    ToastUtils.showShort(Utils.getApp().getString(R.string.toast_uninstall_wechat));
                } else {
                    Map<String, String> event = new HashMap<>();
                    event.put("share_type", "wechat");
                    AnalyticsUtils.trackEventWithParams(Utils.getApp(), "ClassMoment_Share", event);
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams.setTitle(shareDialogBean.getTitle());
                    shareParams.setText(shareDialogBean.getDescription());
                    shareParams.setUrl(shareDialogBean.getShareUrl());
                    // If both the cover URL and the resource id are empty, the web page is shared
                    // with no image.
                    if (!StringUtils.isTrimEmpty(shareDialogBean.getCoverUrl())) {
                        shareParams.setImageUrl(shareDialogBean.getCoverUrl());
                    } else if (shareDialogBean.getResourceId() != 0) {
                        if (shareDialogBean.getResourceId() == R.mipmap.ic_logo_camps_round || shareDialogBean.getResourceId() == R.mipmap.ic_logo_vschool_round) {
                            shareParams.setImageData(ImageSizeUtils.resizeBitmap(com.blankj.utilcode.util.ImageUtils.getBitmap(shareDialogBean.getResourceId())));
                        } else {
                            shareParams.setImageData(com.blankj.utilcode.util.ImageUtils.getBitmap(shareDialogBean.getResourceId()));
                        }
                    }
                    // The listener given here, or null, receives the result callbacks for this
                    // share.
                    wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                    // 执行图文分享
                    wechat.share(shareParams);
                }
            }
        });
    }
}
