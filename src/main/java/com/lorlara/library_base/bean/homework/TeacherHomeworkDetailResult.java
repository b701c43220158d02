/*
 * Models a teacher's view of one homework item, holding its scalar fields, six student roster
 * lists, the grading options and one mixed resourceList of attached resources. Read-side helpers
 * walk resourceList and copy into a fresh ArrayList the entries whose resourceType and source pair
 * they want, keeping the list's order and sharing the same bean objects. Write-side helpers
 * (setImageList, setUploadList, setVideoList) put edited beans back into resourceList at the index
 * of any entry with the same resourceId, and removeExamList deletes entries in place. resourceList
 * must therefore be set, by Gson or setResourceList, before the write-side helpers run. The nested
 * static classes describe a student's submission, its audio and media attachments, video and
 * picture info, and the grading types with their score levels.
 */
package com.lorlara.library_base.bean.homework;

import android.media.Image;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, as do all its nested classes, so an instance can go through Java
 * serialization together with its roster and grading lists.
 */
public class TeacherHomeworkDetailResult implements Serializable{


    private String audio;
    private int audioDuration;
    private int canRemind;
    private String classId;
    private String content;
    private int createTime;
    private int deadline;
    private int evaluateType;
    private int homeworkStatus;
    private String id;
    private int isOffline;
    private String orderDesc;
    /**
     * Single mixed list that every filter method reads; entries differ only by getResourceType and
     * getSource. A null or empty list makes every filter return an empty list, never null.
     */
    private List<HomeworkResourceBean> resourceList;
    private int readNum;
    /**
     * Stored as a long, while createTime, deadline and recallTime are ints; keep the types when
     * adding arithmetic across them.
     */
    private long sendTime;
    private String shareUrl;
    private int source;
    private int submitNum;
    private String teacherId;
    private String title;
    private int totalNum;
    private int recallTime;
    /**
     * Selection flag, read and written only through isSelect/setSelect; no logic in this class
     * depends on it.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getRecallTime() {
        return recallTime;
    }

    public void setRecallTime(int recallTime) {
        this.recallTime = recallTime;
    }

    private List<EvaluateTypeListBean> evaluateTypeList;
    private List<String> classIds;


    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public List<EvaluateTypeListBean> getEvaluateTypeList() {
        return evaluateTypeList;
    }

    public void setEvaluateTypeList(List<EvaluateTypeListBean> evaluateTypeList) {
        this.evaluateTypeList = evaluateTypeList;
    }

    /**
     * These six roster lists are independent fields: nothing here derives readNum, submitNum or
     * totalNum from their sizes, or keeps one list consistent with another. Any of them stays null
     * when absent from the data.
     */
    private List<SubmitListBean> checkList;

    private List<SubmitListBean> readList;
    private List<SubmitListBean> unCheckList;
    private List<SubmitListBean> unReadList;
    /**
     * 已提交，未提交人员
     */
    private List<SubmitListBean> submitList;
    private List<SubmitListBean> unsubmitList;

    /**
     * Collects every source 2 entry of any resourceType, plus source 1 entries of resourceType 4.
     * Example: entries (type 3, source 2), (type 4, source 1) and (type 5, source 1) yield the
     * first two, in that order.
     */
    public List<HomeworkResourceBean> getAllStudyResource(){
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        // Same guard as the other filters: a null or empty resourceList returns the new empty
        // list, never null.
        if(resourceList!=null&&resourceList.size()!=0){
            for(int i=0;i<resourceList.size();i++){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(source==2){
//                    学习资源
                    resourceBeans.add(resourceBean);
                }

//                音乐的source 为1且为音乐小程序
                if(source==1&&type==4){
                    resourceBeans.add(resourceBean);
                }
            }
        }
        return resourceBeans;
    }


    /**
     * 获取所有学习资源的展示图
     * @return
     */
    public List<HomeworkResourceBean> getAllImageList(){
        // Filters on resourceType 5 alone and ignores source, unlike getImageList, which also
        // requires source 1. Example: (5, 1), (5, 2) and (3, 1) return the first two here but only
        // the first from getImageList.
        List<HomeworkResourceBean> imageList = new ArrayList<HomeworkResourceBean>();//图片集合
        if(resourceList!=null&&resourceList.size()!=0){
            for(int i=0;i<resourceList.size();i++){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int resourceType = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(resourceType==5){
                    //图片,老师或者学生，先写死
                    imageList.add(resourceBean);
                }
            }
        }
        return imageList;
    }



    /**

     @desc 获取图片集合 只返回老师端图片
     @return
     **/
    public List<HomeworkResourceBean> getImageList(){
        // Returns only resourceType 5 entries whose source is 1. Together with
        // getStudyImageResource (source 2) it splits type 5 entries with these two sources into
        // two lists.
        List<HomeworkResourceBean> imageList = new ArrayList<HomeworkResourceBean>();//图片集合

        if(resourceList!=null&&resourceList.size()!=0){
            for(int i=0;i<resourceList.size();i++){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int resourceType = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(resourceType==5&&source==1){
                    //图片,老师
                    imageList.add(resourceBean);
                }
            }
        }
        return imageList;
    }

    /**

     @desc 设置图片集合 老师端， （老师端只能传回图片）
     @param imageList
     **/
    public void setImageList(List<HomeworkResourceBean> imageList) {
      // For each incoming bean, scans the whole resourceList and replaces in place every
      // resourceType 5 entry with the same resourceId, so list order and size never change. An
      // incoming bean with no match is dropped, not appended, and the scan does not stop at the
      // first hit, so duplicate IDs are all replaced. resourceList must be non-null whenever
      // imageList is non-empty, since the inner loop reads its size without a guard.
      if(imageList!=null&&imageList.size()!=0){
          for(int i=0;i<imageList.size();i++){
              HomeworkResourceBean newBean = imageList.get(i);
              for(int j=0;j<resourceList.size();j++){
                  HomeworkResourceBean resourceBean = resourceList.get(j);
                  int resourceType = resourceBean.getResourceType();
                  String resourceId = resourceBean.getResourceId();
                  // equals is called on the stored entry's ID, so stored type 5 entries need a
                  // non-null resourceId. A null ID on the incoming bean only fails to match.
                  // Matching ignores source, so a source 2 image with the same ID is replaced as
                  // well.
                  if(resourceType==5&&resourceId.equals(newBean.getResourceId())){
                      resourceList.set(j, newBean);
                  }
              }
          }
      }
    }


    /**
     @desc 获取考试资源，resourceType = 101
     @return
     **/
    public List<HomeworkResourceBean> getExamInfo(){
        // Returns resourceType 101 entries of any source. removeExamList deletes the same set from
        // resourceList.
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        if(resourceList!=null&&resourceList.size()!=0){
            for(int i=0;i<resourceList.size();i++){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                if(type==101){
                    resourceBeans.add(resourceBean);
                }
            }

        }
        return resourceBeans;
    }

    /**
     * Mutates resourceList itself. Any caller holding the list from getResourceList sees the
     * removals, while lists earlier returned by the filter methods keep their own copies of the
     * references.
     */
    public void removeExamList(){
        if(resourceList!=null&&resourceList.size()!=0){
            // Walks from the end so that a removal only shifts elements already visited. Walking
            // forward over types [101, 101, 5] would remove index 0, move the second 101 to index
            // 0, then step to index 1 and skip it.
            for(int i=resourceList.size()-1;i>=0;i--){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                if(type==101){
                    resourceList.remove(i);
                }
            }

        }
    }

    /**
     @desc 返回 source 为 1 的资源。resourceType = 100 一键布置资源。 resourceType = 6 学习包内资源
     @return
     **/
    public List<HomeworkResourceBean> getUploadList(){
        // Needs source 1 and resourceType 100 or 6. Example: (100, 1), (6, 2) and (6, 1) return
        // the first and third.
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        if(resourceList!=null&&resourceList.size()!=0){
            for(int i=0;i<resourceList.size();i++){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(source==1){
                    if (type==100||type==6){
                        resourceBeans.add(resourceBean);
                    }
                }


            }

        }
        return resourceBeans;
    }

    /**
     * Mirrors setImageList for resourceType 100 or 6, but matches on type and resourceId only,
     * without getUploadList's source 1 test. A source 2 entry of those types sharing an ID is
     * therefore replaced too. The same preconditions apply: resourceList is non-null and each
     * stored entry of those types has a non-null resourceId.
     */
    public void setUploadList(List<HomeworkResourceBean> resourceBeans){
        if(resourceBeans!=null&&resourceBeans.size()!=0){
            for(int i=0;i<resourceBeans.size();i++){
                HomeworkResourceBean newBean = resourceBeans.get(i);
                for(int j=0;j<resourceList.size();j++){
                    HomeworkResourceBean resourceBean = resourceList.get(j);
                    int resourceType = resourceBean.getResourceType();
                    String resourceId = resourceBean.getResourceId();
                    if(resourceType==100||resourceType==6){
                       if(resourceId.equals(newBean.getResourceId())){
                           resourceList.set(j, newBean);
                       }

                    }
                }
            }
        }
    }

    /**
     @desc 音乐 小程序统一获取方法
     @return
     **/
    public List<HomeworkResourceBean> getStudyMusicResource(){
        // Returns resourceType 4 entries whose source is 1 or 2, in list order. Entries of other
        // sources are left out. The two tests are disjoint, so no entry is added twice.
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        if(resourceList!=null&&resourceList.size()!=0) {
            for (int i = 0; i < resourceList.size(); i++) {
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(type==4&&source==2){
//                    音乐
                    resourceBeans.add(resourceBean);
                }

                if(type==4&&source==1){
                    resourceBeans.add(resourceBean);
                }
            }
        }
        return resourceBeans;
    }

    /**
     * Returns resourceType 5 entries with source 2 only. Source 1 images come from getImageList
     * instead.
     */
    public List<HomeworkResourceBean> getStudyImageResource(){
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        if(resourceList!=null&&resourceList.size()!=0) {
            for (int i = 0; i < resourceList.size(); i++) {
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(type==5&&source==2){
//                    图片
                    resourceBeans.add(resourceBean);
                }
            }
        }
        return resourceBeans;
    }

    /**
     * Returns resourceType 3 entries with source 2. getVideoList returns the source 1 counterpart.
     */
    public List<HomeworkResourceBean> getStudyVideoResource(){
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        if(resourceList!=null&&resourceList.size()!=0) {
            for (int i = 0; i < resourceList.size(); i++) {
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(type==3&&source==2){
//                    视频
                    resourceBeans.add(resourceBean);
                }
            }
        }
        return resourceBeans;
    }


    /**
     * Keeps resourceType 1 entries whose resource subtype is 2, and every resourceType 2 entry
     * regardless of subtype. Example: (1, subtype 2), (1, subtype 3) and (2, subtype 3) return the
     * first and third.
     */
    public List<HomeworkResourceBean> getStudyResource(){
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        if(resourceList!=null&&resourceList.size()!=0){
            for(int i=0;i<resourceList.size();i++){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int type = resourceBean.getResourceType();
                // The subtype is read before any type test, so every entry, of any type, must have
                // a non-null resource detail or the whole call throws a NullPointerException.
                int repoType = resourceBean.getResourceDetail().getResourceSubtype();
                if(type==1&&repoType==2){
                    resourceBeans.add(resourceBean);
                }
                if(type==2){
                    resourceBeans.add(resourceBean);
                }

            }
        }
        return resourceBeans;
    }

    /**
     * 获取老师端视频，source 为 1
     * @return
     */
    public List<HomeworkResourceBean> getVideoList(){
        // Returns resourceType 3 entries with source 1. This is the list whose edited beans
        // setVideoList writes back.
        List<HomeworkResourceBean> videoList = new ArrayList<HomeworkResourceBean>();//视频集合
        if(resourceList!=null&&resourceList.size()!=0){
            for(int i=0;i<resourceList.size();i++){
                HomeworkResourceBean resourceBean = resourceList.get(i);
                int resourceType = resourceBean.getResourceType();
                int source = resourceBean.getSource();
                if(resourceType==3&&source==1){
                    //视频,老师
                    videoList.add(resourceBean);
                }

            }
        }
        return videoList;
    }

    /**
     * Same write-back rule as setImageList but for resourceType 3: it replaces by matching
     * resourceId in place, regardless of source, and drops incoming beans with no match. It needs
     * a non-null resourceList and non-null stored IDs.
     */
    public void setVideoList(List<HomeworkResourceBean> videoList){
        if(videoList!=null&&videoList.size()!=0){
            for(int i=0;i<videoList.size();i++){
                HomeworkResourceBean newBean = videoList.get(i);
                for(int j=0;j<resourceList.size();j++){
                    HomeworkResourceBean resourceBean = resourceList.get(j);
                    int resourceType = resourceBean.getResourceType();
                    String id = resourceBean.getResourceId();
                    // Replaces every type 3 entry whose ID matches, not only the first; with two
                    // stored entries sharing an ID, both end up as the same newBean reference.
                    if(resourceType==3&&id.equals(newBean.getResourceId())){
                        resourceList.set(j, newBean);
                    }
                }
            }
        }
    }

    /**
     * One student row. The same type fills all six roster lists of the outer class, so a field can
     * be unset for rows of a list that does not carry it.
     */
    public static class SubmitListBean implements Serializable{

        private String answer;
        private String answerId;
        private String avatar;
        /**
         * Attachments on the teacher's evaluation; null when the data has none, because nothing
         * here initialises it.
         */
        private List<VSEvaluateAttachMediaInfo> evaluateAttachFile;
        private AudioBean evaluateAudio;
        private String evaluateContent;
        private String evaluateScoreNew;
        private int evaluateType;
        private int isMakeUp;
        private int isRead;
        /**
         * Selection flag for this row, toggled only through setSelect; nothing in this class reads
         * it.
         */
        private boolean isSelect;
        private String name;
        private int partComplete;
        private String resourceName;
        private int sex;
        private int status;
        private String studentId;
        private String submitId;
        private int submitTime;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerId() {
            return answerId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<VSEvaluateAttachMediaInfo> getEvaluateAttachFile() {
            return evaluateAttachFile;
        }

        public void setEvaluateAttachFile(List<VSEvaluateAttachMediaInfo> evaluateAttachFile) {
            this.evaluateAttachFile = evaluateAttachFile;
        }

        public AudioBean getEvaluateAudio() {
            return evaluateAudio;
        }

        public void setEvaluateAudio(AudioBean evaluateAudio) {
            this.evaluateAudio = evaluateAudio;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public String getEvaluateScoreNew() {
            return evaluateScoreNew;
        }

        public void setEvaluateScoreNew(String evaluateScoreNew) {
            this.evaluateScoreNew = evaluateScoreNew;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public int getIsMakeUp() {
            return isMakeUp;
        }

        public void setIsMakeUp(int isMakeUp) {
            this.isMakeUp = isMakeUp;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPartComplete() {
            return partComplete;
        }

        public void setPartComplete(int partComplete) {
            this.partComplete = partComplete;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getSubmitId() {
            return submitId;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        public int getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(int submitTime) {
            this.submitTime = submitTime;
        }


        /**
         * Audio attached to an evaluation, given as a URL and an int duration that defaults to 0
         * when absent.
         */
        public static final class AudioBean implements Serializable {

            private String url;
            private int duration;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }
        }

        /**
         * Media attached to an evaluation. type, height and width are boxed Integers, so they stay
         * null when the data omits them instead of defaulting to 0 like the int fields elsewhere;
         * unbox with a null check.
         */
        public static final class VSEvaluateAttachMediaInfo implements Serializable {
            private String name;
            private Integer type;
            private String url;
            private String coverUrl;

            private Image coverImage;
            private Integer height;
            private Integer width;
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

            public Image getCoverImage() {
                return coverImage;
            }

            public void setCoverImage(Image coverImage) {
                this.coverImage = coverImage;
            }

            public Integer getHeight() {
                return height;
            }

            public void setHeight(Integer height) {
                this.height = height;
            }

            public Integer getWidth() {
                return width;
            }

            public void setWidth(Integer width) {
                this.width = width;
            }

            public String getExtension() {
                return extension;
            }

            public void setExtension(String extension) {
                this.extension = extension;
            }
        }
    }

    /**
     * Video metadata holder. Its int width and height default to 0 when absent, so check for 0
     * before using them to compute an aspect ratio.
     */
    public static class VideoInfoBean implements Serializable{
        /**
         * 视频封面
         */
        private String coverUrl;
        /**
         * 视频资源高
         */
        private int height;
        /**
         * 播放地址
         */
        private String playPath;
        /**
         * 播放地址 M3U8播放地址
         */
        private String playUrl;
        /**
         * 视频资源宽
         */
        private int width;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getPlayPath() {
            return playPath;
        }

        public void setPlayPath(String playPath) {
            this.playPath = playPath;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }


    /**
     * Picture holder with a URL and int dimensions that default to 0 when the data omits them.
     */
    public static class PicBean implements Serializable{
        /**
         * 图片高
         */
        private int height;
        /**
         * 图片地址
         */
        private String url;
        /**
         * 图片宽
         */
        private int width;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }


    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }


    /**
     * One grading option, with its name, its evaluateType code, a flag marking it as the default
     * and the score levels in detail.
     */
    public static class EvaluateTypeListBean implements Serializable{

        private String evaluateTypeName;
        /**
         * Maps the JSON key "default", which cannot be a Java field name because it is a keyword;
         * renaming defaultType keeps the mapping only while this annotation stays.
         */
        @SerializedName("default")
        private int defaultType;
        private int evaluateType;
        private boolean isSelect;
        private List<EvaluateDetailBean> detail;

        public void setSelect(boolean isSelect){
            this.isSelect =isSelect;
        }
        public boolean  isSelect(){
            return isSelect;
        }

        public String getEvaluateTypeName() {
            return evaluateTypeName;
        }

        public void setEvaluateTypeName(String evaluateTypeName) {
            this.evaluateTypeName = evaluateTypeName;
        }

        public int getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(int defaultType) {
            this.defaultType = defaultType;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public List<EvaluateDetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<EvaluateDetailBean> detail) {
            this.detail = detail;
        }

        /**
         * One grading level: a label with a minScore to maxScore range. Nothing here checks that
         * min does not exceed max or that the ranges of sibling levels don't overlap.
         */
        public static class EvaluateDetailBean implements Serializable{

            private int maxScore;
            private String level;
            private boolean isSelect;

            public void setSelect(boolean isSelect){
                this.isSelect =isSelect;
            }
            public boolean  isSelect(){
                return isSelect;
            }

            private int minScore;

            public int getMaxScore() {
                return maxScore;
            }

            public void setMaxScore(int maxScore) {
                this.maxScore = maxScore;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public int getMinScore() {
                return minScore;
            }

            public void setMinScore(int minScore) {
                this.minScore = minScore;
            }
        }
    }


    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Starts at 1. Gson builds the object through the implicit no-argument constructor, so the
     * initialiser survives when the JSON omits this key.
     */
    private int isVisible = 1;

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getSubmitNum() {
        return submitNum;
    }

    public void setSubmitNum(int submitNum) {
        this.submitNum = submitNum;
    }

    /**
     * Returns the stored list itself or null, never an empty placeholder; callers must check for
     * null before iterating.
     */
    public List<SubmitListBean> getSubmitList() {
        return submitList;
    }

    public void setSubmitList(List<SubmitListBean> submitList) {
        this.submitList = submitList;
    }

    public List<SubmitListBean> getUnsubmitList() {
        return unsubmitList;
    }

    public void setUnsubmitList(List<SubmitListBean> unsubmitList) {
        this.unsubmitList = unsubmitList;
    }

    public List<SubmitListBean> getReadList() {
        return readList;
    }

    public void setReadList(List<SubmitListBean> readList) {
        this.readList = readList;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean isStudyBtnClickable() {
        return isStudyBtnClickable;
    }

    public void setStudyBtnClickable(boolean studyBtnClickable) {
        isStudyBtnClickable = studyBtnClickable;
    }

    /**
     * Declared after its accessors; the position has no effect. It starts false and keeps that
     * value when the data does not set it.
     */
    private boolean isStudyBtnClickable = false;

    public List<SubmitListBean> getUnCheckList() {
        return unCheckList;
    }

    public void setUnCheckList(List<SubmitListBean> unCheckList) {
        this.unCheckList = unCheckList;
    }



    public List<SubmitListBean> getUnReadList() {
        return unReadList;
    }

    public void setUnReadList(List<SubmitListBean> unReadList) {
        this.unReadList = unReadList;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Starts at 2 and keeps that value when the data does not carry homeworkType, for the same
     * no-argument constructor reason as isVisible.
     */
    private int homeworkType = 2;  //作业

    public int getHomeworkType() {
        return homeworkType;
    }


    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }



    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public List<SubmitListBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<SubmitListBean> checkList) {
        this.checkList = checkList;
    }





    public int getCanRemind() {
        return canRemind;
    }

    public void setCanRemind(int canRemind) {
        this.canRemind = canRemind;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }



    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Returns the live field, not a copy. Changes made through it, through removeExamList or
     * through the write-back setters are all visible in later calls.
     */
    public List<HomeworkResourceBean> getResourceList() {
        return resourceList;
    }

    /**
     * Replaces the list reference that every filter and write-back method reads. Passing null
     * makes the filters return empty lists, but makes the write-back setters throw once they are
     * given a non-empty input.
     */
    public void setResourceList(List<HomeworkResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }


    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
