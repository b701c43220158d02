/*
 * Carries one moment list item. The item is set only in the constructor and is then read through a
 * getter, with no setter.
 */
package com.lorlara.module_moment.bean.event;

import com.lorlara.module_moment.api.result.MomentListResult;

/**
 * 刷新单条动态（点赞、评论、可见范围、删除）
 */
public class RefreshMomentItemEvent {

    private MomentListResult.ListBean listBean;

    public RefreshMomentItemEvent(MomentListResult.ListBean listBean) {
        this.listBean = listBean;
    }

    public MomentListResult.ListBean getListBean() {
        return listBean;
    }
}
