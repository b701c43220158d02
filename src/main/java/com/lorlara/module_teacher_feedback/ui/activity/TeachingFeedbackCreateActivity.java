/*
 * Sets up a new teaching feedback or resumes a draft, then hands the prepared state to the next
 * editing screen. initView2 clears the shared DraftStateManager, starts a service that delivers
 * the class list by EventBus, and loads templates over HTTP. In draft mode the template response
 * triggers the draft load, and whichever of the class list or the draft arrives second calls
 * chooseClass. That call loads the class's students and re-checks the ones saved in the draft.
 * next validates the form and remembers the last choices in preferences. It then either opens a
 * web page for type 2 templates, or splits template items into public and personal parts, merges
 * draft data, fills DraftStateManager and starts TeachingFeedbackCommonActivity.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyClassIDRequest;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ClassListBean;
import com.lorlara.library_base.bean.event.GetCampusClassListSuccessEvent;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.service.CommonWebsocketService;
import com.lorlara.library_base.ui.service.GetClassListIncludeCampusService;
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog;
import com.lorlara.library_base.ui.widget.view.AvatarAdapter;
import com.lorlara.library_base.ui.widget.view.HorizontalAvatarView;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.template.DraftStateManager;
import com.lorlara.module_teacher_feedback.template.FeedbackDataConverter;
import com.lorlara.module_teacher_feedback.template.FeedbackPageBuilder;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackTemplateListAdapter;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackSelectStudentDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建教学反馈：标题、班级、学生、模板、多人协同；从草稿箱进入时载入草稿继续编辑。
 * 下一步把班级公共内容、学生和个人评价交给 DraftStateManager，打开公共内容页。
 */
public class TeachingFeedbackCreateActivity extends BaseActivity {

    ImageView mBtnClose;
    TextView mTvSure;
    RecyclerView mRvTemplate;
    EditText mEtFeedbackTitle;
    TextView mTvClassName;
    HorizontalAvatarView mLnSelectStudent;
    TextView mTvSelectStudent;
    TextView mTvSelectStudentNum;
    RelativeLayout mLnSelectClass;
    RelativeLayout mRlSelectStudent;
    ImageView mIvClearTitle;
    Switch mSwitchMeanwhileEdit;
    View mMaskView;

    /**
     * Empty strings rather than null, so the isEmpty and equals checks below never meet null.
     * classId holds the current choice once chooseClass has run.
     */
    private String classId = "", gradeName = "", className = "", draftId = "";
    private final List<ClassListBean.ListBean> classList = new ArrayList<>();
    /**
     * Every student of the current class. Each one's select flag is the selection that
     * refreshStudents and next read back.
     */
    private final List<StudentListResult> students = new ArrayList<>();
    private final List<TeachingFeedbackTemplateListResult> templateList = new ArrayList<>();
    private TeachingFeedbackTemplateListAdapter templateAdapter;
    /**
     * 继续编辑的草稿，载入后才有
     */
    private TeachingFeedbackDraftCreateRequest draft;
    /**
     * Supplies the default templates and restores draft selections and media in next.
     */
    private final FeedbackDataConverter converter = new FeedbackDataConverter();

    /**
     * The class id is only a preference. If it is missing or not in the list, chooseClass falls
     * back to the first class.
     */
    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, TeachingFeedbackCreateActivity.class);
        intent.putExtra("EXTRA_SELECTED_CLASS_ID", classId);
        context.startActivity(intent);
    }

    /**
     * 从草稿箱继续编辑
     */
    public static void startWithDraft(Context context, String draftId) {
        // A non-empty draft id switches initView2 and the later callbacks into draft mode.
        Intent intent = new Intent(context, TeachingFeedbackCreateActivity.class);
        intent.putExtra("EXTRA_DRAFT_ID", draftId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_create;
    }

    @Override
    protected void initView2() {
        // Needed for the class-list event; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // 每次创建都从空的草稿状态开始
        DraftStateManager.getInstance().releaseAll();
        // A missing extra becomes "", which selects the new-feedback path.
        classId = TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_SELECTED_CLASS_ID")) ? "" : getIntent().getStringExtra("EXTRA_SELECTED_CLASS_ID");
        draftId = TextUtils.isEmpty(getIntent().getStringExtra("EXTRA_DRAFT_ID")) ? "" : getIntent().getStringExtra("EXTRA_DRAFT_ID");

        templateAdapter = new TeachingFeedbackTemplateListAdapter(templateList);
        templateAdapter.setSelectedIndex(getResources().getColor(R.color.blue_FF4787FF));
        mRvTemplate.setLayoutManager(new LinearLayoutManager(this));
        mRvTemplate.setAdapter(templateAdapter);
        // A row tap selects that template. A child click previews the template URL, with auth
        // parameters added, in a web view.
        templateAdapter.setOnItemClickListener((adapter, view, position) -> selectTemplate(templateList.get(position).getId()));
        templateAdapter.setOnItemChildClickListener((adapter, view, position) ->
                WebViewActivity.start(this, UrlUtils.appendAuthParams(templateList.get(position).getTemplateUrl())));
        mLnSelectStudent.setAdapter(new AvatarAdapter<StudentListResult>() {
            @Override
            public void loadImage(Context context, ImageView imageView, StudentListResult student, boolean hasMore, int count) {
                AvatarLoader.loadAvatar(context, ImageUrlUtils.toCdnUrl(student.getAvatar()), imageView, student.getSex(), student.getId());
            }
        });

        // The class list comes back later as a GetCampusClassListSuccessEvent tagged with this
        // type. Templates load at the same time.
        Intent service = new Intent(this, GetClassListIncludeCampusService.class);
        service.putExtra(GetClassListIncludeCampusService.EXTRA_TYPE_KEY, GetClassListIncludeCampusService.TYPE_TEACHING_FEEDBACK_CREATE);
        startService(service);
        loadTemplates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassListSuccessEvent(GetCampusClassListSuccessEvent event) {
        // The service's event may be meant for another screen; only events with this screen's type
        // are handled.
        if (!GetClassListIncludeCampusService.TYPE_TEACHING_FEEDBACK_CREATE.equals(event.getType())) {
            return;
        }
        classList.clear();
        // The list is rebuilt on every event, keeping only entries that have a class id and a
        // classStatus of 1.
        for (ClassListBean.ListBean bean : event.getAllClassList()) {
            // 第一项是"全部班级"，不能作为反馈的班级
            if (!TextUtils.isEmpty(bean.getClassId()) && bean.getClassStatus() == 1) {
                classList.add(bean);
            }
        }
        // For a new feedback this picks the class from the intent. In draft mode it waits for the
        // draft if that has not arrived yet, and loadDraft then calls chooseClass itself, so
        // either arrival order works.
        if (TextUtils.isEmpty(draftId)) {
            chooseClass(classId);
        } else if (draft != null) {
            chooseClass(draft.getClassId());
        }
    }

    private void loadTemplates() {
        addDisposable(EasyHttp.post("app/teacher/v1/teaching_feedback/template_list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson("")).execute(new SimpleCallBack<List<TeachingFeedbackTemplateListResult>>() {
                    @Override
                    public void onSuccess(List<TeachingFeedbackTemplateListResult> result) {
                        templateList.clear();
                        templateList.addAll(result);
                        // A new feedback selects the first template, or none when the list is
                        // empty. A draft is loaded only after templates are present, so its
                        // template id can be matched.
                        if (TextUtils.isEmpty(draftId)) {
                            selectTemplate(templateList.isEmpty() ? "" : templateList.get(0).getId());
                        } else {
                            loadDraft();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    private void loadDraft() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(draftId);
        addDisposable(EasyHttp.post("app/teacher/v1/teaching_feedback/draft_detail").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<TeachingFeedbackDraftCreateRequest>() {
                    @Override
                    public void onSuccess(TeachingFeedbackDraftCreateRequest result) {
                        // Stored before chooseClass so that loadStudents can restore the draft's
                        // checked students.
                        draft = result;
                        mEtFeedbackTitle.setText(result.getTitle());
                        // A coEditing value of 1 turns the co-editing switch on.
                        mSwitchMeanwhileEdit.setChecked(result.getCoEditing() == 1);
                        // A draft without content passes an empty id here.
                        selectTemplate(result.getContent() == null ? "" : result.getContent().getTemplateId());
                        // If the class list has not arrived yet, the class-list event will choose
                        // the draft's class instead.
                        if (!classList.isEmpty()) {
                            chooseClass(result.getClassId());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    /**
     * Marks each template by whether its id equals the argument. An id that matches nothing leaves
     * every template unselected.
     */
    private void selectTemplate(String templateId) {
        for (TeachingFeedbackTemplateListResult template : templateList) {
            template.setSelect(template.getId().equals(templateId));
        }
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the first selected template, or -1 when none is selected. next treats
     * -1 as "no template".
     */
    private int selectedTemplatePosition() {
        for (int i = 0; i < templateList.size(); i++) {
            if (templateList.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选中班级（没有该班级时选第一个）并载入它的学生
     */
    private void chooseClass(String id) {
        // With no classes yet, the previous class and students stay as they were.
        if (classList.isEmpty()) {
            return;
        }
        // Starts from the first class and switches to the one whose id matches. For example, an id
        // that is not in the list keeps the first class.
        ClassListBean.ListBean chosen = classList.get(0);
        for (ClassListBean.ListBean bean : classList) {
            if (bean.getClassId().equals(id)) {
                chosen = bean;
            }
        }
        classId = chosen.getClassId();
        gradeName = chosen.getGradeName();
        className = chosen.getClassName();
        // The label is the grade name and class name joined with no separator.
        mTvClassName.setText(gradeName + className);
        // Every class change fetches that class's students again and replaces the previous list.
        loadStudents();
    }

    private void loadStudents() {
        OnlyClassIDRequest request = new OnlyClassIDRequest();
        request.setClassId(classId);
        addDisposable(EasyHttp.post("app/teacher/v1/teaching_feedback/student_list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<List<StudentListResult>>() {
                    @Override
                    public void onSuccess(List<StudentListResult> result) {
                        students.clear();
                        students.addAll(result);
                        // 草稿里勾选过的学生和填写状态
                        if (draft != null && classId.equals(draft.getClassId()) && draft.getContent() != null
                                && draft.getContent().getCheckStudentList() != null) {
                            for (StudentListResult student : students) {
                                // Each student is cleared first, then set again only if the draft
                                // lists its id. The fill-in state is copied from that draft entry.
                                student.setSelect(false);
                                for (StudentListResult checked : draft.getContent().getCheckStudentList()) {
                                    if (student.getId().equals(checked.getId())) {
                                        student.setSelect(true);
                                        student.setFillIn(checked.isFillIn());
                                    }
                                }
                            }
                        }
                        // Updates the avatars and the counter from the select flags.
                        refreshStudents();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    /**
     * Built fresh from the select flags on each call, so it reflects the latest dialog edits.
     */
    private List<StudentListResult> selectedStudents() {
        List<StudentListResult> selected = new ArrayList<>();
        for (StudentListResult student : students) {
            if (student.isSelect()) {
                selected.add(student);
            }
        }
        return selected;
    }

    private void refreshStudents() {
        List<StudentListResult> selected = selectedStudents();
        mLnSelectStudent.setData(selected);
        mTvSelectStudent.setVisibility(selected.isEmpty() ? View.VISIBLE : View.GONE);
        // Shows selected over total, for example 3/25.
        mTvSelectStudentNum.setText(selected.size() + "/" + students.size());
    }

    /**
     * Handles clicks by view id after a fast-click guard.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_sure) {
            next();
        } else if (id == R.id.rl_select_class) {
            // Without any class the dialog is not opened; only a toast is shown.
            if (classList.isEmpty()) {
                ToastUtils.showShort(R.string.teaching_feedback_class_none_text);
                return;
            }
            ClassSingleSelectDialog dialog = new ClassSingleSelectDialog(this, classList);
            dialog.setOnClassSelectListener((position, grade, name, selectedClassId) -> chooseClass(selectedClassId));
            // When the current class is not found, findClass returns null and indexOf gives -1, so
            // max opens the dialog at the first row.
            dialog.showAtPosition(Math.max(0, classList.indexOf(findClass())));
        } else if (id == R.id.rl_select_student) {
            // The dialog gets the live student list and the class label. On save, refreshStudents
            // recomputes the display from the flags.
            TeachingFeedbackSelectStudentDialog dialog = new TeachingFeedbackSelectStudentDialog(this, students, gradeName + className);
            dialog.setOnStudentSaveListener((list, count) -> refreshStudents());
            dialog.show();
        } else if (id == R.id.iv_clear_title) {
            mEtFeedbackTitle.setText("");
        } else if (id == R.id.switch_mask_view) {
            // Taps on the mask view toggle the co-editing switch.
            mSwitchMeanwhileEdit.setChecked(!mSwitchMeanwhileEdit.isChecked());
        } else if (id == R.id.iv_teachingfeedback_help) {
            WebViewActivity.start(this, WebUrls.helpUrl);
        } else if (id == R.id.iv_question_meanwhile_edit) {
            new MessageDialog.Builder(this).setMessage(getString(R.string.teaching_feedback_meanwhile_edit_tip))
                    .setConfirmButton(getString(R.string.know_text), (dialog, v) -> dialog.dismiss()).build().show();
        }
    }

    /**
     * Returns null when classId is empty or no longer in the list.
     */
    private ClassListBean.ListBean findClass() {
        for (ClassListBean.ListBean bean : classList) {
            if (bean.getClassId().equals(classId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 下一步：问卷模板打开网页；其他模板把公共内容、学生和每个学生的个人评价交给 DraftStateManager
     */
    private void next() {
        // Checks title, then class, then at least one student. The first one that fails shows its
        // toast and stops next.
        String title = mEtFeedbackTitle.getText().toString().trim();
        List<StudentListResult> selected = selectedStudents();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(R.string.teaching_feedback_title_hint);
            return;
        }
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.showShort(R.string.teaching_feedback_class_none_text);
            return;
        }
        if (selected.isEmpty()) {
            ToastUtils.showShort(R.string.teaching_feedback_has_select_zero);
            return;
        }
        // The template may be null when none is selected. Content then falls back to the
        // converter's defaults.
        int position = selectedTemplatePosition();
        TeachingFeedbackTemplateListResult template = position < 0 ? null : templateList.get(position);
        // The last class, template, grade and class name are saved before branching, so the
        // questionnaire path also stores them.
        SPUtils.getInstance("sp_user_status").put("TEACHING_FEEDBACK_LAST_CLASS_ID", classId);
        SPUtils.getInstance("sp_user_status").put("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", template == null ? "" : template.getId());
        SPUtils.getInstance("sp_user_status").put("TEACHING_FEEDBACK_LAST_GRADE_NAME", gradeName);
        SPUtils.getInstance("sp_user_status").put("TEACHING_FEEDBACK_LAST_CLASS_NAME", className);
        // Type 2 templates open their page in a web view, and nothing is written to
        // DraftStateManager.
        if (template != null && template.getType() == 2) {
            WebViewActivity.start(this, UrlUtils.appendAuthParams(template.getTemplateUrl()));
            return;
        }

        // Uses the converter's default templates when there is no template or no content, and
        // otherwise the selected template's content passed through FeedbackPageBuilder.copy.
        List<TeachingFeedbackTemplateResult> content = template == null || template.getContent() == null
                ? converter.createDefaultTemplates() : FeedbackPageBuilder.copy(template.getContent());
        List<TeachingFeedbackTemplateResult> publicContent = new ArrayList<>();
        List<TeachingFeedbackTemplateResult> personalContent = new ArrayList<>();
        // Items with SCOPE_PERSONAL become per-student items, and every other scope counts as
        // public.
        for (TeachingFeedbackTemplateResult item : content) {
            (item.getScope() == TeachingFeedbackTemplateResult.SCOPE_PERSONAL ? personalContent : publicContent).add(item);
        }
        // 同一模板的草稿：恢复已选选项和图片视频，沿用草稿里的内容
        List<TeachingFeedbackPersonalResult> draftStudents = new ArrayList<>();
        // Draft data is reused only when the draft was written against the selected template. With
        // a different template the draft's content is ignored and fresh items are used.
        if (draft != null && draft.getContent() != null && template != null && template.getId().equals(draft.getContent().getTemplateId())) {
            converter.restorePublicSelections(draft, templateList, position);
            converter.restoreStudentSelections(draft, templateList, position);
            converter.collectPublicImageMedia(draft);
            converter.collectStudentImageMedia(draft);
            publicContent = draft.getContent().getPublicContent();
            // A draft with no student list keeps draftStudents empty, so every student gets new
            // personal items.
            if (draft.getContent().getStudentList() != null) {
                draftStudents = draft.getContent().getStudentList();
            }
        }
        List<TeachingFeedbackPersonalResult> personalResults = new ArrayList<>();
        int filled = 0;
        // Builds one personal result per selected student, in selection order.
        for (StudentListResult student : selected) {
            TeachingFeedbackPersonalResult personal = null;
            // Looks up a saved entry by student id; if more than one matches, the last one wins.
            for (TeachingFeedbackPersonalResult p : draftStudents) {
                if (student.getId().equals(p.getStudentId())) {
                    personal = p;
                }
            }
            // A student without a draft entry gets its own copy of the personal items.
            if (personal == null) {
                personal = new TeachingFeedbackPersonalResult();
                personal.setStudentId(student.getId());
                personal.setPrivateContent(FeedbackPageBuilder.copy(personalContent));
            }
            // Name, avatar and sex always come from the current student list, even for entries
            // taken from the draft.
            personal.setStudentName(student.getName());
            personal.setStudentAvatar(student.getAvatar());
            personal.setSex(student.getSex());
            personalResults.add(personal);
            // Counts students marked as filled in. For example, 2 filled out of 5 selected sets
            // the step to 2.
            filled += student.isFillIn() ? 1 : 0;
        }
        DraftStateManager state = DraftStateManager.getInstance();
        state.setTemplates(publicContent);
        state.setStudents(selected);
        state.setPersonalResults(personalResults);
        state.setStep(filled);
        // Personal mode is on only when the template has personal items.
        state.setPersonalMode(!personalContent.isEmpty());
        state.setCoEditing(mSwitchMeanwhileEdit.isChecked());
        // 协同编辑时只有草稿的创建者能发送
        state.setCanSend(draft == null || TextUtils.isEmpty(draft.getTeacherUserId())
                || draft.getTeacherUserId().equals(UserManager.getUserInfo().getUserId()));
        // For a new feedback this is "", because draftId defaults to that.
        state.setId(draftId);
        // 多人协同时保持与服务器的长连接，断开后各编辑页会回到创建页
        if (mSwitchMeanwhileEdit.isChecked()) {
            startService(new Intent(this, CommonWebsocketService.class));
        }
        // The title goes with the intent, while the rest of the state travels through
        // DraftStateManager.
        TeachingFeedbackCommonActivity.start(this, title);
    }
}
