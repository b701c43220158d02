/*
 * Wraps one row of the sectioned feedback list. The String constructor makes a date header and the
 * ListBean constructor makes a content row. isHeader() reports which kind it is, and the field set
 * only by the other constructor stays null.
 */
package com.lorlara.module_teachingfeedback.ui.adapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackListResult;

public class TeachingFeedbackListItem extends JSectionEntity {
    private boolean isHeaderItem;

    private String headerDate;

    private TeachingFeedbackListResult.ListBean bean;

    public String getHeaderDate() {
        return headerDate;
    }

    public TeachingFeedbackListResult.ListBean getBean() {
        return bean;
    }

    @Override
    public boolean isHeader() {
        return this.isHeaderItem;
    }

    public TeachingFeedbackListItem(String headerDate){
        this.headerDate = headerDate;
        this.isHeaderItem = true;
    }

    public TeachingFeedbackListItem(TeachingFeedbackListResult.ListBean bean){
        this.bean = bean;
        this.isHeaderItem = false;
    }

}
