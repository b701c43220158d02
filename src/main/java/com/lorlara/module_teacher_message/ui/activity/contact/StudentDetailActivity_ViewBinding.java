/*
 * Wires StudentDetailActivity's fields and click handlers to its inflated layout and later undoes
 * that wiring. The constructor looks up each view by id, stores it on the activity and routes
 * clicks on the avatar and the archives button into the single onViewClicked, which then tells
 * them apart by view id. It keeps those two views so that unbind can remove their listeners.
 * unbind then nulls every view field on the activity.
 */
package com.lorlara.module_teacher_message.ui.activity.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_message.R;

public class StudentDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the bindings as already cleared.
     */
    private StudentDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener it installed on this view.
     */
    private View avatarView;
    private View archivesView;

    @UiThread
    public StudentDetailActivity_ViewBinding(StudentDetailActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, so a layout that lacks any
        // of these views fails here, at bind time.
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
        View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        avatarView = view;
        // Butter Knife's DebouncingOnClickListener already drops rapid repeat clicks before
        // forwarding, and onViewClicked adds its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mRvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'mRvParent'", RecyclerView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        view = Utils.findRequiredView(source, R.id.tv_archives, "field 'mTvArchives' and method 'onViewClicked'");
        target.mTvArchives = Utils.castView(view, R.id.tv_archives, "field 'mTvArchives'", StateButton.class);
        archivesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentDetailActivity activity = this.target;
        // A second call to unbind throws rather than clearing twice.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        activity.mCommonToolbar = null;
        activity.mIvAvatar = null;
        activity.mTvName = null;
        activity.mTvSex = null;
        activity.mTvBirthday = null;
        activity.mTvAccount = null;
        activity.mTvClass = null;
        activity.mTvType = null;
        activity.mRvParent = null;
        activity.mStatusView = null;
        activity.mTvArchives = null;

        // Removing the listeners drops the views' references to the anonymous listeners, and
        // through them to the binding, after the activity's fields are cleared.
        avatarView.setOnClickListener(null);
        avatarView = null;
        archivesView.setOnClickListener(null);
        archivesView = null;
    }
}
