/*
 * Models a paged album response: the total count, page size, current and last page, and a list of
 * AlbumBean entries. toString writes the paging numbers directly and converts the list to JSON
 * through GsonUtils.
 */
package com.lorlara.module_campsphoto.api.result;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.module_campsphoto.bean.AlbumBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取相册结果类
 */
public class CampPhotoAlbumResult  implements Serializable {

    /**
     * Paging ints default to 0 when the response omits them.
     */
    private int count;
    private int perPage;
    private int currentPage;
    private int lastPage;
    /**
     * The stored list reference is returned as given by getList, with no copy.
     */
    private List<AlbumBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<AlbumBean> getList() {
        return list;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setList(List<AlbumBean> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    @Override
    public String toString() {
        // The list is rendered through GsonUtils.toJson rather than List.toString.
        return "CampPhotoAlbumResult{" +
                "count=" + count +
                ", perPage=" + perPage +
                ", currentPage=" + currentPage +
                ", lastPage=" + lastPage +
                ", list=" + GsonUtils.toJson(list) +
                '}';
    }
}
