/*
 * Parses a push payload JSON string and opens the screen that its "link" field points to. A
 * "versionLimit" gate runs first and can send the user to an upgrade screen instead, and an empty
 * link stops everything. The link is matched by substring against a chain of schemes in order, so
 * the first match wins. Each branch either reads query parameters into a Bundle for Router or
 * starts WebViewActivity with a URL taken from the text after a fixed prefix. When no early return
 * or exception intervenes, a ReceiveJPushNotificationEvent is posted on the UI thread one second
 * later.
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
import com.lorlara.library_base.api.result.ServiceListResult;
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
public class ReceiveIntentService {

    /**
     * Takes the raw payload string, and context is used to start WebViewActivity directly. Every
     * launch sets FLAG_ACTIVITY_NEW_TASK because starting an activity from a non-Activity context
     * requires it.
     */
    public static void onHandlePlayloadResult(Context context, String playLoad) {
        try {
            JSONObject jsonObject = new JSONObject(playLoad);
            // optString returns an empty string rather than null when the key is absent, so the
            // isEmpty checks below cover both a missing key and an empty value.
            String openNotification = jsonObject.optString("link");
            String versionLimit = jsonObject.optString("versionLimit");
            LogUtils.e("onHandlePlayloadResult", "extrasJson---" + jsonObject);
            LogUtils.e("onHandlePlayloadResult", "link---" + openNotification);
            // Dots are stripped and the remaining digits are compared as one integer with the
            // app's version code. For example, "1.2.5" becomes 125, so an app with version code
            // 120 is sent to the low-version screen and nothing else runs. A non-numeric limit
            // throws NumberFormatException, which the catch below handles.
            if (!TextUtils.isEmpty(versionLimit) && Integer.parseInt(versionLimit.replaceAll("\\.", "")) > AppUtils.getAppVersionCode()) {
                Router.navigateWithFlags("/main/MeishaVersionLowActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.e("onHandlePlayloadResult", "versionLimit--");
                return;
            }

            LogUtils.e("onHandlePlayloadResult", "openNotification--" + openNotification);

            // An empty link ends handling before the delayed event is posted.
            if (TextUtils.isEmpty(openNotification)) {
                return;
            }

            // Each test uses contains() rather than an exact scheme match, so when a link holds
            // more than one scheme, branch order decides the target.
            if (openNotification.contains("camps://webpage")) {
                String url = openNotification.replace("camps://webpage?url=", "");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", url);
                    // getString throws JSONException when "title" is missing, which skips the
                    // launch and the event post through the catch below.
                    intent.putExtra("EXTRA_WEBVIEW_TITLE", jsonObject.getString("title"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (openNotification.contains("VSchool://incomingDetail")) {//进校退校通知
                // Absent query parameters come back as null and are stored in the Bundle that way.
                Uri uri = Uri.parse(openNotification);
                String incomingDetailID = uri.getQueryParameter("incomingDetailID");
                String studentId = uri.getQueryParameter("studentId");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MESSAGE_ID", incomingDetailID);
                bundle.putString("EXTRA_CHILDREN_ID", studentId);
                Router.navigateWithBundleAndFlags("/message/MessageStudentIncomingDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://leaveDetail")) {//请假通知
                // Unlike the camps branch, the remainder here is URL-decoded and then passed
                // through UrlUtils.appendAuthParams before loading.
                String url = com.blankj.utilcode.util.EncodeUtils.urlDecode(openNotification.replace("VSchool://leaveDetail?url=", ""));
                if (!TextUtils.isEmpty(url)) {
                    String absUrl = UrlUtils.appendAuthParams(url);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", absUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (openNotification.contains("VSchool://homeworkDetail")) {//作业通知
                LogUtils.e("GetuiReceiveIntentService", "跳转到作业通知详情");
                Uri uri = Uri.parse(openNotification);
                String incomingDetailID = uri.getQueryParameter("homeworkDetailID");
                String studentId = uri.getQueryParameter("studentId");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_HOMEWORK_ID", incomingDetailID);
                bundle.putString("EXTRA_STUDENT_ID", studentId);
                bundle.putBoolean("EXTRA_IS_PUSH", true);
                Router.navigateWithBundleAndFlags("/homework/HomeworkDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://faceApprovalDetail")) {//人脸考勤审批
                Uri uri = Uri.parse(openNotification);
                String faceApprovalId = uri.getQueryParameter("faceApprovalDetailID");
                String studentId = uri.getQueryParameter("studentId");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MESSAGE_ID", faceApprovalId);
                bundle.putString("EXTRA_STUDENT_ID", studentId);
                Router.navigateWithBundleAndFlags("/message/MessageFaceDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://faceAvailabilityDetail")) {//人脸可用通知
                Uri uri = Uri.parse(openNotification);
                String faceApprovalId = uri.getQueryParameter("faceAvailabilityDetailID");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MESSAGE_ID", faceApprovalId);
                // Uses the same route as faceApprovalDetail but sends no student id and adds
                // message type 16.
                bundle.putInt("EXTRA_MESSAGE_TYPE", 16);
                Router.navigateWithBundleAndFlags("/message/MessageFaceDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://teachingFeedbackDetail")) {//教学反馈
                Uri uri = Uri.parse(openNotification);
                String feekbackId = uri.getQueryParameter("teachingFeedbackDetailID");
                String studentId = uri.getQueryParameter("studentId");

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_FEEDBACK_ID", feekbackId);
                bundle.putString("EXTRA_STUDENT_ID", studentId);
                Router.navigateWithBundleAndFlags("/teachingfeedback/TeachingFeedbackDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("VSchool://webPage")) {
                // The remainder is not URL-decoded here. It goes through appendAuthParams and
                // travels inside a CustomBean wrapped in a WebViewBean, not as a plain URL extra.
                String url = openNotification.replace("VSchool://webPage?url=", "");
                Intent intent = new Intent(context, WebViewActivity.class);
                ServiceListResult.CustomBean bean = new ServiceListResult.CustomBean();
                bean.setName("");
                bean.setUrl(UrlUtils.appendAuthParams(url));
                bean.setDisplayMode(1);
                bean.setIcon("");
                bean.setCanSeeBigImage(false);
                bean.setOnlyShareFirstUrl(true);
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setCusApplicationBean(bean);
                intent.putExtra("EXTRA_WEBVIEW_BEAN", webViewBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (openNotification.contains("VSchool://NoticeList")) {

                // The vschoolPlatform check runs first and returns early, so that case never posts
                // the delayed event. Other NoticeList links open the student screen only when
                // FeatureFlags.logEnabled is set.
                if (openNotification.contains("vschoolPlatform")) {
                    Router.navigateWithFlags("/message/MessageVSchoolActivity", Intent.FLAG_ACTIVITY_NEW_TASK);
                    return;
                }
                if (FeatureFlags.logEnabled) {
                    Uri uri = Uri.parse(openNotification);
                    String studentId = uri.getQueryParameter("studentId");
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_STUDENT_ID", studentId);
                    bundle.putBoolean("EXTRA_REFRESH", true);
                    Router.navigateWithBundleAndFlags("/message/MessageStudentTRTCActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else if (openNotification.contains("VSchool://liveDetail")) {//直播
                // Live rooms open only when FeatureFlags.logEnabled is set. Otherwise the branch
                // does nothing, but the event is still posted.
                if (FeatureFlags.logEnabled) {
                    Uri uri = Uri.parse(openNotification);
                    String roomId = uri.getQueryParameter("liveDetailID");
                    String studentId = uri.getQueryParameter("studentId");

                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_LIVE_ID", roomId);
                    bundle.putString("KEY_STUDENT_ID", studentId);
                    Router.navigateWithBundleAndFlags("/trtc/TRTCVideoRoomActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else if (openNotification.contains("VSchool://clockCardDetail")) {//刷卡通知
                Uri uri = Uri.parse(openNotification);
                // The clock-card id comes from the generic "id" parameter, unlike the named
                // detail-id parameters in the other branches.
                String alarmId = uri.getQueryParameter("id");
                String studentId = uri.getQueryParameter("studentId");
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CHILDREN_ID", studentId);
                bundle.putString("EXTRA_MESSAGE_ID", alarmId);
                Router.navigateWithBundleAndFlags("/message/MessageStudentClockInDetailActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (openNotification.contains("relationApplyDetail")) {
                String url = openNotification.replace("VSchool://relationApplyDetail?url=", "").replace("\"", "");
                if (!TextUtils.isEmpty(url)) {
                    WebViewBean webViewBean = new WebViewBean();
                    webViewBean.setShowRightButton(false);
                    webViewBean.setUrl(UrlUtils.appendAuthParams(url));
                    webViewBean.setTitle(jsonObject.getString("title"));
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_BEAN", webViewBean);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (openNotification.contains("VSchool://paymentDetail")) {
                // Payment and outdoor-education links strip the prefix and quotes but skip
                // appendAuthParams. They pass the URL and the payload title as separate extras, so
                // a missing title aborts them as well.
                String url = openNotification.replace("VSchool://paymentDetail?url=", "").replace("\"", "");
                if (!TextUtils.isEmpty(url)) {
                    LogUtils.eTag("GetuiReceiveIntentService", url);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", url);
                    intent.putExtra("EXTRA_WEBVIEW_TITLE", jsonObject.getString("title"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (openNotification.contains("VSchool://outdoorEduNotice")) {
                String url = openNotification.replace("VSchool://outdoorEduNotice?url=", "").replace("\"", "");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("EXTRA_WEBVIEW_URL", url);
                    intent.putExtra("EXTRA_WEBVIEW_TITLE", jsonObject.getString("title"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            // Runs after whichever branch ran, including when no scheme matched, and is delayed by
            // 1000 ms on the UI thread. The event carries no data, so subscribers only learn that
            // a notification was handled.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ReceiveJPushNotificationEvent());
                }
            }, 1000L);
        } catch (Exception e) {
            // Malformed JSON, a bad versionLimit and a missing title all end here. The error is
            // logged, nothing further opens and the event is not posted.
            e.printStackTrace();
            LogUtils.eTag("GetuiReceiveIntentService", e.toString());
        }
    }
}
