/*
 * Shows the signed-in user's profile page: name, avatar, area, relation to the current child,
 * order and coupon counts, and unread-message badges, with taps leading to other screens, web
 * views and dialogs. initData registers for EventBus and checks the auth endpoint, saving the
 * returned user info before redrawing. onLazyLoad and the update events redraw from cached
 * UserManager data, while onResume fetches the counts into couponCountResult. refreshUserInfo
 * calls requestChildrenRelation when a student id is stored, and its reply sets the user type
 * label and saves the relation. onDestroy undoes the EventBus registration made in initData.
 */
package com.lorlara.module_user.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.api.result.GetUnreadNumberResult;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.bean.event.AppUpdateEvent;
import com.lorlara.library_base.bean.event.RefreshSwitchChildrenEvent;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.result.UserCouponCountResult;
import com.lorlara.module_user.bean.ChildrenRelationBean;
import com.lorlara.module_user.ui.activity.enterprise.EnterpriseCertificateActivity;
import com.lorlara.module_user.ui.activity.enterprise.EnterpriseUserInfoActivity;
import com.lorlara.module_user.ui.activity.user.AfterSaleActivity;
import com.lorlara.module_user.ui.activity.user.UserInfoActivity;
import com.lorlara.module_user.ui.widget.dialog.ShareQrCodeDialog;
import com.lorlara.module_user.ui.widget.dialog.SuggestionDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/user/CampsMineFragment")
public class CampsMineFragment extends BaseLazyFragment {
    /**
     * Bindings use R2 ids because annotation values must be compile-time constants in a library
     * module; the click handler compares against R ids at runtime.
     */
    @BindView(R2.id.iv_user_portrait)
    CircleImageView mIvUserPortrait;
    @BindView(R2.id.tv_about)
    TextView mTvAbout;
    @BindView(R2.id.rl_coupon)
    RelativeLayout lnCoupon;
    @BindView(R2.id.tv_coupon_count)
    TextView mTvCouponCount;
    @BindView(R2.id.ln_about)
    RoundLinearLayout mLnAbout;
    @BindView(R2.id.ln_suggestion)
    RoundLinearLayout mLnSuggestion;
    @BindView(R2.id.tv_tel_phone)
    TextView mTvTelPhone;
    @BindView(R2.id.tv_new_version_tag)
    TextView mTvNewVersionTag;
    @BindView(R2.id.ln_setting)
    RoundLinearLayout mLnSetting;

    @BindView(R2.id.mBanner)
    ConstraintLayout mBanner;

    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_user_type)
    TextView mTvUserType;
    @BindView(R2.id.tv_current_child)
    TextView mTvChildName;
    @BindView(R2.id.tv_user_area)
    TextView mTvUserArea;

    @BindView(R2.id.tv_order_count)
    TextView mTvOrderCount;

    @BindView(R2.id.ln_order_container)
    RoundLinearLayout mLnOrderContainer;
    @BindView(R2.id.ln_share)
    RoundLinearLayout mLnShare;

    @BindView(R2.id.ln_certification)
    RoundLinearLayout mLnCertification;
    @BindView(R2.id.ln_my_children)
    RoundRelativeLayout mLnMyChildren;
    @BindView(R2.id.tv_camps_mine_unread)
    TextView mTvCampsMineUnread;

    @BindView(R2.id.tv_new_message)
    TextView mTvNewMessage;
    @BindView(R2.id.rl_order)
    RelativeLayout mRlOrder;

    /**
     * Holds the last reply of requestUserInfo. It stays null until the first successful fetch, and
     * while it is null the certification tap does nothing.
     */
    private UserCouponCountResult couponCountResult;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_mine_camps;
    }

    @Override
    protected void initData() {

        // Registration must come before any AppUpdateEvent, UpdateUserInfoEvent or unread event is
        // posted, or this page will not see it; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initAboutSection();
        //检查token、个人信息
        requestAuthStatus();
    }

    /**
     * 权限登录
     */
    private void requestAuthStatus() {
        // Sends an empty data param to the auth check on the configured base URL. On error the
        // page is redrawn from cached UserManager data. On code 0 the fresh user info is saved
        // first and then redrawn.
        BaseRequest postRequest = EasyHttp.post("app/ms_tech/v2/account/check_auth");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        PostRequest request = (PostRequest) postRequest;
        request.params("data", "");
        addDisposable(request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                refreshUserInfo();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsStr = new JSONObject(result); //将字符串转为json
                    int code = jsStr.optInt("code");
                    // Only code 0 counts as success; for any other code the cached info is neither
                    // replaced nor redrawn.
                    if (code == 0) {
                        JSONObject jsonObject = jsStr.optJSONObject("data");
                        UserInfoBean userInfoBean = GsonUtils.fromJson(jsonObject.toString(), UserInfoBean.class);
                        // Saving must come before refreshUserInfo, since refreshUserInfo reads
                        // everything back from UserManager.
                        UserManager.saveUserAllInfo(userInfoBean);
                        refreshUserInfo();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the page keeps what it showed.
                    e.printStackTrace();
                }
            }
        }));
    }

    private void initAboutSection() {
        // When the LanguageUtils check is true, the about text switches to mine_about and the
        // order, certification and share rows are hidden, so those taps cannot occur in that mode.
        if (LanguageUtils.isVSchool()) {
            mTvAbout.setText(getString(R.string.mine_about));
            mLnOrderContainer.setVisibility(View.GONE);
            mLnCertification.setVisibility(View.GONE);
            mLnShare.setVisibility(View.GONE);
        } else {
            mTvAbout.setText(getString(R.string.camps_mine_about));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent appUpdateEvent) {
        if (appUpdateEvent != null) {
            // Both null checks let an empty event, or one that arrives without a bound view, pass
            // without effect. A true isHasNewVersion shows the tag, and false removes it from
            // layout.
            if (mTvNewVersionTag != null) {
                mTvNewVersionTag.setVisibility(appUpdateEvent.isHasNewVersion() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this fragment
        // while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSwitchChildrenEvent(RefreshSwitchChildrenEvent event) {
        // The null check skips the update when the views are not bound. The child name is passed
        // as a format argument to current_select, and an empty name clears the label; the relation
        // is fetched again because it depends on the selected child.
        if (mTvChildName != null) {
            String currentChild = UserManager.getCurrentChild().getName();
            String currentChildText = TextUtils.isEmpty(currentChild) ? "" : getString(R.string.current_select, currentChild);
            mTvChildName.setText(currentChildText);
            requestChildrenRelation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched again each time the page resumes, not only on first load.
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadNumberEvent(GetUnreadNumberResult event) {
        // Both badges follow UserManager.hasUnreadMessage(), read at the moment the event arrives.
        mTvCampsMineUnread.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
        mTvNewMessage.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(UpdateUserInfoEvent updateUserInfoEvent) {
        // Redraws from UserManager only; nothing is fetched here.
        refreshUserInfo();
    }

    @OnClick({R2.id.ln_my_children, R2.id.ln_suggestion, R2.id.ln_about,
            R2.id.ln_setting, R2.id.mBanner, R2.id.ln_question, R2.id.ln_certification,
            R2.id.ln_share, R2.id.rl_order, R2.id.rl_coupon,R2.id.tv_tel_phone})
    public void onViewClicked(View view) {
        // A tap that ClickUtils.isFastClick reports is dropped, so a quick double tap opens one
        // screen, not two.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.ln_my_children) { //我的子女
            Router.navigate("/user/MyChildrenListActivity");
        } else if (id == R.id.ln_suggestion) { // 建议与反馈
            showSuggestionDialog();
        } else if (id == R.id.ln_about) { //关于
            Router.navigate("/user/AboutActivity");
        } else if (id == R.id.ln_setting) { //设置
            Router.navigate("/user/SettingActivity");
        } else if (id == R.id.mBanner) {//头像等信息
            UserInfoActivity.start(getActivity());
        } else if (id == R.id.ln_question) { //售后服务
            AfterSaleActivity.start(getActivity());
        } else if (id == R.id.ln_certification) {//企业认证
            // Before requestUserInfo has succeeded there is no certification state, so the tap is
            // ignored. Afterwards it opens the info page if the user is certified, and the
            // certification form otherwise.
            if (couponCountResult != null) {
                if (couponCountResult.isEnterpriseCertified()) {
                    EnterpriseUserInfoActivity.start(getActivity());
                } else {
                    EnterpriseCertificateActivity.start(getActivity());
                }
            }
        } else if (id == R.id.ln_share) { //下载链接
            showShareDialog();
        } else if (id == R.id.rl_coupon) { //优惠券
            WebViewBean webViewBean = new WebViewBean();
            webViewBean.setShowRightButton(true);
            // The coupon and order pages load in WebViewActivity with auth parameters appended by
            // UrlUtils and with the right-side button shown.
            webViewBean.setUrl(UrlUtils.appendAuthParams(WebUrls.getCouponListUrl()));
            WebViewActivity.start(getActivity(), webViewBean);
        } else if (id == R.id.rl_order) { //我的订单
            WebViewBean webViewBean = new WebViewBean();
            webViewBean.setShowRightButton(true);
            webViewBean.setUrl(UrlUtils.appendAuthParams(WebUrls.getOrderListUrl()));
            WebViewActivity.start(getActivity(), webViewBean);
        }else if (id == R.id.tv_tel_phone) {
            showCallDialog();
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Draws from cached UserManager data, without a network call.
        refreshUserInfo();
    }

    /**
     * 显示订单数和优惠券数
     */
    private void showOrderAndCouponCount(UserCouponCountResult result) {
        mTvOrderCount.setText(String.valueOf(result.getOrderCount()));
        mTvCouponCount.setText(String.valueOf(result.getCouponCount()));
    }

    private void showRelation(ChildrenRelationBean data) {
        // A null reply changes nothing. Otherwise the label becomes children_title when the
        // relation equals the literal self string or relation8, and user_type_parent for any other
        // value, including null.
        if (data == null) return;
        mTvUserType.setVisibility(View.VISIBLE);
        String relation = data.getRelation();
        if ("本人".equals(relation) || getString(R.string.relation8).equals(relation)) {
            mTvUserType.setText(getString(R.string.children_title));
        } else {
            mTvUserType.setText(getString(R.string.user_type_parent));
        }
        // The relation is saved even when it is null or matches neither case, so UserManager holds
        // what the latest reply said.
        UserManager.saveRelation(relation);
    }

    private void showShareDialog() {
        // Title, description, link and logo all depend on the LanguageUtils check, and the
        // description starts with the user's cached name.
        final String title = LanguageUtils.isVSchool() ? "下载VSchool" : "下载乐学APP";
        final String content = UserManager.getUserInfo().getName() + (LanguageUtils.isVSchool() ? "邀请你了解VSchool" : "邀请你了解乐学");
        final String url = LanguageUtils.isVSchool() ? "https://a.app.qq.com/o/simple.jsp?pkgname=com.lorlara.vschool_parent" : "https://a.app.qq.com/o/simple.jsp?pkgname=com.lorlara.camp";

        ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle(title);
        builder.setDescription(content);
        builder.setShareUrl(url);
        builder.setResourceId(LanguageUtils.isVSchool() ? R.mipmap.ic_logo_vschool_round : R.mipmap.ic_logo_camps_round);
        builder.setCustomLogo(R.mipmap.ic_share_qr);
        builder.setCustomTitle(getString(R.string.camps_share_qr_code));
        // The custom entry in the share sheet opens the QR code dialog instead of sharing the
        // link.
        builder.setCustomListener(view -> showQrCodeDialog());
        builder.build().show();
    }

    private void showQrCodeDialog() {
        new ShareQrCodeDialog(getActivity()).show();
    }


    private void showSuggestionDialog() {
        new SuggestionDialog(getActivity()).show();
    }

    private void refreshUserInfo() {
        // Everything here reads from UserManager, so callers store fresh data there before
        // calling.
        String studentId = UserManager.getStudentId();
        String currentChild = UserManager.getCurrentChild().getName();
        // Here the name is appended after the current_select text, and an empty name clears the
        // label.
        String currentChildText = TextUtils.isEmpty(currentChild) ? "" : getString(R.string.current_select) + currentChild;
        mTvChildName.setText(currentChildText);

        String avatar = UserManager.getUserInfo().getAvatar();
        String name = UserManager.getUserInfo().getName();
        String area = UserManager.getUserInfo().getArea();

        mTvUserName.setText(name);
        // With no student id the label is set to parent at once. Otherwise requestChildrenRelation
        // sets it when its reply arrives, and the previous text stays until then.
        if (TextUtils.isEmpty(studentId)) {
            mTvUserType.setText(getString(R.string.user_type_parent));
        } else {
            requestChildrenRelation();
        }
        // An empty avatar loads the default image directly. Otherwise the CDN form of the URL is
        // loaded, with the same default used as placeholder and error image.
        if (TextUtils.isEmpty(avatar)) {
            ImageLoaderManager.getInstance().loadResource(getActivity(), R.mipmap.bg_default_user_avatar, mIvUserPortrait);
        } else {
            ImageLoaderManager.getInstance().loadUrlCirclePlaceholder(getActivity(), ImageUrlUtils.toCdnUrl(avatar), mIvUserPortrait, R.mipmap.bg_default_user_avatar, R.mipmap.bg_default_user_avatar);
        }
        mTvUserArea.setText(area);

        // Alpha runs from 0 to 255, so 30 leaves the badge background at about 12 percent opacity.
        mTvNewMessage.getBackground().setAlpha(30);
        mTvNewMessage.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
        mTvCampsMineUnread.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
    }

    /***
     * 拨打电话
     */
    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the service number filled in and leaves placing the
        // call to the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserManager.getServicePhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void requestUserInfo() {
        // The data param is the Gson form of a bare Object, an empty JSON object. Errors are
        // ignored, so the previous counts and couponCountResult stay in place.
        BaseRequest postRequest = EasyHttp.post("app/v2/user/get_info");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        PostRequest request = (PostRequest) postRequest;
        request.params("data", GsonUtils.toJson(new Object()));
        addDisposable(request.execute(new SimpleCallBack<UserCouponCountResult>() {

            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(UserCouponCountResult result) {
                // Stored for the certification tap, which reads isEnterpriseCertified from this
                // reply.
                couponCountResult = result;
                showOrderAndCouponCount(result);
            }
        }));
    }

    private void requestChildrenRelation() {
        // Without a student id there is nothing to ask about, so no request is made.
        if (TextUtils.isEmpty(UserManager.getStudentId())) {
            return;
        }
        OnlyStudentIDRequest requestBean = new OnlyStudentIDRequest();
        requestBean.setStudentId(UserManager.getStudentId());
        // Unlike the other two requests, no baseUrl is set here, so this one uses the base URL
        // configured globally for EasyHttp.
        BaseRequest postRequest = EasyHttp.post("v1/my/student/get_kinship");
        PostRequest request = (PostRequest) postRequest;
        request.params("data", GsonUtils.toJson(requestBean));
        addDisposable(request.execute(new SimpleCallBack<ChildrenRelationBean>() {

            // Failures are ignored, and the user type label keeps its current text.
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ChildrenRelationBean result) {
                showRelation(result);
            }
        }));
    }

    void showCallDialog() {
        // context comes from the base fragment. The title is empty, and the message is the
        // mine_call_phoneNum text, a colon and the service number.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum)+":"+ UserManager.getServicePhone());
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the positive button dials. The negative button has an empty listener, so it
                // just closes the dialog.
                dialPhone();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.show();
    }
}
