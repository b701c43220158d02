/*
 * Leaf node that carries one class's student list for the chip row; it has no children, so the
 * adapter never expands it further.
 */
package com.lorlara.library_base.ui.widget.view.class_select;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;

import java.util.List;

public class StudentListNode extends BaseExpandNode {
    private List<ClassListIncludeStudentResult.StudentListBean> students;

    public List<ClassListIncludeStudentResult.StudentListBean> getStudents() {
        return students;
    }

    public void setStudents(List<ClassListIncludeStudentResult.StudentListBean> students) {
        this.students = students;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Null rather than an empty list: the node has no children to flatten.
        return null;
    }
}
