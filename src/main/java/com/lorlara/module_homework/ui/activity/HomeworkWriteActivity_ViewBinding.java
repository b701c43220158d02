/*
 * Connects HomeworkWriteActivity to its layout: the constructor finds sixteen views in source,
 * stores them in the activity's fields, and attaches a debouncing click listener to eleven views.
 * Every listener forwards the clicked view to the activity's single onViewClicked. The
 * review-homework button gets a listener but no field, and six views are plain display fields with
 * no listener. unbind clears the fields, then the listeners, and a second call throws.
 */
package com.lorlara.module_homework.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_homework.R;
import com.lorlara.module_homework.ui.widget.richtext.RichTextEditor;

public class HomeworkWriteActivity_ViewBinding implements Unbinder {
    private HomeworkWriteActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener; for the review button this is
     * the only reference to it.
     */
    private View viewTvCancel;

    private View viewTvFinish;

    private View viewIvSelectPic;

    private View viewIvSelectVideo;

    private View viewIvViewMore;

    private View viewIvSelectDocument;

    private View viewIvSelectLink;

    private View viewIvDown;

    private View viewIvSelectAudio;

    private View viewIvRecordAudio;

    private View viewTvReviewHomework;

    /**
     * Must be called on the main thread with the inflated root as source; a missing id makes the
     * required lookup fail immediately, and the quoted text names what was being bound.
     */
    @UiThread
    public HomeworkWriteActivity_ViewBinding(final HomeworkWriteActivity target, View source) {
        this.target = target;

        View view;
        // Plain field binding with a checked cast to TextView and no listener.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Clickable views are fetched once, cast for the field, then remembered in viewTvCancel
        // before the listener is set, so unbind can still reach them after the field is cleared.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        // Every listener below has this same body; only the view passed to onViewClicked differs,
        // so the handler must tell the buttons apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_pic, "field 'mIvSelectPic' and method 'onViewClicked'");
        target.mIvSelectPic = Utils.castView(view, R.id.iv_select_pic, "field 'mIvSelectPic'", ImageView.class);
        viewIvSelectPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_video, "field 'mIvSelectVideo' and method 'onViewClicked'");
        target.mIvSelectVideo = Utils.castView(view, R.id.iv_select_video, "field 'mIvSelectVideo'", ImageView.class);
        viewIvSelectVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_view_more, "field 'mIvViewMore' and method 'onViewClicked'");
        target.mIvViewMore = Utils.castView(view, R.id.iv_view_more, "field 'mIvViewMore'", ImageView.class);
        viewIvViewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_document, "field 'mIvSelectDocument' and method 'onViewClicked'");
        target.mIvSelectDocument = Utils.castView(view, R.id.iv_select_document, "field 'mIvSelectDocument'", ImageView.class);
        viewIvSelectDocument = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_link, "field 'mIvSelectLink' and method 'onViewClicked'");
        target.mIvSelectLink = Utils.castView(view, R.id.iv_select_link, "field 'mIvSelectLink'", ImageView.class);
        viewIvSelectLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onViewClicked'");
        target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageView.class);
        viewIvDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The picture row container and the rich text editor are display fields only, bound
        // without listeners.
        target.mRlSelectPic = Utils.findRequiredViewAsType(source, R.id.rl_select_pic, "field 'mRlSelectPic'", RelativeLayout.class);
        target.mRichTextEditor = Utils.findRequiredViewAsType(source, R.id.richTextEditor, "field 'mRichTextEditor'", RichTextEditor.class);
        view = Utils.findRequiredView(source, R.id.iv_select_audio, "field 'mIvSelectAudio' and method 'onViewClicked'");
        target.mIvSelectAudio = Utils.castView(view, R.id.iv_select_audio, "field 'mIvSelectAudio'", ImageView.class);
        viewIvSelectAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The record time label is bound between the two audio buttons but gets no listener.
        target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_record_audio, "field 'mIvRecordAudio' and method 'onViewClicked'");
        target.mIvRecordAudio = Utils.castView(view, R.id.iv_record_audio, "field 'mIvRecordAudio'", ImageView.class);
        viewIvRecordAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The record tip and the audio container are also plain fields.
        target.mTvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'mTvRecordTip'", TextView.class);
        target.mLnAudioContainer = Utils.findRequiredViewAsType(source, R.id.ln_audio_container, "field 'mLnAudioContainer'", LinearLayout.class);
        // The review button is click-only: the view is found with findRequiredView and never cast
        // or stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_review_homework, "method 'onViewClicked'");
        viewTvReviewHomework = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the sixteen fields first, then detaches the eleven listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeworkWriteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else is what makes a repeated unbind fail fast.
        this.target = null;

        // Fields are cleared in binding order; after this every one of them is null, so the
        // activity cannot use these views.
        target.mTvTitle = null;
        target.mTvCancel = null;
        target.mTvFinish = null;
        target.mIvSelectPic = null;
        target.mIvSelectVideo = null;
        target.mIvViewMore = null;
        target.mIvSelectDocument = null;
        target.mIvSelectLink = null;
        target.mIvDown = null;
        target.mRlSelectPic = null;
        target.mRichTextEditor = null;
        target.mIvSelectAudio = null;
        target.mTvRecordTime = null;
        target.mIvRecordAudio = null;
        target.mTvRecordTip = null;
        target.mLnAudioContainer = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewIvSelectPic.setOnClickListener(null);
        viewIvSelectPic = null;
        viewIvSelectVideo.setOnClickListener(null);
        viewIvSelectVideo = null;
        viewIvViewMore.setOnClickListener(null);
        viewIvViewMore = null;
        viewIvSelectDocument.setOnClickListener(null);
        viewIvSelectDocument = null;
        viewIvSelectLink.setOnClickListener(null);
        viewIvSelectLink = null;
        viewIvDown.setOnClickListener(null);
        viewIvDown = null;
        viewIvSelectAudio.setOnClickListener(null);
        viewIvSelectAudio = null;
        viewIvRecordAudio.setOnClickListener(null);
        viewIvRecordAudio = null;
        viewTvReviewHomework.setOnClickListener(null);
        viewTvReviewHomework = null;
    }
}
