/*
 * Connects CloudLessonFragment's fifteen view fields to the views in its inflated layout and
 * detaches them again. The constructor looks up each id in the source view, checks its type and
 * writes it directly into the fragment's field, so none of those fields can be private. unbind
 * clears the same fields and its stored target. Construction has to happen after the layout is
 * inflated, and unbind may be called only once, since it throws when the target is already null.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorlara.library_common.widget.view.ArcView;
import com.lorlara.library_common.widget.viewpager.ScrollAbleViewpager;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.widget.CeilingScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CloudLessonFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null means the bindings have already been
   * released.
   */
  private CloudLessonFragment target;

  /**
   * Must run on the UI thread. Each lookup throws if its id is missing or the found view has a
   * different type, so one absent view aborts the whole binding while the fields assigned before
   * it stay set.
   */
  @UiThread
  public CloudLessonFragment_ViewBinding(CloudLessonFragment target, View source) {
    this.target = target;

    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mArcView = Utils.findRequiredViewAsType(source, R.id.arcView, "field 'mArcView'", ArcView.class);
    target.mRvLately = Utils.findRequiredViewAsType(source, R.id.rv_lately, "field 'mRvLately'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ScrollAbleViewpager.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", CeilingScrollView.class);
    target.rlCloudLessonLatelyStudy = Utils.findRequiredViewAsType(source, R.id.rl_cloud_lesson_lately_study, "field 'rlCloudLessonLatelyStudy'", RelativeLayout.class);
    target.rlCloudLessonPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_cloud_lesson_person_info, "field 'rlCloudLessonPersonInfo'", RelativeLayout.class);
    target.mIvPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'mIvPersonHead'", ImageView.class);
    target.mTvUpdateHead = Utils.findRequiredViewAsType(source, R.id.tv_update_head, "field 'mTvUpdateHead'", TextView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'mTvStudyTime'", TextView.class);
    target.mRlLatelyStudy = Utils.findRequiredViewAsType(source, R.id.rl_lately_study, "field 'mRlLatelyStudy'", RelativeLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CloudLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields means a repeated call fails fast instead of clearing a
    // second time.
    this.target = null;

    // Dropping every view reference lets the destroyed view hierarchy be collected while the
    // fragment instance itself lives on.
    target.mRlSearch = null;
    target.mArcView = null;
    target.mRvLately = null;
    target.tabLayout = null;
    target.vp = null;
    target.mScrollView = null;
    target.rlCloudLessonLatelyStudy = null;
    target.rlCloudLessonPersonInfo = null;
    target.mIvPersonHead = null;
    target.mTvUpdateHead = null;
    target.mTvStudentName = null;
    target.mTvStudyTime = null;
    target.mRlLatelyStudy = null;
    target.mRefresh = null;
    target.topView = null;
  }
}
