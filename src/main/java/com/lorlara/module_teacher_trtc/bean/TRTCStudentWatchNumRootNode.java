/*
 * Groups student child nodes under one class entry in an expandable list, along with the class
 * name and two counts for the header. The counts are set separately and are not computed from the
 * child list, so nothing keeps them in step with it.
 */
package com.lorlara.module_teacher_trtc.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class TRTCStudentWatchNumRootNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private String className;
    private int classOnlineNum;
    private int classTotalNum;

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public String getClassName() {
        return className;
    }

    public int getClassOnlineNum() {
        return classOnlineNum;
    }

    public int getClassTotalNum() {
        return classTotalNum;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
        // Each new child list resets the node to collapsed, so a refreshed group starts folded
        // whatever its earlier state.
        this.setExpanded(false);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassOnlineNum(int classOnlineNum) {
        this.classOnlineNum = classOnlineNum;
    }

    public void setClassTotalNum(int classTotalNum) {
        this.classTotalNum = classTotalNum;
    }
}
