package com.lorlara.module_classregister.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.request.OnlyClassIDRequest;
import com.lorlara.library_base.api.request.UserNameEditRequest;
import com.lorlara.library_base.api.result.CommonlyUsedBean;
import com.lorlara.library_base.api.result.ServiceListResult;
import com.lorlara.library_base.api.result.TeacherServiceListResult;
import com.lorlara.library_base.api.result.UserInfoResult;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetCampusClassListSuccessEvent;
import com.lorlara.library_base.bean.event.GetMomentNoticeNumberSuccessEvent;
import com.lorlara.library_base.bean.event.ReceiveJPushCusNotificationEvent;
import com.lorlara.library_base.bean.event.RefreshClassApplyUnReadMessageEvent;
import com.lorlara.library_base.bean.event.RefreshClassCommonlyEvent;
import com.lorlara.library_base.bean.event.UpdateUserInfoEvent;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.GetClassListIncludeCampusService;
import com.lorlara.library_base.ui.service.GetTeacherMomentNoticeNumberService;
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.InputDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.AvatarAdapter;
import com.lorlara.library_base.ui.widget.view.HorizontalAvatarView;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.ReminderUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.library_common.widget.textview.DrawableCenterTextView;
import com.lorlara.library_common.widget.view.ArcView;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.R2;
import com.lorlara.module_classregister.guide.GuideHelper;
import com.lorlara.library_base.api.result.TeacherClassApplyUnreadCountResult;
import com.lorlara.module_classregister.api.result.ClassDetailResult;
import com.lorlara.module_classregister.bean.event.RefreshClassFragmentEvent;
import com.lorlara.module_classregister.bean.event.RefreshClassMembersCountEvent;
import com.lorlara.module_classregister.ui.activity.ClassCreateActivity;
import com.lorlara.module_classregister.ui.activity.ClassFunctionSettingActivity;
import com.lorlara.module_classregister.ui.activity.ClassManageActivity;
import com.lorlara.module_classregister.ui.activity.ClassMembersActivity;
import com.lorlara.module_classregister.ui.activity.ClassMembersApplyActivity;
import com.lorlara.module_classregister.ui.adapter.ClassCommonFunctionAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/classregister/ClassFragment")
public class ClassFragment extends BaseLazyFragment {

    @BindView(R2.id.ic_switch_class)
    ImageView mIcSwitchClass;
    @BindView(R2.id.iv_close_dialog)
    ImageView mIvCloseDialog;
    @BindView(R2.id.tv_create_class)
    TextView mTvCreateClass;
    @BindView(R2.id.btn_invite_parent)
    DrawableCenterTextView mBtnInviteParent;
    @BindView(R2.id.btn_invite_teacher)
    DrawableCenterTextView mBtnInviteTeacher;
    @BindView(R2.id.rl_manage_teacher)
    RelativeLayout mRlManageTeacher;
    @BindView(R2.id.ln_single_admin)
    LinearLayout mLnSingleAdmin;
    @BindView(R2.id.ln_multi_admin)
    RelativeLayout mLnMultiAdmin;
    @BindView(R2.id.iv_admin_avatar)
    CircleImageView mIvAdminAvatar;
    @BindView(R2.id.tv_admin_name)
    TextView mTvAdminName;
    @BindView(R2.id.tv_admin_num)
    TextView mTvAdminNum;
    @BindView(R2.id.ln_semester)
    LinearLayout mLnSemester;
    @BindView(R2.id.tv_semester_name)
    TextView mTvSemesterName;
    @BindView(R2.id.tv_teacher_num)
    TextView mTvTeacherNum;
    @BindView(R2.id.tv_student_num)
    TextView mTvStudentNum;
    @BindView(R2.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R2.id.rl_manage_student)
    RelativeLayout mRlManageStudent;
    @BindView(3802)
    RelativeLayout mRelaEmptyClass;
    @BindView(R2.id.rl_class_create_tip)
    public RoundRelativeLayout mRlClassCreateTip;
    @BindView(R2.id.arcView)
    ArcView mArcView;
    @BindView(R2.id.tv_class_name)
    TextView mTvClassName;
    @BindView(3914)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(3949)
    StatusView mStatusView;
    @BindView(R2.id.iv_function_setting)
    public ImageView mIvFunctionSetting;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.rela_empty)
    RelativeLayout mRelaEmpty;
    @BindView(R2.id.linear_commonly_rv)
    LinearLayout mLinearCommonlyRv;
    @BindView(R2.id.rv_common_function)
    RecyclerView mRvCommonFunction;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.ln_class_manage)
    RoundLinearLayout mLnClassManage;
    @BindView(R2.id.tv_unread_count)
    TextView mTvUnreadCount;
    @BindView(R2.id.ln_class_apply)
    public RoundLinearLayout mLnClassApply;
    @BindView(R2.id.view_unread_count)
    View mViewUnreadCount;
    @BindView(R2.id.horizontalAvatarView)
    HorizontalAvatarView mAdminHorizontalAvatarView;
    @BindView(R2.id.rl_class_people_num)
    RoundLinearLayout mRlClassPeopleNum;
    @BindView(R2.id.rl_switch_class)
    RelativeLayout mRlSwitchClass;
    @BindView(R2.id.tv_class_unread_number)
    TextView mTvClassUnreadNumber;
    // 常用功能列表
    private ClassCommonFunctionAdapter commonFunctionAdapter;
    // 学生申请加入班级的人数
    private int studentJoinCount;
    // 老师申请加入班级的人数
    private int teacherJoinCount;

    /**
     * 是否有历史选择的班级
     */
    private boolean hasLastSelect;

    // 班级列表
    private List<ClassListBean.ListBean> classList = new ArrayList<>();

    /**
     * 当前班级
     */
    private ClassListBean.ListBean currentClass = new ClassListBean.ListBean();

    // 接口返回的班级详情
    private ClassDetailResult classDetail;

    /**
     * 当前选中的班级id
     */
    private String currentClassId = "";

    /**
     * 当前选中的班级下标
     */
    private int currentClassIndex = 0;

    private GuideHelper guideHelper;
    // 常用功能
    private List<CommonlyUsedBean> commonlyUsedList = new ArrayList<>();

    // 是否有请求执行
    private boolean refreshPending = false;
    /**
     * 常用功能中是否有班级动态
     */
    private boolean hasMomentItem = false;
    private Handler handler = new Handler();
    /**
     * 动态未读消息数
     */
    private int momentNoticeCount = 0;
    /**
     * 当前班级名称
     */
    private String currentClassName = "";

    /**
     * 选中当前的班级
     */
    private void selectCurrentClass() {
        if (hasLastSelect) {
            // 有上次选择班级
            boolean hasSelect = false;
            for (int i = 0; i < classList.size(); i++) {
                // currentClassId comes from the stored last selection, or from a
                // RefreshClassFragmentEvent for a newly created class; matching by id rather than
                // index keeps the same class selected when the list order changes.
                if (currentClassId.equals(classList.get(i).getClassId())) {
                    currentClassIndex = i;
                    currentClass = classList.get(i);
                    classList.get(i).setSelect(true);
                    hasSelect = true;
                    break;
                }
            }
            // If the remembered class is no longer in the list, fall back to the first class. This
            // relies on onClassListLoaded calling this method only when the list is non-empty,
            // because get(0) throws on an empty list.
            if (!hasSelect) {
                currentClassIndex = 0;
                classList.get(0).setSelect(true);
                currentClassId = classList.get(0).getClassId();
                currentClass = classList.get(0);
            }
        } else {
            // 没有上次选择的班级
            currentClassIndex = 0;
            // Same precondition: the list must hold at least one class, otherwise get(0) throws.
            classList.get(0).setSelect(true);
            currentClassId = classList.get(0).getClassId();
            currentClass = classList.get(0);
        }
        // The id goes to the "sp_user_status" store and the full bean goes to the default store.
        // refreshClasses reads both back, so the two keys must stay in step.
        SPUtils.getInstance("sp_user_status").put("CLASS_FRAGMENT_LAST_SELECT_CLASSID", currentClassId);
        SPUtils.getInstance().put("CURRENT_CLASS_BEAN", GsonUtils.toJson(currentClass));
        // Runs after currentClassId is final, because the badge skips the current class when it
        // counts unread messages.
        updateUnreadBadge();
    }

    /**
     * 刷新班级
     */
    private void refreshClasses() {
        // A non-empty stored id means a class was chosen before. The stored bean is restored with
        // it so that currentClass carries the attendance fields before the new list arrives.
        String currentClassIdTemp = SPUtils.getInstance("sp_user_status").getString("CLASS_FRAGMENT_LAST_SELECT_CLASSID", "");
        if (!TextUtils.isEmpty(currentClassIdTemp)) {
            currentClassId = currentClassIdTemp;
            // The "{}" fallback yields a bean with default fields when the id exists but the bean
            // was never saved.
            currentClass = GsonUtils.fromJson(SPUtils.getInstance().getString("CURRENT_CLASS_BEAN", "{}"), new TypeToken<ClassListBean.ListBean>() {}.getType());
            // The list arrives asynchronously through GetCampusClassListSuccessEvent, which leads
            // to onClassListLoaded.
            startClassListService(true);
        } else {
            startClassListService(false);
        }
        // The common-function list is requested in parallel with the class list and does not wait
        // for it.
        requestTeacherServiceStatus();
    }

    /**
     * 更新是否是管理员或者老师
     */
    private void updateUserRoles() {
        // 判断是否是当前班级的管理员
        String userId = UserManager.getUserInfo().getUserId();
        // A null admin list counts as "not admin".
        boolean isAdmin = false;
        if (classDetail.getAdminList() != null) {
            for (int i = 0; i < classDetail.getAdminList().size(); i++) {
                if (userId.equals(classDetail.getAdminList().get(i).getUserId())) {
                    isAdmin = true;
                    break;
                }
            }
        }
        // Role flags live globally in UserManager, and later permission checks
        // (hasAdminPermission, isTeacherRole) read them from there rather than from this fragment.
        UserManager.setClassAdmin(isAdmin);
        // 判断是否是当前班级的老师
        boolean isTeacher = false;
        // As with the admin list, a null teacher list counts as "not teacher".
        for (int i = 0; classDetail.getClassTeacherList() != null && i < classDetail.getClassTeacherList().size(); i++) {
            if (userId.equals(classDetail.getClassTeacherList().get(i).getUserId())) {
                isTeacher = true;
                break;
            }
        }
        UserManager.setClassTeacher(isTeacher);
    }

        /**
     * 更新加入申请未读数
     *
     * @param result 请求结果
     */
    private void updateApplyUnreadBadge(TeacherClassApplyUnreadCountResult result) {
        this.studentJoinCount = result.getStudentJoinCount();
        this.teacherJoinCount = result.getTeacherJoinCount();
        // 是否有管理员权限
        boolean hasAdminPermission = hasAdminPermission();
        // The apply entry shows only when there are pending applications and the user is an admin
        // of the current class. For example, 2 student and 1 teacher applications show "3".
        if ((studentJoinCount != 0 || teacherJoinCount != 0) && hasAdminPermission) {
            mLnClassApply.setVisibility(View.VISIBLE);
            mTvUnreadCount.setVisibility(View.VISIBLE);
            mTvUnreadCount.setText(String.valueOf(studentJoinCount + teacherJoinCount));
        } else {
            mLnClassApply.setVisibility(View.GONE);
        }
        // Teachers who are not admins still get the combined count posted to the bottom badge;
        // other users get 0 so that a badge from a previous class is cleared.
        if (isTeacherRole() || hasAdminPermission) {
            // 管理员或者老师更新底部未读数
            EventBus.getDefault().post(new RefreshClassApplyUnReadMessageEvent(studentJoinCount + teacherJoinCount));
        } else {
            EventBus.getDefault().post(new RefreshClassApplyUnReadMessageEvent(0));
        }
        // Cleared only on this success path, so an earlier failure in the detail or count request
        // leaves the flag as it was.
        refreshPending = false;
    }

    /**
     * 加载班级详情
     */
    private void loadClassDetail() {
        OnlyClassIDRequest request = new OnlyClassIDRequest();
        request.setClassId(currentClassId);
        // Posts the current class id as a JSON string under the "data" key. The result callbacks
        // update the UI, so the request is added through addDisposable.
        addDisposable(com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_manage/detail")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ClassDetailResult>() {
                    @Override
                    public void onSuccess(ClassDetailResult result) {
                        // Stored before onClassDetailLoaded, because every binding step reads
                        // classDetail.
                        classDetail = result;
                        UserManager.setCustomerPhone(result.getCustomerPhone());
                        onClassDetailLoaded();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        // Ends the pull-to-refresh with failure and shows an error status. Which
                        // code is shown depends on e.isNetworkError().
                        mSmartRefreshLayout.finishRefresh(false);
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /**
     * 加载班级详情完成
     */
    private void onClassDetailLoaded() {
        // Order matters: bindClassDetail updates the global admin flag that updateApplyUnreadBadge
        // reads when the unread-count reply arrives.
        bindClassDetail();
        requestApplyUnreadCount();
        // Status 5 is shown only after the data is bound.
        mStatusView.showStatus(5);
        mSmartRefreshLayout.finishRefresh(true);
    }

    /**
     * 开始获取班级列表
     *
     * @param hasLastSelect true 有上次选择的班级
     */
    private void startClassListService(boolean hasLastSelect) {
        // Saved so that selectCurrentClass, which runs later from the list event, knows whether to
        // look for the remembered id.
        this.hasLastSelect = hasLastSelect;
        // 获取班级列表
        Intent intent = new Intent(getActivity(), GetClassListIncludeCampusService.class);
        intent.putExtra(GetClassListIncludeCampusService.EXTRA_TYPE_KEY, GetClassListIncludeCampusService.TYPE_CLASS_REGISTER);
        // The service reports back through GetCampusClassListSuccessEvent, tagged with
        // TYPE_CLASS_REGISTER.
        getActivity().startService(intent);
    }

    /**
     * 获取班级列表成功
     *
     * @param list 班级列表
     */
    private void onClassListLoaded(List<ClassListBean.ListBean> list) {
        // The list is replaced in place so that objects already holding a reference to classList
        // see the new content.
        classList.clear();
        classList.addAll(list);
        // 将班级列表存入SP中
        SPUtils.getInstance().put("ALL_CLASS_LIST", GsonUtils.toJson(classList));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlClassPeopleNum.getLayoutParams();
        // Margin of 16 used in both branches below. Only the top margin differs: 0 when there are
        // no classes, 16 otherwise.
        int marginWidth = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(16);
        // Empty-list branch: show the empty-class layout, put "-" placeholders in the counts, and
        // disable the member entries, because there is no classDetail to open them with.
        if (classList.size() == 0) {
            // 班级列表为空
            mTvTitle.setVisibility(View.GONE);
            mStatusView.showStatus(5);
            if (!isHidden()){
                // The same call runs in both branches, but only while the fragment is shown.
                com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(getActivity(), false);
            }
            // 班级名称隐藏
            mTvClassName.setVisibility(View.INVISIBLE);
            mTvCreateClass.setVisibility(View.INVISIBLE);
            mTvClassUnreadNumber.setVisibility(View.GONE);
            // 人数数据隐藏
            mTvTeacherNum.setText("-");
            mTvStudentNum.setText("-");
            mRelaEmptyClass.setVisibility(View.VISIBLE);
            mLnClassManage.setVisibility(View.GONE);
            mRlClassCreateTip.setVisibility(View.GONE);
            mLnClassApply.setVisibility(View.GONE);
            mRlClassPeopleNum.setVisibility(View.VISIBLE);
            params.setMargins(marginWidth, 0, marginWidth, 0);
            // 更新布局
            mRlClassPeopleNum.requestLayout();
            // 设置View的高度为90
            mArcView.getLayoutParams().height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(90);
            // 功能设置隐藏
            mIvFunctionSetting.setVisibility(View.GONE);
            // 停止刷新
            mSmartRefreshLayout.finishRefresh(true);
            // Disabled because the click handlers would pass a stale or null classDetail.
            mRlManageTeacher.setEnabled(false);
            mRlManageStudent.setEnabled(false);
        } else {
            mTvTitle.setVisibility(View.GONE);
            // 班级不为空
            mRelaEmptyClass.setVisibility(View.GONE);
            mLnClassManage.setVisibility(View.VISIBLE);
            params.setMargins(marginWidth, marginWidth, marginWidth, 0);
            // 更新布局
            mRlClassPeopleNum.requestLayout();
            // 功能设置显示
            mIvFunctionSetting.setVisibility(View.VISIBLE);
            mRlManageTeacher.setEnabled(true);
            mRlManageStudent.setEnabled(true);
            if (!isHidden()){
                com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(getActivity(), false);
            }
            // Runs before selectCurrentClass because both read the freshly replaced classList.
            updateSwitchClassEnabled();
            selectCurrentClass();
            // Loads the detail only after selectCurrentClass has set currentClassId.
            loadClassDetail();
        }

    }

    /**
     * 常用功能加载成功
     *
     * @param list 数据
     */
    private void onCommonlyUsedLoaded(List<CommonlyUsedBean> list) {
        // An empty or null list keeps the previous commonlyUsedList contents; only the views are
        // swapped.
        if (list == null || list.size() == 0) {
            // 常用功能为空
            mRelaEmpty.setVisibility(View.VISIBLE);
            mRvCommonFunction.setVisibility(View.GONE);
        } else {
            mRvCommonFunction.setVisibility(View.VISIBLE);
            mRelaEmpty.setVisibility(View.GONE);
            // The adapter was built around this same list object, so it is refilled in place
            // rather than replaced. The list is not refreshed here; the refresh happens when the
            // moment-notice event arrives.
            commonlyUsedList.clear();
            commonlyUsedList.addAll(list);
            // 获取未读数
            startMomentNoticeService();
        }
    }

    /**
     * 获取动态和通知未读数
     */
    private void startMomentNoticeService() {
        Intent intent = new Intent(getActivity(), GetTeacherMomentNoticeNumberService.class);
        getActivity().startService(intent);
    }

    /**
     * 请求老师服务
     */
    private void requestTeacherServiceStatus() {
        addDisposable(com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/teacher/service/status")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // This endpoint is read as a raw String so that the "code" envelope can be
                        // checked by hand. A non-zero code shows the server message as a toast.
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            if (code == 0) { // 请求成功
                                TeacherServiceListResult statusResult = GsonUtils.fromJson(jsonObject.optString("data"), TeacherServiceListResult.class);
                                onCommonlyUsedLoaded(statusResult.getCommonlyUsed());
                            } else {
                                String msg = jsonObject.optString("msg");
                                ToastUtils.showLong(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                }));
    }

    /**
     * 初始化常用功能列表
     */
    private void initCommonFunctionList() {
        // The adapter shares commonlyUsedList, so changes to that list show after
        // notifyCommonFunctionChanged.
        commonFunctionAdapter = new ClassCommonFunctionAdapter(commonlyUsedList);
        mRvCommonFunction.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // 取消Item动画
        ((SimpleItemAnimator) mRvCommonFunction.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvCommonFunction.setAdapter(commonFunctionAdapter);
        commonFunctionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops repeated taps on the same view within the debounce window.
                if (ClickUtils.isFastClick(view)) return;
                String id = commonlyUsedList.get(position).getId();
                commonlyUsedList.get(position).getType();

                // Each item is routed by its server-assigned id. Any id not listed here falls
                // through to the generic H5 branch at the end.
                if (id.equals("classMoment")) {
                    //班级动态
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SELECTED_CLASS_ID", currentClassId);
                    Router.navigateWithBundle("/teacher_moments/MomentListActivity", bundle);
                } else if (id.equals("classNotice")) {
                    //班级通知
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SELECTED_CLASS_ID", currentClassId);
                    Router.navigateWithBundle("/teacher_classnotice/ClassNoticeListActivity", bundle);
                } else if (id.equals("classSchedule")) {
                    //班级课程
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SELECTED_CLASS_ID", currentClassId);
                    Router.navigateWithBundle("/teacher_classschedule/ClassScheduleDetailActivity", bundle);
                } else if (id.equals("homework")) {
                    //作业
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SELECTED_CLASS_ID", currentClassId);
                    Router.navigateWithBundle("/teacher_homework/HomeworkListActivity", bundle);
                    AnalyticsUtils.trackEvent(getContext(), "Apply_Homework");
                } else if (id.equals("teachingFeedback")) {
                    //教学反馈
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SELECTED_CLASS_ID", currentClassId);
                    Router.navigateWithBundle("/teacher_feedback/TeachingFeedbackListActivity", bundle);
                } else if (id.equals("teacherLeaveApply")) {
                    // 教师请假
                    String url = WebUrls.getTeacherLeaveHomeUrl();
                    WebViewActivity.start(getContext(), url);
                    AnalyticsUtils.trackEvent(getContext(), "Apply_TeacherLeave");
                } else if (id.equals("placeBooking")) {
                    //场地预定
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("EXTRA_SELECT_MEETING", false);
                    bundle.putLong("EXTRA_SELECT_START_TIME", 0);
                    Router.navigateWithBundle("/placebooking/PlaceSelectActivity", bundle);
                } else if (id.equals("faceApply")) {
                    // 人脸识别申请
                    String url = WebUrls.getProfileUrl();
                    WebViewActivity.start(getContext(), url);
                } else if (id.equals("classSpace")) {
                    // 班级空间
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SELECTED_CLASS_ID", currentClassId);
                    Router.navigateWithBundle("/teacher_classspace/ClassSpaceActivity", bundle);
                } else if (id.equals("courseLive")) {
                    // 课堂直播
                    Router.navigate("/teacher_trtc/TRTCMainActivity");
                } else if (id.equals("courseCenter")) {
                    // 课程中心
                    Router.navigate("/teacher_coursecenter/CourseListActivity");
                } else if (id.equals("scheduleManage")) {
                    // 课程管理
                    Router.navigate("/schedule/ScheduleActivity");
                } else if (id.equals("inviteVisitor")) {
                    // 访客邀约
                    WebViewBean bean = new WebViewBean();
                    WebViewBean.ShareDialogBean shareDialogBean = new WebViewBean.ShareDialogBean();
                    shareDialogBean.setShareTitle(getString(R.string.message_invitor_title));
                    shareDialogBean.setShareContent(getString(R.string.message_invitor_content));
                    shareDialogBean.setShareUrl(commonlyUsedList.get(position).getUrl());
                    shareDialogBean.setShareLogoUrl(ImageUrlUtils.toCdnUrl(commonlyUsedList.get(position).getIcon()));
                    bean.setShareDialogBean(shareDialogBean);
                    bean.setTitle(commonlyUsedList.get(position).getName());
                    bean.setUrl(UrlUtils.appendParams(commonlyUsedList.get(position).getUrl(), true));
                    WebViewActivity.start(mActivity, bean);
                } else if (id.equals("visitApproval")) {
                    // 访客审批
                    WebViewBean bean = new WebViewBean();
                    WebViewBean.ShareDialogBean shareDialogBean = new WebViewBean.ShareDialogBean();
                    shareDialogBean.setShareTitle(getString(R.string.message_vistor_apply_title));
                    shareDialogBean.setShareContent(getString(R.string.message_vistor_apply_content));
                    shareDialogBean.setShareUrl(commonlyUsedList.get(position).getUrl());
                    shareDialogBean.setShareLogoUrl(ImageUrlUtils.toCdnUrl(commonlyUsedList.get(position).getIcon()));
                    bean.setShareDialogBean(shareDialogBean);
                    bean.setTitle(commonlyUsedList.get(position).getName());
                    bean.setUrl(UrlUtils.appendParams(commonlyUsedList.get(position).getUrl(), true));
                    WebViewActivity.start(mActivity, bean);
                } else if (id.equals("visitRecord")) {
                    // 访客记录
                    WebViewBean bean = new WebViewBean();
                    WebViewBean.ShareDialogBean shareDialogBean = new WebViewBean.ShareDialogBean();
                    shareDialogBean.setShareTitle(getString(R.string.message_apply_title));
                    shareDialogBean.setShareContent(getString(R.string.message_apply_content));
                    shareDialogBean.setShareUrl(commonlyUsedList.get(position).getUrl());
                    shareDialogBean.setShareLogoUrl(ImageUrlUtils.toCdnUrl(commonlyUsedList.get(position).getIcon()));
                    bean.setShareDialogBean(shareDialogBean);
                    bean.setTitle(commonlyUsedList.get(position).getName());
                    bean.setUrl(UrlUtils.appendParams(commonlyUsedList.get(position).getUrl(), true));
                    WebViewActivity.start(mActivity, bean);
                } else if (id.equals("attendance")) {
                    // 班级考勤
                    boolean EXTRA_COMMON = true;

                    // Checked first because currentClass is meaningless with no classes.
                    if (classList.size() == 0) {
                    ToastUtils.showLong(getString(R.string.class_attendance_empty_class));
                    return;
                    }
                    // Attendance type 0 and attendance teacher 0 both block entry. Of the non-zero
                    // types, only 1 and 2 navigate below.
                    if (currentClass.getAttendanceType() == 0) {
                        ToastUtils.showLong(getString(R.string.class_attendance_permission_denied));
                        return;
                    }
                    if (currentClass.getAttendanceTeacher() == 0) {
                        ToastUtils.showLong(getString(R.string.class_attendance_permission_denied));
                        return;
                    }
                    //获取当天考勤
                    long currentTime = TimeUtils.currentTimeSeconds();
                    String currentYear = TimeUtils.formatYear(currentTime);
                    String currentMonth = TimeUtils.formatMonth(currentTime);
                    String currentDay = TimeUtils.formatDayOfMonth(currentTime);
                    // Builds "yyyy-M-d" with unpadded parts, for example "2024-3-5", so the epoch
                    // passed along is the start of the current day.
                    long date = ReminderUtils.parseDateToEpochSeconds(Integer.parseInt(currentYear) + "-" + Integer.parseInt(currentMonth) + "-" + Integer.parseInt(currentDay));
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_CLASS_ID", currentClassId);
                    bundle.putString("EXTRA_CLASS_NAME", currentClassName);
                    bundle.putLong("EXTRA_DATE", date);
                    bundle.putBoolean("EXTRA_COMMON", EXTRA_COMMON);
                    switch (currentClass.getAttendanceType()) {
                        case 2:
                            //课时考勤跳转
                            Router.navigateWithBundle("/attendance/AttendanceLessonListActivity", bundle);
                            break;
                        case 1:
                            //考勤详情跳转
                            Router.navigateWithBundle("/attendance/AttendanceDetailActivity", bundle);
                            break;
                        default:
                            break;
                    }
                } else if (id.equals("campNotice")) {
                    // 户外拓展通知
                    Router.navigate("/teacher_message/MessageOutDoorEduActivity");
                } else if (id.equals("payslip")) {
                    // 工资条
                    Router.navigate("/classregister/MessagePaySlipActivity");
                } else if (id.equals("comingSoon")) {
                    ToastUtils.showShort(getString(R.string.function_coming_soon_toast));
                } else {
                    //H5页面
                    WebViewBean bean = new WebViewBean();
                    // Generic H5 entry: the item's fields are copied into a CustomBean, with the
                    // URL extended by appendParams.
                    ServiceListResult.CustomBean bean2 = new ServiceListResult.CustomBean();
                    bean2.setId(commonlyUsedList.get(position).getId());
                    bean2.setName(commonlyUsedList.get(position).getName());
                    bean2.setIcon(commonlyUsedList.get(position).getIcon());
                    bean2.setType(commonlyUsedList.get(position).getType());
                    bean2.setUrl(UrlUtils.appendParams(commonlyUsedList.get(position).getUrl(), true));
                    bean2.setDisplayMode(commonlyUsedList.get(position).getDisplayMode());
                    bean.setCusApplicationBean(bean2);
                    WebViewActivity.start(mContext, bean);
                }
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh reloads both the class list and the common functions.
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refreshClasses();
            }
        });
    }

    private void initStatusView() {
        int allowCreateClass = UserManager.getUserInfo().getAllowCreateClass();
        // Class creation is allowed only when the account flag equals exactly 1. Any other value
        // hides every create entry.
        boolean schoolAllowCreateClass = allowCreateClass == 1;
        mStatusView.setEmptySuggestHide(!schoolAllowCreateClass);
        mStatusView.setEmptyBtnHide(!schoolAllowCreateClass);
        mTvCreateClass.setVisibility(schoolAllowCreateClass ? View.VISIBLE : View.GONE);
        mStatusView.setEmptyBtnBackgroundColor(getResources().getColor(R.color.blue_FF4787FF));
        // An empty click listener so that taps on the status overlay do not reach the views
        // beneath it.
        mStatusView.setOnClickListener(v -> {
        });
        mStatusView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createClass();
            }
        });
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新请求
                refreshClasses();
            }
        });
    }

    /**
     * 初始化标题内边距
     */
    private void initTitlePadding() {
        // 解决状态栏占位适配
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) mTvTitle.getLayoutParams();
        // Offsets the title and switch row by the status-bar height (BarUtils.getStatusBarHeight()) plus fixed spacing,
        // so they sit below the status bar.
        titleParams.setMargins(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(15), 0, 0);
        mTvTitle.requestLayout();
        int paddingTop = com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(25);
        int paddingLeft = SizeUtils.dp2px(16);
        int paddingBottom = SizeUtils.dp2px(14);
        mRlSwitchClass.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
        // 更新布局
        mRlSwitchClass.requestLayout();
    }

    /**
     * 是否有管理员权限
     *
     * @return true, 有管理员权限
     */
    private boolean hasAdminPermission() {
        return UserManager.isClassAdmin();
    }

    private boolean isTeacherRole() {
        return UserManager.isClassTeacher();
    }

    /**
     * 创建班级
     */
    private void createClass() {
        // 判断名称是否为空
        if (TextUtils.isEmpty(UserManager.getUserInfo().getName())) {
            // A class cannot be created until the user has a name. After the name is saved,
            // updateTeacherName calls createClass again.
            showSchoolNameDialog();
        } else {
            ClassCreateActivity.start(getActivity());
        }
    }

    /**
     * 入青申请
     */
    private void openMembersApply() {
        // 是否是管理员，是的话打开申请页，不是的话提示只有管理员可以操作
        boolean hasAdminPermission = hasAdminPermission();
        if (hasAdminPermission) {
            // The last argument is true when there are no student applications, or when both kinds
            // are pending. It is false only when student applications are pending and teacher
            // applications are not.
            ClassMembersApplyActivity.start(getActivity(), currentClassId, (studentJoinCount == 0 || (studentJoinCount != 0 && teacherJoinCount != 0)));
        } else {
            ToastUtils.showShort(getString(R.string.admin_option_only_toast));
        }
    }

    /**
     * 设置名称
     *
     * @param name 名称
     */
    private void updateTeacherName(String name) {
        UserNameEditRequest request = new UserNameEditRequest();
        request.setName(name);
        addDisposable(com.zhouyou.http.EasyHttp.post("app/teacher/v1/account/set_name")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(getActivity())) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // 修改保存名字
                        UserInfoResult result = UserManager.getUserInfo();
                        // Saves the name locally only after the server accepts it, then retries
                        // class creation, which now passes the name check.
                        result.setName(name);
                        UserManager.saveUserInfo(result);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        ClassFragment.this.createClass();
                    }
                }));
    }

    /**
     * 更新切换班级
     */
    private void updateSwitchClassEnabled() {
        // With exactly one class there is nothing to switch to, so both the row and the icon are
        // disabled.
        if (classList.size() == 1) {
            mRlSwitchClass.setEnabled(false);
            // 只有一个班级不显示切换班级图标
            mIcSwitchClass.setVisibility(View.GONE);
        } else {
            mRlSwitchClass.setEnabled(true);
            // 班级不止一个显示切换班级图标
            mIcSwitchClass.setVisibility(View.VISIBLE);
        }
    }

    // 其他班级有未读时显示切换班级的未读标记
    private void updateUnreadBadge() {
        boolean showUnreadNumber = false;
        for (int i = 0; i < classList.size(); i++) {
            // The current class's own unread count is ignored; the badge only signals unread
            // messages in other classes.
            if (classList.get(i).getUnreadNumber() != 0 && !classList.get(i).getClassId().equals(currentClassId)) {
                showUnreadNumber = true;
                break;
            }
        }
        mTvClassUnreadNumber.setVisibility(showUnreadNumber ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定管理员信息
     */
    private void bindAdminInfo() {
        mLnSingleAdmin.setVisibility(View.VISIBLE);
        mLnMultiAdmin.setVisibility(View.GONE);
        List<ClassDetailResult.AdminInfoBean> adminList = classDetail.getAdminList();
        // No admins: show "-" and hide the avatar.
        if (adminList == null || adminList.size() == 0) {
            mTvAdminName.setText("-");
            mIvAdminAvatar.setVisibility(View.GONE);
        } else {
            if (adminList.size() == 1) {
                String adminName = adminList.get(0).getName();
                mTvAdminName.setText(adminName);
                mIvAdminAvatar.setVisibility(View.VISIBLE);
                String adminAvatar = adminList.get(0).getAvatar();
                if (TextUtils.isEmpty(adminAvatar)) {
                    ImageLoaderManager.getInstance().loadResource(getActivity(), R.mipmap.bg_default_user_avatar, mIvAdminAvatar);
                } else {
                    String fullUrl = ImageUrlUtils.toCdnUrl(adminAvatar);
                    String resizedUrl = ImageUrlUtils.withImageResize(fullUrl, 200);
                    ImageLoaderManager.getInstance().loadUrlCircle(getActivity(), resizedUrl, mIvAdminAvatar, R.mipmap.bg_default_user_avatar);
                }
            } else {
                // 多个管理员
                mLnSingleAdmin.setVisibility(View.GONE);
                mLnMultiAdmin.setVisibility(View.VISIBLE);
                // The avatar strip width is fixed by the admin count. For example, two admins give
                // 2×26 dp and three or more give 3×25 dp. In RTL a single 30 dp slot is used.
                if (adminList.size() == 2) {
                    // 两个管理员
                    int width = 0;
                    // 适配RTL布局
                    if (!LanguageUtils.isRtl()) {
                        // 非RTL布局
                        width = SizeUtils.dp2px(26) * 2;
                    } else {
                        // RTL布局
                        width = SizeUtils.dp2px(30) * 1;
                    }

                    // 修改头像列表的宽度
                    mAdminHorizontalAvatarView.getLayoutParams().width = width;
                } else {
                    // 多个管理员
                    int width = 0;
                    // 适配RTL布局
                    if (!LanguageUtils.isRtl()) {
                        // 非RTL布局
                        width = SizeUtils.dp2px(25) * 3;
                    } else {
                        // RTL布局
                        width = SizeUtils.dp2px(30) * 1;
                    }
                    // 修改头像列表的宽度
                    mAdminHorizontalAvatarView.getLayoutParams().width = width;
                }

                AvatarAdapter adminAvatarAdapter = new AvatarAdapter<ClassDetailResult.AdminInfoBean>() {
                    @Override
                    public void loadImage(Context context, ImageView avatar, ClassDetailResult.AdminInfoBean bean, boolean isMore, int num) {
                        // RTL布局的时候，不显示更多item
                        if (isMore && (!LanguageUtils.isRtl() && adminList.size() > 3)) {
                            ImageLoaderManager.getInstance().loadResource(context, R.mipmap.ic_admin_avatar_more, avatar);
                        } else if (bean != null) {
                            String imageUrl = bean.getAvatar();
                            if (TextUtils.isEmpty(imageUrl)) {
                                ImageLoaderManager.getInstance().loadResource(getActivity(), R.mipmap.bg_default_user_avatar, avatar);
                            } else {
                                String fullUrl = ImageUrlUtils.toCdnUrl(imageUrl);
                                String resizedUrl = ImageUrlUtils.withImageResize(fullUrl, 200);
                                ImageLoaderManager.getInstance().loadUrlCircle(getActivity(), resizedUrl, avatar, R.mipmap.bg_default_user_avatar);
                            }
                        }
                    }
                };
                mAdminHorizontalAvatarView.setAdapter(adminAvatarAdapter);
                mAdminHorizontalAvatarView.setData(classDetail.getAdminList());
                mTvAdminNum.setText(classDetail.getAdminList().size() + getString(R.string.class_admin_nick));
            }
        }
    }

    /**
     * 展示管理员说明
     */
    private void showAdminIntroDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.admin_intro_dialog_tip));
        builder.setConfirm(getString(R.string.homework_guide_btn_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 填充班级详情数据到view
     */
    private void bindClassDetail() {
        UserManager.setViewStudentProfile(classDetail.isViewStudentProfile());
        updateUserRoles();
        // The create tip, with a 272 dp arc, is shown only to admins of a class with no students.
        // Otherwise the arc height is 97 dp, the same value used when the tip is closed.
        if (UserManager.isClassAdmin() && classDetail.getStudentCount() == 0) {
            // 需要显示新建班级提示
            mRlClassCreateTip.setVisibility(View.VISIBLE);
            // 填充View的高度为272
            mArcView.getLayoutParams().height = SizeUtils.dp2px(272);
        } else {
            // 不需要显示新建班级提示
            mRlClassCreateTip.setVisibility(View.GONE);
            mArcView.getLayoutParams().height = SizeUtils.dp2px(97);
        }

        mRlClassPeopleNum.setVisibility(View.VISIBLE);
        mTvClassName.setVisibility(View.VISIBLE);
        // 创建班级显示
        mTvCreateClass.setVisibility(View.VISIBLE);

        // Stored with a space between grade and class. openFunctionSetting joins the same parts
        // without a space.
        currentClassName = classDetail.getGradeName() + " " + classDetail.getClassName();
        SPUtils.getInstance().put("CURRENT_CLASS_NAME", currentClassName);
        // 班级名称显示
        mTvClassName.setText(classDetail.getGradeName() + " " + classDetail.getClassName());
        mTvTeacherNum.setText("" + classDetail.getTeacherCount());
        mTvStudentNum.setText("" + classDetail.getStudentCount());
        mTvSchoolName.setText(classDetail.getCompanyName());
        String semesterName = classDetail.getSemesterName();
        if (TextUtils.isEmpty(semesterName)) {
            mLnSemester.setVisibility(View.GONE);
        } else {
            mLnSemester.setVisibility(View.VISIBLE);
            mTvSemesterName.setText(semesterName);
        }
        bindAdminInfo();
        // Scrolls to the top so that a newly switched class starts at the beginning.
        mNestedScrollView.scrollTo(0, 0);

        // The guide is skipped while the fragment is hidden; onHiddenChanged shows it when the
        // fragment becomes visible.
        if (isVisible()) {
            showClassGuide();
        }

    }

    /**
     * 展示班级选择弹窗
     */
    private void showClassSwitchDialog() {
        if (classList == null || classList.size() == 0) {
            return;
        }
        ClassSingleSelectDialog classSingleSelectDialog = new ClassSingleSelectDialog(getActivity(), classList, false);
        classSingleSelectDialog.setOnClassSelectListener(new ClassSingleSelectDialog.OnSingleClassSelectListener() {
            @Override
            public void onClassSelected(int index, String gradeName, String className, String classId) {
                ToastUtils.showShort(getString(R.string.class_switch_success_toast));
                // Stores the new id immediately so that a refresh or restart reselects this class.
                SPUtils.getInstance("sp_user_status").put("CLASS_FRAGMENT_LAST_SELECT_CLASSID", classId);
                currentClassIndex = index;
                currentClassId = classId;
                mTvClassName.setText(gradeName + " " + className);
                currentClassName = gradeName + " " + className;
                // currentClass now refers to the chosen list entry, and the bean is stored with
                // it. The attendance checks read its attendance fields.
                currentClass = classList.get(index);
                SPUtils.getInstance().put("CURRENT_CLASS_NAME", currentClassName);
                SPUtils.getInstance().put("CURRENT_CLASS_BEAN", GsonUtils.toJson(currentClass));
                startMomentNoticeService();
                // The class name is set locally first, so the header changes before the detail
                // reply arrives.
                loadClassDetail();
                updateUnreadBadge();
            }
        });
        classSingleSelectDialog.showAtPosition(currentClassIndex);
    }

    /**
     * 显示填写名称弹窗
     */
    private void showSchoolNameDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.school_fill_name_text));
        builder.setHint(getString(R.string.school_fill_name_dialog_hint));
        builder.setEmptyMessage(getString(R.string.school_fill_name_tip));
        builder.setMaxLength(30);
        builder.setSubmitListener((s) -> {
            // An empty name is ignored and the dialog result does nothing.
            if (TextUtils.isEmpty(s)) return;
            updateTeacherName(s);
        });
        InputDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 请求未读申请数
     */
    public void requestApplyUnreadCount() {
        OnlyClassIDRequest request = new OnlyClassIDRequest();
        request.setClassId(currentClassId);
        addDisposable(com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_manage/notice_number")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<TeacherClassApplyUnreadCountResult>() {
                    @Override
                    public void onSuccess(TeacherClassApplyUnreadCountResult result) {
                        // Runs only on success; a failure leaves the badge and refreshPending as
                        // they were.
                        updateApplyUnreadBadge(result);
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {

                    }
                }));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.classregister_fragment_class;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. The events can arrive before the first
        // class list load finishes.
        EventBus.getDefault().register(this);
        initTitlePadding();
        initRefresh();
        initStatusView();
        initCommonFunctionList();
        // Runs last, because the refresh callbacks need the views and adapter set up above.
        refreshClasses();
    }

    /**
     * 是否显示状态页（即显示加载，失败，网络错误，空白）
     * @return true 显示
     */
    public boolean isStatusViewShown(){
        // Null before the views are bound, in which case no status page counts as shown.
        if (mStatusView == null){
            return false;
        }
        return mStatusView.getVisibility() == View.VISIBLE;
    }

    public void openFunctionSetting() {
        // Does nothing until a class detail with a teacher list has loaded.
        if (classDetail == null || classDetail.getClassTeacherList() == null) return;
        boolean isTeacher = isTeacherRole();
        boolean hasAdminPermission = hasAdminPermission();
        if (!isTeacher && !hasAdminPermission) {
            // 不是老师也不是管理员
            ToastUtils.showShort(getString(R.string.class_teacher_option_only_toast));
            return;
        }
        String className = classDetail.getGradeName() + classDetail.getClassName();
        String classId = classDetail.getClassId();
        ClassFunctionSettingActivity.start(getActivity(), className, classId);
    }

    /**
     * 通知常用功能列表已更新
     */
    public void notifyCommonFunctionChanged() {
        if (commonFunctionAdapter == null) {
            return;
        }
        commonFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the handler stop callbacks from reaching views after
        // destruction.
        EventBus.getDefault().unregister(this);
        if (guideHelper != null) {
            guideHelper.stop();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetCampusClassListSuccessEvent event) {
        // Events meant for other service types only stop the refresh animation.
        if (event != null && GetClassListIncludeCampusService.TYPE_CLASS_REGISTER.equals(event.getType())) {
            onClassListLoaded(event.getAllReadingClassList());
        } else {
            mSmartRefreshLayout.finishRefresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMomentNoticeSuccess(GetMomentNoticeNumberSuccessEvent event) {
        momentNoticeCount = event.getMomentNoticeNumberResult().getNoticeNumber();
        // Reset on every event so that the flag reflects whether the current list has a
        // "classMoment" item.
        hasMomentItem = false;
        if (commonFunctionAdapter != null && commonlyUsedList.size() > 0) {
            for (int i = 0; i < commonlyUsedList.size(); i++) {
                if (commonlyUsedList.get(i).getId().equals("classMoment")) {
                    commonlyUsedList.get(i).setUnreadCount(momentNoticeCount);
                    hasMomentItem = true;
                    break;
                }
            }
        }
        notifyCommonFunctionChanged();
        // The separate dot is shown only when there are unread moments and no "classMoment" cell
        // is available to carry the count.
        mViewUnreadCount.setVisibility(momentNoticeCount > 0 && !hasMomentItem ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisible()) {
            // Reloads on becoming visible only when the guide flag is set and refreshPending is
            // false.
            if (SPUtils.getInstance().getBoolean("GUIDE_FUNCTION_SETTING_ENTRANCE", false) && !refreshPending) {
                refreshClasses();
            }
            showClassGuide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveJPushCusNotificationEvent(ReceiveJPushCusNotificationEvent event) {
        // Compares strings with ==, so this branch runs only when getType() returns the very same
        // String instance as this literal; a string built at runtime with equal text does not
        // match.
        if (event.getType() == "TYPE_CLASS_MEMBER_APPLY_NOTICE") {
            // 有申请
            if (mLnClassApply != null) {
                requestApplyUnreadCount();
            }
        }
    }

    @OnClick({R2.id.tv_class_name, R2.id.ic_switch_class, R2.id.iv_close_dialog, R2.id.btn_invite_teacher,
            R2.id.btn_invite_parent, R2.id.rl_manage_teacher, R2.id.rela_edit_commonly, R2.id.rl_manage_student,
            R2.id.ln_admin, R2.id.tv_create_class, R2.id.btn_manage_class, R2.id.iv_function_setting,
            R2.id.ln_class_apply, R2.id.rela_empty, R2.id.tv_empty_create_class})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        // Every click builds this bundle, but only the two edit-common routes use it.
        Bundle bundle = new Bundle();
        // 跳转不同页用此类型添加
        bundle.putString("from_user_type", "teacher");
        bundle.putInt("unreadDynamicCount", momentNoticeCount);
        if (id == R.id.tv_class_name) {
            //切换班级
            showClassSwitchDialog();
        } else if (id == R.id.ic_switch_class) {
            //切换班级
            showClassSwitchDialog();
        } else if (id == R.id.iv_close_dialog) {
            mRlClassCreateTip.setVisibility(View.GONE);
            // Closing the tip shrinks the arc back to the 97 dp height used when no tip is shown.
            mArcView.getLayoutParams().height = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(97);
        } else if (id == R.id.btn_invite_teacher) {
            //邀请老师
            ClassMembersActivity.start(getActivity(), classDetail, true);
        } else if (id == R.id.btn_invite_parent) {
            //邀请家长
            ClassMembersActivity.start(getActivity(), classDetail, false);
        } else if (id == R.id.rl_manage_teacher) {
            //老师管理
            ClassMembersActivity.start(getActivity(), classDetail, true);
        } else if (id == R.id.rl_manage_student) {
            //学生管理
            ClassMembersActivity.start(getActivity(), classDetail, false);
        } else if (id == R.id.ln_admin) {
            showAdminIntroDialog();
        } else if (id == R.id.tv_create_class) {
            //创建班级
            createClass();
        } else if (id == R.id.btn_manage_class) {
            //班级管理
            ClassManageActivity.start(getActivity(), classDetail);
        } else if (id == R.id.iv_function_setting) {
            //功能设置
            openFunctionSetting();
        } else if (id == R.id.ln_class_apply) {
            //入青申请
            openMembersApply();
        } else if (id == R.id.rela_edit_commonly) {
            //编辑常用功能
            Router.navigateWithBundle("/classregister/EditCommonApplyActivity", bundle);
        } else if (id == R.id.rela_empty) {
            //添加常用功能
            Router.navigateWithBundle("/classregister/EditCommonApplyActivity", bundle);
        } else if (id == R.id.tv_empty_create_class) {
            //创建班级
            createClass();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClassCommonlyEvent(RefreshClassCommonlyEvent event) {
        LogUtils.e("打印的是否是教师身份" + (UserManager.getUserAllInfo().getUserType() == 2));
        // Only user type 2 applies the pushed common-function list; other types ignore it.
        if (UserManager.getUserAllInfo().getUserType() == 2) {
            LogUtils.e("接受的常用功能列表" + GsonUtils.toJson(event.getBean()));
            onCommonlyUsedLoaded(event.getBean());
        }
    }

    /**
     * No thread mode is given, so this runs on the poster's thread.
     */
    @Subscribe
    public void refreshClassFragmentRefreshEvent(RefreshClassFragmentEvent event) {
        if (event == null) {
            return;
        }
        // A new class sets currentClassId before the list request, so selectCurrentClass picks the
        // new class.
        if (event.isCreateNewClass()) {
            // 创建了新班级，切换到新班级
            currentClassId = event.getClassId();
            startClassListService(true);
        } else {
            String lastClassId = SPUtils.getInstance("sp_user_status").getString("CLASS_FRAGMENT_LAST_SELECT_CLASSID", "");
            if (!TextUtils.isEmpty(lastClassId)) {
                startClassListService(true);
            } else {
                startClassListService(false);
            }
        }
    }

    @Subscribe
    public void refreshClassMembersCountEvent(RefreshClassMembersCountEvent event) {
        if (event == null) {
            return;
        }

        if (event.isTeacher()) {
            // 更新老师的数目
            int count = event.getCount();
            // The stored count is clamped at 0, but the text shows the raw value, so a negative
            // count displays as negative.
            classDetail.setTeacherCount(count >= 0 ? count : 0);
            mTvTeacherNum.setText("" + count);
        } else {
            // 更新学生的数目
            int count = event.getCount();
            classDetail.setStudentCount(count >= 0 ? count : 0);
            mTvStudentNum.setText("" + count);
        }

    }

    /**
     * 开始执行新手指引
     */
    public void showClassGuide(){
        // The guide appears only when no status page covers the content and the fragment is not
        // hidden. One GuideHelper is reused and stopped in onDestroy.
        if (!isStatusViewShown()&&!isHidden()) {
            if (guideHelper == null) {
                guideHelper = new GuideHelper();
            }
            guideHelper.show(this);
        }
    }

}
