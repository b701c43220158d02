/*
 * Lets the user search courses with a typed key and open one. The search box sends a non-empty key
 * to the view model, and the view model's course-list LiveData feeds an observer that refills a
 * list shared with the adapter. A tap on a row records the course id and routes to the lesson
 * detail screen.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.CourseListBean;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonSearchActivityBinding;
import com.lorlara.module_study_cloudlesson.ui.adapter.CourseAdapter;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索云课：按名称搜索全部分类的课程，点开进入课程详情
 */
@Route(path = "/study_cloudlesson/CloudSearchActivity")
public final class CloudSearchActivity extends BaseVMActivity<CloudlessonSearchActivityBinding, CloudLessonVM> {

    /**
     * Owned here and handed to the adapter by reference, so it is only changed in place, and the
     * adapter is notified afterwards.
     */
    private final List<CourseListBean> courseList = new ArrayList<>();
    private CourseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_search_activity;
    }

    @Override
    public void initView() {
        getMBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseAdapter(courseList, this, false);
        getMBinding().recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes the same list the adapter shows, so it is valid only while the two
            // are in step.
            CourseListBean item = courseList.get(position);
            // The course id is recorded before navigation, so it is already set when the detail
            // screen opens.
            StudyTimeReporter.getInstance().setCourseId(item.getId());
            Bundle bundle = new Bundle();
            bundle.putString("courseId", item.getId());
            Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle);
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
            public void onSearch(String searchKey) {
                // The keyboard is hidden even when the key is empty.
                getMBinding().searchView.hideKeyboard(getMBinding().searchView.getEtSearch());
                // An empty submission leaves the previous results and the empty-state view as they
                // were.
                if (!searchKey.isEmpty()) {
                    getMVM().loadCourses(-1, 1, 40, searchKey);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        // The layout has its own cancel button and search box, so the shared title bar is hidden.
        getMRootBinding().titleBar.setVisibility(View.GONE);
    }

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        getMVM().getCourseList().observe(this, bean -> {
            // The list is replaced rather than appended to; a null list leaves it empty and shows
            // the empty layout.
            courseList.clear();
            if (bean.getList() != null) {
                courseList.addAll(bean.getList());
            }
            adapter.notifyDataSetChanged();
            getMBinding().emptyLayout.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public boolean setSupportHorizontalScreen() {
        return true;
    }
}
