/*
 * Glide target that reacts only to the end of a picture load for one activity. It hides that
 * activity's loading dialog when the drawable arrives, and also on failure, where it adds a short
 * toast.
 */
package com.lorlara.module_teacher_classnotice.ui.activity;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.module_teacher_classnotice.R;

/**
 * Ends the loading shown while a picture of the notice is fetched to be saved.
 */
class FileDownloadTarget extends CustomTarget<Drawable> {
    /**
     * The activity whose loading dialog is hidden and whose strings are used for the toast.
     */
    private final BaseActivity activity;

    FileDownloadTarget(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // The drawable itself is neither kept nor used.
        activity.hideLoadingDialog();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        activity.hideLoadingDialog();
        ToastUtils.showShort(activity.getString(R.string.pic_save_to_gallary_failed));
    }

    /**
     * Nothing from the load is held, so there is nothing to release when Glide clears the target.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
