/*
 * Handles a choice from a multi-item select dialog for one moment. Any selected position starts a
 * permission check and a download of the moment's video through the owning MomentLinkProvider, and
 * cancelling does nothing.
 */
package com.lorlara.module_moment.ui.adapter.video;

import android.text.TextUtils;

import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.module_moment.api.result.MomentListResult;

class VideoOptionListener implements MultiItemSelectDialog.ItemSelectListener {

    final MomentLinkProvider owner;
    final MomentListResult.ListBean bean;

    VideoOptionListener(MomentLinkProvider owner, MomentListResult.ListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onItemSelected(int position) {
        String url = bean.getVideo();
        // A null or empty video URL is skipped, so no download starts.
        if (!TextUtils.isEmpty(url)) {
            owner.checkPermissionAndDownload(url, bean.getMomentId());
        }
    }

    @Override
    public void onCancel() {
    }
}
