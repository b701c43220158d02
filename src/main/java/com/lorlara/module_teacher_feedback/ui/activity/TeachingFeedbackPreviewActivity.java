/*
 * Shows a teaching feedback either as a preview of the draft being written or, in detail mode, as
 * a feedback already sent, with one swipeable page per student. initView2 runs parseIntent to
 * choose the mode. Preview mode reads templates and students from the DraftStateManager singleton.
 * Detail mode fetches them from the detail endpoint, gives null option lists an empty list, marks
 * every option selected and then builds the pages. The publicContent and studentList fields feed
 * both the pager and every request body: send goes through a confirm dialog to the create
 * endpoint, save-draft creates or edits a draft depending on the stored draft id, and the more
 * button opens recall actions that post to the recall endpoint and then reload the detail.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.OnlyIDResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.event.RefreshTeachingFeedbackListEvent;
import com.lorlara.library_base.ui.widget.dialog.ChooseDialog;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.R2;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackRevokeRequest;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackCreateResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult.OptionBean;
import com.lorlara.module_teacher_feedback.template.DraftStateManager;
import com.lorlara.module_teacher_feedback.template.FeedbackDataConverter;
import com.lorlara.module_teacher_feedback.ui.fragment.TeachingFeedbackPreviewFragment;
import com.lorlara.module_teacher_feedback.ui.widget.dialog.TeachingFeedbackSelectStudentRevokeDialog;
import com.lorlara.module_teacher_feedback.ui.widget.popup.TeachingFeedbackEditPopup;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides BaseActivity's getLayoutId and initView2 hooks, and uses its addDisposable for every
 * network call. initView2 uses the bound views, so they must already be bound when it runs.
 */
public class TeachingFeedbackPreviewActivity
        extends BaseActivity {

    /**
     * Views are bound by ButterKnife through R2 ids, which library modules need because their R
     * ids are not compile-time constants; onViewClicked compares against the matching R ids.
     */
    @BindView(R2.id.btn_close)    ImageView   mBtnClose;
    @BindView(R2.id.fl_toolbar)   FrameLayout mFlToolbar;
    @BindView(R2.id.tv_feedback_title) TextView    mTvFeedbackTitle;
    @BindView(R2.id.iv_more)      ImageView   mIvMore;
    @BindView(R2.id.view_pager)  ViewPager mViewPager;
    @BindView(R2.id.tv_send)       StateButton mTvSend;
    @BindView(R2.id.tv_save_draft)      StateButton mTvSaveDraft;

    /**
     * Stays null until the guide overlay is shown; onDestroy cancels it only when it was created.
     */
    private AnimatorSet guideAnimator;
    /**
     * A new adapter is made on every setupPages call, which happens again after each detail
     * reload.
     */
    private FeedbackPagerAdapter pagerAdapter;

    // State
    private List<TeachingFeedbackTemplateResult> publicContent;
    /**
     * The student entries that request bodies, the revoke list and the revoke dialog read; the
     * pages instead read personalList.
     */
    private List<TeachingFeedbackPersonalResult> studentList;
    /**
     * Built in setupPages from FeedbackPageBuilder.copy(studentList); the adapter takes its page
     * count and per-page data from this list, so setupPages must run before the pager asks for
     * pages.
     */
    private List<TeachingFeedbackPersonalResult> personalList;
    /**
     * Set only in detail mode from the intent and used by the detail and recall requests; preview
     * mode leaves it empty.
     */
    private String   feedbackId  = "";
    /**
     * In preview mode it comes from the intent extra, so it is null if the extra was not put; in
     * detail mode the server's title replaces it.
     */
    private String   title       = "";
    /**
     * Chooses between the preview flow and the detail flow; it is false unless the intent carries
     * the detail flag.
     */
    private boolean  feedbackDetail = false;
    /**
     * True only when the detail result's recall status equals 1; passed to the edit popup to set
     * its state.
     */
    private boolean  recallable     = false;
    // Per-student selections
    private HashMap<String, Map<Integer, List<TeachingFeedbackTemplateResult.OptionBean>>> personalSelectedOptions = new HashMap<>();
    /**
     * Keyed by template id, so a second save for the same template replaces the earlier list.
     */
    private HashMap<Integer, List<TeachingFeedbackTemplateResult.OptionBean>> commonSelectedOptions = new HashMap<>();

    private Gson gson = new Gson();
    /**
     * Posts the delayed guide overlay; onDestroy clears its queue so the overlay cannot be added
     * after the screen is gone.
     */
    private Handler handler = new Handler();
    /**
     * Strips unselected options and media paths from the content before it is put into create and
     * draft requests.
     */
    private FeedbackDataConverter converter = new FeedbackDataConverter();


    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_preview;
    }

    @Override
    protected void initView2() {
        // Must run first, because it sets feedbackDetail, feedbackId and title that the branch
        // below and the requests depend on.
        parseIntent();
        if (feedbackDetail) {
            // In detail mode the pages are built only inside the request's success callback, so
            // the pager stays empty until the response arrives.
            loadFeedbackDetail();
        } else {
            // show send button only when canSend is true
            mTvSend.setVisibility(DraftStateManager.getInstance().canSend() ? View.VISIBLE : View.GONE);
            mTvFeedbackTitle.setText(getString(R.string.preview_text));
            // Must run before setupPages, which copies studentList to build the pages.
            loadLocalData();
            setupPages();
        }
    }

    private void parseIntent() {
        // Without an intent every field keeps its default, so the screen falls through to preview
        // mode with an empty title.
        if (getIntent() == null) return;
        feedbackDetail = getIntent().getBooleanExtra("EXTRA_FEEDBACK_DETAIL", false);
        if (!feedbackDetail) {
            // Preview mode offers send and save-draft; detail mode hides both, because the
            // feedback has already been sent.
            mTvSend.setVisibility(View.VISIBLE);
            mTvSaveDraft.setVisibility(View.VISIBLE);
            title = getIntent().getStringExtra("EXTRA_FEEDBACK_TITLE");
        } else {
            mTvSend.setVisibility(View.GONE);
            mTvSaveDraft.setVisibility(View.GONE);
            feedbackId = getIntent().getStringExtra("EXTRA_FEEDBACK_DETAIL_ID");
        }
    }

    private void loadLocalData() {
        this.publicContent = DraftStateManager.getInstance().getTemplates();
        this.studentList   = DraftStateManager.getInstance().getPersonalResults();
    }

    private void loadFeedbackDetail() {
        // The request body is just the feedback id, serialized with Gson into the "data" form
        // parameter.
        com.lorlara.library_base.api.request.OnlyIDRequest req = new com.lorlara.library_base.api.request.OnlyIDRequest();
        req.setId(feedbackId);
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/detail")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(req));
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<TeachingFeedbackCreateResult>(new RequestHelper().createSubscriber(this)) {
            @Override public void onSuccess(TeachingFeedbackCreateResult t) {
                // A null result leaves the screen as it was, with no title and no pages.
                if (t != null) {
                    publicContent = t.getPublicContent();
                    studentList   = t.getStudentList();
                    // Filling null option lists first keeps the later steps working on lists;
                    // selectAllOptions also skips empty ones, so templates without options stay
                    // unselected.
                    fillMissingOptionLists();
                    // A sent feedback only holds the options that were chosen, so marking
                    // everything selected makes the pages show them as ticked.
                    selectAllOptions();
                    title         = t.getTitle();
                    mTvFeedbackTitle.setText(title);
                    // The more button, and with it the recall actions, is shown only when the
                    // feedback's teacher id matches the logged-in teacher's id.
                    boolean isCreator = t.getTeacherId().equals(UserManager.getUserAllInfo().getTeacherInfo().getTeacherId());
                    mIvMore.setVisibility(isCreator ? View.VISIBLE : View.GONE);
                    recallable = t.getRecallStatus() == 1;

                    // Save last grade and class name
                    SPUtils.getInstance("sp_user_status").put("TEACHING_FEEDBACK_LAST_GRADE_NAME", t.getGradeName());
                    SPUtils.getInstance("sp_user_status").put("TEACHING_FEEDBACK_LAST_CLASS_NAME", t.getClassName());

                    // Runs on the first load and again after every recall, rebuilding the adapter
                    // from the fresh lists.
                    setupPages();
                }
            }
            @Override public void onError(com.zhouyou.http.exception.ApiException ex) {
                super.onError(ex);
            }
        }));
    }

    // ---- UI setup ----

    // Give public/private templates without options an empty option list
    private void fillMissingOptionLists() {
        // For each public template with a null option list, sets an empty list, turns secondary
        // off and sets choice type 2, so later code can iterate the list without null checks.
        if (publicContent != null) {
            for (int i = 0; i < publicContent.size(); i++) {
                TeachingFeedbackTemplateResult item = publicContent.get(i);
                int type = item.getType();
                // Guard null optionList fields
                if (item.getOptionList() == null) {
                    item.setOptionList(new ArrayList<>());
                    item.setSecondary(false);
                    item.setChoiceType(2);

                }
            }
        }

        // Students with no private content are skipped; each private template is patched the same
        // way as the public ones.
        if (studentList != null) {
            for (int i = 0; i < studentList.size(); i++) {
                if (studentList.get(i).getPrivateContent() == null) {
                    continue;
                }
                for (int j = 0; j < studentList.get(i).getPrivateContent().size(); j++) {
                    int type = studentList.get(i).getPrivateContent().get(j).getType();
                    // Guard null optionList fields
                    if (studentList.get(i).getPrivateContent().get(j).getOptionList() == null) {
                        studentList.get(i).getPrivateContent().get(j).setOptionList(new ArrayList<>());
                        studentList.get(i).getPrivateContent().get(j).setSecondary(false);
                        studentList.get(i).getPrivateContent().get(j).setChoiceType(2);
                    }
                }
            }
        }
    }

    /**
     * Both publicContent and studentList must be non-null here, since neither is checked before
     * its loop starts.
     */
    private void selectAllOptions() {
        // public 
        for (int i = 0; i < publicContent.size(); i++) {
            // Only option and certificate templates carry selectable options; every other type is
            // left untouched.
            if (publicContent.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_OPTION
                    || publicContent.get(i).getType() == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                int choice = publicContent.get(i).getChoiceType();
                boolean secondary = publicContent.get(i).isSecondary();
                List<OptionBean> options = publicContent.get(i).getOptionList();
                if (options == null || options.size() == 0) {
                    continue;
                }
                // Every option is selected, and for options with children every child is selected
                // too.
                for (int j = 0; j < options.size(); j++) {
                    options.get(j).setSelect(true);
                    List<OptionBean.ChildListBean> childList = options.get(j).getChildList();
                    if (childList == null || childList.size() == 0) {
                        continue;
                    }
                    for (int k = 0; k < childList.size(); k++) {
                        childList.get(k).setSelect(true);
                        // For choice type 2 with secondary on, hasSelectCount grows by one per
                        // child and adds to any count already stored; an option with 3 children
                        // and a stored count of 0 ends at 3.
                        if (choice == 2 && secondary) {
                            // add public template hasSelectCount 
                            options.get(j).setHasSelectCount(options.get(j).getHasSelectCount() + 1);
                        }
                    }
                }
            }
        }
        // private 
        for (int i = 0; i < studentList.size(); i++) {
            // Mirrors the public pass for each student's private templates, skipping students
            // whose private content is null or empty.
            List<TeachingFeedbackTemplateResult> privateContent = studentList.get(i).getPrivateContent();
            if (privateContent == null || privateContent.size() == 0) {
                continue;
            }
            for (int j = 0; j < privateContent.size(); j++) {
                if (privateContent.get(j).getType() == TeachingFeedbackTemplateResult.TYPE_OPTION
                        || privateContent.get(j).getType() == TeachingFeedbackTemplateResult.TYPE_CERTIFICATE) {
                    int choiceType = privateContent.get(j).getChoiceType();
                    boolean secondary = privateContent.get(j).isSecondary();
                    List<OptionBean> options = privateContent.get(j).getOptionList();
                    if (options == null || options.size() == 0) {
                        continue;
                    }
                    for (int k = 0; k < options.size(); k++) {
                        options.get(k).setSelect(true);
                        List<OptionBean.ChildListBean> childList = options.get(k).getChildList();
                        if (childList == null || childList.size() == 0) {
                            continue;
                        }
                        for (int l = 0; l < childList.size(); l++) {
                            childList.get(l).setSelect(true);
                            // Same counting rule as the public pass: one increment per child,
                            // added to any existing count, only for choice type 2 with secondary
                            // on.
                            if (choiceType == 2 && secondary) {
                                // add private template hasSelectCount 
                                options.get(k).setHasSelectCount(options.get(k).getHasSelectCount() + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setupPages() {
        personalList = new ArrayList<>();
        // The first assignment is replaced straight away; the pager reads this copy while the
        // request bodies keep reading studentList.
        personalList = com.lorlara.module_teacher_feedback.template.FeedbackPageBuilder.copy(this.studentList);
        pagerAdapter = new FeedbackPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so nearby student pages
        // are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
        // Adds a 7 dp gap between neighbouring student pages.
        mViewPager.setPageMargin(SizeUtils.dp2px(7.0f));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float offset, int offsetPixels) {}
            @Override public void onPageSelected(int position) {}
            @Override public void onPageScrollStateChanged(int state) {}
        });
        // The swipe guide is offered only when there are at least two students, that is, when
        // there is another page to swipe to.
        if (studentList != null && studentList.size() >= 2) {
            showGuideOverlay();
        }
    }

    // Guide overlay and animation
    private void showGuideOverlay() {
        // Runs 100 ms later; the preference is read inside the callback, so once a tap has stored
        // true the overlay never appears again.
        handler.postDelayed(() -> {
            // Uses the default SPUtils instance, not the "sp_user_status" one the rest of this
            // class uses.
            if (!SPUtils.getInstance().getBoolean("TEACHING_FEEDBACK_GUIDE_SHOW", false)) {
                // Adding the overlay to the window's decor view lets it cover the whole screen,
                // toolbar included, rather than only the content area.
                ViewGroup root = (ViewGroup) getWindow().getDecorView();
                View guideView = LayoutInflater.from(this)
                        .inflate(R.layout.teacher_feedback_guide_teachingfeedback_fling, null);
                ImageView arrow = guideView.findViewById(R.id.iv_arrow);
                ImageView hand  = guideView.findViewById(R.id.iv_hand);
                ImageView tip   = guideView.findViewById(R.id.iv_guide_tip);
                // The tip artwork is picked by language mode: English art in English mode, the
                // other variant otherwise.
                tip.setBackground(LanguageUtils.isEnglishMode() ?
                        getResources().getDrawable(R.mipmap.bg_teachingfeedback_guide_tip_en) :
                        getResources().getDrawable(R.mipmap.bg_teachingfeedback_guide_tip_cn));
                // A tap stores the flag and hides the overlay; it stays in the view tree hidden,
                // and its animation keeps running until onDestroy cancels it.
                guideView.setOnClickListener(v -> {
                    SPUtils.getInstance().put("TEACHING_FEEDBACK_GUIDE_SHOW", true);
                    guideView.setVisibility(View.GONE);
                });
                root.addView(guideView);
                animateGuide(hand, arrow);
            }
        }, 100);
    }

    // ---- Dialogs and API calls ----

    private void showSendDialog() {
        // Cancel only closes the dialog; confirm closes it and then calls createFeedback, so
        // nothing is sent without that second tap.
        MessageDialog.Builder b = new MessageDialog.Builder(this);
        b.setMessage(getString(R.string.feedback_send_message));
        b.setCancelButton(getString(R.string.feedback_cancel_send_btn_text),
                new MessageDialog.MessageDialogClickListener() {
                    @Override public void onClick(Dialog dialog, View v) { dialog.dismiss(); }
                });
        b.setButtonColor(getResources().getColor(R.color.blue_FF4787FF));
        b.setConfirmButton(getString(R.string.feedback_sure_send_btn_text),
                new MessageDialog.MessageDialogClickListener() {
                    @Override public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        createFeedback();
                    }
                });
        b.build().show();
    }

    private void showRevokeStudentDialog() {
        // Built from studentList, with each entry's revoke flag taken from its recall status, so
        // the dialog can tell recalled students apart.
        List<StudentListResult> students = buildStudentList();
        TeachingFeedbackSelectStudentRevokeDialog dialog =
                new TeachingFeedbackSelectStudentRevokeDialog(this, students);
        dialog.setOnStudentSelectListener(new TeachingFeedbackSelectStudentRevokeDialog.OnStudentSelectListener() {
            @Override public void onSelect(List<String> ids) {
                // An empty or null selection shows a short toast and sends no request.
                if (ids == null || ids.size() == 0) {
                    ToastUtils.showShort("未选中学生");
                    return;
                }
                showRevokeStudentsDialog(ids);
            }
        });
        dialog.show();
    }

    private void showSendSuccessDialog() {
        ChooseDialog.Builder b = new ChooseDialog.Builder(this);
        // The dialog cannot be dismissed by tapping outside it and has no cancel button, so
        // leaving it means tapping complete, which refreshes the list and opens the list screen.
        b.setDismissible(false)
                .setLogo(R.mipmap.bg_teachingfeedback_send_success)
                .setTitle(getString(R.string.school_message_send_success_toast))
                .setTip(getString(R.string.homework_send_message))
                .setButtonColor(getResources().getColor(R.color.blue_FF4787FF))
                .setConfirmButton(getString(R.string.complete),
                        new ChooseDialog.OnDialogButtonClickListener() {
                            @Override public void onButtonClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent()); // 重新获取列表
                                TeachingFeedbackListActivity.start(TeachingFeedbackPreviewActivity.this, "");
                            }
                        }).hideCancel(true).build().show();
    }

    private void showEditPopup(View anchor) {
        // The popup gets the recallable flag for its state; the listener is attached after the
        // popup is shown, and its refresh callback does nothing.
        TeachingFeedbackEditPopup popup = new TeachingFeedbackEditPopup(this);
        popup.showWithState(anchor, recallable, true);
        popup.setListener(new TeachingFeedbackEditPopup.RevokeListener() {
            @Override public void onRevokePart() { showRevokeStudentDialog(); }
            @Override public void onRevokeAll()  { showRevokeAllDialog(); }
            @Override public void onRefresh()    { }
        });

    }


    private void showRevokeAllDialog() {
        MessageDialog.Builder b = new MessageDialog.Builder(this);
        // Confirming closes the dialog and then recalls every student in studentList.
        b.setMessage(getString(R.string.teaching_feedback_revoke_all_message));
        b.setConfirmButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override public void onClick(Dialog dialog, View v) { dialog.dismiss(); revokeAllStudents(); }
        });
        b.setCancelButton(getString(R.string.cancel), new MessageDialog.MessageDialogClickListener() {
            @Override public void onClick(Dialog dialog, View v) { dialog.dismiss(); }
        });
        b.build().show();
    }

    private void showRevokeStudentsDialog(List<String> selectedIds) {
        MessageDialog.Builder b = new MessageDialog.Builder(this);
        // The message is formatted with the number of selected students, for example 3 when three
        // ids were chosen.
        b.setMessage(getString(R.string.teaching_feedback_revoke_all_message2, selectedIds.size()));
        b.setConfirmButton(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override public void onClick(Dialog dialog, View v) { dialog.dismiss(); revokeStudents(selectedIds); }
        });
        b.setCancelButton(getString(R.string.cancel), new MessageDialog.MessageDialogClickListener() {
            @Override public void onClick(Dialog dialog, View v) { dialog.dismiss(); }
        });
        b.build().show();
    }

    // ---- Network: create, revoke, save draft, update draft ----

    private void createFeedback() {
        // The create body reuses TeachingFeedbackCreateResult; class and template ids come from
        // "sp_user_status" and default to empty strings when absent.
        TeachingFeedbackCreateResult request = new TeachingFeedbackCreateResult();
        request.setTitle(title);
        request.setClassId(SPUtils.getInstance("sp_user_status")
                .getString("TEACHING_FEEDBACK_LAST_CLASS_ID", ""));
        // Carries the current draft id from DraftStateManager, which may be empty when no draft
        // was saved.
        request.setDraftId(DraftStateManager.getInstance().getId());
        request.setTemplateId(SPUtils.getInstance("sp_user_status")
                .getString("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", ""));

        // Only selected options are kept in the public content sent to the server.
        List<TeachingFeedbackTemplateResult> pub   = converter.filterSelectedOptions(publicContent);
        request.setPublicContent(pub);

        // Media paths are cleared before the unselected personal options are filtered out.
        List<TeachingFeedbackPersonalResult> personal = converter.clearMediaPaths(studentList);
        request.setStudentList(converter.filterSelectedPersonalOptions(personal));

        // fastjson writes dates in the given pattern, and disabling circular reference detection
        // makes repeated objects be written in full rather than as $ref references.
        PostRequest req = EasyHttp.post("app/teacher/v1/teaching_feedback/create")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", JSON.toJSONStringWithDateFormat(request,
                        "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect));
        addDisposable(req.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override public void onError(com.zhouyou.http.exception.ApiException ex) { super.onError(ex); }
            // On success only the success dialog is shown; the list refresh and navigation happen
            // when its complete button is tapped.
            @Override public void onSuccess(Object t) {
                showSendSuccessDialog();
            }
        }));
    }

    /** Save as new draft: create_draft API */
    private void saveNewDraft() {
        // Creates a new draft: the same filtered public and personal content as createFeedback,
        // wrapped in a ContentBean together with the checked students and a co-editing flag sent
        // as 1 or 0.
        com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest req = new com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest();
        req.setTitle(title);
        req.setClassId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_CLASS_ID", ""));
        com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest.ContentBean content = new com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest.ContentBean();
        content.setTemplateId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", ""));

        content.setPublicContent(converter.filterSelectedOptions(publicContent));
        content.setStudentList(converter.filterSelectedPersonalOptions(converter.clearMediaPaths(studentList)));
        // The checked students come from DraftStateManager, not from studentList.
        content.setCheckStudentList(DraftStateManager.getInstance().getStudents());
        req.setContent(content);
        req.setCoEditing(DraftStateManager.getInstance().isCoEditing() ? 1 : 0);

        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/create_draft")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", JSON.toJSONStringWithDateFormat(req,
                        "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect));
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<OnlyIDResult>(new RequestHelper().createSubscriber(this)) {
            @Override public void onSuccess(OnlyIDResult t) {
                // On success shows a toast, posts the refresh event and opens the list screen.
                ToastUtils.showShort(getString(R.string.teaching_feedback_create_draft_success));
                EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent());
                TeachingFeedbackListActivity.start(TeachingFeedbackPreviewActivity.this, "");
            }
            @Override public void onError(com.zhouyou.http.exception.ApiException ex) { super.onError(ex); }
        }));
    }

    /** Update existing draft: edit_draft API; requires at least one checked student */
    private void updateDraft() {
        // Unlike saveNewDraft, this refuses to send when DraftStateManager holds no checked
        // students, showing a toast instead.
        if(DraftStateManager.getInstance().getStudents()==null || DraftStateManager.getInstance().getStudents().size()==0){
            ToastUtils.showShort("请至少选择一个学生");
            return;
        }
        com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest req = new com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest();
        // Carries the id of the existing draft so the edit endpoint updates that draft;
        // onViewClicked calls this only when that id is non-empty.
        req.setId(DraftStateManager.getInstance().getId());
        req.setTitle(title);
        req.setClassId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_CLASS_ID", ""));
        com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest.ContentBean content = new com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftCreateRequest.ContentBean();
        content.setTemplateId(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_LAST_TEMPLATE_ID", ""));
        content.setPublicContent(converter.filterSelectedOptions(publicContent));
        content.setStudentList(converter.filterSelectedPersonalOptions(converter.clearMediaPaths(studentList)));
        content.setCheckStudentList(DraftStateManager.getInstance().getStudents());
        req.setContent(content);
        req.setCoEditing(DraftStateManager.getInstance().isCoEditing() ? 1 : 0);

        // Sends the same body as a new draft, plus the id, to the edit endpoint; the success
        // handling is the same.
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/edit_draft")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", JSON.toJSONStringWithDateFormat(req,
                        "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect));
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<OnlyIDResult>(new RequestHelper().createSubscriber(this)) {
            @Override public void onSuccess(OnlyIDResult t) {
                ToastUtils.showShort(getString(R.string.teaching_feedback_create_draft_success));
                EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent());
                TeachingFeedbackListActivity.start(TeachingFeedbackPreviewActivity.this, "");
            }
            @Override public void onError(com.zhouyou.http.exception.ApiException ex) { super.onError(ex); }
        }));
    }

    private void revokeAllStudents() {
        TeachingFeedbackRevokeRequest req = new TeachingFeedbackRevokeRequest();
        req.setFeedbackId(feedbackId);
        List<String> ids = new ArrayList<>();
        // Collects the id of every student in studentList, whatever their recall status; a null
        // list sends an empty id list.
        if (studentList != null) {
            for (int i = 0; i < studentList.size(); i++) ids.add(studentList.get(i).getStudentId());
        }
        req.setStudentList(ids);

        // Both recall paths use this one endpoint and differ only in the id list; the body is
        // serialized with plain fastjson toJSONString.
        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/recall")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", JSON.toJSONString(req));
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override public void onError(com.zhouyou.http.exception.ApiException ex) { super.onError(ex); }
            @Override public void onSuccess(Object t) {
                EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent()); // 重新获取列表
                // Reloads the detail so the recall state, the more button and the pages reflect
                // the server after the recall.
                loadFeedbackDetail();
            }
        }));
    }

    private void revokeStudents(List<String> ids) {
        TeachingFeedbackRevokeRequest req = new TeachingFeedbackRevokeRequest();
        req.setFeedbackId(feedbackId);
        // Sends exactly the ids picked in the revoke dialog.
        req.setStudentList(ids);

        PostRequest request = EasyHttp.post("app/teacher/v1/teaching_feedback/recall")
                .baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", JSON.toJSONString(req));
        addDisposable(request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override public void onError(com.zhouyou.http.exception.ApiException ex) { super.onError(ex); }
            @Override public void onSuccess(Object t) {
                EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent()); // 重新获取列表
                loadFeedbackDetail();
            }
        }));
    }

    // ---- Adapter ----

    private class FeedbackPagerAdapter extends FragmentStatePagerAdapter {
        public FeedbackPagerAdapter(FragmentManager fm) { super(fm); }

        /**
         * Page count equals the size of personalList, so the list must be non-null once the
         * adapter is attached.
         */
        @Override public int getCount() { return personalList.size(); }

        @Override public Fragment getItem(int position) {
            // Each page gets its position, the title, the shared publicContent list and a copy of
            // its own student entry made through FeedbackPageBuilder.copy.
            return TeachingFeedbackPreviewFragment.newInstance(
                    position, title, publicContent,
                    com.lorlara.module_teacher_feedback.template.FeedbackPageBuilder.copy(personalList.get(position)));
        }

        @Override public Parcelable saveState() {
            Bundle b = (Bundle) super.saveState();
            // Drop the saved fragment states
            if (b != null) {
                // Clears the array stored under "states", the key the parent adapter saves
                // fragment states under, so pages are rebuilt through getItem instead of coming
                // back from saved state.
                b.putParcelableArray("states", null);
            }
            return b;
        }
    }

    // ---- Utility ----

    private List<StudentListResult> buildStudentList() {
        // Returns an empty list when studentList is null; every entry starts unselected, and its
        // revoke flag is true only when its recall status equals 1.
        List<StudentListResult> result = new ArrayList<>();
        if (studentList == null) return result;
        for (int i = 0; i < studentList.size(); i++) {
            StudentListResult s = new StudentListResult();
            s.setAvatar(studentList.get(i).getStudentAvatar());
            s.setId(studentList.get(i).getStudentId());
            s.setName(studentList.get(i).getStudentName());
            s.setRevoke(studentList.get(i).getRecallStatus() == 1);
            s.setSex(studentList.get(i).getSex());
            s.setSelect(false);
            result.add(s);
        }
        return result;
    }

    /** Save private-template HasSelectOptionList per student */
    public void savePersonalTemplateHasSelectedOptionList(String studentId, int templateId,
                                                          List<TeachingFeedbackTemplateResult.OptionBean> options) {
        // The first call for a student creates that student's map; later calls put into it, so
        // saving template 5 twice for one student keeps only the second list.
        if (personalSelectedOptions.containsKey(studentId)
                && personalSelectedOptions.get(studentId) != null) {
            personalSelectedOptions.get(studentId).put(templateId, options);
        } else {
            Map<Integer, List<TeachingFeedbackTemplateResult.OptionBean>> m = new HashMap<>();
            m.put(templateId, options);
            personalSelectedOptions.put(studentId, m);
        }
    }

    /** Save common-template HasSelectOptionList */
    public void saveCommonTemplateHasSelectedOptionList(int templateId,
                                                        List<TeachingFeedbackTemplateResult.OptionBean> options) {
        // One list per template id; a later call for the same id replaces the earlier one.
        commonSelectedOptions.put(templateId, options);
    }

    // ---- Guide animation ----

    private void animateGuide(ImageView hand, ImageView arrow) {
        // Three keyframes move the hand to -155 dp by the middle of each cycle and hold it there
        // for the second half, while the alpha fades from 1 to 0 across the same 1500 ms.
        ObjectAnimator move = ObjectAnimator.ofFloat(hand, "translationX",
                0.0F, -SizeUtils.dp2px(155.0f), -SizeUtils.dp2px(155.0f));
        // Both animators repeat forever, so the loop runs until guideAnimator is cancelled in
        // onDestroy.
        move.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator fade = ObjectAnimator.ofFloat(hand, "alpha", 1.0F, 0.0F);
        fade.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator = new AnimatorSet();
        guideAnimator.playTogether(move, fade);
        guideAnimator.setDuration(1500L);
        guideAnimator.start();
    }
    public boolean isFeedbackDetail() {
        // Returns the mode that parseIntent read from the intent, unless setFeedbackDetail changed
        // it afterwards.
        return feedbackDetail;
    }
    // ---- Lifecycle & listeners ----

    public void setFeedbackDetail(boolean x) { feedbackDetail = x; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending guide callback, so it cannot inflate the overlay into a destroyed
        // window.
        handler.removeCallbacksAndMessages(null);
        if (guideAnimator != null) guideAnimator.cancel();
    }

    // ---- Click handling ----

    @OnClick({R2.id.btn_close, R2.id.tv_save_draft, R2.id.tv_send, R2.id.iv_more})
    public void onViewClicked(View view) {
        // Ignores rapid repeated taps, so a double tap cannot open two dialogs or send two
        // requests.
        if (ClickUtils.isFastClick(view)) return;
        int id = view.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.tv_save_draft) {
            // Decide create vs update by draftId
            if (TextUtils.isEmpty(DraftStateManager.getInstance().getId())) {
                saveNewDraft();
            } else {
                updateDraft();
            }
        } else if (id == R.id.tv_send) {
            showSendDialog();
        } else if (id == R.id.iv_more) {
            showEditPopup(view);
        }
    }

    // ---- Static entry ----

    public static void start(Context context, String title) {
        // Preview entry: only the title is passed, so the detail flag is absent and parseIntent
        // picks preview mode.
        Intent intent = new Intent(context, TeachingFeedbackPreviewActivity.class);
        intent.putExtra("EXTRA_FEEDBACK_TITLE", title);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean isDetail, String feedbackId) {
        Intent intent = new Intent(context, TeachingFeedbackPreviewActivity.class);
        // Detail entry: the flag and the feedback id decide whether parseIntent picks detail mode
        // and which feedback it loads.
        intent.putExtra("EXTRA_FEEDBACK_DETAIL", isDetail);
        intent.putExtra("EXTRA_FEEDBACK_DETAIL_ID", feedbackId);
        context.startActivity(intent);
    }

}
