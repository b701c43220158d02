/*
 * Carries a map of string keys to CampImgsBuyAdapter.DownloadTask objects; the constructor and
 * setter keep the given map itself, so later changes by its owner show through.
 */
package com.lorlara.module_campsphoto.bean;

import com.lorlara.module_campsphoto.ui.adapter.CampImgsBuyAdapter;

import java.util.Map;

public class DownloadingMapBean {

    Map<String, CampImgsBuyAdapter.DownloadTask> map;

    public Map<String, CampImgsBuyAdapter.DownloadTask> getMap() {
        return map;
    }

    public void setMap(Map<String, CampImgsBuyAdapter.DownloadTask> map) {
        this.map = map;
    }

    public DownloadingMapBean(Map<String, CampImgsBuyAdapter.DownloadTask> map) {
        this.map = map;
    }
}
