/*
 * Builds the web address of the page where a parent rates a teacher. It starts from the H5 base
 * for "evaluate/teacher", adds six query parameters from the bean and then appends the login
 * parameters through UrlUtils.
 */
package com.lorlara.module_teachingfeedback.util;

import android.net.Uri;

import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackEvaluateBean;

/**
 * 家长评价老师的网页地址：评价的反馈、孩子、老师和班级，带登录参数
 */
public class EvaluateLinkBuilder {

    /**
     * bean must not be null; its getters are called directly.
     */
    public static String buildEvaluateUrl(TeachingFeedbackEvaluateBean bean) {
        Uri.Builder builder = Uri.parse(WebUrls.h5("evaluate/teacher")).buildUpon();
        // Uri.Builder percent-encodes each value, and value() turns null into an empty string, so
        // a null noticeId still yields "noticeId=" rather than the text "null".
        builder.appendQueryParameter("noticeId", value(bean.getNoticeId()));
        builder.appendQueryParameter("camperId", value(bean.getCamperId()));
        builder.appendQueryParameter("teacherId", value(bean.getTeacherId()));
        builder.appendQueryParameter("nickName", value(bean.getNickName()));
        builder.appendQueryParameter("termId", value(bean.getTermId()));
        builder.appendQueryParameter("termName", value(bean.getTermName()));
        // The auth parameters are added to the finished, already encoded URL string, after the six
        // evaluation parameters.
        return UrlUtils.appendAuthParams(builder.build().toString());
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
