/*
 * Lists a camp's courses, where each row holds a horizontal RecyclerView of that course's periods,
 * driven by a CampContentsDetailAdapter, and tracks one chosen period across all rows. Clicking a
 * period whose saleStatus is 0 clears the highlight on every visible open period, highlights the
 * clicked cell and stores periodId and courseId in this adapter. The period adapter's bindPeriod
 * override reapplies that highlight whenever the cell is bound again. Callers read the choice
 * through getCourseId and getPeriodId, which stay null until the first such click.
 */
package com.lorlara.camp.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;

import java.util.List;

/**
 * 营地详情——课程列表
 */

public class CampContentsAdapter extends BaseQuickAdapter {
    /**
     * Set to whichever row was bound last, not to the row holding the selected period.
     */
    private BaseViewHolder holder;
    /**
     * Ids of the selected period and of the course that owns it. Both stay null until an open
     * period is clicked, and the highlight test requires both to match.
     */
    private String periodId;
    private String courseId;
    /**
     * Passed to every inner period adapter, which uses it to choose between the plain price and
     * the first parental price.
     */
    private final int priceType;

    public CampContentsAdapter(List<CampDetail.Course> courseBeanList, int priceType) {
        super(R.layout.item_camp_content, courseBeanList);
        this.priceType = priceType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCourse(baseViewHolder, (CampDetail.Course) o);
    }

    /**
     * 绑定课程，并设置每期的点击事件
     *
     */
    protected void bindCourse(final BaseViewHolder baseViewHolder, final CampDetail.Course course) {
        holder = baseViewHolder;
        final RecyclerView recyclerView = baseViewHolder.getView(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        final CampContentsDetailAdapter campContentsDetailAdapter = new CampContentsDetailAdapter(course.getCampPeriodList(), priceType) {
            @Override
            protected void bindPeriod(BaseViewHolder periodHolder, CampDetail.CampPeriod campPeriod) {
                super.bindPeriod(periodHolder, campPeriod);
                // The chosen period keeps its highlight when its row is bound again.
                if (periodId != null && periodId.equals(campPeriod.getId()) && course.getId().equals(courseId)) {
                    periodHolder.getView(R.id.ll_camp_detail).setBackgroundResource(R.drawable.shape_stroke_camp_info_able);
                }
            }
        };
        campContentsDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on periods whose saleStatus is not 0 change nothing, so the previous
                // selection stands.
                if (course.getCampPeriodList().get(position).saleStatus == 0) {
                    // getItemCount, getRecyclerView and mData here belong to this course adapter.
                    // Rows and period cells scrolled off screen return null from
                    // findViewByPosition and are skipped. Only open periods are reset, so disabled
                    // cells keep their own background.
                    for (int j = 0; j < getItemCount(); j++) {
                        LinearLayout linearLayout = (LinearLayout) getRecyclerView().getLayoutManager().findViewByPosition(j);
                        RecyclerView recyclerView = linearLayout != null ? (RecyclerView) linearLayout.findViewById(R.id.rv_content) : null;
                        RecyclerView.Adapter adapter2 = recyclerView != null ? recyclerView.getAdapter() : null;
                        if (adapter2 != null) {
                            for (int i = 0; i < adapter2.getItemCount(); i++) {
                                FrameLayout frameLayout = (FrameLayout) recyclerView.getLayoutManager().findViewByPosition(i);
                                CampDetail.CampPeriod campPeriodData = ((CampDetail.Course) mData.get(j)).getCampPeriodList().get(i);
                                if (frameLayout != null) {
                                    LinearLayout linearLayout1 = frameLayout.findViewById(R.id.ll_camp_detail);
                                    if (campPeriodData.saleStatus == 0) {
                                        linearLayout1.setBackgroundResource(R.drawable.shape_stroke_camp_info_uncheck);
                                    }
                                }
                            }
                        }
                    }
                    View linearLayoutCheck = view.findViewById(R.id.ll_camp_detail);
                    linearLayoutCheck.setBackgroundResource(R.drawable.shape_stroke_camp_info_able);
                    CampDetail.CampPeriod campPeriod = (CampDetail.CampPeriod) adapter.getItem(position);
                    periodId = campPeriod.getId();
                    // The course is read from the row's current adapter position, so courseId
                    // names the row that owns the clicked period.
                    CampDetail.Course course = (CampDetail.Course) mData.get(baseViewHolder.getAdapterPosition());
                    courseId = course.getId();
                }
            }
        });
        baseViewHolder.setText(R.id.tv_camp_contents, course.getName() + " · " + course.getDays() + "天");
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager is set before the adapter is attached, and bindToRecyclerView gives
        // the period adapter its RecyclerView.
        campContentsDetailAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(campContentsDetailAdapter);
    }

    public BaseViewHolder getHolder() {

        return holder;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getPeriodId() {
        return periodId;
    }
}
