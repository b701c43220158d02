/*
 * Lists a lesson's teaching resources and, on a tap, opens each one in the matching viewer of the
 * host CourseLessonDetailActivity, passing sourceType() so the detail screen knows where the
 * request came from. The parent screen fills the list through setTeachPlanResource and links
 * sibling fragments through the three setters. A tap marks only the tapped row as selected here
 * and sends -1 to each linked fragment so their rows are all deselected. sourceType and tabName
 * are protected, so a subclass can change the source it reports and the text of the empty view.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseLessonDetailActivity;
import com.lorlara.module_teacher_coursecenter.ui.adapter.CourseWareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课节材料（教学课件）：列表和点击方式同课件页，打开时告知课节详情来源为课节材料
 */
public class LessonMaterialsFragment extends BaseFragment {

    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place, never
     * replaced. Otherwise the adapter would keep showing the old rows.
     */
    private final List<CourseLessonDetailResult.CoursewareListBean> resourceList = new ArrayList<>();
    private CourseWareAdapter adapter;
    /**
     * Sibling fragments that lose their selection when a row here is tapped. Each stays null until
     * its setter is called, and a null one is simply skipped.
     */
    private CourseWareFragment courseWareFragment;
    private DataBaseFragment dataFragment;
    private LessonMaterialsFragment materialsFragment;

    /** 打开资源时交给课节详情的来源 */
    protected int sourceType() {
        return CourseLessonDetailActivity.IN_LESSON_MATERIAL;
    }

    /**
     * Fills the placeholder in the empty-view tip, so the empty message names this tab.
     */
    protected String tabName() {
        return getString(R.string.course_center_tab_materials);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_coursecenter_fragment_course_ware;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_course_ware);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are built from resourceList, so a click position indexes resourceList directly.
        adapter = new CourseWareAdapter(resourceList);
        recyclerView.setAdapter(adapter);
        // Inflated with no parent because the adapter places it as its empty view.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.teacher_coursecenter_empty_course_ware, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText(getString(R.string.course_empty_tip, tabName()));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Ignores repeated fast taps. It also does nothing unless the host is a
            // CourseLessonDetailActivity, because the viewer methods below live there.
            if (ClickUtils.isFastClick(view) || !(getActivity() instanceof CourseLessonDetailActivity)) {
                return;
            }
            CourseLessonDetailActivity activity = (CourseLessonDetailActivity) getActivity();
            CourseLessonDetailResult.CoursewareListBean item = resourceList.get(position);
            String name = item.getResourceName();
            // Types 1 and 2 pass the row position instead of a file URL. A type not listed here
            // opens nothing but still falls through to the selection update below.
            switch (item.getResourceType()) {
                case 1:
                case 2:
                    activity.openPictureBook(position, name, sourceType());
                    break;
                case 3:
                case 4:
                    activity.openVideo(item.getFile().getUrl(), item.getContentTitle(), item.getResourceCover(), sourceType());
                    break;
                case 5:
                    activity.openImage(item.getFile().getUrl(), name, sourceType());
                    break;
                case 6:
                    // A PPT file whose status is 0 or 2 only gets a toast. Because this is a
                    // return rather than a break, the selection here and in the linked fragments
                    // stays as it was.
                    if (DocumentFileUtils.isPptFile(item.getFile().getUrl()) && (item.getStatus() == 0 || item.getStatus() == 2)) {
                        ToastUtils.showShort(getString(R.string.course_unsuport_resource_toast2));
                        return;
                    }
                    activity.openPPT(item.getFile().getUrl(), name, sourceType());
                    break;
            }
            // Selects the tapped row here, then clears the linked fragments with -1.
            clearSelection(position);
            if (courseWareFragment != null) {
                courseWareFragment.clearSelection(-1);
            }
            if (dataFragment != null && dataFragment != this) {
                dataFragment.clearSelection(-1);
            }
            // The check against this keeps a fragment linked to itself from wiping the selection
            // it just set.
            if (materialsFragment != null && materialsFragment != this) {
                materialsFragment.clearSelection(-1);
            }
        });
    }

    /** -1 清除选中，其余只选中该位置 */
    public void clearSelection(int selection) {
        // Sets each row's flag to whether its index equals the argument. For example, 2 on a
        // four-item list selects only index 2, while -1 matches no index and so deselects every
        // row.
        for (int i = 0; i < resourceList.size(); i++) {
            resourceList.get(i).setSelect(i == selection);
        }
        // Before initView there is no adapter yet; the flags are still updated and show once the
        // list is bound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public List<CourseLessonDetailResult.CoursewareListBean> getResourceList() {
        return resourceList;
    }

    /**
     * Replaces the contents in place. A null list leaves it empty, so the empty view is shown.
     */
    public void setTeachPlanResource(List<CourseLessonDetailResult.CoursewareListBean> list) {
        resourceList.clear();
        if (list != null) {
            resourceList.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list and shows the empty view.
     */
    public void showEmptyTeachPlan() {
        setTeachPlanResource(null);
    }

    public void setCourseWareFragment(CourseWareFragment courseWareFragment) {
        this.courseWareFragment = courseWareFragment;
    }

    public void setDataFragment(DataBaseFragment dataFragment) {
        this.dataFragment = dataFragment;
    }

    public void setMaterialsFragment(LessonMaterialsFragment materialsFragment) {
        this.materialsFragment = materialsFragment;
    }
}
