/*
 * One page of growth records as plain Serializable beans. The page holds its number, an objectId
 * and a list of ListBean records; each record holds identifying and display fields plus one
 * ContentBean, and a ContentBean may in turn hold a VideoInfoBean. The beans only store values: no
 * field is derived from another and nothing is validated. Unset fields keep Java defaults (null,
 * 0, 0f, false), except ContentBean's two lists, which start empty.
 */
package com.lorlara.library_base.api.result;

import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrowthRecordListResult implements Serializable {
    /**
     * Page number of this result; 0 when unset.
     */
    private int currentPage;
    /**
     * Null until set, unlike the lists inside ContentBean, which start empty.
     */
    private List<ListBean> list;
    /**
     * Kept at page level as well as on each ListBean; the two are separate fields and nothing here
     * ties them together.
     */
    private String objectId;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public static class ListBean implements Serializable {
        /**
         * A plain field with getter and setter, false until set, so changing it on one record does
         * not affect any other.
         */
        private boolean select;
        private String objectId;
        private String objectType;
        /**
         * Held as an int, so it cannot exceed 2147483647; nothing here converts or formats it.
         */
        private int time;
        private String name;
        /**
         * type is an int while objectType is a string; the two are separate fields and neither is
         * checked against the other.
         */
        private int type;
        private String id;
        private String avatar;
        /**
         * sex is an int code stored as given; no mapping happens here.
         */
        private int sex;
        /**
         * Null until set, so a record with no content returns null from getContent.
         */
        private ContentBean content;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        /**
         * What the record holds, as the server sends it per objectType (moment, homework, feedback, report,
         * handbook), plus the item fields the list converter fills (tag, itemTitle, itemContent, media).
         */
        public static class ContentBean implements Serializable {
            private int type;
            private String title;
            private String url;
            private String article;
            private String audio;
            private int audioDuration;
            /**
             * From homeworkAnswer through teachingFeedbackTemplateList the fields have getters but
             * no setters, so code outside this class can read but not assign them.
             */
            private String homeworkAnswer;
            private int homeworkType;
            private int submitStatus;
            private int evaluateType;
            /**
             * The score exists twice, as the float evaluateScore and the string evaluateScoreNew;
             * they are separate fields and nothing here derives one from the other.
             */
            private float evaluateScore;
            private String evaluateScoreNew;
            private String evaluateContent;
            private String publisherName;
            private String relationName;
            private String teacherComment;
            private String handbookSubject;
            private String handbookCoverUrl;
            private VideoInfoBean videoInfo;
            private List<TeachingFeedbackTemplateResult> teachingFeedbackTemplateList;
            /**
             * Starts as an empty list, so a newly constructed ContentBean returns an empty list
             * rather than null until null is stored through setPictureList or otherwise.
             */
            private List<PictureListBean> pictureList = new ArrayList<>();
            /**
             * Same empty-list start as pictureList; setUploadList replaces the list object rather
             * than copying into it.
             */
            private List<FileListBean> uploadList = new ArrayList<>();
            /**
             * tag, itemTitle and itemContent have setters, so code can fill them on a bean after
             * it is built.
             */
            private String tag;
            private String itemTitle;
            private String itemContent;
            /**
             * A top-level video address and cover kept next to videoInfo; both are plain strings,
             * set independently of VideoInfoBean.
             */
            private String videoPlayUrl;
            private String videoCoverPic;
            /**
             * width and height are ints defaulting to 0, separate from the width and height inside
             * VideoInfoBean.
             */
            private int width;
            private int height;

            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getArticle() { return article; }
            public void setArticle(String article) { this.article = article; }
            public String getAudio() { return audio; }
            public void setAudio(String audio) { this.audio = audio; }
            public int getAudioDuration() { return audioDuration; }
            public void setAudioDuration(int audioDuration) { this.audioDuration = audioDuration; }
            public String getHomeworkAnswer() { return homeworkAnswer; }
            public int getHomeworkType() { return homeworkType; }
            public int getSubmitStatus() { return submitStatus; }
            public int getEvaluateType() { return evaluateType; }
            public float getEvaluateScore() { return evaluateScore; }
            public String getEvaluateScoreNew() { return evaluateScoreNew; }
            public String getEvaluateContent() { return evaluateContent; }
            public String getPublisherName() { return publisherName; }
            public String getRelationName() { return relationName; }
            public String getTeacherComment() { return teacherComment; }
            public String getHandbookSubject() { return handbookSubject; }
            public String getHandbookCoverUrl() { return handbookCoverUrl; }
            public VideoInfoBean getVideoInfo() { return videoInfo; }
            public List<TeachingFeedbackTemplateResult> getTeachingFeedbackTemplateList() { return teachingFeedbackTemplateList; }
            public List<PictureListBean> getPictureList() { return pictureList; }
            public void setPictureList(List<PictureListBean> pictureList) { this.pictureList = pictureList; }
            public List<FileListBean> getUploadList() { return uploadList; }
            public void setUploadList(List<FileListBean> uploadList) { this.uploadList = uploadList; }
            public String getTag() { return tag; }
            public void setTag(String tag) { this.tag = tag; }
            public String getItemTitle() { return itemTitle; }
            public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
            public String getItemContent() { return itemContent; }
            public void setItemContent(String itemContent) { this.itemContent = itemContent; }
            public String getVideoPlayUrl() { return videoPlayUrl; }
            public void setVideoPlayUrl(String videoPlayUrl) { this.videoPlayUrl = videoPlayUrl; }
            public String getVideoCoverPic() { return videoCoverPic; }
            public void setVideoCoverPic(String videoCoverPic) { this.videoCoverPic = videoCoverPic; }
            public int getWidth() { return width; }
            public void setWidth(int width) { this.width = width; }
            public int getHeight() { return height; }
            public void setHeight(int height) { this.height = height; }

            /** A video handbook's merged video. */
            public static class VideoInfoBean implements Serializable {
                /**
                 * url, width and height have getters only; width and height are 0 when not filled.
                 */
                private String url;
                private int width;
                private int height;

                public String getUrl() { return url; }
                public int getWidth() { return width; }
                public int getHeight() { return height; }
            }
        }

    }
}
