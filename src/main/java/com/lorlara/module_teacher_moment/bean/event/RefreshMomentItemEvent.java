/*
 * Event carrying a single moment list entry; a receiver reads the bean to refresh that one item,
 * and the setter can swap the bean after construction.
 */
package com.lorlara.module_teacher_moment.bean.event;

import com.lorlara.module_teacher_moment.api.result.MomentListResult;

public class RefreshMomentItemEvent {

    private MomentListResult.ListBean listBean;

    public RefreshMomentItemEvent(MomentListResult.ListBean listBean) {
        this.listBean = listBean;
    }

    public MomentListResult.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(MomentListResult.ListBean listBean) {
        this.listBean = listBean;
    }
}
