/*
 * One row of the homework list: itemType selects the header (1) or card (2) layout in
 * CourseHomeworkListAdapter, headers read headerTitle and headerState, and cards read
 * homeworkBean.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.module_coursecenter.bean.CourseHomeworkListBean;

public class CourseHomeworkListItem implements MultiItemEntity {
    private int itemType;

    /**
     * 1 shows the batch-all button and 2 the switch; it stays 0 when either of the other
     * constructors is used.
     */
    private int headerState;
    public String headerTitle;

    public CourseHomeworkListBean homeworkBean;

    public CourseHomeworkListItem(int itemType) {
        super();
        this.itemType = itemType;
    }

    public int getHeaderState() {
        return headerState;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CourseHomeworkListItem(int itemType, CourseHomeworkListBean homeworkBean) {
        super();
        this.itemType = itemType;
        this.homeworkBean = homeworkBean;
    }

    public CourseHomeworkListItem(int itemType,String headerTitle,int headerState) {
        this(itemType);
        this.headerTitle = headerTitle;
        this.headerState = headerState;
    }



}
