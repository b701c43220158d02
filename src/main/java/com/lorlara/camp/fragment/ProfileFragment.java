/*
 * Shows and edits the logged-in user's profile held in MyApplication.user: avatar, nickname,
 * location, WeChat binding, mobile number, the referrer's invite code, and logout. Each click in
 * clickProcess opens a dialog, picker or activity, and its result goes to Api with an RxJava
 * Subscriber kept in the shared subscriber field; on success the matching label and the cached
 * user are updated. An avatar change runs through a permission check, an image-selector activity
 * and an object-storage upload, then EventBus events refresh the screen and send the stored key to
 * the server. EventBus is registered in onStart and unregistered in onDestroy, which also
 * unsubscribes the last Subscriber.
 */
package com.lorlara.camp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.activity.LoginActivity;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.base.BaseActivity;
import com.lorlara.camp.base.BaseFragment;
import com.lorlara.camp.bean.HttpResult;
import com.lorlara.camp.bean.User;
import com.lorlara.camp.bean.request.WechatLogin;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.custom.CustomAddressPicker;
import com.lorlara.camp.event.GotoLoginEvent;
import com.lorlara.camp.event.UpdateUserInfoEvent;
import com.lorlara.camp.event.UploadAvatarEvent;
import com.lorlara.camp.event.WechatCodeEvent;
import com.lorlara.camp.service.IDialogCallBack;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DialogUtil;
import com.lorlara.camp.util.ImageDownloadUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.util.LoginUtil;
import com.lorlara.camp.util.NetUtil;
import com.lorlara.camp.util.UmengEventUtil;
import com.lorlara.camp.util.UserUtil;
import com.lorlara.camp.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jokar.permissiondispatcher.library.PermissionRequest;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 设置-个人资料
 */
public class ProfileFragment extends BaseFragment {
    /**
     * The bound views below are filled by ButterKnife.bind in onCreateView and are null until that
     * call runs.
     */
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_my_profile_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_my_profile_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_my_profile_localization)
    TextView tvLocalization;
    @BindView(R.id.tv_my_profile_wechatno)
    TextView tvWechat;
    @BindView(R.id.tv_my_profile_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_my_profile_recommend_user_code)
    TextView tvRecommendUserInviteCode;

    private View rootView;

    /**
     * Holds only the most recently started request's Subscriber, because every request method
     * overwrites it; onDestroy unsubscribes whichever one it holds at that moment.
     */
    private Subscriber subscriber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to happen before initToolbar and refreshUserInfo, because both write into
        // the bound views.
        ButterKnife.bind(this, rootView);
        initToolbar();
        refreshUserInfo();
        return rootView;
    }

    /**
     * Copies the cached user into the labels; callers include onCreateView and the
     * UpdateUserInfoEvent handler. Name, location and invite code are trimmed before display. The
     * location is passed through CampUtil.truncateText with the same limit of 13 that
     * updateLocation uses, so both paths render it the same way.
     */
    private void refreshUserInfo() {
        User user = MyApplication.user;
        // With no cached user, only a toast is shown and every label keeps its layout default.
        if (user == null) {
            showErrorToast("获取用户信息出错了");
            return;
        }
        // An empty avatar URL skips loading, so the view keeps whatever image the layout gives it.
        if (user != null && !TextUtils.isEmpty(user.getAvatarUrl())) {
            ImageViewUtil.loadImage(getContext(), ivAvatar, user.getAvatarUrl(), R.drawable.icon_avatar_placeholder);
        }
        tvNickname.setText(user.getName().trim());
        tvLocalization.setText(CampUtil.truncateText(user.getLocation().trim(), 13));
        if (user.isBindWechat())
            tvWechat.setText("已绑定微信");
        else tvWechat.setText("点击跳转绑定");
        tvMobile.setText(user.getMobile());
        tvRecommendUserInviteCode.setText(user.getInviteUserCode().trim());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateUserInfoEvent event) {
        refreshUserInfo();
    }

    /**
     * Casts the host activity to BaseActivity, so this fragment only works inside one. The title
     * goes into the custom TextView, the action bar's own title is hidden, and the up arrow is
     * shown.
     */
    private void initToolbar() {
        tvTitle.setText("个人资料");
        ((BaseActivity) (getActivity())).setSupportActionBar(toolbar);
        ActionBar ab = ((BaseActivity) (getActivity())).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.iv_my_profile_avatar, R.id.ll_my_profile_avatar, R.id.ll_my_profile_nickname,
            R.id.ll_my_profile_local, R.id.ll_my_profile_bind_wechat, R.id.ll_my_profile_mobile, R.id.ll_my_profile_modify_pwd,
            R.id.ll_my_profile_invite_friend, R.id.ll_my_profile_recommend_user, R.id.tv_my_logout})
    public void clickProcess(View v) {

        // The avatar image and its row share the same analytics event and permission-checked path.
        // The invite-friend row only records an analytics event.
        switch (v.getId()) {
            case R.id.iv_my_profile_avatar:
                UmengEventUtil.onEvent(getActivity(), "settingAvatar");  //我的—设置—修改头像
                ProfileFragmentPermissionsDispatcher.openImageSelectorWithCheck(this);
                break;
            case R.id.ll_my_profile_avatar:
                UmengEventUtil.onEvent(getActivity(), "settingAvatar");
                ProfileFragmentPermissionsDispatcher.openImageSelectorWithCheck(this);
                break;
            case R.id.ll_my_profile_nickname:
                UmengEventUtil.onEvent(getActivity(), "settingNickname"); //我的—设置—修改昵称
                showNicknameDialog();
                break;
            case R.id.ll_my_profile_local:
                showAddressPicker();
                break;
            case R.id.ll_my_profile_bind_wechat:
                // An already bound account gets a toast. Otherwise a login request is sent, and
                // its code comes back later as a WechatCodeEvent handled by wechatLoginSuccess.
                if (MyApplication.user.isBindWechat()) {
                    showErrorToast("不能重复绑定微信");
                } else startWechatLogin();
                break;
            case R.id.ll_my_profile_mobile:
                showMobileUnchangeableTip();
                break;
            case R.id.ll_my_profile_modify_pwd:
                UmengEventUtil.onEvent(getActivity(), "settingPassword"); //我的—设置—修改密码
                // Opens LoginActivity through newIntent with a null second argument and the value
                // 8, exactly as written here.
                startActivity(LoginActivity.newIntent(getContext(), null, 8));
                break;
            case R.id.ll_my_profile_invite_friend:
                UmengEventUtil.onEvent(getActivity(), "settingInvite"); //我的—设置—邀请好友
                break;
            case R.id.ll_my_profile_recommend_user:
                UmengEventUtil.onEvent(getActivity(), "settingInviteCode"); //我的—设置—填写邀请码
                showInviteCodeDialog();
                break;
            case R.id.tv_my_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Reads the province/city tree from the city.json asset and parses it into Province objects
     * for the picker. If the asset can't be read, the IOException is only printed and no picker
     * appears.
     */
    private void showAddressPicker() {
        try {
            ArrayList<Province> data = (ArrayList<Province>) JSONUtil.fromJson(ConvertUtils.toString(getActivity().getAssets().open("city.json")), new TypeToken<ArrayList<Province>>() {
            }.getType());
            CustomAddressPicker picker = new CustomAddressPicker(getActivity(), data);
            // The county column is hidden, so the listener only uses the province and city, and
            // the two remaining columns get equal weight.
            picker.setHideCounty(true);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // When province P and city C differ, the stored value is "P C", joined by a
                    // single space.
                    String location_province = province.getAreaName();
                    String location_city = city.getAreaName();
                    // 省市同名时只显示一次
                    if (location_province.equals(location_city))
                        updateLocation(location_city);
                    else updateLocation(location_province + " " + location_city);
                }
            });
            picker.setColumnWeight(0.5, 0.5);
            picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
            picker.setTextColor(getResources().getColor(R.color.colorPrimary));
            picker.setOffset(3);
            picker.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
            picker.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen location with Api.getAreaInfo and shows a loading indicator before the
     * call. Both the error path and the result path close it with closeLoading2.
     */
    private void updateLocation(final String value) {
        subscriber = new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                // Without a network connection the generic network-error string is shown;
                // otherwise the exception's own message is shown.
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            public void handleResult(HttpResult result) {
                closeLoading2();
                // A code of 0 means success. Only then are the label and MyApplication.user
                // changed; any other code just shows the server's message.
                if (result.getCode() == 0) {
                    tvLocalization.setText(CampUtil.truncateText(value, 13));
                    MyApplication.user.setLocation(value);
                    showSuccessToast("设置成功");
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        };
        showLoading();
        Api.getInstance().getAreaInfo(subscriber, value);
    }

    /**
     * A referrer can be set only once: any non-blank stored invite code blocks the dialog. Input
     * is limited to 12 characters.
     */
    private void showInviteCodeDialog() {
        if (!TextUtils.isEmpty(MyApplication.user.getInviteUserCode().trim())) {
            showErrorToast("不能重复设置推荐人哦");
            return;
        }
        final EditText editText = new MaterialDialog.Builder(getActivity())
                .title("推荐人")
                .inputRange(0, 12, getResources().getColor(R.color.colorPrimary))
                .input("请输入推荐人的邀请码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Blank or whitespace-only input is rejected, but a non-blank value is
                        // submitted untrimmed.
                        if (TextUtils.isEmpty(input.toString().trim())) {
                            showWarningToast("邀请码不能为空");
                        } else {
                            submitInviteCode(input.toString());
                        }
                    }
                }).show().getInputEditText();
        // 输入的小写字母自动转为大写
        RxTextView.textChanges(editText).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                Pattern mPattern = Pattern.compile("[a-z]");
                // Only the last character is tested. For example, typing "b" after "A" gives "Ab";
                // the last character "b" matches, and replace turns every "b" in the text into
                // "B", giving "AB". setText then emits "AB" again, which no longer matches, so the
                // loop stops. The cursor is moved to the end after each rewrite.
                CharSequence charS = (charSequence.length() > 1) ? charSequence.subSequence(charSequence.length() - 1, charSequence.length())
                        : charSequence;
                if (mPattern.matcher(charS).matches()) {
                    String upperCased = charSequence.toString().replace(charS, charS.toString().toUpperCase());
                    editText.setText(upperCased);
                    editText.setSelection(upperCased.length());
                }
            }
        });
    }

    /**
     * The server answers with the coupons granted for the code. On success the label and the
     * cached user take the code, and a coupon dialog fragment is shown under the tag
     * "remindCoupons" using the host activity's fragment manager.
     */
    private void submitInviteCode(final String inviteCode) {
        subscriber = new Subscriber<List<Coupons.Coupon>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                }
            }

            @Override
            public void onNext(List<Coupons.Coupon> coupons) {
                handleCoupons(coupons);
            }

            public void handleCoupons(List<Coupons.Coupon> coupons) {
                closeLoading2();
                tvRecommendUserInviteCode.setText(inviteCode);
                MyApplication.user.setInviteUserCode(inviteCode);
                showSuccessToast("设置成功");
                CouponRemindDialogForSetInviteCodeFragment.newInstance(coupons, true).show(getActivity().getSupportFragmentManager(), "remindCoupons");
            }
        };
        showLoading();
        Api.getInstance().getCouponsByInviteCode(subscriber, inviteCode);
    }

    /**
     * Logout happens only after confirmation. The session is cleared first, image downloading is
     * turned off and stored login data is removed, and then onBackPressed leaves this screen.
     * Cancel does nothing.
     */
    private void showLogoutDialog() {
        UmengEventUtil.onEvent(getActivity(), "settingLogout"); //我的—设置—退出登录
        DialogUtil.showDoubleButtonDialog(getActivity(), "退出登录", "确定要退出登录吗?", "退出", "取消", new IDialogCallBack() {

            @Override
            public void submit() {
                MyApplication.session = null;
                ImageDownloadUtil.setDownloadEnabled(false);
                LoginUtil.clearLoginInfo();
                getActivity().onBackPressed();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 调用高仿微信图片选择界面选择头像
     */
    void openImageSelector() {
        // Uses request code 66, which onActivityResult matches. The extras turn on camera and crop
        // and turn off preview; onActivityResult uses only the first returned path.
        Intent intent = new Intent(getActivity(), ImageSelectorActivity.class);
        intent.putExtra("MaxSelectNum", 3);
        intent.putExtra("SelectMode", 2);
        intent.putExtra("ShowCamera", true);  //显示拍照
        intent.putExtra("EnablePreview", false);  //不启用看大图
        intent.putExtra("EnableCrop", true);  //启用裁剪
        startActivityForResult(intent, 66);
    }

    /**
     * 申请权限之前给用户提供提示框
     */
    void showRationaleDialog(final PermissionRequest request) {
        // Shown before the system permission prompt. "授权" continues the pending PermissionRequest
        // with proceed, and "拒绝" abandons it with cancel.
        new MaterialDialog.Builder(getActivity())
                .title("权限申请").content("修改头像需要访问您的手机存储,是否授权?拒绝授权将无法修改头像")
                .positiveText("授权").negativeText("拒绝").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                request.proceed();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                request.cancel();
            }
        }).show();
    }

    /**
     * Shown after a plain denial; there is a single acknowledge button and no retry.
     */
    void showPermissionDeniedDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("权限拒绝")
                .content("您拒绝了应用访问手机存储,修改头像功能将无法使用,授权后可正常使用")
                .positiveText("知道了")
                .show();
    }

    /**
     * Shown when the permission can no longer be requested, telling the user to enable storage
     * access in system settings.
     */
    void showPermissionNeverAskDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("无操作权限")
                .content("您拒绝了应用访问手机存储,修改头像功能无法使用,可在应用列表中打开访问存储权限后修改头像")
                .positiveText("知道了")
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to ProfileFragmentPermissionsDispatcher, which pairs with the
        // openImageSelectorWithCheck calls made in clickProcess.
        ProfileFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled, so a cancelled selection, which may carry no intent, is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 66:
                    ArrayList<String> imgPaths = (ArrayList<String>) intent.getSerializableExtra("outputList");
                    uploadAvatar(imgPaths.get(0));
                    break;
            }
        }
    }

    private void uploadAvatar(String imgPath) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("example-oss1",
                "users/avatar/app/" + generateAvatarFileName(), imgPath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.d("PutObject currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // Starts the upload without blocking. On success the object key, not a full URL, is stored
        // as the avatar URL. UpdateUserInfoEvent then reloads the labels and UploadAvatarEvent
        // reports the key to the server, and both handlers run on the main thread.
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.d("UploadSuccess");

                LogUtil.d("ETag: " + result.getETag());
                LogUtil.d("RequestId: " + result.getRequestId());
                String avatarPath = request.getObjectKey();
                LogUtil.d("返回结果:" + avatarPath);
                MyApplication.user.setAvatarUrl(avatarPath);
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                EventBus.getDefault().post(new UploadAvatarEvent(avatarPath));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Upload failures are only logged, so the user sees no message and the cached
                // avatar stays as it was.
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.d("ErrorCode: " + serviceException.getErrorCode());
                    LogUtil.d("RequestId: " + serviceException.getRequestId());
                    LogUtil.d("HostId: " + serviceException.getHostId());
                    LogUtil.d("RawMessage: " + serviceException.getRawMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadAvatarUrlToServer(final UploadAvatarEvent event) {
        String avatarPath = event.getAvatarPath();
        subscriber = new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                    // A message containing "未登录" (not logged in) also triggers the login flow.
                    if (e.getMessage() != null && e.getMessage().contains("未登录")) {
                        EventBus.getDefault().post(new GotoLoginEvent());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 0) {
                    showSuccessToast("设置头像成功");
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        };
        // This call replaces any Subscriber stored earlier, so onDestroy will cancel this request.
        Api.getInstance().setAvatar(subscriber, avatarPath);
    }

    /**
     * Key layout: year/month/day folders without zero padding, then a name made of the full date
     * plus hours, minutes, seconds and milliseconds and ".jpg".
     */
    public static String generateAvatarFileName() {
        // Both formats read the same Date instance, so the folder and the file name always
        // describe the same instant.
        Date date = new Date();
        return new SimpleDateFormat("yyyy/M/d").format(date)
                + "/"
                + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date)
                + ".jpg";
    }

    private void showMobileUnchangeableTip() {
        showSuccessToast("不能修改手机号哦");
    }

    private void startWechatLogin() {
        // Uses the application context rather than the activity. The answer comes back only
        // through WechatCodeEvent.
        WXEntryActivity.sendLoginRequest(MyApplication.context);
    }

    /**
     * Sends the code obtained from login to Api.bindWechat. Like the avatar request, an error
     * message containing "未登录" also posts GotoLoginEvent.
     */
    private void bindWechat(WechatLogin wechatLogin) {
        subscriber = new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                closeLoading2();
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                    if (e.getMessage() != null && e.getMessage().contains("未登录")) {
                        EventBus.getDefault().post(new GotoLoginEvent());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            public void handleResult(HttpResult result) {
                closeLoading2();
                // On success the label is set directly and UserUtil.refreshUserInfo is called, so
                // isBindWechat is not changed here.
                if (result.getCode() == 0) {
                    showSuccessToast("绑定微信成功");
                    tvWechat.setText("已绑定");
                    UserUtil.refreshUserInfo();
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        };
        Api.getInstance().bindWechat(subscriber, wechatLogin);
    }

    /**
     * The dialog is prefilled with the shown nickname and limited to 10 characters. Accepted input
     * updates the label and the cached user right away, before the server answers, and the
     * response only produces a toast.
     */
    private void showNicknameDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("修改昵称").inputRange(0, 10, getResources().getColor(R.color.colorPrimary))
                .input("请输入昵称", tvNickname.getText().toString().trim(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input)) {
                            showWarningToast("昵称不能为空");
                        } else {
                            tvNickname.setText(input);
                            updateNickname(input.toString());
                            MyApplication.user.setName(input.toString());
                        }
                    }
                }).show();
    }

    /**
     * Sends the nickname with Api.setNickName. There is no loading indicator, and a "未登录" error
     * message posts GotoLoginEvent.
     */
    private void updateNickname(String nickname) {
        subscriber = new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (!NetUtil.isNetworkAvailable()) {
                    showErrorToast(getString(R.string.networkError));
                } else {
                    showErrorToast(e.getMessage());
                    if (e.getMessage() != null && e.getMessage().contains("未登录")) {
                        EventBus.getDefault().post(new GotoLoginEvent());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 0) {
                    showSuccessToast("设置成功");
                } else {
                    showErrorToast(result.getMsg());
                }
            }
        };
        Api.getInstance().setNickName(subscriber, nickname);
    }

    /**
     * This handler has no thread mode, so it runs on whichever thread posts WechatCodeEvent. An
     * empty code only closes the loading indicator; any other code starts binding.
     */
    @Subscribe
    public void wechatLoginSuccess(WechatCodeEvent event) {
        String code = event.getCode();
        if (TextUtils.isEmpty(code)) {
            closeLoading2();
        } else {
            WechatLogin wechatLogin = new WechatLogin();
            wechatLogin.setCode(code);
            bindWechat(wechatLogin);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times during the fragment's life, so the isRegistered check stops a
        // second registration from throwing. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking pairs onPageStart here with onPageEnd in onPause under the same
        // "ProfileScreen" name.
        MobclickAgent.onPageStart("ProfileScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProfileScreen");
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events reaching this fragment after it is destroyed. Only the
        // Subscriber currently held in the field is unsubscribed.
        EventBus.getDefault().unregister(this);
        if (subscriber != null) subscriber.unsubscribe();
        super.onDestroy();
    }

    /**
     * Takes no arguments, because all of the data comes from MyApplication.user.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }
}
