/*
 * Lists a lesson's courseware and sends a tapped item to the hosting CourseLessonDetailActivity
 * according to its resource type. The adapter is built on the same courseWares list that
 * refreshCourseWares refills in place, so notifyDataSetChanged is enough to show new data.
 * Selection is a flag on each item: tapping an item here marks only that item and clears the
 * selection in the data and materials fragments, which are wired in through their setters. The
 * open methods do nothing unless the hosting activity is a CourseLessonDetailActivity.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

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
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseLessonDetailActivity;
import com.lorlara.module_teacher_coursecenter.ui.adapter.CourseWareAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseWareFragment extends BaseFragment {
    @BindView(3817)
    RecyclerView mRvCourseWare;

    /**
     * Shared with the adapter, so it must be changed in place, never reassigned.
     */
    private List<CourseLessonDetailResult.CoursewareListBean> courseWares = new ArrayList<>();
    private CourseWareAdapter adapter;
    private DataBaseFragment dataFragment;
    private LessonMaterialsFragment materialsFragment;

    public CourseWareFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_coursecenter_fragment_course_ware;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRvCourseWare.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseWareAdapter(courseWares);
        mRvCourseWare.setAdapter(adapter);
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.teacher_coursecenter_empty_course_ware, null);
        TextView tvEmptyTip = emptyView.findViewById(R.id.tv_empty_tip);
        tvEmptyTip.setText(getString(R.string.course_empty_tip, getString(R.string.course_center_tab_course_ware)));
        adapter.setEmptyView(emptyView);
        // Taps within the fast-click window are ignored. Types 1 and 2 open the picture book, 3
        // and 4 open video, 5 opens an image and 6 handles documents. Any other type opens nothing
        // but still becomes the selected item.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)){
                    return;
                }
                int resourceType = courseWares.get(position).getResourceType();
                String resourceName = courseWares.get(position).getResourceName();
                switch (resourceType){
                    case 1:
                        //绘本
                    case 2:
                        openPictureBook(position, resourceName);
                        break;
                    case 4:
                    case 3:
                        //视频
                        String url = courseWares.get(position).getFile().getUrl();
                        String contentTitle = courseWares.get(position).getContentTitle();
                        String resourceCover = courseWares.get(position).getResourceCover();
                        openVideo(url, contentTitle, resourceCover);
                        break;
                    case 5:
                        //图片
                        url = courseWares.get(position).getFile().getUrl();
                        openImage(url, resourceName);
                        break;
                    case 6:
                        //文档资料
                        url = courseWares.get(position).getFile().getUrl();
                        String extension = courseWares.get(position).getFile().getExtension();
                        extension = extension.toLowerCase();
                        int status = courseWares.get(position).getStatus();
                        // A PPT with status 0 or 2 only shows a toast and returns before
                        // selectItem, so the current selection is kept. Every other document, PDF
                        // or not, goes to openPpt.
                        if (DocumentFileUtils.isPptFile(url) && (status == 0 || status == 2)){
                            ToastUtils.showShort(getString(R.string.course_unsuport_resource_toast2));
                            return;
                        } else {
                            openPpt(url, resourceName);
                        }
                        break;
                }
                selectItem(position);
            }
        });
    }

    /**
     * Marks only the tapped position, then passes -1 to each sibling fragment so that it drops its
     * own selection.
     */
    private void selectItem(int position){
        for (int i = 0; i < courseWares.size(); i++) {
            boolean isSelect = position == i;
            courseWares.get(i).setSelect(isSelect);
        }
        adapter.notifyDataSetChanged();
        if (dataFragment != null) {
            dataFragment.clearSelection(-1);
        }
        if (materialsFragment != null) {
            materialsFragment.clearSelection(-1);
        }
    }

    public List<CourseLessonDetailResult.CoursewareListBean> getCourseWares() {
        return courseWares;
    }

    /**
     * -1 clears every flag; any other value selects only that index. For example, 2 in a four-item
     * list selects only the third item, and an index past the end leaves nothing selected. It is
     * skipped until initView has created the adapter.
     */
    public void clearSelection(int selection){
        if (adapter != null) {
            for (int i = 0; i < courseWares.size(); i++) {
                if (selection == -1){
                    courseWares.get(i).setSelect(false);
                } else {
                    courseWares.get(i).setSelect(i == selection);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each open method forwards to the activity and does nothing when the fragment is detached or
     * hosted elsewhere.
     */
    public void openImage(String url, String bookName) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity activity = (CourseLessonDetailActivity) mActivity;
            activity.openImage(url, bookName, 12);
        }
    }

    public void openPpt(String url, String bookName) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity activity = (CourseLessonDetailActivity) mActivity;
            activity.openPPT(url, bookName, 12);
        }
    }

    public void openPictureBook(int position, String bookName) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity activity = (CourseLessonDetailActivity) mActivity;
            activity.openPictureBook(position, bookName, 12);
        }
    }

    public void openVideo(String url, String title, String resourceCover) {
        if (getActivity() != null && getActivity() instanceof CourseLessonDetailActivity) {
            CourseLessonDetailActivity activity = (CourseLessonDetailActivity) mActivity;
            activity.openVideo(url, title, resourceCover, 12);
        }
    }

    /**
     * A null list leaves the current items untouched; otherwise the contents are replaced in
     * place. The adapter and the RecyclerView must already exist, so this must be called only
     * after initView.
     */
    public void refreshCourseWares(List<CourseLessonDetailResult.CoursewareListBean> coursewareList, String courseName, String sourceUrl, String sourceId){
        if (coursewareList == null){
            return;
        }
        courseWares.clear();
        courseWares.addAll(coursewareList);
        adapter.notifyDataSetChanged();
        mRvCourseWare.scrollBy(0,0);
    }

    public void setDataFragment(DataBaseFragment dataFragment) {
        this.dataFragment = dataFragment;
    }

    public void setMaterialsFragment(LessonMaterialsFragment materialsFragment) {
        this.materialsFragment = materialsFragment;
    }
}
