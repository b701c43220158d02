/*
 * Shows the signed-in user's profile and lets them change avatar, remark, school and account type.
 * Data is read from UserManager: initView picks the student or teacher layout by user type and
 * fills it, and an UpdateUserInfoEvent refills the teacher fields. An avatar change runs as a
 * chain: the picture dialog opens the gallery or camera, onActivityResult sends the image to
 * UCrop, the cropped file is compressed with Luban, then uploadAvatar uploads it, saves the URL
 * and updates the cached user. Switching account type posts the new type, stores the returned user
 * info, resets the IM session and opens the main screen.
 */
package com.lorlara.module_user.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.result.StudentInfoBean;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.CommonAlertFragment;
import com.lorlara.library_base.bean.event.SwitchFragmentEvent;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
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
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.AndroidVersionUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_user.R;
import com.lorlara.module_user.api.request.UpdateAvatarRequest;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.EasyHttp;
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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registered with EventBus from initView2 until onDestroy; start(Context) opens it with no extras.
 */
public class TeacherUserInfoActivity extends BaseActivity {

    @BindView(3278)
    ImageView mBtnClose;
    @BindView(3625)
    CircleImageView mIvUserPortrait;
    @BindView(3933)
    RelativeLayout mRlRemark;
    @BindView(3944)
    RelativeLayout mRlUserPortrait;
    @BindView(4239)
    TextView mTvRemark;
    @BindView(4280)
    TextView mTvUserName;
    @BindView(4282)
    TextView mTvUserPhone;
    @BindView(4283)
    TextView mTvUserSchool;
    @BindView(4284)
    TextView mTvUserType;
    @BindView(4285)
    TextView mTvUserUnread;
    @BindView(3941)
    RelativeLayout rlUserAccount;
    @BindView(4278)
    TextView tvUserAccountno;
    @BindView(4281)
    TextView tvUserNickName;
    @BindView(4130)
    TextView mTvAccountName;
    @BindView(3653)
    LinearLayout linearStudent;
    @BindView(3654)
    LinearLayout linearTeacher;
    @BindView(4167)
    TextView mTvCurrentSchoolName;
    @BindView(4198)
    TextView mTvGradeClassName;
    /**
     * Request codes are told apart in onActivityResult: CAMERA and GALLERY both lead to a crop
     * started with CUT, and REMARK comes back from EditRemarkActivity.
     */
    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_CUT = 2;
    public static final int REQUEST_CODE_REMARK = 3;

    public static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * 获得上传的图片路径
     */
    private Uri pickedImageUri;
    /**
     * 图片裁剪后保存的文件名
     */
    private String portraitFileName = "user_portrait.jpg";
    /**
     * 相机拍照保存的文件名
     */
    private String cropFileName = "user_portrait2.jpg";

    /**
     * UCrop's output file, which is later compressed and uploaded; its path is fixed, so each crop
     * overwrites the previous one.
     */
    private File portraitFile = new File(StoragePaths.cacheImageDir + "/" + portraitFileName);
    /**
     * Target the camera writes into; takeCameraPhoto deletes and recreates it before each capture,
     * and onActivityResult hands it to the cropper.
     */
    private File cropFile = new File(StoragePaths.cacheImageDir + "/" + cropFileName);
    /**
     * Created on the first account-type click and reused afterwards, so only one instance is ever
     * added at a time.
     */
    CommonAlertFragment alertFragment;
    /**
     * Compresses the cropped portrait into the cache image directory and, on success, passes the
     * compressed file to uploadAvatar; a compression error ends the chain with no upload and no
     * message.
     */
    private void compressImage(File file) {
        Luban.with(this).load(file).ignoreBy(500)
                .setTargetDir(StoragePaths.cacheImageDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Only non-empty paths that do not end in .gif are compressed; the path is
                        // lower-cased first, so "A.GIF" is excluded too.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadAvatar(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

    }

    /**
     * Holds the uploaded image URL between the flatMap step and onNext, since onNext only receives
     * the save response.
     */
    String avatarUrl = "";

    /**
     * Two requests run in order: the file upload, whose first returned URL is kept, then
     * save_avatar with that URL as JSON in the "data" parameter. A failure in either step reaches
     * onError, which shows the error message as a toast after the base handling.
     */
    private void uploadAvatar(File file) {
        EasyHttp.post("app/ms_tech/v1/common/upload_image_file")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("file", file, file.getName(), null)
                .execute(UploadPicResult.class)
                .flatMap(uploadPicResult -> {
                    avatarUrl = uploadPicResult.getUrls().get(0);
                    UpdateAvatarRequest request = new UpdateAvatarRequest();
                    request.setAvatar(avatarUrl);
                    return EasyHttp.post("app/ms_tech/v1/account/save_avatar")
                            .baseUrl(AppConfig.vschoolBaseUrl)
                            .params("data", GsonUtils.toJson(request))
                            .execute(Object.class);
                })
                .subscribe(new ProgressSubscriber<Object>(this, new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                        ToastUtils.showShort(e.getMessage());
                    }


                    @Override
                    public void onNext(Object o) {
                        // The cached user is updated only after the save succeeded; the posted
                        // UpdateUserInfoEvent is also received by this activity, and the portrait
                        // is redrawn from the CDN form of the new URL.
                        UserInfoResult result = UserManager.getUserInfo();
                        result.setAvatar(avatarUrl);
                        UserManager.saveUserInfo(result);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        ImageLoaderManager.getInstance().loadUrlCircle(TeacherUserInfoActivity.this, ImageUrlUtils.toCdnUrl(avatarUrl), mIvUserPortrait, R.mipmap.bg_default_user_avatar);
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.user_teacher_activity_user_info;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        if (getIntent() == null) {
            return;
        }
        initView();
    }

    private void initView() {
        // Type 2 shows the teacher block and hides the student block, and every other type does
        // the reverse. Student details are filled only for type 3; any other type, including 2,
        // goes through refreshTeacherInfo.
        int type = UserManager.getUserAllInfo().getUserType();
        linearStudent.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        linearTeacher.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        if(type == 3){
            bindStudentInfo(UserManager.getUserAllInfo().getStudentInfo());
        }else{
            refreshTeacherInfo();
        }
        loadAvatar(UserManager.getUserInfo());
        refreshUnreadVisibility();

    }

    /**
     * Crops into portraitFile with the shared crop options, and the result returns as
     * REQUEST_CODE_CUT. If the cache directory can't be created, no crop starts and the chain
     * stops silently.
     */
    private void startCrop(Uri uri) {
        if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
            UCrop.of(uri, Uri.fromFile(portraitFile))
                    .withOptions(CropOptionsUtils.buildCropOptions(true))
                    .start(this, REQUEST_CODE_CUT);
        }
    }

    /**
     * Returns defaultValue for null or empty strings, e.g. ("", "none") gives "none".
     */
    private String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Called after a successful type switch. The stored IM token is removed, the current IM
     * connection is logged out, and then LoginRongIMService is started.
     */
    private void clearRongIMSession() {
        SPUtils.getInstance().remove("USER_RONGIM_TOKEN");
        RongIMManager.getInstance().logout();
        startService(new Intent(this, LoginRongIMService.class));
    }

    /**
     * The gallery opens only after storage permission is granted; on refusal nothing happens.
     * isShow is cleared before leaving the screen.
     */
    private void pickFromGallery() {
        PermissionRequester permissionHelper = new PermissionRequester(this);
        permissionHelper.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // Restricts the picker to images in external storage with MIME type image/jpeg;
                // the chosen URI arrives as REQUEST_CODE_GALLERY.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        permissionHelper.requestStoragePermissions();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TeacherUserInfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * After camera permission is granted, cropFile is deleted and recreated empty, so the capture
     * Intent writes a fresh file rather than reusing an earlier photo.
     */
    private void takeCameraPhoto() {
        PermissionRequester permissionHelper = new PermissionRequester(this);
        permissionHelper.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                FileUtils.delete(cropFile);
                FileUtils.createOrExistsFile(cropFile);
                Intent intent = IntentUtils.createCaptureIntent(cropFile);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        permissionHelper.requestCameraPermissions();
    }

    private void showPictureSelectDialog() {
        PictureSelectDialog dialog = new PictureSelectDialog(this);
        dialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onAlbumClick() {
                pickFromGallery();
            }

            @Override
            public void onCameraClick() {
                takeCameraPhoto();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Fills the teacher block from the cached user info and from the role in the teacher info.
     */
    private void refreshTeacherInfo() {
        String userName = UserManager.getUserInfo().getName();
        int role = UserManager.getUserAllInfo().getTeacherInfo().getRole();
        String schoolName = UserManager.getUserInfo().getCompanyName();
        String remark = UserManager.getUserInfo().getRemark();
        String userPhone = UserManager.getUserInfo().getPhoneNo();
        String phoneCode = UserManager.getUserInfo().getPhoneCode();
        mTvUserName.setText(userName);
        mTvUserType.setVisibility(View.VISIBLE);
        // Roles 1 to 5 each map to a label; any other role leaves the label visible with its
        // previous text.
        if(role == 1){//教师
            mTvUserType.setText(getString(R.string.user_type_teacher));
        }else if(role == 2){
            mTvUserType.setText(getString(R.string.user_type_coach));
        }else if(role == 3){
            mTvUserType.setText(getString(R.string.user_type_Instructor));
        }else if(role == 4){
            mTvUserType.setText(getString(R.string.user_type_teacher2));
        }else if(role == 5){
            mTvUserType.setText(getString(R.string.user_type_staff));
        }
        mTvUserSchool.setText(schoolName);
        // Code "86" gets no prefix and any other code gets "+code ", e.g. "852" gives "+852 ".
        String code = TextUtils.equals("86", phoneCode) ? "" : "+" + phoneCode + " ";
        // Keeps the first three characters and everything from the eighth on, so "12345678901"
        // becomes "123****8901"; a number shorter than seven characters makes substring throw.
        String phone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
        mTvUserPhone.setText(code + phone);
        if (TextUtils.isEmpty(remark)) {
            mTvRemark.setText(getString(R.string.rongcloud_fill_in));
        } else {
            mTvRemark.setText(remark);
        }
        rlUserAccount.setVisibility(View.VISIBLE);
        // The account row is always labelled with the teacher string here, whatever the role.
        mTvAccountName.setText( getString(R.string.user_type_teacher));
    }

    /**
     * Posts the map as JSON to set_identity and hands the request to addDisposable. The success
     * callback receives the raw body and checks its own "code" field.
     */
    private void switchUserType(Map map) {
        addDisposable(EasyHttp.post("app/ms_tech/v2/account/set_identity")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(map))
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String t) {

                        try {
                            JSONObject obj = new JSONObject(t);
                            // Code 0 means the switch succeeded: the returned data replaces the
                            // stored user info, two feature flags are set to true, the IM session
                            // is reset, SwitchFragmentEvent(0) is posted and the main screen
                            // opens. Any other code shows the server's "msg" as a long toast, and
                            // unparseable JSON is only logged.
                            if (obj.optInt("code") == 0) {
                                UserInfoBean infoBean = GsonUtils.fromJson(obj.optJSONObject("data").toString(), UserInfoBean.class);
                                UserManager.saveUserAllInfo(infoBean);
                                FeatureFlags.pushEnabled = true;
                                FeatureFlags.privacyAccepted = true;
                                clearRongIMSession();
                                EventBus.getDefault().post(new SwitchFragmentEvent(0));
                                Router.navigate("/main/MainActivity");
                            } else {
                                ToastUtils.showLong(obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * An empty avatar shows the default resource. Otherwise the CDN URL is loaded as a circle,
     * with the default as placeholder.
     */
    private void loadAvatar(UserInfoResult userInfoResult) {
        String avatar = userInfoResult.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            ImageLoaderManager.getInstance().loadResource(this, R.mipmap.bg_default_user_avatar, mIvUserPortrait);
        } else {
            String thumbUrl = ImageUrlUtils.toCdnUrl(avatar);
            ImageLoaderManager.getInstance().loadUrlCircle(this, thumbUrl, mIvUserPortrait, R.mipmap.bg_default_user_avatar);
        }
    }

    /**
     * Account number and name are set directly; a missing school falls back to cloud_empty_school.
     */
    private void bindStudentInfo(StudentInfoBean studentInfo) {

        tvUserAccountno.setText(studentInfo.getStudentAccount());
        tvUserNickName.setText(studentInfo.getStudentName());

        String schoolName = defaultIfEmpty(studentInfo.getSchoolName(), getString(R.string.cloud_empty_school));
        mTvCurrentSchoolName.setText(schoolName);

        String gradeName = studentInfo.getGradeName();
        String className = studentInfo.getClassName();
        // Grade and class are joined with no separator, e.g. "Grade 3" and "Class 2" give "Grade
        // 3Class 2"; if either is null the text keeps its previous value.
        if (gradeName != null && className != null) {
            mTvGradeClassName.setText(gradeName + className);
        }
    }

    private void refreshUnreadVisibility() {
        mTvUserUnread.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results skip every case, but super still receives every result after
        // the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    try {
                        Uri uri;
                        // From Nougat on, a FileProvider content URI is used because a plain file
                        // URI can't be passed to another activity there; older versions use the
                        // file URI directly.
                        if(AndroidVersionUtils.isNougatOrLater()){
                            uri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, cropFile);
                        }else {
                            uri = Uri.fromFile(cropFile);
                        }
                        startCrop(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_CUT:
                    // UCrop has written portraitFile by now, so that file is compressed and then
                    // uploaded.
                    try {
                        compressImage(portraitFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    try {
                        // A null Intent throws here and is caught; a null data URI simply skips
                        // the crop.
                        pickedImageUri = data.getData();
                        if (pickedImageUri != null) {
                            startCrop(pickedImageUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_REMARK:
                    // The remark is re-read from UserManager instead of the result Intent, and the
                    // fill-in placeholder is shown when it is empty.
                    String remark = UserManager.getUserInfo().getRemark();
                    if (TextUtils.isEmpty(remark)) {
                        mTvRemark.setText(getString(R.string.rongcloud_fill_in));
                    } else {
                        mTvRemark.setText(remark);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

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

    /**
     * Runs on the main thread so it can touch views; it also fires after this activity's own
     * avatar save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        // The teacher fields are refreshed only for non-student accounts, as in initView.
        if (UserManager.getUserAllInfo().getUserType() != 3) {
            refreshTeacherInfo();
        }
    }

    /**
     * 支持横屏
     */
    @Override
    public boolean setSupportHorizontalScreen() {
        return true;
    }

    @OnClick({3944, 3933,  3935,3941})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before the handler dispatches on the view id.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        // Without a network connection the avatar chain isn't started, since it ends in an upload.
        if (id == R.id.rl_user_portrait) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(getString(R.string.network_failure));
                return;
            }
            showPictureSelectDialog();
        } else if (id == R.id.rl_remark) {
            Intent intent = new Intent(this, EditRemarkActivity.class);
            // When the row shows the placeholder, the editor gets an empty string instead of the
            // placeholder text.
            if (getString(R.string.rongcloud_fill_in).equals(mTvRemark.getText())) {
                intent.putExtra("EXTRA_REMARK_CONTENT", "");
            } else {
                intent.putExtra("EXTRA_REMARK_CONTENT", mTvRemark.getText().toString());
            }
            startActivityForResult(intent, REQUEST_CODE_REMARK);
        } else if (id == R.id.rl_school_container) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_USER_CHANGE_SCHOOL", true);
            // Opens school selection with EXTRA_USER_CHANGE_SCHOOL set to true.
            Router.navigateWithBundle("/classregister/SchoolSelectActivity", bundle);
        }else if(id == R.id.rl_user_account){
            if(alertFragment == null){
                alertFragment = new CommonAlertFragment();
            }
            // A dialog that is still added is dismissed before the same instance is added again.
            if(alertFragment.isAdded()){
                alertFragment.dismiss();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.user_info_change_usertype,getString(R.string.user_type_teacher),getString(R.string.user_type_parent)));
            // The span runs from the last 「 up to but not including the last 」, so the opening
            // bracket and the text inside it are colored. The formatted string must contain both
            // brackets, or setSpan throws for a negative index.
            int index1 = builder.toString().lastIndexOf("「");
            int index2 = builder.toString().lastIndexOf("」");
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_FF4766ff)), index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            alertFragment.setSpannableContent(builder);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss avoids an exception when the click lands after state was
            // saved. The commit is queued on the main thread, so the callback set next is in place
            // before the dialog is shown.
            beginTransaction.add(alertFragment, alertFragment.getTag()).commitAllowingStateLoss();
            alertFragment.setCallback(new BaseDialogFragment.ActionCallback() {
                @Override
                public void onAction(int action, Object... args) {
                    // Only the confirm button acts. Type 1 asks for type 2, and any other type
                    // asks for type 1.
                    if(action == R.id.tv_confirm){
                        Map map = new HashMap();
                        map.put("userType",UserManager.getUserAllInfo().getUserType() == 1?2:1);
                        switchUserType(map);
                    }
                }
            });
        }
    }

}
