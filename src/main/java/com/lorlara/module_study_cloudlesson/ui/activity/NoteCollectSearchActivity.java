/*
 * Searches either the user's notes or collected courses, chosen by the FROM_PAGE extra read in
 * initView. A submitted key is stored in searchKey, and search() sends it to the matching
 * view-model call. The observer on the note-collect LiveData refills the list shared with the
 * adapter and toggles the empty view. Taps route to a note or course detail depending on the same
 * mode, and certain event-bus codes rerun the last search.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.NoteCollectList;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteCollectSearchActivityBinding;
import com.lorlara.module_study_cloudlesson.ui.adapter.NoteCollectAdapter;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索我的笔记（FROM_PAGE 0，按笔记名）或我的收藏（FROM_PAGE 1，按课程名）
 */
@Route(path = "/study_cloudlesson/NoteCollectSearchActivity")
public final class NoteCollectSearchActivity extends BaseVMActivity<CloudlessonNoteCollectSearchActivityBinding, CloudLessonDetailVM> {

    /**
     * Set once in initView and read by the hint, the adapter, the click handler and search(), so
     * all of them follow the same mode.
     */
    private int fromPage;
    /**
     * Starts empty, so an event arriving before any search is ignored by the guard in search().
     */
    private String searchKey = "";
    private final List<NoteCollectList> list = new ArrayList<>();
    private NoteCollectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_note_collect_search_activity;
    }

    @Override
    public void initView() {
        // A missing extra falls back to MY_NOTE_PAGE, so the screen searches notes by default.
        fromPage = getIntent().getIntExtra("FROM_PAGE", MyNoteCollectActivity.MY_NOTE_PAGE);
        getMBinding().searchView.getEtSearch().setHint(fromPage == MyNoteCollectActivity.MY_NOTE_PAGE
                ? R.string.cloud_note_search_note_name : R.string.cloud_note_search_course_name);
        adapter = new NoteCollectAdapter(R.layout.cloudlesson_note_collect_item, this, list, fromPage);
        getMBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getMBinding().recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((holder, position, item) -> {
            Bundle bundle = new Bundle();
            // Any value other than MY_NOTE_PAGE is treated as the collect page.
            if (fromPage == MyNoteCollectActivity.MY_NOTE_PAGE) {
                bundle.putString("noteId", item.getNoteId());
                Router.navigateWithBundle("/study_cloudlesson/NoteDetailActivity", bundle);
            } else {
                bundle.putString("courseId", item.getCourseId());
                // The collect branch also sets the isCollectList flag for the detail screen.
                bundle.putBoolean("isCollectList", true);
                Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle);
            }
        });
    }

    @Override
    public void initVMData() {
    }

    @Override
    public void initListeners() {
        getMBinding().cancelView.setOnClickListener(v -> finish());
        getMBinding().searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                // Stored before searching, so a later event can repeat the same query.
                searchKey = key;
                getMBinding().searchView.hideKeyboard(getMBinding().searchView.getEtSearch());
                search();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void search() {
        // Guards both the submit path and the event path; an empty key sends no request.
        if (searchKey.isEmpty()) {
            return;
        }
        // Both calls take the same fixed arguments plus the key; only which list is fetched
        // differs by mode.
        if (fromPage == MyNoteCollectActivity.MY_NOTE_PAGE) {
            getMVM().fetchNoteList(0, 1, 40, true, searchKey);
        } else {
            getMVM().fetchNoteCollectList(0, 1, 40, true, searchKey);
        }
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        getMRootBinding().titleBar.setVisibility(View.GONE);
    }

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        getMVM().getNoteCollectList().observe(this, bean -> {
            // The contents are replaced, not appended to; a null list leaves the screen empty with
            // the empty layout shown.
            list.clear();
            if (bean.getList() != null) {
                list.addAll(bean.getList());
            }
            adapter.notifyDataSetChanged();
            getMBinding().emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    /** 删除、取消收藏或编辑后重新搜索 */
    @Override
    public void receiveEvent(EventMessage<Object> eventMessage) {
        int code = eventMessage.getCode();
        // Other codes are ignored; a rerun reuses the stored key and fetch mode.
        if (code == 1005 || code == 1007 || code == 1008) {
            search();
        }
    }
}
