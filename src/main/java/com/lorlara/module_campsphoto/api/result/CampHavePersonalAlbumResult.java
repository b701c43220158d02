/*
 * Holds one flag saying whether a personal album exists.
 */
package com.lorlara.module_campsphoto.api.result;

/**
 * 个人相册结果
 */
public class CampHavePersonalAlbumResult {

    boolean haveAlbums;

    public boolean isHaveAlbums() {
        return haveAlbums;
    }

    public void setHaveAlbums(boolean haveAlbums) {
        this.haveAlbums = haveAlbums;
    }
}
