/*
 * Wraps one row of a sectioned draft list as either a group header holding a title or an item
 * holding a HomeworkDraftListResult.ListBean. The constructor used sets headerFlag, and isHeader
 * reports it so the section adapter can pick the header or the item layout.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.lorlara.module_teacher_homework.api.result.HomeworkDraftListResult;

public class HomeworkDraftSection extends JSectionEntity {
    /**
     * Set once by the constructor. A header instance leaves draftBean null, and an item instance
     * leaves headerTitle null.
     */
    private boolean headerFlag;
    private HomeworkDraftListResult.ListBean draftBean;
    private String headerTitle;

    /**
     * 分组头构造函数
     */
    public HomeworkDraftSection(String headerTitle) {
        this.headerTitle = headerTitle;
        this.headerFlag = true;
    }

    /**
     * bean参见 HomeworkDraftListResult
     */
    public HomeworkDraftSection(HomeworkDraftListResult.ListBean draftBean){
        this.draftBean = draftBean;
        this.headerFlag = false;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public HomeworkDraftListResult.ListBean getDraftBean() {
        return draftBean;
    }

    @Override
    public boolean isHeader() {
        return headerFlag;
    }
}
