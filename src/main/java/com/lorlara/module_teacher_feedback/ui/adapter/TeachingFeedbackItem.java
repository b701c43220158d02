/*
 * One entry of a sectioned list: a header with a title or a row wrapping a ListBean, fixed by the
 * constructor used and reported by isHeader.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackListResult.ListBean;

public class TeachingFeedbackItem extends JSectionEntity {

    /**
     * Header entries keep listBean null; row entries keep header null.
     */
    private boolean headerFlag;
    private String header;
    private ListBean listBean;


    public TeachingFeedbackItem(String header) {
        this.header = header;
        this.headerFlag = true;
    }

    public String getHeader() {
        return header;
    }

    public ListBean getListBean() {
        return listBean;
    }

    @Override
    public boolean isHeader() {
        return headerFlag;
    }

    public TeachingFeedbackItem(ListBean listBean) {
        this.listBean = listBean;
        headerFlag = false;
    }
}
