/*
 * Looks up the activity's views by resource id inside the source view and stores each one in the
 * matching field of the target activity. A missing view, or one of the wrong type, throws an
 * exception whose message names the field. Seven views (the change-cover button, the start and end
 * time rows, the video duration, ratio and music rows, and the save button) get a debouncing click
 * listener that forwards to the activity's onViewClicked. The binding keeps its own reference to
 * each of these seven views so that unbind can detach their listeners. The constructor runs on the
 * UI thread after the layout exists; unbind clears all fields and listeners and can run only once.
 */
package com.lorlara.module_handbook.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_handbook.R;

public class HandBookCompleteInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, and that null marks the
     * binding as already cleared.
     */
    private HandBookCompleteInfoActivity target;

    /**
     * These seven views carry click listeners and are held apart from the target's fields, because
     * unbind nulls those fields before it detaches the listeners.
     */
    private View viewChangeCover;
    private View viewStartTime;
    private View viewEndTime;
    private View viewVideoDuration;
    private View viewVideoRation;
    private View viewVideoMusic;
    private View viewSave;

    @UiThread
    public HandBookCompleteInfoActivity_ViewBinding(final HandBookCompleteInfoActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view: it is fetched untyped, cast into the
        // target's field, kept in the binding's own field, and then given its listener.
        View view;
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
        target.mTvHandbookTitle = Utils.findRequiredViewAsType(source, R.id.tv_handbook_title, "field 'mTvHandbookTitle'", TextView.class);
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        target.mTvHandbookTime = Utils.findRequiredViewAsType(source, R.id.tv_handbook_time, "field 'mTvHandbookTime'", TextView.class);
        // The description string names both the field and the click method, so the exception
        // raised for a missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.tv_changeCover, "field 'mTvChangeCover' and method 'onViewClicked'");
        target.mTvChangeCover = Utils.castView(view, R.id.tv_changeCover, "field 'mTvChangeCover'", StateButton.class);
        viewChangeCover = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to this same onViewClicked, so the activity must
                // tell the clicked view apart by its id.
                target.onViewClicked(v);
            }
        });
        target.mRlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRlBanner'", RoundRelativeLayout.class);
        target.mEtHandbookTheme = Utils.findRequiredViewAsType(source, R.id.et_handbook_theme, "field 'mEtHandbookTheme'", EditText.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_startTime, "field 'mLnStartTime' and method 'onViewClicked'");
        target.mLnStartTime = Utils.castView(view, R.id.ln_startTime, "field 'mLnStartTime'", LinearLayout.class);
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_endTime, "field 'mLnEndTime' and method 'onViewClicked'");
        target.mLnEndTime = Utils.castView(view, R.id.ln_endTime, "field 'mLnEndTime'", LinearLayout.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mTvVideoDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_video_duration, "field 'mLnVideoDuration' and method 'onViewClicked'");
        target.mLnVideoDuration = Utils.castView(view, R.id.ln_video_duration, "field 'mLnVideoDuration'", LinearLayout.class);
        viewVideoDuration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Dividers are bound as plain View with no cast, so any view type placed at this id is
        // accepted.
        target.mDividerVideoDuration = Utils.findRequiredView(source, R.id.divider_video_duration, "field 'mDividerVideoDuration'");
        target.mTvVideoRation = Utils.findRequiredViewAsType(source, R.id.tv_video_ration, "field 'mTvVideoRation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ln_video_ration, "field 'mLnVideoRation' and method 'onViewClicked'");
        target.mLnVideoRation = Utils.castView(view, R.id.ln_video_ration, "field 'mLnVideoRation'", LinearLayout.class);
        viewVideoRation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDividerVideoRation = Utils.findRequiredView(source, R.id.divider_video_ration, "field 'mDividerVideoRation'");
        // Unlike the duration and ratio rows, the music row is followed by no text field of its
        // own; its label, the music name, is bound separately further down.
        view = Utils.findRequiredView(source, R.id.ln_video_music, "field 'mLnVideoMusic' and method 'onViewClicked'");
        target.mLnVideoMusic = Utils.castView(view, R.id.ln_video_music, "field 'mLnVideoMusic'", LinearLayout.class);
        viewVideoMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDividerVideoMusic = Utils.findRequiredView(source, R.id.divider_video_music, "field 'mDividerVideoMusic'");
        // The save button is cast to StateButton, so a plain button placed at this id would throw
        // here.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", StateButton.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'mTvMusicName'", TextView.class);
        // The loading overlay views get no listeners; the activity shows and updates them itself
        // during the merge.
        target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
        target.mTvLoadingTip = Utils.findRequiredViewAsType(source, R.id.tv_loading_tip, "field 'mTvLoadingTip'", TextView.class);
        target.mTvLoadingProgress = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'mTvLoadingProgress'", TextView.class);
        target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
        target.mIvLoadingFinishIcon = Utils.findRequiredViewAsType(source, R.id.iv_loading_finish, "field 'mIvLoadingFinishIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HandBookCompleteInfoActivity target = this.target;
        // A second call finds target already null and fails here, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the field resets, so a later call fails at the check above even
        // though the fields are already gone.
        this.target = null;

        // Nulling each field stops the activity from keeping the views alive after unbind.
        target.mRlToolbar = null;
        target.mTvHandbookTitle = null;
        target.mIvBanner = null;
        target.mTvHandbookTime = null;
        target.mTvChangeCover = null;
        target.mRlBanner = null;
        target.mEtHandbookTheme = null;
        target.mTvStartTime = null;
        target.mLnStartTime = null;
        target.mTvEndTime = null;
        target.mLnEndTime = null;
        target.mTvVideoDuration = null;
        target.mLnVideoDuration = null;
        target.mDividerVideoDuration = null;
        target.mTvVideoRation = null;
        target.mLnVideoRation = null;
        target.mDividerVideoRation = null;
        target.mLnVideoMusic = null;
        target.mDividerVideoMusic = null;
        target.mTvSave = null;
        target.mTvMusicName = null;
        target.mRlLoading = null;
        target.mTvLoadingTip = null;
        target.mTvLoadingProgress = null;
        target.mProgressBarLoading = null;
        target.mIvLoadingFinishIcon = null;

        // The anonymous listeners capture target, so removing them drops the views' references to
        // the activity; the kept view references are cleared right after.
        viewChangeCover.setOnClickListener(null);
        viewChangeCover = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewVideoDuration.setOnClickListener(null);
        viewVideoDuration = null;
        viewVideoRation.setOnClickListener(null);
        viewVideoRation = null;
        viewVideoMusic.setOnClickListener(null);
        viewVideoMusic = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
