/*
 * Looks up MomentCreateActivity's views in the given source view and writes them into the
 * activity's fields. It wires five views to one debounced click handler that calls onViewClicked.
 * unbind reverses both steps and may be called only once.
 */
package com.lorlara.module_moment.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.audio.AudioPlayView;
import com.lorlara.library_common.widget.edittext.ScrollEditText;
import com.lorlara.module_moment.R;

/**
 * Binds MomentCreateActivity's fields and sends the five clickable views to onViewClicked.
 */
public class MomentCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a null value means the bindings are already
   * gone.
   */
  private MomentCreateActivity target;

  /**
   * Sized to the five ids below. Each slot holds the view whose listener unbind must later remove.
   */
  private final View[] clickViews = new View[5];

  @UiThread
  public MomentCreateActivity_ViewBinding(final MomentCreateActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails at bind time if the id is missing or the view has another
    // type, so every field is non-null once the constructor returns.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", ScrollEditText.class);
    target.mTvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'mTvInputNum'", TextView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.mRvAddResource = Utils.findRequiredViewAsType(source, R.id.rv_add_resource, "field 'mRvAddResource'", RecyclerView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.tvUpdataTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdataTime'", TextView.class);
    target.mIvCloseAudio = Utils.findRequiredViewAsType(source, R.id.ic_close_audio, "field 'mIvCloseAudio'", ImageView.class);
    target.mRlAudioContainer = Utils.findRequiredViewAsType(source, R.id.rl_audio_container, "field 'mRlAudioContainer'", RelativeLayout.class);
    target.mAudioPlayView = Utils.findRequiredViewAsType(source, R.id.audio_play_view, "field 'mAudioPlayView'", AudioPlayView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
    target.mDocumentContainer = Utils.findRequiredViewAsType(source, R.id.ln_document_container, "field 'mDocumentContainer'", LinearLayout.class);
    // The order of these ids is the order of the slots in clickViews. tv_send and ic_close_audio
    // are both fields and click targets, so they are looked up a second time here.
    int[] ids = {R.id.btn_close, R.id.tv_send, R.id.ln_range, R.id.ln_record_time, R.id.ic_close_audio};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // The debouncing listener drops a repeated click that lands while a click is still being
      // handled, so fast taps on send reach onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every view goes to the same method, which has to tell them apart by view id.
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentCreateActivity target = this.target;
    // A second unbind throws instead of failing quietly, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated or concurrent call hits the check above.
    this.target = null;

    target.mEtContent = null;
    target.mTvInputNum = null;
    target.mRvPhoto = null;
    target.mRvAddResource = null;
    target.mTvSend = null;
    target.tvUpdataTime = null;
    target.mIvCloseAudio = null;
    target.mRlAudioContainer = null;
    target.mAudioPlayView = null;
    target.mTvRange = null;
    target.mDocumentContainer = null;
    // Removing the listeners also drops the anonymous classes that hold the activity, so the views
    // no longer keep it alive.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
