/*
 * Lists a lesson's courseware items in a RecyclerView and forwards taps to the host
 * CourseLessonDetailActivity. Tapping an item dispatches on its resourceType to one of the open*
 * methods, then reports study progress and marks the item as selected. The host can also set the
 * selection, read or update finish status and trigger progress reports by position; these methods
 * index coursewareList directly, so the position must lie within the current list.
 */
package com.lorlara.module_coursecenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.request.CourseStudyProgressRequest;
import com.lorlara.module_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_coursecenter.ui.activity.CourseLessonDetailActivity;
import com.lorlara.module_coursecenter.ui.adapter.CourseWareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程课件
 */
public class CourseWareFragment extends BaseFragment {

    @BindView(R.id.rv_course_ware)
    RecyclerView mRvCourseWare;

    /**
     * Backing list shared with the adapter. refreshList clears and refills this same instance so
     * the adapter stays bound to it, and getCoursewareList returns it directly rather than a copy.
     */
    private List<CourseLessonDetailResult.CoursewareListBean> coursewareList = new ArrayList<>();

    private CourseWareAdapter adapter;

    private void initRecyclerView() {
        mRvCourseWare.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseWareAdapter(coursewareList);
        mRvCourseWare.setAdapter(adapter);

        // Shown by the adapter while the list is empty; the courseware tab name is filled into the
        // course_empty_tip text.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.coursecenter_empty_course_ware, null);
        TextView tvEmptyTip = emptyView.findViewById(R.id.tv_empty_tip);
        tvEmptyTip.setText(getString(R.string.course_empty_tip, getString(R.string.course_center_tab_course_ware)));

        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops repeated taps on the same view that come too quickly.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                int resourceType = coursewareList.get(position).getResourceType();
                String resourceName = coursewareList.get(position).getResourceName();
                // Types 1 and 2 open a picture book, 3 and 4 a video, 5 an image and 6 a document.
                // 10000 opens the homework screen through the router with the homework id and the
                // current user's id. Any other type only reports progress and selects the item.
                switch (resourceType) {
                    case 1:
                    case 2:
                        // 多图
                        openPictureBookResource(position, resourceName);
                        break;
                    case 3:
                    case 4:
                        String url = coursewareList.get(position).getFile().getUrl();
                        String contentTitle = coursewareList.get(position).getContentTitle();
                        String resourceCover = coursewareList.get(position).getResourceCover();
                        openVideoResource(url, contentTitle, resourceCover);
                        break;
                    case 5:
                        String fileUrl = coursewareList.get(position).getFile().getUrl();
                        openImageResource(fileUrl, resourceName);
                        break;
                    case 6:
                        String mPDFUrl = coursewareList.get(position).getFile().getUrl();
                        String suffix = coursewareList.get(position).getFile().getExtension().toLowerCase();
                        int cId = coursewareList.get(position).getStatus();
                        // PPT files whose status is 0 or 2 are refused with a toast, and the early
                        // return also skips the progress report and the selection.
                        if (DocumentFileUtils.isPptFile(mPDFUrl) && (cId == 0 || cId == 2)) {
                            // 当前状态下不支持查看该文档
                            ToastUtils.showShort(getString(R.string.course_unsuport_resource_toast2));
                            return;
                        }
                        openPptResource(mPDFUrl, resourceName);
                        break;
                    case 10000:
                        String homeworkId = coursewareList.get(position).getResourceId();
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_HOMEWORK_ID",
                                homeworkId);
                        bundle.putString("EXTRA_STUDENT_ID",
                                UserManager.getUserInfo().getUserId());
                        Router.navigateWithBundle("/homework/HomeworkDetailActivity", bundle);
                        break;
                    default:
                        break;
                }
                // Runs for every type except a refused document, including unknown types.
                reportStudyProgress(position);
                selectItem(position);
            }
        });
    }

    /**
     * Marks exactly the tapped item as selected and redraws the whole list.
     */
    private void selectItem(int position) {
        for (int i = 0; i < coursewareList.size(); i++) {
            coursewareList.get(i).setSelect(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coursecenter_fragment_course_ware;
    }

    @Override
    protected void initViews() {
        initRecyclerView();
    }

    public List<CourseLessonDetailResult.CoursewareListBean> getCoursewareList() {
        return coursewareList;
    }

    /**
     * Returns the item's finish status, or 2 when initViews has not yet created the adapter.
     */
    public int getFinishStatus2(int position) {
        if (adapter != null) {
            return coursewareList.get(position).getFinishStatus();
        }
        return 2;
    }

    /**
     * A position of -1 clears every selection and reports nothing; any other position selects that
     * item and reports its progress.
     */
    public void setSelectedPosition(int position) {
        if (adapter != null) {
            for (int i = 0; i < coursewareList.size(); i++) {
                if (position == -1) {
                    coursewareList.get(i).setSelect(false);
                } else {
                    coursewareList.get(i).setSelect(i == position);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (position != -1) {
            reportStudyProgress(position);
        }
    }

    /**
     * Redraws only the changed row; does nothing before the adapter exists.
     */
    public void updateFinishStatus(int position, int finishStatus) {
        if (adapter != null) {
            coursewareList.get(position).setFinishStatus(finishStatus);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Each open* method does nothing unless the host is CourseLessonDetailActivity. All of them
     * pass IN_COURSE_WARE as the last argument.
     */
    public void openImageResource(String fileUrl, String contentTitle) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity courseLessonDetailActivity = (CourseLessonDetailActivity) mActivity;
            courseLessonDetailActivity.openImage(fileUrl, contentTitle, CourseLessonDetailActivity.IN_COURSE_WARE);
        }
    }

    public void openPptResource(String fileUrl, String contentTitle) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity courseLessonDetailActivity = (CourseLessonDetailActivity) mActivity;
            courseLessonDetailActivity.openPPT(fileUrl, contentTitle, CourseLessonDetailActivity.IN_COURSE_WARE);
        }
    }

    /**
     * 图书
     */
    public void openPictureBookResource(int position, String name) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity courseLessonDetailActivity = (CourseLessonDetailActivity) mActivity;
            courseLessonDetailActivity.openPictureBook(position, name, CourseLessonDetailActivity.IN_COURSE_WARE);
        }
    }

    public void openVideoResource(String url, String contentTitle, String resourceCover) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity courseLessonDetailActivity = (CourseLessonDetailActivity) mActivity;
            courseLessonDetailActivity.openVideo(url, contentTitle, resourceCover, CourseLessonDetailActivity.IN_COURSE_WARE);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshList(List<CourseLessonDetailResult.CoursewareListBean> list, String fileExtension, String
            resourceName, String linkTarget) {
        if (list == null) {
            return;
        }
        coursewareList.clear();
        coursewareList.addAll(list);
        adapter.notifyDataSetChanged();

        mRvCourseWare.scrollBy(0, 0);
    }

    /**
     * Builds the request from the item's resource id, statistic type, resource type and position,
     * and hands it to the host activity to send. With any other host, nothing happens.
     */
    public void reportStudyProgress(int position) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            int statisticType = coursewareList.get(position).getStatisticType();
            int resourceType = coursewareList.get(position).getResourceType();
            String resourceId = coursewareList.get(position).getResourceId();

            CourseStudyProgressRequest request = new CourseStudyProgressRequest();
            request.setResourceId(resourceId);
            request.setStatisticType(statisticType);
            request.setResourceType(resourceType);
            request.setPosition(position);
            CourseLessonDetailActivity courseLessonDetailActivity = (CourseLessonDetailActivity) mActivity;
            courseLessonDetailActivity.startReportStudyProgress(request);
        }
    }
}
