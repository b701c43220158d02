/*
 * Builds the profile ("mine") screen and shapes it by the user type cached in UserManager: type 2
 * gets one set of menu entries, every other type gets the opposite set, and type 3 also loads
 * school and class details over the network. initData registers with EventBus, sets menu
 * visibility, and starts an auth check whose reply replaces the cached user and redraws the
 * header. The header is also redrawn whenever the fragment becomes visible or an
 * UpdateUserInfoEvent arrives. Click handling routes each entry to a screen or dialog. The share
 * dialog is kept in a field so a rotation can resize it while it is open.
 */
package com.lorlara.module_user.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.api.result.ClassInfoResult;
import com.lorlara.library_base.api.result.GetUnreadNumberResult;
import com.lorlara.library_base.api.result.StudentInfoBean;
import com.lorlara.library_base.api.result.StudentInfoResult;
import com.lorlara.library_base.api.result.UserInfoBean;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.bean.event.AppUpdateEvent;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_user.R;
import com.lorlara.module_user.R2;
import com.lorlara.module_user.ui.activity.user.AfterSaleActivity;
import com.lorlara.module_user.ui.activity.user.TeacherUserInfoActivity;
import com.lorlara.module_user.ui.widget.dialog.ShareQrCodeDialog;
import com.lorlara.module_user.ui.widget.dialog.SuggestionDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.model.ApiResult;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 我的Fragment
 */
@Route(path = "/user/TeacherMineFragment")
public class TeacherMineFragment extends BaseLazyFragment {

    /**
     * ButterKnife fills these view fields from R2 ids, so they are usable only once the layout has
     * been bound. initData and the event handlers all depend on that.
     */
    @BindView(R2.id.iv_user_portrait)
    CircleImageView mIvUserPortrait;

    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R2.id.tv_user_area)
    TextView mTvUserArea;

    @BindView(R2.id.tv_school_name)
    TextView mTvSchoolName;

    @BindView(R2.id.tv_grade_class_name)
    TextView mTvGradeClassName;

    //订单数
    @BindView(R2.id.ln_order_container)
    RoundLinearLayout mLnOrderContainer;

    //笔记数
    @BindView(R2.id.ln_note_container)
    RoundLinearLayout mLnNoteContainer;

    //用户类型
    @BindView(R2.id.tv_user_type)
    TextView mTvUserType;

    @BindView(R2.id.ln_my_apply)
    RoundRelativeLayout mLnMyApply;

    @BindView(R2.id.ln_share)
    RoundLinearLayout mLnShare;

    @BindView(R2.id.ln_question)
    RoundLinearLayout mLnQuestion;

    @BindView(R2.id.tv_new_version_tag)
    TextView mTvNewVersionTag;

    @BindView(R2.id.tv_about)
    TextView mTvAbout;

    @BindView(R2.id.ln_suggestion)
    RoundLinearLayout mLnSuggestion;

    @BindView(R2.id.mBanner)
    ConstraintLayout mBanner;

    @BindView(R2.id.tv_new_message)
    TextView mTvNewMessage;

    @BindView(R2.id.tv_teacher_mine_unread)
    TextView mTvTeacherMineUnread;

    /**
     * Null until the first share click. After that it holds the most recent dialog built by
     * showShareDialog, so onConfigurationChanged can resize its window while it is showing.
     */
    private ShareDialog shareDialog;

    @BindView(R2.id.rl_my_report)
    RelativeLayout rlMyReport;

    //切换学校按钮
    @BindView(R2.id.tv_switch_school)
    TextView mTvSwitchSchool;
    //联系电话
    @BindView(R2.id.tv_tel_phone)
    TextView mTvTelPhone;


    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_mine_teacher;
    }

    /**
     * Registration comes first so bus events that arrive during the requests started below are
     * delivered. updateMenuVisibility works synchronously from cached data, while checkAuth and
     * fetchStudentInfo update the views later, when their replies arrive.
     */
    @Override
    protected void initData() {
        //注册EventBus
        EventBus.getDefault().register(this);

        updateMenuVisibility();
        checkAuth();


        // The branch below runs only for user type 3. For any other type, the name constraints and
        // the rlMyReport visibility stay as the layout defines them.
        if (UserManager.getUserAllInfo().getUserType() == 3) { //学生用户

            fetchStudentInfo();
            // Cloning first copies every current constraint of mBanner. The connects then change
            // only the name's top and bottom anchors, and applyTo commits the result.
            ConstraintSet set = new ConstraintSet();
            // 掉用clone方法将原始约束保存到临时约束集合中
            set.clone(mBanner);

            //将tv_user_name的上下边与头像的上下边对齐
            set.connect(R.id.tv_user_name,ConstraintSet.TOP,R.id.iv_user_portrait,ConstraintSet.TOP,0);
            set.connect(R.id.tv_user_name,ConstraintSet.BOTTOM,R.id.iv_user_portrait,ConstraintSet.BOTTOM,0);
            set.applyTo(mBanner);

            // For type 3, the report entry appears only on tablets.
            if (DeviceUtils.isTablet()) {
                rlMyReport.setVisibility(View.VISIBLE);
            } else {
                rlMyReport.setVisibility(View.GONE);
            }
        }
    }

    /**
     * App 更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent event) {
        // Nothing changes when the event or the bound tag view is null.
        if (null == event || null == mTvNewVersionTag) {
            return;
        }

        boolean hasNewVersion = event.isHasNewVersion();
        mTvNewVersionTag.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the share dialog only while it is on screen. A dialog that is closed, or was
        // never built, is left alone.
        if (null != shareDialog && shareDialog.isShowing()) {
            Window window = shareDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置屏幕灰色的比例
            params.dimAmount = 0.7f;
            // Example: a screen width of 1920 with a status bar of 60 gives a dialog width of 1860
            // in landscape. In portrait the width is the full screen width.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the width is ScreenUtils.getScreenWidth() minus com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), while
                // portrait uses ScreenUtils.getScreenWidth() alone. The 1.0f factor keeps the arithmetic in float before
                // truncating to int.
                params.width = (int) (1.0f * (ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.BarUtils
                        .getStatusBarHeight()));
            } else {
                params.width = (int) (1.0f * ScreenUtils.getScreenWidth());
            }
            window.setAttributes(params);
        }
    }

    /**
     * This unregister pairs with the register in initData. Without it the bus would keep a
     * reference to this destroyed fragment and still call its handlers.
     */
    @Override
    public void onDestroy() {
        //注销EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStudentInfo(EventMessage<Object> event) {
        // Only code 1002 triggers a refetch of the student details. Every other code is ignored.
        switch (event.getCode()) {
            case 1002:
                fetchStudentInfo();
                break;
        }
    }

    /**
     * The payload is not read. Both the badge and the new-message label follow
     * UserManager.hasUnreadMessage(), and this handler makes no user-type check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadNumberEvent(GetUnreadNumberResult result) {
        mTvTeacherMineUnread.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
        mTvNewMessage.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(UpdateUserInfoEvent event) {
        refreshUserInfoView();
    }


    private void showSuggestionDialog() {
        SuggestionDialog dialog = new SuggestionDialog(getActivity());
        dialog.show();
    }

    /**
     * The annotation uses R2 ids because ButterKnife annotations in a library module need constant
     * values. The body compares against R ids at runtime.
     */
    @OnClick({R2.id.ln_my_apply, R2.id.ln_suggestion, R2.id.ln_about,
            R2.id.ln_setting, R2.id.mBanner, R2.id.ln_question, R2.id.ln_share,
            R2.id.tv_tel_phone, R2.id.tv_switch_school,
            R2.id.rl_my_note, R2.id.rl_my_collect, R2.id.rl_my_report})
    public void onViewClicked(View view) {
        // A fast repeated tap on the same view is dropped, so a double tap cannot open a screen
        // twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == R.id.ln_my_apply) {
            //我的场馆
            Router.navigate("/placebooking/PlaceManageActivity");
        } else if (id == R.id.ln_suggestion) {
            showSuggestionDialog();
        } else if (id == R.id.ln_about) {
            Router.navigate("/user/AboutActivity");
        } else if (id == R.id.ln_setting) {
            Router.navigate("/user/SettingActivity");
        } else if (id == R.id.mBanner) {
            //个人信息
            TeacherUserInfoActivity.start(getActivity());
        } else if (id == R.id.ln_question) {
            //售后服务
            AfterSaleActivity.start(getActivity());
        } else if (id == R.id.ln_share) {
            showShareDialog();
        } else if (id == R.id.tv_switch_school){
            //切换学校
            Router.navigate("/study_cloudlesson/CloudSelectSchoolActivity");
        } else if (id == R.id.tv_tel_phone) {
            //拨打电话
            showCallPhoneDialog();
        } else if (id == R.id.rl_my_note) {
            // The note entry opens one of two screens depending on DeviceUtils.isTablet(). The fallback passes
            // FROM_PAGE 0.
            if (DeviceUtils.isTablet()) {
                Router.navigate("/study_cloudlesson/CloudTableNateActivity");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("FROM_PAGE", 0);
                Router.navigateWithBundle("/study_cloudlesson/MyNoteActivity", bundle);
            }
        } else if (id == R.id.rl_my_collect) {
            // The collect entry opens the same screen that phones use for notes, but passes
            // FROM_PAGE 1 instead of 0.
            Bundle bundle = new Bundle();
            bundle.putInt("FROM_PAGE", 1);
            Router.navigateWithBundle("/study_cloudlesson/MyNoteActivity", bundle);
        } else if (id == R.id.rl_my_report) {
            //学习报告
            Router.navigate("/study_cloudlesson/CloudReportActivity");
        }
    }

    /**
     * Redraws on every show, so changes saved elsewhere in UserManager appear without a network
     * call.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        refreshUserInfoView();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfoView() {
        // These values come from the cached user info, not from a request.
        String avatar = UserManager.getUserInfo().getAvatar();
        String name = UserManager.getUserInfo().getName();
        String area = UserManager.getUserInfo().getArea();

        mTvUserName.setText(name);

        // An empty avatar loads the default image directly. Otherwise the CDN form of the avatar
        // URL is loaded, with the default image as both the placeholder and the error image.
        if (TextUtils.isEmpty(avatar)) {
            ImageLoaderManager.getInstance().loadResource(getActivity(), R.mipmap.bg_default_user_avatar, mIvUserPortrait);
        } else {
            ImageLoaderManager.getInstance().loadRoundedPlaceholder(getActivity(),
                    ImageUrlUtils.toCdnUrl(avatar), mIvUserPortrait, R.mipmap.bg_default_user_avatar, R.mipmap.bg_default_user_avatar);
        }

        mTvUserArea.setText(area);
        //学生用户不显示消息小红点
        if (UserManager.getUserAllInfo().getUserType() != 3) {
            // An alpha of 30 out of 255 makes the label background about 12% opaque.
            mTvNewMessage.getBackground().setAlpha(30);

            mTvNewMessage.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
            mTvTeacherMineUnread.setVisibility(UserManager.hasUnreadMessage() ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * Posts an empty data field to the student-info endpoint. A zero result code fills the school
     * and class views and saves them into the cached student info. A non-zero code shows the
     * empty-school text. A network error runs an empty handler, so the views stay as they were.
     */
    private void fetchStudentInfo() {
        BaseRequest request = EasyHttp.post("app/ms_tech/v1/student/student_info");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        ((PostRequest) request).params("data", "");
        addDisposable(((PostRequest) request).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e("打印的数据" + GsonUtils.toJson(response));
                // The TypeToken keeps the generic parameter, so the data field is parsed as
                // StudentInfoResult rather than as a generic map.
                ApiResult<StudentInfoResult> result = GsonUtils.fromJson(response, new TypeToken<ApiResult<StudentInfoResult>>() {
                }.getType());
                if (result.getCode() == 0) {
                    StudentInfoResult info = result.getData();

                    ImageLoaderManager.getInstance().loadRoundedPlaceholder(getActivity(),
                            ImageUrlUtils.toCdnUrl(info.getAvatar()),
                            mIvUserPortrait,
                            R.mipmap.bg_default_user_avatar,
                            R.mipmap.bg_default_user_avatar);

                    // An empty school name shows the empty-school string and hides the grade and
                    // class line.
                    String schoolName = info.getSchoolName();
                    if (TextUtils.isEmpty(schoolName)) {
                        mTvSchoolName.setText(getString(R.string.cloud_empty_school));
                        mTvGradeClassName.setVisibility(View.GONE);
                    } else {
                        mTvGradeClassName.setVisibility(View.VISIBLE);
                        mTvSchoolName.setText(schoolName);
                    }
                    ClassInfoResult classInfoResult = info.getClassInfo();
                    // This check runs after the school branch, so missing class info hides the
                    // line even when a school name exists. Example: grade "Grade 3" and class
                    // "Class 2" display as "Grade 3 Class 2".
                    if (classInfoResult != null && !TextUtils.isEmpty(classInfoResult.getClassName())) {
                        mTvGradeClassName.setText(classInfoResult.getGradeName() + " " + classInfoResult.getClassName());
                    } else {
                        mTvGradeClassName.setVisibility(View.GONE);
                    }
                    // Writes the school, and the grade and class when present, into the cached
                    // student info and saves it as JSON, so later reads through UserManager see
                    // these values.
                    StudentInfoBean bean = UserManager.getUserAllInfo().getStudentInfo();
                    bean.setSchoolName(schoolName);
                    if (classInfoResult != null) {
                        bean.setGradeName(classInfoResult.getGradeName());
                        bean.setClassName(classInfoResult.getClassName());
                    }
                    UserManager.saveStudentInfo(GsonUtils.toJson(bean));
                } else {
                    mTvSchoolName.setText(getString(R.string.cloud_empty_school));
                    mTvGradeClassName.setVisibility(View.GONE);
                }


            }

        }));
    }

    /**
     * Both outcomes redraw the header. An error redraws from the cached data. A success with code
     * 0 first stores the returned user and then redraws. A non-zero code or a JSON parse failure
     * leaves the views untouched.
     */
    private void checkAuth() {
        BaseRequest request = EasyHttp.post("app/ms_tech/v2/account/check_auth");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        ((PostRequest) request).params("data", "");
        addDisposable(((PostRequest) request).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                refreshUserInfoView();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The result code is read with plain JSONObject. Gson is used only on the data
                    // object.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        UserInfoBean user = GsonUtils.fromJson(jsonObject.optJSONObject("data").toString(), UserInfoBean.class);
                        UserManager.saveUserAllInfo(user);
                        refreshUserInfoView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }));
    }


    /**
     * For user type 2, the apply and question entries show while share, order and note hide, the
     * suggestion row gets side value 1, and the label uses user_type_teacher. Any other type gets
     * the reverse, side value 0, and the detail_child label.
     */
    private void updateMenuVisibility() {
        mLnMyApply.setVisibility(UserManager.getUserAllInfo().getUserType() == 2 ? View.VISIBLE : View.GONE);
        mLnShare.setVisibility(UserManager.getUserAllInfo().getUserType() == 2 ? View.GONE : View.VISIBLE);
        mLnOrderContainer.setVisibility(UserManager.getUserAllInfo().getUserType() == 2 ? View.GONE : View.VISIBLE);
        mLnQuestion.setVisibility(UserManager.getUserAllInfo().getUserType() == 2 ? View.VISIBLE : View.GONE);
        mLnNoteContainer.setVisibility(UserManager.getUserAllInfo().getUserType() != 2 ? View.VISIBLE : View.GONE);
        mLnSuggestion.setHideRadiusSide(UserManager.getUserAllInfo().getUserType() == 2 ? 1 : 0);
        mTvUserType.setText(getString(UserManager.getUserAllInfo().getUserType() == 2 ? R.string.user_type_teacher : R.string.detail_child));

        // The About text is picked from two strings by the LanguageUtils check.
        if (LanguageUtils.isVSchool()) {
            mTvAbout.setText(getString(R.string.mine_about));
        } else {
            mTvAbout.setText(getString(R.string.camps_mine_about));
        }
    }

    /**
     * The title, the share link and the round logo are each picked by the same LanguageUtils
     * check. The description starts with the cached user name. The custom action opens the QR code
     * dialog, and the built dialog is stored for rotation handling.
     */
    private void showShareDialog() {
        String title = LanguageUtils.isVSchool() ? "下载VSchool" : "下载星河学堂APP";

        String contnet = UserManager.getUserInfo().getName() + (LanguageUtils.isVSchool() ? "邀请你了解VSchool" : "邀请你了解星河学堂");
        String url = LanguageUtils.isVSchool() ? "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.vschool_parent" : "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.camp";

        ShareDialog.Builder builder = new ShareDialog.Builder(getActivity());
        builder.setCancelText(getString(R.string.cancel_text));
        builder.setTitle(title);
        builder.setDescription(contnet);
        builder.setShareUrl(url);
        builder.setResourceId(LanguageUtils.isVSchool() ? R.mipmap.ic_logo_vschool_round : R.mipmap.ic_logo_camps_round);
        builder.setCustomLogo(R.mipmap.ic_share_qr);
        builder.setCustomTitle(getString(R.string.camps_share_qr_code));
        builder.setCustomListener(v -> showShareQrCodeDialog());
        shareDialog = builder.build();
        shareDialog.show();
    }

    private void showShareQrCodeDialog() {
        ShareQrCodeDialog dialog = new ShareQrCodeDialog(getActivity());
        dialog.show();
    }

    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the service number filled in but does not place the
        // call. NEW_TASK lets the dialer start in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserManager.getServicePhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows the service number after the label, joined by a colon. The confirm button calls
     * dialPhone, and the cancel button only closes the dialog.
     */
    void showCallPhoneDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("");
        normalDialog.setMessage(getString(R.string.mine_call_phoneNum) + ":" + UserManager.getServicePhone());
        normalDialog.setPositiveButton(getString(R.string.sure_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialPhone();
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }

}
