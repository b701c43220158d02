/*
 * Holds the full detail of one lesson: its place in the course (chapter, level and course IDs and
 * names), its text and cover, several int counters and type codes, and two lists, homework items
 * as HomeworkListBean and courseware as CoursewareListBean. Each courseware entry can nest a
 * FileBeanX for its file and a TemplateInfoBean, which itself nests a video description and a file
 * description. Reading a file URL therefore means walking resourceList, then file or templateInfo,
 * with a null check at each step. All members are plain getters and setters; nothing validates or
 * derives values, unset ints read 0, and unset object and list fields read null.
 */
package com.lorlara.module_coursecenter.api.result;

import java.util.List;

/**
 * Describe:课程-课节详情
 */
public class CourseLessonDetailResult {

    /**
     * chapterSort is text here as well, so string ordering puts "10" before "9".
     */
    private String chapterSort;
    private String chapterName;
    private String chapterId;
    /**
     * An int code that also appears on each CoursewareListBean; the lesson-level and entry-level
     * values are separate fields and nothing here ties them together.
     */
    private int statisticType;
    private String levelName;
    private String levelId;
    private String desc;
    private String coverUrl;
    private String lessonName;
    private String classPlan;
    private String courseId;
    private String lessonId;
    /**
     * A resource ID stored as plain text; nothing here checks that it matches any resourceId in
     * resourceList, so a lookup by it must handle null and the case where nothing matches.
     */
    private String lastResourceId;
    private String createUserId;
    private int lessonType;
    /**
     * Stored as given, not counted from the finishStatus values in the lists, so it can differ
     * from them.
     */
    private int finishCount;
    private String courseName;
    private List<HomeworkListBean> homeworkList;
    /**
     * The accessor names say resource while the element type is CoursewareListBean; both refer to
     * this one field.
     */
    private List<CoursewareListBean> resourceList;

    public String getChapterSort() {
        return chapterSort;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getStatisticType() {
        return statisticType;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getClassPlan() {
        return classPlan;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLastResourceId() {
        return lastResourceId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<HomeworkListBean> getHomeworkList() {
        return homeworkList;
    }

    public List<CoursewareListBean> getResourceList() {
        return resourceList;
    }

    public void setChapterSort(String chapterSort) {
        this.chapterSort = chapterSort;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setStatisticType(int statisticType) {
        this.statisticType = statisticType;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setClassPlan(String classPlan) {
        this.classPlan = classPlan;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLastResourceId(String lastResourceId) {
        this.lastResourceId = lastResourceId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setHomeworkList(List<HomeworkListBean> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public void setResourceList(List<CoursewareListBean> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * One homework item of the lesson, with int codes for its type, evaluation type and finish
     * status whose values are not defined in this class.
     */
    public static class HomeworkListBean {

        private String id;
        private String title;
        private int homeworkType;
        private int evaluateType;
        /**
         * The score is text, not a number; arithmetic on it needs parsing, and Integer.parseInt or
         * Double.parseDouble fail with an exception on null or non-numeric text, so callers must
         * check first or catch.
         */
        private String evaluateScore;
        private int finishStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getHomeworkType() {
            return homeworkType;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public String getEvaluateScore() {
            return evaluateScore;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHomeworkType(int homeworkType) {
            this.homeworkType = homeworkType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public void setEvaluateScore(String evaluateScore) {
            this.evaluateScore = evaluateScore;
        }

        public void setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
        }
    }

    /**
     * One courseware item of the lesson. Besides its ID, name, cover and int codes, it may carry a
     * FileBeanX and a TemplateInfoBean; either can be null independently, so code must not assume
     * that having one means having the other.
     */
    public static class CoursewareListBean {

        private String resourceCover;
        private String resourceId;
        private String resourceName;
        private int resourceType;
        private int status;
        private int statisticType;
        private int finishStatus;
        private FileBeanX file;
        private String contentTitle;
        /**
         * Unlike the other fields, it is reached through isSelect() and setSelect(boolean),
         * following boolean bean naming for a property called select; it is false until set.
         */
        private boolean isSelect;
        /**
         * Held as an int code with no values defined in this class; it reads 0 when unset.
         */
        private int trainingVideo;
        private TemplateInfoBean templateInfo;

        public String getResourceCover() {
            return resourceCover;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public int getResourceType() {
            return resourceType;
        }

        public int getStatus() {
            return status;
        }

        public int getStatisticType() {
            return statisticType;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public FileBeanX getFile() {
            return file;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public TemplateInfoBean getTemplateInfo() {
            return templateInfo;
        }

        public int getTrainingVideo() {
            return trainingVideo;
        }

        public void setResourceCover(String resourceCover) {
            this.resourceCover = resourceCover;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatisticType(int statisticType) {
            this.statisticType = statisticType;
        }

        public void setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
        }

        public void setFile(FileBeanX file) {
            this.file = file;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTrainingVideo(int trainingVideo) {
            this.trainingVideo = trainingVideo;
        }

        public void setTemplateInfo(TemplateInfoBean templateInfo) {
            this.templateInfo = templateInfo;
        }

        /**
         * File description for a courseware item: duration is a double and size an int, with no
         * units fixed in this class, and an int size holds at most 2147483647.
         */
        public static class FileBeanX {

            private double duration;
            private String name;
            private String url;
            private int size;
            private String extension;

            public double getDuration() {
                return duration;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public int getSize() {
                return size;
            }

            public String getExtension() {
                return extension;
            }

            public void setDuration(double duration) {
                this.duration = duration;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setExtension(String extension) {
                this.extension = extension;
            }
        }

        /**
         * Template data for a courseware item, pairing an ID with an optional video description
         * and an optional file description; either nested object may be null.
         */
        public static class TemplateInfoBean {

            private String id;
            private TemplateInfoVideoBean video;
            private TemplateInfoFileBean file;

            public String getId() {
                return id;
            }

            public TemplateInfoVideoBean getVideo() {
                return video;
            }

            public TemplateInfoFileBean getFile() {
                return file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setVideo(TemplateInfoVideoBean video) {
                this.video = video;
            }

            public void setFile(TemplateInfoFileBean file) {
                this.file = file;
            }

            /**
             * Video part of a template: name, URL, int size and extension, the same set as
             * FileBeanX except that it has no duration.
             */
            public static class TemplateInfoVideoBean {

                private String name;
                private String url;
                private int size;
                private String extension;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public int getSize() {
                    return size;
                }

                public String getExtension() {
                    return extension;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public void setExtension(String extension) {
                    this.extension = extension;
                }
            }

            /**
             * File part of a template with only a name and a URL; unlike the other two file
             * holders, it has no size or extension.
             */
            public static class TemplateInfoFileBean {

                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
