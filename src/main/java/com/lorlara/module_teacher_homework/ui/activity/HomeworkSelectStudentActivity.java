/*
 * Lets a teacher pick students from the detail held by HomeworkDetailHolder, then opens the
 * remark-all screen. parseIntent sets the slide-in transition, takes the submit list from the
 * holder's detail, and counts the selectable items. setupAdapter then shows that list. Taps on a
 * row, or on select-all, flip the items' select flags and keep selectedCount in step.
 * updateViewState then derives the label, the remark button state and the select-all check from
 * selectedCount and submittableCount. onDestroy calls the holder's deselectAll.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.create.HomeworkDetailHolder;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkStudentSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkSelectStudentActivity extends BaseActivity {

    /**
     * The context must be an Activity, because the scene transition options are built from it; any
     * other context fails the cast.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HomeworkSelectStudentActivity.class);
        context.startActivity(starter, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
    }

    @BindView(4128)
    TextView mTvCancel;
    @BindView(3943)
    RecyclerView mRvSubmit;
    @BindView(3603)
    ImageView mIvSelectAll;
    @BindView(3698)
    LinearLayout mLnSelectAll;
    @BindView(4231)
    TextView mTvSelectAll;
    @BindView(4216)
    StateButton mTvRemark;
    /**
     * Replaced in parseIntent by the holder's list, so the adapter must be created after that
     * assignment.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean> submitList = new ArrayList<>();
    private HomeworkStudentSelectAdapter adapter;
    private TeacherHomeworkDetailResult homeworkDetail;

    /**
     * 已经选中的总数
     */
    private int selectedCount = 0;
    /**
     * 可以选择的学生总数
     */
    private int submittableCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_select_student;
    }

    @Override
    protected void initView2() {
        // The adapter is built from submitList, so parseIntent has to assign that list first.
        parseIntent();
        setupAdapter();
    }

    private void setupTransition() {

        // Slides the screen in from the bottom over 300 ms. The system bars and the toolbar are
        // excluded, so they stay still during the slide.
        Slide slide = new Slide(Gravity.BOTTOM);
        slide.setDuration(300);
        //设置那些项可以忽略过度效果
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(R.id.rl_toolbar, true);
        getWindow().setEnterTransition(slide);
    }

    private void setupAdapter() {
        adapter = new HomeworkStudentSelectAdapter(submitList);
        mRvSubmit.setLayoutManager(new LinearLayoutManager(this));
        mRvSubmit.setAdapter(adapter);
        ((SimpleItemAnimator) mRvSubmit.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(view)) return;

                // Only items with status 2 can be toggled. Taps on any other row are ignored,
                // which keeps selectedCount within 0..submittableCount.
                if (submitList.get(position).getStatus() != 2) {
                    return;
                }

                // Flips the flag and moves the count by one in the same direction. Only that row
                // is redrawn, and then the controls are updated.
                if (submitList.get(position).isSelect()) {
                    submitList.get(position).setSelect(false);
                    selectedCount--;
                } else {
                    submitList.get(position).setSelect(true);
                    selectedCount++;
                }
                HomeworkSelectStudentActivity.this.adapter.notifyItemChanged(position);
                updateViewState();
            }
        });
    }

    /**
     * The select-all icon's selected state decides the direction. For example, with 5 items of
     * which 3 have status 2, selecting all sets those 3 flags and makes selectedCount 3. That
     * equals submittableCount, so updateViewState checks the icon; the next tap clears the 3 flags
     * and resets the count to 0.
     */
    private void toggleSelectAll() {
        if (submitList == null) return;
        if (mIvSelectAll.isSelected()) {
            for (int i = 0; i < submitList.size(); i++) {
                if (submitList.get(i).getStatus() == 2) {
                    submitList.get(i).setSelect(false);
                }
            }
            selectedCount = 0;
        } else {
            // The count is rebuilt from zero by counting, rather than set to submittableCount, so
            // it matches the flags that were actually set.
            selectedCount = 0;
            for (int i = 0; i < submitList.size(); i++) {
                if (submitList.get(i).getStatus() == 2) {
                    submitList.get(i).setSelect(true);
                    selectedCount++;
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateViewState();
    }

    private void parseIntent() {
        // With no intent, setupTransition and the list lookup are skipped, and submitList stays
        // the empty list from its declaration.
        if (getIntent() == null) return;

        setupTransition();
        homeworkDetail = HomeworkDetailHolder.getInstance().getDetail();
        submitList = homeworkDetail.getSubmitList();
        // submittableCount is counted once here, so it stays fixed for the life of the screen.
        if (submitList != null && submitList.size() > 0) {
            for (int i = 0; i < submitList.size(); i++) {
                if (submitList.get(i).getStatus() == 2) {
                    submittableCount++;
                }
            }
        }

        mIvSelectAll.setBackground(DrawableFactory.checkboxSelector(getResources().getColor(R.color.blue_FF4787FF)));

        // The remark button starts disabled until at least one student is selected.
        mTvRemark.setSelected(false);
        mTvRemark.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the holder's deselectAll is called each time this screen
        // is destroyed.
        HomeworkDetailHolder.getInstance().deselectAll();
    }

    @OnClick({4128, 3698, 4216})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;

        int id = view.getId();
        if (id == R.id.tv_cancel) {
            // Closes the screen through the transition framework, so the window transition can
            // play on the way out.
            finishAfterTransition();

        } else if (id == R.id.ln_select_all) {
            toggleSelectAll();

        } else if (id == R.id.tv_remark) {
            // Nothing is passed in the intent here.
            HomeworkRemarkAllActivity.start(this);

        }
    }

    /**
     * 更新相关控件的状态
     */
    private void updateViewState() {
        // For example, with 2 selected the label reads the select_all string followed by "(2)",
        // and the remark button is selected and enabled.
        if (selectedCount > 0) {
            mTvSelectAll.setText(getString(R.string.select_all) + "(" + selectedCount + ")");

            mTvRemark.setSelected(true);
            mTvRemark.setEnabled(true);

        } else {
            mTvSelectAll.setText(getString(R.string.select_all));

            mTvRemark.setSelected(false);
            mTvRemark.setEnabled(false);

        }

        // The check needs submittableCount != 0, so that 0 selected out of 0 selectable does not
        // show the icon as checked.
        mIvSelectAll.setSelected(submittableCount != 0 && selectedCount == submittableCount);
    }
}
