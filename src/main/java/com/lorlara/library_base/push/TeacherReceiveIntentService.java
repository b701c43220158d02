/*
 * Parses a teacher-side push payload, applies the same versionLimit upgrade gate, then matches
 * "link" by substring against a teacher-specific chain of schemes, where the first match wins.
 * Most branches copy one named query parameter into a Bundle and navigate through Router.
 * Web-backed branches read the "url" query parameter, URL-decode it, pass it through
 * UrlUtils.appendAuthParams and open WebViewActivity. A ReceiveJPushNotificationEvent follows on
 * the UI thread one second later unless an early return or an exception intervenes.
 */
package com.lorlara.library_base.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.bean.event.ReceiveJPushNotificationEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 描述：接收个推push
 */
public class TeacherReceiveIntentService {

    public static void onHandlePlayloadResult(Context context, String payLoad) {
        try {
            // The raw payload is logged before parsing, so a malformed payload still appears in
            // the log ahead of the catch.
            LogUtils.e("TeacherGetuiReceiveIntentService","onHandlePlayloadResult--" + payLoad);
            JSONObject jsonObject = new JSONObject(payLoad);
            String openNotification = jsonObject.optString("link");
            String versionLimit = jsonObject.optString("versionLimit");
            // Works the same way as the student-side gate. For example, "2.0.1" becomes 201, and
            // any app version code below 201 routes to the low-version screen and returns before
            // the event.
            if (!TextUtils.isEmpty(versionLimit) && Integer.parseInt(versionLimit.replaceAll("\\.", "")) > AppUtils.getAppVersionCode()) {
                Router.navigateWithFlags("/main/MeishaVersionLowActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
                return;
            }

            LogUtils.e("TeacherGetuiReceiveIntentService","openNotification--" + openNotification);

            if (TextUtils.isEmpty(openNotification)) {
                return;
            }
            // Every test uses contains(), so when a link holds more than one scheme, the earlier
            // branch takes it.
            if (openNotification.contains("VSchool://placeOrderDetail")) {//场地预约详情
                Uri uri = Uri.parse(openNotification);
                String placeId = uri.getQueryParameter("placeOrderDetailID");
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PLACE_ID", placeId);
                bundle.putBoolean("EXTRA_PLACE_NEED_READ", true);
                Router.navigateWithBundleAndFlags("/placebooking/PlaceBookingDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://placeApprovalDetail")) {//场地预约审批详情
                Uri uri = Uri.parse(openNotification);
                String placeId = uri.getQueryParameter("placeApprovalDetailID");
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_PLACE_ID", placeId);
                Router.navigateWithBundleAndFlags("/placebooking/PlaceReviewDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://scheduleDetail")) {//日程通知详情
                Uri uri = Uri.parse(openNotification);
                String scheduleId = uri.getQueryParameter("scheduleDetailID");
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_SCHEDULE_ID", scheduleId);
                Router.navigateWithBundleAndFlags("/schedule/ScheduleDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://meetingDetail")) {
                Uri uri = Uri.parse(openNotification);
                String scheduleId = uri.getQueryParameter("meetingDetailID");
                Bundle bundle = new Bundle();
                // This key is lowercase "meeting_id" rather than the EXTRA_ style used elsewhere,
                // so it must stay in step with whatever the meeting screen reads.
                bundle.putString("meeting_id", scheduleId);
                Router.navigateWithBundleAndFlags("/schedule/MeetingDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://warningDetail")) {//预警通知详情
                Uri uri = Uri.parse(openNotification);
                String scheduleId = uri.getQueryParameter("warningDetailID");
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MESSAGE_ID", scheduleId);
                Router.navigateWithBundleAndFlags("/teacher_message/MessageWarningDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://leaveDetail")) {//请假通知
                Uri uri = Uri.parse(openNotification);
                // Unlike the student handler, the URL comes from the "url" query parameter.
                // Uri.getQueryParameter already decodes it, and urlDecode below decodes the result
                // once more. An absent parameter returns null, and the launch is skipped.
                String leaveUrl = uri.getQueryParameter("url");

                if (!TextUtils.isEmpty(leaveUrl)) {
                    String url = com.blankj.utilcode.util.EncodeUtils.urlDecode(leaveUrl);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", UrlUtils.appendAuthParams(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (openNotification.contains("VSchool://teacherLeaveDetail")) {//老师请假通知
                Uri uri = Uri.parse(openNotification);
                String leaveUrl = uri.getQueryParameter("url");

                if (!TextUtils.isEmpty(leaveUrl)) {
                    String url = com.blankj.utilcode.util.EncodeUtils.urlDecode(leaveUrl);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", UrlUtils.appendAuthParams(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (openNotification.contains("VSchool://faceApprovalDetail")) {//人脸考勤审批
                Uri uri = Uri.parse(openNotification);
                String faceApprovalId = uri.getQueryParameter("faceApprovalDetailID");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MESSAGE_ID", faceApprovalId);
                // Message types 17 and 18 distinguish approval from availability on the same
                // teacher route. The student handler uses 16 for availability.
                bundle.putInt("EXTRA_MESSAGE_TYPE", 17);
                Router.navigateWithBundleAndFlags("/teacher_message/MessageFaceDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://faceAvailabilityDetail")) {//人脸可用
                Uri uri = Uri.parse(openNotification);
                String faceApprovalId = uri.getQueryParameter("faceAvailabilityDetailID");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MESSAGE_ID", faceApprovalId);
                bundle.putInt("EXTRA_MESSAGE_TYPE", 18);
                Router.navigateWithBundleAndFlags("/teacher_message/MessageFaceDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://attendanceDetail")) {//考勤详情
                Uri uri = Uri.parse(openNotification);
                String date = uri.getQueryParameter("date");

                Bundle bundle = new Bundle();
                // "date" is parsed as a decimal long. A missing or non-numeric value throws
                // NumberFormatException, which the catch handles, so nothing opens and no event is
                // posted.
                bundle.putLong("EXTRA_DATE", Long.parseLong(date));
                Router.navigateWithBundleAndFlags("/attendance/AttendanceClassListActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://liveDetail")) {//直播
                Uri uri = Uri.parse(openNotification);

                // The teacher live screen receives no room id and opens only when
                // FeatureFlags.logEnabled is set.
                if (FeatureFlags.logEnabled) {
                    Router.navigateWithFlags("/teacher_trtc/TRTCMainActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else if (openNotification.contains("VSchool://NoticeList")) {
                // Only platform notices navigate, and they return early without the event. Other
                // NoticeList links fall through to the event post with no navigation.
                if (openNotification.contains("vschoolPlatform")) {//官方消息
                    Router.navigateWithFlags("/teacher_message/MessageVSchoolActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
                    return;
                }
            }else if (openNotification.contains("VSchool://parentFeedbackDetail")){//家长反馈
                Uri uri = Uri.parse(openNotification);
                String noticeId = uri.getQueryParameter("id");
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_FEEDBACK_ID", noticeId);
                Router.navigateWithBundleAndFlags("/teacher_message/ParentFeedbackDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            }else if (openNotification.contains("VSchool://approverDetail")){
                Uri uri = Uri.parse(openNotification);
                String leaveUrl = uri.getQueryParameter("url");

                // Approver and invitor links follow the same read, decode, appendAuthParams and
                // launch path as the two leave branches.
                if (!TextUtils.isEmpty(leaveUrl)) {
                    String url = com.blankj.utilcode.util.EncodeUtils.urlDecode(leaveUrl);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", UrlUtils.appendAuthParams(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }else if (openNotification.contains("VSchool://invitorDetail")){
                Uri uri = Uri.parse(openNotification);
                String leaveUrl = uri.getQueryParameter("url");

                if (!TextUtils.isEmpty(leaveUrl)) {
                    String url = com.blankj.utilcode.util.EncodeUtils.urlDecode(leaveUrl);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", UrlUtils.appendAuthParams(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }else if (openNotification.contains("VSchool://outdoorEduTeacherNotice")){//户外教育通知
                // Router.navigate is called here without FLAG_ACTIVITY_NEW_TASK, unlike every
                // other route in this handler.
                Router.navigate("/teacher_message/MessageOutDoorEduActivity");
            }else if (openNotification.contains("VSchool://classInvite")){//班级加入申请
                Uri uri = Uri.parse(openNotification);
                String classId = uri.getQueryParameter("classId");
                String isStudent = uri.getQueryParameter("isStudent");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CLASS_ID", classId);
                // Scrolls to the teacher tab unless isStudent is exactly "1": "0" gives true and
                // "1" gives false.
                bundle.putBoolean("EXTRA_AUTO_SCROLL_TO_TEACHER_TAB", !isStudent.equals("1"));
                Router.navigateWithBundleAndFlags("/classregister/ClassMembersApplyActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            }else if (openNotification.contains("VSchool://receiverSalaryDetail")){
                Uri uri = Uri.parse(openNotification);
                String url = uri.getQueryParameter("url");

                // Salary and service-notice links skip the urlDecode step. They hand a WebViewBean
                // with the right button hidden to WebViewActivity.start instead of building the
                // Intent here.
                WebViewBean bean = new WebViewBean();
                bean.setShowRightButton(false);
                bean.setUrl(UrlUtils.appendAuthParams(url));
                WebViewActivity.start(context, bean);
            }else if (openNotification.contains("VSchool://responseServiceTeacherNotice")){
                Uri uri = Uri.parse(openNotification);
                String url = uri.getQueryParameter("url");

                WebViewBean bean = new WebViewBean();
                bean.setShowRightButton(false);
                bean.setUrl(UrlUtils.appendAuthParams(url));
                WebViewActivity.start(context, bean);
            }

            // Posted after a one-second delay whenever neither an early return nor an exception
            // occurred, even if no scheme matched.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ReceiveJPushNotificationEvent());
                }
            },1000L);
        } catch (Exception e) {
            // Failures only print a stack trace here. Nothing opens and the event is not posted.
            e.printStackTrace();
            e.toString();
        }
    }
}
