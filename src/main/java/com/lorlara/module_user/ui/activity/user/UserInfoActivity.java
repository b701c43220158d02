/*
 * Shows the signed-in user's profile from UserManager's cached info (avatar, nickname, area,
 * masked phone, WeChat binding state, unread badge) and lets the user change each item. A new
 * avatar passes through a picker dialog, a permission request, then the camera or gallery, UCrop
 * cropping into portraitFile, Luban compression, and two chained uploads. Success writes the cache
 * and posts UpdateUserInfoEvent, which this activity also receives so that it redraws. WeChat
 * binding starts a login request and continues only when a WeChatLoginGetCodeEvent with a code
 * arrives. Switching account type posts set_identity, stores the returned info, restarts the IM
 * login and routes to the main screen.
 */
package com.lorlara.module_user.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.CommonAlertFragment;
import com.lorlara.library_base.bean.event.SwitchFragmentEvent;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.bean.event.WeChatLoginGetCodeEvent;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.rongcloud.LoginRongIMService;
import com.lorlara.library_base.rongcloud.RongIMManager;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.dialog.PictureSelectDialog;
import com.lorlara.library_base.utils.CropOptionsUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.IntentUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_base.utils.WxPayHelper;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.AndroidVersionUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.api.request.UpdateAvatarRequest;
import com.lorlara.module_user.api.request.WeChatBindRequest;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    @BindView(R2.id.iv_user_portrait)
    CircleImageView mIvUserPortrait;
    @BindView(R2.id.rl_user_portrait)
    RelativeLayout mRlUserPortrait;
    @BindView(R2.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R2.id.rl_user_nickname)
    RelativeLayout mRlUserNickname;
    @BindView(R2.id.tv_user_area)
    TextView mTvUserArea;
    @BindView(R2.id.rl_user_area)
    RelativeLayout mRlUserArea;
    @BindView(R2.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R2.id.tv_bind_wechat_tip)
    TextView mTvBindWechatTip;
    @BindView(R2.id.tv_account_name)
    TextView mTvAccountName;
    @BindView(R2.id.rl_user_account)
    RelativeLayout rlUserAccount;
    @BindView(R2.id.tv_user_unread)
    TextView mTvUserUnread;
    /**
     * URL of the most recently uploaded avatar. The upload chain's flatMap writes it and onNext
     * reads it, so it must be set before the save request completes.
     */
    String avatarUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_user_info;
    }

    @Override
    protected void initView2() {
        // With no launch intent the method returns before registering for events, so the screen
        // keeps its layout defaults and never refreshes.
        if (getIntent() == null) {
            return;
        }
        // Registering here enables both @Subscribe handlers below: profile refreshes and WeChat
        // authorization codes.
        EventBus.getDefault().register(this);
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R2.id.rl_user_portrait, R2.id.rl_user_nickname, R2.id.rl_user_area,R2.id.rl_wechat, R2.id.rl_user_account})
    public void onViewClicked(View view) {
        // Taps that ClickUtils.isFastClick reports as too quick are dropped before any branch
        // runs.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.rl_user_portrait) {
            // Picking is refused offline because the chosen image is uploaded as soon as cropping
            // and compression finish.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.network_failure));
                return;
            }
            showPictureDialog();

        } else if (id == R.id.rl_user_nickname) {
            UserNicknameActivity.start(this);

        } else if (id == R.id.rl_user_area) {
            AreaProvinceActivity.start(this);
        } else if (id == R.id.rl_wechat) {
            bindWechat();
        } else if (id == R.id.rl_user_account) {
            // A single alert instance is reused across taps, and it is dismissed if it is still
            // added so the same fragment is not added twice.
            if (alertFragment == null) {
                alertFragment = new CommonAlertFragment();
            }

            if (alertFragment.isAdded()) {
                alertFragment.dismiss();
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    getString(R.string.user_info_change_usertype,
                            getString(R.string.user_type_parent),
                            getString(R.string.user_type_teacher)));
            // The highlight runs from the last 「 up to, but not including, the last 」, because the
            // span end is exclusive.
            int highlightStart = ssb.toString().lastIndexOf("「");
            int highlightEnd = ssb.toString().lastIndexOf("」");
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_FF4766ff)), highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            alertFragment.setSpannableContent(ssb);
            // commitAllowingStateLoss lets the dialog be added even after the activity state was
            // saved, at the cost of that add not surviving a state restore.
            getSupportFragmentManager().beginTransaction().add(alertFragment, alertFragment.getTag()).commitAllowingStateLoss();
            alertFragment.setCallback(new BaseDialogFragment.ActionCallback() {
                @Override
                public void onAction(int actionId, Object... params) {
                    if (actionId == R.id.tv_confirm) {
                        Map map = new HashMap();
                        // The requested type toggles: a current userType of 1 sends
                        // {"userType":2}, and any other value sends {"userType":1}.
                        map.put("userType", UserManager.getUserAllInfo().getUserType() == 1 ? 2 : 1);
                        switchUserType(map);
                    }
                }
            });
        }
    }

    /**
     * 弹出对话框
     */
    CommonAlertFragment alertFragment;


    /**
     * Runs on the main thread for every UpdateUserInfoEvent, including the ones posted by this
     * activity's avatar upload and by UserNicknameActivity, and redraws from the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        refreshUserInfo();
    }

    private void bindWechat() {
        // The login request is sent only while the cached flag is 0. Its result comes back later
        // as a WeChatLoginGetCodeEvent; when the flag is set, only a toast is shown.
        if (UserManager.getUserInfo().getIsBindWechat() == 0) {
            WxPayHelper.getInstance().sendLoginRequest();
        } else {
            ToastUtils.showShort(getString(R.string.camps_wechat_bind_error_tip));
        }
    }

    /**
     * These three codes let onActivityResult tell the camera, gallery and crop results apart.
     */
    public static final int CAMERA_REQUEST_CODE = 0; // 相机拍摄的识别码
    public static final int GALLERY_REQUEST_CODE = 1; // 相册选取的识别码
    public static final int CUT_REQUEST_CODE = 2; // 裁切返回码


    private Uri pickedImageUri;
    /**
     * Both image files have fixed names in cacheImageDir, so each new pick or capture overwrites
     * the previous one.
     */
    private String portraitFileName = "user_portrait.jpg";//上传的头像
    private String croppedPortraitFileName = "user_portrait2.jpg";//相机返回需要截取的头像

    /**
     * Same path that cropImage hands to UCrop as its destination, so the crop result is read from
     * here.
     */
    private File portraitFile =
            new File(StoragePaths.cacheImageDir + "/" + portraitFileName);
    /**
     * The camera writes its capture here, and this file is then passed to the cropper.
     */
    private File cameraPhotoFile =
            new File(StoragePaths.cacheImageDir + "/" + croppedPortraitFileName);

    /**
     * 对选取或拍摄的图片进行裁切
     */
    private void cropImage(Uri uri) {
        // If the cache directory cannot be created, the flow stops here with no message.
        if (!FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
            return;
        }
        Uri destinationUri = Uri.fromFile(FileUtils.getFileByPath(

                StoragePaths.cacheImageDir + "/" + portraitFileName));

        LogUtils.dTag(
                "onActivityResult", "onActivityResult");
        // UCrop opens its own screen, and its result returns through onActivityResult with
        // CUT_REQUEST_CODE.
        UCrop.of(uri, destinationUri)
                .withOptions(CropOptionsUtils.buildCropOptions(true))

                .start(UserInfoActivity.this, CUT_REQUEST_CODE);
        LogUtils.dTag(
                "onActivityResult", "onActivityResult____");
    }

    private void openCamera() {
        // 请求相机权限
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                // The directory must exist before the camera app is asked to write cameraPhotoFile
                // into it.
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                Intent intent = IntentUtils.createCaptureIntent(cameraPhotoFile);

                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() { }
        });
        // The camera is launched from the success callback, not from here.
        requester.requestCameraPermissions();
    }

    private void openGallery() {
        // 请求相册选择所需权限
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                Intent intent = IntentUtils.createPickImageIntent();
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() { }
        });
        requester.requestStoragePermissions();
    }

    private void showPictureDialog() {
        PictureSelectDialog dialog = new PictureSelectDialog(this);
        dialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onAlbumClick() {
                openGallery();
            }

            @Override
            public void onCameraClick() {
                openCamera();
            }

            @Override
            public void onCancel() { }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, such as a cancel, is ignored for all three codes. super is always
        // called.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                try {
                    pickedImageUri = data.getData();
                    if (pickedImageUri != null) {
                        // A gallery result goes straight to cropping using the URI returned by the
                        // picker.
                        cropImage(pickedImageUri);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (requestCode == CAMERA_REQUEST_CODE) {
                try {
                    // On Android 10 and later, the camera file reaches the cropper as a
                    // FileProvider content URI under FileProviderConfig.AUTHORITY; earlier
                    // versions get a plain file URI.
                    Uri uri = AndroidVersionUtils.isAndroid10OrLater()
                        ? FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, cameraPhotoFile)
                        : Uri.fromFile(cameraPhotoFile);
                    cropImage(uri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (requestCode == CUT_REQUEST_CODE) {
                try {
                    //portraitFile为裁剪后的文件
                    compressImage(portraitFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void compressImage(File target) {
        top.zibin.luban.Luban.Builder builder = top.zibin.luban.Luban.with(this);
        builder.load(target);
        // Luban leaves images under 500 KB uncompressed, and its output goes into the cache
        // directory.
        builder.ignoreBy(500);
        builder.setTargetDir(StoragePaths.cacheImageDir);
        builder.filter(new top.zibin.luban.CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Only non-empty paths that do not end in .gif, compared case-insensitively, pass
                // this filter; for example "A.GIF" is rejected.
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        });
        builder.setCompressListener(new top.zibin.luban.OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The file produced by Luban is uploaded. Compression runs asynchronously after
                // launch(), so this arrives later.
                uploadAvatar(file);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        builder.launch();
    }

    private void uploadAvatar(File file) {
        // Two requests run in sequence: the image upload first, then save_avatar with the returned
        // URL. A failure in either reaches onError().
        PostRequest uploadRequest = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/common/upload_image_file")
                .baseUrl(AppConfig.vschoolBaseUrl);
        // Sent as a multipart field named "file", carrying the file's own name.
        uploadRequest.params("file", file, file.getName(), null);
        uploadRequest.execute(UploadPicResult.class)
                .flatMap(res -> {
                    // Only the first returned URL is used. It is stored in the field so that
                    // onNext can use it after the second request.
                    avatarUrl = res.getUrls().get(0);
                    UpdateAvatarRequest mRequest = new UpdateAvatarRequest();
                    mRequest.setAvatar(avatarUrl);
                    BaseRequest request = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/account/save_avatar")
                            .baseUrl(AppConfig.vschoolBaseUrl)
                            .params("data", GsonUtils.toJson(mRequest));

                    // The save request's Observable replaces the upload's, so the subscriber sees
                    // only the save result.
                    return ((PostRequest) request).execute(Object.class);
                })
                .subscribe(new ProgressSubscriber<Object>(this, new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException apiException) {
                        super.onError(apiException);
                        ToastUtils.showShort(apiException.getMessage());
                    }

                    @Override
                    public void onNext(Object strRes) {
                        // The cache is updated and saved before the event is posted, so
                        // refreshUserInfo reads the new avatar. The image is also loaded straight
                        // into the view.
                        UserInfoResult result = UserManager.getUserInfo();
                        result.setAvatar(avatarUrl);
                        UserManager.saveUserInfo(result);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        ImageLoaderManager.getInstance().loadUrlCircle(UserInfoActivity.this,
                                ImageUrlUtils.toCdnUrl(avatarUrl),
                                mIvUserPortrait,
                                R.mipmap.bg_default_user_avatar);
                    }
                });
    }

    private void bindWechatAccount(String wxCode) {
        WeChatBindRequest mRequest = new WeChatBindRequest();
        mRequest.setCode(wxCode);
        BaseRequest request = com.zhouyou.http.EasyHttp.post("app/v1/user/bindwechat")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(mRequest));
        RequestHelper helperParam = new RequestHelper();
        addDisposable(((PostRequest)request).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(helperParam.createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object baseRes) {
                // Success only marks the cached user as bound. No event is posted here.
                UserInfoResult result = UserManager.getUserInfo();
                result.setIsBindWechat(1);
                UserManager.saveUserInfo(result);
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginGetCodeSuccess(WeChatLoginGetCodeEvent event) {
        boolean isGetCodeSuccess = event.isGetCodeSuccess();
        String wxCode = event.getCode();
        // Binding needs both the success flag and a non-empty code; anything else shows the
        // authorization-failed toast.
        if (isGetCodeSuccess && !TextUtils.isEmpty(wxCode)) {
            bindWechatAccount(wxCode);
        } else {
            ToastUtils.showShort(getString(R.string.login_grant_authorization_failed));
        }
    }

    private void refreshUserInfo() {
        String avatar = UserManager.getUserInfo().getAvatar();
        String name = UserManager.getUserInfo().getName();
        String area = UserManager.getUserInfo().getArea();
        String phone = UserManager.getUserInfo().getPhoneNo();
        String code = UserManager.getUserInfo().getPhoneCode();
        mTvUserNickname.setText(name);
        ImageLoaderManager.getInstance().loadUrlCirclePlaceholder(this,
                ImageUrlUtils.toCdnUrl(avatar),
                mIvUserPortrait,
                R.mipmap.bg_default_user_avatar,
                R.mipmap.bg_default_user_avatar);
        mTvUserArea.setText(area);
        String phoneNo = "";
        // The country code is prefixed only when it is not "86". For example, code "852" with
        // phone "91234567" becomes "+852912****7".
        if (!"86".equals(code)) {
            phoneNo += "+" + code;
        }
        // Keeps the first three characters and everything from index 7 onward, masking the middle
        // four; "13812345678" becomes "138****5678".
        phone = phone.substring(0, 3) + "****" + phone.substring(7);
        phoneNo += phone;
        mTvUserPhone.setText(phoneNo);
        mTvBindWechatTip.setText(UserManager.getUserInfo().getIsBindWechat() == 0? getString(R.string.camps_wechat_jump_tip): getString(R.string.camps_binded_wechat));

        // The switch row appears only when userType is 1 and parentsInfo.isTeacher() is 1. It is
        // then labelled with the parent type string.
        boolean show = UserManager.getUserAllInfo().getUserType() == 1 && UserManager.getUserAllInfo().getParentsInfo().isTeacher() == 1;
        if (show) {
            rlUserAccount.setVisibility(View.VISIBLE);
            mTvAccountName.setText(getString(R.string.user_type_parent));
        } else {
            rlUserAccount.setVisibility(View.GONE);
        }

        mTvUserUnread.setVisibility(UserManager.hasUnreadMessage()? View.VISIBLE: View.GONE);
    }

    private void switchUserType(Map params) {
        BaseRequest request = com.zhouyou.http.EasyHttp.post("app/ms_tech/v2/account/set_identity")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(params));
        RequestHelper helperParam = new RequestHelper();
        // The callback is typed String so the raw body can be read for its "code", "msg" and
        // "data" fields.
        addDisposable(((PostRequest)request).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<String>(helperParam.createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(String baseRes) {
                try {
                    JSONObject json = new JSONObject(baseRes);
                    int errorCode = json.optInt("code");
                    if (errorCode == 0) { // 成功
                        // The "data" object is parsed as UserInfoBean and replaces the stored full
                        // info before the flags, the event and navigation run.
                        UserInfoBean result = GsonUtils.fromJson(json.optJSONObject("data").toString(), UserInfoBean.class);
                        UserManager.saveUserAllInfo(result);
                        FeatureFlags.pushEnabled = true;
                        FeatureFlags.privacyAccepted = true;
                        clearRongIMSession();
                        EventBus.getDefault().post(new SwitchFragmentEvent(0));
                        Router.navigate("/main/MainActivity");
                    } else {
                        // Any non-zero code shows the server's "msg" text, and nothing is stored.
                        ToastUtils.showLong(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public static void start(Context context) {
        // No extras are added; initView2 only needs the intent to be non-null.
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    private void clearRongIMSession() {
        // 清除保存的融云token
        SPUtils.getInstance().remove("USER_RONGIM_TOKEN");
        // 断开融云连接
        RongIMManager.getInstance().disconnect();
        // 开启服务，登录融云
        Intent loginTokenServiceIntent = new Intent(UserInfoActivity.this, LoginRongIMService.class);
        startService(loginTokenServiceIntent);
    }
}
