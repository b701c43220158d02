package com.lorlara.module_teacher_moment.ui.adapter.provider;

import android.text.TextUtils;

import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.module_teacher_moment.api.result.MomentListResult;

/**
 * On any selection in the dialog it saves the item's video, ignoring the position. An empty URL
 * does nothing.
 */
class VideoItemClickListener implements MultiItemSelectDialog.ItemSelectListener {
    final VideoItemProvider video;
    final MomentListResult.ListBean item;

    VideoItemClickListener(VideoItemProvider video, MomentListResult.ListBean item) {
        this.video = video;
        this.item = item;
    }

    @Override
    public void onItemSelected(int position) {
        String videoUrl = item.getVideo();
        if (!TextUtils.isEmpty(videoUrl)) {
            video.checkPermissionAndDownload(videoUrl, item.getMomentId());
        }
    }

    @Override
    public void onCancel() {

    }
}
