/*
 * Shows a lesson's homework as one list with two sections: the lesson's own homework entries,
 * which can be edited or sent in batch, followed by a paged list of already assigned homework
 * fetched from the server. setLessonDetail is the entry point; it resets paging, rebuilds the
 * first section from the lesson detail and requests page one, and later pages come from load-more
 * or a change of the sent filter. A generation counter shared by every request drops responses and
 * delayed load-more calls that began before a reset. Row, header and batch clicks open other
 * screens, passing lesson and homework data as JSON strings in a Bundle.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.R2;
import com.lorlara.module_teacher_coursecenter.api.request.CourseHomeworkListRequest;
import com.lorlara.module_teacher_coursecenter.api.result.CourseHomeworkListResult;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_coursecenter.bean.CourseHomeworkListBean;
import com.lorlara.module_teacher_coursecenter.ui.adapter.CourseHomeworkListAdapter;
import com.lorlara.module_teacher_coursecenter.ui.adapter.CourseHomeworkListItem;
import com.lorlara.module_teacher_coursecenter.ui.widget.dialog.CourseHomeworkBatchSelectDialog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 课节作业页面
 */
public class CourseHomeworkFragment extends BaseFragment {
    @BindView(R2.id.rv_homework)
    RecyclerView mRvHomework;
    /**
     * Page size sent with each request, and compared with the returned count to decide whether
     * more pages exist.
     */
    private int perPage = 10;
    /**
     * 1-based page to request next; it is incremented after each loaded page, so a value of 2
     * means the first page has just been handled.
     */
    private int currentPage = 1;
    private CourseHomeworkListAdapter homeworkAdapter;
    private CourseLessonDetailResult courseLessonDetail;
    private List<CourseHomeworkListItem> items = new ArrayList<>();
    /**
     * Filter for the assigned list: true sends isSend 1 and false sends 0; the batch filter sets
     * it to true only when selected is 0.
     */
    private boolean isSend = true;
    /**
     * Index of the last row in the lesson-homework section, or -1 when the lesson has no homework;
     * reloads keep every row up to one past it, which is the assigned-list title.
     */
    private int summaryEndIndex = 0;
    /**
     * Incremented on every reset; each request and delayed load-more remembers the value it
     * started with and does nothing if the value has since changed.
     */
    private int loadGeneration = 0;

    /**
     * 选择批量列表
     */
    private void showBatchSelectDialog() {
        // Needs setLessonDetail to have run, since both the dialog and the confirm handler read
        // the lesson's homework list.
        CourseHomeworkBatchSelectDialog dialog = new CourseHomeworkBatchSelectDialog(getActivity(), courseLessonDetail.getHomeworkList());
        dialog.setOnConfirmListener(new CourseHomeworkBatchSelectDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Collects the entries marked selected; when there are none, a toast is shown and
                // the dialog stays open.
                List<TeacherHomeworkDetailResult> selectList = new ArrayList<>();
                for (int i = 0; i < courseLessonDetail.getHomeworkList().size(); i++) {
                    TeacherHomeworkDetailResult homeworkDetail = courseLessonDetail.getHomeworkList().get(i);
                    if (homeworkDetail.isSelect()) {
                        selectList.add(homeworkDetail);
                    }
                }
                if (selectList.size() == 0) {
                    ToastUtils.showShort(getString(R.string.homework_batch_select_at_least_toast));
                    return;
                }
                dialog.dismiss();
                openBatchCreate(selectList);
            }
        });
        dialog.show();
    }

    /**
     * 将课节作业转换成列表项后添加到Adapter中去
     */
    private void addHomeworkItems(List<TeacherHomeworkDetailResult> homeworkList) {

        // The section title row is added only when there is homework, which is why summaryEndIndex
        // ends at -1 for an empty lesson.
        if (homeworkList.size() > 0) {
            items.add(new CourseHomeworkListItem(1, getString(R.string.homework_matching_operation), 1));
        }
        for (int i = 0; i < homeworkList.size(); i++) {
            TeacherHomeworkDetailResult homeworkDetailResult = homeworkList.get(i);
            CourseHomeworkListBean homeworkListBean = new CourseHomeworkListBean();
            homeworkListBean.setHomeworkTitle(homeworkDetailResult.getTitle());
            homeworkListBean.setHomeworkOrderDesc(homeworkDetailResult.getOrderDesc());
            homeworkListBean.setHomeworkContent(getString(R.string.course_center_homework_num, homeworkDetailResult.getResourceList().size()));
            homeworkListBean.setType(1);
            CourseHomeworkListItem homeworkListItem = new CourseHomeworkListItem(2, homeworkListBean);
            items.add(homeworkListItem);
        }
        homeworkAdapter.notifyDataSetChanged();
        // Example: 3 homework entries produce a title plus 3 rows, giving an index of 3; an empty
        // list leaves 0 rows and an index of -1.
        summaryEndIndex = homeworkAdapter.getData().size() - 1;
    }

    /**
     * 查询已布置作业列表
     *
     * @param isQueryHomeworkDetail 首页是否添加已布置作业标题
     */
    private void requestHomeworkList(boolean isQueryHomeworkDetail) {
        CourseHomeworkListRequest request = new CourseHomeworkListRequest();
        // Class and keyword are sent empty and scope is fixed at 1; the lesson id, lesson type and
        // course id come from the current lesson detail.
        request.setClassId("");
        request.setPerPage(perPage);
        request.setCurrentPage(currentPage);
        request.setScope(1);
        request.setLessonId(courseLessonDetail.getLessonId());
        request.setLessonType(courseLessonDetail.getLessonType());
        request.setCourseId(courseLessonDetail.getCourseId());
        request.setKey("");
        request.setIsSend(isSend ? 1 : 0);

        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v2/homework/list");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        // Captures the current generation, so a response that arrives after a reload or a new
        // lesson is ignored instead of being appended to the new list.
        final int generation = loadGeneration;
        addDisposable(postRequest.execute(new SimpleCallBack<CourseHomeworkListResult>() {
            @Override
            public void onSuccess(CourseHomeworkListResult result) {
                if (generation != loadGeneration) return;
                onHomeworkListLoaded(isQueryHomeworkDetail, result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                if (generation != loadGeneration) return;
                // On failure, load-more is marked as failed and the page counter is not advanced,
                // so the next load-more asks for the same page again.
                homeworkAdapter.getLoadMoreModule().loadMoreFail();
            }
        }));
    }

    /**
     * 已布置作业列表加载完毕
     */
    private void onHomeworkListLoaded(boolean isQueryHomeworkDetail, CourseHomeworkListResult result) {
        if (result == null) {
            return;
        }
        List<CourseHomeworkListResult.ListBean> list = result.getList();
        List<CourseHomeworkListItem> newItems = new ArrayList<>();

        // The assigned-list title row is added only on the first page of a call that asks for it,
        // as setLessonDetail does; a reload keeps the title row that is already there.
        if (currentPage == 1 && isQueryHomeworkDetail) {
            newItems.add(new CourseHomeworkListItem(1, getString(R.string.homework_teacher_list_title), 2));
        }
        for (int i = 0; i < list.size(); i++) {
            CourseHomeworkListResult.ListBean listBean = list.get(i);
            CourseHomeworkListBean homeworkListBean = new CourseHomeworkListBean();
            homeworkListBean.setHomeworkId(listBean.getId());
            homeworkListBean.setHomeworkTitle(listBean.getTitle());
            homeworkListBean.setHomeworkContent(listBean.getClassName());
            homeworkListBean.setType(2);
            homeworkListBean.setStatus(listBean.getStatus());
            homeworkListBean.setHomeworkType(listBean.getHomeworkType());
            // For homework type 2 the progress count is the number of submissions; for any other
            // type it is the number of reads.
            homeworkListBean.setSubmitNum(listBean.getHomeworkType() == 2 ? listBean.getSubmitNum() : listBean.getReadNum());
            homeworkListBean.setTotalNum(listBean.getTotalNum());
            CourseHomeworkListItem homeworkListItem = new CourseHomeworkListItem(2, homeworkListBean);
            newItems.add(homeworkListItem);
        }
        // Advanced before the checks below, so currentPage == 2 there means the first page was
        // just handled.
        currentPage++;
        homeworkAdapter.addData(newItems);
        // A full page means more may follow, while a short page, including an empty one, ends
        // paging; with perPage 10, 10 results keep load-more active and 7 end it.
        if (list.size() == perPage) {
            homeworkAdapter.getLoadMoreModule().loadMoreComplete();
        } else if (list.size() < perPage) {
            homeworkAdapter.getLoadMoreModule().loadMoreEnd();
        }
        // Empty state: on the first page, either only the title row was produced (title requested)
        // or nothing at all, so a tip footer is added and load-more is ended with its view hidden.
        if (currentPage == 2 && ((isQueryHomeworkDetail && newItems.size() == 1) || (!isQueryHomeworkDetail && newItems.size() == 0))) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_coursecenter_empty_course_ware, null);
            TextView tvTips = view.findViewById(R.id.tv_empty_tip);
            tvTips.setText(getString(R.string.homework_empty_text));
            homeworkAdapter.addFooterView(view);
            homeworkAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
        // Auto load-more is turned on only after a page has arrived, so the list cannot trigger
        // its own page request while a reset is still loading.
        homeworkAdapter.getLoadMoreModule().setAutoLoadMore(true);
    }

    private void initRecyclerView() {
        homeworkAdapter = new CourseHomeworkListAdapter(items);
        mRvHomework.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvHomework.setAdapter(homeworkAdapter);
        // Clears any footer left from an earlier empty state before the header is added.
        homeworkAdapter.removeAllFooterView();

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_coursecenter_header_course_homework, null);
        homeworkAdapter.addHeaderView(headerView);
        headerView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) return;
            // -1 opens the create screen for a new homework, with empty homework data.
            openHomeworkCreate(-1);
        });

        homeworkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // Only content rows (type 2) react to a click; section title rows are ignored.
                if (items.get(position).getItemType() == 2) {
                    CourseHomeworkListBean homeworkBean = items.get(position).homeworkBean;
                    if (homeworkBean == null) {
                        return;
                    }
                    int type = homeworkBean.getType();
                    // Lesson homework rows follow the section title at index 0, so a row at
                    // position 3 is edited as entry 2 of the lesson's homework list.
                    if (type == 1) {
                        //编辑作业
                        openHomeworkCreate(position - 1);
                    } else if (type == 2) {
                        //查看已布置作业
                        int status = homeworkBean.getStatus();
                        String homeworkId = homeworkBean.getHomeworkId();
                        // Status 0 opens the content settings screen and any other status opens
                        // the assigned detail screen; both receive only the homework id.
                        if (status == 0) {
                            //未发布的作业去作业内容设置页面
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_HOMEWORK_ID", homeworkId);
                            Router.navigateWithBundle("/teacher_homework/HomeworkContentDetailActivity", bundle);
                        } else {
                            //已发布的作业去已布置详情
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_HOMEWORK_ID", homeworkId);
                            Router.navigateWithBundle("/teacher_homework/HomeworkDetailActivity", bundle);
                        }
                    }
                }
            }
        });

        homeworkAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // Only the batch button inside a row opens the batch dialog; other child clicks do
                // nothing.
                if (view.getId() == R.id.ln_batch_all) {
                    //批量操作
                    showBatchSelectDialog();
                }
            }
        });

        homeworkAdapter.setOnBatchCheckListener(new CourseHomeworkListAdapter.OnHomeworkRefreshListener() {
            @Override
            public void onItemChecked(int selected) {
                // A change of the sent filter on the batch row reloads the assigned list using the
                // new choice.
                reloadHomeworkList(selected);
            }
        });

        // Stays off until the first page has loaded.
        homeworkAdapter.getLoadMoreModule().setAutoLoadMore(false);
        homeworkAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The request runs 300 ms later and is skipped if a reset happened in between.
                final int generation = loadGeneration;
                mRvHomework.postDelayed(() -> {
                    if (generation == loadGeneration) requestHomeworkList(false);
                }, 300);
            }
        });
    }

    /**
     * 进入新增批量作业
     */
    private void openBatchCreate(List<TeacherHomeworkDetailResult> selectList) {
        String courseData = new Gson().toJson(courseLessonDetail);
        String selectData = new Gson().toJson(selectList);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOMEWORK_COURSE_DATA", courseData);
        bundle.putString("EXTRA_HOMEWORK_SELECT_LIST", selectData);
        Router.navigateWithBundle("/teacher_homework/HomeworkBatchCreateActivity", bundle);
    }


    /**
     * 进入新建/编辑作业界面
     *
     * @param position -1:新建作业 ，大于等于0：编辑作业
     */
    private void openHomeworkCreate(int position) {
        String courseData = new Gson().toJson(courseLessonDetail);
        // When creating a new homework, an empty string is sent as the homework data.
        String homeworkData = position >= 0 ? new Gson().toJson(courseLessonDetail.getHomeworkList().get(position)) : "";
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOMEWORK_COURSE_DATA", courseData);
        bundle.putString("EXTRA_HOMEWORK_COURSE_HOMEWORK_BEAN", homeworkData);
        Router.navigateWithBundle("/teacher_homework/HomeworkCreateActivity", bundle);
    }

    /**
     * 重新加载列表数据
     */
    private void reloadHomeworkList(int selected) {
        // Auto load-more is turned off and the generation bumped before rows are removed, so no
        // stale response or pending load-more can append to the trimmed list.
        homeworkAdapter.getLoadMoreModule().setAutoLoadMore(false);
        loadGeneration++;
        perPage = 10;
        currentPage = 1;
        isSend = selected == 0;
        homeworkAdapter.removeAllFooterView();
        // Keeps the lesson section and the assigned-list title right after it; for example,
        // summaryEndIndex 3 keeps indices 0 to 4, and -1 keeps only index 0, the assigned-list
        // title.
        if (summaryEndIndex >= 0) {
            for (int j = items.size() - 1; j > summaryEndIndex + 1; j--) {
                items.remove(j);
            }
            homeworkAdapter.notifyDataSetChanged();
        } else {
            for (int j = items.size() - 1; j > 0; j--) {
                items.remove(j);
            }
            homeworkAdapter.notifyDataSetChanged();
        }
        homeworkAdapter.setBatchChecked(selected);
        requestHomeworkList(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_coursecenter_fragment_course_homework;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    public void refresh() {
        // Reloads the assigned list with selected 1, which sets isSend to false, and keeps the
        // lesson section.
        reloadHomeworkList(1);
    }

    /**
     * Must run after initView, since it uses the adapter and the RecyclerView; a null detail is
     * ignored and leaves the current list unchanged.
     */
    public void setLessonDetail(CourseLessonDetailResult lessonDetail) {
        if (lessonDetail == null) {
            return;
        }
        // Full reset: rows, footers, paging, filter, summary index and generation are all cleared
        // before the new lesson's rows and first page are built.
        items.clear();
        loadGeneration++;
        homeworkAdapter.removeAllFooterView();
        perPage = 10;
        currentPage = 1;
        isSend = true;
        summaryEndIndex = 0;
        this.courseLessonDetail = lessonDetail;
        mRvHomework.scrollToPosition(0);
        addHomeworkItems(lessonDetail.getHomeworkList());
        requestHomeworkList(true);
    }
}
