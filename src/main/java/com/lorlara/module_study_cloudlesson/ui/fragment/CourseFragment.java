/*
 * Shows one tab of cloud lessons as a paged list. The factory packs a type and a name into the
 * arguments, and initData2 reads the type, binds the view model's course and error streams, then
 * asks for page one. Responses go through handleResponse, which replaces the list on page one
 * (diffed by id through CourseDiffCallback) or appends later pages. It also sets noMore by
 * comparing the server count with the adapter's size. Scrolling to the bottom calls onLoadMore,
 * where the loading and noMore flags let only one request run at a time, and handleError rolls the
 * page back.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.bean.ApiException;
import com.lorlara.library_base.config.CloudNoteHelper;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.R2;
import com.lorlara.module_study_cloudlesson.bean.CourseBean;
import com.lorlara.module_study_cloudlesson.bean.CourseListBean;
import com.lorlara.module_study_cloudlesson.ui.adapter.CourseAdapter;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonVM;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 云课标签页fragment
 */
public final class CourseFragment extends BaseLazyFragment {

    /**
     * Shared factory instance; building the fragment through it makes sure the type and name
     * arrive as arguments, which survive recreation of the fragment.
     */
    public static final CourseFactory factory = new CourseFactory(null);

    public static final class CourseFactory {

        private CourseFactory() {
        }

        /**
         * The keys written here must match the ones read in initData2; a missing type falls back
         * to -1 there.
         */
        public CourseFragment newInstance(int type, String name) {
            CourseFragment fragment = new CourseFragment();
            Bundle args = new Bundle();
            args.putInt("FRAGMENT_TYPE", type);
            args.putString("FRAGMENT_NAME", name);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Takes a marker it ignores and delegates to the private constructor, which lets the
         * static field above create the factory.
         */
        public CourseFactory(DefaultConstructorMarker marker) {
            this();
        }

    }

    // View Binding
    @BindView(R2.id.ll_root)
    public LinearLayout root;
    @BindView(R2.id.rv)
    public RecyclerView rv;
    @BindView(R2.id.statusView)
    public StatusView statusView;

    /**
     * Category sent with every load request; stays -1 when no arguments were given.
     */
    private int fragmentType = -1;
    /**
     * One-based page index; raised before a load-more request and lowered again on failure, so a
     * failed page is asked for again on the next scroll.
     */
    private int page = 1;
    private int pageSize = 40;
    /**
     * Set when a request starts and cleared by either callback; blocks overlapping load-more
     * requests.
     */
    private boolean loading;
    /**
     * True once the adapter holds at least as many items as the count in the last response.
     */
    private boolean noMore;
    private boolean isLandscape;

    private CourseAdapter adapter;
    /**
     * Handed to the adapter by reference, so updateList and appendList edit it in place and then
     * notify the adapter.
     */
    private List<CourseListBean> courseList = new ArrayList<>();
    private CloudLessonVM viewModel;

    /**
     * Only the first load into an empty list changes the status view here; later pages and
     * refreshes over existing data keep the list on screen.
     */
    private void loadCourses() {
        loading = true;
        // 掩码8：第四个参数取默认值
        CloudLessonVM.loadCourses$default(viewModel, fragmentType, page, pageSize, null, 8, null);
        if (page == 1 && courseList.isEmpty()) {
            statusView.showStatus(1);
        }
    }

    private void observeViewModel() {
        // Observers follow the view lifecycle, so they stop with the view and are bound again if
        // it is rebuilt.
        viewModel.getCourseList().observe(getViewLifecycleOwner(), this::handleResponse);
        viewModel.getException().observe(getViewLifecycleOwner(), this::handleError);
    }

    private void handleResponse(CourseBean response) {
        loading = false;
        // A null or empty result hides the list even on later pages, and noMore is left unchanged
        // in this branch.
        if (response.getList() == null || response.getList().isEmpty()) {
            showEmpty();
        } else {
            statusView.showStatus(5);
            rv.setVisibility(View.VISIBLE);
            if (page == 1) {
                updateList(response.getList());
            } else {
                appendList(response.getList());
            }
            // Example: with a count of 85 and a page size of 40, noMore stays false after 40 and
            // 80 items and becomes true after 85.
            noMore = response.getCount() <= (adapter == null ? 0 : adapter.getItemCount());
        }
    }

    private void handleError(ApiException exception) {
        loading = false;
        // Undoes the increment from onLoadMore so the same page is asked for again; page one never
        // drops to zero.
        if (page > 1) {
            page--;
        }
        statusView.showStatus(2);
    }

    //设置RecyclerView
    private void setupRecyclerView(RecyclerView recyclerView) {
        isLandscape = CloudNoteHelper.INSTANCE.getPreviewMode();
        LogUtils.e("当前状态是否是横屏" + isLandscape + ",Constanst.isLand是否是横屏" + CloudNoteHelper.INSTANCE.getPreviewMode());
        if (DeviceUtils.isTablet()) {
            // Tablets get a grid with three columns in landscape preview mode and two otherwise;
            // phones always get a single column.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), isLandscape ? 3 : 2);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = new CourseAdapter(courseList, recyclerView.getContext(), false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            openCourse(position);
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks when a drag starts and when scrolling stops; canScrollVertically(1) being
                // false means the end of the list is already visible.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        onLoadMore();
                    }
                }
            }
        });
    }

    private void showEmpty() {
        rv.setVisibility(View.GONE);
        statusView.showStatus(4);
    }

    //打开云课
    private void openCourse(int position) {
        if (adapter == null) {
            return;
        }
        CourseListBean item = adapter.getItem(position);
        if (item != null) {
            // Raises the view count locally and redraws only that row, without waiting for a
            // reload.
            item.setViewNumber(item.getViewNumber() + 1);
            adapter.notifyItemChanged(position);
            // The course id goes to the study time reporter before navigation, so time spent on
            // the detail screen is counted against it.
            StudyTimeReporter.getInstance()
                    .setCourseId(item.getId());
            Bundle bundle = new Bundle();
            bundle.putString("courseId", item.getId());
            Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle);
        }
    }

    //更新列表数据
    private void updateList(List<CourseListBean> newList) {
        // The first fill needs no diff, so the adapter is simply given the same list object.
        if (courseList.isEmpty()) {
            courseList.addAll(newList);
            if (adapter != null) {
                adapter.setList(courseList);
            }
        } else {
            // The diff must be computed before courseList is cleared, because the callback reads
            // the old items from that same object.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new CourseDiffCallback(courseList, newList));
            courseList.clear();
            courseList.addAll(newList);
            if (adapter != null) {
                result.dispatchUpdatesTo(adapter);
            }
        }
    }

    private void onLoadMore() {
        // Ignores scroll triggers while a request is pending or after the last response showed
        // there is nothing more to load.
        if (!loading && !noMore) {
            page++;
            loadCourses();
        }
    }

    //追加列表数据
    private void appendList(List<CourseListBean> newList) {
        // The insert position is the size before appending: 40 existing items plus 40 new ones
        // notify positions 40 to 79.
        int oldSize = courseList.size();
        courseList.addAll(newList);
        if (adapter != null) {
            adapter.notifyItemRangeInserted(oldSize, newList.size());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_course_fragment;
    }

    @Override
    protected void initData() {
        initData2();
    }

    /**
     * The view model and the list are set up before the first load, so the first response finds
     * both an observer and an adapter.
     */
    private void initData2() {
        initViewModel();
        initRecyclerView();

        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = bundle.getInt("FRAGMENT_TYPE", -1);
            bundle.getString("FRAGMENT_NAME", "");
        }
        loadCourses();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CloudLessonVM.class);
        observeViewModel();
    }

    private void initRecyclerView() {
        setupRecyclerView(rv);
    }

    /**
     * Resetting the page makes the next response replace the list through updateList instead of
     * appending. The loading flag isn't checked, so this can overlap a pending request.
     */
    public void refresh() {
        page = 1;
        noMore = false;
        loadCourses();
    }

    public static final class CourseDiffCallback extends DiffUtil.Callback {

        private final List<CourseListBean> oldList;

        private final List<CourseListBean> newList;

        public CourseDiffCallback(List<CourseListBean> oldList, List<CourseListBean> newList) {
            super();
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // A matching course id marks the same row, so a refresh moves or updates rows instead
            // of rebuilding them all.
            return Intrinsics.areEqual(this.oldList.get(oldItemPosition).getId(), this.newList.get(newItemPosition).getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Compares contents with the beans' equals; Intrinsics.areEqual also treats two nulls
            // as equal.
            return Intrinsics.areEqual(this.oldList.get(oldItemPosition), this.newList.get(newItemPosition));
        }
    }

    // 屏幕方向切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Rebuilds the layout manager and the adapter over the same courseList, so the items
        // already loaded stay on screen.
        setupRecyclerView(rv);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    public RecyclerView getRv() {
        return rv;
    }

    public StatusView getStatusView() {
        return statusView;
    }

    public Map<Integer,View> viewCache = new LinkedHashMap();
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache together with the destroyed view.
        clearViewCache();
    }
    public void clearViewCache(){
        viewCache.clear();
    }
}
