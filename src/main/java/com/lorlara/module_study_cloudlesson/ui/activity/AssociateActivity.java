/*
 * Lets the user link a note to one course or remove its link. Courses come from the view model in
 * pages of 40, filtered by classId and searchKey. The getCourseData observer replaces the adapter
 * data when pageNum is 1, appends otherwise, and shows the empty layout for an empty first page.
 * Refresh, search and the class filter reset pageNum to 1, while scrolling to the bottom
 * increments it, guarded by isLoading. Tapping a row sets courseId. Confirm, or the title-bar
 * cancel text, calls associateCourse, and its result posts event 1006 and closes the screen.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.config.CloudNoteHelper;
import com.lorlara.library_base.databinding.LayoutBaseContentBinding;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.ui.widget.dialog.ClassSingleSelectDialog;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.CourseListBean;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonAssociateActivityBinding;
import com.lorlara.module_study_cloudlesson.ui.adapter.AssociateAdapter;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

@Route(path = "/study_cloudlesson/AssociateActivity")
public final class AssociateActivity extends BaseVMActivity<CloudlessonAssociateActivityBinding, CloudLessonDetailVM> {

    // 笔记id
    @Autowired(name = "noteId")
    public String noteId = "";
    //已关联的课程id
    @Autowired(name = "courseId")
    public String courseId = "";
    //是否已有关联的课程
    @Autowired(name = "isAssociated")
    public boolean isAssociated = false;
    // 适配器
    private AssociateAdapter adapter;
    // 分类名称下标
    private int classIndex;
    // 分类名称弹窗
    private ClassSingleSelectDialog classDialog;
    // 防重复加载
    private boolean isLoading;
    // 班id
    private int classId = -1;
    // 页码
    private int pageNum = 1;
    // 页大小
    private int pageSize = 40;
    // 课程列表
    private List<CourseListBean> courseList = new ArrayList<>();
    // 搜索关键字
    private String searchKey = "";

    /**
     * 刷新数据
     */
    @Override
    public void initVMData() {
        // First load: all classes (-1), page 1, with no search key.
        getMVM().getCourseList(classId, pageNum, pageSize, true, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_associate_activity;
    }

    @Override
    public void initListeners() {
        // 点击筛选分类
        getMBinding().classFilterView.setOnClickListener(this::onClassFilterClick);
        // 返回
        getMBinding().backView.setOnClickListener(this::onBackClick);
        // 确定关联课程
        getMBinding().confirmView.setOnClickListener(this::onConfirmClick);
        // 刷新
        getMBinding().refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        // 显示搜索框
        getMBinding().searchButton.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View v) {
        // Makes the search box focusable before the delayed keyboard request targets its EditText.
        getMBinding().searchView.setFocusable(true);
        // 300毫秒后显示软键盘
        new Handler().postDelayed(() -> {
            KeyboardUtils.showSoftInput(getMBinding().searchView.getEtSearch());
        }, 300);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        // Restarts at page 1 with the current class and search key, so the observer replaces the
        // list instead of appending.
        pageNum = 1;
        getMVM().getCourseList(classId, pageNum, pageSize, false, searchKey);
    }

    private void onConfirmClick(View v) {
        // courseId stays empty until a course is tapped, unless the launch intent supplied one.
        if (courseId == null || courseId.length() == 0) {
            ToastUtils.showLong("请选择课程");
            return;
        }
        // 调接口，关联课程
        getMVM().associateCourse(noteId, courseId);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void initTitleBar(Bundle savedInstanceState) {
        getMRootBinding().titleBar.setTitle(getString(R.string.cloud_note_associate_title));
        // 显示右侧文字
        getMRootBinding().titleBar.setRightTextVisible(isAssociated);
        getMRootBinding().titleBar.setBottomDividerVisible(true);
        getMRootBinding().titleBar.setRootBackground(ContextCompat.getColor(this, R.color.white));
        // 获取右侧textView
        TextView textView = getMRootBinding().titleBar.rightTextView;
        // This text is visible only when isAssociated is true, so removing a link is offered only
        // for a note that already has one.
        textView.setText(getString(R.string.cloud_note_associate_cancle));
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_F26666));
        textView.setOnClickListener(this::onCancelAssociation);
    }

    /**
     * Sends an empty course id. The result reaches the same observer as confirm, so it also posts
     * 1006 and finishes.
     */
    private void onCancelAssociation(View v) {
        // 调用接口取消关联
        getMVM().associateCourse(noteId, "");
    }

    @Override
    public void initView() {
        RecyclerView r = getMBinding().recyclerView;
        r.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared courseList and the launch courseId. Its selection
        // callback below overwrites courseId, so confirm sends the last tapped course.
        adapter = new AssociateAdapter(R.layout.cloudlesson_note_collect_item, this, courseList, courseId);
        r.setAdapter(adapter);
        r.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change checks whether the list has reached the bottom.
                loadNextPage(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        if (adapter != null) {
            adapter.setOnCourseSelectListener(new AssociateAdapter.OnCourseSelectListener() {
                @Override
                public void onCourseSelected(String id) {
                    courseId = id;
                }
            });
        }
        initSearch();
    }

    //搜索
    private void initSearch() {
        getMBinding().searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String searchKey) {
                // Reads the trimmed EditText text rather than the callback's parameter, which
                // shadows the field. That is why the field is set through AssociateActivity.this.
                AssociateActivity.this.searchKey = StringsKt.trim((CharSequence) getMBinding().searchView.getEtSearch().getText().toString()).toString();
                searchData();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 获取搜索数据
     */
    public void searchData() {
        // A new search restarts at page 1, so its results replace the current list.
        pageNum = 1;
        getMBinding().searchView.hideKeyboard(getMBinding().searchView.getEtSearch());
        getMVM().getCourseList(classId, pageNum, pageSize, true, searchKey);
    }

    private void loadNextPage(@NonNull RecyclerView recyclerView, int newState) {
        // Settling is ignored. canScrollVertically(1) being false means the list is at the bottom,
        // and isLoading blocks a second request before the response. For example, after page 3
        // arrives, one bottom scroll requests page 4 once.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 滑到底部，加载下一页
            if (!recyclerView.canScrollVertically(1) && !isLoading) {
                pageNum++;
                isLoading = true;
                getMVM().getCourseList(classId, pageNum, pageSize, false, searchKey);
            }
        }
    }

    private void showClassDialog() {
        // A new dialog is built on each click from the cloud tab names. classIndex keeps the last
        // choice, so the dialog reopens at that position.
        classDialog = new ClassSingleSelectDialog(this, CloudNoteHelper.INSTANCE.getCloudTabNames(this));
        if (classDialog != null) {
            classDialog.setOnTypeSelectListener(new ClassSingleSelectDialog.OnTypeSelectListener() {
                @Override
                public void onTypeSelected(String item, int itemValue, int position) {
                    classIndex = itemValue;
                    getMBinding().classNameText.setText(item);
                    // Item value 0 becomes -1, the same classId used for the initial unfiltered
                    // load. Any other value is used as the class id, so 3 gives classId 3.
                    classId = classIndex == 0 ? -1 : classIndex;
                    pageNum = 1;
                    getMVM().getCourseList(classId, pageNum, pageSize, false, searchKey);
                }
            });
        }
        if (classDialog != null) {
            classDialog.showAtPosition(classIndex);
        }
    }

    /**
     * 是否支持横屏模式
     */
    @Override
    public boolean setSupportHorizontalScreen() {
        return true;
    }

    /**
     * 开启活动时是否支持超过手机最大宽度的大布局
     */
    @Override
    public boolean setSupportMaxWidthView() {
        return true;
    }

    /**
     * 添加Vm实例观察者
     * 重写此方法,添加实例观察者
     */
    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        // Fires for both linking and unlinking, posting EventMessage 1006 before closing the
        // screen.
        getMVM().getAssociateResult().observe(this, o -> {
            // 关联课程返回结果后发送事件消息
            EventBusHelper.INSTANCE.post(new EventMessage<>(1006));
            // 关闭关联课程页面
            this.finish();
        });
        getMVM().getCourseData().observe(this, courseListBean -> {
            // Stops the refresh indicator on every response, including load-more pages.
            getMBinding().refreshLayout.finishRefresh();
            int empty;
            if (courseListBean.getList() == null || courseListBean.getList().isEmpty()) {
                empty = 1;
            } else {
                empty = 0;
            }
            // pageNum was set before the request, so it tells whether this response is page 1 or a
            // later page.
            boolean isFirstPage = pageNum == 1;
            LayoutBaseContentBinding rootBinding = getMRootBinding();
            rootBinding.emptyImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_lesson_note_collect_search_empty));
            rootBinding.emptyText.setText(getString(R.string.cloud_no_course));
            rootBinding.emptyActionView.setVisibility(View.GONE);
            // Only an empty first page shows the empty layout. An empty later page leaves the
            // loaded list visible.
            rootBinding.emptyLayout.setVisibility(empty != 0 && isFirstPage ? View.VISIBLE : View.GONE);
            // 重新进入页面刷新列表
            if (isFirstPage) {
                if (adapter != null) {
                    adapter.setData(courseListBean.getList());
                }
                isLoading = false;
            } else {
                // 加载更多
                List<CourseListBean> list = courseListBean.getList();
                if (list != null && !list.isEmpty() && adapter != null) {
                    adapter.addData(list);
                    isLoading = false;
                } else {
                    // A later page that is null or empty leaves isLoading true and pageNum at that
                    // page. For example, 40 items on page 1 and nothing on page 2 stops further
                    // bottom loads until a page-1 load clears the flag.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * 点击筛选分类
     */
    private void onClassFilterClick(View view) {
        showClassDialog();
    }
}
