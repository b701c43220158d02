/*
 * Binds the comment field and the send button into TRTCSimpleCommentDialog through ButterKnife,
 * with a debounced send that calls onViewClicked. unbind can run once: it detaches the listener
 * and nulls both fields.
 */
package com.lorlara.module_trtc.ui.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_trtc.R;

/**
 * Binds the comment input and its send button into TRTCSimpleCommentDialog; a tap on send goes to onViewClicked.
 */
public class TRTCSimpleCommentDialog_ViewBinding implements Unbinder {
    private TRTCSimpleCommentDialog target;

    @UiThread
    public TRTCSimpleCommentDialog_ViewBinding(final TRTCSimpleCommentDialog target, View source) {
        this.target = target;
        target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
        // The description string covers both the field and the click method, because the send
        // button is stored and also listened to.
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'", StateButton.class);
        target.mTvSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TRTCSimpleCommentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The listener is removed through mTvSend before that field is nulled; in the other order
        // this would throw.
        target.mTvSend.setOnClickListener(null);
        target.mEtComment = null;
        target.mTvSend = null;
    }
}
