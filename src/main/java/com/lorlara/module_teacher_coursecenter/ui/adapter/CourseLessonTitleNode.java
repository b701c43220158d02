/*
 * Chapter node in the lesson tree, holding a chapter name and the lesson nodes listed under it as
 * its children.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CourseLessonTitleNode extends BaseExpandNode {

    private String chapterName;   //章节名

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    private List<BaseNode> childNodes;

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }

    /**
     * Setting a new child list also collapses the chapter, so the new lessons stay hidden until
     * the chapter is expanded.
     */
    public void setChildNode(List<BaseNode> list){
        this.childNodes = list;
        setExpanded(false);
    }

}
