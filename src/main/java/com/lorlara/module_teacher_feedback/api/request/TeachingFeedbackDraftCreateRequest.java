/*
 * Request body for creating or saving a feedback draft. Top-level fields name the class, teacher,
 * title and draft id. ContentBean holds the template, shared and per-student content, and
 * EditUserListBean describes co-editors. The nested types are static, so they need no outer
 * instance and can be filled before setContent or setEditUserList attaches them. Every getter
 * returns the stored reference and every setter keeps the reference it is given without copying
 * it, so later changes to a passed list show up in the request.
 */
package com.lorlara.module_teacher_feedback.api.request;

import com.lorlara.module_teacher_feedback.api.result.StudentListResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackPersonalResult;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;

import java.util.List;

public class TeachingFeedbackDraftCreateRequest {

    private String classId;
    /**
     * Sent as a plain int and stays 0 unless it is set.
     */
    private int coEditing;
    private ContentBean content;
    private String id;
    private String teacherUserId;
    private String teacherUserName;
    private String title;
    /**
     * Defaults to 1 unless setType is called; the other int field defaults to 0.
     */
    private int type=1;
    /**
     * Null until setEditUserList is called, since no empty list is created here.
     */
    private List<EditUserListBean> editUserList;

    public String getClassId() {
        return classId;
    }

    public int getCoEditing() {
        return coEditing;
    }

    public ContentBean getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTeacherUserId() {
        return teacherUserId;
    }

    public String getTeacherUserName() {
        return teacherUserName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<EditUserListBean> getEditUserList() {
        return editUserList;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCoEditing(int coEditing) {
        this.coEditing = coEditing;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTeacherUserId(String teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public void setTeacherUserName(String teacherUserName) {
        this.teacherUserName = teacherUserName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEditUserList(List<EditUserListBean> editUserList) {
        this.editUserList = editUserList;
    }

    /**
     * Draft body. All its lists and courseInfo start out null.
     */
    public static class ContentBean {

        private CourseInfoBean courseInfo;
        private String templateId;
        /**
         * Shared content held as template result objects, as opposed to the per-student entries in
         * studentList.
         */
        private List<TeachingFeedbackTemplateResult> publicContent;
        private List<TeachingFeedbackPersonalResult> studentList;//学生数组

        /**
         * Chosen students, held as student records, while studentList holds personal results.
         */
        private List<StudentListResult> checkStudentList;

        public List<StudentListResult> getCheckStudentList() {
            return checkStudentList;
        }

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public String getTemplateId() {
            return templateId;
        }

        public List<TeachingFeedbackTemplateResult> getPublicContent() {
            return publicContent;
        }

        public List<TeachingFeedbackPersonalResult> getStudentList() {
            return studentList;
        }

        public void setCheckStudentList(List<StudentListResult> checkStudentList) {
            this.checkStudentList = checkStudentList;
        }

        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setPublicContent(List<TeachingFeedbackTemplateResult> publicContent) {
            this.publicContent = publicContent;
        }

        public void setStudentList(List<TeachingFeedbackPersonalResult> studentList) {
            this.studentList = studentList;
        }



        /**
         * String identifiers for course, level, chapter, lesson and resource. Each one is null
         * when it is not set.
         */
        public static final class CourseInfoBean {

            private String chapterId;
            private String courseId;
            private String lessonId;
            private String levelId;
            private String resourceId;

            public String getChapterId() {
                return chapterId;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getLessonId() {
                return lessonId;
            }

            public String getLevelId() {
                return levelId;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public void setLessonId(String lessonId) {
                this.lessonId = lessonId;
            }

            public void setLevelId(String levelId) {
                this.levelId = levelId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }
        }
    }

    /**
     * One co-editor entry. sex is an int left at 0 when unset, and this class gives its values no
     * meaning.
     */
    public static class EditUserListBean {

        private String avatar;
        private String name;
        private String platform;
        private int sex;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        public int getSex() {
            return sex;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
