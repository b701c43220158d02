/*
 * Holds the detail of one homework: its scalar fields, the teacher and student, the resource list
 * and the teacher's evaluation. Besides getters and setters it offers filtered views of
 * resourceList. Each view walks the list in order and returns a fresh ArrayList of the matching
 * entries, or an empty one when the list is null, so callers can change the result without
 * altering the stored list; the entries themselves are shared. getAllEvaluateImageList instead
 * turns evaluateAttachFile entries into new HomeworkResourceBean objects of type 5, so they can be
 * handled like resource images. The nested classes carry the teacher, student, evaluation audio
 * and attachment data.
 */
package com.lorlara.library_base.bean.homework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailResult implements Serializable {
    /**
     * deadline and submitTime are ints, unlike the long times elsewhere in these beans, so values
     * above 2,147,483,647 do not fit.
     */
    private int deadline;
    private String answer;
    private String id;
    private int status;
    private int partComplete;
    private int submitNum;
    private int totalNum;
    private int isOffline;
    private int homeworkType;
    private TeacherInfoBean teacherInfo;
    private StudentInfoBean studentInfo;
    private String title;
    private String content;
    private String audio;
    private int audioDuration;
    /**
     * This list feeds every filtered view below. It may be null, in which case each view returns
     * an empty list. Its entries must not be null, because each filter calls getResourceType on
     * them.
     */
    private List<HomeworkResourceBean> resourceList;
    private int submitTime;
    private List<VSEvaluateAttachMediaInfo> evaluateAttachFile;
    private int evaluateType;
    /**
     * Both an int score and a String score are kept, and no code here derives one from the other.
     */
    private int evaluateScore;
    private String evaluateScoreNew;
    private String evaluateContent;
    private AudioBean evaluateAudio;

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPartComplete() {
        return partComplete;
    }

    public void setPartComplete(int partComplete) {
        this.partComplete = partComplete;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }





    public TeacherInfoBean getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfoBean teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public StudentInfoBean getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfoBean studentInfo) {
        this.studentInfo = studentInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public List<HomeworkResourceBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<HomeworkResourceBean> resourceList) {
        this.resourceList = resourceList;
    }





    public int getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(int submitTime) {
        this.submitTime = submitTime;
    }



    public List<VSEvaluateAttachMediaInfo> getEvaluateAttachFile() {
        return evaluateAttachFile;
    }

    public void setEvaluateAttachFile(List<VSEvaluateAttachMediaInfo> evaluateAttachFile) {
        this.evaluateAttachFile = evaluateAttachFile;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public int getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(int evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public String getEvaluateScoreNew() {
        return evaluateScoreNew;
    }

    public void setEvaluateScoreNew(String evaluateScoreNew) {
        this.evaluateScoreNew = evaluateScoreNew;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public AudioBean getEvaluateAudio() {
        return evaluateAudio;
    }

    public void setEvaluateAudio(AudioBean evaluateAudio) {
        this.evaluateAudio = evaluateAudio;
    }

    /** The exam of the homework (resource type 101). */
    public List<HomeworkResourceBean> getExamInfo() {
        // Delegates to resourcesWhere, so a null resourceList yields an empty list rather than
        // null.
        return resourcesWhere(101);
    }

    /** Study-platform resources: type 1 with subtype 2, and type 2. */
    public List<HomeworkResourceBean> getStudyResource() {
        List<HomeworkResourceBean> list = new ArrayList<>();
        if (resourceList != null) {
            for (HomeworkResourceBean bean : resourceList) {
                // Since && binds tighter than ||, this reads type == 2 || (type == 1 && detail !=
                // null && subtype == 2). A type 2 entry is kept without looking at its detail, and
                // a type 1 entry with a null detail is skipped rather than failing. For example,
                // entries [type 1 with subtype 2, type 1 with null detail, type 2, type 5] keep
                // the first and the third.
                if (bean.getResourceType() == 2 || bean.getResourceType() == 1 && bean.getResourceDetail() != null
                        && bean.getResourceDetail().getResourceSubtype() == 2) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** Every image of the homework (type 5), teacher's and study resources alike. */
    public List<HomeworkResourceBean> getAllImageList() {
        // Only entries whose own resourceType is 5 are kept. Evaluation images are not included;
        // getAllEvaluateImageList supplies those.
        return resourcesWhere(5);
    }

    /** Music (type 4) of either source. */
    public List<HomeworkResourceBean> getStudyMusicResource() {
        return resourcesWhere(4);
    }

    /**
     * Shared filter: walks resourceList in order and copies every entry whose resourceType equals
     * type into a new list, so order is preserved and duplicates stay. For entries with types [5,
     * 4, 5] and type 5, it returns the first and third entries.
     */
    private List<HomeworkResourceBean> resourcesWhere(int type) {
        List<HomeworkResourceBean> list = new ArrayList<>();
        if (resourceList != null) {
            for (HomeworkResourceBean bean : resourceList) {
                if (bean.getResourceType() == type) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** The teacher's evaluation images (attachment type 2), as resources. */
    public List<HomeworkResourceBean> getAllEvaluateImageList() {
        List<HomeworkResourceBean> list = new ArrayList<>();
        if (evaluateAttachFile != null) {
            for (VSEvaluateAttachMediaInfo media : evaluateAttachFile) {
                // getType returns an Integer, so the null check has to come first. Comparing a
                // null Integer with 2 would unbox it and throw NullPointerException.
                if (media.getType() != null && media.getType() == 2) {
                    // Only resourceType and resourceUrl are filled, so every other field of the
                    // new bean, resourceDetail included, keeps its default of null or 0.
                    HomeworkResourceBean bean = new HomeworkResourceBean();
                    bean.setResourceType(5);
                    bean.setResourceUrl(media.getUrl());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Has getters only and no constructor that takes values, so no method in this class fills id
     * or name; a new instance returns null for both.
     */
    public static class TeacherInfoBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Also getter-only: the string fields start null and sex starts at 0.
     */
    public static class StudentInfoBean implements Serializable {
        private String studentId;
        private String name;
        private String avatar;
        private int sex;

        public String getStudentId() {
            return studentId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }
    }

    /**
     * Getter-only holder for the evaluation audio's URL and int duration. The homework's own audio
     * is kept separately, in the outer audio and audioDuration fields.
     */
    public static class AudioBean implements Serializable {
        private String url;
        private int duration;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }

    public static class VSEvaluateAttachMediaInfo implements Serializable {
        private String name;
        /**
         * A boxed Integer so it can be null; getAllEvaluateImageList tests it for null before
         * comparing it with 2.
         */
        private Integer type;
        private String url;
        private String coverUrl;
        private int width;
        private int height;
        private String extension;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

    }
}
