/*
 * Describes one student as a leaf entry in a two-level expandable list built on the adapter
 * library's node classes, with avatar, id, name, sex code and an online flag but no child nodes of
 * its own.
 */
package com.lorlara.module_teacher_trtc.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class TRTCStudentWatchNumChildNode extends BaseExpandNode {
    /**
     * Read through isOnline() and written through setOnline(); false until set.
     */
    private boolean isOnline;
    private String studentAvatar;
    private String studentId;
    private String studentName;
    private int studentSex;

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getStudentSex() {
        return studentSex;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }

    /**
     * Returns null rather than a list, so this node has no children for the node adapter to show
     * under it.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
