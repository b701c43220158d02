/*
 * Records, for one photo id, which versions are held as downloaded: a free preview plus sd, hd and
 * fhd, matching the variants that AlbumBean.PhotoListBean prices.
 */
package com.lorlara.module_campsphoto.bean;

/*存储已经下载完成的每个图片的Bean*/

public class PhotoHasDownloadBean {
    String photoId;
    boolean free;  //预览版
    boolean sd;
    boolean hd;
    boolean fhd;

    /**
     * Sets all four flags at once; the individual setters can later change one version's flag
     * without building a new object.
     */
    public PhotoHasDownloadBean(String photoId, boolean free, boolean sd, boolean hd, boolean fhd) {
        this.photoId = photoId;
        this.free = free;
        this.sd = sd;
        this.hd = hd;
        this.fhd = fhd;
    }

    public String getPhotoId() {
        return photoId;
    }

    public boolean isFhd() {
        return fhd;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isHd() {
        return hd;
    }

    public boolean isSd() {
        return sd;
    }

    public void setFhd(boolean fhd) {
        this.fhd = fhd;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setSd(boolean sd) {
        this.sd = sd;
    }
}
