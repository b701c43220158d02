/*
 * Turns notice content into HTML fragments. Text becomes a styled paragraph, and images and videos
 * become paragraphs whose src and poster attributes are filled in by plain string replacement.
 * NoticePublisher joins these fragments in text, image, video order.
 */
package com.lorlara.module_teacher_classnotice.publish;

import android.text.TextUtils;

/**
 * 构建html页面数据
 */
public class HtmlBuilder {
    /**
     * 构建文字数据
     *
     * @param data 数据
     * @return 文字字符串
     */
    public static String buildTextHtml(String data) {
        // The text is HTML-escaped so that characters such as < and & show up literally, and
        // pre-wrap keeps the user's line breaks.
        return "<p style=\"font-size: 0.8rem; white-space: pre-wrap; line-height:1.3rem; word-break: break-word\">%s</p>"
                .replace("%s", TextUtils.htmlEncode(data));
    }

    /**
     * 构建视频数据
     *
     * @param coverurl 封面url
     * @param videourl 视频url
     * @return 视频字符串
     */
    public static String buildVideoHtml(String coverurl, String videourl) {
        // The placeholders are filled with String.replace. The literal "100%" inside the markup
        // would be read as a format specifier by String.format.
        return "<p><video poster=\"%coverurl\" src=\"%videourl\" class=\"richEditor-video\" x5-playsinline=\"\" playsinline=\"true\" webkit-playsinline=\"true\" preload=\"auto\" controls=\"controls\" width=\"100%\" object-fit=\"fill\" style=\"margin-top: 1rem; margin-bottom: 1rem;\"></video></p>"
                .replace("%coverurl", coverurl).replace("%videourl", videourl);
    }

    /**
     * 构建图片数据
     *
     * @param imageUrl 图片url
     * @return 图片字符串
     */
    public static String buildImageHtml(String imageUrl) {
        return "<p><img class=\"block\" src=\"%imageUrl\" style=\"width:100%;\"></p><br>"
                .replace("%imageUrl", imageUrl);
    }
}
