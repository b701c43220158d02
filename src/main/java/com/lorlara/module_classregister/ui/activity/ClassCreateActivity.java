/*
 * Runs a screen where the user picks a grade, an optional semester and a class name, then submits
 * a create-class request. On start it shows the school name, sets up the class-name grid and the
 * custom-name input, and fires three independent requests that fill gradeList, the grid and
 * semesterList. The grade dialog, the semester dialog and grid taps write selectedGradeId,
 * selectedSemesterIndex and selectedClassIndex, and refreshSendState recolours the send button
 * from them. Sending checks those fields and posts the request with needConfirm set. A reply
 * listing duplicate classes opens a dialog whose confirm resends with needConfirm off, and success
 * posts a refresh event and closes the screen.
 */
package com.lorlara.module_classregister.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.recycleview.decorator.GridSpacesItemDecoration;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.R2;
import com.lorlara.module_classregister.api.request.ClassCreateRequest;
import com.lorlara.module_classregister.api.result.ClassCreateResult;
import com.lorlara.module_classregister.api.result.GradeNameResult;
import com.lorlara.module_classregister.api.result.SemesterNameResult;
import com.lorlara.module_classregister.bean.ClassNameBean;
import com.lorlara.module_classregister.bean.event.RefreshClassFragmentEvent;
import com.lorlara.module_classregister.ui.adapter.ClassNameSelectAdapter;
import com.lorlara.module_classregister.ui.widget.dialog.ClassCreateRepeatDialog;
import com.lorlara.module_classregister.ui.widget.dialog.GradeSelectDialog;
import com.lorlara.module_classregister.ui.widget.dialog.SemesterSelectorDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClassCreateActivity extends BaseActivity {
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R2.id.rv_class_name)
    RecyclerView mRvClassName;
    @BindView(R2.id.iv_class_name_fill_tip)
    ImageView mIvClassNameFillTip;
    @BindView(R2.id.tv_send)
    StateButton mTvSend;
    @BindView(R2.id.et_custom_class_name)
    EditText mEtCustomClassName;
    @BindView(R2.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R2.id.tv_grade_name)
    TextView mTvGradeName;
    @BindView(R2.id.ll_semester_select)
    LinearLayout llSemester;
    @BindView(R2.id.ll_class_info)
    LinearLayout llClassInfo;
    @BindView(R2.id.tv_semester_name)
    TextView mTvSemesterName;
    /**
     * Items the grid adapter shows: up to ten fetched names, then a view-more item and a custom
     * item as the last two. Expanding drops the view-more item and inserts moreClassNames just
     * before the custom item.
     */
    private List<ClassNameBean> classNames = new ArrayList<>();
    /**
     * Fetched names from the eleventh onward, held back until the view-more item is tapped.
     */
    private List<ClassNameBean> moreClassNames = new ArrayList<>();
    /**
     * Server grade groups behind a local first group whose single entry stands for no grade; the
     * grade dialog treats group index 0 as that case.
     */
    private List<GradeNameResult> gradeList = new ArrayList<>();
    private List<SemesterNameResult> semesterList = new ArrayList<>();
    private ClassNameSelectAdapter classNameAdapter;
    /**
     * -1 until a grade is chosen, 0 for the no-grade choice, otherwise the chosen entry's server
     * id.
     */
    private int selectedGradeId = -1;
    /**
     * Position in classNames of the tapped item; it equals classNames.size() - 1 when the custom
     * item is chosen.
     */
    private int selectedClassIndex = -1;
    /**
     * Index into semesterList, or -1 when none is chosen; reset whenever the list reloads or the
     * semester row is hidden.
     */
    private int selectedSemesterIndex = -1;
    private GradeSelectDialog gradeDialog;
    /**
     * Created on the activity's thread, so posted runnables run there; onDestroy empties its
     * queue.
     */
    private Handler handler = new Handler();
    private SemesterSelectorDialog semesterDialog;


    /**
     * Reloads semesterList. Each success clears the previous choice and label first, so a null or
     * empty reply leaves nothing selectable and showSemesterDialog then does nothing. Errors are
     * ignored and keep the old list.
     */
    private void requestSemesterList() {
        Map<String, String> map = new TreeMap<>();
        map.put("companyId", UserManager.getUserInfo().getCompanyId());

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/common/get_semester_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(""));
        addDisposable(postRequest.execute(new SimpleCallBack<List<SemesterNameResult>>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }

            @Override
            public void onSuccess(List<SemesterNameResult> list) {
                semesterList.clear();
                selectedSemesterIndex = -1;
                mTvSemesterName.setText("");
                if (list == null || list.size() <= 0) {
                    return;
                }
                semesterList.addAll(list);
            }
        }));
    }

    /**
     * Launches the screen with no extras; all its state comes from UserManager and the requests it
     * fires.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClassCreateActivity.class);
        context.startActivity(intent);
    }

    private void setData() {
        String companyName = UserManager.getUserInfo().getCompanyName();
        mTvSchoolName.setText(companyName);
    }

    /**
     * Send looks enabled only when the grade label no longer equals the compared placeholder
     * string and either a grid item is selected or the custom field is visible with text that is
     * non-empty after whitespace removal. Example: grade chosen, no grid item, custom field
     * visible holding only spaces gives the grey colour. submitCreate repeats its own checks when
     * tapped.
     */
    private void refreshSendState() {
        if (getString(R.string.homework_select_deadline_text).equals(mTvGradeName.getText().toString())
                || (selectedClassIndex <= -1
                && !(mEtCustomClassName.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(StringByteUtils.removeWhitespace(mEtCustomClassName.getText().toString()))))) {
            updateSendButton(false);
            return;
        }
        updateSendButton(true);
    }

    /**
     * Sets one colour for all states; nothing here disables the button.
     */
    private void updateSendButton(boolean flag) {
        if (flag) {
            int greenColor = getResources().getColor(R.color.blue_FF4787FF);
            mTvSend.setStateBackgroundColor(greenColor, greenColor, greenColor);
        } else {
            int gray = getResources().getColor(R.color.gray_33222222);
            mTvSend.setStateBackgroundColor(gray, gray, gray);
        }
    }

    /**
     * 显示重复班级弹窗
     */
    private void showRepeatDialog(List<ClassCreateResult.ClassRepeatBean> repeatClassList) {
        // Confirm resubmits the current selection with needConfirm false, sent as 0; cancel leaves
        // the screen unchanged.
        ClassCreateRepeatDialog dialog = new ClassCreateRepeatDialog(this, repeatClassList);
        dialog.setListener(new ClassCreateRepeatDialog.OnRepeatDialogListener() {
            @Override
            public void onConfirm() {
                //重复班级提示弹框，用户点击继续创建
                submitCreate(false);
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    /**
     * 显示选年级弹窗
     */
    private void showGradeDialog() {
        // gradeList is filled only by requestGradeList, so taps do nothing until that succeeds.
        if (gradeList == null || gradeList.size() == 0) {
            return;
        }

        // The dialog and its listener are built on first use and reused on later taps.
        if (gradeDialog == null) {
            gradeDialog = new GradeSelectDialog(this, gradeList);
            gradeDialog.setThemeColor(getResources().getColor(R.color.blue_FF4787FF));
            gradeDialog.setListener(new GradeSelectDialog.OnGradeSelectListener() {
                // Guards group and item against gradeList, then shows the class info block and
                // clears the custom field. Group 0 is the local no-grade entry: the grade id
                // becomes 0, the name input replaces the grid, and the semester row and choice are
                // cleared. Any other group stores the entry's id and name and shows the semester
                // row only if semesters are loaded.
                @Override
                public void onSelected2(int group, int item) {
                    //点击确定时
                    if (group < gradeList.size() && gradeList.get(group).getGradeList() != null
                            && item < gradeList.get(group).getGradeList().size()) {
                        llClassInfo.setVisibility(View.VISIBLE);
                        mEtCustomClassName.setText("");
                        if (group == 0) {
                            //不属于哪一个年级
                            mEtCustomClassName.setVisibility(View.VISIBLE);
                            mRvClassName.setVisibility(View.GONE);
                            selectedGradeId = 0;
                            mTvGradeName.setText("-");
                            llSemester.setVisibility(View.GONE);
                            selectedSemesterIndex = -1;
                            mTvSemesterName.setText("");
                        } else {
                            mEtCustomClassName.setVisibility(View.GONE);
                            mRvClassName.setVisibility(View.VISIBLE);
                            // A custom-item selection is dropped on switching to a real grade,
                            // because the custom field is hidden here and can no longer supply the
                            // name.
                            if (selectedClassIndex >= 0 && selectedClassIndex == classNames.size() - 1) {
                                classNames.get(selectedClassIndex).setSelect(false);
                                selectedClassIndex = -1;
                                classNameAdapter.notifyDataSetChanged();
                            }
                            String gradeType = gradeList.get(group).getTypeName();
                            String typeName = gradeList.get(group).getGradeList().get(item).getName();
                            selectedGradeId = gradeList.get(group).getGradeList().get(item).getId();
                            mTvGradeName.setText(typeName);
                            if (semesterList != null && semesterList.size() > 0) {
                                llSemester.setVisibility(View.VISIBLE);
                            } else {
                                llSemester.setVisibility(View.GONE);
                                selectedSemesterIndex = -1;
                                mTvSemesterName.setText("");
                            }
                        }
                        //刷新按钮状态
                        refreshSendState();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        gradeDialog.show();
    }

    /**
     * 显示选学期弹窗
     */
    private void showSemesterDialog() {
        // Does nothing until semesters are loaded.
        if (semesterList == null || semesterList.size() == 0) {
            return;
        }

        if (semesterDialog == null) {
            semesterDialog = new SemesterSelectorDialog(this, semesterList);
            semesterDialog.setThemeColor(getResources().getColor(R.color.blue_FF4787FF));
        }
        // The listener is replaced on every call, while the dialog itself is built only once.
        semesterDialog.setListener(new SemesterSelectorDialog.OnSemesterSelectedListener() {
            @Override
            public void onSemesterSelected(int index) {
                if (index < semesterList.size()) {
                    selectedSemesterIndex = index;
                    mTvSemesterName.setText(semesterList.get(index).getSemesterName());
                }
            }
        });

        // Passes -1 when nothing has been chosen yet.
        semesterDialog.showAtIndex(selectedSemesterIndex);
    }

    /**
     * On success, rebuilds gradeList with a local first group, titled by the no-grade string and
     * holding one entry named "-" with id 1, followed by the server groups. onSelected2 recognises
     * that group by index 0 and stores grade id 0 instead of the 1. Errors are ignored, which
     * leaves the grade dialog unavailable.
     */
    private void requestGradeList() {
        Map<String, String> map = new TreeMap<>();
        map.put("campusId", UserManager.getUserInfo().getCompanyId());

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_manage/grade_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(map));
        addDisposable(postRequest.execute(new SimpleCallBack<List<GradeNameResult>>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }

            @Override
            public void onSuccess(List<GradeNameResult> list) {
                gradeList.clear();
                GradeNameResult.GradeListBean bean = new GradeNameResult.GradeListBean();
                bean.setId(1);
                bean.setName("-");
                List<GradeNameResult.GradeListBean> gradeListBeanList = new ArrayList<>();
                gradeListBeanList.add(bean);
                GradeNameResult result = new GradeNameResult();
                result.setTypeName(ClassCreateActivity.this.getString(R.string.class_create_no_grade));
                result.setGradeList(gradeListBeanList);
                gradeList.add(result);
                gradeList.addAll(list);
            }
        }));

    }

    /**
     * Fetches the plain list of class-name strings and hands it to bindClassNames; failures are
     * ignored and the grid keeps its current items.
     */
    private void requestClassNameList() {
        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_manage/class_name_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(""));
        addDisposable(postRequest.execute(new SimpleCallBack<List<String>>() {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }

            @Override
            public void onSuccess(List<String> classList) {
                bindClassNames(classList);
            }
        }));

    }

    /**
     * Checks in order: grade chosen, a class item chosen or the no-grade case, custom field
     * non-empty when shown, and semester chosen when its row is shown. It stops at the first
     * failure with a toast. needConfirm is true from the send button and false from the duplicate
     * dialog.
     */
    private void submitCreate(boolean needConfirm) {
        if (!(selectedGradeId != -1)) {
            ToastUtils.showShort(getString(R.string.class_create_grade_select_toast));
            return;
        }
        if (!(selectedClassIndex != -1 || selectedGradeId == 0)) {
            ToastUtils.showShort(getString(R.string.class_create_class_select_toast));
            return;
        }
        if (!(mEtCustomClassName.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(mEtCustomClassName.getText()))) {
            ToastUtils.showShort(getString(R.string.class_create_class_fill_empty_toast));
            return;
        }
        if (!(llSemester.getVisibility() != View.VISIBLE || selectedSemesterIndex >= 0)) {
            ToastUtils.showShort(getString(R.string.class_create_semester_select_toast));
            return;
        }
        String className;
        ClassCreateRequest request = new ClassCreateRequest();
        // Example: ten fetched names, not expanded, gives 12 items, so index 11 is the custom item
        // and the name is read from the field, as it is for the no-grade case.
        if (selectedClassIndex == classNames.size() - 1 || selectedGradeId == 0) {
            className = mEtCustomClassName.getText().toString();
        } else {
            className = classNames.get(selectedClassIndex).getClassName();
        }

        // Stays empty when no semester is chosen, as in the no-grade case, which hides the row.
        String semesterId = "";
        if (semesterList != null && selectedSemesterIndex >= 0 && selectedSemesterIndex < semesterList.size()) {
            semesterId = semesterList.get(selectedSemesterIndex).getSemesterId();
        }
        request.setClassName(className);
        request.setGrade(selectedGradeId);
        request.setNeedConfirm(needConfirm ? 1 : 0);
        request.setSemesterId(semesterId);

        PostRequest postRequest = EasyHttp.post("app/teacher/v1/class_manage/create")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request));

        // The reply is taken as a raw string and parsed in handleCreateResult, which needs both
        // the code and the data.
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                handleCreateResult(response);
            }
        }));
    }

    /**
     * Parses the reply as ApiResult of ClassCreateResult. Code 0 with data toasts, posts a
     * RefreshClassFragmentEvent with the new class id on the default EventBus and closes; code 0
     * without data does nothing. Any other code opens the duplicate dialog when data carries a
     * repeat list, and otherwise toasts the server message.
     */
    private void handleCreateResult(String response) {
        Type type = new TypeToken<ApiResult<ClassCreateResult>>() {
        }.getType();
        ApiResult result = (ApiResult) GsonUtils.fromJson(response, type);
        int code = result.getCode();
        ClassCreateResult data = (ClassCreateResult) result.getData();

        if (code == 0) {
            if (data == null) {
                return;
            }
            ToastUtils.showShort(getString(R.string.create_success_tip));
            RefreshClassFragmentEvent event = new RefreshClassFragmentEvent(data.getClassId(), true);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            finish();
        } else {
            String msg = result.getMsg();
            //若有重复班级
            if (data == null || data.getRepeatClassList() == null) {
                ToastUtils.showShort(msg);
                return;
            }
            showRepeatDialog(data.getRepeatClassList());
        }
    }

    @OnClick({R2.id.tv_send, R2.id.rl_grade_container, R2.id.rl_semester_container})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps before dispatching; the send button always submits with
        // needConfirm true first.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_grade_container) {
            showGradeDialog();
        } else if (id == R.id.rl_semester_container) {
            showSemesterDialog();
        } else if (id == R.id.tv_send) {
            submitCreate(true);
        }
    }

    /**
     * The first ten names go to classNames and the rest to moreClassNames, then a view-more item
     * and a custom item are appended. For 13 names that gives 12 grid items with 3 held back; for
     * 4 names it gives 6 items and no extras. Null input changes nothing; otherwise the guide
     * image is chosen by language and shown along with the send button.
     */
    private void bindClassNames(List<String> classList) {
        if (classList == null) {
            return;
        }
        if (LanguageUtils.isEnglishMode()) {
            mIvClassNameFillTip.setBackgroundResource(R.mipmap.bg_guide_class_create_en);
        } else {
            mIvClassNameFillTip.setBackgroundResource(R.mipmap.bg_guide_class_create_cn);
        }
        mIvClassNameFillTip.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.VISIBLE);
        classNames.clear();
        moreClassNames.clear();
        for (int i = 0; i < classList.size(); i++) {
            ClassNameBean bean = new ClassNameBean();
            bean.setClassName(classList.get(i));
            if (i >= 10) {
                moreClassNames.add(bean);
            } else {
                classNames.add(bean);
            }
        }
        ClassNameBean viewMoreItem = new ClassNameBean();
        viewMoreItem.setClassName(getString(R.string.class_view_more) + "  ");
        classNames.add(viewMoreItem);
        ClassNameBean customItem = new ClassNameBean();
        customItem.setClassName("+ " + getString(R.string.custom_text));
        classNames.add(customItem);
        classNameAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_class_create;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, hides the keyboard when a focused EditText lies outside the touch;
        // the event is passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the view's window location and size with the event's x and y. Points on an edge
     * count as outside. Null or non-EditText focus returns false, so the keyboard is left alone.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            //获取当前文本编辑框的位置参数
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            //返回触屏的位置是否在当前文本编辑框的作用范围外
            return !(motionEvent.getX() > left && motionEvent.getX() < right
                    && motionEvent.getY() > top && motionEvent.getY() < bottom);
        }
        return false;
    }

    /**
     * The adapter is created in setupClassNameList before the requests start, so bindClassNames
     * always has it to notify. refreshSendState runs first with no grade chosen, giving the grey
     * state.
     */
    @Override
    protected void initView2() {
        setData();
        refreshSendState();
        setupScrollListener();
        bindClassNameInput();
        setupClassNameList();
        requestGradeList();
        requestClassNameList();
        requestSemesterList();
    }

    private void setupScrollListener() {
        mNestedScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A shrink of the bottom by more than 100 px is taken as the soft keyboard
                // opening, and the view then scrolls so the input stays visible.
                if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > 100) { // 键盘弹出
                    View window = getWindow().getDecorView();
                    scrollToBottom(window, view);
                }
            }
        });
    }

    private void bindClassNameInput() {
        // Any edit to the custom name re-evaluates the send button colour, which covers the custom
        // item, since its tap does not refresh the state itself.
        mEtCustomClassName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSendState();
            }
        });
    }


    //将scrollView移动到底部
    public void scrollToBottom(final View window, final View scroll) {
        // Runs after the current layout pass, once the shrunk size is applied; only the scroll
        // view is moved, and the window is only null-checked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scroll != null && window != null) {
                    // 将滑动的y坐标设置得足够大，超过其最大滑动距离，也就滑到底部了
                    scroll.scrollTo(0, 10000000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending scroll runnable so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the three-column grid over classNames with 16 dp spacing. A tap on the view-more
     * item, second to last while not expanded, swaps it for the held-back names; any other tap
     * selects that position.
     */
    private void setupClassNameList() {
        boolean showBottom = true;
        //班级 RecycleView 点击item事件
        classNameAdapter = new ClassNameSelectAdapter(classNames, showBottom);
        mRvClassName.setLayoutManager(new GridLayoutManager(this, 3));
        mRvClassName.addItemDecoration(new GridSpacesItemDecoration(com.blankj.utilcode.util.SizeUtils.dp2px(16.0f)));
        mRvClassName.setAdapter(classNameAdapter);
        classNameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                //未展开时点击倒数第二项“查看更多”，展开其余班级名称
                if (!classNameAdapter.getExpanded() && position == classNameAdapter.getItemCount() - 2) {
                    // Example with 12 items (10 names, view-more, custom) and 3 extras:
                    // positionStart is 10, removing view-more leaves 11, and the extras go in at
                    // 10, giving 14 with custom last. One removal plus n insertions nets n - 1 new
                    // rows, so that count is inserted and the second-to-last row is refreshed.
                    int positionStart = classNames.size() - 2;
                    classNames.remove(classNames.size() - 2);
                    classNames.addAll(classNames.size() - 1, moreClassNames);
                    classNameAdapter.setExpanded(true);
                    classNameAdapter.notifyItemRangeInserted(positionStart, moreClassNames.size() - 1);
                    classNameAdapter.notifyItemChanged(adapter.getItemCount() - 2);
                } else {
                    // Selection is single: only the tapped item is marked and the whole grid
                    // redraws. The last position is the custom item, which shows the name field
                    // and the keyboard.
                    selectedClassIndex = position;
                    for (int i = 0; i < classNames.size(); i++) {
                        classNames.get(i).setSelect(i == position);
                    }
                    classNameAdapter.notifyDataSetChanged();
                    if (position == classNameAdapter.getItemCount() - 1) {
                        mEtCustomClassName.setVisibility(View.VISIBLE);
                        KeyboardUtils.showSoftInput(mEtCustomClassName);
                    } else {
                        mEtCustomClassName.setVisibility(View.GONE);
                        refreshSendState();
                    }
                }
            }
        });
    }
}
