/*
 * Carries one lesson's detail data as plain mutable fields with paired getters and setters, and
 * has no logic of its own. Nested static classes model the nested objects. CoursewareListBean,
 * with its file and template-info children, is the element type of three resource lists, and its
 * TemplateInfoVideoBean also types the video and song lists inside
 * ThemeOutlineBean.InstructionBean. The only mapping hint is the Gson @SerializedName on
 * InstructionBean.qa, so every other key must match its field name as written. Under Gson, an
 * absent key leaves object and list fields null and primitive fields at 0 or false, so readers
 * must null-check each list before iterating it.
 */
package com.lorlara.module_teacher_coursecenter.api.result;

import com.google.gson.annotations.SerializedName;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;

import java.util.List;

/**
 * Top-level holder: every field is private and is reached only through the accessors below, which
 * return the stored references themselves, not copies.
 */
public class CourseLessonDetailResult {


    /**
     * Identifier and name fields are all Strings, and an absent key leaves each of them null
     * rather than empty.
     */
    private String chapterId;
    private String chapterName;
    /**
     * Kept as text, so ordering chapters by this value compares characters: "10" sorts before "9"
     * unless each value is parsed to a number first.
     */
    private String chapterSort;
    private String classPlan;
    private String courseId;
    private String courseName;
    /**
     * One of three lists typed CoursewareListBean, along with resourceList and teachPlanResource;
     * they share an element shape but are filled independently, and nothing here links or
     * de-duplicates them.
     */
    private List<CoursewareListBean> coursewareResourceList;
    /**
     * An int, not a boolean, so any number the payload sends is kept as is; an absent key reads
     * back as 0.
     */
    private int hasChapter;
    /**
     * The element type lives in library_base, so a change to TeacherHomeworkDetailResult also
     * changes how this list is filled here.
     */
    private List<TeacherHomeworkDetailResult> homeworkList;
    private String lessonId;
    private String lessonName;
    /**
     * Numeric code with no mapping in this class; an absent key yields 0, which callers cannot
     * tell apart from an explicit 0.
     */
    private int lessonType;
    private String levelId;
    private String levelName;
    /**
     * Null when absent; each element carries its own text and two integer ratings.
     */
    private List<ObjectiveBean> objective;
    private List<CoursewareListBean> resourceList;
    /**
     * A single nested object, not a list, so it is null when the payload omits it.
     */
    private TeachNoteBean teachNote;
    private List<CoursewareListBean> teachPlanResource;//教学课件 资源
    /**
     * Another bare numeric code; as with lessonType, 0 is both the default and a possible sent
     * value.
     */
    private int teachPlanType;
    /**
     * Plain text held apart from the structured teachNote above; setting one never updates the
     * other.
     */
    private String teachingPlanNote;
    /**
     * Ordered steps of the lesson, kept in the order the list holds them; nothing here sorts them.
     */
    private List<TeachingProcessBean> teachingProcess;
    private String theme;
    /**
     * Each outline entry bundles its own instruction block, media lists and transition texts.
     */
    private List<ThemeOutlineBean> themeOutline;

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
     * Returns the live list, so adding or removing elements through it changes this object's state
     * too.
     */
    public List<CoursewareListBean> getCoursewareResourceList() {
        return coursewareResourceList;
    }

    /**
     * Callers treating this as a flag must decide how to read values other than 0 and 1, since
     * none are rejected.
     */
    public int getHasChapter() {
        return hasChapter;
    }

    public List<TeacherHomeworkDetailResult> getHomeworkList() {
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
     * Setters store the argument with no check or copy, so passing null is accepted and clears the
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

    /**
     * Keeps the caller's list reference, so later edits made through that reference show up here.
     */
    public void setCoursewareResourceList(List<CoursewareListBean> coursewareResourceList) {
        this.coursewareResourceList = coursewareResourceList;
    }

    public void setHasChapter(int hasChapter) {
        this.hasChapter = hasChapter;
    }

    public void setHomeworkList(List<TeacherHomeworkDetailResult> homeworkList) {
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

    /**
     * Replaces the whole list reference; the old list is not merged with the new one.
     */
    public void setObjective(List<ObjectiveBean> objective) {
        this.objective = objective;
    }

    public void setResourceList(List<CoursewareListBean> resourceList) {
        this.resourceList = resourceList;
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
     * Declared static, like every nested class here, so an instance can be built on its own
     * without a CourseLessonDetailResult.
     */
    public static class ObjectiveBean {

        private String desc;
        /**
         * No range check: any int, negative included, is stored as given.
         */
        private int difficulty;
        /**
         * An int rather than a boolean, so values beyond 0 and 1 pass through unchanged.
         */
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
     * One resource entry used by all three resource lists of the outer class; it holds a direct
     * file and a separate templateInfo, and either may be null.
     */
    public static class CoursewareListBean {
        private String contentTitle;
        private FileBeanX file;
        private String resourceCover;
        private String resourceId;
        private String resourceName;
        /**
         * Numeric type code that nothing in this class interprets.
         */
        private int resourceType;
        /**
         * A flag that starts false; because its name begins with "is", the accessors are
         * isSelect() and setSelect(), while Gson's field naming expects the JSON key "isSelect".
         */
        private boolean isSelect;
        /**
         * An int here, whereas the status fields of InitialVideoListBean and InitialSongListBean
         * are Strings, so the two cannot be compared directly.
         */
        private int status;

        private TemplateInfoBean templateInfo;
        /**
         * Integer marker with no meaning assigned in this class; it defaults to 0 when absent.
         */
        private int trainingVideo;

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
         * No "this." is needed because the parameter name select differs from the field name
         * isSelect.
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
         * Metadata for the entry's directly attached file.
         */
        public static class FileBeanX {

            /**
             * A double, unlike TeachingProcessBean.duration, which is text; the unit is not fixed
             * by this class.
             */
            private double duration;
            private String extension;
            private String name;
            /**
             * A 32-bit int, so the largest value it can hold is 2147483647; a larger JSON number
             * cannot be read into it.
             */
            private int size;
            private String url;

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
         * Template data, made of an id plus a file object and a video object that can each be null
         * independently.
         */
        public static class TemplateInfoBean {

            private TemplateInfoFileBean file;
            private String id;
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
             * Carries only a name and a url, with no size or extension, unlike FileBeanX.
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
             * Also the element type of InstructionBean.video and InstructionBean.song, so adding
             * or renaming a field here changes what those two lists read as well.
             */
            public static class TemplateInfoVideoBean {

                private String extension;
                private String name;
                /**
                 * Same 32-bit int limit as FileBeanX.size: at most 2147483647.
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
     * One teaching step, in which every field is text or a list of text.
     */
    public static class TeachingProcessBean {

        private String desc;
        /**
         * Held as text, so totalling steps requires parsing each value first, and Integer.parseInt
         * throws on a null or non-numeric entry.
         */
        private String duration;
        private String introduction;
        private String link;
        private String points;
        /**
         * Null when absent and otherwise a list of plain strings; duplicates are kept as sent.
         */
        private List<String> realia;
        private String remarks;
        private String shot;
        /**
         * Same shape and null rule as realia.
         */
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

    /**
     * One theme section; each list and the instruction object below may be null independently when
     * absent.
     */
    public static class ThemeOutlineBean {

        private String logicOfThePlan;
        private String resource;
        private String resourceName;
        /**
         * A single nested block holding the section's texts, media lists and string lists.
         */
        private InstructionBean instruction;
        /**
         * Has the same four fields as initialSongList but a distinct element class, so one list
         * cannot be assigned to the other.
         */
        private List<InitialVideoListBean> initialVideoList;
        /**
         * Boxed elements: an entry may be null, and unboxing it into an int throws
         * NullPointerException.
         */
        private List<Integer> occurrenceFrequency;
        private List<InitialSongListBean> initialSongList;
        /**
         * Ordered transition texts, kept in list order.
         */
        private List<String> transition;

        public String getLogicOfThePlan() {
            return logicOfThePlan;
        }

        public String getResource() {
            return resource;
        }

        public String getResourceName() {
            return resourceName;
        }

        public InstructionBean getInstruction() {
            return instruction;
        }

        public List<InitialVideoListBean> getInitialVideoList() {
            return initialVideoList;
        }

        public List<Integer> getOccurrenceFrequency() {
            return occurrenceFrequency;
        }

        public List<InitialSongListBean> getInitialSongList() {
            return initialSongList;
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

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public void setInstruction(InstructionBean instruction) {
            this.instruction = instruction;
        }

        public void setInitialVideoList(List<InitialVideoListBean> initialVideoList) {
            this.initialVideoList = initialVideoList;
        }

        public void setOccurrenceFrequency(List<Integer> occurrenceFrequency) {
            this.occurrenceFrequency = occurrenceFrequency;
        }

        public void setInitialSongList(List<InitialSongListBean> initialSongList) {
            this.initialSongList = initialSongList;
        }

        public void setTransition(List<String> transition) {
            this.transition = transition;
        }

        /**
         * Free-text fields for the section's activity, along with two media lists typed by
         * TemplateInfoVideoBean and three string lists.
         */
        public static class InstructionBean {

            private String activityType;
            private String grammar;
            private String leadInTransition;
            private String lyrics;
            private String presentation;
            private String processing;
            private String sentence;
            private String songTheme;
            /**
             * Three fixed slots rather than a list, so a fourth stage has no place to go without
             * adding a field.
             */
            private String stage1;
            private String stage2;
            private String stage3;
            /**
             * The JSON key "Q&A" is not a legal Java identifier, so this annotation binds it to
             * qa; the field may be renamed freely, but changing the annotation string breaks the
             * mapping.
             */
            @SerializedName("Q&A")
            private String qa;
            private String vocabulary;
            /**
             * Reuses CoursewareListBean's TemplateInfoVideoBean, so each element has extension,
             * name, size and url.
             */
            private List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> video;
            /**
             * Same element class as video, so the two lists share any change made to
             * TemplateInfoVideoBean.
             */
            private List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> song;
            /**
             * String lists are null when absent, not empty.
             */
            private List<String> material;
            private List<String> picture;
            private List<String> teachingAids;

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

            public String getPresentation() {
                return presentation;
            }

            public String getProcessing() {
                return processing;
            }

            public String getSentence() {
                return sentence;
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

            public String getQa() {
                return qa;
            }

            public String getVocabulary() {
                return vocabulary;
            }

            public List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> getVideo() {
                return video;
            }

            public List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> getSong() {
                return song;
            }

            public List<String> getMaterial() {
                return material;
            }

            public List<String> getPicture() {
                return picture;
            }

            public List<String> getTeachingAids() {
                return teachingAids;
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

            public void setPresentation(String presentation) {
                this.presentation = presentation;
            }

            public void setProcessing(String processing) {
                this.processing = processing;
            }

            public void setSentence(String sentence) {
                this.sentence = sentence;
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

            public void setQa(String qa) {
                this.qa = qa;
            }

            public void setVocabulary(String vocabulary) {
                this.vocabulary = vocabulary;
            }

            public void setVideo(List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> video) {
                this.video = video;
            }

            public void setSong(List<CoursewareListBean.TemplateInfoBean.TemplateInfoVideoBean> song) {
                this.song = song;
            }

            public void setMaterial(List<String> material) {
                this.material = material;
            }

            public void setPicture(List<String> picture) {
                this.picture = picture;
            }

            public void setTeachingAids(List<String> teachingAids) {
                this.teachingAids = teachingAids;
            }
        }

        /**
         * Has the same four fields as InitialSongListBean, with status held as text.
         */
        public static class InitialVideoListBean {

            private String name;
            private String status;
            /**
             * A 64-bit long, so ids above 2147483647 fit, unlike the int size fields; an absent
             * key gives 0.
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
         * Field-for-field identical to InitialVideoListBean, yet a separate type, so a change to
         * one does not reach the other.
         */
        public static class InitialSongListBean {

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
    }

    /**
     * A note text plus an attachment list whose element type is left open.
     */
    public static class TeachNoteBean {

        private String note;
        /**
         * With List<?>, Gson's default settings fill the elements as generic values: maps for
         * objects, Double for numbers, and String, Boolean or List otherwise.
         */
        private List<?> attachment;

        public String getNote() {
            return note;
        }

        /**
         * Returns List<?>, so callers can read elements only as Object and must check each one's
         * type before casting.
         */
        public List<?> getAttachment() {
            return attachment;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * Accepts a list of any element type, so what is stored here may differ from what
         * deserialization would produce.
         */
        public void setAttachment(List<?> attachment) {
            this.attachment = attachment;
        }
    }


}
