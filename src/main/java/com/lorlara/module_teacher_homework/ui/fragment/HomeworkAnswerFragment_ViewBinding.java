/*
 * Binds the answer fragment's views to its fields in the usual ButterKnife way. The constructor
 * looks up each view by id in the inflated source view, checks its type and assigns it to the
 * matching field. unbind sets every field back to null. The owner constructs this once after
 * inflating the layout and calls unbind once when that view is torn down.
 */
package com.lorlara.module_teacher_homework.ui.fragment;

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
import butterknife.internal.Utils;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkDetailAnswerContainer;
import com.lorlara.module_teacher_homework.ui.widget.view.HomeworkTeacherEvaluateView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one student's answer and evaluation page into the fragment.
 */
public class HomeworkAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is what marks the bindings as cleared.
   */
  private HomeworkAnswerFragment target;

  /**
   * View lookups and field writes happen on the main thread, as this annotation requires of
   * callers.
   */
  @UiThread
  public HomeworkAnswerFragment_ViewBinding(final HomeworkAnswerFragment target, View source) {
    this.target = target;

    // The answer container is bound first; the lookups are independent, so their order has no
    // effect on the result.
    target.mLnHomeworkAnswerContainer = Utils.findRequiredViewAsType(source, R.id.ln_homework_answer_container, "field 'mLnHomeworkAnswerContainer'", HomeworkDetailAnswerContainer.class);
    target.mIvStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'mIvStudentAvatar'", CircleImageView.class);
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'mTvSubmitTime'", TextView.class);
    target.mTvMakeUpTag = Utils.findRequiredViewAsType(source, R.id.tv_make_up_tag, "field 'mTvMakeUpTag'", StateButton.class);
    target.mRatingBarScore = Utils.findRequiredViewAsType(source, R.id.rating_bar_score, "field 'mRatingBarScore'", StarRatingBar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mRvDefaultRemark = Utils.findRequiredViewAsType(source, R.id.rv_default_remark, "field 'mRvDefaultRemark'", RecyclerView.class);
    target.mLnEvaluate = Utils.findRequiredViewAsType(source, R.id.ln_evaluate, "field 'mLnEvaluate'", LinearLayout.class);
    target.mLnEvaluateContent = Utils.findRequiredViewAsType(source, R.id.ln_evaluate_content, "field 'mLnEvaluateContent'", LinearLayout.class);
    target.mTvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'", TextView.class);
    target.mIvEvaluateRecord = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_record, "field 'mIvEvaluateRecord'", ImageView.class);
    target.mRlAudioContainer = Utils.findRequiredViewAsType(source, R.id.rl_audio_container, "field 'mRlAudioContainer'", RelativeLayout.class);
    target.mIvDeleteAudio = Utils.findRequiredViewAsType(source, R.id.iv_delete_audio, "field 'mIvDeleteAudio'", ImageView.class);
    // The id here is am_play_view. It must match the layout exactly, as must the mixed-case ids
    // iv_gotolib and iv_takePhoto.
    target.mAudioPlayView = Utils.findRequiredViewAsType(source, R.id.am_play_view, "field 'mAudioPlayView'", AudioPlayView.class);
    target.mTvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'mTvInputNum'", TextView.class);
    target.mIvGotoLib = Utils.findRequiredViewAsType(source, R.id.iv_gotolib, "field 'mIvGotoLib'", ImageView.class);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_takePhoto, "field 'mIvTakePhoto'", ImageView.class);
    target.mIvFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    target.mIvLink = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'mIvLink'", ImageView.class);
    target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
    target.mRvVideoImgRemark = Utils.findRequiredViewAsType(source, R.id.rv_video_img_remark, "field 'mRvVideoImgRemark'", RecyclerView.class);
    target.mLnFileContainer = Utils.findRequiredViewAsType(source, R.id.ln_file_container, "field 'mLnFileContainer'", LinearLayout.class);
    // Bound as a plain View, so any view type under this id satisfies the type check.
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'mDivider'", View.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", StateButton.class);
    // The layout element with id in_evaluate_type_container must be a HomeworkTeacherEvaluateView.
    // The Ln prefix of the field name does not matter to the check.
    target.mLnEvaluateTypeContainer = Utils.findRequiredViewAsType(source, R.id.in_evaluate_type_container, "field 'mLnEvaluateTypeContainer'", HomeworkTeacherEvaluateView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLnScoreContainer = Utils.findRequiredViewAsType(source, R.id.ln_score_container, "field 'mLnScoreContainer'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so that the fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeworkAnswerFragment target = this.target;
    // A second call throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call trips the guard above.
    this.target = null;

    // Every bound field is nulled in the same set as the constructor. After unbind, the fragment
    // holds no view references, and code that reads these fields gets null.
    target.mLnHomeworkAnswerContainer = null;
    target.mIvStudentAvatar = null;
    target.mTvStudentName = null;
    target.mTvSubmitTime = null;
    target.mTvMakeUpTag = null;
    target.mRatingBarScore = null;
    target.mTvScore = null;
    target.mRvDefaultRemark = null;
    target.mLnEvaluate = null;
    target.mLnEvaluateContent = null;
    target.mTvEvaluateContent = null;
    target.mIvEvaluateRecord = null;
    target.mRlAudioContainer = null;
    target.mIvDeleteAudio = null;
    target.mAudioPlayView = null;
    target.mTvInputNum = null;
    target.mIvGotoLib = null;
    target.mIvTakePhoto = null;
    target.mIvFile = null;
    target.mIvLink = null;
    target.mEtEvaluate = null;
    target.mRvVideoImgRemark = null;
    target.mLnFileContainer = null;
    target.mDivider = null;
    target.mTvSubmit = null;
    target.mLnEvaluateTypeContainer = null;
    target.mNestedScrollView = null;
    target.mLnScoreContainer = null;
  }
}
