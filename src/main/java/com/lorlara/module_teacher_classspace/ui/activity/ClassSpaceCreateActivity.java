/*
 * Screen for creating, editing or viewing one class space, with the mode taken from the launching
 * intent and defaulting to create. Create mode asks GetClassListIncludeCampusService for the
 * campus class list. Edit and detail modes first post the space id to the space_detail endpoint
 * and fill the form from the result; edit mode then requests the same class list. The list comes
 * back as an EventBus event filtered by type, gets a whole-school entry prepended, and drives the
 * preselected class and the campus/class picker dialog. The fields classId, campusIndex,
 * classIndex and selectedClassList carry the current choice between the picker, the grid and the
 * create or edit submission, and a successful submission posts RefreshClassSpaceListEvent and
 * closes the screen.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetCampusClassListSuccessEvent;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.GetClassListIncludeCampusService;
import com.lorlara.library_base.ui.widget.dialog.CampusClassSelectDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_teacher_classspace.R;
import com.lorlara.module_teacher_classspace.R2;
import com.lorlara.module_teacher_classspace.api.request.ClassSpaceCreateRequest;
import com.lorlara.module_teacher_classspace.api.request.OnlyClassSpaceIdRequest;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceDetailResult;
import com.lorlara.module_teacher_classspace.bean.ClassSpaceClassSelectBean;
import com.lorlara.module_teacher_classspace.bean.event.RefreshClassSpaceListEvent;
import com.lorlara.module_teacher_classspace.ui.adapter.ClassSpaceClassSelectAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassSpaceCreateActivity extends BaseActivity {

    /**
     * 标题名称
     */
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    /**
     * 空间名称编辑框
     */
    @BindView(R2.id.et_space_name)
    EditText mEtSpaceName;
    /**
     * 空间描述编辑框
     */
    @BindView(R2.id.et_space_des)
    ScrollEditText mEtSpaceDes;
    /**
     * 是否分享给家长开关
     */
    @BindView(R2.id.switch_share_parent)
    Switch mSwitchShareParent;
    /**
     * 创建空间提示
     */
    @BindView(R2.id.tv_create_space_tip)
    TextView mTvCreateSpaceTip;
    /**
     * 删除空间
     */
    @BindView(R2.id.tv_delete_space)
    StateButton mTvDeleteSpace;

    /**
     * 关闭页面
     */
    @BindView(R2.id.btn_close)
    ImageView mBtnClose;
    /**
     * 班级选择列表
     */
    @BindView(R2.id.rv_class_select)
    RecyclerView mRvClassSelect;
    /**
     * 确定按钮
     */
    @BindView(R2.id.tv_sure)
    TextView mTvSure;
    /**
     * 状态布局
     */
    @BindView(R2.id.status_view)
    StatusView mStatusView;
    /**
     * 遮罩层
     */
    @BindView(R2.id.switch_mask_view)
    View mMaskView;
    //班级选择的适配器
    private ClassSpaceClassSelectAdapter classSelectAdapter;

    //全校班级选择
    private CampusClassSelectDialog campusClassSelectDialog;

    //下标
    private int campusIndex = 0;
    /**
     * Together with campusIndex above, this remembers the picker position of the chosen class.
     * Both are reset to 0 when no class is set, resolved from classId after the list loads, and
     * updated on every pick. They are then passed to showAt so the dialog reopens on the current
     * choice.
     */
    private int classIndex = 0;

    //选择的班级id
    private String classId = "";
    //空间id
    private String spaceId;

    /**
     * 是否显示删除按钮
     */
    private boolean showDeleteButton = false;

    // 各校区及其班级列表，第0项为全校
    private List<ClassListBean> campusClassList;

    private Handler handler = new Handler();

    //空间名称的集合
    private List<ClassSpaceClassSelectBean> selectedClassList = new ArrayList<>();

    /**
     * 显示模式
     */
    private int mode;
    /**
     * 编辑模式
     */
    public static final int MODE_EDIT = 1;
    /**
     * 创建模式
     */
    public static final int MODE_CREATE = 0;
    /**
     * 详情模式
     */
    public static final int MODE_DETAIL = 2;

    /**
     * 显示模式
     */
    public static final String EXTRA_MODE = "EXTRA_MODE";
    /**
     * 班级id
     */
    public static final String EXTRA_CLASS_ID = "EXTRA_CLASS_ID";
    /**
     * 空间id
     */
    public static final String EXTRA_SPACE_ID = "EXTRA_SPACE_ID";
    /**
     * 是否显示删除按钮
     */
    public static final String EXTRA_SHOW_DELETE_BUTTON = "EXTRA_SHOW_DELETE_BUTTON";
    /**
     * 空间名称
     */
    public static final String EXTRA_SPACE_NAME = "EXTRA_SPACE_NAME";
    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classspace_activity_class_space_create;
    }

    /**
     * Hides the soft keyboard when a finger goes down outside the focused EditText. The event is
     * always passed on to super afterwards, so the touch still reaches its target view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                KeyboardUtils.hideSoftInput(view);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false whenever focus is not on an EditText, so no keyboard hiding happens. The
     * bounds use strict comparisons: for a field at window position (100, 200) sized 300 by 50, a
     * touch at x 250, y 220 is inside, while one exactly at x 100 counts as outside.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if ((view == null) || !(view instanceof EditText)) {
            return false;
        }
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        boolean isInside = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
        return !isInside;
    }

    /**
     * Order matters here. EventBus registration and intent parsing come before applyModeUi,
     * because that call may start the class-list service whose result event must find this
     * subscriber, and it branches on the parsed mode. The grid adapter also has to exist before
     * any load result calls notifyDataSetChanged on it.
     */
    @Override
    protected void initView2() {
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 解析intent
        parseIntent();
        // 填充重试按钮点击事件
        setRetryClickListener();
        // 初始化班级选择列表
        initClassSelectList();
        // 根据模式填充数据
        applyModeUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView2. A class-list event arriving after this point is
        // no longer delivered to this screen.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R2.id.btn_close, R2.id.tv_sure, R2.id.switch_mask_view, R2.id.tv_delete_space, R2.id.iv_question})
    public void onViewClicked(View view) {
        // Taps are debounced through ClickUtils.isFastClick, so a rapid repeated tap is ignored
        // entirely.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_sure) {
            // In detail mode the confirm button is hidden and neither branch runs, so no request
            // is sent.
            if (mode == MODE_CREATE) {
                // 保存按钮
                submitCreate();
            } else if (mode == MODE_EDIT) {
                // 保存按钮
                submitEdit();
            }
        } else if (id == R.id.switch_mask_view) {
            // 遮罩层只拦截点击
        } else if (id == R.id.tv_delete_space) {
            // 删除按钮
            showDeleteConfirmDialog();
        } else if (id == R.id.iv_question) {
            WebViewActivity.start(this, WebUrls.booksShareUrl);
        }
    }

    /**
     * 获取到班级列表的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetCampusClassListSuccessEvent event) {
        if (event == null) {
            return;
        }
        // Only events tagged TYPE_CLASS_SPACE_CREATE are handled, which is the type getClassList
        // puts into the service intent. Events of any other type are ignored here.
        if (GetClassListIncludeCampusService.TYPE_CLASS_SPACE_CREATE.equals(event.getType())) {
            onClassListLoaded(event);
        }
    }

    /**
     * 以创建模式启动
     */
    public static void startWithClassId(Context context, String classId) {
        // An empty or null classId leaves no preselected class, and applyDefaultClass then shows
        // the placeholder cell instead.
        Intent intent = new Intent(context, ClassSpaceCreateActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_CREATE);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        context.startActivity(intent);
    }

    /**
     * 以编辑模式启动
     */
    public static void startWithEditMode(Context context, String spaceId, boolean showDeleteButton,String spaceName) {
        // The screen reloads its content from the server by spaceId. showDeleteButton only decides
        // whether the delete button is visible in edit mode.
        Intent intent = new Intent(context, ClassSpaceCreateActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_EDIT);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        intent.putExtra(EXTRA_SHOW_DELETE_BUTTON, showDeleteButton);
        intent.putExtra(EXTRA_SPACE_NAME, spaceName);
        context.startActivity(intent);
    }

    /**
     * 以详情模式启动
     */
    public static void startWithDetailMode(Context context, String spaceId,String spaceName) {
        // No delete-button extra is sent, so it reads as false, and detail mode hides the delete
        // button in any case.
        Intent intent = new Intent(context, ClassSpaceCreateActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_DETAIL);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        intent.putExtra(EXTRA_SPACE_NAME, spaceName);
        context.startActivity(intent);
    }

    /**
     * 设置重试按钮点击事件
     */
    private void setRetryClickListener() {
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns applyModeUi, so it repeats the whole load for the current mode: the
                // detail request for edit and detail, or the class-list service for create.
                applyModeUi();
            }
        });
    }

    /**
     * 根据模式家在数据
     */
    private void applyModeUi() {
        if (mode == MODE_CREATE) {
            // 如果是创建模式。解析出来的classId就是需要的id
            mTvTitle.setText(getString(R.string.class_space_create_title));
            mEtSpaceName.setEnabled(true);
            mEtSpaceDes.setEnabled(true);
            mEtSpaceDes.setMaxHeight(SizeUtils.dp2px(250));
            // The share switch is on by default only in create mode. In edit and detail modes its
            // state comes from studentPermission in fillFromDetail.
            mSwitchShareParent.setChecked(true);
            mTvCreateSpaceTip.setVisibility(View.GONE);
            mTvSure.setVisibility(View.VISIBLE);
            mTvDeleteSpace.setVisibility(View.GONE);
            mEtSpaceName.setSingleLine(true);
            // 获取班级列表
            getClassList();
        } else if (mode == MODE_DETAIL) {
            // 详情模式：只读
            mTvTitle.setText(getString(R.string.class_space_detail_title));
            mEtSpaceName.setEnabled(false);
            mEtSpaceDes.setEnabled(false);
            mTvCreateSpaceTip.setVisibility(View.VISIBLE);
            mTvSure.setVisibility(View.GONE);
            mTvDeleteSpace.setVisibility(View.GONE);
            mEtSpaceName.setMaxLines(2);
            // 加载空间详情
            loadSpaceDetail();
        } else if (mode == MODE_EDIT) {
            mTvTitle.setText(getString(R.string.class_space_edit_title));
            mEtSpaceName.setEnabled(true);
            mEtSpaceDes.setEnabled(true);
            mEtSpaceDes.setMaxHeight(SizeUtils.dp2px(250));
            mTvCreateSpaceTip.setVisibility(View.VISIBLE);
            mTvSure.setVisibility(View.VISIBLE);
            mTvDeleteSpace.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
            mEtSpaceName.setSingleLine(true);
            // 加载空间详情
            loadSpaceDetail();
        }
    }

    /**
     * 加载空间详情
     */
    private void loadSpaceDetail() {
        // Status 1 is shown before the request. Status 5 follows either from handleDetailResult in
        // detail mode or, in edit mode, only after the class list arrives.
        mStatusView.showStatus(1);
        OnlyClassSpaceIdRequest request = new OnlyClassSpaceIdRequest();
        request.setSpaceId(spaceId);
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_space/space_detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        // The request body is a single form parameter named data that holds the JSON of the
        // request object. The delete, create and edit calls below use the same shape.
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new SimpleCallBack<ClassSpaceDetailResult>() {
            @Override
            public void onSuccess(ClassSpaceDetailResult result) {
                handleDetailResult(result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // The error status depends on the exception's isNetworkError() flag, which selects status 3 or
                // 2. Retry reruns applyModeUi, which reloads according to the mode.
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    /**
     * 处理详情数据
     */
    private void handleDetailResult(ClassSpaceDetailResult result) {
        // Any exception thrown while filling the form is caught and only printed. In that case
        // this method leaves the status view unchanged.
        try {
            // 填充数据
            fillFromDetail(result);
            // Edit mode stays in its loading state until the class list arrives, since
            // onClassListLoaded is what shows status 5. Detail mode needs no class list, because
            // its grid is filled directly from the detail result.
            if (mode == MODE_EDIT) {
                // 获取班级
                getClassList();
            } else if (mode == MODE_DETAIL) {
                // 展示页面内容
                mStatusView.showStatus(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化班级选择列表
     */
    private void initClassSelectList() {
        // The adapter is built around selectedClassList. Every change below mutates that list in
        // place and then calls notifyDataSetChanged.
        classSelectAdapter = new ClassSpaceClassSelectAdapter(selectedClassList);
        // Five columns, with 5 dp spacing, converted by SizeUtils.dp2px.
        mRvClassSelect.setLayoutManager(new GridLayoutManager(this, 5));
        mRvClassSelect.addItemDecoration(new GridSpacesItemDecoration(SizeUtils.dp2px(5)));
        mRvClassSelect.setAdapter(classSelectAdapter);
        // Tapping any cell opens the picker in create and edit modes. In detail mode a tap only
        // hides the keyboard.
        classSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // 收起键盘
                KeyboardUtils.hideSoftInput(mEtSpaceName);
                KeyboardUtils.hideSoftInput(mEtSpaceDes);

                if (mode == MODE_CREATE || mode == MODE_EDIT) {
                    // 显示全校班级选择弹窗
                    showCampusClassDialog();
                }
            }
        });
    }

    /**
     * @MethodName : showCampusClassDialog
     * @Description : 显示全校班级弹窗
     */
    private void showCampusClassDialog() {
        // Tapping does nothing until onClassListLoaded has filled campusClassList, for example
        // while the class-list service has not answered yet.
        if (campusClassList == null || campusClassList.size() == 0) return;
        // A new dialog is built on every open, and the field keeps only the latest one.
        campusClassSelectDialog = new CampusClassSelectDialog(ClassSpaceCreateActivity.this, campusClassList);
        campusClassSelectDialog.setSkinColor(getResources().getColor(R.color.blue_FF4787FF));
        campusClassSelectDialog.setOnCampusClassSelectListener(new CampusClassSelectDialog.OnCampusClassSelectListener() {
            @Override
            public void onClassSelected(int selectedCampusIndex, int selectedClassIndex, String keyName, String selectedClassId, String grade, String className) {
                // The picked indices and id replace the current selection, so both the next open
                // and the submission use them.
                campusIndex = selectedCampusIndex;
                classIndex = selectedClassIndex;
                classId = selectedClassId;
                if (mode == MODE_CREATE || mode == MODE_EDIT) {
                    // 只保留一个选中的班级
                    selectedClassList.clear();
                    selectedClassList.add(new ClassSpaceClassSelectBean(selectedClassId, keyName));
                    classSelectAdapter.notifyDataSetChanged();
                }
                // 自动填写空间名称
                if (TextUtils.isEmpty(mEtSpaceName.getText())) {
                    // Example: grade "Grade 1" and class name "Class 2" are joined with no
                    // separator into "Grade 1Class 2" and then formatted into the name hint
                    // string. A name the user has already typed is left as it is.
                    mEtSpaceName.setText(getString(R.string.class_space_space_name_hint, grade + className));
                }
            }
        });
        // Opens at the last remembered campus and class indices.
        campusClassSelectDialog.showAt(campusIndex, classIndex);
    }

    /**
     * 显示删除确认
     */
    private void showDeleteConfirmDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.class_space_delete_message));
        // Deletion starts only after the positive button has dismissed the dialog. The negative
        // button just dismisses it.
        builder.setPositiveButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                // 删除
                deleteSpace();
            }
        });
        builder.setPositiveButtonTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 删除空间
     */
    private void deleteSpace() {
        OnlyClassSpaceIdRequest onlyClassSpaceIdRequest = new OnlyClassSpaceIdRequest();
        onlyClassSpaceIdRequest.setSpaceId(spaceId);
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_space/delete_space");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(onlyClassSpaceIdRequest));

        // Errors are left to ProgressDialogCallBack's own onError; only the success path is
        // customized here.
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object bean) {
                // 通知班级空间刷新空间列表
                EventBus.getDefault().post(new RefreshClassSpaceListEvent());
                // RefreshClassSpaceListEvent is posted before the screen finishes so that its
                // subscribers can reload their space list. Create and edit do the same on success.
                finish();
            }
        }));
    }

    /**
     * 填充班级详情数据
     */
    private void fillFromDetail(ClassSpaceDetailResult result) {
        List<ClassSpaceDetailResult.ClassListBean> classList = result.getClassList();
        // A null class list returns early and leaves the name, description, share switch, creator
        // tip and mask untouched.
        if (classList == null) {
            return;
        }
        if (mode == MODE_EDIT) {
            // In edit mode, classId is taken from the result only when exactly one class is
            // attached. With zero or several classes it keeps the intent value, which
            // resolveSelectedClass and submitEdit then use.
            if (classList.size() == 1) {
                classId = classList.get(0).getClassId();
            }
        } else if (mode == MODE_DETAIL) {
            // 填充班级
            for (int index = 0; index < classList.size(); index++) {
                // Detail mode adds one read-only cell per attached class, named by grade plus
                // class name, so two attached classes give two cells.
                String classId = classList.get(index).getClassId();
                String grade = classList.get(index).getGradeName();
                String className = classList.get(index).getClassName();
                selectedClassList.add(new ClassSpaceClassSelectBean(classId, grade + className));
            }
            classSelectAdapter.notifyDataSetChanged();
        }
        // 填充空间名称
        mEtSpaceName.setText(result.getName());
        // 填充空间描述
        String description = result.getDescription();
        mEtSpaceDes.setText(description);
        // 填充分享给家长
        int studentPermission = result.getStudentPermission();
        // A studentPermission of 1 turns the switch on and any other value turns it off, matching
        // the 1/0 that submitCreate and submitEdit send.
        mSwitchShareParent.setChecked(studentPermission == 1);
        // 显示创建人信息
        String createUserName = result.getCreateUserName();
        // Joins the formatted creation time and the creator name, inserted into the
        // class_space_user_create string, with a single space between them.
        mTvCreateSpaceTip.setText(TimeUtils.formatTime(result.getCreateTime())
                + " " + getString(R.string.class_space_user_create, createUserName));

        // 编辑模式不显示扰层
        mMaskView.setVisibility(mode == MODE_EDIT ? View.GONE : View.VISIBLE);
    }

    /**
     * 启动服务获取包含校区的班级列表
     */
    private void getClassList() {
        // The list is fetched by a started service rather than a direct request. Its answer comes
        // back only through onGetClassListSuccessEvent.
        Intent intent = new Intent(this, GetClassListIncludeCampusService.class);
        intent.putExtra(GetClassListIncludeCampusService.EXTRA_TYPE_KEY, GetClassListIncludeCampusService.TYPE_CLASS_SPACE_CREATE);
        startService(intent);
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        // With no intent, the fields keep their defaults: mode 0, which equals MODE_CREATE,
        // classId empty and spaceId null.
        if (getIntent() == null) {
            return;
        }
        this.mode = getIntent().getIntExtra(EXTRA_MODE, MODE_CREATE);
        // getStringExtra returns null when the extra is absent, so classId can be null from here
        // on. The TextUtils.isEmpty checks treat null and empty the same way.
        this.classId = getIntent().getStringExtra(EXTRA_CLASS_ID);
        this.spaceId = getIntent().getStringExtra(EXTRA_SPACE_ID);
        this.showDeleteButton = getIntent().getBooleanExtra(EXTRA_SHOW_DELETE_BUTTON, false);
    }

    /**
     * 提交创建
     */
    private void submitCreate() {
        String spaceName = mEtSpaceName.getText().toString();
        // The class is checked before the name, so when both are missing only the class toast
        // appears.
        if (TextUtils.isEmpty(classId)) {
            // 提示选择班级
            ToastUtils.showShort(getString(R.string.class_space_create_empty_class));
            return;
        }
        if (TextUtils.isEmpty(spaceName)) {
            // 提示输入班级空间的标题
            ToastUtils.showShort(getString(R.string.class_space_create_empty_title));
            return;
        }
        ClassSpaceCreateRequest request = new ClassSpaceCreateRequest();
        request.setClassId(classId);
        // Unlike submitEdit, the description is sent exactly as typed, whitespace included.
        request.setDescription(mEtSpaceDes.getText().toString());
        request.setName(spaceName);
        request.setStudentPermission(mSwitchShareParent.isChecked() ? 1 : 0);

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_space/create_space");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object bean) {
                // 刷新列表
                EventBus.getDefault().post(new RefreshClassSpaceListEvent());
                // 关闭页面
                finish();
            }
        }));
    }

    /**
     * 提交编辑
     */
    private void submitEdit() {
        String spaceName = mEtSpaceName.getText().toString();
        String spaceDes = mEtSpaceDes.getText().toString();
        // If classId, spaceId or the name is missing, the method ends without a toast and without
        // a request.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        if (TextUtils.isEmpty(spaceId)) {
            return;
        }
        if (TextUtils.isEmpty(spaceName)) {
            return;
        }
        // When StringByteUtils.removeWhitespace gives an empty result, the description is sent as
        // an empty string instead of the typed text.
        if (TextUtils.isEmpty(StringByteUtils.removeWhitespace(spaceDes))) {
            spaceDes = "";
        }
        // Reuses the creation request class, with spaceId set in addition.
        ClassSpaceCreateRequest request = new ClassSpaceCreateRequest();
        request.setClassId(classId);
        request.setSpaceId(spaceId);
        request.setDescription(spaceDes);
        request.setName(spaceName);
        request.setStudentPermission(mSwitchShareParent.isChecked() ? 1 : 0);

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_space/edit_space");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object bean) {
                // 刷新列表
                EventBus.getDefault().post(new RefreshClassSpaceListEvent());
                // 关闭页面
                finish();
            }
        }));
    }

    /**
     * 初始化选择的班级
     */
    private void applyDefaultClass() {
        // Called only from onClassListLoaded, so campusClassList is already set by the time
        // resolveSelectedClass runs.
        if (TextUtils.isEmpty(classId)) {
            // classId为空，选择下标重置为第一个
            campusIndex = 0;
            classIndex = 0;
            if (mode == MODE_CREATE || mode == MODE_EDIT) {
                // A placeholder cell with id and name "icon" is shown so the grid has something to
                // tap to open the class picker.
                selectedClassList.add(new ClassSpaceClassSelectBean("icon", "icon"));
                classSelectAdapter.notifyDataSetChanged();
            }
        } else {
            // 设置了班级Id，那么需要找到这个班级对应的下标和名称
            resolveSelectedClass();
        }
    }

    /**
     * 找到设置的classId对应的名称和下标
     */
    private void resolveSelectedClass() {
        // classId is non-empty here because applyDefaultClass checked it, so classId.equals is
        // never called on null. If no entry matches, the indices keep their previous values and
        // the cell is added with an empty name.
        String selectedClassName = "";
        // Every entry is scanned, including the whole-school one at index 0. The break leaves only
        // the inner loop, so when a class appears in several entries, the last match sets
        // campusIndex and classIndex.
        for (int i = 0; i < campusClassList.size(); i++) {
            List<ClassListBean.ListBean> classList = campusClassList.get(i).getList();
            if (classList != null && classList.size() > 0) {
                for (int j = 0; j < classList.size(); j++) {
                    String id = classList.get(j).getClassId();
                    if (classId.equals(id)) {
                        campusIndex = i;
                        classIndex = j;
                        selectedClassName = classList.get(j).getGradeName() + classList.get(j).getClassName();
                        break;
                    }
                }
            }
        }
        if (mode == MODE_CREATE || mode == MODE_EDIT) {
            selectedClassList.add(new ClassSpaceClassSelectBean(classId, selectedClassName));
            classSelectAdapter.notifyDataSetChanged();
        }

        // Only create mode overwrites the name field from the hint. Edit mode keeps the name
        // loaded from the detail result.
        if (mode == MODE_CREATE) {
            mEtSpaceName.setText(getString(R.string.class_space_space_name_hint, selectedClassName));
        }
    }

    /**
     * 班级列表获取成功
     */
    private void onClassListLoaded(GetCampusClassListSuccessEvent event) {
        if (event == null) {
            return;
        }
        // Builds a whole-school entry with an empty campus id, holding every class from
        // getAllClassList, to sit at index 0.
        ClassListBean campusClass = new ClassListBean();
        campusClass.setCampusName(getString(R.string.all_school_title));
        campusClass.setCampusId("");
        campusClass.setList(event.getAllClassList());
        // Inserting into the event's own list changes the event object before its contents are
        // copied into a new campusClassList.
        event.getClassList().add(0, campusClass);
        campusClassList = new ArrayList<>();
        campusClassList.addAll(event.getClassList());
        // The default class is applied before status 5 is shown, so the grid already holds its
        // cell when the content becomes visible.
        applyDefaultClass();
        mStatusView.showStatus(5);
    }
}
