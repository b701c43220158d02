/*
 * Stores photo download bookkeeping as JSON in persistent key-value storage, using Gson and
 * `SPUtils`, and holds a static "current album" that other screens can share. The map of in-flight
 * download tasks lives under a key the caller supplies. `loadDownloadingMap` and
 * `saveDownloadingMap` always read or replace that map as a whole. The list of downloaded quality
 * flags lives under the fixed key "PHOTO_HAS_DOWNLOAD". `markPhotoDownloaded` reads, edits and
 * rewrites that whole list on every call.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.DownloadingMapBean;
import com.lorlara.module_campsphoto.bean.PhotoHasDownloadBean;
import com.lorlara.module_campsphoto.ui.adapter.CampImgsBuyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragPhotoCache {
    /**
     * Shared static state. It stays null until `setCurrentAlbum` is called, and every caller reads
     * and writes the same instance.
     */
    public static AlbumBean currentAlbum;

    public static AlbumBean getCurrentAlbum() {
        return currentAlbum;
    }

    /**
     * Falls back to a new empty `HashMap` when nothing is stored or the stored JSON has no map, so
     * callers can always `put` into the result.
     */
    public static Map<String, CampImgsBuyAdapter.DownloadTask> loadDownloadingMap(String downloadingKey) {
        String downloadingJson = SPUtils.getInstance().getString(downloadingKey, "");
        DownloadingMapBean downloadingBean = new Gson().fromJson(downloadingJson, DownloadingMapBean.class);
        if (!TextUtils.isEmpty(downloadingJson) && downloadingBean != null && downloadingBean.getMap() != null) {
            return new Gson().fromJson(downloadingJson, DownloadingMapBean.class).getMap();
        }
        return new HashMap<>();
    }

    /**
     * Returns a new empty `ArrayList` when the key is absent or empty; otherwise it returns the
     * list Gson parsed.
     */
    public static List<PhotoHasDownloadBean> loadHasDownloadList() {
        List<PhotoHasDownloadBean> list = new ArrayList<>();
        String hasDownloadListJson = SPUtils.getInstance().getString("PHOTO_HAS_DOWNLOAD", "");
        if (!TextUtils.isEmpty(hasDownloadListJson)) {
            // The `TypeToken` carries the generic element type past erasure. Without it, Gson
            // could not build `PhotoHasDownloadBean` elements.
            list = new Gson().fromJson(hasDownloadListJson, new TypeToken<List<PhotoHasDownloadBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Replaces whatever is stored under the key with the whole map, wrapped in
     * `DownloadingMapBean`.
     */
    public static void saveDownloadingMap(String downloadingKey, Map<String, CampImgsBuyAdapter.DownloadTask> downloadingMap) {
        String downloadingJson = new Gson().toJson(new DownloadingMapBean(downloadingMap));
        SPUtils.getInstance().put(downloadingKey, downloadingJson);
    }

    /**
     * `type` picks the flag to set: 0 free, 1 sd, 2 hd, 3 fhd. An entry whose `photoId` matches
     * keeps its other flags and gains this one. For example, type 2 for an id not in the list
     * appends (id, false, false, true, false). A type outside 0..3 sets nothing and adds nothing,
     * yet the list is still rewritten.
     */
    public static void markPhotoDownloaded(int type, String photoId) {
        List<PhotoHasDownloadBean> list = loadHasDownloadList();
        boolean hasAdd = false;
        for (int i = 0; i < list.size(); i++) {
            if (photoId.equals(list.get(i).getPhotoId())) {
                //找到 直接更新
                switch (type) {
                    case 0:
                        list.get(i).setFree(true);
                        break;
                    case 1:
                        list.get(i).setSd(true);
                        break;
                    case 2:
                        list.get(i).setHd(true);
                        break;
                    case 3:
                        list.get(i).setFhd(true);
                        break;
                }
                hasAdd = true;
                break;
            }
        }
        if (!hasAdd) {
            //没找到 直接添加
            switch (type) {
                case 0:
                    list.add(new PhotoHasDownloadBean(photoId, true, false, false, false));
                    break;
                case 1:
                    list.add(new PhotoHasDownloadBean(photoId, false, true, false, false));
                    break;
                case 2:
                    list.add(new PhotoHasDownloadBean(photoId, false, false, true, false));
                    break;
                case 3:
                    list.add(new PhotoHasDownloadBean(photoId, false, false, false, true));
                    break;
            }
        }
        //保存
        SPUtils.getInstance().put("PHOTO_HAS_DOWNLOAD", new Gson().toJson(list));
    }

    public static void setCurrentAlbum(AlbumBean currentAlbum) {
        DragPhotoCache.currentAlbum = currentAlbum;
    }
}
