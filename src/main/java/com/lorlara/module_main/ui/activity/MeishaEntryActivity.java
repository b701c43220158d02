/*
 * Routes a notification or link string passed in by start() to the matching screen and then closes
 * itself. initView2 reads the string from the EXTRA_URI_PATH extra into uriPath and hands it to
 * dispatchEntry, which picks a route by substring. Strings containing "android/" are parsed as a
 * URI by handleUri and routed by their path. Strings containing "versionLimit" are treated as a
 * JSON push payload and passed to one of two push services according to its userType. The activity
 * always finishes after dispatching, so it never stays on screen as a page of its own.
 */
package com.lorlara.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.SwitchFragmentEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.push.ReceiveIntentService;
import com.lorlara.library_base.push.TeacherReceiveIntentService;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_main.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收通知入口
 */
public class MeishaEntryActivity extends BaseActivity {

    public static final String TAG = "MeishaEntryActivity";
    public static final String EXTRA_URI_PATH = "EXTRA_URI_PATH";

    /**
     * Raw string from EXTRA_URI_PATH; set by parseIntent and read by dispatchEntry, so it stays
     * null if the extra was absent.
     */
    private String uriPath;
    private Uri uri;

    /**
     * 解析跳转uri
     *
     * @param uriPath
     */
    private void handleUri(String uriPath) {
        uri = Uri.parse(uriPath);

        if (null == uri) {
            return;
        }

        // Routing uses only the path; query parameters such as url, id and userId are read
        // separately inside each branch below.
        final String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // uri 中的 versionLimit 参数为最低版本号
        String versionLimit=uri.getQueryParameter("versionLimit");
        LogUtils.d("versionLimit版本号"+ versionLimit);
        if(!TextUtils.isEmpty(versionLimit)){
            // Dots are stripped and the digits are compared as one integer against the app version
            // code. For example "2.3.1" becomes 231, so an app whose version code is 230 is sent
            // to the version-low page and nothing else is routed. The value must hold only digits
            // and dots, or parseInt throws.
            int versionLimitInt=Integer.parseInt(versionLimit.replaceAll("\\.",""));
            if(versionLimitInt>AppUtils.getAppVersionCode()) {
                //跳转到版本过低页面
                Router.navigateWithFlags("/main/MeishaVersionLowActivity",Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.e("onHandlePlayloadResult","versionLimit--");
                return;
            }
        }


        // Branches are tested in order and several use contains, so the first matching substring
        // wins; a path that matches none does nothing, and the activity simply finishes.
        if (path.contains("webview")) {
            String url = uri.getQueryParameter("url");
            WebViewActivity.start(this, url);
        } else if (path.equals("/dynamic")) {
            Router.navigate("/moments/MomentListActivity");
        } else if (path.equals("/schoolMessageDetail")) {
            EventBus.getDefault().post(new SwitchFragmentEvent(1));
            // With three or fewer activities in the stack, this one finishes to reveal the screen
            // beneath, which receives the fragment switch posted above; otherwise MainActivity is
            // started explicitly.
            if (com.blankj.utilcode.util.ActivityUtils.getActivityList().size() <= 3) {
                finish();
            } else {
                MainActivity.start(this);
            }
        } else if (path.contains("homeworkdetail")) {
            EventBus.getDefault().post(new SwitchFragmentEvent(1));
            if (com.blankj.utilcode.util.ActivityUtils.getActivityList().size() <= 3) {
                finish();
            } else {
                MainActivity.start(this);
            }
        } else if (path.contains("placereviewdetail")) { //跳转到评论房源页面
            if (!UserManager.isLoggedIn()) {
                Router.navigate("/login/SelectUserActivity");
                return;
            }
            //做一个账号判断
            if (uri.getQueryParameter("userId") != null && !(uri.getQueryParameter("userId").equals(UserManager.getUserInfo().getUserId()))) {
                ToastUtils.showLong(getString(R.string.account_error));
                return;
            }
            //不让老师用户跳转
            if (UserManager.getUserAllInfo().getUserType() == 1) {
                ToastUtils.showLong(getString(R.string.please_check_teacher));
                return;
            }
            Router.navigateWithString("/placebooking/PlaceReviewDetailActivity", "EXTRA_PLACE_ID", uri.getQueryParameter("id"));
            finish();
        } else if (path.contains("paymentDetai")) { //跳转到账单详情
            if (!UserManager.isLoggedIn()) {
                Router.navigate("/login/SelectUserActivity");
                return;
            }
            //不让家长用户跳转
            if (UserManager.getUserAllInfo().getUserType() == 2) {
                ToastUtils.showLong(getString(R.string.please_check_parent));
                return;
            }
            String url = uri.getQueryParameter("url");
            WebViewBean webBean = new WebViewBean();
            // The link's url gets the auth parameters and then the current student id before it
            // opens in a web view without the right-hand button.
            url = UrlUtils.appendAuthParams(url);
            url = url + "&student_id=" + UserManager.getStudentId();
            webBean.setUrl(url);
            webBean.setShowRightButton(false);
            WebViewActivity.start(this,webBean);
        }
    }

    /**
     * 处理推送过来的服务
     */
    private void dispatchPushPayload(String payload) {
        try {
            LogUtils.e("PushSourceMeishaEntryActivitycheckPushTypeToJumpActivity" + payload);
            JSONObject jsonObject = new JSONObject(payload);
            // optString returns an empty string for a missing key, so a payload without userType
            // is handled as "1". Any value other than "1" or "2" is ignored, and malformed JSON is
            // caught below and only printed.
            String userType = jsonObject.optString("userType");
            if (userType == null || userType.equals("")) {
                userType = "1";
            }
            if (userType.equals("1")) {
                ReceiveIntentService.onHandlePlayloadResult(this, payload);
            } else if (userType.equals("2")) {
                TeacherReceiveIntentService.onHandlePlayloadResult(this, payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分发入口
     */
    private void dispatchEntry() {
        // With no string to route, the activity closes at once.
        if (TextUtils.isEmpty(uriPath)) {
            finish();
            return;
        }
        // The "android/" check runs first, so a link that also contains versionLimit goes to
        // handleUri, where versionLimit is read as a query parameter rather than as JSON.
        if (uriPath.contains("android/")) { //校圈跳转
            handleUri(uriPath);
        } else if (uriPath.contains("versionLimit")) { //推送跳转
            dispatchPushPayload(uriPath);
        }
        finish();
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        uriPath = getIntent().getStringExtra(EXTRA_URI_PATH);
        if (TextUtils.isEmpty(uriPath)) {
            return;
        }
        LogUtils.e(TAG, "" + uriPath);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_meisha_entry;
    }

    @Override
    protected void initView2() {
        // parseIntent must run first because dispatchEntry reads the uriPath field that it fills.
        parseIntent();
        dispatchEntry();
    }

    /**
     * Static launcher; the string travels in EXTRA_URI_PATH and is read back by parseIntent.
     */
    public static void start(Context from, String uriPath) {
        Intent intent = new Intent(from, MeishaEntryActivity.class);
        intent.putExtra(EXTRA_URI_PATH, uriPath);
        from.startActivity(intent);
    }
}
