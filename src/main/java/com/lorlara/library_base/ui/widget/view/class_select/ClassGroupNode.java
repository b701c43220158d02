/*
 * Expandable group node for one class in the selected-class tree: it carries the grade name, class
 * name and student count used for the header text, and returns its child list to the node adapter
 * when expanded.
 */
package com.lorlara.library_base.ui.widget.view.class_select;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ClassGroupNode extends BaseExpandNode {
    private String className;
    private int studentCount;
    private String gradeName;
    private List<BaseNode> childNodes;

    public int getStudentCount() {
        return studentCount;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Stores the list by reference and marks the node collapsed, so a freshly built group shows
     * only its header until it is tapped.
     */
    public void setChildNode(List<BaseNode> childNode) {
        this.childNodes = childNode;
        setExpanded(false);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassId(String classId) {
        // The class id is not kept.
    }
}
