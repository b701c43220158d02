/*
 * Shows one class's school, grade, class name, semester and administrators, and lets a class
 * administrator change the grade, name or semester or close the class. The class detail arrives as
 * a Serializable intent extra; initView2 binds it to the views, then fetches the grade and
 * semester lists in the background so the selector dialogs have data. A grade or semester choice
 * writes into classDetail or semesterId and calls editClass, whose response handler either
 * confirms the save and posts a RefreshClassFragmentEvent, or shows a duplicate-class dialog that
 * resends the edit with needConfirm off. Closing posts settle_class, resets a stored class id and
 * finishes, while renaming runs in ClassNameChangeActivity, whose result replaces classDetail.
 */
package com.lorlara.module_classregister.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyClassIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.dialog.MessageWithImageDialog;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.api.request.ClassEditRequest;
import com.lorlara.module_classregister.api.result.ClassCreateResult;
import com.lorlara.module_classregister.api.result.ClassDetailResult;
import com.lorlara.module_classregister.api.result.GradeNameResult;
import com.lorlara.module_classregister.api.result.SemesterNameResult;
import com.lorlara.module_classregister.bean.event.RefreshClassFragmentEvent;
import com.lorlara.module_classregister.ui.widget.dialog.ClassCreateRepeatDialog;
import com.lorlara.module_classregister.ui.widget.dialog.GradeSelectDialog;
import com.lorlara.module_classregister.ui.widget.dialog.SemesterSelectorDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *      类管理
 *   </pre>
 */
public class ClassManageActivity extends BaseActivity {

    /**
     * Extra key used both to pass the class detail in through start and to hand it to and back
     * from ClassNameChangeActivity.
     */
    public static final String EXTRA_CLASS_DETAIL_RESULT = "EXTRA_CLASS_DETAIL_RESULT";
    /**
     * Request code that onActivityResult matches to pick up the renamed class; it is the only
     * request code this activity starts with.
     */
    public static final int REQUEST_CODE_CHANGE_CLASS_NAME = 0x00000011;

    @BindView(R.id.btn_class_close)
    StateButton mBtnClassClose;
    @BindView(3841)
    CommonToolbar mCommonToolbar;
    @BindView(R.id.rl_school_container)
    RelativeLayout mRlSchoolContainer;
    @BindView(R.id.rl_grade_container)
    RelativeLayout mRlGradeContainer;
    @BindView(R.id.rl_class_container)
    RelativeLayout mRlClassContainer;
    @BindView(R.id.rl_semester_container)
    RelativeLayout mRlSemesterContainer;
    @BindView(R.id.iv_admin_question)
    ImageView mIvAdminQuestion;
    @BindView(R.id.btn_student_manage)
    RoundLinearLayout mBtnStudentManage;
    @BindView(R.id.btn_teacher_manage)
    RoundLinearLayout mBtnTeacherManage;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_grade_name)
    TextView mTvGradeName;
    @BindView(4085)
    ImageView mTvGradeRightArrow;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(4049)
    ImageView mTvClassRightArrow;
    @BindView(R.id.tv_semester_name)
    TextView mTvSemesterName;
    @BindView(R.id.tv_admin_name)
    TextView mTvAdminName;

    /**
     * Set in bindClassInfo, so it stays false when no class detail was passed, and every
     * admin-only action then only shows the toast.
     */
    private boolean isAdmin = false;
    /**
     * Shared state: grade selection edits it in place, a rename result replaces it, and editClass
     * reads the class id, name and grade id from it.
     */
    private ClassDetailResult classDetail;
    /**
     * Filled by loadGradeList, which clears and refills this same instance rather than reassigning
     * it; the instance is the one handed to GradeSelectDialog.
     */
    private List<GradeNameResult> gradeList = new ArrayList<>();
    private List<SemesterNameResult> semesterList = new ArrayList<>();
    private GradeSelectDialog gradeSelectDialog;
    private SemesterSelectorDialog semesterSelectorDialog;
    /**
     * Sent with every edit; it starts empty and changes only when a loaded semester's name matches
     * the class's semester name or the user picks one, so an edit before that sends the empty
     * string.
     */
    private String semesterId = "";

    /**
     * Puts the detail in as a Serializable extra under EXTRA_CLASS_DETAIL_RESULT, which
     * parseIntent reads back.
     */
    public static void start(Context ctx, ClassDetailResult classDetail) {
        Intent intent = new Intent(ctx, ClassManageActivity.class);
        intent.putExtra(EXTRA_CLASS_DETAIL_RESULT, classDetail);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classregister_activity_class_members_manage;
    }

    /**
     * The order matters: parseIntent must set classDetail before loadSemesterList, which reads its
     * class type and company id. The grade list loads whatever the class type.
     */
    @Override
    protected void initView2() {
        parseIntent();
        loadGradeList();
        loadSemesterList();
    }

    /**
     * With no intent or no extra, classDetail stays null and the views keep their layout defaults.
     */
    private void parseIntent() {
        if (getIntent() == null) return;
        classDetail = (ClassDetailResult) getIntent().getSerializableExtra(EXTRA_CLASS_DETAIL_RESULT);
        if (classDetail == null) return;
        bindClassInfo();
    }

    private void bindClassInfo() {
        isAdmin = UserManager.isClassAdmin();
        // Class type 2 hides the grade row, and only type 1 shows the semester row;
        // applySemesterList may later hide or show it again.
        mRlGradeContainer.setVisibility(classDetail.getClassType() == 2 ? View.GONE : View.VISIBLE);
        mTvSchoolName.setText(classDetail.getCompanyName());
        mTvGradeName.setText(classDetail.getGradeName());
        mTvClassName.setText(classDetail.getClassName());
        mRlSemesterContainer.setVisibility(classDetail.getClassType() == 1 ? View.VISIBLE : View.GONE);
        // The semester name appears only for type 1 with a non-empty name; every other case shows
        // the "-" placeholder.
        if (classDetail.getClassType() == 1 && !TextUtils.isEmpty(classDetail.getSemesterName())) {
            mTvSemesterName.setText(classDetail.getSemesterName());
        } else {
            mTvSemesterName.setText("-");
        }
        List<ClassDetailResult.AdminInfoBean> adminList = classDetail.getAdminList();
        // Builds the admin label: each name is followed by the teacher_nickname string, and a
        // full-width comma separates entries with none after the last. For admins A and B with
        // suffix S the label is "AS，BS".
        if (adminList != null && adminList.size() > 0) {
            String admin = "";
            for (int i = 0; i < adminList.size(); i++) {
                if (i == adminList.size() - 1) {
                    admin += adminList.get(i).getName() + getString(R.string.teacher_nickname);
                } else {
                    admin += adminList.get(i).getName() + getString(R.string.teacher_nickname) + "，";
                }
            }
            mTvAdminName.setText(admin);
        } else {
            mTvAdminName.setText("-");
        }

    }

    @OnClick({R.id.rl_school_container, R.id.rl_grade_container, R.id.rl_class_container, R.id.iv_admin_question,
            R.id.btn_teacher_manage, R.id.btn_student_manage,
            R.id.btn_class_close, R.id.rl_semester_container
    })
    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as too fast for this view are dropped before any action
        // runs.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        // The school row has no action.
        if (id == R.id.rl_school_container) {

        } else if (id == R.id.rl_grade_container) {
            // Grade, class name, semester and close are admin-only; a non-admin gets a toast and
            // nothing is changed.
            if (!isAdmin) {
                ToastUtils.showShort(getString(R.string.admin_option_only_toast));
                return;
            }
            showGradeSelector();
        } else if (id == R.id.rl_class_container) {
            if (!isAdmin) {
                ToastUtils.showShort(getString(R.string.admin_option_only_toast));
                return;
            }
            Intent intent = new Intent(this, ClassNameChangeActivity.class);
            intent.putExtra(EXTRA_CLASS_DETAIL_RESULT, classDetail);
            // The rename screen receives the current classDetail and returns the edited one under
            // the same extra key, handled in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_CHANGE_CLASS_NAME);
        } else if (id == R.id.rl_semester_container) {
            if (!isAdmin) {
                ToastUtils.showShort(getString(R.string.admin_option_only_toast));
                return;
            }
            showSemesterSelector();
        } else if (id == R.id.iv_admin_question) {
            showAdminIntroDialog();
        } else if (id == R.id.btn_teacher_manage) {
            // Both member buttons open ClassMembersActivity; the flag is true for the teacher
            // button and false for the student button.
            ClassMembersActivity.start(this, classDetail, true);
        } else if (id == R.id.btn_student_manage) {
            ClassMembersActivity.start(this, classDetail, false);

        } else if (id == R.id.btn_class_close) {
            if (!isAdmin) {
                ToastUtils.showShort(getString(R.string.admin_option_only_toast));
                return;
            }
            if (classDetail == null) return;
            // With no unstarted lessons left the class-close dialog is shown; otherwise the
            // lesson-close dialog, which differs only in its title and ends the class the same
            // way.
            if (classDetail.getNotStartLessonCount() == 0) {
                showEndClassDialog();
            } else {
                showEndLessonDialog();
            }

        }
    }

    /**
     * Posts the user's company id as campusId inside a JSON "data" parameter. Errors are ignored,
     * so gradeList stays empty and showGradeSelector then returns without showing anything.
     */
    private void loadGradeList() {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("campusId", UserManager.getUserInfo().getCompanyId());
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/grade_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(paramsMap))
                .execute(new SimpleCallBack<List<GradeNameResult>>() {
                       @Override
                       public void onError(ApiException e) {

                       }

                       @Override
                       public void onSuccess(List<GradeNameResult> ret) {
                           gradeList.clear();
                           gradeList.addAll(ret);
                       }
                   }
                ));
    }

    private void loadSemesterList() {
        // Only class type 1 loads semesters; for other types semesterList stays empty and the
        // semester selector never opens.
        if (classDetail.getClassType() != 1) return;
        String companyId;
        // Prefers the class's own company id and falls back to the logged-in user's company id
        // when it is empty.
        if (!TextUtils.isEmpty(classDetail.getCompanyId())) {
            companyId = classDetail.getCompanyId();
        } else {
            companyId = UserManager.getUserInfo().getCompanyId();
        }
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("companyId", companyId);
        addDisposable(EasyHttp.post("app/teacher/v1/common/get_semester_list")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(paramsMap))
                .execute(new SimpleCallBack<List<SemesterNameResult>>() {
                       @Override
                       public void onError(ApiException e) {
                       }

                       @Override
                       public void onSuccess(List<SemesterNameResult> ret) {
                           applySemesterList(ret);
                       }
                   }
                ));
    }

    /**
     * The semester row becomes visible only when the server returned semesters, overriding what
     * bindClassInfo set. The class's semester is found by name, and the first match sets
     * semesterId; with no match, semesterId keeps its earlier value.
     */
    private void applySemesterList(List<SemesterNameResult> ret) {
        semesterList.clear();
        if (ret != null && ret.size() > 0) {
            mRlSemesterContainer.setVisibility(View.VISIBLE);
            semesterList.addAll(ret);
            for (SemesterNameResult semesterNameResult : ret) {
                if (semesterNameResult.getSemesterName().equals(classDetail.getSemesterName())) {
                    semesterId = semesterNameResult.getSemesterId();
                    break;
                }
            }
        } else {
            mRlSemesterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns silently when no grades have loaded. The dialog and its listener are built once and
     * reused, so later taps reopen the same dialog.
     */
    private void showGradeSelector() {
        if (gradeList == null || gradeList.size() == 0) {
            return;
        }
        if (gradeSelectDialog == null) {
            gradeSelectDialog = new GradeSelectDialog(ClassManageActivity.this, gradeList);
            gradeSelectDialog.setThemeColor(getResources().getColor(R.color.blue_FF4787FF));
            gradeSelectDialog.setListener(new GradeSelectDialog.OnGradeSelectListener() {
                @Override
                public void onSelected2(int track, int level) {
                    // track indexes a category in gradeList and level a grade within that
                    // category; indices out of range are ignored. For track 1 and level 2,
                    // gradeList needs at least 2 entries and entry 1 needs at least 3 grades.
                    if (track < gradeList.size()
                            && gradeList.get(track).getGradeList() != null
                            && level < gradeList.get(track).getGradeList().size()) {
                        gradeList.get(track).getTypeName();
                        String gradeName = gradeList.get(track).getGradeList().get(level).getName();
                        int id = gradeList.get(track).getGradeList().get(level).getId();
                        // The grade is written into classDetail before the request; the grade
                        // label changes only after a successful save in handleEditResponse.
                        classDetail.setGradeId(id);
                        classDetail.setGradeName(gradeName);
                        editClass(true);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        gradeSelectDialog.show();
    }

    /**
     * Returns silently when no semesters are loaded; like the grade dialog, this one is built once
     * and reused.
     */
    private void showSemesterSelector() {
        if (semesterList == null || semesterList.size() == 0) {
            return;
        }
        if (semesterSelectorDialog == null) {
            semesterSelectorDialog = new SemesterSelectorDialog(this, semesterList);
            semesterSelectorDialog.setThemeColor(getResources().getColor(R.color.blue_FF4787FF));
            semesterSelectorDialog.setListener(new SemesterSelectorDialog.OnSemesterSelectedListener() {
                @Override
                public void onSemesterSelected(int id) {
                    // Selecting a semester updates semesterId and the label, then sends the edit
                    // so the choice is saved on the server.
                    if (id < semesterList.size()) {
                        semesterId = semesterList.get(id).getSemesterId();
                        mTvSemesterName.setText(semesterList.get(id).getSemesterName());
                        editClass(true);
                    }
                }
            });
        }
        // shows the dialog with the current semester preselected
        semesterSelectorDialog.showAtSemesterId(semesterId);
    }

    /**
     * Confirm resends the edit with needConfirm 0; cancel sends nothing, so a changed grade stays
     * in classDetail locally without being saved.
     */
    private void showRepeatClassDialog(List<ClassCreateResult.ClassRepeatBean> repeatClassList) {
        ClassCreateRepeatDialog repeatDialog = new ClassCreateRepeatDialog(this, repeatClassList);
        repeatDialog.setTipText(getString(R.string.repeat_dialog_save_class_message));
        repeatDialog.setCancelText(getString(R.string.class_not_save_now));
        repeatDialog.setSureText(getString(R.string.class_save_now));

        repeatDialog.setListener(new ClassCreateRepeatDialog.OnRepeatDialogListener() {
            @Override
            public void onConfirm() {
                editClass(false);
            }

            @Override
            public void onCancel() {
            }
        });
        repeatDialog.show();
    }

    /**
     * Informational only: the confirm button just dismisses, and tapping outside can also close
     * it.
     */
    private void showAdminIntroDialog() {
        MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.admin_intro_dialog_tip));
        dialogBuilder.setConfirm(getString(R.string.homework_guide_btn_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        dialogBuilder.setCancelable(true);
        dialogBuilder.create().show();

    }

    /**
     * Shown when unstarted lessons remain; the sure button dismisses the dialog first, then calls
     * endClass.
     */
    private void showEndLessonDialog() {
        MessageWithImageDialog.Builder dialogBuilder = new MessageWithImageDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.class_close_lesson_dialog_title));
        dialogBuilder.setContent(getString(R.string.class_close_dialog_tip));
        dialogBuilder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setSureButton(getString(R.string.class_end_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                endClass();
            }
        });
        dialogBuilder.setSureTextColor(getResources().getColor(R.color.blue_FF4787FF));
        dialogBuilder.setIconRes(R.mipmap.bg_dialog_end_class);
        dialogBuilder.build().show();
    }

    /**
     * Shown when no unstarted lessons remain; it ends the class exactly as showEndLessonDialog
     * does.
     */
    private void showEndClassDialog() {
        MessageWithImageDialog.Builder dialogBuilder = new MessageWithImageDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.class_close_dialog_title));
        dialogBuilder.setContent(getString(R.string.class_close_dialog_tip));
        dialogBuilder.setCancelListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setSureButton(getString(R.string.class_end_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                endClass();
            }
        });
        dialogBuilder.setSureTextColor(getResources().getColor(R.color.blue_FF4787FF));
        dialogBuilder.setIconRes(R.mipmap.bg_dialog_end_class);
        dialogBuilder.build().show();
    }

    /**
     * Sends the full current state every time, the class id, name and grade id from classDetail
     * plus semesterId, so changing one field also resends the others. needConfirm true becomes 1
     * for the first attempt; the duplicate dialog resends with 0.
     */
    public void editClass(boolean needConfirm) {
        ClassEditRequest editRequest = new ClassEditRequest();
        editRequest.setClassId(classDetail.getClassId());
        editRequest.setClassName(classDetail.getClassName());
        editRequest.setGrade(classDetail.getGradeId());
        editRequest.setNeedConfirm(needConfirm ? 1 : 0);
        editRequest.setSemesterId(semesterId);
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/edit")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(editRequest))
                .execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {

                       @Override
                       public void onError(ApiException e) {
                           super.onError(e);
                       }

                       @Override
                       public void onSuccess(String s) {
                           handleEditResponse(s);
                       }
                   }
                ));

    }

    /**
     * Code 0 means saved: the grade and class labels are refreshed from classDetail and a refresh
     * event is posted. A non-zero code with a non-empty repeat list opens the duplicate dialog;
     * any other non-zero code shows nothing here.
     */
    private void handleEditResponse(String response) {
        ApiResult<ClassCreateResult> apiResult = (ApiResult<ClassCreateResult>) GsonUtils.fromJson(response, new TypeToken<ApiResult<ClassCreateResult>>() {
        }.getType());
        int responseCode = apiResult.getCode();
        ClassCreateResult classCreateResult = apiResult.getData();
        if (responseCode == 0) {
            ToastUtils.showShort(getString(R.string.save_success));
            // The semester label is not set here because the semester listener already set it when
            // the user chose.
            mTvGradeName.setText(classDetail.getGradeName());
            mTvClassName.setText(classDetail.getClassName());
            EventBus.getDefault().post(new RefreshClassFragmentEvent());
        } else if (classCreateResult != null && classCreateResult.getRepeatClassList() != null
                && classCreateResult.getRepeatClassList().size() > 0) {
            //显示重复班级列表
            showRepeatClassDialog(classCreateResult.getRepeatClassList());
        }
    }

    /**
     * Only the class id is sent. On success the stored CLASS_FRAGMENT_LAST_SELECT_CLASSID in the
     * sp_user_status store is reset to empty before the refresh event is posted, and then the
     * activity finishes.
     */
    public void endClass() {
        OnlyClassIDRequest info = new OnlyClassIDRequest();
        info.setClassId(classDetail.getClassId());
        addDisposable(EasyHttp.post("app/teacher/v1/class_manage/settle_class")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(info))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                       @Override
                       public void onError(ApiException e) {
                           super.onError(e);
                       }

                       @Override
                       public void onSuccess(Object o) {
                           ToastUtils.showShort(getString(R.string.operation_toast_success));
                           SPUtils.getInstance("sp_user_status").put("CLASS_FRAGMENT_LAST_SELECT_CLASSID",
                                   "");
                           EventBus.getDefault().post(new RefreshClassFragmentEvent());
                           finish();
                       }
                   }
                ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a rename result with RESULT_OK is handled; the returned object replaces
        // classDetail, so later edits send the new name, and only the class name label is redrawn.
        // If the extra is missing, the method returns before calling super.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHANGE_CLASS_NAME) {
            if (data.getSerializableExtra(EXTRA_CLASS_DETAIL_RESULT) == null) return;
            classDetail = (ClassDetailResult) data.getSerializableExtra(EXTRA_CLASS_DETAIL_RESULT);
            mTvClassName.setText(classDetail.getClassName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
