/*
 * Connects the remark-all screen's views to the fields of HomeworkRemarkAllActivity and sends
 * clicks on three of them to its onViewClicked. The constructor looks up each view by its resource
 * id under the given root view and stores it on the activity, and it keeps the three clickable
 * views in its own fields. unbind must run at most once: it clears the activity's view fields and
 * detaches the three click listeners, and a second call throws.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkTeacherEvaluateView;

/**
 * Holds the activity between binding and unbind; unbind sets it to null, and that null is what
 * marks the bindings as cleared.
 */
public class HomeworkRemarkAllActivity_ViewBinding implements Unbinder {
  private HomeworkRemarkAllActivity target;

  /**
   * Kept so unbind can remove the submit listener after the activity's own view field has already
   * been set to null.
   */
  private View viewSubmit;

  private View viewEvaluateRecord;

  private View viewCloseAudio;

  /**
   * Must run on the UI thread after the activity's layout is inflated under source. Each required
   * lookup throws if its id is absent, and the quoted text names the field in that error.
   */
  @UiThread
  public HomeworkRemarkAllActivity_ViewBinding(final HomeworkRemarkAllActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mEtStudentName = Utils.findRequiredViewAsType(source, R.id.et_studentName, "field 'mEtStudentName'", ScrollEditText.class);
    target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
    target.mTvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'mTvInputNum'", TextView.class);
    target.mLnEvaluate = Utils.findRequiredViewAsType(source, R.id.ln_evaluate, "field 'mLnEvaluate'", LinearLayout.class);
    target.mRvDefaultRemark = Utils.findRequiredViewAsType(source, R.id.rv_default_remark, "field 'mRvDefaultRemark'", RecyclerView.class);
    // The view is looked up once, cast into the field, and then reused for the listener. The
    // target is final so the anonymous listeners can call back into it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops clicks that arrive in quick succession before it passes the
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_evaluate_record, "field 'mIvEvaluateRecord' and method 'onViewClicked'");
    target.mIvEvaluateRecord = Utils.castView(view, R.id.iv_evaluate_record, "field 'mIvEvaluateRecord'", ImageView.class);
    viewEvaluateRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id iv_close_audio feeds the field mIvDeleteAudio, so the field name and the id
    // differ here.
    view = Utils.findRequiredView(source, R.id.iv_close_audio, "field 'mIvDeleteAudio' and method 'onViewClicked'");
    target.mIvDeleteAudio = Utils.castView(view, R.id.iv_close_audio, "field 'mIvDeleteAudio'", ImageView.class);
    viewCloseAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAudioPlayView = Utils.findRequiredViewAsType(source, R.id.audioPlayView, "field 'mAudioPlayView'", AudioPlayView.class);
    target.mRlAudioContainer = Utils.findRequiredViewAsType(source, R.id.rl_audio_container, "field 'mRlAudioContainer'", RelativeLayout.class);
    // Bound as a plain View without a cast, so any view type at that id is accepted.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLnEvaluateTypeContainer = Utils.findRequiredViewAsType(source, R.id.ln_evaluateTypeContainer, "field 'mLnEvaluateTypeContainer'", HomeworkTeacherEvaluateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkRemarkAllActivity target = this.target;
    // Reading the field into a local first lets the method clear this.target before it touches the
    // activity. A repeated unbind then fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolbar = null;
    target.mTvSelectNum = null;
    target.mEtStudentName = null;
    target.mEtEvaluate = null;
    target.mTvInputNum = null;
    target.mLnEvaluate = null;
    target.mRvDefaultRemark = null;
    target.mTvSubmit = null;
    target.mIvEvaluateRecord = null;
    target.mIvDeleteAudio = null;
    target.mAudioPlayView = null;
    target.mRlAudioContainer = null;
    target.mDivider = null;
    target.mNestedScrollView = null;
    target.mLnEvaluateTypeContainer = null;

    // The listeners are removed through the kept references because the activity's fields were
    // nulled just above.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEvaluateRecord.setOnClickListener(null);
    viewEvaluateRecord = null;
    viewCloseAudio.setOnClickListener(null);
    viewCloseAudio = null;
  }
}
