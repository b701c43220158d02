/*
 * Holds the full detail of one lesson as a tree of plain beans, mapped from JSON by Gson (one
 * field carries a Gson @SerializedName) and read back through getters. The top level carries ids
 * and names for course, level, lesson and chapter, then lists of objectives, theme outline
 * entries, homework, courseware resources and teaching-process steps. Nested static classes
 * describe the list elements: CoursewareListBean serves three resource lists, and its
 * TemplateInfoVideoBean also serves the songs and videos of an outline instruction. Every method
 * only reads or assigns one field, so no call order matters.
 */
package com.lorlara.library_base.api.result;

import com.google.gson.annotations.SerializedName;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;

import java.util.List;

/**
 * There is no explicit constructor, so Gson builds this through the implicit no-argument
 * constructor and then writes fields by reflection, not through the setters below. Any check added
 * to a setter therefore does not run on parsed data, and a key absent from the JSON leaves its
 * object field null and its int field 0.
 */
public class CourseLessonDetailResult {

    /**
     * Ids are Strings; compare them with equals, and expect null when the key was missing from the
     * response.
     */
    private String courseId;
    private String courseName;
    private String levelId;
    private String levelName;
    private String lessonId;
    private String lessonName;
    /**
     * A numeric code read straight from the JSON; an absent key also reads as 0, so 0 cannot be
     * told apart from a missing value.
     */
    private int lessonType;
    private String chapterId;
    private String chapterName;
    /**
     * Held as text, so sorting lessons by it compares strings: "10" sorts before "9" unless a
     * caller parses it to a number first.
     */
    private String chapterSort;
    private String theme;
    /**
     * An int rather than a boolean; a missing key yields 0, and callers decide which values count
     * as set.
     */
    private int hasChapter;
    /**
     * Null when the key is absent and empty when the JSON holds []; callers iterating it must
     * handle both.
     */
    private List<ObjectiveBean> objective;

    /**
     * Each entry bundles one outline step with its songs, videos and instruction text; see
     * ThemeOutlineBean.
     */
    private List<ThemeOutlineBean> themeOutline;

    /**
     * A single nested object, so it is null whenever the response carries no teachNote key.
     */
    private TeachNoteBean teachNote;
    /**
     * Both homework lists share one element type but are independent; nothing here keeps the
     * selected list a subset of the full one.
     */
    private List<HomeworkDetailResult> homeworkList;
    private List<HomeworkDetailResult> selectedHomeworkList;
    /**
     * Three fields (this one, coursewareResourceList and teachPlanResource) use the same
     * CoursewareListBean element type, so a change to that class affects how all three are parsed.
     */
    private List<CoursewareListBean> resourceList;
    private List<CoursewareListBean> coursewareResourceList;

    /**
     * Free text kept as received; no parsing or trimming happens here.
     */
    private String classPlan;
    private String teachingPlanNote;
    private List<CoursewareListBean> teachPlanResource;

    /**
     * Ordered as in the JSON array; Gson keeps element order, so the list order is the order the
     * server sent.
     */
    private List<TeachingProcessBean> teachingProcess;
    /**
     * Another raw int code that falls back to 0 when the key is absent.
     */
    private int teachPlanType;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterSort() {
        return chapterSort;
    }

    public String getClassPlan() {
        return classPlan;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Getters hand out the stored list itself, not a copy, so a caller that adds or removes
     * elements changes this object's state for every other holder.
     */
    public List<CoursewareListBean> getCoursewareResourceList() {
        return coursewareResourceList;
    }

    public int getHasChapter() {
        return hasChapter;
    }

    public List<HomeworkDetailResult> getHomeworkList() {
        return homeworkList;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<ObjectiveBean> getObjective() {
        return objective;
    }

    public List<CoursewareListBean> getResourceList() {
        return resourceList;
    }

    public List<HomeworkDetailResult> getSelectedHomeworkList() {
        return selectedHomeworkList;
    }

    public TeachNoteBean getTeachNote() {
        return teachNote;
    }

    public List<CoursewareListBean> getTeachPlanResource() {
        return teachPlanResource;
    }

    public int getTeachPlanType() {
        return teachPlanType;
    }

    public String getTeachingPlanNote() {
        return teachingPlanNote;
    }

    public List<TeachingProcessBean> getTeachingProcess() {
        return teachingProcess;
    }

    public String getTheme() {
        return theme;
    }

    public List<ThemeOutlineBean> getThemeOutline() {
        return themeOutline;
    }

    /**
     * Setters store the given reference as is, with no null check or copy; passing null clears the
     * field.
     */
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterSort(String chapterSort) {
        this.chapterSort = chapterSort;
    }

    public void setClassPlan(String classPlan) {
        this.classPlan = classPlan;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoursewareResourceList(List<CoursewareListBean> coursewareResourceList) {
        this.coursewareResourceList = coursewareResourceList;
    }

    public void setHasChapter(int hasChapter) {
        this.hasChapter = hasChapter;
    }

    public void setHomeworkList(List<HomeworkDetailResult> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setObjective(List<ObjectiveBean> objective) {
        this.objective = objective;
    }

    public void setResourceList(List<CoursewareListBean> resourceList) {
        this.resourceList = resourceList;
    }

    public void setSelectedHomeworkList(List<HomeworkDetailResult> selectedHomeworkList) {
        this.selectedHomeworkList = selectedHomeworkList;
    }

    public void setTeachNote(TeachNoteBean teachNote) {
        this.teachNote = teachNote;
    }

    public void setTeachPlanResource(List<CoursewareListBean> teachPlanResource) {
        this.teachPlanResource = teachPlanResource;
    }

    public void setTeachPlanType(int teachPlanType) {
        this.teachPlanType = teachPlanType;
    }

    public void setTeachingPlanNote(String teachingPlanNote) {
        this.teachingPlanNote = teachingPlanNote;
    }

    public void setTeachingProcess(List<TeachingProcessBean> teachingProcess) {
        this.teachingProcess = teachingProcess;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThemeOutline(List<ThemeOutlineBean> themeOutline) {
        this.themeOutline = themeOutline;
    }


    /**
     * One learning objective: a text description plus two int ratings, each 0 when the key is
     * missing.
     */
    public static class ObjectiveBean {
        private String desc;
        private int difficulty;
        private int focus;


        public String getDesc() {
            return desc;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public int getFocus() {
            return focus;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public void setFocus(int focus) {
            this.focus = focus;
        }


    }


    /**
     * One step of the theme outline, holding its plan text, resource reference, media lists,
     * instruction and transition lines.
     */
    public static class ThemeOutlineBean {
        private String logicOfThePlan;
        private String resource;
        /**
         * Boxed Integers: a JSON null inside the array becomes a null element, and unboxing it
         * into an int throws NullPointerException.
         */
        private List<Integer> occurrenceFrequency;
        private List<InitialSongListBean> initialSongList;
        private List<InitialVideoListBean> initialVideoList;
        private InstructionBean instruction;
        private String resourceName;
        /**
         * Kept as a list of plain strings in array order.
         */
        private List<String> transition;

        public String getLogicOfThePlan() {
            return logicOfThePlan;
        }

        public String getResource() {
            return resource;
        }

        public List<Integer> getOccurrenceFrequency() {
            return occurrenceFrequency;
        }

        public List<InitialSongListBean> getInitialSongList() {
            return initialSongList;
        }

        public List<InitialVideoListBean> getInitialVideoList() {
            return initialVideoList;
        }

        public InstructionBean getInstruction() {
            return instruction;
        }

        public String getResourceName() {
            return resourceName;
        }

        public List<String> getTransition() {
            return transition;
        }


        public void setLogicOfThePlan(String logicOfThePlan) {
            this.logicOfThePlan = logicOfThePlan;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setOccurrenceFrequency(List<Integer> occurrenceFrequency) {
            this.occurrenceFrequency = occurrenceFrequency;
        }

        public void setInitialSongList(List<InitialSongListBean> initialSongList) {
            this.initialSongList = initialSongList;
        }

        public void setInitialVideoList(List<InitialVideoListBean> initialVideoList) {
            this.initialVideoList = initialVideoList;
        }

        public void setInstruction(InstructionBean instruction) {
            this.instruction = instruction;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setTransition(List<String> transition) {
            this.transition = transition;
        }

        /**
         * Describes one song entry; it has the same four fields as InitialVideoListBean but is a
         * separate type, so code handling both must treat them apart or copy between them.
         */
        public static class InitialSongListBean {

            private String name;
            private String status;
            /**
             * A long, so ids above the int range still fit; a missing key gives 0.
             */
            private long uid;
            private String url;


            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public long getUid() {
                return uid;
            }

            public String getUrl() {
                return url;
            }


            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public void setUrl(String url) {
                this.url = url;
            }


        }

        /**
         * Mirror of InitialSongListBean for video entries, parsed from the initialVideoList key.
         */
        public static class InitialVideoListBean {

            private String name;
            private String status;
            private long uid;
            private String url;


            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public long getUid() {
                return uid;
            }

            public String getUrl() {
                return url;
            }


            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public void setUrl(String url) {
                this.url = url;
            }


        }

        /**
         * Instruction text for an outline step, split into stages, language items, media lists and
         * teaching aids.
         */
        public static class InstructionBean {
            private String stage1;
            private String stage2;
            private String stage3;
            private String lyrics;
            /**
             * Song and video entries reuse
             * CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean, so renaming or moving
             * that nested class changes these two fields as well.
             */
            private List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> song;
            private List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> video;

            private String activityType;
            private String songTheme;
            private List<String> picture;
            /**
             * The JSON key "Q&A" is not a legal Java identifier, so the annotation maps it onto
             * qa; the field can be renamed freely, but changing the annotation string breaks the
             * mapping.
             */
            @SerializedName("Q&A")
            private String qa;
            private String presentation;
            private String processing;
            private String sentence;
            private String grammar;
            private String vocabulary;
            private String leadInTransition;

            /**
             * Both lists hold plain strings and are null when absent.
             */
            private List<String> teachingAids;
            private List<String> material;

            public String getActivityType() {
                return activityType;
            }

            public String getGrammar() {
                return grammar;
            }

            public String getLeadInTransition() {
                return leadInTransition;
            }

            public String getLyrics() {
                return lyrics;
            }

            public List<String> getMaterial() {
                return material;
            }

            public List<String> getPicture() {
                return picture;
            }

            public String getPresentation() {
                return presentation;
            }

            public String getProcessing() {
                return processing;
            }

            public String getSentence() {
                return sentence;
            }

            public List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> getSong() {
                return song;
            }

            public String getSongTheme() {
                return songTheme;
            }

            public String getStage1() {
                return stage1;
            }

            public String getStage2() {
                return stage2;
            }

            public String getStage3() {
                return stage3;
            }

            public List<String> getTeachingAids() {
                return teachingAids;
            }

            public List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> getVideo() {
                return video;
            }

            public String getVocabulary() {
                return vocabulary;
            }

            public String getQa() {
                return qa;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public void setGrammar(String grammar) {
                this.grammar = grammar;
            }

            public void setLeadInTransition(String leadInTransition) {
                this.leadInTransition = leadInTransition;
            }

            public void setLyrics(String lyrics) {
                this.lyrics = lyrics;
            }

            public void setMaterial(List<String> material) {
                this.material = material;
            }

            public void setPicture(List<String> picture) {
                this.picture = picture;
            }

            public void setPresentation(String presentation) {
                this.presentation = presentation;
            }

            public void setProcessing(String processing) {
                this.processing = processing;
            }

            public void setSentence(String sentence) {
                this.sentence = sentence;
            }

            public void setSong(List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> song) {
                this.song = song;
            }

            public void setSongTheme(String songTheme) {
                this.songTheme = songTheme;
            }

            public void setStage1(String stage1) {
                this.stage1 = stage1;
            }

            public void setStage2(String stage2) {
                this.stage2 = stage2;
            }

            public void setStage3(String stage3) {
                this.stage3 = stage3;
            }

            public void setTeachingAids(List<String> teachingAids) {
                this.teachingAids = teachingAids;
            }

            public void setVideo(List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> video) {
                this.video = video;
            }

            public void setVocabulary(String vocabulary) {
                this.vocabulary = vocabulary;
            }

            public void setQa(String qa) {
                this.qa = qa;
            }


        }
    }

    /**
     * A note string plus a list of attachments of unfixed type.
     */
    public static class TeachNoteBean {
        private String note;
        /**
         * With a wildcard element type Gson has no bean to build, so elements arrive as its
         * generic types (maps for objects, Double for numbers, String for text) and callers must
         * cast them.
         */
        private List<?> attachment;

        public List<?> getAttachment() {
            return attachment;
        }

        public String getNote() {
            return note;
        }

        public void setAttachment(List<?> attachment) {
            this.attachment = attachment;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }


    /**
     * One resource entry: titles, cover, id, type codes, an optional uploaded file and an optional
     * template.
     */
    public static class CoursewareListBean {

        private String contentTitle;
        private FileBeanX file;
        private String resourceCover;
        private String resourceId;
        private String resourceName;
        private int resourceType;
        private int status;
        private int trainingVideo;
        /**
         * A field-based mapper sees the key isSelect, while the accessors are isSelect() and
         * setSelect(), so bean-property tools see the name select instead.
         */
        private boolean isSelect;
        private TemplateInfoBean templateInfo;


        public String getContentTitle() {
            return contentTitle;
        }

        public FileBeanX getFile() {
            return file;
        }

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

        public TemplateInfoBean getTemplateInfo() {
            return templateInfo;
        }

        public int getTrainingVideo() {
            return trainingVideo;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setFile(FileBeanX file) {
            this.file = file;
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

        /**
         * Assigns the field without this because the parameter name differs from it.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTemplateInfo(TemplateInfoBean templateInfo) {
            this.templateInfo = templateInfo;
        }

        public void setTrainingVideo(int trainingVideo) {
            this.trainingVideo = trainingVideo;
        }

        /**
         * Metadata of an uploaded file attached to a resource.
         */
        public static class FileBeanX {

            private String coverUrl;
            /**
             * A double here, whereas TeachingProcessBean keeps its duration as a String.
             */
            private double duration;
            private String extension;
            private String name;
            /**
             * An int, so sizes up to 2147483647 fit; a JSON number beyond that range makes Gson
             * fail the parse rather than truncate it.
             */
            private int size;
            private String url;


            public String getCoverUrl() {
                return coverUrl;
            }

            public double getDuration() {
                return duration;
            }

            public String getExtension() {
                return extension;
            }

            public String getName() {
                return name;
            }

            public int getSize() {
                return size;
            }

            public String getUrl() {
                return url;
            }


            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setDuration(double duration) {
                this.duration = duration;
            }

            public void setExtension(String extension) {
                this.extension = extension;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setUrl(String url) {
                this.url = url;
            }


        }

        /**
         * Template data for a resource with an id plus an optional file and optional video, either
         * of which may be null.
         */
        public static class TemplateInfoBean {
            private String id;
            private TemplateInfoFileBean file;
            private TemplateInfoVideoBean video;

            public TemplateInfoFileBean getFile() {
                return file;
            }

            public String getId() {
                return id;
            }

            public TemplateInfoVideoBean getVideo() {
                return video;
            }

            public void setFile(TemplateInfoFileBean file) {
                this.file = file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setVideo(TemplateInfoVideoBean video) {
                this.video = video;
            }


            /**
             * Name and URL of a template file.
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

            /**
             * Also the element type of InstructionBean's song and video lists, so changes here
             * reach those lists too.
             */
            public static class TemplateInfoVideoBean {
                private String extension;
                private String name;
                /**
                 * An int, with the same range limit as FileBeanX size.
                 */
                private int size;
                private String url;

                public String getExtension() {
                    return extension;
                }

                public String getName() {
                    return name;
                }

                public int getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setExtension(String extension) {
                    this.extension = extension;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }


    /**
     * One step of the teaching process, with its text fields and two string lists.
     */
    public static class TeachingProcessBean {
        private String desc;
        /**
         * Kept as text, so any arithmetic on step lengths must parse it first and cope with null
         * or non-numeric values.
         */
        private String duration;
        private String introduction;
        private String link;
        private String points;
        /**
         * Both string lists keep array order and are null when absent.
         */
        private List<String> realia;
        private String remarks;
        private String shot;
        private List<String> stationery;

        public String getDesc() {
            return desc;
        }

        public String getDuration() {
            return duration;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLink() {
            return link;
        }

        public String getPoints() {
            return points;
        }

        public List<String> getRealia() {
            return realia;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getShot() {
            return shot;
        }

        public List<String> getStationery() {
            return stationery;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setRealia(List<String> realia) {
            this.realia = realia;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setShot(String shot) {
            this.shot = shot;
        }

        public void setStationery(List<String> stationery) {
            this.stationery = stationery;
        }
    }

}
