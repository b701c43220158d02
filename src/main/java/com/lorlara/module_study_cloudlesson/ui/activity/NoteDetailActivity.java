/*
 * Shows one note and lets the user open its course, edit it, link it to a course or delete it.
 * initView reads the note id from the intent and prepares the WebView, and initVMData asks
 * CloudLessonDetailVM for the detail. bindNote runs whenever the noteDetail LiveData answers and
 * fills the course row, the time and the html body. bindNote also stores the courseId that the
 * course and associate buttons send. A successful delete posts event 1005 with the note id and
 * closes the screen, while events 1006 and 1007 fetch the note again.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.config.CloudNoteHelper;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.JavaScriptInterface;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.NoteDetailBean;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteDetailActivityBinding;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM;

/**
 * 笔记详情：笔记内容、关联的课程；可编辑、删除、关联课程
 */
@Route(path = "/study_cloudlesson/NoteDetailActivity")
public final class NoteDetailActivity extends BaseVMActivity<CloudlessonNoteDetailActivityBinding, CloudLessonDetailVM> {

    /**
     * Empty until bindNote runs. It stays empty for a note without a course, which hides the
     * course row and sends isAssociated false to the associate screen.
     */
    private String noteId = "";
    private String courseId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_note_detail_activity;
    }

    @Override
    public void initView() {
        noteId = getIntent().getStringExtra("noteId");
        getMBinding().webView.getSettings().setJavaScriptEnabled(true);
        // Exposes a JavaScriptInterface to the page's scripts under the name AndroidInterface. The
        // line above lets those scripts run at all.
        getMBinding().webView.addJavascriptInterface(new JavaScriptInterface(this), "AndroidInterface");
    }

    @Override
    public void initVMData() {
        getMVM().fetchNoteDetail(noteId);
    }

    @Override
    public void initListeners() {
        getMBinding().courseLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            // Before the first detail arrives, courseId is still empty, but the row is also hidden
            // only from bindNote on.
            Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle);
        });
        getMBinding().editButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("noteId", noteId);
            Router.navigateWithBundle("/study_cloudlesson/WriteNoteActivity", bundle);
        });
        getMBinding().associateButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("noteId", noteId);
            bundle.putString("courseId", courseId);
            // Derived from the bound courseId: a note whose course id came back null or empty goes
            // out as false.
            bundle.putBoolean("isAssociated", !courseId.isEmpty());
            Router.navigateWithBundle("/study_cloudlesson/AssociateActivity", bundle);
        });
        // The view model answers on deleteResult, which addCommonObservers observes. A failure
        // goes to its shared exception LiveData instead, and the screen stays open.
        getMBinding().deleteButton.setOnClickListener(v -> getMVM().deleteNote(noteId));
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        getMRootBinding().titleBar.setTitle(getString(R.string.cloud_lesson_note_detail_title));
        getMRootBinding().titleBar.setBottomDividerVisible(true);
    }

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        // Each new detail, from the first load or from a reload in receiveEvent, rebinds the whole
        // screen.
        getMVM().getNoteDetail().observe(this, this::bindNote);
        getMVM().getDeleteResult().observe(this, o -> {
            // 我的笔记列表按 id 移除该笔记
            EventBusHelper.post(new EventMessage<>(1005, noteId));
            finish();
        });
    }

    private void bindNote(NoteDetailBean note) {
        // Null becomes empty, so the isEmpty checks here and in the associate click need no null
        // test.
        courseId = note.getCourseId() == null ? "" : note.getCourseId();
        getMBinding().courseLayout.setVisibility(courseId.isEmpty() ? View.GONE : View.VISIBLE);
        getMBinding().courseName.setText(note.getCourseName());
        ImageLoaderManager.getInstance().loadUrlRounded(this, ImageUrlUtils.toCdnUrl(note.getCourseCoverUrl()), getMBinding().courseCover, 6);
        getMBinding().timeText.setText(TimeUtils.formatShortDateTime(note.getUpdateTime()));
        // Loads the html that CloudNoteHelper builds from the note text straight into the WebView,
        // with no base URL and UTF-8 text.
        getMBinding().webView.loadDataWithBaseURL(null, CloudNoteHelper.INSTANCE.buildHtml(note.getNote(), this), "text/html", "UTF-8", null);
    }

    @Override
    public boolean registerEventBus() {
        // Returning true makes the base class deliver posted EventMessages to receiveEvent.
        return true;
    }

    /** 编辑（1007）或关联课程（1006）后重新加载 */
    @Override
    public void receiveEvent(EventMessage<Object> eventMessage) {
        if (eventMessage.getCode() == 1006 || eventMessage.getCode() == 1007) {
            // Reloads the same noteId. The answer comes back through the noteDetail observer and
            // goes through bindNote again, so the course row and body show the edit or the new
            // course.
            getMVM().fetchNoteDetail(noteId);
        }
    }

    @Override
    public boolean setSupportHorizontalScreen() {
        return true;
    }
}
