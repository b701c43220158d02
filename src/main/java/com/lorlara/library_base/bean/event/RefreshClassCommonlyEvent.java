package com.lorlara.library_base.bean.event;

import com.lorlara.library_base.api.result.CommonlyUsedBean;

import java.util.List;

public class RefreshClassCommonlyEvent {

    private List<CommonlyUsedBean> bean;

    public RefreshClassCommonlyEvent(List<CommonlyUsedBean> list) {
        this.bean = list;
    }

    public List<CommonlyUsedBean> getBean() {
        return bean;
    }

    public void setBean(List<CommonlyUsedBean> bean) {
        this.bean = bean;
    }
}
