/*
 * Wraps a list of selected PhotoListBean entries. The list reference is kept as passed, not
 * copied, so the receiver sees the same list object the sender holds, including any later edits to
 * it.
 */
package com.lorlara.module_campsphoto.bean.event;

import com.lorlara.module_campsphoto.bean.AlbumBean;

import java.util.List;

public class CampsPhotoCheckEvent {
    List<AlbumBean.PhotoListBean> selectedPhotoList;

    public CampsPhotoCheckEvent(List<AlbumBean.PhotoListBean> selectedPhotoList) {
        this.selectedPhotoList = selectedPhotoList;
    }

    public List<AlbumBean.PhotoListBean> getSelectedPhotoList() {
        return selectedPhotoList;
    }

    public void setSelectedPhotoList(List<AlbumBean.PhotoListBean> selectedPhotoList) {
        this.selectedPhotoList = selectedPhotoList;
    }
}
