/*
 * Wraps one row of the sectioned homework list. Each row is either a date header built from a
 * string or a homework entry built from a list bean. isHeader tells the section adapter which
 * layout and bind method to use.
 */
package com.lorlara.module_homework.ui.adapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.lorlara.module_teacher_homework.api.result.HomeworkListResult;

public class HomeworkListSection extends JSectionEntity {


    /**
     * This stays null for header rows, so HomeworkListAdapter.convert returns early if it ever
     * receives one.
     */
    private HomeworkListResult.ListBean listBean;

    private boolean isSection;
    private String header;

    public HomeworkListSection(HomeworkListResult.ListBean bean){
        this.listBean = bean;
        this.isSection = false;
    }
    public HomeworkListResult.ListBean getListBean(){
        return this.listBean;
    }
    public String getHeader(){
        return header;
    }

    @Override
    public boolean isHeader() {
       // true only for instances made with the String constructor.
       return isSection;
    }
    public HomeworkListSection(String header){
        this.header = header;
        this.isSection = true;
    }


}
