/*
 * Builds the absolute addresses of the H5 pages from one root derived from the API base URL. Every
 * address goes through h5, which puts h5Root in front of a relative path. Query values are passed
 * through enc first, so callers hand in raw ids and names. The two support links are fixed strings
 * and do not follow the API base.
 */
package com.lorlara.library_base.config;

import android.net.Uri;

import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.utils.UserManager;

/**
 * Addresses of the H5 pages the app opens. The pages are served next to the API: the "api/" root
 * of AppConfig.vschoolBaseUrl is replaced by "h5/", so an environment switch moves them too.
 */
public class WebUrls {

    public static final String qqProductSupportUrl = "https://support.example/product/vschool";
    public static final String QQ_SERVICE_SUPPORT_URL = "https://support.example/product/vschool-service";

    /**
     * These constants are computed once, when the class is initialised, so they keep the base URL
     * of that moment. The getter methods below re-read AppConfig.vschoolBaseUrl on every call.
     */
    public static final String helpUrl = h5("help/teachingFeedback");
    public static final String teacherGuideUrl = h5("guide/teacher");
    public static final String booksShareUrl = h5("classSpace/booksShare");
    public static final String STUDENT_GUIDE_URL = h5("guide/student");
    public static final String HOMEWORK_HELP_URL = h5("help/homework");

    private static String h5Root() {
        String api = AppConfig.vschoolBaseUrl;
        return api.endsWith("api/") ? api.substring(0, api.length() - 4) + "h5/" : api + "h5/";
    }

    /**
     * The path is appended as given, without encoding, so any query it carries must already be
     * escaped. The getters below do that escaping with enc.
     */
    public static String h5(String path) {
        return h5Root() + path;
    }

    /**
     * Percent-encodes a query value so that characters such as & or a space cannot split the
     * query. A null value becomes an empty value, for example studentId= with nothing after it.
     */
    private static String enc(String value) {
        return Uri.encode(value == null ? "" : value);
    }

    public static String getUserAgreementUrl() {
        return h5("agreement/user");
    }

    public static String getPrivacyPolicyUrl() {
        return h5("agreement/privacy");
    }

    public static String getChildPrivacyUrl() {
        return h5("agreement/childPrivacy");
    }

    public static String getSdkPrivacyUrl() {
        return h5("agreement/sdkList");
    }

    public static String getPersonalCheckListUrl() {
        return h5("agreement/personalInfoList");
    }

    public static String getDynamicDetailUrl(String momentId) {
        return h5("dynamic/detail?momentId=" + enc(momentId));
    }

    public static String getProfileUrl() {
        return h5("student/profile");
    }

    /**
     * Each of the three values is encoded on its own, so a name containing & stays inside the
     * studentName value.
     */
    public static String getStudentProfileUrl(String studentName, String studentId, String merchantId) {
        return h5("student/profile?studentName=" + enc(studentName) + "&studentId=" + enc(studentId)
                + "&merchantId=" + enc(merchantId));
    }

    public static String getLiveDetailUrl(String liveId, String param) {
        return h5("live/detail?liveId=" + enc(liveId) + "&param=" + enc(param));
    }

    public static String getMusicPlayerUrl() {
        return h5("music/player");
    }

    public static String getHomeworkRedirectUrl(String target, String user) {
        return h5("homework/redirect?target=" + enc(target) + "&user=" + enc(user));
    }

    /** The resource picker page of one course level (homework study resources). */
    public static String getCourseResourceUrl(String courseId, String levelId) {
        return h5("course/resource?courseId=" + enc(courseId) + "&levelId=" + enc(levelId));
    }

    public static String getReportUrl(String studentId) {
        return h5("examReport?studentId=" + enc(studentId));
    }

    public static String getMyReportUrl() {
        return h5("cloud/myReport");
    }

    public static String getCurrentReportListUrl() {
        return h5("examReport/list");
    }

    public static String getPhotoAlbumUrl(String handbookId) {
        return h5("handbook/album?handbookId=" + enc(handbookId));
    }

    public static String getPhotoAlbumPreviewUrl() {
        return h5("handbook/albumPreview");
    }

    public static String getLeaveListUrl(String studentId) {
        return h5("leave/list?studentId=" + enc(studentId));
    }

    public static String getLeaveDetailUrl(String leaveId) {
        return h5("leave/detail?id=" + enc(leaveId));
    }

    public static String getTeacherLeaveHomeUrl() {
        return h5("leave/teacher");
    }

    /**
     * The student id is sent under the key camperId, not studentId.
     */
    public static String getNoticeDetailUrl(String noticeId, String studentId) {
        return h5("notice-detail?noticeId=" + enc(noticeId) + "&camperId=" + enc(studentId));
    }

    public static String getEditNoteUrl(String noteId) {
        return h5("cloud/editNote?noteId=" + enc(noteId));
    }

    public static String getCourseRemarksUrl() {
        return h5("course/remarks");
    }

    public static String getVsScoreUrl() {
        return h5("homework/score");
    }

    public static String getSalaryDetailUrl(String salaryId) {
        return h5("salary/detail?salaryId=" + enc(salaryId));
    }

    public static String getOrderListUrl() {
        return h5("order/list");
    }

    public static String getCouponListUrl() {
        return h5("coupon/list");
    }

    public static String getBindStudentUrl() {
        return h5("student/bind");
    }

    public static String getFamilyMemberUrl(String studentId) {
        return h5("student/family?studentId=" + enc(studentId));
    }

    /**
     * The phone value is sent exactly as the caller passes it; nothing here masks it.
     */
    public static String getForgetPasswordUrl(String maskedPhone, String studentId) {
        return h5("student/forgetPassword?phone=" + enc(maskedPhone) + "&studentId=" + enc(studentId));
    }

    /**
     * Form data posted to the feedback pages so they know who writes.
     */
    public static String getUserInfoQuery() {
        // Builds a form-encoded body, not a URL: three key=value pairs joined by &, with each
        // value encoded. The user's id goes under the key openid.
        UserInfoResult user = UserManager.getUserInfo();
        return "nickname=" + enc(user.getName()) + "&avatar=" + enc(user.getAvatar()) + "&openid=" + enc(user.getUserId());
    }
}
