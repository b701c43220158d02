/*
 * Holds one AlbumBean, set by the constructor and replaceable through its setter, so an album
 * change can be handed on as a single object.
 */
package com.lorlara.module_campsphoto.bean.event;

import com.lorlara.module_campsphoto.bean.AlbumBean;

public class CampsAlbumChangeEvent {
    AlbumBean albumBean;

    public CampsAlbumChangeEvent(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }
}
