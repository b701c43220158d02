/*
 * Wraps one row of a sectioned homework list as either a group header holding a title or an item
 * holding a HomeworkListResult.ListBean. The constructor used sets headerFlag, which isHeader
 * returns so the section adapter can tell headers from items.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.lorlara.module_teacher_homework.api.result.HomeworkListResult;

/**
 * 功能：SectionEntity的数据结构
 */
public class HomeworkListSection extends JSectionEntity {
    /**
     * Fixed at construction. Header rows leave homeworkBean null, and item rows leave headerTitle
     * null, so callers check isHeader before reading either.
     */
    private boolean headerFlag;
    private  HomeworkListResult.ListBean homeworkBean;
    private String headerTitle;

    /**
     * 分组头构造函数
     */
    public HomeworkListSection(String headerTitle) {
        this.headerTitle = headerTitle;
        this.headerFlag = true;
    }

    /**
     * bean参见 HomeworkListResult
     */
    public HomeworkListSection(HomeworkListResult.ListBean homeworkBean){
        this.homeworkBean = homeworkBean;
        this.headerFlag = false;
    }

    public HomeworkListResult.ListBean getHomeworkBean() {
        return homeworkBean;
    }

    public String getHeader(){
        return headerTitle;
    }


    @Override
    public boolean isHeader() {
        return headerFlag;
    }
}
