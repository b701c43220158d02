/*
 * Leaf node for one lesson row in the lesson menu. It keeps the lesson id, name, cover path,
 * last-watch flag and the lesson record the node was built from. LessonNodeProvider reads these
 * fields when drawing and clicking the row.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.module_coursecenter.api.result.CourseDetailResult;

import java.util.List;

public class LessonNode extends BaseExpandNode {

    private String lessonId;
    private String lessonName;
    private String coverUrl;
    /**
     * A value of 1 marks the lesson that was played last, and LessonNodeProvider shows the
     * last-watch tag only for that value.
     */
    private int lastWatch;
    /**
     * The full lesson record, available to callers through getLessonBean.
     */
    private CourseDetailResult.LessonListBean lessonBean;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getLastWatch() {
        return lastWatch;
    }

    public String getLessonId() {
        return lessonId;
    }

    public CourseDetailResult.LessonListBean getLessonBean() {
        return lessonBean;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setResourceUrl(String resourceUrl) {
    }

    public void setDescription(String description) {
    }

    public void setLastWatch(int lastWatch) {
        this.lastWatch = lastWatch;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonBean(CourseDetailResult.LessonListBean lessonBean) {
        this.lessonBean = lessonBean;
    }

    public void setTeacherName(String teacherName) {
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setSortOrder(int sortOrder) {
    }

    /**
     * Returning null makes the lesson a leaf, so it has no expandable children under its chapter.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
