/*
 * Wraps a list of PhotoListBean entries. The list reference is stored as given, not copied, so
 * later changes the sender makes to that list show through getImages.
 */
package com.lorlara.module_campsphoto.bean.event;

import com.lorlara.module_campsphoto.bean.AlbumBean;

import java.util.List;

public class CampsBuyPhotoSuccessEvent {
    List<AlbumBean.PhotoListBean> images;

    public CampsBuyPhotoSuccessEvent(List<AlbumBean.PhotoListBean> images) {
        this.images = images;
    }

    public List<AlbumBean.PhotoListBean> getImages() {
        return images;
    }

    public void setImages(List<AlbumBean.PhotoListBean> images) {
        this.images = images;
    }
}
