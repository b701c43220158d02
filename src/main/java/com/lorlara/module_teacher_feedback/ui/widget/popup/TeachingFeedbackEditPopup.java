/*
 * A drop-down "more" menu on the feedback detail page. Each of its three entries closes the menu
 * and then calls the matching RevokeListener method, if a listener is set. showWithState shows or
 * hides the two revoke entries before anchoring the menu under a view.
 */
package com.lorlara.module_teacher_feedback.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_feedback.R;

/**
 * 反馈详情"更多"菜单：撤回部分学生、撤回全部、刷新；全部撤回后或非发布者只剩刷新
 */
public class TeachingFeedbackEditPopup extends BasePopup {

    private RevokeListener listener;

    public TeachingFeedbackEditPopup(Context context) {
        super(context, R.layout.teacher_feedback_popup_teachingfeedback_edit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
        // The menu closes before the listener runs. With no listener set, a tap only closes the
        // menu.
        findViewById(R.id.tv_revoke_part).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRevokePart();
        });
        findViewById(R.id.tv_revoke_all).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRevokeAll();
        });
        findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRefresh();
        });
    }

    @Override
    protected void initAnimation() {
    }

    /**
     * @param revoked 已全部撤回
     * @param owner   当前老师是发布者
     */
    public void showWithState(View anchor, boolean revoked, boolean owner) {
        // The revoke entries show only when revoked is false and owner is true. Any other pair,
        // such as revoked=false and owner=false, hides both and leaves only refresh.
        int revokeVisibility = !revoked && owner ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_revoke_part).setVisibility(revokeVisibility);
        findViewById(R.id.tv_revoke_all).setVisibility(revokeVisibility);
        showAsDropDown(anchor);
    }

    public void setListener(RevokeListener listener) {
        this.listener = listener;
    }

    public interface RevokeListener {
        void onRevokePart();

        void onRevokeAll();

        void onRefresh();
    }
}
