/*
 * Leaf node for one lesson in the lesson tree. It holds the cover URL, lesson name, watch status,
 * lesson id and source lesson bean. CourseLessonNodeProvider reads these to draw the row and to
 * open the lesson detail screen, and stores the lesson id as the last one watched.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.lorlara.module_teacher_coursecenter.api.result.CourseDetailResult;

import java.util.List;

public class CourseLessonNode extends BaseExpandNode {

    private String coverUrl;   //封面
    private String courseName;   //章节课题名

    //观看状态，为 1 时显示上次观看
    private int watchStatus   ;
    private String lessonId;
    private CourseDetailResult.LessonListBean lessonBean;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public String getLessonId() {
        return lessonId;
    }

    public CourseDetailResult.LessonListBean getLessonBean() {
        return lessonBean;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setWatchStatus(int watchStatus) {
        this.watchStatus = watchStatus;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonBean(CourseDetailResult.LessonListBean lessonBean) {
        this.lessonBean = lessonBean;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returning null makes this a leaf, so the tree adapter has nothing to expand beneath a
        // lesson.
        return null;
    }

    public void setCourseName(String name) {
        this.courseName = name;
    }

    public void setSortOrder(int order) {

    }

    public void setRemark(String remark) {

    }

    public void setSubtitle(String subtitle) {

    }

    public void setDescription(String description) {

    }

    public void setTag(String tag) {

    }
}
